/*
 * Base RxJava observer that turns any stream error into a numeric code and message for onApiError;
 * subclasses supply onNext and onApiError, while onSubscribe and onComplete do nothing.
 */
package com.example.market.https;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ErrorHandlingObserver<T> implements Observer<T> {
    private boolean active = true;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        ServicesExceptionMT exception;
        // An unknown host or refused connection maps to -1002 and a timeout to -1003; a
        // ServicesExceptionMT keeps its own code, such as one emitted by EmitterCallback, and
        // anything else becomes UNKOWN.
        if (throwable instanceof UnknownHostException | throwable instanceof ConnectException) {
            exception = new ServicesExceptionMT(-1002, "网络不可用!");
        } else if (throwable instanceof SocketTimeoutException) {
            exception = new ServicesExceptionMT(-1003, "请求网络超时!");
        } else if (throwable instanceof ServicesExceptionMT) {
            exception = (ServicesExceptionMT) throwable;
        } else {
            exception = new ServicesExceptionMT(Integer.parseInt(ResultCodeMT.UNKOWN.code), ResultCodeMT.UNKOWN.msg);
        }
        handleException(exception);
    }

    private void handleException(ServicesExceptionMT mt) {
        boolean active = this.active;
        onApiError(mt.getCode(), mt.getMsg());
    }

    public abstract void onApiError(int errorCode, String message);
}
