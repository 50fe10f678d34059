/*
 * Serializable featured product with display and recommendation strings; resultIndex starts at 2
 * unless it is set otherwise.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class FirstProduct implements Serializable {

    public String productName;
    public String productId;
    public String productImg;
    public String productUrl;
    public String isNew;
    public String recommendReason;
    public String recommendReasonColor;

    public String loanRangeMax;
    public String onlineTime;

    public int resultIndex = 2;
}
