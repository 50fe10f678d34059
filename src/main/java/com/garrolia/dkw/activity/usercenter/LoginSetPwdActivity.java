/*
 * Sets a login password after phone verification, either for a first login or to replace a
 * forgotten one. The verification code, phone number and entry type come from intent extras. Next
 * validates the password with InputCheckUtil, then routes on inType. A value of 0 logs in through
 * userCodeLogin; any other value calls resetPassword behind a progress dialog. Both paths save the
 * returned LoginBean as the session and close the page.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.EncryptUtil;
import com.app.commonlibrary.utils.InputCheckUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.ProgressDialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录 第二次设置密码 或者 忘记密码 需要修改密码
 */
public class LoginSetPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvVisible;
    private EditText etPwd;
    private TextView tvNext;
    private ImageView ivBack;

    /**
     * Read from the "verify" extra and null if absent. It is sent as the verification code on both
     * paths.
     */
    private String verifyCode;//验证码
    private String phoneNum;//手机号码

    private boolean pwdVisible = false;


    /**
     * Defaults to 0 when the extra is missing, so an intent without "inType" takes the first-time
     * login path.
     */
    private int inType;//进来的类型

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_pwd);

        Intent intent = getIntent();

        if (intent.hasExtra("verify")) {
            verifyCode = intent.getStringExtra("verify");
        }

        if (intent.hasExtra("phoneNum")) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
        if (intent.hasExtra("inType")) {
            inType = intent.getIntExtra("inType", 0);
        }
        initView();
    }

    private void initView() {
        // Must run after setContentView; all three clickable views share this activity as their
        // listener.
        tvVisible = (TextView) findViewById(R.id.tv_visible);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvNext = (TextView) findViewById(R.id.tv_next);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        tvVisible.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }


    /**
     * Reset path: sends the phone number, the trimmed and encrypted password, the verification
     * code and the fixed argument "2". A progress dialog shows until onFinished or onError.
     */
    public void resetPassword() {
        ProgressDialogUtil.showProgress(LoginSetPwdActivity.this, "正在加载中");
        ApiRequests2.modifyPassword(LoginSetPwdActivity.this, phoneNum, EncryptUtil.encrypt(etPwd.getText().toString().trim()), verifyCode, "2", new ResponseCallback<LoginBean>() {
            @Override
            public void onSucceed(Context context, LoginBean bean) {
                handleSuccess(context, (LoginBean) bean);
            }

            // Private helper in the anonymous callback, called only from onSucceed after the
            // LoginBean cast. It stores the session, shows a toast and closes the page.
            private void handleSuccess(Context context, LoginBean loginBean) {
                UserSession.UserInfo.saveLoginInfo(loginBean);
                ToastUtil.showPrimary("修改成功");
                finish();
            }

            @Override
            public void onError(Context context, String error) {

                ToastUtil.showPrimary(error);
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onFinished(Context context) {
                ProgressDialogUtil.dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_visible:
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                togglePwdVisible();
                break;
            case R.id.tv_next:
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // A false result from checkPassword stops here, so neither request is sent for a
                // password it rejects.
                if (!InputCheckUtil.checkPassword(LoginSetPwdActivity.this, etPwd.getText().toString().trim(), true)) {
                    return;
                }
                // 0 means the first time a login password is set, and any other value means a
                // forgotten-password reset.
                if (inType == 0) {      //表示第一次设置登录密码
                    loginWithCode();
                } else {        //忘记密码 需要重新设置密码
                    resetPassword();
                }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void loginWithCode() {
        // Builds the login parameters: the password is trimmed before encryption, source is fixed
        // at "3" and inviteCode is always an empty string. The device fields come from AppUtils.
        Map<String, String> params = new HashMap<>();
        params.put("verifyCode", verifyCode);
        params.put("phoneNum", phoneNum);
        params.put("password", EncryptUtil.encrypt(etPwd.getText().toString().trim()));
        params.put("source", "3");
        params.put("phoneType", com.garrolia.dkw.util.AppUtils.getPhoneType());
        params.put("deviceId", com.garrolia.dkw.util.AppUtils.getDeviceId(LoginSetPwdActivity.this));
        params.put("channel", com.garrolia.dkw.util.AppUtils.getChannel(LoginSetPwdActivity.this));
        params.put("inviteCode", "");

        // Unlike the reset path, this request shows no progress dialog.
        ApiRequests2.userCodeLogin(LoginSetPwdActivity.this, params, new ResponseCallback<LoginBean>() {

            @Override
            public void onSucceed(Context context, LoginBean bean) {
                handleSuccess(context, (LoginBean) bean);
            }

            @Override
            public void onFinished(Context context) {

            }

            // Unlike the reset handler, this one also resets SessionHelper after saving the login
            // info.
            public void handleSuccess(Context context, LoginBean loginBean) {
                UserSession.UserInfo.saveLoginInfo(loginBean);
                ToastUtil.showPrimary("登录成功");
                SessionHelper.newInstance().reset();
                finish();
            }

            @Override
            public void onError(Context context, String error) {
                ToastUtil.showPrimary(error);
            }
        });

    }

    private void togglePwdVisible() {
        // Flips the flag and applies the matching label and transformation, the same way as on the
        // password-input screen.
        pwdVisible = !pwdVisible;
        if (pwdVisible) {
            tvVisible.setText(getResources().getString(R.string.login_visible));
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvVisible.setText(getResources().getString(R.string.login_invisible));
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
