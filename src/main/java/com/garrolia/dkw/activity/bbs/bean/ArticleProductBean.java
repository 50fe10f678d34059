/*
 * Holds hot and normal product lists whose items share id, name and image fields. The item classes
 * are non-static, so each needs an enclosing instance.
 */
package com.garrolia.dkw.activity.bbs.bean;

import java.util.List;

public class ArticleProductBean {
    public List<HotProduct> hotList;
    public List<NormalProduct> normalList;

    public class HotProduct{
        public String productId;
        public String productName;
        public String productImg;
    }

    public class NormalProduct{
        public String productId;
        public String productName;
        public String productImg;
    }
}
