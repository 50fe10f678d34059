package com.garrolia.dkw.activity.callback;

import com.garrolia.dkw.activity.ActivityCallbacks;

public interface LoginCallback extends ActivityCallbacks.LoginCallback {
}
