/*
 * Base for request callbacks. The constructor records the first type argument of the concrete
 * subclass's generic superclass, and ApiClient uses it to choose how the response is parsed.
 * onSuccess, onFailure and onFinish must be implemented, while the error and message hooks default
 * to doing nothing.
 */
package com.example.market.https;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback<T> {
    public final Type _resolvedType;

    public ResultCallback() {
        _resolvedType = resolveTypeArgument(this.getClass());
    }

    /**
     * 成功回调
     *
     * @param context
     * @param data
     */
    public abstract void onSuccess(Context context, T data);

    /**
     * 成功，返回错误消息时回调
     *
     * @param context
     * @param message
     */
    public abstract void onFailure(Context context, String message);

    public abstract void onFinish(Context context);

    public void onErrorCode(String code) {
    }

    public void onError(String code, String message) {
    }

    public void onErrorWithUrl(String code, String message, String url) {
    }

    public void onMessage(Context context, String message) {
    }

    public Type resolveTypeArgument(Class<?> subclass) {
        // Reads only the direct superclass: new DefaultCallback<List<GoodsEntity>>() {} yields
        // List<GoodsEntity>, while a subclass of a non-parameterized class fails with "Missing
        // type parameter."
        final Type genericSuperclass = subclass.getGenericSuperclass();
        if (genericSuperclass instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        final ParameterizedType genericSuperclassT = (ParameterizedType) genericSuperclass;
        final Type resolvedType = genericSuperclassT.getActualTypeArguments()[0];
        return resolvedType;
    }
}
