package com.app.commonlibrary.utils;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * Parses JSON into a class whose fields carry @JsonKey or @JsonField names.
 */
public class JsonUtil {

    private static final FieldNamingStrategy NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            JsonKey key = f.getAnnotation(JsonKey.class);
            JsonField field = f.getAnnotation(JsonField.class);
            return key != null ? key.name() : field != null ? field.name() : f.getName();
        }
    };

    public static <T> T fromJson(String json, Class<T> cls) {
        return new GsonBuilder().setFieldNamingStrategy(NAMES).create().fromJson(json, cls);
    }
}
