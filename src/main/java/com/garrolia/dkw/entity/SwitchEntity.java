/*
 * Serializable record of one switchable entry: a title, a String type code and an int index.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class SwitchEntity implements Serializable {
    /**
     * title : 个人信息
     * type : 2
     * index : 0
     */
    public String title;
    public String type;
    public int index;

}
