package com.garrolia.dkw.util;

import com.garrolia.dkw.activity.bbs.bean.ProductBean;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Carries the picked products, keyed by name, through an Intent extra.
 */
public class MapIntent implements Serializable {
    private LinkedHashMap<String, ProductBean> map;

    public LinkedHashMap<String, ProductBean> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, ProductBean> map) {
        this.map = map;
    }
}
