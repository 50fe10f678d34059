/*
 * Serializable product row with name, label text, logo, id and an int state, each a plain public
 * field.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class CommitInfoRecyclerViewEntity implements Serializable {
    //产品名称
    public String productName;
    //产品标签
    public String productLabel;
    //产品logo
    public String productImg;
    //状态
    public int state;

    public String productId;
}
