/*
 * Groups credit card lists: hot cards, themed cards and recommended themed cards.
 */
package com.garrolia.dkw.entity;

import java.util.List;

/**
 * 信用卡
 */
public class CreditBean {


    public List<CreditCardBean> hot;
    public List<ThemeCardBean> theme;
    public List<ThemeCardBean> recommend;
}
