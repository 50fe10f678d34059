/*
 * Bottom-sheet login dialog that takes the user from a phone-number entry step to a
 * verification-code entry step. A click on the verify view validates the number. sendVerifyCode
 * then checks it with the server, login maps the returned onlyType to an SMS type and requests the
 * code, and showCaptchaStep swaps the layout to the code input. The clickable link that
 * showCaptchaStep puts in the message reverses that swap and resets the verify button. phone and
 * onlyType are fields so the callbacks and the link text can reuse them after the requests return.
 */
package com.garrolia.dkw.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.views.ToastUtil;
import com.blankj.utilcode.util.SpanUtils;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.widget.CaptchaInputView;
import com.garrolia.dkw.widget.ClearAbleEditText;
import com.garrolia.dkw.widget.CountDownTextView;
import com.garrolia.dkw.widget.ProgressDialogUtil;

import org.json.JSONObject;

public class NewLognDialog extends BottomSheetDialog {

    /**
     * Trimmed number read on the last verify click; showCaptchaStep prints it in the message, so
     * it must be set before that step is shown.
     */
    private String phone;
    /**
     * Last non-empty onlyType returned by the phone check; login receives the same value as its
     * parameter.
     */
    private String onlyType;

    @BindView(R.id.login_tv_dialog_title)
    TextView mTvTitle;

    @BindView(R.id.login_tv_dialog_message)
    TextView mTvMessage;

    @BindView(R.id.login_et_dialog_phone)
    ClearAbleEditText mEtPhone;

    @BindView(R.id.login_tv_dialog_verificationCodeInput)
    CaptchaInputView mCaptchaInputView;

    @BindView(R.id.login_v_dialog_phone_line)
    View mVLine;

    @BindView(R.id.login_tv_dialog_verify)
    CountDownTextView mCountDownTextView;

    /**
     * Protected, so only this package or subclasses can create the dialog.
     */
    protected NewLognDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root element's layout parameters are not applied and
        // the bottom sheet sizes the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_login, null);
        setContentView(view);
        // Binding runs after inflation: it fills the @BindView fields and wires the verify click
        // through NewLognDialog_ViewBinding, so those fields are null until onCreate has run.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.login_tv_dialog_verify})
    public void onViewClick(View view) {
        if (view.getId() == R.id.login_tv_dialog_verify) {
            // Surrounding spaces are trimmed before validation; a number that fails
            // AppUtils.isPhoneNumber only shows a toast and sends no request.
            phone = mEtPhone.getText().toString().trim();
            if(!AppUtils.isPhoneNumber(phone)){
                ToastUtil.showPrimary("请输入正确的手机号码");

                return ;
            }
            sendVerifyCode(getContext(),phone);
        }
    }

    private void showCaptchaStep() {
        ProgressDialogUtil.dismissProgress();
        mEtPhone.setVisibility(View.GONE);
        mVLine.setVisibility(View.GONE);
        mCaptchaInputView.setVisibility(View.VISIBLE);
        // The countdown starts as soon as the code step appears; resetVerifyButton undoes it if
        // the user goes back to edit the number.
        mCountDownTextView.startCountDownGray();
        requestFocusOn(mCaptchaInputView);
        mTvTitle.setText(R.string.new_login_dialog_inout_verify);
        // The message is built from the fixed prefix, the phone number at font size 20, and an
        // underlined clickable link; SpanUtils applies each setter to the piece appended just
        // before it.
        mTvMessage.setText(new SpanUtils().append("已将验证码发至手机号: ").append(phone).setFontSize(20)
                .append("修改>").setClickSpan(new ClickableSpan() { //点击事件
            @Override
            public void onClick(View widget) {
                // The link returns to the phone step: it clears both inputs, restores the phone
                // views and the original texts, and re-enables the verify button so a new code can
                // be requested.
                mCaptchaInputView.setText("");
                mCaptchaInputView.setVisibility(View.GONE);
                mEtPhone.setVisibility(View.VISIBLE);
                mVLine.setVisibility(View.VISIBLE);
                mEtPhone.setText("");
                mTvTitle.setText(R.string.new_login_dialog_phone_title);
                mTvMessage.setText(R.string.new_login_dialog_message);
                resetVerifyButton();
            }
        })
                .setUnderline()
                .setForegroundColor(getContext().getResources().getColor(R.color.color_588afc))
                .create());
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive
        // clicks.
        mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void resetVerifyButton() {
        // Zeroing the count, restoring the label, enabling the view and setting the white text
        // colour together return the button to its look before the countdown.
        mCountDownTextView.setCount(0);
        mCountDownTextView.setText("获取验证码");
        mCountDownTextView.setEnabled(true);
        mCountDownTextView.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * 输入框请求焦点
     *
     * @param view EditText
     */
    private void requestFocusOn(View view) {
        // Moves input focus to the code view so typing goes there right after the step switch.
        view.requestFocus();
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
    }

    /**
     * 发送手机验证码
     *
     * @param context     Context
     * @param phoneNumber 电话号码
     *
     */
    private void sendVerifyCode(Context context, String phoneNumber) {
        // The progress indicator stays up across both requests; each callback's error and finished
        // handlers, and showCaptchaStep, dismiss it.
        ProgressDialogUtil.showProgress(context, "正在加载中");
        ApiRequests2.checkPhoneNum(context, phoneNumber, new ResponseCallback<LoginBean>() {
            // Only a non-null result with a non-empty onlyType goes on to request the SMS;
            // otherwise the flow stops here and no message is shown.
            public void onPhoneChecked(Context callbackContext, LoginBean data) {
                if(data!=null&&!TextUtils.isEmpty(data.onlyType)){
                    onlyType = data.onlyType;
                    // Uses the context captured from sendVerifyCode, not callbackContext.
                    login(context,phoneNumber,onlyType);
                }

            }

            @Override
            public void onError(Context context, String s) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(s);
            }

            @Override
            public void onFinished(Context context) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onSucceed(Context context, LoginBean o) {
                // Forwards the server result to onPhoneChecked.
                onPhoneChecked(context, (LoginBean) o);
            }
        });

    }
    /**
     * 按号码类型请求发送短信验证码
     */
    private void login(Context context,String phoneNumber,String onlyType){
        // Mapping: onlyType "1" sends type "8" and "0" sends "2"; any other value leaves type
        // empty and the request is still sent.
        String type = "";
        if (TextUtils.equals("1", onlyType)) {
            type = "8";
        } else if (TextUtils.equals("0", onlyType)) {
            type = "2";
        }
        ApiRequests2.sendSmsCode(context, phoneNumber, type, new ResponseCallback<JSONObject>() {
            public void onCodeSent(Context context, JSONObject data) {
                // The code step appears only after the SMS request succeeds, so a failed send
                // keeps the phone step and shows a toast.
                showCaptchaStep();
            }

            @Override
            public void onError(Context context, String s) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(s);
            }

            @Override
            public void onFinished(Context context) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onSucceed(Context context, JSONObject o) {
                onCodeSent(context, (JSONObject) o);
            }
        });

    }
}
