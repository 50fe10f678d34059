/*
 * Serializable banner record with image, link, type, title and an int state, plus a toString for
 * logging.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class ProductBannerEntity implements Serializable {

    public String image;
    public String url;
    public String bannerId;
    public String bannerType;
    public int state;
    public String title;

    /**
     * Quotes each text field and prints state as a bare number; a null field prints as the word
     * null.
     */
    @Override
    public String toString() {
        return "ProductBannerEntity{" +
                "image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", bannerType='" + bannerType + '\'' +
                ", state=" + state +
                ", title='" + title + '\'' +
                '}';
    }
}
