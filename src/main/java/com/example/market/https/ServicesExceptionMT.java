package com.example.market.https;

/**
 * An error code and message of the mall API, passed down an Rx stream.
 */
public class ServicesExceptionMT extends Exception {
    private int code;
    private String msg;

    public ServicesExceptionMT(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
