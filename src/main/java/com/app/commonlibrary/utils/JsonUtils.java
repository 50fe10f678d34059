package com.app.commonlibrary.utils;

/**
 * The mall's name for JsonUtil.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtil.fromJson(json, cls);
    }
}
