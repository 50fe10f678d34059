/*
 * Base RxJava observer that turns any stream failure into a ServicesException with a code and
 * message, shows that message as a long toast, then hands code and message to the subclass through
 * onServiceError; subclasses still supply onNext.
 */
package com.garrolia.dkw.https;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ErrorHandlingObserver<T> implements Observer<T> {
    /**
     * Private and never changed in this class, so every error shows a toast before onServiceError
     * runs.
     */
    private boolean showErrorToast = true;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        com.blankj.utilcode.util.LogUtils.e(Log.getStackTraceString(e));
        ServicesException se = null;
        // Unresolvable host and refused connection share code -1002 and timeouts get -1003; a
        // ServicesException keeps its own code; anything else gets the UNKOWN result code, which
        // must be a numeric string for parseInt to succeed.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            se = new ServicesException(-1002, "网络不可用!");
        } else if (e instanceof SocketTimeoutException) {
            se = new ServicesException(-1003, "请求网络超时!");
        } else if (e instanceof ServicesException) {
            se = (ServicesException) e;
        } else {
            se = new ServicesException(Integer.parseInt(ResultCode.UNKOWN.code), ResultCode.UNKOWN.msg);
        }
        handleError(se);
    }

    @Override
    public void onComplete() {

    }

    private void handleError(ServicesException e) {
        if (showErrorToast) {
            ToastUtils.showLong(e.getMsg());
        }
        onServiceError(e.getCode(), e.getMsg());
    }

    public abstract void onServiceError(int errorCode, String msg);
}
