/*
 * Response model for the today and tomorrow online lists, grouped by launch slot. The fragments
 * treat countDown as seconds left: they multiply it by 1000, add it to the load time, and take
 * zero or less to mean the slot has started. countStr is the slot label they compare with values
 * such as "10:00".
 */
package com.garrolia.dkw.activity.preview.bean;

import java.util.List;

public class NewProductBean {

    public List<ProductInfo> productInfo;

    public class ProductInfo {
        public long countDown;
        public String countStr;
        public List<ProductBean> list;

        public class ProductBean {
            public String productName;
            public String productId;
            public String productImg;
            public String smallLabelImg;
            public String smallLabelFont;
            public int loanRangeMax;
            public int timeLimitType;
            public int timeLimitMax;
            public int timeLimitMint;
            public int applyNum;
            public String grade;//信用等级
            public String viceName;

            public int isNew;
            public String dayRate;
            public double loanTime;
            public List<String> productLabel;
            public String productUrl;
            public String isRecommend;//Y是推荐  N 否
            public String recommendReason;
        }
    }
}
