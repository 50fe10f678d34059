package com.garrolia.dkw.entity;

/**
 * Wrapper around the account details used in credit evaluation.
 */
public class CreditEvaluatingStateBean {

    public AccountDetailInfoBean accountDetailInfo;


    /**
     * A non-static inner class. Every instance holds a reference to an enclosing
     * CreditEvaluatingStateBean.
     */
    public class AccountDetailInfoBean {
        /**
         * accountId : 申请编号
         * accountName : 申请人姓名
         * ifMarriage : 是否结婚
         * education : 学历
         * idCode : 身份证号码
         * isHostSb : 是否有社保
         * zhimaCredit : 芝麻信用
         * isCredit : 是否有信用卡
         * jxlStatus : 运营商授权状态
         */

        public String accountId;
        public String accountName;
        public String ifMarriage;
        public String education;
        public String idCode;
        public String isHostSb;
        public String zhimaCredit;
        public String isCredit;
        public String jxlStatus;
    }
}
