package com.garrolia.dkw.activity.preview.bean;

/**
 * Result code of an appointment request, with the values listed below.
 */
public class UpdatePreviewBean {

    //0 预约失败  1预约成功 2已经预约   3 不在预约时间范围内  4预约已结束
    public int resultFlag;
}
