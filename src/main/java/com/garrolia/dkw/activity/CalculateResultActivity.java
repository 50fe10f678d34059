/*
 * Shows a loan repayment result from the amount, term and rate passed in the launching intent.
 * onCreate reads the extras, binds views, sets up the toolbar and list, then computes the header
 * figures; mode 2 uses LoanCalculator2 and shows the first month's payment, any other mode uses
 * LoanCalculator and a fixed monthly payment. A background task then builds up to 30 per-period
 * rows into the shared results list and hands them to the adapter on the main thread. The amount
 * is in units of ten thousand, the rate in percent and the term in years.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.CalculateAdapter;
import com.garrolia.dkw.util.LoanCalculator;
import com.garrolia.dkw.util.LoanCalculator2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CalculateResultActivity extends BaseActivity {

    /**
     * Binding made in bindViews, which clears the view fields when unbind is called.
     */
    private Unbinder unbinder;

    private CalculateAdapter adapter;
    /**
     * Raw amount text from the intent; it stays empty when the extra is absent, which makes
     * calculate compute nothing.
     */
    private String money = "";

    /**
     * Launch helper; all three values travel as strings and are parsed later, so a bad value only
     * shows a toast on the result screen.
     */
    public static void start(Context context, int mode, String money, String limit, String rate) {
        Intent intent = new Intent(context, CalculateResultActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("money", money);
        intent.putExtra("limit", limit);
        intent.putExtra("rate", rate);
        context.startActivity(intent);
    }

    /**
     * Views filled by the binding class when bindViews runs; they are null before that.
     */
    @BindView(R.id.left_tv)
    TextView mTvLeft;

    @BindView(R.id.calculate_result_tv_monthly_pay_title)
    TextView mTvPayTitle;
    @BindView(R.id.calculate_result_tv_monthly_pay)
    TextView mTvPay;
    @BindView(R.id.calculate_result_tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.calculate_result_tv_rate)
    TextView mTvRate;
    @BindView(R.id.calculate_result_tv_limit)
    TextView mTvLimit;
    @BindView(R.id.calculate_result_tv_total_interest)
    TextView mTvTotalInterest;
    @BindView(R.id.calculate_result_tv_total_pay)
    TextView mTvTotalPay;
    @BindView(R.id.calculate_result_rv_list)
    RecyclerView mRecyclerView;

    private String limit = "";
    private String rate = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_result);

        // Extras must be read and views bound before initView, which configures bound
        // views and then computes from the extras.
        readArguments(getIntent());
        bindViews();
        initView();
        initData();
    }


    /**
     * Repayment mode, 1 by default; only 2 selects the LoanCalculator2 path.
     */
    private int mode = 1;

    private void readArguments(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("mode")) {
                mode = intent.getIntExtra("mode", 1);
            }
            if (intent.hasExtra("money")) {
                money = intent.getStringExtra("money");
            }
            if (intent.hasExtra("limit")) {
                limit = intent.getStringExtra("limit");
            }
            if (intent.hasExtra("rate")) {
                rate = intent.getStringExtra("rate");
            }
        }
    }

    private void initData() {

    }

    /**
     * Sets up the toolbar and the schedule list, then triggers the calculation; the adapter must
     * exist before the background task delivers rows.
     */
    private void initView() {
        setTitleText("计算结果");
        setLeftIcon(R.mipmap.new_login_ic_back);
        setToolbarBackground(R.color.color_fed953);
        setTitleColor(getResources().getColor(R.color.color_333333));
        mTvLeft.setText("房贷计算器");
        mTvLeft.setTextColor(getResources().getColor(R.color.color_303133));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CalculateAdapter();
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        calculate();
    }

    private void calculate() {
        // Any empty field leaves the header blank and starts no schedule task.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(limit) || TextUtils.isEmpty(rate)) {
            return;
        }
        try {
            // Example: money "50", rate "4.9" and limit "30" become a principal of 500000, a
            // yearly rate of 0.049 and 360 months for the calculators.
            double mMoney = Double.valueOf(money);
            // The term must be a whole number; "30.5" throws here and ends in the toast below.
            int mLimit = Integer.valueOf(limit);
            double mRate = Double.valueOf(rate);
            if (mode == 2) {
                mTvPayTitle.setText("首月月供（元）");
                Map<Integer, Double> map = LoanCalculator2.buildSchedule(mMoney * 10000, mRate / 100, mLimit * 12);
                // Entry 1 of the schedule is the first period, shown as the first-month payment.
                Double payO = map.get(1);
                // Concatenation uses Double.toString, so figures are shown unrounded.
                mTvPay.setText("" + payO);
                double m2 = LoanCalculator2.sumSchedule(mMoney * 10000, mRate / 100, mLimit * 12);
                mTvTotalInterest.setText("" + m2);
                // The total paid is the total interest plus the principal in yuan.
                mTvTotalPay.setText("" + (m2 + mMoney * 10000));
                // Schedule rows come from the background task; the header is already filled
                // synchronously.
                loadSchedulePlanA();
            } else {
                mTvPayTitle.setText("每月月供（元）");
                double aSingle = LoanCalculator.calculateMonthlyPayment(mMoney * 10000, mRate / 100, mLimit * 12);
                mTvPay.setText("" + aSingle);
                double totalInterest = LoanCalculator.getTotalInterest(mMoney * 10000, mRate / 100, mLimit * 12);
                mTvTotalInterest.setText("" + totalInterest);
                mTvTotalPay.setText("" + (totalInterest + mMoney * 10000));
                loadSchedulePlanB();
            }
            // The header echoes the parsed input: "50" shows as "50.0万元", and a limit of 30 as
            // "30年".
            mTvTotalMoney.setText("" + (mMoney + "万元"));
            mTvRate.setText("" + (mRate + "%"));
            mTvLimit.setText("" + (mLimit + "年"));
        } catch (NumberFormatException e) {
            ToastUtil.showPrimary("数据异常");
            return;
        }

    }

    /**
     * Binds the annotated view fields; every view access below depends on this running first.
     */
    private void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Builds the mode 2 rows: the map step runs on an io thread and the result is applied on the
     * main thread.
     */
    private void loadSchedulePlanA() {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<RepaymentItem>>() {
                    @Override
                    public List<RepaymentItem> call(String s) {
                        double mMoney = Double.valueOf(money);
                        int mLimit = Integer.valueOf(limit);
                        double mRate = Double.valueOf(rate);
                        Map<Integer, Double> piSchedule = LoanCalculator2.buildSchedule(mMoney * 10000, mRate / 100, mLimit * 12);
                        Map<Integer, Double> iSchedule = LoanCalculator2.buildAdjustedSchedule(mMoney * 10000, mRate / 100, mLimit * 12);
                        // The principal per period is a single value repeated in every row.
                        double pSchedule = LoanCalculator2.averagePerPeriod(mMoney * 10000, mLimit * 12);
                        Map<Integer, Double> mInterestSchedule = new HashMap<>();
                        // Rows are keyed by whichever schedule has fewer entries, so iteration
                        // runs over the smaller map's periods.
                        if (piSchedule.size() > iSchedule.size()) {
                            mInterestSchedule = iSchedule;
                        } else {
                            mInterestSchedule = piSchedule;
                        }
                        // A TreeMap orders the period numbers ascending, since HashMap iteration
                        // order is not defined; row order follows period order.
                        Map<Integer, Double> sortSchedule = sortDoubleMap(mInterestSchedule);
                        int i = 0;
                        for (int kee : sortSchedule.keySet()) {
                            RepaymentItem item = new RepaymentItem();
                            item.interest = iSchedule.get(kee);
                            item.payment = piSchedule.get(kee);
                            item.principal = pSchedule;
                            i++;
                            // Rows go into the shared results field, not a local list, so each run
                            // appends to whatever it already holds.
                            results.add(item);
                            // At most the first 30 periods become rows; a 360-month loan still
                            // shows only 30.
                            if (i == 30) {
                                break;
                            }
                        }
                        return results;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RepaymentItem>>() {
                    @Override
                    public void call(List<RepaymentItem> tmNewsList) {
                        // Hands the shared list to the adapter, which also sets preloading at 70%
                        // of its size, 21 for 30 rows.
                        adapter.setNewData(results);
                    }
                });
    }


    /**
     * Builds the rows for the other mode: the payment is the same fixed monthly amount in every
     * row, while principal and interest vary per period.
     */
    private void loadSchedulePlanB() {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<RepaymentItem>>() {
                    @Override
                    public List<RepaymentItem> call(String s) {
                        double mMoney = Double.valueOf(money);
                        int mLimit = Integer.valueOf(limit);
                        double mRate = Double.valueOf(rate);
                        Map<Integer, BigDecimal> pSchedule = LoanCalculator.getPrincipalSchedule(mMoney * 10000, mRate / 100, mLimit * 12);
                        Map<Integer, BigDecimal> iSchedule = LoanCalculator.getInterestSchedule(mMoney * 10000, mRate / 100, mLimit * 12);
                        double payment = LoanCalculator.calculateMonthlyPayment(mMoney * 10000, mRate / 100, mLimit * 12);
                        Map<Integer, BigDecimal> mInterestSchedule = new HashMap<>();
                        if (pSchedule.size() > iSchedule.size()) {
                            mInterestSchedule = iSchedule;
                        } else {
                            mInterestSchedule = pSchedule;
                        }
                        Map<Integer, BigDecimal> sortSchedule = sortDecimalMap(mInterestSchedule);
                        int i = 0;
                        for (int kee : sortSchedule.keySet()) {
                            RepaymentItem item = new RepaymentItem();
                            // BigDecimal schedule values are converted to double for display.
                            item.interest = iSchedule.get(kee).doubleValue();
                            item.payment = payment;
                            item.principal = pSchedule.get(kee).doubleValue();
                            i++;
                            results.add(item);
                            if (i == 30) {
                                break;
                            }
                        }
                        return results;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RepaymentItem>>() {
                    @Override
                    public void call(List<RepaymentItem> tmNewsList) {
                        adapter.setNewData(results);
                    }
                });
    }

    /**
     * Returns a copy of the map ordered by ascending key, or null for a null or empty map.
     */
    public Map<Integer, Double> sortDoubleMap(Map<Integer, Double> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<Integer, Double> sortedMap = new TreeMap<Integer, Double>(
                new AscendingComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_fed953)));
    }

    /**
     * Same ordering as sortDoubleMap for BigDecimal values, with the same null result on empty
     * input.
     */
    public Map<Integer, BigDecimal> sortDecimalMap(Map<Integer, BigDecimal> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<Integer, BigDecimal> sortedMap = new TreeMap<Integer, BigDecimal>(new AscendingComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    /**
     * Shared between the background map step and the main-thread subscriber; both schedule tasks
     * write into this one list.
     */
    List<RepaymentItem> results = new ArrayList<>();

    /**
     * One schedule row: the period's total payment and its principal and interest parts.
     */
    public class RepaymentItem {
        public double payment;
        public double principal;
        public double interest;
    }

    /**
     * Raw Comparator over keys; compare casts both arguments to Integer, so it only works with
     * Integer keys.
     */
    class AscendingComparator implements Comparator {

        /**
         * 升序排序
         *
         * @param o1 left value
         * @param o2 right value
         * @return int
         */
        public int compareValues(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareValues((Integer) o1, (Integer) o2);
        }
    }


}
