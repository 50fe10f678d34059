/*
 * Bridges a ResponseCallback to an RxJava emitter: success becomes onNext, finish becomes
 * onComplete, and a coded error becomes onError carrying a ServicesException.
 */
package com.garrolia.dkw.https;

import android.content.Context;

import io.reactivex.ObservableEmitter;

public abstract class EmitterCallback<T> extends DefaultCallback<T> {

    private ObservableEmitter<T> emitter;

    public EmitterCallback(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFinished(Context context) {
        emitter.onComplete();
    }

    @Override
    public void onSucceed(Context context, T t) {
        emitter.onNext(t);
    }

    @Override
    public void onError(String returnCode, String error) {
        // returnCode must parse as a decimal int, or Integer.valueOf throws NumberFormatException
        // here before the emitter is signalled.
        emitter.onError(new ServicesException(Integer.valueOf(returnCode), error));
    }

    @Override
    public void onError(Context context, String error) {

    }
}
