package com.garrolia.dkw.hotfix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.application.ActivityLifecycleTracker;
import com.garrolia.dkw.application.BackgroundChangedReceiver;
import com.garrolia.dkw.application.ForegroundChangedReceiver;
import com.garrolia.dkw.application.FragmentLifecycleCallbacks;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.hotfix.utils.ApplicationContext;
import com.garrolia.dkw.hotfix.utils.TinkerManager;
import com.garrolia.dkw.push.PushHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * The application's own start-up, run by AppApplication through Tinker: hot-fix install and crash
 * protection first, then the process-wide helpers and SDKs.
 */
public class ApplicationDelegate extends DefaultApplicationLike {
    private static ApplicationDelegate instance;
    private final FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = new FragmentLifecycleCallbacks();

    public ApplicationDelegate(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        instance = this;
    }

    public static ApplicationDelegate getInstance() {
        return instance;
    }

    public FragmentLifecycleCallbacks getmFragmentLifecycleCallbacks() {
        return mFragmentLifecycleCallbacks;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        ApplicationContext.application = getApplication();
        ApplicationContext.context = getApplication();
        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);
        TinkerManager.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.registerReceiver(new BackgroundChangedReceiver(), new IntentFilter("app.intent.action.BACKGROUND_CHANGED"));
        broadcasts.registerReceiver(new ForegroundChangedReceiver(), new IntentFilter("app.intent.action.FOREGROUND_CHANGED"));
        ToastUtil.initPrimary(app, R.layout.toast_app, R.id.toast_app_text);
        ToastUtil.initSecondary(app, R.layout.toast_app, R.id.toast_app_text);
        ToastUtil.initTertiary(app, R.layout.toast_app, R.id.toast_app_text);
        SessionHelper.initialize(app);
        MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMShareAPI.get(app);
        SensorsDataAPI.sharedInstance(app);
        PushHelper.getInstance().initPush(app);
    }
}
