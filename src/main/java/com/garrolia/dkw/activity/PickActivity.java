/*
 * Full-screen waiting screen that plays a Lottie animation and, after a 1.5-second delay, asks the
 * server to match products for the money and time label codes passed to start. A successful match
 * opens PickResultActivity with both codes and the result, and every outcome then finishes this
 * activity. If either code is missing, it shows a failure toast and closes without sending a
 * request. onDestroy removes the pending request, so leaving early cancels it.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.PickProductBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;

public class PickActivity extends BaseActivity {

    private Handler handler;
    private Runnable matchRunnable;
    private String moneyLabelCode;
    private String timeLabelCode;

    /**
     * Both extras are always put, even when null; readIntentExtras then reads them back as null,
     * which initData treats as missing.
     */
    public static void start(Context context, String moneyLabelCode, String timeLabelCode) {
        Intent intent = new Intent(context, PickActivity.class);
        intent.putExtra("moneylabelcode", moneyLabelCode);
        intent.putExtra("timelabelcode", timeLabelCode);
        context.startActivity(intent);
    }


    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("moneylabelcode")) {
                moneyLabelCode = intent.getStringExtra("moneylabelcode");
            }

            if (intent.hasExtra("timelabelcode")) {
                timeLabelCode = intent.getStringExtra("timelabelcode");
            }
        }
    }
    private void initView() {
        LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.pick_activity_lt_anim);
        // The animation's image assets are looked up under this assets folder.
        animationView.setImageAssetsFolder("anim/pick_loading/images");
    }

    private void initData() {
        if (moneyLabelCode == null || timeLabelCode == null) {
            ToastUtil.showPrimary("匹配失败，请重新匹配");
            finish();
            return;
        }
        // Created during onCreate on the main thread, so the delayed request starts on the UI
        // thread.
        handler = new Handler();
        matchRunnable = new Runnable() {
            @Override
            public void run() {
                ApiRequests2.matchProducts(PickActivity.this, moneyLabelCode, timeLabelCode, new ResponseCallback<PickProductBean>() {
                    @Override
                    public void onSucceed(Context context, PickProductBean data) {
                        PickResultActivity.start(context, moneyLabelCode, timeLabelCode, data);
                        // Finishing in onSucceed, onError and onFinished closes the activity
                        // whatever the result; repeated finish calls have no further effect.
                        finish();
                    }

                    @Override
                    public void onFinished(Context context) {
                        finish();
                    }

                    @Override
                    public void onError(Context context, String msg) {
                        ToastUtil.showPrimary(msg);
                        finish();
                    }
                });
            }
        };
        // Waits 1500 ms before sending; destroying the activity sooner removes the runnable, so no
        // request is made.
        handler.postDelayed(matchRunnable, 1500);
    }

    @Override
    protected void applyStatusBarColor() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 首先,隐藏ActionBar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 然后，如果要使整个app全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pick);
        readIntentExtras(getIntent());
        initView();
        // Runs after readIntentExtras because its null check depends on the extras.
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 参数缺失时未创建 handler
        if (handler != null) {
            handler.removeCallbacks(matchRunnable);
        }
    }
}
