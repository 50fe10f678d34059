/*
 * Stores and reads strings in one private SharedPreferences file, opened on the first call with
 * whatever Context is given and cached in a static field for every later call. Writes use commit,
 * which returns only after the change is written, and getString returns the default for a missing
 * key.
 */
package com.example.market.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，存取String型变量
 */
public class SpUtils {

    private static SharedPreferences prefs;

    private static String prefsName = "daikuanguanjia";

    public static void remove2(Context context, String key) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().remove(key).commit();
    }

    public static void putString2(Context context,String key, String value) {
        if (prefs==null){
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(Context context,String key, String defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        String result = prefs.getString(key, defaultValue);
        return result;
    }
}
