/*
 * Shows the detail tab for one loan product, whose id comes from the fragment arguments in
 * onCreate. When the view is built, the fragment binds its widgets and then fetches the product
 * detail and the related-article list. The detail response fills the headline figures, the step
 * rows, the condition tags and the comment state, and passes the bean to the registered listener.
 * It also stores the article link, article id, loanDetail and productName, which the click handler
 * reads later. A RefreshEvent with status 0 and the error view's refresh button both repeat the
 * two loads.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.NoListView.NoListView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.CounterActivity;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailDiscussActivity;
import com.garrolia.dkw.adapter.LoanDetailProductAdapter;
import com.garrolia.dkw.adapter.LoanDetailRaidersAdapter;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.RecommendListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.eventbus.CommentBus;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.views.WrapLinearLayoutContainerView;
import com.garrolia.dkw.widget.AutoFlowlayoutTags;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情Tab
 */
public class LoanDetailFragment extends PagerFragment implements View.OnClickListener {


    /**
     * Read from the "productId" argument in onCreate, before initViews runs, so every request and
     * tracking call below sees it.
     */
    private String productId;
    /**
     * Starts empty and is filled from the first product in the detail response; it is then used as
     * the label in click tracking.
     */
    private String productName;
    private AutoFlowlayoutTags conditionTags;
    private TextView maxAmountView;
    private TextView rateView;
    private TextView fastTimeView;
    private NoListView productListView;
    private NoListView raidersListView;
    private TextView commentView;
    private TextView moreGlView;
    private TextView applyButton;
    private LoanDetailRaidersAdapter raidersAdapter;
    private LoanDetailProductAdapter productAdapter;
    /**
     * Stays null until a detail response with at least one product arrives, so the calculator
     * screen can receive a null "bean" extra if it is opened earlier.
     */
    private LoanDetailBean loanDetail;
    /**
     * Called without a null check when the detail arrives, so setOnLoadDetailListener must be
     * called before loadDetail's response comes back.
     */
    private OnDetailLoadedListener detailLoadedListener;
    private TextView tipView;
    private WrapLinearLayoutContainerView conditionContainer;
    private TextView rateTypeView;
    private TextView verifyDetailView;
    private TextView guideView;
    private ImageView gonglvButton;

