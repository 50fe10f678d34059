/*
 * A step of the credit flow where the user enters a code of four to six digits and submits it with
 * the stored service password and the account ID. Submitting shows a loading dialog and posts the
 * data. The server reply decides whether to poll again, finish the activity, ask for the code
 * again, or jump back to step 2. Polling goes through a Handler message with what 0, which calls
 * submitVerify again after one second, and onDestroyView removes any pending message.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.HashMap;
import java.util.Map;

public class VerifyFragment extends CommonFragment {
    /**
     * Kept across view recreation, so onCreateView inflates the layout only the first time.
     */
    private View rootView;
    @BindView(R.id.image_top_bg)
    ImageView imgBg;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.checkbox_phone_real_name)
    CheckBox mCheckboxPhoneRealName;
    @BindView(R.id.editText_verify)
    EditText mEditTextVerify;
    Unbinder unbinder5;
    /** The service password from the phone step, kept in memory only. */
    static String servicePwd = "";
    /**
     * Runs the next poll only while the views are bound; a message that arrives after unbind finds
     * mEditTextVerify null and is dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && VerifyFragment.this.mEditTextVerify != null) {
                VerifyFragment.this.submitVerify();
            }
        }
    };

    private void initView() {
        // The background keeps a 1125 by 438 aspect ratio at a width of UserSession.screenWidth, so
        // 1080 gives a height of 420.
        int height = (int) (UserSession.screenWidth * 438.0f / 1125.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UserSession.screenWidth, height);
        this.imgBg.setLayoutParams(params);
        this.mCheckboxPhoneRealName.setChecked(true);
        this.mBtnNext.setText("立即贷款");
        // Links the button to the code field with the pattern [0-9]{4,6}: 1234 and 123456 match,
        // while 123 and 1234567 do not.
        this.mBtnNext.addTarget(this.mEditTextVerify, "[0-9]{4,6}");
    }

    private void initData() {
    }

    private void submitVerify() {
        // Checking first keeps repeated polls from opening a second dialog over the first.
        if (!LoadingDialogUtil.isLoading()) {
            LoadingDialogUtil.showLoading(getActivity(), "努力查询中,请稍后哦!");
        }
        Map<String, String> map = new HashMap<>(3);
        // The password the phone step kept in memory, with an empty string if none was given.
        map.put("passWord", servicePwd);
        map.put("accountId", UserSession.UserInfo.accountId);
        // The code is trimmed, so surrounding spaces are not sent.
        map.put("captcha", this.mEditTextVerify.getText().toString().trim());
        ApiRequests2.submitDataGather(getContext(), map, new ResponseCallback<UserInfoBean>() {
            @Override
            public void onError(Context context, String errorCode) {
            }

            public void handleUserInfo(Context context, UserInfoBean bean) {
                // A null bean or an empty requestStatus does nothing, so the loading dialog stays
                // open.
                if (bean != null && !TextUtils.isEmpty(bean.requestStatus)) {
                    switch (bean.requestStatus) {
                        case "0":
                            // poll again after a second
                            VerifyFragment.this.handler.sendEmptyMessageDelayed(0, 1000L);
                            // Returning here skips dismissLoading, so the dialog stays up while
                            // polling continues.
                            return;
                        // requestStatus 1 ends polling: status 0 finishes the activity and records
                        // tracking, status 1 clears the field for a new code, and any other status
                        // only closes the dialog.
                        case "1":
                            LoadingDialogUtil.dismissLoading();
                            if (!TextUtils.isEmpty(bean.status)) {
                                if ("0".equals(bean.status)) {
                                    VerifyFragment.this.getActivity().finish();
                                    TrackerEntity entity = TrackerUtil.createEntity(context, "xulu://index.guanjia.com");
                                    entity.areaId = "7";
                                    entity.pageId = UserSession.UserInfo.accountId;
                                    entity.index = "14";
                                    TrackerUtil.track(context, entity);
                                    ClickTracker.onEvent(VerifyFragment.this.getContext(), "credit_verify");
                                }
                                if ("1".equals(bean.status)) {
                                    VerifyFragment.this.mEditTextVerify.getText().clear();
                                    ToastUtil.show("需要再次验证哦");
                                    return;
                                }
                            }
                            return;
                        // Statuses 2 and 3 show the server's message when there is one and then
                        // break to the shared dismissLoading below; 3 also sends the user to step
                        // 2, which needs the activity to be a BasicInfoActivity or the cast
                        // throws.
                        case "2":
                            if (!TextUtils.isEmpty(bean.content)) {
                                ToastUtil.show(bean.content);
                            }
                            break;
                        case "3":
                            if (!TextUtils.isEmpty(bean.content)) {
                                ToastUtil.show(bean.content);
                            }
                            TextViewUtils.jumpToStep((BasicInfoActivity) VerifyFragment.this.getActivity(), 2);
                            break;
                        // An unknown requestStatus returns without dismissing the dialog.
                        default:
                            return;
                    }
                    LoadingDialogUtil.dismissLoading();
                }
            }

            @Override
            public void onSucceed(Context context, UserInfoBean o) {
                handleUserInfo(context, (UserInfoBean) o);
            }

            // A failed request schedules the same one-second retry as a pending reply, so failures
            // keep polling at that interval.
            @Override
            public void onError(String error) {
                VerifyFragment.this.handler.sendEmptyMessageDelayed(0, 1000L);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            // Inflated with a null parent, so the layout params of the XML root are not resolved
            // against container.
            this.rootView = inflater.inflate(R.layout.fragment_credit_verify, null);
        }
        // Binding runs on every call, even when rootView is reused, and must come before initView,
        // which reads the bound views.
        this.unbinder5 = ButterKnife.bind(this, this.rootView);
        initView();
        initData();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Removing pending messages first stops a scheduled poll from running against views that
        // unbind is about to clear.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        this.unbinder5.unbind();
    }

    @OnClick({R.id.btn_next, R.id.left_img})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped here, on top of the binding's own debouncing.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // btn_next submits, left_img closes the activity, and any other ID is ignored.
        int id = view.getId();
        if (id != R.id.btn_next) {
            if (id != R.id.left_img) {
                return;
            }
            getActivity().finish();
            return;
        }
        submitVerify();
    }
}
