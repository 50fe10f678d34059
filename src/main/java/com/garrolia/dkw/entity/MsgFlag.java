package com.garrolia.dkw.entity;

/**
 * 未读信息标识
 */
public class MsgFlag {

    /**
     * 0:有未读信息/1：没有未读消息
     * */
    public int flag;
    /**
     * 0:有未读信息/1：没有未读消息
     * */
    public int debitFlag;
    /**
     * 0:有未读信息/1：没有未读消息
     * */
    public int fedFlag;
}
