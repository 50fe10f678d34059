/*
 * Single-field response holder; the flag values are listed beside the field.
 */
package com.garrolia.dkw.activity.preview.bean;

public class PreviewStatusBean {

    //0未预约   1.已预约
    public int appointFlag;
}
