/*
 * Serializable description of one product linked from a forum post, with its id, name, logo,
 * detail URL and state as strings.
 */
package com.garrolia.dkw.entity;

public class BBSItemDetailBean implements java.io.Serializable {

    // 关联产品ID
    public String productId;
    // 关联产品名称
    public String productName;
    // 关联产品logo
    public String productImg;
    // 关联产品详情URL
    public String productUrl;
    // 关联产品状态
    public String state;

}
