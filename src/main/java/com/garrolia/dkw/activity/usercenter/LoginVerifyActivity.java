package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.HttpUtil;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DeviceInfo.AppInfoUtil;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.CountDownTextView;
import com.garrolia.dkw.widget.ProgressDialogUtil;
import com.garrolia.dkw.widget.VerificationCodeInput;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerifyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;
    private int inType;
    private String onlyType;
    private TextView phoneView;
    private VerificationCodeInput codeInput;
    private TextView nextView;
    private CountDownTextView countDownView;
    private String phoneNum;
    private String verifyCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify);
        Intent intent = getIntent();
        if (intent.hasExtra("phoneNum")) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
        if (intent.hasExtra("inType")) {
            inType = intent.getIntExtra("inType", 0);
        }
        if (intent.hasExtra("onlyType")) {
            onlyType = intent.getStringExtra("onlyType");
        }
        initView();
        initData();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    private void initView() {
        phoneView = (TextView) findViewById(R.id.tv_phone);
        countDownView = (CountDownTextView) findViewById(R.id.tv_verify);
        nextView = (TextView) findViewById(R.id.tv_next);
        codeInput = (VerificationCodeInput) findViewById(R.id.verify_code);
        backView = (ImageView) findViewById(R.id.iv_back);

        countDownView.setOnClickListener(this);
        backView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);

        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                verifyCode = content;
            }

            @Override
            public void onValidChanged(boolean valid) {
                nextView.setBackgroundResource(valid ? R.drawable.shape_100dp_ffffff_bg : R.drawable.shape_100dp_30ffffff_bg);
            }
        });
    }

    private void initData() {
        phoneView.setText(phoneNum);
        sendSmsCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                AppUtils.openUrl(view.getContext(), ServerConfig.userAgreementUrl);
                break;
            case R.id.tv_verify:
                if (ClickUtil.isFastClick()){
                    return;
                }
                sendSmsCode();
                break;
            case R.id.tv_next:
                if (ClickUtil.isFastClick()){
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showPrimary("验证码不能为空");
                    return;
                }
                submitVerifyCode(verifyCode);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void sendSmsCode() {
        String codeType = "";
        if (TextUtils.equals("1", onlyType)) {
            codeType = "8";
        } else if (TextUtils.equals("0", onlyType)) {
            codeType = "2";
        }
        ApiRequests2.sendSmsCode(this, phoneNum, codeType, new ResponseCallback<JSONObject>() {
            public void onCodeSent(Context context, JSONObject object) {
                countDownView.startCountDown();
            }

            @Override
            public void onError(Context context, String errMsg) {
                ToastUtil.showPrimary(errMsg);
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onSucceed(Context context, JSONObject object) {
                onCodeSent(context, (JSONObject) object);
            }
        });
    }

    private void submitVerifyCode(final String code) {

        SensorsEventTracker.trackLoginRegClick(phoneNum, AppUtils.getChannel(this));
        Map<String, String> params = new HashMap<>();
        String codeType = "";
        if (TextUtils.equals("1", onlyType)) {
            codeType = "8";
        } else if (TextUtils.equals("0", onlyType)) {
            codeType = "2";
        }
        params.put("phoneNum", phoneNum);
        params.put("codeType", codeType);
        params.put("verifyCode", code);
        if (SpUtils.getInt(this, "sp_enviroment_flag", 3) != 3) {
            loginAfterVerify(code);
        } else {
            ApiRequests2.checkVerifyCode(this, params, new ResponseCallback<JSONObject>() {
                public void onVerifySuccess(Context context, JSONObject object) {
                    loginAfterVerify(code);
                }

                @Override
                public void onError(Context context, String errMsg) {
                    SensorsEventTracker.trackSignUpClick(false, errMsg, "");
                    ToastUtil.showPrimary(errMsg);
                }

                @Override
                public void onFinished(Context context) {
                }

                @Override
                public void onSucceed(Context context, JSONObject object) {
                    onVerifySuccess(context, (JSONObject) object);
                }
            });
        }
    }

    private void loginAfterVerify(String code) {
        if (inType == 1) {// 忘记密码：验证后去重新设置密码
            startActivity(new Intent(this, LoginSetPwdActivity.class).putExtra("phoneNum", phoneNum).putExtra("verify", code).putExtra("inType", inType));
            finish();
            return;
        }
        ProgressDialogUtil.showProgress(this, "正在加载中");
        if (TextUtils.equals("1", onlyType)) {
            login();
        } else if (TextUtils.equals("0", onlyType)) {
            loginByPhone(code);
        }
    }

    private void loginByPhone(String code) {
        ApiRequests2.register(this,
                phoneNum,
                "",
                code,
                "3",
                AppUtils.getDeviceModel(), AppInfoUtil.getDeviceId(this),
                AppUtils.getChannel(this),
                new ResponseCallback<LoginBean>() {
                    @Override
                    public void onSucceed(Context context, LoginBean bean) {
                        onLoginSuccess(context, (LoginBean) bean);
                    }

                    public void onLoginSuccess(Context context, LoginBean bean) {
                        if (bean != null) {
                            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).login(bean.accountId);
                            bean.token = bean.loginToken;
                            JSONObject p1 = null;
                            try {
                                p1 = new JSONObject();
                                p1.put("gj_user_id", bean.accountId);
                                SensorsDataAPI.sharedInstance(LoginVerifyActivity.this.getApplication()).registerSuperProperties(p1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("registSource", bean.appChannelName);
                                properties.put("gj_user_id", bean.accountId);
                                properties.put("nick",bean.nickName);
                                properties.put("phoneNumber",bean.phoneNum);
                                properties.put("registDate", bean.createTime);
                                SensorsDataAPI.sharedInstance().profileSet(properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            SensorsEventTracker.trackSignUpClick(true,"",bean.accountId);
                        }
                        UserSession.UserInfo.saveLoginInfo(bean);
                        ToastUtil.showPrimary("登录成功");
                        SessionHelper.newInstance().reset();
                        LoginVerifyActivity.this.finish();
                        HttpUtil.userAgent = AppInfoUtil.getUserAgent(context);
                    }

                    @Override
                    public void onError(Context context, String errMsg) {
                        SensorsEventTracker.trackSignUpClick(false, errMsg, "");
                        ToastUtil.showPrimary(errMsg);
                        ProgressDialogUtil.dismissProgress();
                    }

                    @Override
                    public void onFinished(Context context) {
                        ProgressDialogUtil.dismissProgress();
                    }
                });
    }

    private void login(){
        ApiRequests2.login(this,
                phoneNum,
                "",
                AppUtils.getDeviceModel(),
                AppInfoUtil.getDeviceId(this),
                PushHelper.getInstance().getClientId(),
                new ResponseCallback<LoginBean>() {
                    @Override
                    public void onSucceed(Context context, LoginBean bean) {
                        onLoginSuccess(context, (LoginBean) bean);
                    }

                    public void onLoginSuccess(Context context, LoginBean bean) {
                        if (bean != null) {
                            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).login(bean.accountId);
                            bean.token = bean.loginToken;
                            JSONObject p1 = null;
                            try {
                                p1 = new JSONObject();
                                p1.put("gj_user_id", bean.accountId);
                                SensorsDataAPI.sharedInstance(LoginVerifyActivity.this.getApplication()).registerSuperProperties(p1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("registSource", bean.appChannelName);
                                properties.put("gj_user_id", bean.accountId);
                                properties.put("nick",bean.nickName);
                                properties.put("phoneNumber",bean.phoneNum);
                                properties.put("registDate", bean.createTime);
                                SensorsDataAPI.sharedInstance().profileSet(properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            SensorsEventTracker.trackSignUpClick(true,"",bean.accountId);
                        }
                        UserSession.UserInfo.saveLoginInfo(bean);
                        ToastUtil.showPrimary("登录成功");
                        SessionHelper.newInstance().reset();
                        LoginVerifyActivity.this.finish();
                        HttpUtil.userAgent = AppInfoUtil.getUserAgent(context);
                    }

                    @Override
                    public void onError(Context context, String errMsg) {
                        SensorsEventTracker.trackSignUpClick(false, errMsg, "");
                        ToastUtil.showPrimary(errMsg);
                        ProgressDialogUtil.dismissProgress();
                    }

                    @Override
                    public void onFinished(Context context) {
                        ProgressDialogUtil.dismissProgress();
                    }
                });
    }
}
