/*
 * Response envelope whose four fields are bound to JSON keys by JsonKey annotations; data is held
 * as a string, not as a parsed object.
 */
package com.garrolia.dkw.https;

import com.app.commonlibrary.utils.JsonKey;

/**
 * 响应实体类
 */
public class ResponseBean {

    @JsonKey(name = "returnCode")
    public String returnCode;
    @JsonKey(name = "errorMsg")
    public String errorMsg;
    @JsonKey(name = "data")
    public String data;
    @JsonKey(name = "url")
    public String url;
}
