/*
 * Serializable entry for one user-center tool tile. It holds a product or zone link with a name,
 * image and remark, plus label styling: a background image, a color and an int font size.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class UserCenterTool implements Serializable {
    public int isProduct;
    public String linkUrlH;
    public String productId;
    public String productImg;
    public String productName;
    public String zoneId;
    public String zoneName;
    public String remark;
    public String iconLabel;
    public String labelBackgroundImg;
    public String labelLcolor;
    public int labelFontSize;
    public String extendOne;

}
