/*
 * Serializable credit card display record with an apply count, name, image and three fixed tag and
 * subtitle slots, all strings.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class CreditAreaEntity implements Serializable {

    public String creditCardApplyNum;
    public String creditCardName;
    public String creditCardTag1;
    public String creditCardTag2;
    public String creditCardTag3;
    public String creditCardSubtitle1;
    public String creditCardSubtitle2;
    public String creditCardSubtitle3;
    public String creditCardImg;

}
