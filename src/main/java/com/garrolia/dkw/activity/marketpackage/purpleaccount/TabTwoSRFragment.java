/*
 * Shows income statistics for the current month or the current year, built from a JSON bill list
 * stored with SpUtils under "userDataList". onResume selects the month tab, cancels any load still
 * running, and resets the shared totals, series arrays and child lists under loadLock. It then
 * calls loadData, which parses and aggregates on an IO thread and hands control back to the main
 * thread. There refreshPanel fills the summary texts, the ranked income list and a five-bar chart.
 * The tab listeners set tabMode and call refreshPanel with whatever series the fields hold at that
 * moment.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.FullyLinearLayoutManager;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeList;
import com.garrolia.dkw.util.MoneyUtil;
import com.garrolia.dkw.util.SpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Receives child clicks from the list adapter, so tapping a ranked bill opens its detail screen.
 */
public class TabTwoSRFragment extends CommonFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Released in onDestroyView, which sets the bound view fields back to null.
     */
    Unbinder unbinder9;
    View rootView;
    @BindView(R.id.tv_tab_month)
    TextView mTvTabMonth;
    @BindView(R.id.tv_tab_year)
    TextView mTvTabYear;
    @BindView(R.id.tv_tab_all)
    TextView mTvTabAll;
    @BindView(R.id.tv_month_zc)
    TextView mTvMonthZc;
    @BindView(R.id.tv_month_zc_money)
    TextView mTvMonthZcMoney;
    @BindView(R.id.tv_jz)
    TextView mTvJz;
    @BindView(R.id.tv_zdje)
    TextView mTvZdje;
    @BindView(R.id.tv_jy)
    TextView mTvJy;
    @BindView(R.id.view_bar_chart)
    BarChart mViewBarChart;
    @BindView(R.id.tjRecycler)
    RecyclerView mTjRecycler;
    @BindView(R.id.tv_phb)
    TextView mTvPhb;

    private TabTwoListAdapter adapter;
    private PurpleHomeList purpleHomeList;
    private String[] chartLabels;
    private List<PurpleHomeChild> items = new ArrayList<>();
    /**
     * 1 selects month data. refreshPanel treats every other value, including 3, as year data.
     */
    private int tabMode = 1;
    /**
     * Shown as the largest amount when the active list is empty.
     */
    private String zeroAmount = "0.00";
    /**
     * The load that is in progress, or null before the first onResume. It is unsubscribed before a
     * new load starts and when the view is destroyed.
     */
    private Subscription loadSubscription;
    /**
     * Serializes the loader body with the reset in onResume and the list copies in refreshPanel,
     * so neither sees a half-built list.
     */
    private final Object loadLock = new Object();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_tab_two_zc, container, false);
        // Must run before the listeners below, because the view fields stay null until binding
        // assigns them.
        unbinder9 = ButterKnife.bind(this, rootView);
        mTvTabMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setBackgroundResource(R.drawable.bg_tab_purple_s);
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_01000000));

                mTvTabMonth.setTextColor(getResources().getColor(R.color.white));
                mTvTabYear.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setTextColor(getResources().getColor(R.color.color_4c74ff));
                // Set before refreshPanel because refreshPanel picks month or year texts from
                // tabMode, not from the array it is passed.
                tabMode = 1;
                // monthSeries is read at click time. It may still hold the all-zero reset from
                // onResume until loadData delivers its result.
                refreshPanel(monthSeries);
            }
        });
        mTvTabYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabYear.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_01000000));

                mTvTabMonth.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setTextColor(getResources().getColor(R.color.white));
                mTvTabAll.setTextColor(getResources().getColor(R.color.color_4c74ff));
                tabMode = 2;
                // The year tab passes yearSeries. tabMode 2 takes the non-month branch in
                // refreshPanel.
                refreshPanel(yearSeries);
            }
        });
        mTvTabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabYear.setBackgroundResource(R.drawable.bg_tab_purple_s);
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));

                mTvTabMonth.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setTextColor(getResources().getColor(R.color.white));
                // tabMode 3 falls into the same branch as 2, so this tab shows the current-year
                // figures and yearSeries.
                tabMode = 3;
                refreshPanel(yearSeries);
            }
        });
        // Needs mTjRecycler, so it must follow binding.
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending load so its result is not delivered to refreshPanel after the views are
        // unbound.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        unbinder9.unbind();
    }

    /**
     * series feeds only the chart. Every text and the list come from the month or year fields
     * chosen by tabMode.
     */
    private void refreshPanel(String[] series) {
        if(tabMode == 1) {
            // Balance is the summed group sr minus the summed group zc, e.g. income 500 and
            // expense 120 give 380 followed by the currency suffix.
            mTvJy.setText(MoneyUtil.subtract(monthIncome, monthExpenseTotal) + "元");
            // This figure is the sum of the income-type bills only, unlike the balance above,
            // which uses group-level sums.
            mTvMonthZcMoney.setText(monthIncomeTotal + "元");
            mTvJz.setText(monthCount + "笔");
            // The list is sorted by descending money, so index 0 is the largest income. If the
            // list is empty, zeroAmount is shown.
            if(monthChildren != null && monthChildren.size() > 0) {
                mTvZdje.setText(monthChildren.get(0).getMoney() + "元");
            } else {
                mTvZdje.setText(zeroAmount + "元");
            }
            synchronized (loadLock) {
                // The adapter gets a copy, so a later clear or add on monthChildren in onResume or
                // loadData does not change the rows on screen.
                adapter.setNewData(new ArrayList<>(monthChildren));
            }
            mTvMonthZc.setText(DateFormatUtil.formatNow("MM") + "月，收入总额");
            mTvPhb.setText("本月收入排行榜");
            // The labels run from four months ago at index 0 to the current month at index 4,
            // matching the monthSeries positions filled in loadData.
            chartLabels = new String[]{DateFormatUtil.formatMonthOffset(-4, "yyyy年MM月"),
                    DateFormatUtil.formatMonthOffset(-3, "yyyy年MM月"), DateFormatUtil.formatMonthOffset(-2, "yyyy年MM月"), DateFormatUtil.formatMonthOffset(-1, "yyyy年MM月"),
                    DateFormatUtil.formatNow("yyyy年MM月")};
        }else{
            // Same as the month branch, but built from the current-year fields and year labels.
            mTvJy.setText(MoneyUtil.subtract(yearIncome, yearExpenseTotal) + "元");
            mTvMonthZcMoney.setText(yearIncomeTotal + "元");
            mTvJz.setText(yearCount + "笔");
            if(yearChildren != null && yearChildren.size() > 0) {
                mTvZdje.setText(yearChildren.get(0).getMoney() + "元");
            } else {
                mTvZdje.setText(zeroAmount + "元");
            }
            synchronized (loadLock) {
                adapter.setNewData(new ArrayList<>(yearChildren));
            }
            mTvMonthZc.setText(DateFormatUtil.formatNow("yyyy") + "年，收入总额");
            mTvPhb.setText("本年收入排行榜");
            // Year labels run from four years back at index 0 to the current year at index 4,
            // matching yearSeries.
            chartLabels = new String[]{DateFormatUtil.formatYearOffset(-4, "yyyy年"),
                    DateFormatUtil.formatYearOffset(-3, "yyyy年"), DateFormatUtil.formatYearOffset(-2, "yyyy年"), DateFormatUtil.formatYearOffset(-1, "yyyy年"),
                    DateFormatUtil.formatNow("yyyy年")};
        }
        // Draws 5 bars, one per series entry, each with the label at the same index.
        mViewBarChart.setData(5, series, chartLabels);
    }

    private void initRecyclerView(){
        // Starts empty. refreshPanel later replaces its data through setNewData.
        adapter = new TabTwoListAdapter(new ArrayList<PurpleHomeChild>());
        adapter.openLoadAnimation();
        adapter.setOnItemChildClickListener(this);
        mTjRecycler.setAdapter(adapter);
        FullyLinearLayoutManager mystaggered = new FullyLinearLayoutManager(getActivity());
        mystaggered.setOrientation(LinearLayoutManager.VERTICAL);
        mystaggered.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to all rows. With nested scrolling off, the list
        // does not scroll on its own.
        mystaggered.setAutoMeasureEnabled(true);
        mTjRecycler.setLayoutManager(mystaggered);
        mTjRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * These fields are written on the IO thread inside loadData and read on the main thread
     * in refreshPanel.
     */
    String[] monthSeries = new String[]{"0","0","0","0","0"};
    /**
     * The series arrays are indexed oldest (0) to current (4), hold totals as strings, and read
     * "0" for any period with no income bills.
     */
    String[] yearSeries = new String[]{"0","0","0","0","0"};
    List<PurpleHomeChild> monthChildren = new ArrayList<>();
    List<PurpleHomeChild> yearChildren = new ArrayList<>();
    /**
     * Sum of income-type bill amounts in the current month. It also drives series index 4.
     */
    double monthIncomeTotal;
    double monthExpenseTotal;
    /**
     * monthIncome and monthExpenseTotal add up the group sr and zc values. Only onResume resets
     * them.
     */
    double monthIncome;
    /**
     * Number of income-type bills counted for the current month.
     */
    int monthCount = 0;
    double yearIncomeTotal;
    double yearExpenseTotal;
    double yearIncome;
    int yearCount = 0;
    /**
     * Groups are matched once against the year chain and separately against the month chain. A
     * group dated in the current month of the current year therefore adds to both the month and
     * the year figures.
     */
    private void loadData(){
        loadSubscription = Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The whole parse runs under the lock, so onResume's reset waits until a running
                // load has finished.
                synchronized (loadLock) {
                // A load cancelled before it started does no work and emits nothing.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                String jsonStr = SpUtils.getString(getActivity(), "userDataList", "");
                // With no stored data, the series and counts are zeroed. The lists and totals keep
                // the values from the onResume reset.
                if(TextUtils.isEmpty(jsonStr)){
                    monthSeries = new String[]{"0","0","0","0","0"};
                    yearSeries = new String[]{"0","0","0","0","0"};
                    monthCount = 0;
                    yearCount = 0;
                }else{
                    try {
                        // If parsing or a field throws, the catch below keeps whatever was added
                        // up to that point.
                        purpleHomeList = GsonUtils.fromJson2(jsonStr, PurpleHomeList.class);
                        // Only income totals and counts are reset here. The expense and sr sums
                        // rely on the reset in onResume.
                        monthIncomeTotal = 0.0;
                        monthCount = 0;
                        yearIncomeTotal = 0.0;
                        yearCount = 0;
                        // Bucket totals for the earlier periods are locals. The current period
                        // accumulates into fields that refreshPanel reads.
                        double year1Total = 0.0,year2Total = 0.0,year3Total = 0.0,year4Total = 0.0;
                        double month1Total = 0.0,month2Total = 0.0,month3Total = 0.0,month4Total = 0.0;
                        for (PurpleHomeGroup group : purpleHomeList.getHomeGroups()){
                            if(group.getDataYear().equals(DateFormatUtil.formatNow("yyyy"))){//当年
                                yearExpenseTotal = MoneyUtil.add(yearExpenseTotal, Double.valueOf(group.getZc()));
                                yearIncome = MoneyUtil.add(yearIncome, Double.valueOf(group.getSr()));
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        yearChildren.add(bill);
                                        yearIncomeTotal = MoneyUtil.add(yearIncomeTotal, bill.getMoney());
                                        // The entry is rewritten after every bill, so it ends
                                        // holding the final total as a double string, e.g. 1200.5
                                        // becomes "1200.5".
                                        yearSeries[4] = yearIncomeTotal + "";//储存到最后一年
                                        yearCount++;
                                    }
                                }
                            }else if(group.getDataYear().equals(DateFormatUtil.formatYearOffset(-1,"yyyy"))){
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        year4Total = MoneyUtil.add(year4Total, bill.getMoney());
                                        yearSeries[3] = year4Total + "";
                                    }
                                }
                            }else if(group.getDataYear().equals(DateFormatUtil.formatYearOffset(-2,"yyyy"))){
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        year3Total = MoneyUtil.add(year3Total, bill.getMoney());
                                        yearSeries[2] = year3Total + "";
                                    }
                                }
                            }else if(group.getDataYear().equals(DateFormatUtil.formatYearOffset(-3,"yyyy"))){
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        year2Total = MoneyUtil.add(year2Total, bill.getMoney());
                                        yearSeries[1] = year2Total + "";
                                    }
                                }
                            }else if(group.getDataYear().equals(DateFormatUtil.formatYearOffset(-4,"yyyy"))){
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        year1Total = MoneyUtil.add(year1Total, bill.getMoney());
                                        yearSeries[0] = year1Total + "";
                                    }
                                }
                            }

                            // The current month is matched as "yyyy-MM", independently of the year
                            // comparison above.
                            if(group.getDataMonth().equals(DateFormatUtil.formatNow("yyyy-MM"))){//当月
                                monthExpenseTotal = MoneyUtil.add(monthExpenseTotal, Double.valueOf(group.getZc()));
                                monthIncome = MoneyUtil.add(monthIncome, Double.valueOf(group.getSr()));
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        monthChildren.add(bill);
                                        monthIncomeTotal = MoneyUtil.add(monthIncomeTotal, bill.getMoney());
                                        monthSeries[4] = monthIncomeTotal + "";//储存到最后一个月
                                        monthCount++;
                                    }
                                }
                            }else if(group.getDataMonth().equals(DateFormatUtil.formatMonthOffset(-1,"yyyy-MM"))){
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        month4Total = MoneyUtil.add(month4Total, bill.getMoney());
                                        monthSeries[3] = month4Total + "";
                                    }
                                }
                            }else if(group.getDataMonth().equals(DateFormatUtil.formatMonthOffset(-2,"yyyy-MM"))){
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        month3Total = MoneyUtil.add(month3Total, bill.getMoney());
                                        monthSeries[2] = month3Total + "";
                                    }
                                }
                            }else if(group.getDataMonth().equals(DateFormatUtil.formatMonthOffset(-3,"yyyy-MM"))){
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        month2Total = MoneyUtil.add(month2Total, bill.getMoney());
                                        monthSeries[1] = month2Total + "";
                                    }
                                }
                            }else if(group.getDataMonth().equals(DateFormatUtil.formatMonthOffset(-4,"yyyy-MM"))){
                                for (PurpleHomeChild bill : group.getSublist()){
                                    if(bill.getTypeAll() == 2){//收入类型
                                        month1Total = MoneyUtil.add(month1Total, bill.getMoney());
                                        monthSeries[0] = month1Total + "";
                                    }
                                }
                            }
                        }
                        // Sorts in descending order of money, so index 0 is the largest bill. Ties
                        // return 0 and keep their input order, because Collections.sort is stable.
                        Collections.sort(monthChildren, new Comparator<PurpleHomeChild>() {
                            @Override
                            public int compare(PurpleHomeChild lhs, PurpleHomeChild rhs) {
                                double lm = lhs.getMoney();
                                double rm = rhs.getMoney();
                                if (lm > rm) {
                                    return -1;
                                } else if (rm == lm) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        // Same descending order for the year list. refreshPanel reads index 0 as
                        // the largest amount.
                        Collections.sort(yearChildren, new Comparator<PurpleHomeChild>() {
                            @Override
                            public int compare(PurpleHomeChild lhs, PurpleHomeChild rhs) {
                                double lm = lhs.getMoney();
                                double rm = rhs.getMoney();
                                if (lm > rm) {
                                    return -1;
                                } else if (rm == lm) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });
                    } catch (Exception e) {
                        // The exception is only printed. Emission below still runs, so the panel
                        // refreshes with partial data.
                        e.printStackTrace();
                    }
                }
                // The subscriber ignores this string. The emission only triggers a refresh.
                subscriber.onNext("数据表更新完成");
                subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String str) {
                // The tab may have changed during the load, so the series is chosen from tabMode
                // at delivery time.
                refreshPanel(tabMode == 1 ? monthSeries : yearSeries);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
        // The bill is looked up through the adapter field, not the callback parameter, and is
        // passed as a Serializable extra under "data".
        intent.putExtra("data", (Serializable) this.adapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the reset, so it sets tabMode to 1 and briefly shows the previous month data
        // until loadData delivers.
        mTvTabMonth.performClick();
        // Cancels an earlier load so its result cannot be delivered once the fields have been
        // reset.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        synchronized (loadLock) {
            // The lists are cleared in place rather than replaced, so the loader keeps appending
            // to the same objects.
            if(monthChildren != null){//重置数据源，防止添加重复数据
                monthChildren.clear();
            }
            if(yearChildren != null){//重置数据源，防止添加重复数据
                yearChildren.clear();
            }
            // Shows the stored "purple_user_money" value, or "--", until refreshPanel overwrites
            // it with the computed balance.
            mTvJy.setText(SpUtils.getString(getActivity(), "purple_user_money", "--") + "元");
            monthIncomeTotal = 0.0;
            yearIncomeTotal = 0.0;
            monthExpenseTotal = 0.0;
            monthIncome = 0.0;
            yearExpenseTotal = 0.0;
            yearIncome = 0.0;
            // Fresh all-zero arrays are created, so a period with no income bills in the new load
            // shows "0".
            monthSeries = new String[]{"0","0","0","0","0"};
            yearSeries = new String[]{"0","0","0","0","0"};
        }
        // Starts only after the reset, so the new load builds on empty lists and zeroed totals.
        loadData();
    }

}
