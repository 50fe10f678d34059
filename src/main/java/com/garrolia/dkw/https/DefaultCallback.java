/*
 * Empty bodies for ResponseCallback's three abstract methods, so a subclass overrides only the
 * events it needs and a bare instance ignores every response.
 */
package com.garrolia.dkw.https;

import android.content.Context;

public class DefaultCallback<T> extends ResponseCallback<T> {
    @Override
    public void onError(Context context, String error) {

    }

    @Override
    public void onFinished(Context context) {

    }

    @Override
    public void onSucceed(Context context, T o) {

    }
}
