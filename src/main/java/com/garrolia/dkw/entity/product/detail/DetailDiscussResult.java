/*
 * Serializable result whose only field is a list of ProductLabelEntity items.
 */
package com.garrolia.dkw.entity.product.detail;

import com.garrolia.dkw.entity.ProductLabelEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>详情评论实体</p>
 **/

public class DetailDiscussResult implements Serializable {
    public List<ProductLabelEntity> productLabelList;
}
