package com.garrolia.dkw.activity;

/**
 * Callbacks handed to screens such as the login page. The nested types extend the outer one, so
 * DialogHelper.navigateToLogin takes any of them.
 */
public interface ActivityCallbacks {

    interface Callback extends ActivityCallbacks {
        void onComplete();
    }

    interface LoginCallback extends Callback {
    }

    interface LoginListener extends Callback {
    }
}
