package com.example.market.https;

/**
 * 商城接口返回码; unknown codes map to UNKOWN.
 */
public enum ResultCodeMT {
    SUCCESS("200", "成功"),
    NET_ERROR("10002", "网络不给力，请稍后重试"),
    UNKOWN("88888", "服务器数据异常，请重试");

    public String code;
    public String msg;

    ResultCodeMT(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static ResultCodeMT getEnum(String code) {
        for (ResultCodeMT item : values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return UNKOWN;
    }
}
