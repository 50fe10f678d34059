/*
 * Sends the service password for the user's phone number and polls until the server reports a
 * final status; it also offers dialling one of three hotline numbers. The number is filled from
 * UserSession. On next, both inputs are read, the number is stored in SpUtils, the password goes
 * into VerifyFragment's static field, and the password is posted with the account id. A
 * requestStatus of 0, or a call to onError(String), schedules the same query again after one
 * second through handler. Status 1 ends polling and either finishes the host activity or gives it
 * step 3, while 2 and 3 show the server's message.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.creditcenter.BasicInfoActivity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics.ClickTracker;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机实名
 */
public class PhoneVerifyFragment extends CommonFragment {

    @BindView(R.id.image_top_bg)
    ImageView imgBg;
    @BindView(R.id.checkbox_phone_real_name)
    CheckBox mCheckboxPhoneRealName;
    @BindView(R.id.editText_phoneNum)
    TextView mEditTextPhoneNum;
    @BindView(R.id.editText_service_pwd)
    EditText mEditTextServicePwd;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.textView_call_phone)
    TextView mTextViewCallPhone;
    Unbinder unbinder4;

    private String phoneNum;
    private String servicePwd;
    private View rootView;
    /**
     * Message 0 is the poll tick. It re-runs the query only while views are bound, since unbind
     * sets mEditTextPhoneNum to null, and onDestroyView also removes any pending tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mEditTextPhoneNum != null) {
                        queryPhoneVerify();
                    }
                    break;
            }
        }
    };
    private CustomPopWindow callPopup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and reused on view recreation; binding, initView and initData still run
        // each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_phone_verify, null);
        }
        unbinder4 = ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending poll ticks are removed before unbinding, so no query runs for a destroyed view.
        handler.removeCallbacksAndMessages(null);
        unbinder4.unbind();
    }

    /**
     * 设置顶部图片尺寸、客服电话提示和输入校验规则
     */
    private void initView() {
        // Uses the same 438:1125 banner ratio. A 720 px wide screen gives 720 * 438 / 1125 =
        // 280.32, so 280 px.
        int height = (int) (UserSession.screenWidth*438.0F/1125.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UserSession.screenWidth,height);
        imgBg.setLayoutParams(params);
        mCheckboxPhoneRealName.setChecked(true);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.forget_pwd_call_phone));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#356BFE"));
        // Colours characters 11 through 19 of the resource text, since end index 20 is exclusive.
        // The string must be at least 20 characters long or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(foregroundColorSpan,11,20,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextViewCallPhone.setText(spannableString);

        // The phone pattern is a 1 followed by ten digits, 11 digits in all. The password pattern
        // is six digits and carries no anchors.
        mBtnNext.addTarget(mEditTextPhoneNum,"^[1]\\d{10}$")
                .addTarget(mEditTextServicePwd,"[0-9]{6}");
        mEditTextPhoneNum.setText(UserSession.UserInfo.phoneNum);
    }

    private void initData() {
    }

    private void saveInput() {
        phoneNum = mEditTextPhoneNum.getText().toString().trim();
        servicePwd = mEditTextServicePwd.getText().toString().trim();
    }

    private void saveCredentials() {
        //保存账号，密码只留在内存中供验证码那一步使用
        SpUtils.put(getActivity(),"CREDIT_PHONE", phoneNum);
        VerifyFragment.servicePwd = servicePwd;
    }

    private void queryPhoneVerify() {

        // Each poll re-enters this method, so the loading dialog is shown only when not already
        // up, keeping one dialog across retries.
        if (!LoadingDialogUtil.isLoading()) {
            LoadingDialogUtil.showLoading(getActivity(), "努力查询中,请稍后哦!");
        }
        // Inputs are re-read and stored again on every call, poll ticks included.
        saveInput();
        saveCredentials();
        Map<String, String> params = new HashMap<>(2);
        params.put("passWord", servicePwd);//密码
        params.put("accountId", UserSession.UserInfo.accountId);//用户ID
        ApiRequests2.submitDataGather(getContext(), params, new ResponseCallback<UserInfoBean>() {

            @Override
            public void onSucceed(Context context, UserInfoBean data) {
                handleSuccess(context, data);
            }

            public void handleSuccess(final Context context, final UserInfoBean data) {
                // A missing requestStatus leaves the loading dialog showing and schedules no
                // retry. The same holds for any value other than 0 to 3.
                if (data == null || TextUtils.isEmpty(data.requestStatus)) return;
                switch (data.requestStatus) {
                    case "1":
                        LoadingDialogUtil.dismissLoading();
                        // Status 0 finishes the host activity, and any other non-empty status
                        // gives BasicInfoActivity step 3. An empty status does neither, but the
                        // tracking below still runs.
                        if (!TextUtils.isEmpty(data.status)) {
                            if (TextUtils.equals("0", data.status)) {
                                getActivity().finish();
                            } else {
                                TextViewUtils.showStep((BasicInfoActivity) getActivity(), 3);
                            }
                        }

                        TrackerEntity entity = TrackerUtil.createEntity(context, "app://index.tracker.example");
                        entity.areaId = "7";
                        entity.pageId = UserSession.UserInfo.accountId;
                        entity.index = "14";
                        TrackerUtil.saveEntity(context, entity);
                        ClickTracker.trackClick(getContext(), "credit_phone_verify");
                        break;
                    case "2":
                    case "3":
                        if (!TextUtils.isEmpty(data.content))
                            ToastUtil.showPrimary(data.content);
                        LoadingDialogUtil.dismissLoading();
                        break;
                    case "0":
                        // Polls again in 1000 ms through message 0, which calls queryPhoneVerify
                        // again.
                        handler.sendEmptyMessageDelayed(0, 1000);
                        break;
                }
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onError(Context context, String error) {
            }

            @Override
            public void onError(String msg) {
                Log.d("===", "error");
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    @OnClick({R.id.textView_call_phone, R.id.btn_next, R.id.left_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView_call_phone:
                showCallPopup();
                ClickTracker.trackClick(getContext(), "credit_phone_verify_call_phone");
                break;
            case R.id.btn_next:
                // Taps that ClickUtil reports as fast are dropped; each extra call that got status
                // 0 would schedule its own polling chain.
                if (ClickUtil.isFastClick()) return;
                queryPhoneVerify();
                break;
            case R.id.left_img:
                getActivity().finish();
                break;
        }
    }

    /**
     * 展示拨打电话popu
     */
    private void showCallPopup() {
        // The content is inflated and its buttons wired before the popup exists. The listener
        // reads callPopup only when clicked, by which time it has been assigned. In the builder,
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values: full width, with height fitted
        // to the content.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_call_phone, null);
        setupCallPopupButtons(contentView);
        //处理popWindow 显示内容
        callPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setContentView(contentView)
                .setSize(-1, -2)
                .setFocusable2(true)
                .setDimBackground(true)
                .setOutsideTouchable(true)
                .build();
        callPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    private void setupCallPopupButtons(View contentView) {
        //视图点击事件监听
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first for every button. Only the three carrier buttons set a
                // number, so cancel and any other id dial nothing.
                if (callPopup != null)
                    callPopup.dismiss();
                String phone = "";
                switch (v.getId()) {
                    case R.id.call_phone_move://移动
                        phone = getResources().getString(R.string.phone_move_num);
                        break;
                    case R.id.call_phone_unicorn://联通
                        phone = getResources().getString(R.string.phone_unicorn_num);
                        break;
                    case R.id.call_phone_wire://电信
                        phone = getResources().getString(R.string.phone_wire_num);
                        break;
                    case R.id.cancel://取消
                        callPopup.dismiss();
                        break;
                }
                if (!TextUtils.isEmpty(phone)) {
                    dialPhone(phone);
                }
            }
        };
        // One listener serves all four buttons and tells them apart by view id.
        contentView.findViewById(R.id.call_phone_move).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.call_phone_unicorn).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.call_phone_wire).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.cancel).setOnClickListener(onClickListener);
    }

    /**
     * 拨打电话
     */
    private void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);

    }
}
