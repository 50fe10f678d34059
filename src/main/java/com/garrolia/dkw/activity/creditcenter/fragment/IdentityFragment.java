/*
 * Collects the user's real name and identity-card number for the credit flow. onCreateView
 * inflates the layout once and binds it. It registers validation patterns on the next button and
 * requests any saved details, which then fill the two fields. Pressing next reads both fields and
 * posts them with the account id from UserSession. On success, the host activity, which must be a
 * BasicInfoActivity, is given step 2, and a tracking record and a click event are saved; the back
 * image finishes the host activity.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.garrolia.dkw.entity.CreditEvaluatingStateBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics.ClickTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.ProgressDialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份验证
 */
public class IdentityFragment extends CommonFragment {

    @BindView(R.id.image_top_bg)
    ImageView imgBg;
    @BindView(R.id.checkbox_identity_verify)
    CheckBox mCheckboxIdentityVerify;
    @BindView(R.id.editText_realName)
    EditText mEditTextRealName;
    @BindView(R.id.editText_id_card_num)
    EditText mEditTextIdCardNum;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    /**
     * Set on every onCreateView and released in onDestroyView, so bound views are null outside
     * that span.
     */
    Unbinder unbinder3;

    private String realName;
    private String idCardNum;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and reused when the fragment's view is recreated.
        // Binding, initView and initData still run each time, so the load request is repeated too.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_identity_verify, null);
        }
        unbinder3 = ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder3.unbind();
    }

    /**
     * 设置顶部图片尺寸和输入校验规则
     */
    private void initView() {
        // Scales the banner to the screen width at a 438:1125 height ratio. For a width of 1080
        // px, 1080 * 438 / 1125 = 420.48, which the cast cuts down to 420 px.
        int height = (int) (UserSession.screenWidth*438.0F/1125.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UserSession.screenWidth,height);
        imgBg.setLayoutParams(params);
        mCheckboxIdentityVerify.setChecked(true);
        // Registers both fields with patterns on the next button. The name must be one or more
        // characters in the range U+4E00 to U+9FA5. The id number must be 18 characters: a
        // non-zero digit and five more, a year starting 18, 19, 2x or 3x, a month 01 to 12, a day,
        // three digits, and a final digit or X.
        mBtnNext.addTarget(mEditTextRealName,"^([\\u4e00-\\u9fa5])+$")
                .addTarget(mEditTextIdCardNum,"^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");
    }

    /**
     * 加载已填写的信息并把光标移到末尾
     */
    private void initData() {
        loadIdentity();//加载已输入的信息
        saveInput();
        // saveInput reads whatever text the fields hold when it runs, so the cursor goes to the
        // end of that text. When the load callback fills a field, it moves that field's cursor
        // again.
        mEditTextRealName.setSelection(realName.length());
        mEditTextIdCardNum.setSelection(idCardNum.length());
    }

    private void saveInput() {
        realName = mEditTextRealName.getText().toString().trim();
        idCardNum = mEditTextIdCardNum.getText().toString().trim();
    }

    /**
     * 提交身份认证信息
     */
    private void submitIdentity() {
        // The fields are read again at submit time, so the current text is what gets sent.
        saveInput();

        ProgressDialogUtil.showProgress(getContext(),"正在保存...");
        Map<String, String> params = new HashMap<>(4);
        params.put("accountId", UserSession.UserInfo.accountId);//用户ID
        params.put("idCode", idCardNum);//身份证号
        params.put("accountName", realName);//账户名称
        ApiRequests2.getPersonalDataStep(getContext(), params, new ResponseCallback<UserInfoBean>() {

            @Override
            public void onSucceed(Context context, UserInfoBean data) {
                handleSuccess(context, data);
            }

            public void handleSuccess(Context context, UserInfoBean data) {
                ProgressDialogUtil.dismissProgress();
                // The cast requires the fragment to be hosted by BasicInfoActivity; showStep is
                // handed step 2 after a successful save.
                TextViewUtils.showStep((BasicInfoActivity) getActivity(), 2);

                TrackerEntity entity = TrackerUtil.createEntity(context, "app://index.tracker.example");
                entity.areaId = "7";
                entity.pageId = UserSession.UserInfo.accountId;
                entity.index = "13";
                TrackerUtil.saveEntity(context, entity);
                ClickTracker.trackClick(getContext(), "credit_identity");
            }

            @Override
            public void onFinished(Context context) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(Context context, String error) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(error);
            }
        });
    }

    private void loadIdentity() {
        Map<String, String> params = new HashMap<>(1);
        params.put("accountId", UserSession.UserInfo.accountId);//用户ID
        ApiRequests2.getPersonalInfo(getContext(), params, new ResponseCallback<CreditEvaluatingStateBean>() {

            @Override
            public void onSucceed(Context context, CreditEvaluatingStateBean data) {
                handleSuccess(context, data);
            }

            public void handleSuccess(Context context, CreditEvaluatingStateBean data) {
                // Nothing is filled when no saved detail comes back. Each field is overwritten
                // only when its saved value is non-empty, so a partial record leaves the other
                // field as it was.
                if (data == null || data.accountDetailInfo == null) return;
                if (!TextUtils.isEmpty(data.accountDetailInfo.accountName)) {
                    mEditTextRealName.setText(data.accountDetailInfo.accountName);
                    mEditTextRealName.setSelection(mEditTextRealName.getText().length());
                }
                if (!TextUtils.isEmpty(data.accountDetailInfo.idCode)) {
                    mEditTextIdCardNum.setText(data.accountDetailInfo.idCode);
                    mEditTextIdCardNum.setSelection(mEditTextIdCardNum.getText().length());
                }
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onError(Context context, String error) {
                // A load failure only shows the message, and the fields keep their current text.
                ToastUtil.showPrimary(error);
            }
        });
    }

    @OnClick({R.id.btn_next, R.id.left_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Taps that ClickUtil.isFastClick reports as too fast are dropped here, on top of
                // the binding's own debouncing.
                if (ClickUtil.isFastClick()) return;
                submitIdentity();
                break;
            case R.id.left_img:
                getActivity().finish();
                break;
        }
    }
}
