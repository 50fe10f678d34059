/*
 * Serializable page of product details: text paging values, the product list, and two
 * recommendation objects typed as nested classes of LoanProductListBean.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class ProductDetailResult implements Serializable {

    public String currentPage;
    public String totalPage;
    public List<ProductDetailEntity> list;
    public LoanProductListBean.RecommendInfo recommendInfo;
    public LoanProductListBean.RecommendProductInfo recommendProductInfo;

}