    /**
     * 攻略link
     */
    private String articleLink;
    /**
     * Passed unchanged to showLoading, showError and showNoNetwork, so all three states use the
     * same display type.
     */
    private int errorType = 1;
    /**
     * 攻略  id
     */
    private String articleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_detail;
    }

    @Override
    protected void initViews(View rootView) {
        bindViews(rootView);
        // Must follow bindViews, because both loads write into the views and adapters that
        // bindViews creates.
        refreshAll();
    }

    private void refreshAll() {
        loadDetail();
        loadRecommendList();
    }

    private void bindViews(View rootView) {
        // Scrolls the page to the top each time the view is rebuilt.
        ScrollView refreshScrollView = (ScrollView) rootView.findViewById(R.id.prsv_refresh);
        refreshScrollView.smoothScrollTo(0, 0);
        maxAmountView = (TextView) rootView.findViewById(R.id.tv_maxamount);
        rateView = (TextView) rootView.findViewById(R.id.tv_rate);
        fastTimeView = (TextView) rootView.findViewById(R.id.tv_thefasttime);
        // Both font files are loaded from the app's assets; createFromAsset throws if a file is
        // missing.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "DIN-Medium.otf");
        maxAmountView.setTypeface(face);
        rateView.setTypeface(face);
        fastTimeView.setTypeface(face);
        Typeface regularFace = Typeface.createFromAsset(getContext().getAssets(), "DIN-Regular.otf");
        ((TextView)rootView.findViewById(R.id.label_max_amount_tv)).setTypeface(regularFace);
        ((TextView)rootView.findViewById(R.id.label_fast_time_tv)).setTypeface(regularFace);
        conditionTags = (AutoFlowlayoutTags) rootView.findViewById(R.id.ft_condition);
        // Clears the tags so they are rebuilt only from the detail response.
        conditionTags.removeAllViews();

        conditionContainer = (WrapLinearLayoutContainerView) rootView.findViewById(R.id.lcContainer);
        conditionContainer.setType(1);

        verifyDetailView = (TextView) rootView.findViewById(R.id.verifyDetailContainer);
        guideView = (TextView) rootView.findViewById(R.id.guideContainer);

        moreGlView = (TextView) rootView.findViewById(R.id.tv_moregl);
        raidersListView = (NoListView) rootView.findViewById(R.id.nlv_raiders);
        raidersAdapter = new LoanDetailRaidersAdapter(getContext());
        raidersListView.setAdapter(raidersAdapter);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);
        productListView = (NoListView) rootView.findViewById(R.id.nlv_product);
        productAdapter = new LoanDetailProductAdapter(getContext());
        productListView.setAdapter(productAdapter);
        applyButton = (TextView) rootView.findViewById(R.id.tv_apply);

        commentView = (TextView) rootView.findViewById(R.id.tv_comment);

        rateTypeView = (TextView) rootView.findViewById(R.id.tv_rating);
        rateTypeView.setTypeface(regularFace);
        gonglvButton = (ImageView) rootView.findViewById(R.id.gonglvBtn);
        gonglvButton.setOnClickListener(this);
        commentView.setOnClickListener(this);
        moreGlView.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        rootView.findViewById(R.id.calculate_ly).setOnClickListener(this);
    }


    /**
     *  申请条件列表，每项格式为 Icon|title
     * @param applyProcess 申请条件列表
     */
    public void showApplyConditions(String [] applyProcess) {
        // Removes the rows from any earlier call, so that repeated refreshes do not stack
        // duplicate step rows.
        if (conditionContainer.getChildCount() > 0) {
            conditionContainer.removeAllViews();
        }
        for (int i = 0; i < applyProcess.length; i++) {
            // Entries without a "|" get no row at all. The arrow test below still uses the
            // position in the input array, not the number of rows added.
            if (!TextUtils.isEmpty(applyProcess[i]) && applyProcess[i].contains("|")) {

                // For example, "|Verify" splits into ["", "Verify"], which gives a row with no
                // icon loaded. "a|" splits into ["a"], because split drops trailing empty strings,
                // so the fallback below uses "a|" as the title.
                String [] applyItems =  applyProcess[i].split("\\|");
                if (applyItems == null || applyItems.length < 2) {
                    applyItems = new String[2];
                    applyItems[0] = "";
                    applyItems[1] = applyProcess[i];
                }
                View view = LayoutInflater.from(getContext()).inflate(R.layout.shenqingtiaojian_item, null);
                ((TextView) view.findViewById(R.id.name)).setText(applyItems[1]);
                ImageView iconView =  ((ImageView) view.findViewById(R.id.icon));
                if (!TextUtils.isEmpty(applyItems[0])) {
                    ImageLoader.load(applyItems[0], iconView, R.drawable.imgbg_defalut);
                }
                ImageView rightArrow = ((ImageView) view.findViewById(R.id.rightArrow));
                conditionContainer.addView(view);
                // Every row except the one from the last array index shows its arrow. For three
                // entries, the first two rows get arrows.
                if (i < applyProcess.length - 1) {
                    rightArrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void loadDetail() {
        // Covers the root view until onFinished calls hideLoading, which happens after both
        // success and error.
        showLoading(R.id.root, errorType);
        ApiRequests2.getLoanDetail(getContext(), productId, UserManager.getInstance().getAccountId(), "2.0", new ResponseCallback<LoanDetailBean>() {
            public void onDetailResult(Context context, LoanDetailBean bean) {
                if (bean != null) {
                    // A bean with an empty productDetail list skips all of the header filling, but
                    // its productlist is still shown further down.
                    if (bean.productDetail != null && bean.productDetail.size() > 0) {
                        loanDetail = bean;
                        detailLoadedListener.onDetailLoaded(loanDetail);
                        LoanDetailBean.ProductDetailBean detailBean = bean.productDetail.get(0);

                        String rateType = detailBean.rateType;
                        if (!TextUtils.isEmpty(rateType)) {
                            // "1" gives daily, "2" monthly and "3" annual. Any other value, or an
                            // empty one, falls back to the daily label.
                            switch (rateType) {
                                case "1":
                                    rateTypeView.setText("日利率(%)");
                                    break;
                                case "2":
                                    rateTypeView.setText("月利率(%)");
                                    break;
                                case "3":
                                    rateTypeView.setText("年利率(%)");
                                    break;
                                default:
                                    rateTypeView.setText("日利率(%)");
                                    break;
                            }
                        } else {
                            rateTypeView.setText("日利率(%)");
                        }

                        verifyDetailView.setText(detailBean.auditDesc);
                        guideView.setText(detailBean.remark);

                        if (!TextUtils.isEmpty(detailBean.loanRangeMax)) {
                            // Values of five or more characters are shown in units of ten
                            // thousand. For example, "50000" becomes 5.00, then "5.00万", and the
                            // final character is shrunk to 16dp. "8000" is shown as it is. A
                            // string that does not parse as a number throws NumberFormatException
                            // here.
                            if (detailBean.loanRangeMax.length() >= 5) {
                                double loanMax = Double.parseDouble(detailBean.loanRangeMax);
                                String amount = new DecimalFormat("######0.00").format(loanMax / 10000);
                                amount += "万";
                                SpannableString spannableStr = new SpannableString(amount);
                                spannableStr.setSpan(new AbsoluteSizeSpan(16, true), spannableStr.length() - 1, spannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                maxAmountView.setText(spannableStr);
                            } else {
                                maxAmountView.setText(detailBean.loanRangeMax);
                            }

                        }
                        if (!TextUtils.isEmpty(detailBean.dayRate)) {
                            // The rate string is read as a fraction and multiplied by 100, then
                            // printed with three decimals. For example, "0.0005" becomes 0.05,
                            // which prints as "0.050".
                            rateView.setText(String.format("%s", String.format("%.3f", Float.valueOf(String.valueOf(Float.valueOf(detailBean.dayRate)*100)))));
                        }
                        if (!TextUtils.isEmpty(detailBean.loanTime)) {
                            String fastTime = String.format("%s小时", detailBean.loanTime);
                            SpannableString spannableStr = new SpannableString(fastTime);
                            // Shrinks the two-character unit suffix. For example, "2" becomes
                            // "2小时", and only "小时" is drawn at 16dp.
                            spannableStr.setSpan(new AbsoluteSizeSpan(16, true), spannableStr.length() - 2, spannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            fastTimeView.setText(spannableStr);
                        }
                        if (!TextUtils.isEmpty(detailBean.applyProcess)) {
                            String  applyProcess = detailBean.applyProcess;
                            try{
                                if (!TextUtils.isEmpty(applyProcess)) {
                                    String[] lodingArray = applyProcess.split(",");
                                    // When the text has no ASCII comma, the single-element split
                                    // is replaced by a split on the full-width comma, if one is
                                    // present. So "a|b，c|d" still gives two entries, and text with
                                    // neither comma stays a single entry.
                                    if (lodingArray == null || lodingArray.length == 0  || !applyProcess.contains(",")) {
                                        if (applyProcess.contains(",")){
                                            lodingArray = applyProcess.split(",");
                                        }
                                        if (applyProcess.contains("，")){
                                            lodingArray = applyProcess.split("，");
                                        }
                                    }
                                    if (lodingArray.length > 0){
                                        // Any exception while splitting or building the rows is
                                        // caught by the empty catch below, so rows added before
                                        // the failure remain.
                                        LoanDetailFragment.this.showApplyConditions(lodingArray);
                                    }
                                }
                            } catch (Exception e){

                            }
                        }

                        if (bean.productDetail.get(0).applyCon != null) {
                            String[] applyCons = detailBean.applyCon.split(",");
                            // Splits on ASCII commas only; a full-width comma stays inside a
                            // single tag.
                            conditionTags.setTags(applyCons);
                        }
                        // Only the first detail response that finds productName empty sets it, and
                        // it then reloads the related articles a second time.
                        if (TextUtils.isEmpty(productName)) {
                            productName = bean.productDetail.get(0).productName;
                            loadRecommendList();
                        }

                        if (!TextUtils.isEmpty(detailBean.isOpinionFeedback)) {
                            // "2" marks the product as already commented on. The fragment
                            // broadcasts a CommentBus and then turns the comment button into a
                            // grey, non-clickable "已评论" label.
                            if (TextUtils.equals("2", detailBean.isOpinionFeedback)) {
                                EventBus.getDefault().post(new CommentBus());
                                commentView.setClickable(false);
                                commentView.setText("已评论");
                                commentView.setTextColor(Color.parseColor("#b2b2b2"));
                            }

                        }


                        // 管家工具 配置
                        if (!TextUtils.isEmpty(detailBean.recommendArticleLinkH) && !TextUtils.isEmpty(detailBean.recommendArticleId)) {
                            articleLink = detailBean.recommendArticleLinkH;
                            articleId = detailBean.recommendArticleId;
                        } else {
                            gonglvButton.setVisibility(View.GONE);
                        }

                    }
                    if (bean.productlist != null && bean.productlist.size() > 0) {
                        // An empty or missing list leaves the previous product items in the
                        // adapter.
                        productAdapter.setItems(bean.productlist);
                    }
                }

            }

            @Override
            public void onSucceed(Context context, LoanDetailBean o) {
                onDetailResult(context, (LoanDetailBean) o);
            }

            @Override
            public void onError(Context context, String error) {

            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // The no-network view is shown only when the code is "10002" and the device
                // reports no connection. Every other failure, including "10002" while connected,
                // shows the generic error view. Both views use refreshClickListener.
                if(errorCode.equals("10002") && !NetworkUtil.isConnected(LoanDetailFragment.this.getContext())){
                    showNoNetwork(R.id.root,refreshClickListener,errorType);
                }else{
                    showError(R.id.root, refreshClickListener, errorType);
                }
            }

            @Override
            public void onFinished(Context context) {
                hideLoading();
            }
        });
    }

    public void loadRecommendList() {
        // The request sends only the product id and the current account id; productName is not
        // included.
        Map<String, String> params = new HashMap();
        params.put("productId", productId);
        params.put("accountId", UserManager.getInstance().getAccountId());
        ApiRequests2.getRelatedPosts(getContext(), params, new ResponseCallback<List<RecommendListBean>>() {
            public void onRecommendResult(Context context, List<RecommendListBean> result) {
                // A non-empty list replaces the article items and hides the tip. A null or empty
                // result puts an empty list into the adapter and shows the tip instead.
                if (result != null && result.size() > 0 && raidersAdapter != null) {
                    raidersAdapter.setItems(result);
                    tipView.setVisibility(View.GONE);
                } else {
                    if (result == null) {
                        result = new ArrayList<RecommendListBean>();
                    }
                    // Clearing the list the callback received also empties the caller's list
                    // object, not just a copy.
                    result.clear();
                    if (raidersAdapter != null) {
                        raidersAdapter.setItems(result);
                    }
                    tipView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onSucceed(Context context, List<RecommendListBean> o) {
                onRecommendResult(context, (List<RecommendListBean>) o);
            }

            @Override
            public void onError(Context context, String error) {

            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Drops clicks that come too quickly after an earlier one, so no destination below opens
        // twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.calculate_ly:
                SensorsEventTracker.trackProductClick(productName, "管家计算器");
                ClickTracker.onCalculatorClick(getContext(), productId,productName);
                // Sends a tracker entity with area "3" and the product id as the page before
                // opening the calculator.
                TrackerEntity trackerEntity = TrackerUtil.createEntity(view.getContext(), "xulu://shequ.guanjia.com");
                trackerEntity.areaId = "3";
                trackerEntity.pageId = productId;
                TrackerUtil.report(view.getContext(), trackerEntity);
                Intent intent = new Intent(getContext(), CounterActivity.class);
                // Passes the whole detail bean, which may still be null if the detail has not
                // loaded.
                intent.putExtra("bean", loanDetail);
                startActivity(intent);
                break;
            case R.id.gonglvBtn:
                // 管家工具 点击 跳转

                if (!TextUtils.isEmpty(articleLink) && !TextUtils.isEmpty(articleId)) {
                    String url =  articleLink  ;

                    // A logged-in user, detected by a non-empty session token, has their account
                    // id added as userId. Otherwise userId is sent empty, for example
                    // link?userId=&articleId=42.
                    if (!TextUtils.isEmpty(UserSession.userInfo.token)) {
                        url +=  "?userId=" + UserSession.userInfo.accountId + "&articleId=" + articleId;
                    } else {
                        url +=  "?userId=&articleId=" + articleId;
                    }
                    AppUtils.openUrl(view.getContext(), url);

                } else {
                    // Returning here also skips the break; no other action is taken.
                    return;
                }

                break;
            case R.id.tv_apply:
                SensorsEventTracker.trackProductClick(productName, "管家商户详情页");
                //申请借款点击
                if(!TextUtils.isEmpty(UserManager.getInstance().getToken())){
                    ClickTracker.onEvent(getContext(), AppUtils.toEventId(productName));
                    ClickTracker.onApplyClick(getContext(), productId,productName);
                    if(getActivity() != null && getActivity() instanceof LoanDetailActivity ) {
                        LoanDetailActivity loanDetailActivity =((LoanDetailActivity)getActivity());
                        if(loanDetailActivity != null && loanDetailActivity.tabLayout != null) {
                            loanDetailActivity.tabLayout.setCurrentTab(0);
                        }
                    }
                    LoanDetailActivity.pauseTime = System.currentTimeMillis();
                    LoanDetailActivity.applyProductId = productId;
                    LoanDetailActivity.applyProductName = productName;
                }else {
                    //跳转登录界面
                    DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks) null);
                }
                break;
            case R.id.tv_comment:
                // Casts the context to LoanDetailActivity, so this fragment must be hosted by that
                // activity, or the cast throws.
                ClickTracker.onProductEvent(getContext(), ((LoanDetailActivity)getContext()).productName, productId,"product_detail_comment");
                Intent intent1 = new Intent(view.getContext(), LoanDetailDiscussActivity.class);
                intent1.putExtra("mProductId", productId);
                // Opens the discussion screen for this product with feedback type "0".
                intent1.putExtra("feedbackType", "0");
                view.getContext().startActivity(intent1);
                break;
            case R.id.tv_moregl:
                // Finishes the detail screen and brings MainActivity to the front with index "3",
                // clearing any activities above it.
                getActivity().finish();
                ClickTracker.onEvent(getContext(),"loan_detail_strategy");
                MainActivity.isStarted = true;
                Intent mainIntent = new Intent(view.getContext(), MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.putExtra("index", "3");
                startActivity(mainIntent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, because the product id is read without a check.
        productId = getArguments().getString("productId");
        // Registers for onEventMainThread. The matching unregister in onDestroy stops events from
        // reaching the fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setOnLoadDetailListener(OnDetailLoadedListener onDetailLoaded) {
        detailLoadedListener = onDetailLoaded;
    }

    /**
     * Handles only the refresh button of the error and no-network views, and reloads both the
     * detail and the articles.
     */
    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.refresh_btn:
                    refreshAll();
                    break;
            }
        }
    };

    public interface OnDetailLoadedListener {
        void onDetailLoaded(LoanDetailBean bean);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshEvent event){
        if(event != null && event.getStatus() == 0){
            refreshAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so that the analytics page duration covers the time
        // the fragment is visible.
        MobclickAgent.onPageEnd("LoanDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host activity to LoanDetailActivity to read its product name; any other host
        // throws here.
        ClickTracker.onProductEvent(getContext(), ((LoanDetailActivity)getActivity()).productName, productId,"product_detail_tab");
        MobclickAgent.onPageStart("LoanDetailFragment");
        // The adapter exists only after initViews, so resuming before the view is built skips the
        // reload. Later resumes fetch the article list again each time.
        if(raidersAdapter != null){
            loadRecommendList();
        }
    }
}
