package com.garrolia.dkw.entity.product.detail;

import com.garrolia.dkw.entity.ProductMsgEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表bean
 */
public class CollectionListBean implements Serializable {


    /**
     * Page values are Strings; parse them before doing any paging math.
     */
    public String totalPage;
    public String currentPage;
    /**
     * list may be null when the response leaves it out.
     */
    public List<ProductMsgEntity> list;


    public String getCurrentPage() {
        return currentPage;
    }

    public List<ProductMsgEntity> getList() {
        return list;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }


    public void setList(List<ProductMsgEntity> list) {
        this.list = list;
    }


    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

}
