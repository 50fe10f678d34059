/*
 * Stores query parameters by name in insertion order, and each name keeps its values in the order
 * they were put. Values must be null, a String or a boxed primitive, and null is stored as an
 * empty string. get returns a name's first value as text.
 */
package com.garrolia.dkw.browser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UrlParams {
    private final Map<String, Map<Integer, Object>> params;
    /**
     * -1 disables the limit checked in put.
     */
    private int maxCount;
    private int count;
    /**
     * One counter runs across all names: putting a, b, a stores a as {0, 2} and b as {1}.
     */
    private int index;

    public UrlParams() {
        params = new LinkedHashMap<>();
        maxCount = -1;
        count = 0;
        index = 0;
    }

    private boolean isPrimitive(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            return true;
        }
        if (value instanceof Integer) {
            return true;
        }
        if (value instanceof Long) {
            return true;
        }
        if (value instanceof Boolean) {
            return true;
        }
        if (value instanceof Float) {
            return true;
        }
        if (value instanceof Double) {
            return true;
        }
        if (value instanceof Character) {
            return true;
        }
        if (value instanceof Byte) {
            return true;
        }
        if (value instanceof Short) {
            return true;
        }
        return false;
    }

    /**
     * A missing name or an empty value map gives an empty string. With a=1&a=2 the result is "1",
     * and a value whose text is "null" also comes back empty.
     */
    public String get(String key) {
        Map<Integer, Object> vs = params.get(key);
        if (vs != null) {
            if (vs.size() == 0) {
                return "";
            }
            Object object = vs.values().iterator().next();
            String ret = object.toString();
            if(ret==null || "null".equals(ret)){
                ret = "";
            }
            return ret;
        }
        return "";
    }

    public Set<String> keys() {
        return params.keySet();
    }

    public void put(String key, Object value) throws IllegalStateException {
        if (key == null) {
            return;
        }
        if (!isPrimitive(value)) {
            throw new IllegalArgumentException(
                    "Please use value which is primitive type like: String,Integer,Long and so on. But not Collection !");
        }
        // The count rises before the limit check, so a put that throws still counts.
        count++;
        if (maxCount > -1) {
            // limit max count
            if (count > maxCount) {
                throw new IllegalStateException("parameters.maxCountFail: " + maxCount);
            }
        }
        Map<Integer, Object> map = params.get(key);
        if (map == null) {
            map = new LinkedHashMap<>(1);
            params.put(key, map);
        }
        map.put(index++, value==null?"":value);
    }
}
