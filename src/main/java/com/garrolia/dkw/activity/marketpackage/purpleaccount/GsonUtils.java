/*
 * Thin wrappers around Gson that build a new Gson instance on every call; toJson2 returns an empty
 * string instead of empty output.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.text.TextUtils;

import com.google.gson.Gson;

public class GsonUtils {

    public static <T> T fromJson2(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(json,classOfT);
    }

    public static <T> String toJson2(T t) {
        Gson gson = new Gson();
        String str = gson.toJson(t);
        if(TextUtils.isEmpty(str)){
            return "";
        }
        return str;
    }
}
