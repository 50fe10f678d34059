/*
 * Serializable label record. labelName and lableName, like labelCode and lableCode, are separate
 * fields that hold values independently.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class ProductLabelEntity implements Serializable {

    public String labelName;
    public String lableCode;
    public String productCategoryId;
    public String labelCode;
    public String labelLcolor;
    public String lableName;
    public String labelFontSize;
    public String labelBackgroundImg;
    public String productLabelId;
}
