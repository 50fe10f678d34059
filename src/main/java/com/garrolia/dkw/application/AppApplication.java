/*
 * Application class, handed to the Tinker loader along with a delegate class name. It keeps a
 * static reference to itself and an optional int-keyed config table with a fallback value.
 */
package com.garrolia.dkw.application;

import android.util.SparseIntArray;

import com.tencent.tinker.loader.app.TinkerApplication;

public class AppApplication extends TinkerApplication {
    /**
     * Assigned in the constructor, so getInstance returns null until the application object
     * exists.
     */
    private static AppApplication instance;
    private SparseIntArray configValues;

    public AppApplication() {
        // The first argument is handed to TinkerApplication as is. The string names the delegate
        // class the loader instantiates.
        super(7, "com.garrolia.dkw.hotfix.ApplicationDelegate");
        AppApplication.instance = this;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * With a table set, SparseIntArray.get returns 0 for an absent key. With no table, every key
     * gives 1. So a missing key reads 0 or 1 depending on whether setConfigValues has been called.
     */
    public int getConfigValue(int key) {
        if (configValues != null) {
            return configValues.get(key);
        }
        return 1;
    }

    public void setConfigValues(SparseIntArray configValues) {
        this.configValues = configValues;
    }
}
