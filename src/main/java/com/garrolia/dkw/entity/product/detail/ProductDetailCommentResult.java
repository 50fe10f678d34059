/*
 * Groups the feedback head count, the feedback list, the label counts and the shared product
 * summary; the class itself is not Serializable.
 */
package com.garrolia.dkw.entity.product.detail;

import java.util.List;

/**
 * <p>详情评论实体</p>
 **/

public class ProductDetailCommentResult {


    public int countFeedbackPerson;
    public List<CommentFeedbackListItem> opinionFeedbackList;
    public ProductDetailCommon productDetail;
    public List<CommentFeedLabelListItem> plabelfeedList;
}
