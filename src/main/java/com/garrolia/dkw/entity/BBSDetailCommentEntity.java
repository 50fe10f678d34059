/*
 * Serializable record of one comment on a forum post. It carries the post's own fields, the reply
 * it answers and a list of nested replies. The checked flag sits beside these fields to hold the
 * state of a reply editor for this comment.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class BBSDetailCommentEntity implements Serializable {

    public String accountId;
    public String type;
    public String replyNickName;
    public String replyContent;
    public String numberComment;
    public String replyId;
    public String packetType;
    public String nickname;
    public String isPraise;
    public String articlePostImg;
    public String createTime;
    public String praiseNumber;
    public String replyUserId;
    public String articlePostContent;
    public String isAttention;
    public String userAvatar;
    public String articlePostId;
    public String replyCreateTime;
    public String articlePostTitle;
    public String replyUserAvatar;
    public String readNum;
    public String parentNickName;
    public String parentContent;
    //添加的孙子回复
    public String sunReplyContent;
    //添加的孙子回复昵称
    public String sunReplyNickName;

    /**
     * Nested replies under this comment; each element is a SunReplay, whose content, account id
     * and nickname mirror the single sunReply fields above.
     */
    public List<SunReplay> sunReplyList;
    //添加的回复编辑器的状态
    public boolean checked;

    /**
     * Non-static inner class, so each SunReplay instance is tied to an enclosing
     * BBSDetailCommentEntity and cannot be created without one.
     */
    public class SunReplay implements Serializable {
        //添加的孙子回复
        public String sunReplyContent;
        //添加的孙子回复ID
        public String sunReplyAccountId;
        //添加的孙子回复昵称
        public String sunReplyNickName;
    }
}
