/*
 * Drives a credit evaluation screen: each time the activity resumes, it checks for a logged-in
 * account, fetches a status record and, depending on its jxlStatus, shows either a guide page or a
 * full report. The full report path starts a report request and a two-item recommended product
 * request in parallel. The report callback fills four detail sections, a paged phone bill viewer
 * and a five-axis radar chart. It then rebuilds a four-cell grid from the state strings it stored
 * in fields. bindDetail writes the state fields, phoneCount and userPhoneInfos, and the grid
 * builder and the page listener read them. showRadar must run before updateRadar, because only
 * showRadar looks up radarView, radarOutline and resultButton.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.NoListView.NoListView;
import com.app.commonlibrary.views.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.creditcenter.adapter.CreditEvaluatingAdapter;
import com.garrolia.dkw.activity.creditcenter.adapter.CreditRecommendProductAdapter;
import com.garrolia.dkw.activity.creditcenter.radarview.RadarData;
import com.garrolia.dkw.activity.creditcenter.radarview.RadarView;
import com.garrolia.dkw.activity.creditcenter.radarview.util.AnimeUtil;
import com.garrolia.dkw.activity.creditcenter.wordjump.TypewriterBuilder;
import com.garrolia.dkw.adapter.PhoneBillAdapter;
import com.garrolia.dkw.entity.CreditEvaluatingBean;
import com.garrolia.dkw.entity.CreditEvaluatingDetailBean;
import com.garrolia.dkw.entity.CreditEvaluatingStateBean;
import com.garrolia.dkw.entity.RecommendProductBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.ResourceUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.views.ViewPagerEx;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @useful 信用评测
 */

public class EvaluatingActivity extends BaseActivity {
    /**
     * mRootDetail and mRootGridView are always toggled in opposite directions: a grid item click
     * shows the detail and hides the grid, and retract_report in onViewClicked does the reverse.
     */
    @BindView(R.id.root_detail)
    LinearLayout mRootDetail;

    @BindView(R.id.root_gridView)
    LinearLayout mRootGridView;
    @BindView(R.id.grid_view)
    GridView mGridView;

    /**
     * Pages holding one phone bill entry each. The arrow clicks in onViewClicked change the
     * current item through currentPage.
     */
    @BindView(R.id.phone_viewpager)
    ViewPagerEx mViewPagerPhone;
    /**
     * The same views are looked up again into arrowLeft and arrowRight in initView, and the
     * code updates only those fields.
     */
    @BindView(R.id.image_change_left)
    ImageView mImageChangeLeft;
    @BindView(R.id.image_change_right)
    ImageView mImageChangeRight;

    @BindView(R.id.textView_phone_state)
    TextView mTextViewPhoneState;
    @BindView(R.id.textView_phone_month)
    TextView mTextViewPhoneMonth;
    @BindView(R.id.textView_phone_evaluating)
    TextView mTextViewPhoneEvaluating;
    @BindView(R.id.textView_phone_unscramble)
    TextView mTextViewPhoneUnscramble;
    @BindView(R.id.textView_phone_unscramble_detail)
    TextView mTextViewPhoneUnscrambleDetail;

    @BindView(R.id.textView_register_state)
    TextView mTextViewRegisterState;
    @BindView(R.id.textView_register_info_num)
    TextView mTextViewRegisterInfoNum;
    @BindView(R.id.textView_register_evaluating)
    TextView mTextViewRegisterEvaluating;
    @BindView(R.id.textView_register_num)
    TextView mTextViewRegisterNum;
    @BindView(R.id.textView_register_unscramble)
    TextView mTextViewRegisterUnscramble;
    @BindView(R.id.textView_register_unscramble_detail)
    TextView mTextViewRegisterUnscrambleDetail;

    @BindView(R.id.textView_contact_state)
    TextView mTextViewContactState;
    @BindView(R.id.textView_contact_evaluating)
    TextView mTextViewContactEvaluating;
    @BindView(R.id.textView_contact_direct_num)
    TextView mTextViewContactDirectNum;
    @BindView(R.id.textView_contact_indirect_num)
    TextView mTextViewContactIndirectNum;
    @BindView(R.id.textView_contact_unscramble)
    TextView mTextViewContactUnscramble;
    @BindView(R.id.textView_contact_unscramble_detail)
    TextView mTextViewContactUnscrambleDetail;

