/*
 * Serializable record of one zone entry's label styling, zone identity, product link and display
 * index.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class HomeLoanHeadLableEntity implements Serializable {

    public String labelLcolor;
    public String modifyTime;
    public String labelBackgroundImg;
    /**
     * isProduct and index are ints and default to 0 when not set; every other field is a string
     * defaulting to null.
     */
    public int isProduct;
    public String labelName;
    public String dynamicPicture;
    public String zoneType;
    public String zoneName;
    public String linkUrlH;
    public String productName;
    public String zoneId;
    public String labelFontSize;
    public String productId;
    public String isRed;
    public int index;
}
