/*
 * Holds whether a bill may be added or edited, defaulting to 1, which allows it.
 */
package com.garrolia.dkw.entity;

public class BookProStatus {
    public int updateFlag = 1; //是否可以添加或者修改订单/1:可以修改保存/0:不可以修改保存
}
