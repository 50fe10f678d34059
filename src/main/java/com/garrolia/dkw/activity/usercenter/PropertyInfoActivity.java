/*
 * Shows and edits a user's income and asset profile: a typed income amount, an income-form label
 * picked from a popup, and five yes/no radio pairs. On creation the screen is filled from a
 * serialized UserInformationEntity extra, and only then are the five flag fields seeded from the
 * radio states; after that, radio clicks update those fields directly. The text of the income-form
 * label is itself the selection state. The popup listener sets it, and it is turned back into a
 * code from 1 to 4 just before saving. Tapping the toolbar's right text posts all values to the
 * server and closes the screen on success.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.widget.CustomPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PropertyInfoActivity extends BaseActivity {
    @BindView(R.id.et_income)
    EditText mEtIncome;
    @BindView(R.id.tv_income_shape)
    TextView mTvIncomeShape;
    @BindView(R.id.social_insurance_true)
    RadioButton mSocialInsuranceTrue;
    @BindView(R.id.social_insurance_false)
    RadioButton mSocialInsuranceFalse;
    @BindView(R.id.local_cpf_true)
    RadioButton mLocalCpfTrue;
    @BindView(R.id.local_cpf_false)
    RadioButton mLocalCpfFalse;
    @BindView(R.id.credit_card_true)
    RadioButton mCreditCardTrue;
    @BindView(R.id.credit_card_false)
    RadioButton mCreditCardFalse;
    @BindView(R.id.house_true)
    RadioButton mHouseTrue;
    @BindView(R.id.house_false)
    RadioButton mHouseFalse;
    @BindView(R.id.car_true)
    RadioButton mCarTrue;
    @BindView(R.id.car_false)
    RadioButton mCarFalse;
    /**
     * Each flag holds "1" when its yes radio is selected and "2" otherwise, and these exact codes
     * are sent as request parameters.
     */
    private String socialInsuranceValue;
    private String localCpfValue;
    private String creditCardValue;
    private String houseValue;
    private String carValue;
    /**
     * Code from 1 to 4 for the income-form label, set only by getIncomeSituation; it stays null until
     * the label matches one of the four options.
     */
    private String incomeSituation;
    /**
     * Held so the shared popup click listener can dismiss the window after a choice; replaced each
     * time the label is tapped.
     */
    private CustomPopWindow popWindow;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_info);
        // Binding must come before initData, which reads and writes the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setTitleText(getResources().getString(R.string.profession_info));
        setTitleColor(getResources().getColor(R.color.white));
        setRightText(getResources().getString(R.string.save));
        setToolbarBackground(R.color.color_top_bg);

        Intent intent = getIntent();
        // The screen is filled only when the caller passed an entity; without one, the views start
        // as the layout defines them.
        if (intent.hasExtra("userInformationEntity")) {
            UserInformationEntity userInformationEntity = (UserInformationEntity) intent.
                    getSerializableExtra("userInformationEntity");
            if (userInformationEntity != null) {
                fillFromEntity(userInformationEntity);
                // Puts the cursor after the filled-in income; the trimmed length never exceeds the
                // text length, so the index stays in range.
                mEtIncome.setSelection(mEtIncome.getText().toString().trim().length());
            }
        }
        TextViewUtils.setHintWithSize(this, R.string.input_income, mEtIncome);
        TextViewUtils.setHintWithSize(this, R.string.select_income, mTvIncomeShape);
        // These reads run after fillFromEntity so the flags match any filled-in radio states.
        // setChecked does not fire the click handlers, so onViewClicked alone would miss them. If
        // neither radio of a pair is checked, the flag defaults to "2".
        socialInsuranceValue = mSocialInsuranceTrue.isChecked() ? "1" : "2";
        localCpfValue = mLocalCpfTrue.isChecked() ? "1" : "2";
        creditCardValue = mCreditCardTrue.isChecked() ? "1" : "2";
        houseValue = mHouseTrue.isChecked() ? "1" : "2";
        carValue = mCarTrue.isChecked() ? "1" : "2";
    }

    /**
     * 给控件赋值
     *
     * @param userInfoEntity
     */
    private void fillFromEntity(UserInformationEntity userInfoEntity) {
        // Null or empty entity values are skipped, which leaves the matching view as laid out.
        if (!TextUtils.isEmpty(userInfoEntity.workIncome)) {
            mEtIncome.setText(userInfoEntity.workIncome);
        }

        if (!TextUtils.isEmpty(userInfoEntity.incomeSituation)) {
            String income = userInfoEntity.incomeSituation;
            // Maps codes 1 to 4 to the same strings the popup shows, so getIncomeSituation can map
            // them back; any other code leaves the label unchanged.
            switch (income) {
                case "1":
                    mTvIncomeShape.setText(getResources().getString(R.string.income_money));
                    break;
                case "2":
                    mTvIncomeShape.setText(getResources().getString(R.string.income_card));
                    break;
                case "3":
                    mTvIncomeShape.setText(getResources().getString(R.string.income_parent));
                    break;
                case "4":
                    mTvIncomeShape.setText(getResources().getString(R.string.income_no));
                    break;
            }
        }

        // A value of "1" checks the yes radio, and any other non-empty value, such as "2", checks
        // the no radio; the same rule holds for the four pairs below.
        if (!TextUtils.isEmpty(userInfoEntity.isHostSb)) {
            (userInfoEntity.isHostSb.equals("1") ? mSocialInsuranceTrue : mSocialInsuranceFalse)
                    .setChecked(true);
        }

        if (!TextUtils.isEmpty(userInfoEntity.isHostGjj)) {
            (userInfoEntity.isHostGjj.equals("1") ? mLocalCpfTrue : mLocalCpfFalse)
                    .setChecked(true);
        }

        if (!TextUtils.isEmpty(userInfoEntity.isCredit)) {
            (userInfoEntity.isCredit.equals("1") ? mCreditCardTrue : mCreditCardFalse)
                    .setChecked(true);
        }

        if (!TextUtils.isEmpty(userInfoEntity.isHostHouse)) {
            (userInfoEntity.isHostHouse.equals("1") ? mHouseTrue : mHouseFalse)
                    .setChecked(true);
        }

        if (!TextUtils.isEmpty(userInfoEntity.isHostCar)) {
            (userInfoEntity.isHostCar.equals("1") ? mCarTrue : mCarFalse)
                    .setChecked(true);
        }
    }

    private void showIncomePopup() {
        // A new popup view and window are built on every tap of the label, and popWindow is
        // overwritten with the latest one.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_property_shape, null);
        bindPopupListeners(contentView);
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setContentView(contentView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable2(true)
                .setDimBackground(true)
                .setOutsideTouchable(true)
                .build();
        popWindow.showOnActivity(this);
    }

    private void bindPopupListeners(View contentView) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first closes the popup even when the clicked id matches none of the
                // options.
                if (popWindow != null) {
                    popWindow.dismiss();
                }

                String shape = "";
                switch (view.getId()) {
                    case R.id.tv_money:
                        shape = getResources().getString(R.string.income_money);
                        break;
                    case R.id.tv_card:
                        shape = getResources().getString(R.string.income_card);
                        break;
                    case R.id.tv_parent:
                        shape = getResources().getString(R.string.income_parent);
                        break;
                    case R.id.tv_no:
                        shape = getResources().getString(R.string.income_no);
                        break;
                }
                // The empty check leaves the label unchanged if the clicked view matches none of
                // the four ids.
                if (!TextUtils.isEmpty(shape)) {
                    mTvIncomeShape.setText(shape);
                }
            }
        };
        contentView.findViewById(R.id.tv_money).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_card).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_parent).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_no).setOnClickListener(clickListener);
    }

    /**
     * Converts the label text back into incomeSituation by comparing it with the four option
     * strings; for example, the income_card text gives "2". If the label is empty or matches none,
     * incomeSituation keeps its earlier value. The result is also returned, but save
     * reads the field instead.
     */
    private String getIncomeSituation() {
        String mTvIncome = mTvIncomeShape.getText().toString().trim();

        if (!TextUtils.isEmpty(mTvIncome)) {
            if (TextUtils.equals(mTvIncome, getResources().getString(R.string.income_money))) {
                incomeSituation = "1";
            }
            if (TextUtils.equals(mTvIncome, getResources().getString(R.string.income_card))) {
                incomeSituation = "2";
            }
            if (TextUtils.equals(mTvIncome, getResources().getString(R.string.income_parent))) {
                incomeSituation = "3";
            }
            if (TextUtils.equals(mTvIncome, getResources().getString(R.string.income_no))) {
                incomeSituation = "4";
            }
        }

        return incomeSituation;
    }

    private void save() {

        // Must run first so incomeSituation reflects the current label before it goes into the
        // map.
        getIncomeSituation();
        String mWorkIncome = mEtIncome.getText().toString().trim();
        // The flags are sent as "1"/"2" codes and the income amount as trimmed text, keyed by the
        // account id from UserManager.
        Map<String, String> param = new HashMap<>();
        param.put("accountId", UserManager.getInstance().getAccountId());
        param.put("workIncome", mWorkIncome);
        param.put("incomeSituation", incomeSituation);
        param.put("isHostSb", socialInsuranceValue);
        param.put("isHostGjj", localCpfValue);
        param.put("isCredit", creditCardValue);
        param.put("isHostHouse", houseValue);
        param.put("isHostCar", carValue);
        ApiRequests2.editUserInfo(this, param, new ResponseCallback<JSONObject>() {

            @Override
            public void onFinished(Context context) {

            }

            // Not an override; onSucceed calls it after casting the response to JSONObject. On
            // success it shows a toast and closes the screen.
            public void handleSuccess(Context context, JSONObject json) {
                ToastUtil.showPrimary(getResources().getString(R.string.save_success));
                finish();
            }

            @Override
            public void onError(Context context, String errorMsg) {
                // On failure the server message is shown and the screen stays open, so the user
                // can save again.
                ToastUtil.showPrimary(errorMsg);
            }

            @Override
            public void onSucceed(Context context, JSONObject json) {
                handleSuccess(context, (JSONObject) json);
            }
        });
    }

    /**
     * One handler for all bound clicks: the toolbar's right text saves, the income-form label
     * opens the popup, and each radio sets its flag to "1" for yes or "2" for no.
     */
    @OnClick({R.id.tv_income_shape, R.id.social_insurance_true, R.id.social_insurance_false,
            R.id.local_cpf_true, R.id.local_cpf_false, R.id.credit_card_true,
            R.id.credit_card_false, R.id.house_true, R.id.house_false, R.id.car_true, R.id.car_false,
            R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                save();
                break;
            case R.id.tv_income_shape:
                showIncomePopup();
                break;
            case R.id.social_insurance_true:
                socialInsuranceValue = "1";
                break;
            case R.id.social_insurance_false:
                socialInsuranceValue = "2";
                break;
            case R.id.local_cpf_true:
                localCpfValue = "1";
                break;
            case R.id.local_cpf_false:
                localCpfValue = "2";
                break;
            case R.id.credit_card_true:
                creditCardValue = "1";
                break;
            case R.id.credit_card_false:
                creditCardValue = "2";
                break;
            case R.id.house_true:
                houseValue = "1";
                break;
            case R.id.house_false:
                houseValue = "2";
                break;
            case R.id.car_true:
                carValue = "1";
                break;
            case R.id.car_false:
                carValue = "2";
                break;
        }
    }
}
