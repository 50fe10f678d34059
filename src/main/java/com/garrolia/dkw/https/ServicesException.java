package com.garrolia.dkw.https;

/**
 * A failed request with the server's return code and message.
 */
public class ServicesException extends Exception {
    private final int code;
    private final String msg;

    public ServicesException(int code, String msg) {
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
