/*
 * Shows a phone-access form with phone and password inputs, a next button, a terms link and a call
 * line, all styled with the shared top-bar colour. onCreate binds the views through ButterKnife
 * before initView runs, because that method writes into mTvCall. Taps on the three bound
 * views all arrive in onViewClicked. The call line opens a confirmation dialog that dials a number
 * once the CALL_PHONE permission is held.
 */
package com.garrolia.dkw.activity.usercenter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.duofan.hbg.R;
import com.garrolia.dkw.widget.PromptDialog;

public class PhoneAccessActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.tv_terms_service)
    TextView mTvTermsService;
    @BindView(R.id.tv_call)
    TextView mTvCall;


    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_access);
        // Must run before initView, which reads mTvCall; the field would still be null
        // there without it.
        ButterKnife.bind(this);

        initView();
        initData();

    }

    private void initView() {
        setTitleText(getResources().getString(R.string.phone_access));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        SpannableString pinkSpanString = new SpannableString(getResources().getString(R.string.forget_pwd_call_phone));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#356BFE"));
        // Colours the characters at indices 10 through 18 of the call prompt, since the end index
        // 19 is exclusive. The resource string must hold at least 19 characters, or setSpan throws
        // an IndexOutOfBoundsException.
        pinkSpanString.setSpan(span, 10, 19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCall.setText(pinkSpanString);
    }

    private void initData() {

    }

    /**
     * Builds a titled, cancelable prompt whose dial button places the call to the given number;
     * the cancel button or a tap outside just closes it.
     */
    private void showCallDialog(final String phone) {
        PromptDialog.newBuilder(this)
                .setTitleVisible(true)
                .setTitle(getResources().getString(R.string.operator_phone))
                .setMessage(getResources().getString(R.string.phone_move))
                .setPositiveButton(getResources().getString(R.string.dial), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without CALL_PHONE this tap only requests the permission, with request
                        // code 8908. ACTION_CALL is started only when the permission is already
                        // granted, because the platform refuses that intent otherwise.
                        if (ActivityCompat.checkSelfPermission(PhoneAccessActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PhoneAccessActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, 8908);
                        } else {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), null).setCancelable(true).setCanceledOnTouchOutside(true).create().show();
    }

    @OnClick({R.id.btn_next, R.id.tv_terms_service, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                break;
            case R.id.tv_terms_service:
                break;
            case R.id.tv_call:
                // Passes a fixed number; the dialog prefixes it with tel: to form the dial URI.
                showCallDialog("13000000000");
                break;
        }
    }
}
