// Stand-in for the QQ open SDK's Global: the application context.
package com.tencent.open.utils;

import android.content.Context;

public final class Global {
    private Global() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
