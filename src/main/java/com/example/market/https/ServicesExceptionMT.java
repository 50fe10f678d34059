package com.example.market.https;

/**
 * An error code and message from a mall request, carried through the Rx error channel.
 */
public class ServicesExceptionMT extends Exception {
    private final int code;
    private final String msg;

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
