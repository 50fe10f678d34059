/*
 * First login step: the user types a phone number, and Next checks it with the server behind a
 * progress dialog. A number with an account (onlyType "1") goes on to LoginInputPwdActivity with the
 * phone; any other non-empty onlyType opens LoginVerifyActivity with the phone, inType 0 and that
 * onlyType. Either way this screen then closes itself. Otherwise the user stays on this
 * screen; errors are shown as a toast. onCreate also hands the launch intent to PushHelper after
 * the views are wired.
 */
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
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.widget.ContentWithSpaceEditText;
import com.garrolia.dkw.widget.ProgressDialogUtil;
import com.garrolia.dkw.widget.ScrollRelativeLayout;

public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ContentWithSpaceEditText etPhone;
    private TextView tvNext;
    private ImageView ivBack;


    /**
     * Captured when the check starts and read again in the callback, so the value forwarded is the
     * one that was checked.
     */
    private String phone;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks on any wired view are ignored before dispatch.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_next:
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                checkPhone();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Must run after setContentView in onCreate. The root layout gets tvNext as its anchor.
        etPhone = (ContentWithSpaceEditText) findViewById(R.id.et_phone);

        tvNext = (TextView) findViewById(R.id.tv_next);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        ((ScrollRelativeLayout) findViewById(R.id.root)).setAnchor(tvNext);


        tvNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }


    /**
     * 手机号码的校验
     */
    private void checkPhone() {
        ProgressDialogUtil.showProgress(LoginPhoneActivity.this, "正在加载中");
        // The text is read through getTextWithoutSpace, and that value is what is both sent and
        // later forwarded.
        phone = etPhone.getTextWithoutSpace();
        ApiRequests2.checkPhoneNum(LoginPhoneActivity.this, phone, new ResponseCallback<LoginBean>() {

            @Override
            public void onSucceed(Context context, LoginBean bean) {
                handleSuccess(context, (LoginBean) bean);
            }

            @Override
            public void onFinished(Context context) {
                ProgressDialogUtil.dismissProgress();
            }

            public void handleSuccess(Context context, LoginBean bean) {

                // A null bean or an empty onlyType does nothing beyond dismissing the progress
                // dialog in onFinished, so the user stays on this page.
                if (bean != null && TextUtils.equals("1", bean.onlyType)) {
                    startActivity(new Intent(LoginPhoneActivity.this, LoginInputPwdActivity.class).putExtra("phoneNum", phone));
                    finish();
                } else if (bean != null && !TextUtils.isEmpty(bean.onlyType)) {
                    Intent intent = new Intent(LoginPhoneActivity.this, LoginVerifyActivity.class);
                    intent.putExtra("phoneNum", phone);
                    intent.putExtra("inType", 0);//手机登录
                    // The server's onlyType is passed through unchanged for the verify screen to
                    // use.
                    intent.putExtra("onlyType", bean.onlyType);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Context context, String error) {
                ToastUtil.showPrimary(error);
                ProgressDialogUtil.dismissProgress();
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        initView();
        // Called after setContentView and the view setup, with this activity as the context.
        PushHelper.getInstance().handleLaunchIntent(LoginPhoneActivity.this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
