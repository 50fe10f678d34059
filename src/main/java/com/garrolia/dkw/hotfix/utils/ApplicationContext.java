/*
 * Two public static fields hold an Application and a Context for global access.
 */
package com.garrolia.dkw.hotfix.utils;

import android.app.Application;
import android.content.Context;

public class ApplicationContext {
    public static Application application;
    public static Context context;
}
