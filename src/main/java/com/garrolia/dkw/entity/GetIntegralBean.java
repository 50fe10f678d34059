/*
 * Holds one result record of five strings plus an int type, each private field reached through a
 * matching getter and setter with no checks or conversion.
 */
package com.garrolia.dkw.entity;

public class GetIntegralBean {

    private String flag;
    private String message;
    private String url;
    private String img;
    private String point;
    /**
     * Starts at 0 until setmType assigns another value; nothing here restricts its range.
     */
    private int mType = 0 ;

    public String getFlag() {
        return flag;
    }

    public String getImg() {
        return img;
    }

    /**
     * Reads the singular message field despite the plural accessor name; setMessages writes the
     * same field.
     */
    public String getMessages() {
        return message;
    }

    public String getPoint() {
        return point;
    }

    public String getUrl() {
        return url;
    }

    public int getmType() {
        return mType;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMessages(String message) {
        this.message = message;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }


}
