/*
 * No-op implementations of the three abstract ResultCallback methods, so subclasses override only
 * the hooks they need.
 */
package com.example.market.https;

import android.content.Context;

public class DefaultCallback<T> extends ResultCallback<T> {

    @Override
    public void onSuccess(Context context, T data) {

    }

    @Override
    public void onFinish(Context context) {

    }

    @Override
    public void onFailure(Context context, String message) {

    }

}
