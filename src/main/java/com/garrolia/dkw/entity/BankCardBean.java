/*
 * One page of products with current and total page numbers as strings. Each ListBean entry holds
 * one product's display fields, with amounts, counts, state, sort and recommend flag as ints and
 * its labels as ProductLabelEntity objects.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class BankCardBean {

    public String totalPage;
    public String currentPage;
    public List<ListBean> list;

    /**
     * Static nested class, so entries can be built without an outer BankCardBean instance; its int
     * fields read 0 until they are set.
     */
    public static class ListBean {

        public int isRecommend;
        public String productId;
        public String productUrl;
        public String productImg;
        public String smallLabelImg;
        public String smallLabelFont;
        public String productName;
        public int loanRangeMax;
        public int loanRangeMin;
        public int applyNum;
        public String applyCon;
        public String timeLimitMint;
        public int allAccrual;
        public String viceName;
        public String remark;
        public String applyProcess;
        public String auditDesc;
        public int state;
        public int dayRepayment;
        public List<ProductLabelEntity> productLabel;
        public int sort;
        public String zoneId;
    }
}
