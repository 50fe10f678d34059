/*
 * SMS-code verification and login screen, opened through start with a phone number and onlyType.
 * onCreate sets up the full-screen layout, reads the extras, shows the keyboard and the masked
 * number while starting the countdown, then wires the listeners. Submitting a four-character code
 * calls checkVerifyCode, and on success dispatchLogin picks loginByPhone for onlyType "1" or
 * loginWithCode for "0". Both login paths record the account in analytics, save the login, post
 * refresh events and open the main screen. Tapping the countdown re-checks onlyType and resends
 * the code.
 */
package com.garrolia.dkw.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.example.market.MainActivityMT;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.HttpUtil;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DeviceRegistrar;
import com.garrolia.dkw.util.KeyboardUtil;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.util.info.AppInfoUtil;
import com.garrolia.dkw.widget.CaptchaInputView;
import com.garrolia.dkw.widget.CountDownTextView;
import com.garrolia.dkw.widget.ProgressDialogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录页面
 */

public class NewVerifyActivity extends BaseActivity {
    private TextView messageText;
    CaptchaInputView captchaInput;
    private TextView submitButton;
    private CountDownTextView countDownView;
    private ImageView closeIcon;

    private String phone = "";//手机号
    /**
     * Null unless the extra was present. queryOnlyType may overwrite it, and both the codeType
     * mapping and dispatchLogin read it.
     */
    private String onlyType;
    /**
     * Extras are added only when non-empty, so a missing phone leaves the field at its "" default
     * and a missing onlyType leaves it null.
     */
    public static void start(String phone,String onlyType,Context context) {
        Intent intent = new Intent(context, NewVerifyActivity.class);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", phone);
        }
        if (!TextUtils.isEmpty(onlyType)) {
            intent.putExtra("onlyType", onlyType);
        }
        context.startActivity(intent);

    }
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("phone")) {
                phone = intent.getStringExtra("phone");
            }
            if (intent.hasExtra("onlyType")) {
                onlyType = intent.getStringExtra("onlyType");
            }
        }
    }

    @Override
    protected void applyStatusBarColor() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it requests the no-title feature before setContentView and finds the
        // views that every later step uses.
        initView();
        // Read before initData, which slices phone to build the message.
        readIntentExtras(getIntent());
        initData();
        initListener();

    }

    private void initListener() {
        captchaInput.setOnInputCompleteListener(new CaptchaInputView.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String input) {
                // Submit is enabled only at exactly four characters: "123" keeps it disabled and
                // "1234" enables it.
                submitButton.setEnabled(input.length() == 4);
            }
        });
        //关闭当前页面
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击提交按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as too fast are dropped, so one code is not verified
                // twice at once.
                if (ClickUtil.isFastClick()){
                    return;
                }
                ProgressDialogUtil.showProgress(NewVerifyActivity.this, "正在加载中");
                // The progress dialog stays up until verification fails or one of the login calls
                // reaches success, error or finish.
                verifyCode(NewVerifyActivity.this,phone,captchaInput.getCaptcha().toString());
            }
        });

        //点击发送验证码按钮
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend always re-queries onlyType first, so a changed server answer also
                // changes codeType and the later login branch.
                queryOnlyType(phone);
            }
        });
    }


    private void initData() {
        //显示输入的验证码按键
        KeyboardUtil.showKeyboard(captchaInput,this);
        // Shows only the last four characters: phone "12345678901" gives "*******8901". The phone
        // needs at least four characters, or substring throws.
        messageText.setText("短信验证码已发送至 +86 *******" + phone.substring(phone.length() - 4));
        // The countdown starts at once because NewLoginActivity opens this screen only after a
        // code send succeeded.
        countDownView.startCountDownGray();
    }

    private void initView() {
        // 首先,隐藏ActionBar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 然后，如果要使整个app全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_verify);
        captchaInput = (CaptchaInputView)findViewById(R.id.new_verify_verificationCodeInput);
        messageText = (TextView)findViewById(R.id.new_verify_tv_message);
        closeIcon = (ImageView)findViewById(R.id.new_verify_iv_finish);
        submitButton = (TextView)findViewById(R.id.new_verify_tv_action);
        countDownView = (CountDownTextView)findViewById(R.id.new_verify_tv_verify);
    }

    /**
     * 校验验证码，通过后登录
     */
    private void verifyCode(final Context context, final String phoneNum, final String verifyCode) {
        // Tracked before the request, so every submit attempt is recorded even when verification
        // fails.
        SensorsEventTracker.trackVerifyCodeSubmit(phoneNum, AppUtils.getChannel(context));
        // Same mapping used when the code was sent ("1" to "8", "0" to "2", anything else empty),
        // so verification uses the codeType the SMS was requested with.
        String codeType = "";
        if (TextUtils.equals("1", onlyType)) {
            codeType = "8";
        } else if (TextUtils.equals("0", onlyType)) {
            codeType = "2";
        }
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum);
        params.put("codeType", codeType);
        params.put("verifyCode", verifyCode);
        ApiRequests2.checkVerifyCode(context, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context ctx, JSONObject data) {
                // The progress dialog is not dismissed here; the login call chosen by
                // dispatchLogin dismisses it.
                dispatchLogin(context, phoneNum, verifyCode);
            }

            @Override
            public void onFinished(Context ctx) {
            }

            @Override
            public void onError(Context ctx, String msg) {
                SensorsEventTracker.trackSignUpClick(false, msg, "");
                ToastUtil.showPrimary(msg);
                ProgressDialogUtil.dismissProgress();
            }
        });
    }

    /**
     * 调用登录的接口
     */
    private void dispatchLogin(Context context, String phoneNum,String verifyCode) {
        // onlyType "1" logs in with the phone number alone, and "0" also sends the verified code;
        // any other value starts no login.
        if (TextUtils.equals("1", onlyType)) {
            loginByPhone(context,phoneNum);
        } else if (TextUtils.equals("0", onlyType)) {
            loginWithCode(context, phoneNum, verifyCode);
        }
    }
    /**
     * 输入验证码登录
     */
    private void loginWithCode(final Context context, final String phoneNum, final String verifyCode) {

        // Sends the phone, an empty string, the code, "3", the device model, the device ID and the
        // channel; the callback does all post-login bookkeeping.
        ApiRequests2.register(context, phoneNum, "", verifyCode, "3", AppUtils.getDeviceModel(), AppInfoUtil.getDeviceId(context), AppUtils.getChannel(context), new ResponseCallback<LoginBean>() {
            @Override
            public void onSucceed(Context context, LoginBean data) {
                if(data != null){
                    // The analytics login and the super property below tag later analytics events
                    // with the account ID.
                    SensorsDataAPI.sharedInstance(AppApplication.getInstance()).login(data.accountId);
                    // token is copied from loginToken before the bean is saved, so saveLoginInfo
                    // receives it in token.
                    data.token = data.loginToken;
                    try {
                        // A JSONException here is only printed, and the profile and sign-up
                        // tracking below still run.
                        JSONObject p = new JSONObject();
                        p.put("gj_user_id", data.accountId);
                        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).registerSuperProperties(p);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject profile;
                    try {
                        profile = new JSONObject();
                        profile.put("registSource", data.appChannelName);
                        profile.put("gj_user_id", data.accountId);
                        profile.put("nick", data.nickName);
                        profile.put("phoneNumber", data.phoneNum);
                        profile.put("registDate", data.createTime);
                        SensorsDataAPI.sharedInstance().profileSet(profile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SensorsEventTracker.trackSignUpClick(true, "", data.accountId);
                }
                // Runs outside the null check above, after analytics have been updated from the
                // same bean.
                UserSession.UserInfo.saveLoginInfo(data);
                ToastUtil.showPrimary("登录成功");
                // Session state is reset only after the new login has been saved.
                SessionHelper.newInstance().reset();

                // Posted on the default EventBus after saving, so any subscriber that reads the
                // session sees the new user.
                EventBus.getDefault().post(new EventMessage("HhhCardRefresh", 101));
                EventBus.getDefault().post(new EventMessage("LoginDialog", 1));
                ProgressDialogUtil.dismissProgress();
                // The static user agent is recomputed after login and is shared by later HttpUtil
                // requests.
                HttpUtil.userAgent = AppInfoUtil.getUserAgent(context);
                // 检查是否有 READ_PHONE_STATE 权限
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 请求 READ_PHONE_STATE 权限
                    ActivityCompat.requestPermissions(NewVerifyActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            303);
                } else {
                    // Device registration runs at once only when READ_PHONE_STATE is already
                    // granted; otherwise request code 303 defers it to onRequestPermissionsResult.
                    DeviceRegistrar.logRegister(getApplicationContext());
                    // Navigation starts here only when no permission request is pending; otherwise
                    // onRequestPermissionsResult starts it.
                    openMainPage();
                }
            }

            @Override
            public void onFinished(Context context) {
                // onFinished also dismisses the dialog, so dismissal repeats after success or
                // error.
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(Context context, String msg) {
                SensorsEventTracker.trackSignUpClick(false, msg, "");
                ToastUtil.showPrimary(msg);
                ProgressDialogUtil.dismissProgress();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 303 matches the request code used in loginWithCode. Registration happens only if the
        // single requested permission was granted; navigation follows either way.
        if (requestCode == 303) {
            // 请求 READ_PHONE_STATE 权限的返回结果
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DeviceRegistrar.logRegister(getApplicationContext());
            }
            openMainPage();
        }
    }
    /**
     * 使用手机号直接登录
     */
    private void loginByPhone(final Context context, final String phoneNum) {
        // Unlike loginWithCode, this sends no code and passes the push client ID. It also skips
        // the READ_PHONE_STATE check and device registration; the rest of the success handling is
        // the same.
        ApiRequests2.login(context, phoneNum, "", AppUtils.getDeviceModel(), AppInfoUtil.getDeviceId(context), PushHelper.getInstance().getClientId(), new ResponseCallback<LoginBean>() {
            @Override
            public void onSucceed(Context context, LoginBean data) {
                if (data != null) {
                    SensorsDataAPI.sharedInstance(AppApplication.getInstance()).login(data.accountId);
                    data.token = data.loginToken;
                    try {
                        JSONObject p = new JSONObject();
                        p.put("gj_user_id", data.accountId);
                        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).registerSuperProperties(p);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject profile;
                    try {
                        profile = new JSONObject();
                        profile.put("registSource", data.appChannelName);
                        profile.put("gj_user_id", data.accountId);
                        profile.put("nick", data.nickName);
                        profile.put("phoneNumber", data.phoneNum);
                        profile.put("registDate", data.createTime);
                        SensorsDataAPI.sharedInstance().profileSet(profile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SensorsEventTracker.trackSignUpClick(true, "", data.accountId);
                }
                UserSession.UserInfo.saveLoginInfo(data);
                ToastUtil.showPrimary("登录成功");
                SessionHelper.newInstance().reset();

                EventBus.getDefault().post(new EventMessage("HhhCardRefresh", 101));
                EventBus.getDefault().post(new EventMessage("LoginDialog", 1));
                ProgressDialogUtil.dismissProgress();
                HttpUtil.userAgent = AppInfoUtil.getUserAgent(context);
                openMainPage();
            }

            @Override
            public void onFinished(Context context) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(Context context, String msg) {
                SensorsEventTracker.trackSignUpClick(false, msg, "");
                ToastUtil.showPrimary(msg);
                ProgressDialogUtil.dismissProgress();
            }
        });
    }
    /**
     * Uses the same onlyType-to-codeType mapping as verifyCode.
     */
    private void resendVerifyCode(String onlyType, String phone){
        String codeType = "";
        if (TextUtils.equals("1", onlyType)) {
            codeType = "8";
        } else if (TextUtils.equals("0", onlyType)) {
            codeType = "2";
        }
        ApiRequests2.sendSmsCode(this, phone, codeType, new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context context, JSONObject data) {
                // The countdown restarts only after the server accepted the send, so a failed send
                // leaves the countdown as it was.
                countDownView.startCountDownGray();
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onFinished(Context context) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(Context context, String msg) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(msg);
            }
        });
    }
    /**
     * Shows progress, then re-checks the phone's onlyType. A null response or an empty onlyType
     * sends nothing and keeps the current onlyType.
     */
    private void queryOnlyType(final String phone){
        ProgressDialogUtil.showProgress(this, "正在加载中");
        ApiRequests2.checkPhoneNum(this, phone, new ResponseCallback<LoginBean>() {
            @Override
            public void onSucceed(Context context, LoginBean data) {
                if (data != null && !TextUtils.isEmpty(data.onlyType)) {
                    onlyType = data.onlyType;
                    resendVerifyCode(onlyType, phone);
                }
            }

            @Override
            public void onFinished(Context context) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(Context context, String msg) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(msg);
            }
        });
    }
    /**
     * Called after a successful login on either path; it hides the keyboard and then picks the
     * next screen.
     */
    public void openMainPage() {
        KeyboardUtil.hideKeyboard(captchaInput, this);
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        Map<String,String> channels = new HashMap<>();
        channels.put("hbg","com.duofan.hbg");
        channels.put("mymz","com.lingxuan.mymz");
        channels.put("mdcr","com.aiyoumi.mdcr");
        String currentChannel = AppUtils.getPackageName(this);
        // MainActivityMT is chosen only on first launch when this app's package is one of the
        // map's values, otherwise MainActivity. This activity is not finished here.
        Class<?> cls = UserSession.firstLaunch && channels.containsValue(currentChannel)?MainActivityMT.class:MainActivity.class;
        startActivity(new Intent(this,cls));
    }
}
