/*
 * One page of unread community notifications: the page index and total page count as Strings, plus
 * the list of UnreadListBean items.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class UnreadMessageListBean {

    /**
     * Page counters are Strings, so parse them before comparing; as text, "10" sorts before "9".
     */
    public String pageIndex;
    public String totalPage;
    public List<UnreadListBean> unreadList;

    /**
     * Static nested, so it can be built without an outer instance; every field, isRead included,
     * is a String.
     */
    public static class UnreadListBean {

        public String nickname;
        public String messageAcId;
        public String replyId;
        public String replyContent;
        public String postImg;
        public String commentId;
        public String operationType;
        public String userAvatar;
        public String beforeTime;
        public String postAcId;
        public String postContent;
        public String postTitle;
        public String operationContent;
        public String communtiyUnreadId;
        public String operationAcId;
        public String isRead;
        public String commentContent;
        public String postId;
        public String isCollect;
        public String currReplyId;
    }
}
