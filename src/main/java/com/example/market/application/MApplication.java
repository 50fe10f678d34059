/*
 * Keeps a static reference to the application, set in the constructor so getInstance works before
 * onCreate, and initialises AppInfo at startup.
 */
package com.example.market.application;

import android.app.Application;

import com.example.market.utils.AppInfo;

public class MApplication extends Application {
    private static MApplication instance;

    public MApplication() {
        instance = this;
    }

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppInfo.init(getApplicationContext());
    }
}
