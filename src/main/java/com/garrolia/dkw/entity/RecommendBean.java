/*
 * Plain holder of three int codes and an applyNum string; the ints are zero until assigned.
 */
package com.garrolia.dkw.entity;

public class RecommendBean {

    public int type;
    public int isRecommend;
    public String applyNum;
    public int packetType;
}
