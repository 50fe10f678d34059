/*
 * Shows the current account's profile as four cards (basic, education, work, assets) plus a
 * completion ring, all loaded from the server. onCreate styles the title bar and cards, shows the
 * loading view and starts the request in loadData, and onResume starts the same request
 * again. A successful response is stored in userInfo, and showUserInfo then fills the cards.
 * An error replaces the loading area with a no-network or empty page whose refresh button restarts
 * the request. Clicks open one editor screen per card with userInfo as an extra, or, for the
 * select button, a web page chosen by openMatchPage.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.views.RoundProgressBar;
import android.util.Log;

/**
 * Description:个人资料
 */
public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.tv_profess)
    TextView mTvProfess;
    @BindView(R.id.tv_marriage)
    TextView mTvMarriage;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_educational)
    TextView mTvEducational;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_work_date)
    TextView mTvWorkDate;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_company_address)
    TextView mTvCompanyAddress;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_income_shape)
    TextView mTvIncomeShape;
    @BindView(R.id.tv_social_security)
    TextView mTvSocialSecurity;
    @BindView(R.id.tv_reserved_funds)
    TextView mTvReservedFunds;
    @BindView(R.id.tv_credit_card)
    TextView mTvCreditCard;
    @BindView(R.id.tv_house_property)
    TextView mTvHouseProperty;
    @BindView(R.id.tv_car_property)
    TextView mTvCarProperty;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar mBarRoundProgressBar;
    @BindView(R.id.basic_info)
    LinearLayout basic_info;
    @BindView(R.id.base_info_no)
    LinearLayout base_info_no;
    @BindView(R.id.education_info)
    LinearLayout education_info;
    @BindView(R.id.education_info_no)
    LinearLayout education_info_no;
    @BindView(R.id.profession_info)
    LinearLayout profession_info;
    @BindView(R.id.profession_info_no)
    LinearLayout profession_info_no;
    @BindView(R.id.property_info)
    LinearLayout property_info;
    @BindView(R.id.property_info_no)
    LinearLayout property_info_no;
    @BindView(R.id.line_goto_chose)
    LinearLayout line_goto_chose;

    /**
     * Last profile received from the server, and null until the first successful response. So
     * onViewClicked may pass null to an editor, and openMatchPage treats null the same as a
     * missing accountLabel.
     */
    private UserInformationEntity userInfo;
    /**
     * Passed unchanged to every showLoading, showNoNetwork and showEmpty call; nothing in this
     * class changes it.
     */
    private int loadState = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // Binding must happen before initView, which reads the bound card layouts; before
        // this call those fields are still null.
        ButterKnife.bind(this);
        initView();
        // The loading view covers R.id.loading_lin until hideLoading runs in the request's
        // onFinished callback.
        showLoading(R.id.loading_lin, loadState);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and on every return to the foreground, so the
        // profile is fetched again each time, for example after an editor screen closes, and the
        // cards show the newest data.
        loadData();
    }

    private void initView() {
        // Styles the title bar and all eight card layouts, both the filled and the placeholder
        // variant of each card, because which one is visible is decided only after loading.
        setTitleText(getResources().getString(R.string.person_data));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        applyCardShadow(basic_info);
        applyCardShadow(base_info_no);
        applyCardShadow(education_info);
        applyCardShadow(education_info_no);
        applyCardShadow(profession_info);
        applyCardShadow(profession_info_no);
        applyCardShadow(property_info);
        applyCardShadow(property_info_no);
    }

    //给卡片设置阴影背景
    private void applyCardShadow(View view) {
        // Every size is given in dp and converted to pixels through dip2px with the view's own
        // context, so the result scales with screen density.
        Context context = view.getContext();
        CanShadowDrawable.Builder.on(view)
                .radius(ClickUtil.dip2px(context, 6.0F))
                .shadowColor(Color.parseColor("#15000000"))
                .shadowDy(ClickUtil.dip2px(context, 1.0F))
                .shadowRange(ClickUtil.dip2px(context, 5.0F))
                .offsetBottom(ClickUtil.dip2px(context, 5.0F))
                .offsetLeft((float) ClickUtil.dip2px(context, 4.0F))
                .offsetRight(ClickUtil.dip2px(context, 4.0F))
                .offsetTop(ClickUtil.dip2px(context, 0.0F))
                .create();
    }

    private void loadData() {
        // Requests the profile for the account id held by UserManager. onFinished hides the
        // loading view, onSucceed stores the data, and the two-string onError picks which page
        // replaces the loading area.
        ApiRequests2.getUserInfo(this, UserManager.getInstance().getAccountId(), new ResponseCallback<UserInformationEntity>() {
            @Override
            public void onFinished(Context ctx) {
                hideLoading();
            }

            @Override
            public void onError(Context ctx, String errorMsg) {
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // Code "10002" together with no available network shows the no-network page. Any
                // other code, or 10002 while the network is up, shows the empty page. Both pages
                // get refreshListener so their button can retry.
                if (errorCode.equals("10002") && !NetworkUtil.isNetworkAvailable(PersonalInformationActivity.this)) {
                    showNoNetwork(R.id.loading_lin, refreshListener, loadState);
                } else {
                    showEmpty(R.id.loading_lin, refreshListener, loadState);
                }
            }

            @Override
            public void onSucceed(Context ctx, UserInformationEntity result) {
                handleUserInfo(ctx, (UserInformationEntity) result);
            }

            private void handleUserInfo(Context mCtx, UserInformationEntity data) {
                // A null result is ignored: userInfo keeps its previous value and the cards are
                // not redrawn.
                if (data != null) {
                    // Must be stored before showUserInfo runs, because that method reads only
                    // this field.
                    userInfo = data;
                    showUserInfo();
                }
            }
        });
    }

    /**
     * Only a view with id refresh_btn triggers a retry; it shows the loading view again and
     * repeats the request.
     */
    View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.refresh_btn) {
                showLoading(R.id.loading_lin, loadState);
                loadData();
            }
        }
    };

    private void showUserInfo() {
        //设置进度条
        if (!TextUtils.isEmpty(userInfo.percent)) {
            // percent is a decimal string, so for example "60" becomes progress 60.
            mBarRoundProgressBar.setProgress(Integer.valueOf(userInfo.percent));
        }
        //立即设置
        if (TextUtils.equals(userInfo.percent, "0")) {
            // A percent of exactly "0" hides the select row; any other value shows it.
            line_goto_chose.setVisibility(View.GONE);
        } else {
            line_goto_chose.setVisibility(View.VISIBLE);
        }
        //基本信息
        if (TextUtils.isEmpty(userInfo.accountName)
                && TextUtils.isEmpty(userInfo.idCode)
                && TextUtils.isEmpty(userInfo.accountLabel)
                && TextUtils.isEmpty(userInfo.ifMarriage)
                && TextUtils.isEmpty(userInfo.email)) {
            basic_info.setVisibility(View.GONE);
            base_info_no.setVisibility(View.VISIBLE);
        } else {
            basic_info.setVisibility(View.VISIBLE);
            base_info_no.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(userInfo.accountName)) {
                mTvName.setText(userInfo.accountName);
            }
            if (!TextUtils.isEmpty(userInfo.idCode)) {
                mTvIdCard.setText(userInfo.idCode);
            }
            if (!TextUtils.isEmpty(userInfo.accountLabel)) {
                mTvProfess.setText(userInfo.accountLabel);
            }
            // Any value other than "1" shows as unmarried, including an empty value when another
            // basic field is set.
            if (TextUtils.equals(userInfo.ifMarriage, "1")) {
                mTvMarriage.setText(getResources().getString(R.string.txt_married));
            } else {
                mTvMarriage.setText(getResources().getString(R.string.txt_unmarried));
            }
            if (!TextUtils.isEmpty(userInfo.email)) {
                mTvEmail.setText(userInfo.email);
            }
        }
        //学历信息
        if (TextUtils.isEmpty(userInfo.education) && TextUtils.isEmpty(userInfo.schoolName)) {
            education_info.setVisibility(View.GONE);
            education_info_no.setVisibility(View.VISIBLE);
        } else {
            // The card shows if at least one of the two fields is set. For example, with only
            // schoolName set the card shows the school and leaves mTvEducational as it was.
            education_info.setVisibility(View.VISIBLE);
            education_info_no.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(userInfo.education)) {
                mTvEducational.setText(userInfo.education);

            }
            if (!TextUtils.isEmpty(userInfo.schoolName)) {
                mTvSchool.setText(userInfo.schoolName);

            }
        }
        //工作信息
        if (TextUtils.isEmpty(userInfo.workAge)
                && TextUtils.isEmpty(userInfo.companyName)
                && TextUtils.isEmpty(userInfo.workAddress)) {
            profession_info.setVisibility(View.GONE);
            profession_info_no.setVisibility(View.VISIBLE);
        } else {
            profession_info.setVisibility(View.VISIBLE);
            profession_info_no.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.workAge)) {
                mTvWorkDate.setText(userInfo.workAge);
            }
            if (!TextUtils.isEmpty(userInfo.companyName)) {
                mTvCompanyName.setText(userInfo.companyName);
            }
            if (!TextUtils.isEmpty(userInfo.workAddress)) {
                mTvCompanyAddress.setText(userInfo.workAddress);
            }
        }
        //资产信息
        if (TextUtils.isEmpty(userInfo.workIncome)
                && TextUtils.isEmpty(userInfo.incomeSituation)
                && TextUtils.isEmpty(userInfo.isHostSb)
                && TextUtils.isEmpty(userInfo.isHostGjj)
                && TextUtils.isEmpty(userInfo.isCredit)
                && TextUtils.isEmpty(userInfo.isHostHouse)
                && TextUtils.isEmpty(userInfo.isHostCar)) {
            property_info.setVisibility(View.GONE);
            property_info_no.setVisibility(View.VISIBLE);
        } else {
            property_info.setVisibility(View.VISIBLE);
            property_info_no.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.workIncome)) {
                mTvIncome.setText(userInfo.workIncome);
            }
            if (!TextUtils.isEmpty(userInfo.incomeSituation)) {
                // Codes "1" to "4" each pick one of four income-form strings; any other value
                // leaves mTvIncomeShape unchanged.
                switch (userInfo.incomeSituation) {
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
            if (!TextUtils.isEmpty(userInfo.isHostSb)) {
                // Each yes/no flag here shows its "have" string only for "1". Any other non-empty
                // value, such as "0", shows the "no" string, and an empty flag leaves the text
                // unchanged.
                if (userInfo.isHostSb.equals("1")) {
                    mTvSocialSecurity.setText(getResources().getString(R.string.text_haved_hostsb));
                } else {
                    mTvSocialSecurity.setText(getResources().getString(R.string.text_no_hostsb));
                }
            }
            if (!TextUtils.isEmpty(userInfo.isHostGjj)) {
                if (userInfo.isHostGjj.equals("1")) {
                    mTvReservedFunds.setText(getResources().getString(R.string.text_haved_hostgjj));
                } else {
                    mTvReservedFunds.setText(getResources().getString(R.string.text_no_hostgjj));
                }
            }
            if (!TextUtils.isEmpty(userInfo.isCredit)) {
                if (userInfo.isCredit.equals("1")) {
                    mTvCreditCard.setText(getResources().getString(R.string.text_haved_credit));
                } else {
                    mTvCreditCard.setText(getResources().getString(R.string.text_not_credit));
                }
            }
            if (!TextUtils.isEmpty(userInfo.isHostHouse)) {
                if (userInfo.isHostHouse.equals("1")) {
                    mTvHouseProperty.setText(getResources().getString(R.string.text_fame_hava_hosthouse));
                } else {
                    mTvHouseProperty.setText(getResources().getString(R.string.text_fame_no_hosthouse));
                }
            }
            if (!TextUtils.isEmpty(userInfo.isHostCar)) {
                if (userInfo.isHostCar.equals("1")) {
                    mTvCarProperty.setText(getResources().getString(R.string.text_fame_hava_car));
                } else {
                    mTvCarProperty.setText(getResources().getString(R.string.text_fame_no_car));
                }
            }
        }
    }


    /**
     * 打开资料匹配页面，未登录时先去登录
     */
    private void openMatchPage() {
        // Without a token the user is sent to login. With a token, identityUrl opens when no
        // profile or no accountLabel is known yet, and loanMatchUrl opens otherwise, each with the
        // account id appended.
        String identityUrl = ServerConfig.identityUrl;
        String loanMatchUrl = ServerConfig.loanMatchUrl;
        // An empty token counts as not logged in, and only the login navigation happens.
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            DialogHelper.navigateToLogin((Context) this, (ActivityCallbacks) null);
        } else {
            if (userInfo == null || TextUtils.isEmpty(userInfo.accountLabel)) {
                if (!identityUrl.contains("?accountId=")) {
                    // Appending changes only the local string, so ServerConfig.identityUrl keeps
                    // its configured value and each click builds the query from it again: base +
                    // "?accountId=" + id.
                    identityUrl = identityUrl + "?accountId=" + UserManager.getInstance().getAccountId();
                    AppUtils.openUrl(this, identityUrl);
                }
            } else {
                if (!loanMatchUrl.contains("?accountId=")) {
                    // The result has the form base + "?detailType=2&accountId=" + account id,
                    // built from the unchanged ServerConfig value.
                    loanMatchUrl = loanMatchUrl + "?detailType=2" + "&accountId=" + UserManager.getInstance().getAccountId();
                    AppUtils.openUrl(this, loanMatchUrl);
                    Log.d("qwer", loanMatchUrl);
                }
            }
        }

    }

    @Override
    protected void applyStatusBarColor() {
        // The status bar uses the same colour resource as the toolbar background set in
        // initView.
        StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * A card's editor link and its empty placeholder lead to the same editor screen; tv_goSelect
     * calls openMatchPage instead.
     */
    @OnClick({R.id.tv_basic_editor, R.id.tv_education_editor, R.id.tv_work_editor, R.id.tv_income_editor, R.id.tv_goSelect, R.id.base_info_no, R.id.education_info_no, R.id.profession_info_no, R.id.property_info_no})
    public void onViewClicked(View view) {
        Class<?> clazz = null;
        Intent intent = new Intent();
        // userInfo is attached before the id is checked, so it is added even for tv_goSelect,
        // where no intent is started. It may be null before the first successful load.
        intent.putExtra("userInformationEntity", userInfo);
        switch (view.getId()) {
            case R.id.tv_basic_editor:
            case R.id.base_info_no:
                clazz = BasicInfoActivity.class;
                break;
            case R.id.education_info_no:
            case R.id.tv_education_editor:
                clazz = EducationInfoActivity.class;
                break;
            case R.id.profession_info_no:
            case R.id.tv_work_editor:
                clazz = ProfessionInfoActivity.class;
                break;
            case R.id.property_info_no:
            case R.id.tv_income_editor:
                clazz = PropertyInfoActivity.class;
                break;
            case R.id.tv_goSelect:
                openMatchPage();
                break;
        }
        // Only the editor cases set clazz; tv_goSelect leaves it null, so no activity is started
        // here.
        if (clazz != null) {
            intent.setClass(this, clazz);
            startActivity(intent);
        }
    }
}
