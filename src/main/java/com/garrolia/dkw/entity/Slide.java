/*
 * Public-field Serializable record for one slide: banner and product ids, title, an image with its
 * int pixel size, a link url and a string sort key.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * <p>轮插广告实体</p>
 **/

public class Slide implements Serializable {
    public int state;
    public String productId;
    public int imgWidth;
    public int imgHeight;
    public String bannerId;
    public String title;
    public int isProduct;
    public String sort;
    public String productName;
    public String url;
    public String image;
    public String productImg;//产品图片

}
