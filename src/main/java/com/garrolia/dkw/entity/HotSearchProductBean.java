package com.garrolia.dkw.entity;

import java.util.List;

/**
 * 热门搜索的推荐贷款产品
 */

public class HotSearchProductBean {

    /**
     * Each entry is a static nested ListBean holding product id, image, search id and content
     * strings.
     */
    public List<ListBean> list;

    public static class ListBean {
        public String productId;
        public String productImg;
        public String seartchId;
        public String content;
    }
}
