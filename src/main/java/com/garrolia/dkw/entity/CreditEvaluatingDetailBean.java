/*
 * Credit evaluation result. It pairs a title, text and status string for each check, adds
 * blacklist and share counts and an overall comment, and holds a list of phone usage rows.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class CreditEvaluatingDetailBean {

    public String userRegisterStatus;
    public String userRegisterAmount;
    public String phoneTatile;
    public String phoneText;
    public String searchedOrgCnt;
    public String shareTatile;
    public String shareText;
    public String zhiMaStatus;
    public String phoneShare;
    public String blacklistCntTatile;
    public String blacklistCntText;
    public String generalComment;
    public String contactsClass2BlacklistCnt;
    public String idcardShare;
    public String blacklistCntStatus;
    public String userRegisterTatile;
    public String generalCommentText;
    public String contactsClass1BlacklistCnt;
    public String shareStatus;
    public String userRegisterText;
    public String phoneStatus;
    public List<UserPhoneInfoBean> userPhoneInfo;

    /**
     * Static nested row for one phone usage entry: call count, call-out time, time and total
     * amount as strings.
     */
    public static class UserPhoneInfoBean {

        public String callCnt;
        public String callOutTime;
        public String time;
        public String totalAmount;
    }
}
