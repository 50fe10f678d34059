/*
 * Second login step, where the user enters a password for a phone number received from the
 * previous screen. A visibility label switches the password field between masked and plain text.
 * Next rejects an empty password, then sends the phone, the encrypted password and the device and
 * push identifiers as a login request behind a progress dialog. On success it stores the session,
 * resets SessionHelper, notifies EventBus subscribers, refreshes HttpUtil.userAgent and closes.
 * Forgot password opens LoginVerifyActivity for the same phone and closes this page.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.EncryptUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.HttpUtil;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.device.AppInfoUtil;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.widget.ProgressDialogUtil;

import de.greenrobot.event.EventBus;

/**
 * 登录 输入密码页面
 */
public class LoginInputPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvVisible;
    private EditText etPwd;
    private TextView tvForgetPwd;
    private TextView tvNext;
    private ImageView ivBack;

    /**
     * Read from the "phoneNum" extra in onCreate and null if absent. It is forwarded unchanged to
     * the login request and to the forgot-password screen.
     */
    private String phoneNum;//手机号

    /**
     * Starts masked. Only togglePwdVisible flips it, and the label and transformation method always
     * follow the new value.
     */
    private boolean pwdVisible = false;//设置密码是否可见

    private String password;//输入的密码

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd_setting);
        // Read before the views are wired, so it is set by the time any click can use it.
        phoneNum = getIntent().getStringExtra("phoneNum");
        initView();
    }

    /**
     * Looks up the four views and makes this activity their single click listener. It must run
     * after setContentView, because findViewById returns null before the layout is set.
     */
    private void initView() {
        tvVisible = (TextView) findViewById(R.id.tv_visible);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tvNext = (TextView) findViewById(R.id.tv_next);
        ivBack = (ImageView) findViewById(R.id.iv_back);


        tvForgetPwd.setOnClickListener(this);
        tvVisible.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);


    }

    public void login() {
        // Trimming means whitespace-only input counts as empty, and leading or trailing spaces are
        // never part of the encrypted password.
        password = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showPrimary(getString(R.string.pwd_null));
            return;
        }

        // The dialog is dismissed in onFinished and again in onError, so a failed request does not
        // leave it showing.
        ProgressDialogUtil.showProgress(LoginInputPwdActivity.this, "正在加载中");
        ApiRequests2.login(LoginInputPwdActivity.this, phoneNum, EncryptUtil.encrypt(password)
                , com.garrolia.dkw.util.AppUtils.getPhoneType(), AppInfoUtil.getDeviceId(LoginInputPwdActivity.this), PushHelper.getInstance().getClientId(), new ResponseCallback<LoginBean>() {
                    @Override
                    public void onSucceed(Context context, LoginBean bean) {
                        handleSuccess(context, (LoginBean) bean);
                    }

                    @Override
                    public void onFinished(Context context) {
                        ProgressDialogUtil.dismissProgress();
                    }

                    // This is not an override; onSucceed casts the result to LoginBean and calls
                    // it.
                    public void handleSuccess(Context context, LoginBean loginBean) {
                        // The session is saved first so that listeners reacting to the EventBus
                        // message below see the logged-in state.
                        UserSession.UserInfo.saveLoginInfo(loginBean);
                        ToastUtil.showPrimary(getResources().getString(R.string.login_success));
                        SessionHelper.newInstance().reset();
                        // Subscribers receive an EventMessage tagged "LoginActivity" with code 1.
                        EventBus.getDefault().post(new EventMessage("LoginActivity", 1));
                        HttpUtil.userAgent = AppInfoUtil.getUserAgent(context);
                        finish();
                    }

                    @Override
                    public void onError(Context context, String error) {
                        ToastUtil.showPrimary(error);
                        ProgressDialogUtil.dismissProgress();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_visible:
                // Each action is guarded by ClickUtil.isFastDoubleClick, so a fast repeat tap
                // returns before doing anything.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                togglePwdVisible();
                break;
            case R.id.tv_next:
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                login();
                break;
            case R.id.tv_forget_pwd:
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Passes inType 1, unlike the 0 that LoginPhoneActivity sends, along with the same
                // phone number.
                Intent intent = new Intent(LoginInputPwdActivity.this, LoginVerifyActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                intent.putExtra("inType", 1);
                startActivity(intent);
                //结束这个页面
            case R.id.iv_back:
                // Reached both from the back icon and by fall-through from the forgot-password
                // case, which has no break. Starting the verify screen therefore also finishes
                // this page.
                finish();
                break;
            default:
        }
    }

    private void togglePwdVisible() {
        // Flips the flag, then applies the matching label and transformation.
        // HideReturnsTransformationMethod shows the characters, while PasswordTransformationMethod
        // masks them.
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
