/*
 * Serializable record of one featured product slot with start and end times, product id, name,
 * image, URL, passing rate and status, all strings.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class DrainProduct implements Serializable {

    public String startTime;
    public String endTime;
    public String excellentProductId;
    public String productUrl;
    public String productImg;
    public String createTime;
    public String passingRate;
    public String modifyMan;
    public String productId;
    public String productName;
    public String content;
    public String modifyTime;
    public String status;
}
