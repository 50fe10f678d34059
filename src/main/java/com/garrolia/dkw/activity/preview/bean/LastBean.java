/*
 * Response model for the recently-online list: a list of dated groups, each holding the products
 * shown under that date. LastOnlineFragment reads productName, productId, productImg and
 * productUrl from a product, found by group and child position.
 */
package com.garrolia.dkw.activity.preview.bean;

import java.util.List;

public class LastBean {

    public List<ProductInfo> productInfo;

    /**
     * Non-static inner class, so each instance is bound to an enclosing LastBean instance;
     * ProductBean is likewise bound to a ProductInfo.
     */
    public class ProductInfo {
        public String dateStr;//04-29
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
          public String isRecommend;//Y是推荐  N 否
          public String recommendReason;
          public String recommendReasonColor;

            public String viceName;
            public String dayRate;
            public double loanTime;
            public List<String> productLabel;
            public String productUrl;
            public String grade;//信用等级
            public int isNew;
        }
    }
}
