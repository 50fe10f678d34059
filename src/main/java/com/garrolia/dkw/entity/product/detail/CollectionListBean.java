/*
 * Generic page of collected items: the total and current page as Strings, plus a List of T, with a
 * getter and setter for each.
 */
package com.garrolia.dkw.entity.product.detail;


import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表bean
 */
public class CollectionListBean<T> implements Serializable {


    public String totalPage;
    public String currentPage;
    /**
     * Java serialization of this object also requires every element of the list to be
     * Serializable; otherwise it throws NotSerializableException.
     */
    public List<T> list;


    public String getCurrentPage() {
        return currentPage;
    }

    public List<T> getList() {
        return list;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }


    public void setList(List<T> list) {
        this.list = list;
    }


    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

}
