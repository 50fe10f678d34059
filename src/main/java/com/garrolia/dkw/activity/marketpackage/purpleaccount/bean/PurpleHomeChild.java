package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import java.io.Serializable;

/**
 * One bookkeeping entry of a day: amount, category and who wrote it when.
 */
public class PurpleHomeChild implements Serializable {

    private String date;
    private String time;
    private double money;
    private int type;
    private int typeAll;
    private String typeName;
    private String remark;
    private String userName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeAll() {
        return typeAll;
    }

    public void setTypeAll(int typeAll) {
        this.typeAll = typeAll;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
