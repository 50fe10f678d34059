/*
 * One user's feedback entry: author id, nickname and avatar, reason, grade, read and praise
 * counts, praise flag and creation time, all Strings.
 */
package com.garrolia.dkw.entity.product.detail;

import java.io.Serializable;

public class CommentFeedbackListItem implements Serializable {

    public String accountId;
    public String nickName;
    public String opinionFeedbackId;
    public String readNum;
    public String praiseNum;
    public String feedbackReason;
    public String grade;
    public String praiseFlag;
    public String userAvatar;
    public String createTime;
}
