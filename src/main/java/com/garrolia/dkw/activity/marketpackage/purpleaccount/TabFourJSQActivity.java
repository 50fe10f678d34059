/*
 * Presents a loan calculator form with amount, term and rate inputs and two mutually exclusive
 * option tabs, mTvXi and mTvJin. onCreate binds the views and reads the "mIsBussiness" intent
 * extra, which picks the prefilled rate and the title. It then sizes a top spacer to the status
 * bar height and wires the listeners. The tab clicks flip the xiSelected/jinSelected pair and
 * repaint both tabs through updateTabColors. The action button checks that the three inputs are
 * non-blank, then either toasts the first missing one or hands the trimmed strings and a mode of 1
 * or 2 to CalculateResultActivity.start.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.CalculateResultActivity;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.DividerTextView;
import com.garrolia.dkw.widget.radius.RadiusTextView;

public class TabFourJSQActivity extends AppCompatActivity {

    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.yellow_examine_ability_tv_money_title)
    DividerTextView mYellowExamineAbilityTvMoneyTitle;
    @BindView(R.id.yellow_examine_ability_tv_money)
    EditText mEtMoney;
    @BindView(R.id.yellow_examine_ability_tv_limit_title)
    DividerTextView mYellowExamineAbilityTvLimitTitle;
    @BindView(R.id.yellow_examine_ability_tv_limit)
    EditText mEtLimit;
    @BindView(R.id.yellow_examine_ability_tv_rate_title)
    DividerTextView mYellowExamineAbilityTvRateTitle;
    @BindView(R.id.yellow_examine_ability_tv_rate)
    EditText mEtRate;
    @BindView(R.id.yellow_examine_ability_tv_way_title)
    DividerTextView mYellowExamineAbilityTvWayTitle;
    @BindView(R.id.yellow_examine_ability_tv_xi)
    TextView mTvXi;
    @BindView(R.id.yellow_examine_ability_tv_jin)
    TextView mTvJin;
    @BindView(R.id.yellow_examine_ability_tv_action)
    RadiusTextView mTvAction;
    @BindView(R.id.ly_top)
    RelativeLayout mLyTop;

    /**
     * xiSelected and jinSelected are kept opposite by both tab click handlers, starting with mTvXi
     * selected; the mode passed on submit reads only jinSelected.
     */
    private boolean xiSelected = true;
    private boolean jinSelected = false;
    /**
     * Read once from the launching intent in onCreate; it stays false when the extra is absent,
     * which selects the second title and rate.
     */
    private boolean isBusiness = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_tabfour_jsq);
        // Binding must come before any use of the annotated fields; until it runs they are null
        // and the calls below would throw NullPointerException.
        ButterKnife.bind(this);
        // Callers must use this exact key spelling, or the default false applies.
        isBusiness = getIntent().getBooleanExtra("mIsBussiness", false);
        initStatusBar();
        mTopView.setVisibility(View.VISIBLE);
        int statusBarHeight;
        statusBarHeight = ClickUtil.getStatusBarHeight(this);
        // The spacer gets the full screen width from UserSession.screenWidth and exactly the
        // status bar height. The params type assumes mTopView's parent is a ConstraintLayout.
        ConstraintLayout.LayoutParams mParams = new ConstraintLayout.LayoutParams(UserSession.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(mParams);
        // initData relies on isBusiness already being read above; reading the extra after this
        // call would always show the false-branch values.
        initData();
        initListeners();
    }

    protected void initStatusBar() {
        StatusBarUtil.setColor(this, 0, null);
    }

    private void initData() {
        showRateAndTitle();
        updateTabColors();
    }

    /**
     * When isBusiness is true, the rate field gets "4.9" and the title reads commercial loan;
     * otherwise it gets "3.25" and the title reads provident fund loan. The user can still edit
     * the rate before submitting.
     */
    private void showRateAndTitle(){
        if(isBusiness){
            mEtRate.setText("4.9");
            mTvTitle.setText("商业贷款");
        }else{
            mEtRate.setText("3.25");
            mTvTitle.setText("公积金贷款");
        }
    }

    private void initListeners() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiSelected = true;
                jinSelected = false;
                updateTabColors();
            }
        });
        mTvJin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiSelected = false;
                jinSelected = true;
                updateTabColors();
            }
        });
        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order amount, term, rate, so only the first blank field is
                // reported; for example, an empty amount and an empty rate toast only the amount
                // message. Because of trim, whitespace-only input counts as blank.
                String errorMsg = "";
                if (TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
                    errorMsg = "贷款金额不能为空";
                } else if (TextUtils.isEmpty(mEtLimit.getText().toString().trim())) {
                    errorMsg = "贷款年限不能为空";
                } else if (TextUtils.isEmpty(mEtRate.getText().toString().trim())) {
                    errorMsg = "贷款利率不能为空";
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showPrimary(errorMsg);
                } else {
                    // The mode is 2 when mTvJin is selected and 1 otherwise. The values are passed
                    // as trimmed strings with no numeric parsing here.
                    CalculateResultActivity.start(TabFourJSQActivity.this, jinSelected ? 2 : 1,
                                                  mEtMoney.getText().toString().trim(),
                                                  mEtLimit.getText().toString().trim(),
                                                  mEtRate.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Each tab is painted from its own flag: white text on its "true" drawable when selected and
     * black text on its "false" drawable otherwise, using the left drawables for mTvXi and the
     * right ones for mTvJin.
     */
    private void updateTabColors() {
        if (xiSelected) {
            mTvXi.setTextColor(getResources().getColor(R.color.white));
            mTvXi.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_left_true);
        } else {
            mTvXi.setTextColor(getResources().getColor(R.color.color_black));
            mTvXi.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_left_false);
        }
        if (jinSelected) {
            mTvJin.setTextColor(getResources().getColor(R.color.white));
            mTvJin.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_right_true);
        } else {
            mTvJin.setTextColor(getResources().getColor(R.color.color_black));
            mTvJin.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_right_false);
        }
    }
}
