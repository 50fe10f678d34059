/*
 * Drives a loan calculator screen. It loads a product list into a grid and binds one product's
 * rates, loan range and term, taken either from a list item or from a detailed product record. It
 * then recomputes interest, service fee, amount received, total cost and per-period repayment. The
 * two text watchers are the only route into recalculate, so the bind methods set the term label
 * before the amount box. Both bind methods overwrite the same shared product fields. Whether
 * loanDetail is null decides what the term dialog receives and which bind path the list callback
 * takes.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.CounterAdapter;
import com.garrolia.dkw.entity.CounterBean;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NumberUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.views.TimeLimitDialog;

import java.util.List;

/**
 * 贷款计算器
 */

public class CounterActivity extends BaseActivity implements TimeLimitDialog.OnTimeLimitListener {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so nothing
     * may touch them before it.
     */
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.linear_layout)
    LinearLayout mRoot;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_money)
    TextView mMoney;
    @BindView(R.id.tv_count)
    TextView mCount;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_repayment)
    TextView mRepayment;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomRoot;
    @BindView(R.id.btn_commit)
    TextView mBtn;
    @BindView(R.id.icon)
    CircleImageView mIcon;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_rate)
    TextView mRate;
    @BindView(R.id.tv_rating)
    TextView mRating;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.tv_date_rate)
    TextView mDateRate;

    @BindView(R.id.et_money)
    EditText mEtMoney;

    @BindView(R.id.tv_tip)
    TextView mTip;

    private List<CounterBean> counterList;// 产品列表
    private CounterAdapter counterAdapter;// 产品适配器
    private CounterBean selectedCounter;// 当前选中的产品对象

    private LoanDetailBean loanDetail;// 信贷详情对象

    private String productId;
    private String articleId;
    private String isRecommend;
    private String productName;
    private String productImg;
    private String productUrl;
    public float serviceRate;// 服务费率

    /**
     * Held as a fraction; it is multiplied straight into interest and shown multiplied by 100.
     */
    public double dayRate;// 日利率
    /**
     * Written only by bindLoanDetail, while rateType is written only by bindCounter; binding one
     * source never clears the other pair, and recalculate checks both.
     */
    private int detailRateType;// 信贷详情对应的利率类型（1.日利率，2.月利率，3.年利率）
    private int rateType;// 利率类型（1.日利率，2.月利率，3.年利率）
    private int loanRangeMin; // 贷款额度起始范围
    private int loanRangeMax;// 贷款额度结束范围
    /**
     * Parsed back out of the mDate label by dateWatcher, so it always follows whatever the label
     * shows.
     */
    private String termValue; // 期限对应的值（天、个月）传递到计算参数计算
    private String interest;// 利息（服务费以外的额度）费用
    private String repayment;// 每月还款
    private String netAmount;// 到账金额
    private String totalCost;// 总费用

    /**
     * Flipped by toggleExpand on every call; true means the product grid is showing.
     */
    private boolean expanded = false;// 是否展开筛选窗

    /**
     * Set only when no bean extra was passed; a non-empty value makes the list callback fetch the
     * product detail before binding.
     */
    private String requestProductId;
    private int detailTimeLimitType;// 信贷详情对应的期限类型
    private int timeLimitType; // 期限类型（1.按天，2.月份，3.年份）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter);
        Intent intent = getIntent();
        // A serializable product record from the caller takes priority; the product id extra is
        // read only when that record is missing.
        loanDetail = (LoanDetailBean) intent.getSerializableExtra("bean");
        if(loanDetail==null){
            requestProductId = intent.getStringExtra("product_id");
        }
        // Binding must come before the setup calls below, which touch the injected views.
        ButterKnife.bind(this);

        String afterAreaId = intent.getStringExtra("areaId");
        String afterPageId = intent.getStringExtra("pageId");
        // A tracker event is reported only when both the area and page ids were passed.
        if (!TextUtils.isEmpty(afterAreaId) && !TextUtils.isEmpty(afterPageId)) {
            String href = "xulu://index.guanjia.com";
            TrackerEntity entity = TrackerUtil.buildTrackerEntity(this, href);
            entity.areaId = afterAreaId;
            entity.pageId = afterPageId;
            TrackerUtil.reportTracker(this, entity);
        }

        // Title and watchers are set up before the list request is sent, so the first bind already
        // triggers a recalculation.
        initView();
        initProductList();
    }

    @Override
    protected void applyStatusBarColor() {
        // Colours the status bar with the same colour used as the toolbar background in
        // initView.
        StatusBarUtil.setColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    // 初始化标题栏与输入监听
    private void initView() {
        setTitleText("贷款计算器");
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        // With the watchers attached here, every later setText on these views, including those in
        // the bind methods, reruns recalculate.
        mDate.addTextChangedListener(dateWatcher);
        mEtMoney.addTextChangedListener(amountWatcher);
    }

    // 初始化产品列表
    private void initProductList() {
        counterAdapter = new CounterAdapter();
        // A tap drops any detail record, so later binds, recalculations and the term dialog use
        // the list item. It then binds the item and collapses the grid through toggleExpand.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap that follows too quickly, as ClickUtil judges it, is ignored.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                loanDetail = null;
                selectedCounter = counterList.get(position);
                if (selectedCounter == null) {
                    return;
                }
                bindCounter(selectedCounter);
                toggleExpand();
            }
        });
        mGridView.setAdapter(counterAdapter);

        // The list request is asynchronous, so counterList is normally still null at the check
        // below.
        loadProducts();

        if(loanDetail!=null && counterList==null){
            // With a detail record from the intent, the screen is filled from it at once;
            // selectedCounter may still be null, but bindLoanDetail does not read it while
            // loanDetail is set.
            bindLoanDetail(selectedCounter);
        }
    }

    // 请求产品列表
    public void loadProducts() {
        // Shows a loading view over root_ll; both the success path and onFinished hide it.
        showLoading(R.id.root_ll, 0);
        // The current time in milliseconds is sent as the second argument on every request.
        ApiRequests2.getCounters(this, String.valueOf(System.currentTimeMillis()), new ResponseCallback<List<CounterBean>>() {
            @Override
            public void onSucceed(Context mContext, List<CounterBean> data) {
                onCountersLoaded(mContext, data);
            }

            public void onCountersLoaded(Context context, List<CounterBean> data) {
                hideLoading();
                // A null body leaves the list, the selection and the screen unchanged.
                if (data != null) {
                    counterList = data;
                    // Preselects the first product; get(0) needs the list to be non-empty.
                    selectedCounter = counterList.get(0);
                    counterAdapter.setData(data);
                    // With a product id from the intent, binding waits for the detail request.
                    // Otherwise bindLoanDetail uses the intent's record if there was one, else
                    // falls back to bindCounter with the first item.
                    if(!TextUtils.isEmpty(requestProductId)){
                        loadDetail();
                    }else{
                        // 绑定信贷数据
                        bindLoanDetail(selectedCounter);
                    }
                }
            }

            @Override
            public void onFinished(Context context) {
                hideLoading();
            }

            @Override
            public void onError(Context context, String message) {
                // Errors only show a toast, and the previous screen contents stay.
                ToastUtil.showPrimary(message);
            }
        });
    }

    // 请求信贷详情
    private void loadDetail() {
        // Fetches the detail for requestProductId with the current user id and the fixed "2.0"
        // argument; only the success path is handled.
        ApiRequests2.getLoanDetail(this, requestProductId, UserManager.getInstance().getUserId(), "2.0", new DefaultCallback<LoanDetailBean>() {
            public void onDetailLoaded(Context context, LoanDetailBean result) {
                // A null result leaves loanDetail as it was and skips binding.
                if (result != null) {
                    loanDetail = result;
                    if (loanDetail != null) {
                        // 绑定信贷数据
                        bindLoanDetail(selectedCounter);
                    }
                }
            }

            @Override
            public void onSucceed(Context mContext, LoanDetailBean data) {
                onDetailLoaded(mContext, data);
            }

        });
    }

    /**
     * 设置数据
     *
     * @param counter
     */
    private void bindCounter(CounterBean counter) {
        // Copies the list item's product fields into shared state and fills the header views. An
        // empty string field keeps the previous value, except serviceRate, which falls back to 0.
        productId = counter.productId;
        articleId = counter.articleId;
        isRecommend = counter.isRecommend;
        productName = counter.productName;
        productImg = counter.productImg;
        if (!TextUtils.isEmpty(counter.productUrl)) {
            productUrl = counter.productUrl;
        }
        // Reported before any parsing, so the selection is tracked even if a later numeric field
        // fails to parse.
        Analytics.ClickTracker.trackProductSelected(this, productId, productName);

        if (!TextUtils.isEmpty(counter.serviceRate)) {
            // Rates arrive as fraction strings; Float.valueOf and Integer.valueOf throw
            // NumberFormatException on text that is not a number.
            serviceRate = Float.valueOf(counter.serviceRate);
        } else {
            serviceRate = 0.0F;
        }
        if (!TextUtils.isEmpty(counter.dayRate)) {
            dayRate = Double.valueOf(counter.dayRate);
        }

        if (!TextUtils.isEmpty(counter.timeLimitType)) {
            timeLimitType = Integer.valueOf(counter.timeLimitType);
        }

        if (!TextUtils.isEmpty(counter.rateType)) {
            rateType = Integer.parseInt(counter.rateType);
        }

        if (!TextUtils.isEmpty(counter.loanRangeMin)) {
            loanRangeMin = Integer.valueOf(counter.loanRangeMin);
        }

        if (!TextUtils.isEmpty(counter.loanRangeMax)) {
            loanRangeMax = Integer.valueOf(counter.loanRangeMax);
        }

        if (!TextUtils.isEmpty(counter.timeLimitMint)) {
            String timeLimitMint;// 期限
            String termResult = counter.timeLimitMint;
            // A term list such as "3,6,12" yields its last entry, "12". A single value is set
            // aside in favour of timeLimitMax, and with neither the label holds only the unit.
            if (termResult.contains(",")) {
                String[] strArray = termResult.split(",");
                timeLimitMint = strArray[strArray.length - 1];
            } else {
                if (!TextUtils.isEmpty(counter.timeLimitMax)) {
                    timeLimitMint = String.valueOf(counter.timeLimitMax);
                } else {
                    timeLimitMint = "";
                }
            }
            // 默认设置最大期限
            SpannableString dateString = new SpannableString(timeLimitMint + getTimeLimitUnit(timeLimitType));
            // The 30dp span covers only the number: for "12个月", length 4 minus unit length 2 gives
            // end index 2. Setting mDate fires dateWatcher, which parses termValue before the
            // amount is set below.
            dateString.setSpan(new AbsoluteSizeSpan(30, true), 0, dateString.length() - getTimeLimitUnit(timeLimitType).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDate.setText(dateString);
        }

        // 默认设置输入框 最大值
        mEtMoney.setText(String.valueOf(loanRangeMax));
        // Setting the text above fires amountWatcher, so recalculate runs with the new term; this
        // line then moves the cursor to the end of the prefilled maximum.
        mEtMoney.setSelection(mEtMoney.getText().length());

        // 图标
        ImageLoader.loadRoundedImage(counter.productImg, mIcon, R.drawable.imgbg_defalut);
        // 名称
        mName.setText(counter.productName);
        // 利率类型
        mDateRate.setText(getRateTypeName(rateType));
        // 日利率
        if (!TextUtils.isEmpty(counter.dayRate)) {
            // Shows the fraction as a percentage to three places: "0.0005" times 100 gives 0.050%.
            mRate.setText(String.format("%s%%", String.format("%.3f", Float.valueOf(counter.dayRate) * 100)));
        } else {
            mRate.setText(String.format("%s%%", String.format("%.3f", 0f)));
        }
        // 服务费率
        if (!TextUtils.isEmpty(counter.serviceRate)) {
            // Shows the service rate to two places: "0.02" gives 2.00%.
            mRating.setText(String.format("%s%%", String.format("%.2f", Float.valueOf(counter.serviceRate) * 100)));
        } else {
            mRating.setText(String.format("%s%%", String.format("%.2f", 0f)));
        }
    }

    // 绑定信贷数据
    private void bindLoanDetail(CounterBean counter) {
        // With no detail record, this hands off entirely to bindCounter with the list item passed
        // in.
        if (loanDetail == null) {
            bindCounter(counter);
            return;
        }
        // 绑定数据
        if (loanDetail.productDetail != null) {
            List<LoanDetailBean.ProductDetailBean> productDetail = loanDetail.productDetail;
            if (!TextUtils.isEmpty(productDetail.get(0).productUrl)) {
                productUrl = productDetail.get(0).productUrl;
            }
        }
        // Every field comes from the first productDetail entry. The type pair goes into
        // detailRateType and detailTimeLimitType, not the list-item fields.
        productId = loanDetail.productDetail.get(0).productId;
        articleId = loanDetail.productDetail.get(0).articleId;
        isRecommend = loanDetail.productDetail.get(0).isRecommend;
        productName = loanDetail.productDetail.get(0).productName;
        productImg = loanDetail.productDetail.get(0).productImg;

        // Unlike bindCounter, an empty service rate here keeps the previous serviceRate instead of
        // resetting it to 0.
        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).serviceRate)) {
            serviceRate = Float.valueOf(loanDetail.productDetail.get(0).serviceRate);
        }

        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).dayRate)) {
            dayRate = Double.valueOf(loanDetail.productDetail.get(0).dayRate);
        }

        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).rateType)) {
            detailRateType = Integer.parseInt(loanDetail.productDetail.get(0).rateType);
        }

        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).loanRangeMin)) {
            loanRangeMin = Integer.parseInt(loanDetail.productDetail.get(0).loanRangeMin);
        }

        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).loanRangeMax)) {
            loanRangeMax = Integer.parseInt(loanDetail.productDetail.get(0).loanRangeMax);
        }

        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).timeLimitType)) {
            detailTimeLimitType = Integer.valueOf(loanDetail.productDetail.get(0).timeLimitType);
        }

        // 期限
        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).timeLimitMint)) {
            String timeLimitMint;
            String termResult = loanDetail.productDetail.get(0).timeLimitMint;
            // Follows the same term rule as bindCounter: last comma entry, else timeLimitMax, else
            // the unit alone.
            if (termResult.contains(",")) {
                String[] strArray = termResult.split(",");
                timeLimitMint = strArray[strArray.length - 1];
            } else {
                if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).timeLimitMax)) {
                    timeLimitMint = String.valueOf(loanDetail.productDetail.get(0).timeLimitMax);
                } else {
                    timeLimitMint = "";
                }
            }

            // 默认设置最大期限
            SpannableString dateString = new SpannableString(timeLimitMint + getTimeLimitUnit(detailTimeLimitType));
            // The span end leaves out the unit picked from detailTimeLimitType.
            dateString.setSpan(new AbsoluteSizeSpan(30, true), 0, dateString.length() - getTimeLimitUnit(detailTimeLimitType).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDate.setText(dateString);
        }

        // 默认设置输入框最大值
        mEtMoney.setText(String.valueOf(loanRangeMax));
        // The amount is set after the term, so the recalculate fired by amountWatcher sees the new
        // termValue.
        mEtMoney.setSelection(mEtMoney.getText().length());

        // 图标
        ImageLoader.loadRoundedImage(loanDetail.productDetail.get(0).productImg, mIcon, R.drawable.imgbg_defalut);

        // 名称
        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).productName)) {
            // An empty name leaves the previous product name on screen.
            mName.setText(loanDetail.productDetail.get(0).productName);
        }
        // 利率类型
        mDateRate.setText(getRateTypeName(detailRateType));

        // 日利率
        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).dayRate)) {
            mRate.setText(String.format("%s%%", String.format("%.3f", Float.valueOf(loanDetail.productDetail.get(0).dayRate) * 100)));
        } else {
            mRate.setText(String.format("%s%%", String.format("%.3f", 0f)));
        }

        // 服务费率
        if (!TextUtils.isEmpty(loanDetail.productDetail.get(0).serviceRate)) {
            mRating.setText(String.format("%s%%", String.format("%.2f", Float.valueOf(loanDetail.productDetail.get(0).serviceRate) * 100)));
        } else {
            mRating.setText(String.format("%s%%", String.format("%.2f", 0f)));
        }
    }

    @OnClick({R.id.tv_choice, R.id.btn_commit, R.id.layout_time_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choice:
                // 展开
                toggleExpand();
                break;
            case R.id.btn_commit:
                // Apply opens LoanDetailActivity with whatever product fields the last bind
                // stored.
                Analytics.ClickTracker.trackApplyClick(this, productId, productName);
                // 申请贷款
                LoanDetailActivity.start(this, productId, 0, productName, productImg, productUrl, "", "");
                break;
            case R.id.layout_time_choose:
                // 期限选择
                TimeLimitDialog timeLimitDialog;
                // Without a detail record, the dialog is built from the selected list item alone.
                // With one, it also receives the first detail entry, and an empty detail list
                // aborts.
                if (loanDetail == null) {
                    if (selectedCounter == null) {
                        return;
                    }
                    timeLimitDialog = new TimeLimitDialog(CounterActivity.this, selectedCounter, null);
                } else {
                    if (loanDetail.productDetail == null || loanDetail.productDetail.size() <= 0) {
                        return;
                    }
                    timeLimitDialog = new TimeLimitDialog(CounterActivity.this, selectedCounter, loanDetail.productDetail.get(0));
                }
                // The dialog reports the chosen term back through onTimeLimitSelected.
                timeLimitDialog.setOnTimeLimitListener(this);
                timeLimitDialog.show();
                break;
        }
    }

    @Override
    public void onTimeLimitSelected(String result, int timeLimitType) {
        SpannableString dateString = new SpannableString(result);
        // The span end strips the unit: one character for type 1 (天) and two otherwise (个月), so
        // "30天" enlarges "30". Setting mDate fires dateWatcher, which parses termValue again and
        // recalculates.
        dateString.setSpan(new AbsoluteSizeSpan(30, true), 0, dateString.length() - (timeLimitType == 1 ? 1 : 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDate.setText(dateString);
        Analytics.ClickTracker.trackTimeLimitSelected(this, productId, productName, dateString.toString());
    }

    // 期限类型对应的单位
    private String getTimeLimitUnit(int timeLimitType) {
        String result = "";
        // Type 1 maps to days and 2 to months. Any other value, 3 included, gives an empty unit,
        // so the enlarging span then covers the whole label.
        if (timeLimitType == 1) {
            result = "天";
        } else if (timeLimitType == 2) {
            result = "个月";
        }
        return result;
    }

    // 利率类型对应的名称
    private String getRateTypeName(int rateType) {
        String result = "";
        // Called with rateType or detailRateType; values outside 1 to 3 give an empty label.
        if (rateType == 1) {
            result = "日利率";
        } else if (rateType == 2) {
            result = "月利率";
        } else if (rateType == 3) {
            result = "年利率";
        }
        return result;
    }

    /**
     * 重新计算
     */
    private void recalculate() {
        String moneyNum = mEtMoney.getText().toString().trim();
        // Runs from both watchers. The amount is tracked before any check, so even an empty box is
        // reported.
        Analytics.ClickTracker.trackAmountInput(this, productId, productName, moneyNum);
        if (TextUtils.isEmpty(moneyNum)) {
            return;
        }

        // Nothing is computed until the product list has loaded and set selectedCounter.
        if (selectedCounter == null) {
            return;
        }

        // 利息
        // 普通算法和详细算法
        if (!TextUtils.isEmpty(String.valueOf(dayRate)) && !TextUtils.isEmpty(termValue)) {
            // Base interest is amount times dayRate times term: 10000 × 0.0005 × 3 = 15.
            String responseInte = NumberUtils.multiply(moneyNum, String.valueOf(dayRate)).toString();
            responseInte = NumberUtils.multiply(responseInte, termValue).toString();

            // The detail pair is checked first and the list pair second, so when both match, the
            // list pair's result stands. If no branch matches, interest keeps its previous value.
            if (detailRateType == 1 && detailTimeLimitType == 1) {
                interest = responseInte;
            }
            if (detailRateType == 1 && (detailTimeLimitType == 2 || detailTimeLimitType == 3)) {
                interest = NumberUtils.multiply(responseInte, String.valueOf(30)).toString();
            }
            if (detailRateType == 2 && (detailTimeLimitType == 2 || detailTimeLimitType == 3)) {
                interest = responseInte;
            }
            if (detailRateType == 2 && detailTimeLimitType == 1) {
                interest = NumberUtils.divide(responseInte, String.valueOf(30)).toString();
            }


            if (rateType == 1 && timeLimitType == 1) {
                interest = responseInte;
            }
            if (rateType == 1 && (timeLimitType == 2 || timeLimitType == 3)) {
                // A daily rate over a month term multiplies by 30: 15 × 30 = 450. A monthly rate
                // over a day term divides by 30 instead.
                interest = NumberUtils.multiply(responseInte, String.valueOf(30)).toString();
            }
            if (rateType == 2 && (timeLimitType == 2 || timeLimitType == 3)) {
                interest = responseInte;
            }
            if (rateType == 2 && timeLimitType == 1) {
                interest = NumberUtils.divide(responseInte, String.valueOf(30)).toString();
            }
        }

        // 服务费
        String serviceFee = "0.00";
        // serviceRate is a float, so this test always passes; the fee is amount times rate, 10000
        // × 0.02 = 200.
        if (!TextUtils.isEmpty(String.valueOf(serviceRate))) {
            serviceFee = NumberUtils.multiply(moneyNum, String.valueOf(serviceRate)).toString();
        }

        // 到账金额
        if (!TextUtils.isEmpty(serviceFee)) {
            // Amount received is the amount minus the fee: 10000 − 200 = 9800.
            netAmount = NumberUtils.subtract(moneyNum, serviceFee).toString();
        }

        // 总费用
        if (!TextUtils.isEmpty(interest)) {
            // Total cost adds interest and fee, 450 + 200 = 650; with no interest it is the fee
            // alone.
            totalCost = NumberUtils.add(interest, serviceFee).toString();
        } else {
            totalCost = serviceFee;
        }
        // 每月还款
        if (!TextUtils.isEmpty(interest) && !TextUtils.isEmpty(termValue)) {
            // Spreads principal plus interest over the term: (10000 + 450) / 3 is about 3483.33,
            // rounded as NumberUtils.divide rounds.
            String responseRepa = NumberUtils.add(moneyNum, interest).toString();
            repayment = NumberUtils.divide(responseRepa, termValue).toString();
        }

        if (TextUtils.isEmpty(interest)) {
            // With no interest, the principal alone is divided by the term.
            repayment = NumberUtils.divide(moneyNum, termValue).toString();
        }

        SpannableString spannableString;
        if (!TextUtils.isEmpty(repayment)) {

            // Values under 10000 show with two decimals. Larger ones are divided by 10000 and
            // given a smaller 万 suffix, so 12000 shows 1.20万.
            if (Float.valueOf(repayment) / 10000 < 1) {
                mRepayment.setText(String.format("%.2f", Float.valueOf(repayment)));
            } else {
                spannableString = new SpannableString(new StringBuilder().append(String.format("%.2f", Float.valueOf(NumberUtils.divide(repayment, "10000").toString()))).append("万"));
                // The 14dp span covers only the last character, the 万 suffix.
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRepayment.setText(spannableString);
            }
        }

        if (!TextUtils.isEmpty(netAmount)) {

            // The amount received uses the same 10000 threshold and 万 format as the repayment.
            if (Float.valueOf(netAmount) / 10000 < 1) {
                mMoney.setText(String.format("%.2f", Float.valueOf(netAmount)));
            } else {
                spannableString = new SpannableString(new StringBuilder().append(String.format("%.2f", Float.valueOf(NumberUtils.divide(netAmount, "10000").toString()))).append("万"));
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mMoney.setText(spannableString);
            }
        }

        if (!TextUtils.isEmpty(totalCost)) {
            // Total cost uses the same 10000 threshold and 万 format.
            if (Float.valueOf(totalCost) / 10000 < 1) {
                mCount.setText(String.format("%.2f", Float.valueOf(totalCost)));
            } else {
                spannableString = new SpannableString(new StringBuilder().append(String.format("%.2f", Float.valueOf(NumberUtils.divide(totalCost, "10000").toString()))).append("万"));
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mCount.setText(spannableString);
            }
        }

    }

    // 额度输入监听
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An emptied box skips the check here; afterTextChanged then zeroes the results.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            // parseInt needs digits only and a value within int range.
            int sumInt = Integer.parseInt(s.toString());
            // Warns when the typed value passes loanRangeMax. recalculate still runs once with the
            // over-limit amount before afterTextChanged clamps it.
            if ((s.length() <= String.valueOf(loanRangeMin).length() || s.length() >= String.valueOf(loanRangeMax).length())
                    && sumInt > loanRangeMax) {
                ToastUtil.showPrimary("此产品最大额度是" + loanRangeMax);
            }
            recalculate();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 额度范围
            if (!TextUtils.isEmpty(s.toString())) {
                int sumInt = Integer.valueOf(s.toString());
                // Clamps to the maximum: typing 60000 with a maximum of 50000 replaces the text
                // with 50000. That re-enters this watcher once and stops, because the value no
                // longer exceeds the maximum.
                if (sumInt > loanRangeMax) {
                    mEtMoney.setText(String.valueOf(loanRangeMax));
                    mEtMoney.setText(mEtMoney.getText());
                    mEtMoney.setSelection(mEtMoney.getText().length());
                }
            } else {
                // With an empty box, all three results show 0, since recalculate returned early.
                mRepayment.setText("0");
                mMoney.setText("0");
                mCount.setText("0");
            }
        }
    };

    // 期限变化监听
    TextWatcher dateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cleared first, so a label without a known unit leaves termValue empty and
            // recalculate skips the interest step.
            termValue = "";
            String date = mDate.getText().toString();
            if (TextUtils.isEmpty(date)) {
                return;
            }
            if (date.endsWith("天")) {
                // "30天" drops its one-character unit to give "30"; below, "12个月" drops two
                // characters to give "12".
                termValue = date.substring(0, date.length() - 1);
            }
            if (date.endsWith("个月")) {
                termValue = date.substring(0, date.length() - 2);
            }
            recalculate();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // 切换产品列表的展开状态
    private void toggleExpand() {
        // Each call flips the state. Expanded shows mView and the grid and hides the button,
        // results, tip, bottom bar and divider; the next call reverses this.
        expanded = !expanded;
        int expandVisibility = expanded ? View.VISIBLE : View.GONE;
        int goneVisibility = expanded ? View.GONE : View.VISIBLE;
        mView.setVisibility(expandVisibility);
        mBtn.setVisibility(goneVisibility);
        mRoot.setVisibility(goneVisibility);
        mTip.setVisibility(goneVisibility);
        mBottomRoot.setVisibility(goneVisibility);
        mLine.setVisibility(goneVisibility);
        mGridView.setVisibility(expandVisibility);
    }

}
