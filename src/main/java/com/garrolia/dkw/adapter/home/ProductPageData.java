/*
 * Plain holder that pairs a list of product entries with an integer index, both public and
 * mutable.
 */
package com.garrolia.dkw.adapter.home;

import com.garrolia.dkw.entity.ProductMsgEntity;

import java.util.List;

public class ProductPageData {

    public List<ProductMsgEntity> products;

    public int index;

    public ProductPageData(List<ProductMsgEntity> products, int index) {
        this.products = products;
        this.index = index;
    }
}
