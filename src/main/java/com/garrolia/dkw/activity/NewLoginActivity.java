/*
 * Full-screen phone-entry login screen. onCreate builds the layout, shows the keyboard, loads a
 * banner into the logo image and wires the listeners, in that order because the later steps use
 * views found by the first. Pressing the action text asks checkPhoneNum for the phone's onlyType
 * and stores it in loginType. It then requests an SMS code whose codeType is derived from that
 * value, and on success opens NewVerifyActivity with the phone and loginType. A progress dialog
 * spans the whole chain and is dismissed on success, on error, or when the screen resumes.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.KeyboardUtil;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.ProgressDialogUtil;
import com.garrolia.dkw.widget.ZpPhoneEditText;
import com.tencent.open.utils.Global;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity {

    private ImageView logoImage;
    private ImageView closeImage;
    private TextView actionText;
    private ZpPhoneEditText phoneEditText;

    /**
     * Stays "1" until checkPhoneNum returns a non-empty onlyType, and is the value forwarded to
     * NewVerifyActivity after the code is sent.
     */
    private String loginType = "1";
    /**
     * Maps onlyType "1" to codeType "8" and "0" to "2"; any other value, including null, sends an
     * empty codeType. Example: onlyType "0" sends the phone with "2".
     */
    private void sendVerifyCode(String onlyType, final String phone) {
        String codeType = "";
        if (TextUtils.equals("1", onlyType)) {
            codeType = "8";
        } else if (TextUtils.equals("0", onlyType)) {
            codeType = "2";
        }

        ApiRequests2.sendSmsCode(this, phone, codeType, new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context context, JSONObject data) {
                // Dismissed before navigating so the dialog opened by the click does not carry
                // over; onResume dismisses it again on return.
                ProgressDialogUtil.dismissProgress();
                NewVerifyActivity.start(phone, loginType, NewLoginActivity.this);
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onError(Context context, String msg) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(msg);
            }
        });
    }

    private void queryLoginType(final String phone) {
        ApiRequests2.checkPhoneNum(this, phone, new ResponseCallback<LoginBean>() {
            @Override
            public void onSucceed(Context context, LoginBean data) {
                // No code is sent when the response is null or its onlyType is null or empty; only
                // a usable value replaces loginType.
                if (data != null && !TextUtils.isEmpty(data.onlyType)) {
                    loginType = data.onlyType;
                    sendVerifyCode(loginType, phone);
                } else {
                    ProgressDialogUtil.dismissProgress();
                }
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onError(Context context, String msg) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(msg);
            }
        });
    }
    @Override
    protected void applyStatusBarColor() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView calls setContentView and finds the views, and the
        // keyboard, banner and listener setup that follow dereference them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // 首先,隐藏ActionBar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 然后，如果要使整个app全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature above must come before this call, because Android rejects window
        // features requested after content is set.
        setContentView(R.layout.activity_new_login);
        phoneEditText = (ZpPhoneEditText) findViewById(R.id.new_login_et_phone);
        logoImage = (ImageView) findViewById(R.id.new_login_iv_image);
        closeImage = (ImageView)findViewById(R.id.new_login_iv_close);
        actionText = (TextView)findViewById(R.id.new_login_tv_action);

        // Only the values, which are package names, are checked below; the keys take no part in
        // the lookup.
        Map<String,String> channels = new HashMap<>();
        channels.put("hbg","com.duofan.hbg");
        channels.put("mymz","com.lingxuan.mymz");
        channels.put("mdcr","com.aiyoumi.mdcr");
        String currentChannel = AppUtils.getPackageName(this);
        //隐藏imageView
        if (UserSession.firstLaunch  && channels.containsValue(currentChannel)){
            // Hidden only on first launch when this app's package is one of the map's values;
            // INVISIBLE keeps the image's layout space.
            logoImage.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        KeyboardUtil.showKeyboard(phoneEditText,this);
        loadBanners();
    }

    private void loadBanners() {
        // Sends the current time in milliseconds as a string plus "7"; the response fills the logo
        // image and toggles the close button.
        ApiRequests2.getBanners(Global.getContext(), System.currentTimeMillis() + "", "7", new DefaultCallback<List<Slide>>(){

            @Override
            public void onSucceed(Context context, List<Slide> data) {
                // Only the first slide is used, and a null or empty list leaves the logo and close
                // button as laid out. A state of 1 shows the close button; any other state hides
                // it but keeps its space.
                if (data != null && data.size() > 0) {
                    Slide slide = data.get(0);
                    ImageLoader.loadResizedImage(slide.image, logoImage, 0);
                    if (slide.state == 1) {
                        closeImage.setVisibility(View.VISIBLE);
                    } else {
                        closeImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    private void initListener() {
        phoneEditText.setInputFinishCallback(new ZpPhoneEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(boolean finish) {
                // The action text is enabled only while the phone field reports finished input, so
                // the click handler below normally gets a complete number.
                actionText.setEnabled(finish);
            }
        });

        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as too fast are dropped, which prevents duplicate
                // checkPhoneNum requests.
                if (ClickUtil.isFastClick()){
                    return;
                }
                //开始请求加载中
                ProgressDialogUtil.showProgress(NewLoginActivity.this, "正在加载中");
                //点击下一步后先请求登录类型
                queryLoginType(phoneEditText.getPhoneText());
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules teardown, so the tracking call and the MainActivity
                // start that follow still run.
                finish();
                SensorsEventTracker.trackLoginRegCloseClick();
                startActivity(new Intent(NewLoginActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any dialog left open by the login chain when the user returns to this screen.
        ProgressDialogUtil.dismissProgress();
    }
}
