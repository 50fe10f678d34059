// Stand-in for the Getui push SDK's PushManager: no push server here, so no client id and nothing is sent (only logged).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
    }

    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> userIntentServiceClass) {
        intentServiceClass = userIntentServiceClass;
    }

    /** Without a connection to the push server no feedback goes out. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        Log.d("PushManager", "feedback " + actionid + " task " + taskid + " message " + messageid + " not sent");
        return false;
    }

    public boolean bindAlias(Context context, String alias) {
        Log.d("PushManager", "alias " + alias + " not bound");
        return false;
    }

    /** The client id comes from the push server, so there is none. */
    public String getClientid(Context context) {
        return null;
    }

    /**
     * Hands a pass-through message to the registered intent service, as the SDK does when one
     * arrives. Returns false when no service is registered.
     */
    public static boolean deliverMessage(Context context, GTTransmitMessage msg) {
        Class<? extends GTIntentService> serviceClass = INSTANCE.intentServiceClass;
        if (serviceClass == null) return false;
        try {
            GTIntentService service = serviceClass.getDeclaredConstructor().newInstance();
            service.attach(context.getApplicationContext());
            service.onCreate();
            service.onReceiveMessageData(service, msg);
            service.onDestroy();
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
        }
    }
}