    @BindView(R.id.textView_info_state)
    TextView mTextViewInfoState;
    @BindView(R.id.textView_info_evaluating)
    TextView mTextViewInfoEvaluating;
    @BindView(R.id.textView_info_phone_num)
    TextView mTextViewInfoPhoneNum;
    @BindView(R.id.textView_info_id_card_num)
    TextView mTextViewInfoIdCardNum;
    @BindView(R.id.textView_info_unscramble)
    TextView mTextViewInfoUnscramble;
    @BindView(R.id.textView_info_unscramble_detail)
    TextView mTextViewInfoUnscrambleDetail;
    /**
     * Bound in onCreate and again in every onResume; unbound in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Refilled with exactly four beans on every updateEvaluatingGrid call and then handed to
     * evaluatingAdapter.
     */
    private List<CreditEvaluatingBean> evaluatingList = new ArrayList<>();
    private CreditEvaluatingAdapter evaluatingAdapter;

    private NoListView noListView;
    private TextView loadMoreButton, productTitle, productTip, resultButton, resultContent;
    private CreditRecommendProductAdapter productAdapter;
    private RadarView radarView;
    private LinearLayout radarOutline;
    private RelativeLayout guiderLayout, realityLayout;
    private ImageView catGif, lookDetail, issueImage, arrowLeft, arrowRight;
    private TextView waitingText;
    private LinearLayout shenheLayout;
    /**
     * Null means no blink animation is running. onPause and onDestroy cancel it and null it, so
     * the next showWaiting call with a non-"2" state builds a fresh one.
     */
    private ObjectAnimator blinkAnimator;
    private PhoneBillAdapter phoneBillAdapter;
    /**
     * Mirrors the last position passed to onPageSelected. The arrow handlers step from it by one.
     */
    private int currentPage;
    /**
     * Each of the four states starts as STATE_NO, so updateEvaluatingGrid has a value for every
     * cell even if the report request fails. bindDetail overwrites them, using "5" when the server
     * field is empty.
     */
    private String phoneState = STATE_NO;
    private String registerState = STATE_NO;
    private String blacklistState = STATE_NO;
    private String shareState = STATE_NO;
    /**
     * Holds the four states in the fixed order phone, register, blacklist, share. That order must
     * match iconResIds and the credit_evaluating_name array.
     */
    private List<String> stateList = new ArrayList<>();
    /**
     * Index 0 to 3 pairs with stateList and the name array in updateEvaluatingGrid, so reordering
     * one requires reordering all three.
     */
    private int[] iconResIds = new int[]{R.drawable.credit_phone, R.drawable.credit_register,
            R.drawable.credit_contact, R.drawable.credit_info};
    private final static String STATE_NO = "5";
    /**
     * Passed to showWaiting by the jxlStatus "2" branch. showWaiting compares it against the
     * literal "2" to choose the reviewing layout.
     */
    private final static String STATE_YES_SURE = "2";
    /**
     * Number of phone bill pages. A value of 0 or 1 makes onPageSelected disable both arrows.
     */
    private int phoneCount = 0;
    /**
     * Replaced by the server list in bindDetail. onPageSelected indexes it by page position to
     * show each page's month.
     */
    private List<CreditEvaluatingDetailBean.UserPhoneInfoBean> userPhoneInfos = new ArrayList<>();

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate only builds views and shows the loading layer. The data requests start in
        // onResume, so they run again every time the screen returns to the foreground.
        setContentView(R.layout.activity_out_evaluating);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        ImageView backImage = (ImageView) findViewById(R.id.left_img);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backImage.getLayoutParams();
        // Pushes the back button down by the status bar height that ClickUtil reports.
        lp.topMargin = ClickUtil.getStatusBarHeight(this);
        backImage.setLayoutParams(lp);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        guiderLayout = (RelativeLayout) findViewById(R.id.guider);
        realityLayout = (RelativeLayout) findViewById(R.id.realityRelativeout);
        issueImage = (ImageView) findViewById(R.id.image_evaluating_issue);
        lookDetail = (ImageView) findViewById(R.id.lookDetail);

        // Keeps the pager at a fixed 702:145 aspect over the screen width minus 48 px. For
        // example, a width of 1080 gives (1032 × 145 / 702) ≈ 213.16, which the int cast truncates
        // to 213.
        int viewPagerHeight = (int) ((UserSession.screenWidth - 48) * 145.0F / 702.0F);
        LinearLayout.LayoutParams vlps = new LinearLayout.LayoutParams(UserSession.screenWidth, viewPagerHeight);
        mViewPagerPhone.setLayoutParams(vlps);

        arrowRight = (ImageView) findViewById(R.id.image_change_right);
        arrowLeft = (ImageView) findViewById(R.id.image_change_left);

        noListView = (NoListView) findViewById(R.id.noListView);
        noListView.setFocusable(false);
        mGridView.setFocusable(false);
        loadMoreButton = (TextView) findViewById(R.id.loadMoreLoanBtn);
        productTitle = (TextView) findViewById(R.id.textView_product);
        productTip = (TextView) findViewById(R.id.textView_product_tip);
        productAdapter = new CreditRecommendProductAdapter(EvaluatingActivity.this);
        noListView.setAdapter(productAdapter);

