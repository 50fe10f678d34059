/*
 * Feedback label record: name, code, count and feedback type, all Strings even where the sample
 * values are numbers.
 */
package com.garrolia.dkw.entity.product.detail;

import java.io.Serializable;

public class CommentFeedLabelListItem implements Serializable {

    /**
     * labelName : 近两个星期核电给a
     * labelCode : 102
     * feedNum : 110
     * feedbackType : 10
     */

    public String labelName;
    public String labelCode;
    public String feedNum;
    public String feedbackType;
}
