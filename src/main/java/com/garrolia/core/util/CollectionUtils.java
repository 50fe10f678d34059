/*
 * Null-tolerant helpers for collections: a null collection counts as size zero and as empty, so
 * callers need no separate null check.
 */
package com.garrolia.core.util;

import java.util.Collection;

/**
 * 操作容器工具
 */
public class CollectionUtils {
    /**
     * 获取容器大小
     *
     * @param collection 容器
     * @return 容器大小
     */
    public static int sizeOf(Collection<?> collection) {
        return collection != null ? collection.size() : 0;
    }

    /**
     * 判断容器是否是空
     *
     * @param collection 容器
     * @return 是否是空
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