        evaluatingAdapter = new CreditEvaluatingAdapter();
        phoneBillAdapter = new PhoneBillAdapter(this);
        mViewPagerPhone.setAdapter(phoneBillAdapter);
        mViewPagerPhone.setEnabled(false);
        // Clicking any grid cell swaps the grid for the detail sections and records a tracking
        // event.
        evaluatingAdapter.setListener(new CreditEvaluatingAdapter.OnEvaluatingClickListener() {
            @Override
            public void onItemClick() {
                mRootDetail.setVisibility(View.VISIBLE);
                mRootGridView.setVisibility(View.GONE);
                ClickTracker.onEvent(mViewPagerPhone.getContext(), "look_report_detail");
            }
        });
        //根据当前页更新左右切换按钮是否可点击
        mViewPagerPhone.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager API does not deliver onPageSelected for the initial page, so
                // bindDetail sets the first month itself.
                currentPage = position;
                // A page whose time is empty keeps the month text of the previous page.
                if (userPhoneInfos != null && userPhoneInfos.size() != 0) {
                    if (!TextUtils.isEmpty(userPhoneInfos.get(position).time)) {
                        mTextViewPhoneMonth.setText(userPhoneInfos.get(position).time);
                    }
                }
                // With zero or one page there is nowhere to move, so both arrows show the normal
                // image and ignore clicks.
                if (phoneCount == 1 || phoneCount == 0) {
                    arrowLeft.setImageResource(R.drawable.phone_left_normal);
                    arrowRight.setImageResource(R.drawable.phone_right_normal);
                    arrowLeft.setClickable(false);
                    arrowRight.setClickable(false);
                } else {
                    // The right arrow goes to the previous page, so it is off on page 0. The left
                    // arrow goes to the next page, so it is off on the last page. With phoneCount
                    // 3: page 0 enables only the left arrow, page 1 enables both, and page 2
                    // enables only the right arrow.
                    if (currentPage == 0) {
                        arrowRight.setImageResource(R.drawable.phone_right_normal);
                        arrowRight.setClickable(false);
                    } else {
                        arrowRight.setImageResource(R.drawable.phone_right_select);
                        arrowRight.setClickable(true);
                    }
                    if (currentPage == phoneCount - 1) {
                        arrowLeft.setImageResource(R.drawable.phone_left_normal);
                        arrowLeft.setClickable(false);
                    } else {
                        arrowLeft.setImageResource(R.drawable.phone_left_select);
                        arrowLeft.setClickable(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        showLoading(R.id.loading, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // The typewriter is released and nulled here so its looping text stops with the screen.
        if (typewriter != null) {
            typewriter.unbind();//解绑
            typewriter = null;
        }
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
        // Drops any pending 3-minute status refresh so loadEvaluatingState never runs after the
        // activity is destroyed.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the blink animator is stopped here. The typewriter keeps running until the next
        // showWaiting call, or until onDestroy.
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        unbinder = ButterKnife.bind(this);
        // Re-running the account check on every resume refreshes the page after the user returns,
        // for example from BasicInfoActivity or the login page.
        checkLogin();
    }

    /**
     * 对登录与否的判断
     */
    private void checkLogin() {
        // Without an account id no request is made, and the guide page shows its non-reviewing
        // variant with the blinking entry button.
        if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
            showWaiting("0");
        } else {
            loadEvaluatingState();
        }
    }

    /**
     * 获取评测报告详情并显示
     */
    private void loadReportDetail() {
        // Requests the full report for the current account. Success goes through bindDetail, and
        // both outcomes rebuild the grid and hide the loading layer.
        Map<String, String> params = new HashMap<>(1);
        params.put("accountId", UserSession.UserInfo.accountId);
        ApiRequests2.getPersonageReport(this, params, new ResponseCallback<CreditEvaluatingDetailBean>() {
            @Override
            public void onSucceed(Context context, CreditEvaluatingDetailBean o) {
                bindDetail(context, (CreditEvaluatingDetailBean) o);
            }

            @Override
            public void onFinished(Context context) {
                // The grid is rebuilt from whatever the state fields currently hold, which are the
                // fresh values after bindDetail or the earlier values otherwise.
                updateEvaluatingGrid();
                hideLoading();//影藏
            }

            @Override
            public void onError(Context context, String errorMsg) {
                ToastUtil.showPrimary(errorMsg);
                // On failure both phone arrows are disabled, and the grid is still rebuilt with
                // the existing state fields.
                arrowLeft.setImageResource(R.drawable.phone_left_normal);
                arrowLeft.setClickable(false);
                arrowRight.setImageResource(R.drawable.phone_right_normal);
                arrowRight.setClickable(false);
                updateEvaluatingGrid();
                hideLoading();
            }

            // Fills the register, contacts, info and phone sections, stores their states for the
            // grid, then builds the five radar values and the overall level. A null bean changes
            // nothing except hiding the loading layer.
            public void bindDetail(Context context, CreditEvaluatingDetailBean bean) {
                hideLoading();
                if (bean != null) {
                    // An empty status falls back to "5", the same value as STATE_NO.
                    registerState = TextUtils.isEmpty(bean.userRegisterStatus) ? "5" : bean.userRegisterStatus;
                    TextViewUtils.setEvaluationStyle(context, bean.userRegisterStatus, mTextViewRegisterState, mTextViewRegisterEvaluating);
                    TextViewUtils.setTextWithSmallSuffix(mTextViewRegisterInfoNum, bean.searchedOrgCnt, "次");
                    TextViewUtils.setTextWithSmallSuffix(mTextViewRegisterNum, bean.userRegisterAmount, "个");
                    if (!TextUtils.isEmpty(bean.userRegisterTatile)) {
                        SpannableString ss = new SpannableString("管家解读：" + bean.userRegisterTatile);
                        // The span covers characters 0 to 3, which are the four characters before
                        // the colon in the five-character prefix, and sets them to 15 dip. The
                        // colon and the server text keep the view's own size.
                        ss.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewRegisterUnscramble.setText(ss);
                    }
                    if (!TextUtils.isEmpty(bean.userRegisterText)) {
                        mTextViewRegisterUnscrambleDetail.setText(bean.userRegisterText);
                    }

                    blacklistState = TextUtils.isEmpty(bean.blacklistCntStatus) ? "5" : bean.blacklistCntStatus;
                    TextViewUtils.setEvaluationStyle(context, bean.blacklistCntStatus, mTextViewContactState, mTextViewContactEvaluating);
                    TextViewUtils.setTextWithSmallSuffix(mTextViewContactDirectNum, bean.contactsClass1BlacklistCnt, "个");
                    TextViewUtils.setTextWithSmallSuffix(mTextViewContactIndirectNum, bean.contactsClass2BlacklistCnt, "个");
                    if (!TextUtils.isEmpty(bean.blacklistCntTatile)) {
                        SpannableString ss = new SpannableString("管家解读：" + bean.blacklistCntTatile);
                        ss.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewContactUnscramble.setText(ss);
                    }
                    if (!TextUtils.isEmpty(bean.blacklistCntText)) {
                        mTextViewContactUnscrambleDetail.setText(bean.blacklistCntText);
                    }
                    shareState = TextUtils.isEmpty(bean.shareStatus) ? "5" : bean.shareStatus;
                    TextViewUtils.setEvaluationStyle(context, bean.shareStatus, mTextViewInfoState, mTextViewInfoEvaluating);
                    TextViewUtils.setTextWithSmallSuffix(mTextViewInfoPhoneNum, bean.phoneShare, "次");
                    TextViewUtils.setTextWithSmallSuffix(mTextViewInfoIdCardNum, bean.idcardShare, "次");
                    if (!TextUtils.isEmpty(bean.shareTatile)) {
                        SpannableString ss = new SpannableString("管家解读：" + bean.shareTatile);
                        ss.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewInfoUnscramble.setText(ss);
                    }
                    if (!TextUtils.isEmpty(bean.shareText)) {
                        mTextViewInfoUnscrambleDetail.setText(bean.shareText);
                    }
                    phoneState = TextUtils.isEmpty(bean.phoneStatus) ? "5" : bean.phoneStatus;
                    // With at least one bill, the left arrow is enabled only when a second page
                    // exists. The right arrow always starts disabled because the pager starts on
                    // page 0.
                    if (bean.userPhoneInfo != null && bean.userPhoneInfo.size() != 0) {
                        if (bean.userPhoneInfo.size() > 1) {
                            arrowLeft.setImageResource(R.drawable.phone_left_select);
                            arrowLeft.setClickable(true);
                        } else {
                            arrowLeft.setImageResource(R.drawable.phone_left_normal);
                            arrowLeft.setClickable(false);
                        }
                        arrowRight.setImageResource(R.drawable.phone_right_normal);
                        arrowRight.setClickable(false);
                        phoneCount = bean.userPhoneInfo.size();
                        userPhoneInfos = bean.userPhoneInfo;
                        mViewPagerPhone.setVisibility(View.VISIBLE);
                        phoneBillAdapter.setBills(bean.userPhoneInfo);
                        mViewPagerPhone.setCurrentItem(0);
                        // Shows the month of page 0 directly, because the page listener does not
                        // fire for the initial page.
                        if (!TextUtils.isEmpty(bean.userPhoneInfo.get(0).time)) {
                            mTextViewPhoneMonth.setText(bean.userPhoneInfo.get(0).time);
                        }
                    } else {
                        // With no bills the pager is hidden and phoneCount is 0. userPhoneInfos
                        // keeps its previous list.
                        phoneCount = 0;
                        mViewPagerPhone.setVisibility(View.GONE);
                    }
                    TextViewUtils.setEvaluationStyle(context, bean.phoneStatus, mTextViewPhoneState, mTextViewPhoneEvaluating);

                    if (!TextUtils.isEmpty(bean.phoneTatile)) {
                        SpannableString ss = new SpannableString("管家解读：" + bean.phoneTatile);
                        ss.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewPhoneUnscramble.setText(ss);
                    }
                    if (!TextUtils.isEmpty(bean.phoneText)) {
                        mTextViewPhoneUnscrambleDetail.setText(bean.phoneText);
                    }
                    // Radar order: zhiMa, register, blacklist, share, phone. This matches the
                    // vertex titles in showRadar. An empty status gives 1f, the same as an unknown
                    // code in score.
                    float[] donator = new float[5];
                    if (!TextUtils.isEmpty(bean.zhiMaStatus)) {
                        // Example: zhiMaStatus "2" is parsed to 2, and score maps it to 8.0.
                        donator[0] = score(Integer.parseInt(bean.zhiMaStatus));
                    } else {
                        donator[0] = 1f;
                    }
                    if (!TextUtils.isEmpty(bean.userRegisterStatus)) {
                        donator[1] = score(Integer.parseInt(bean.userRegisterStatus));
                    } else {
                        donator[1] = 1f;
                    }
                    if (!TextUtils.isEmpty(bean.blacklistCntStatus)) {
                        donator[2] = score(Integer.parseInt(bean.blacklistCntStatus));
                    } else {
                        donator[2] = 1f;
                    }
                    if (!TextUtils.isEmpty(bean.shareStatus)) {
                        donator[3] = score(Integer.parseInt(bean.shareStatus));
                    } else {
                        donator[3] = 1f;
                    }
                    if (!TextUtils.isEmpty(bean.phoneStatus)) {
                        donator[4] = score(Integer.parseInt(bean.phoneStatus));
                    } else {
                        donator[4] = 1f;
                    }
                    // An empty generalComment defaults to level 1, which selects the first
                    // background and label in showRadar and updateRadar.
                    int generalComment = !TextUtils.isEmpty(bean.generalComment) ? Integer.parseInt(bean.generalComment) : 1;
                    // The first report creates the chart with animation. Later reports on the same
                    // activity only replace its values through updateRadar.
                    if (radarView == null) {
                        showRadar(donator, generalComment, bean.generalCommentText);
                    } else {
                        updateRadar(donator, generalComment, bean.generalCommentText);
                    }
                }
            }
        });
    }

    /**
     * 对各种状态的判断并显示
     */
    private void loadEvaluatingState() {
        // Fetches the account status and routes on jxlStatus. A null bean, an empty status or a
        // value outside "0" to "4" leaves the screen as it is, with the loading layer still
        // showing.
        Map<String, String> param = new HashMap<>(1);
        param.put("accountId", UserSession.UserInfo.accountId);
        ApiRequests2.getPersonalInfo(this, param, new ResponseCallback<CreditEvaluatingStateBean>() {
            @Override
            public void onSucceed(Context context, CreditEvaluatingStateBean o) {
                CreditEvaluatingStateBean bean = (CreditEvaluatingStateBean) o;
                if (bean != null && bean.accountDetailInfo != null) {
                    if (!TextUtils.isEmpty(bean.accountDetailInfo.jxlStatus)) {
                        String jxlStatus = bean.accountDetailInfo.jxlStatus;
                        switch (jxlStatus) {
                            case "0":
                            case "1":
                                showWaiting("0");
                                issueImage.setVisibility(View.GONE);
                                break;
                            case "2":
                                // 3 × 60 × 1000 = 180000 ms. The runnable calls this method again,
                                // so a status that stays "2" re-polls every three minutes until it
                                // changes or onDestroy removes the callback.
                                handler.removeCallbacks(refreshRunnable);
                                handler.postDelayed(refreshRunnable, 3 * 60 * 1000);
                                showWaiting(STATE_YES_SURE);
                                issueImage.setVisibility(View.GONE);
                                break;
                            case "3":
                                // The report request and the recommended product request run in
                                // parallel. Only the report callbacks hide the loading layer and
                                // switch to the result layout.
                                loadReportDetail();
                                loadRecommendProducts();
                                issueImage.setVisibility(View.VISIBLE);
                                break;
                            case "4":
                                showWaiting("0");
                                // The guide page is shown first, and then the credit error dialog
                                // appears over it.
                                DialogHelper.showCreditErrorDialog(EvaluatingActivity.this);
                                issueImage.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onError(Context context, String errorMsg) {
                ToastUtil.showPrimary(errorMsg);
            }

            // When the code is "10002" and the device has no connection, the no-network layer is
            // shown. Any other code shows the empty layer. Both layers retry through
            // refreshClickListener.
            @Override
            public void onError(String code) {
                super.onError(code);
                if (code.equals("10002") && !NetworkUtil.isNetworkConnected(EvaluatingActivity.this)) {
                    showNoNetwork(R.id.loading, refreshClickListener, 1);
                } else {
                    showEmpty(R.id.loading, refreshClickListener, 1);
                }
            }
        });
    }

    /**
     * Reacts only to the refresh_btn view: it shows the loading layer again and restarts the
     * account check.
     */
    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.refresh_btn) {
                showLoading(R.id.loading, 1);
                checkLogin();
            }
        }
    };

    /**
     * 获取推荐产品列表
     */
    private void loadRecommendProducts() {
        // Asks for the first page with a page size of two products.
        Map<String, String> params = new HashMap<>(3);
        params.put("accountId", UserSession.UserInfo.accountId);
        params.put("pageIndex", "1");
        params.put("pageSize", "2");
        ApiRequests2.getRecommendProducts(this, params, new ResponseCallback<RecommendProductBean>() {
            @Override
            public void onSucceed(Context context, RecommendProductBean o) {
                handleRecommendSucceed(context, (RecommendProductBean) o);
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onError(Context context, String errorMsg) {
                ToastUtil.showPrimary(errorMsg);
            }

            public void handleRecommendSucceed(Context context, RecommendProductBean bean) {
                // A null bean, a null list or an empty list hides the whole product block,
                // including the load-more button, so no empty header remains.
                if (bean != null && bean.recommendList != null && bean.recommendList.size() != 0) {
                    loadMoreButton.setVisibility(View.VISIBLE);
                    productTitle.setVisibility(View.VISIBLE);
                    productTip.setVisibility(View.VISIBLE);
                    noListView.setVisibility(View.VISIBLE);
                    productAdapter.replaceProducts(bean.recommendList);
                } else {
                    loadMoreButton.setVisibility(View.GONE);
                    productTitle.setVisibility(View.GONE);
                    productTip.setVisibility(View.GONE);
                    noListView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 更新四个gridView的取值
     */
    private void updateEvaluatingGrid() {
        // Clearing first keeps the list at exactly four entries. Without it, each report would
        // append four more entries, and get(i) would keep returning the oldest states.
        if (stateList != null && stateList.size() != 0) {
            stateList.clear();
        }
        stateList.add(phoneState);
        stateList.add(registerState);
        stateList.add(blacklistState);
        stateList.add(shareState);
        evaluatingList.clear();
        for (int i = 0; i < 4; i++) {
            CreditEvaluatingBean bean = new CreditEvaluatingBean();
            // The string array must hold at least four entries. It is fetched again on each pass
            // of the loop.
            bean.evaluatingName = ResourceUtils.getStringArray(R.array.credit_evaluating_name)[i];
            if (stateList != null && stateList.size() != 0) {
                bean.state = stateList.get(i);
            }
            bean.img = iconResIds[i];
            evaluatingList.add(bean);
        }
        // The adapter is set again on every rebuild, after which replaceItems hands it the
        // fresh four beans.
        mGridView.setAdapter(evaluatingAdapter);
        evaluatingAdapter.replaceItems(evaluatingList);
    }

    private TypewriterBuilder typewriter = null;
    /**
     * Created while the activity is constructed on the main thread, so refreshRunnable runs on the
     * UI thread.
     */
    private Handler handler = new Handler();

    /**
     * 显示尚无报告时的引导页
     *
     * @param state 为"2"时显示审核中的文案
     */
    private void showWaiting(String state) {
        // Switches to the guide layout. State "2" shows the reviewing block with looping
        // typewriter text. Any other state shows the blinking entry button that opens
        // BasicInfoActivity or the login page.
        realityLayout.setVisibility(View.GONE);
        guiderLayout.setVisibility(View.VISIBLE);

        catGif = (ImageView) findViewById(R.id.cat_gif);
        waitingText = (TextView) findViewById(R.id.textwaiting);
        shenheLayout = (LinearLayout) findViewById(R.id.shenhe);
        if (!TextUtils.isEmpty(state) && TextUtils.equals("2", state)) {
            lookDetail.setVisibility(View.GONE);
            shenheLayout.setVisibility(View.VISIBLE);
            // The range spans the whole current text of waitingText, and the builder replays it in
            // a loop.
            if (typewriter != null) {
                typewriter.unbind();//解绑
            }
            typewriter = TypewriterBuilder.with(waitingText)
                    .setRange(0, waitingText.getText().toString().length())
                    .setLoop(true)//循环显示
                    .setInterval(1000)//每一条的间隔时间
                    .build();
            // The reviewing variant hides lookDetail, so its blink animation is stopped.
            if (blinkAnimator != null) {
                blinkAnimator.cancel();
                blinkAnimator = null;
            }
        } else {
            lookDetail.setVisibility(View.VISIBLE);
            shenheLayout.setVisibility(View.GONE);
            if (typewriter != null) {
                typewriter.unbind();//解绑
                typewriter = null;
            }
            // The animator is created only when none exists, so repeated calls never stack
            // animations on lookDetail.
            if (blinkAnimator == null) {
                blinkAnimator = AnimeUtil.createAnimator(lookDetail);
                blinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                blinkAnimator.start();
            }
        }
        // The listener is reassigned on each call. Without an account id the click opens the login
        // page instead of BasicInfoActivity.
        lookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                    TextViewUtils.openLoginPage(view.getContext());
                } else {
                    ClickTracker.onEvent(view.getContext(), "know_your_credit");
                    Intent intent = new Intent(view.getContext(), BasicInfoActivity.class);
                    view.getContext().startActivity(intent);
                }
            }
        });
        Glide.with(this).load(R.drawable.top_cat)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, final boolean isFirstResource) {
                        // 按 GIF 各帧时长之和延时发出一个空事件
                        Observable.just(glideDrawable).flatMap(new Function<GlideDrawable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(GlideDrawable drawable) throws Exception {
                                // Adds up the delay of every frame. For example, 10 frames of 100
                                // ms give a duration of 1000.
                                int duration = 0;
                                try {
                                    GifDrawable gifDrawable = (GifDrawable) drawable;

                                    GifDecoder decoder = gifDrawable.getDecoder();
                                    for (int k = 0; k < gifDrawable.getFrameCount(); k++) {
                                        duration += decoder.getDelay(k);
                                    }
                                } catch (Throwable e) {
                                }
                                return Observable.timer(duration, TimeUnit.MILLISECONDS);
                            }
                        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {

                                    }
                                });

                        return false;
                    }
                }).into(new GlideDrawableImageViewTarget(catGif, 2));
        // Both entry paths into the guide page end with the loading layer hidden.
        hideLoading();
    }

    /**
     * Posted by the jxlStatus "2" branch and removed in onDestroy.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadEvaluatingState();
        }
    };

    /**
     * 渲染结果页面的结果显示
     *
     * @param donator      各项雷达值
     * @param commentLevel 总评等级
     * @param levelText    总评文案
     */
    public void showRadar(float[] donator, int commentLevel, String levelText) {
        // Must run before updateRadar, because it assigns radarView, resultContent, radarOutline
        // and resultButton, which updateRadar uses without null checks.
        guiderLayout.setVisibility(View.GONE);
        realityLayout.setVisibility(View.VISIBLE);

        radarView = (RadarView) findViewById(R.id.radarView);
        resultContent = (TextView) findViewById(R.id.resultShowContent);
        radarOutline = (LinearLayout) findViewById(R.id.radarViewOutLine);
        // Opens the login page when there is no account id. Otherwise it records the update event
        // and opens BasicInfoActivity.
        findViewById(R.id.updateReportBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                    TextViewUtils.openLoginPage(view.getContext());
                } else {
                    ClickTracker.onEvent(view.getContext(), "update_report");
                    Intent intent = new Intent(view.getContext(), BasicInfoActivity.class);
                    view.getContext().startActivity(intent);
                }
            }
        });
        findViewById(R.id.tuijianBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) return;
                ClickTracker.onEvent(view.getContext(), "exclusive_loan_recommend");
                startActivity(new Intent(view.getContext(), RecommendProductActivity.class));
            }
        });
        resultButton = (TextView) findViewById(R.id.resultShowBtn);
        // Toggles the comment text. A down arrow marks the hidden state and a right arrow marks
        // the shown state.
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultContent.isShown()) {
                    resultContent.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.cat_arraw_down);
                    // setCompoundDrawables draws nothing unless bounds are set, so the bounds are
                    // set to the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    resultButton.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.cat_arraw_right);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    resultButton.setCompoundDrawables(null, null, drawable, null);
                    resultContent.setVisibility(View.VISIBLE);
                }
            }
        });

        //下面点状资源是好、一般、差的表情
        List<Integer> resids = new ArrayList<>();
        // Three smile icons followed by three radaricon icons, each group in the same good,
        // average, poor order.
        Collections.addAll(resids, R.mipmap.smile_hao, R.mipmap.smile_yiban, R.mipmap.smile_cha,
                R.mipmap.radaricon_hao, R.mipmap.radaricon_yiban, R.mipmap.radaricon_cha);

        radarView.setVertexIconResid(resids);
        radarView.setLevel(commentLevel);//设置好差状态
        // Only levels 1 to 3 set a background and a label. Any other level leaves the layout's
        // defaults in place.
        switch (radarView.getLevel()) {
            case 1:
                radarOutline.setBackgroundResource(R.mipmap.radarbg_hao);
                resultButton.setText("评测良好");
                break;
            case 2:
                radarOutline.setBackgroundResource(R.mipmap.radarbg_yiban);
                resultButton.setText("评测一般");
                break;
            case 3:
                radarOutline.setBackgroundResource(R.mipmap.radarbg_cha);
                resultButton.setText("评测较差");
                break;
        }
        resultContent.setText(levelText);
        List<CharSequence> titles = new ArrayList<CharSequence>();
        // Titles are drawn in the same index order as the donator values built in bindDetail.
        Collections.addAll(titles, "芝麻信用", "注册", "联系人", "个人信息", "通话");
        radarView.setVertexText(titles);
        List<Float> donators = new ArrayList<Float>();
        // An array of any length other than five yields an empty value list.
        if (donator.length == 5) {
            Collections.addAll(donators, donator[0], donator[1], donator[2], donator[3],
                    donator[4]);
        }
        RadarData radarData = new RadarData(donators);
        radarData.setValueTextEnable(true);
        radarData.setValueTextColor(Color.WHITE);
        radarData.setValueTextSize(ClickUtil.dip2px(this, 10));
        radarData.setLineWidth(ClickUtil.dip2px(this, 2));
        // Animates the chart in with the BG_ZOOM type while applying the new data.
        radarView.animeShow(AnimeUtil.AnimeType.BG_ZOOM, 0, 600, radarData);
    }

    /**
     * 页面点击事件
     */
    @OnClick({R.id.retract_report, R.id.image_evaluating_issue, R.id.loadMoreLoanBtn, R.id.image_change_right, R.id.image_change_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retract_report:
                mRootDetail.setVisibility(View.GONE);
                mRootGridView.setVisibility(View.VISIBLE);
                break;
            case R.id.image_evaluating_issue:
                if (ClickUtil.isFastDoubleClick()) return;
                DialogHelper.showEvaluatingIssueDialog(this);
                break;
            case R.id.loadMoreLoanBtn:
                if (ClickUtil.isFastDoubleClick()) return;
                ClickTracker.onEvent(view.getContext(), "look_more_recommend_product");
                startActivity(new Intent(view.getContext(), RecommendProductActivity.class));
                break;
            case R.id.image_change_right:
                // The right arrow moves to the previous page and the left arrow to the next. The
                // page listener then updates currentPage and the arrow states.
                mViewPagerPhone.setCurrentItem(currentPage - 1);
                break;
            case R.id.image_change_left:
                mViewPagerPhone.setCurrentItem(currentPage + 1);
                break;
        }
    }

    /**
     * Maps a status code to a radar value: 1 gives 9.9, 2 gives 8.0, 3 gives 6.0, and any other
     * code, such as 5, gives 1.
     */
    private float score(int type) {
        float result = 0.0f;
        switch (type) {
            case 1:
                result = 9.9f;
                break;
            case 2:
                result = 8.0f;
                break;
            case 3:
                result = 6.0f;
                break;
            default:
                result = 1f;
                break;
        }
        return result;
    }

    /**
     * Reuses the chart created by showRadar. It refreshes the level, background, label, comment
     * text and values, but does not re-animate or reset icons and titles.
     */
    public void updateRadar(float[] donator, int commentLevel, String levelText) {
        guiderLayout.setVisibility(View.GONE);
        realityLayout.setVisibility(View.VISIBLE);
        radarView.setLevel(commentLevel);//设置好差状态
        switch (radarView.getLevel()) {
            case 1:
                radarOutline.setBackgroundResource(R.mipmap.radarbg_hao);
                resultButton.setText("评测良好");
                break;
            case 2:
                radarOutline.setBackgroundResource(R.mipmap.radarbg_yiban);
                resultButton.setText("评测一般");
                break;
            case 3:
                radarOutline.setBackgroundResource(R.mipmap.radarbg_cha);
                resultButton.setText("评测较差");
                break;
        }
        resultContent.setText(levelText);

        List<Float> donators = new ArrayList<Float>();
        if (donator.length == 5) {
            Collections.addAll(donators, donator[0], donator[1], donator[2], donator[3],
                    donator[4]);
        }
        // The new values are applied only when the chart already holds RadarData.
        if (radarView.getmRadarData() != null) {
            radarView.getmRadarData().setValue(donators);
        }
    }
}
