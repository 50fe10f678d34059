/*
 * Base for request callbacks with success, finish and several error hooks. At construction it
 * captures the concrete type argument T from the subclass and exposes it through the public type
 * field.
 */
package com.garrolia.dkw.https;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 接口响应回调
 *
 * @param <T>
 */
public abstract class ResponseCallback<T> {

    public final Type type;

    /**
     * @param context
     * @param error
     */
    public abstract void onError(Context context, String error);

    public void onError(String error) {
    }

    public void onError(String returnCode, String error) {
    }

    public void onError(String returnCode, String error, String errorCode) {
    }

    /**
     * @param context
     */
    public abstract void onFinished(Context context);

    /**
     * @param o       解析后对象
     * @param context
     */
    public abstract void onSucceed(Context context, T o);

    public void onSuccess(Context context, String info) {
        //do nothing
    }

    public ResponseCallback() {
        super();
        // getClass() is the runtime subclass, so the type comes from the concrete callback
        // actually created.
        this.type = getSuperclassTypeParameter(getClass());
    }

    // 取子类声明的泛型参数类型
    public Type getSuperclassTypeParameter(Class<?> subclass) {
        // Reads only the first type argument of the direct superclass. Example: new
        // EmitterCallback<List<Slide>>(emitter){} yields List<Slide>; a bare new DefaultCallback()
        // yields the type variable T; a direct superclass that is a plain class, as with a raw
        // anonymous subclass or a subclass of a concrete subclass, throws.
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }

    /**
     * @param context
     * @param returnCode
     * @param error
     * @param errorCode
     */
    public void onFinishCallBackJson(Context context, String returnCode, String error, String errorCode) {

    }
}
