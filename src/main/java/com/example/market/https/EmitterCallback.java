/*
 * Bridges ApiClient's hooks to an RxJava emitter: success is emitted with onNext, onError is
 * emitted as a ServicesExceptionMT and onFinish completes the stream, while onFailure does
 * nothing.
 */
package com.example.market.https;

import android.content.Context;

import io.reactivex.ObservableEmitter;

public abstract class EmitterCallback<T> extends DefaultCallback<T> {
    private ObservableEmitter<T> emitter;

    public EmitterCallback(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFinish(Context context) {
        emitter.onComplete();
    }

    @Override
    public void onSuccess(Context context, T data) {
        emitter.onNext(data);
    }

    @Override
    public void onFailure(Context context, String message) {

    }

    @Override
    public void onError(String code, String message) {
        // The code string must parse as an int, otherwise Integer.valueOf throws here.
        emitter.onError(new ServicesExceptionMT(Integer.valueOf(code), message));
    }
}
