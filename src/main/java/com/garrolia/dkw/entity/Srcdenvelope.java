/*
 * Plain holder for one red envelope entry: its text, amount and phone number as Strings, plus
 * three keys used to tell envelopes apart. The constructor fills all six fields at once, and each
 * field has a getter and a setter.
 */
package com.garrolia.dkw.entity;

public class Srcdenvelope {
    //文案
    private String copyWriting;
    //金额，
    private String money;
    //号码
    private String phoneNum;
    //拆解url，用来判断红包重复的
    private String redUrl;
    //判断拆过红包的唯一码
    private String redMark;
    /**
     * Read and written through getRedId and setRedId, as well as by the constructor.
     */
    private String redKey;

    /**
     * Arguments are taken in field order; since all six are Strings, swapping copyWriting, money
     * or phoneNum still compiles.
     */
    public Srcdenvelope(String copyWriting, String money, String phoneNum, String redUrl, String redMark, String redKey) {
        this.copyWriting = copyWriting;
        this.money = money;
        this.phoneNum = phoneNum;
        this.redUrl = redUrl;
        this.redMark = redMark;
        this.redKey = redKey;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public String getMoney() {
        return money;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getRedId() {
        return redKey;
    }

    public String getRedMark() {
        return redMark;
    }

    public String getRedUrl() {
        return redUrl;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setRedId(String redKey) {
        this.redKey = redKey;
    }

    public void setRedMark(String redMark) {
        this.redMark = redMark;
    }

    public void setRedUrl(String redUrl) {
        this.redUrl = redUrl;
    }
}
