/*
 * Builds an expense statistics screen. On each resume it reads a stored JSON record list through
 * SpUtils and, on a background worker, totals expense items (typeAll 1) for the current month and
 * year and for the four months and four years before them. Back on the main thread it shows
 * totals, counts, the largest amount, a ranked list and a five-bar chart. The tab views set
 * tabType and call refreshChart; tab 1 shows month data, and tabs 2 and 3 both show year data. The
 * totals, bar arrays and child lists are fields shared by the worker and the UI, and a load's
 * result calls refreshChart, so onCreateView must have built the adapter first.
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
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 支出统计 Fragment：按月、按年汇总支出
 */
public class TabTwoZCFragment extends CommonFragment implements BaseQuickAdapter.OnItemChildClickListener {
    View rootView;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which sets every bound view
     * field back to null.
     */
    Unbinder unbinder10;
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
    /**
     * Rebuilt on every refreshChart call. It runs oldest period first, so labels[i] names the bar
     * drawn from values[i].
     */
    private String[] barLabels;
    private List<PurpleHomeChild> children = new ArrayList<>();
    /**
     * Five bar values as strings. Index 4 is the current period and index 0 is four periods back.
     * Each reset replaces the arrays rather than editing them.
     */
    String[] monthBarValues = new String[]{"0", "0", "0", "0", "0"};
    String[] yearBarValues = new String[]{"0", "0", "0", "0", "0"};
    @BindView(R.id.tv_phb)
    TextView mTvPhb;
    private TabTwoListAdapter adapter;
    /**
     * Holds the record list last parsed by loadData.
     */
    private PurpleHomeList homeList;
    /**
     * 1 = month, 2 = year, 3 = all. refreshChart treats any value other than 1 as year data.
     */
    private int tabType = 1;
    /**
     * Runs loads one after another, so two loads never write the shared totals at the same time.
     */
    private static final Scheduler LOAD_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());
    private Subscription loadSubscription;
    /**
     * Running sums written by the load worker and read by refreshChart on the main thread.
     * Expense/income come from each group's zc/sr values, and the child totals come from
     * individual expense items.
     */
    double yearExpense, yearIncome, monthExpense, monthIncome, monthChildTotal, yearChildTotal;
    /**
     * Both lists are sorted with the largest amount first before they reach these fields, so
     * element 0 is the biggest single expense.
     */
    List<PurpleHomeChild> monthChildren = new ArrayList<>(), yearChildren = new ArrayList<>();
    /**
     * Number of expense items found in the current month and the current year.
     */
    int monthCount = 0,yearCount = 0;

    /**
     * Inflates the layout, binds the views, wires the three tab views and builds the list adapter.
     * Data is loaded later, in onResume.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_tab_two_zc, container, false);
        unbinder10 = ButterKnife.bind(this, rootView);
        // Selects the month tab: it highlights this view, resets the other two, sets tabType
        // before redrawing and draws the five monthly bars.
        mTvTabMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setBackgroundResource(R.drawable.bg_tab_purple_s);
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabMonth.setTextColor(getResources().getColor(R.color.white));
                mTvTabYear.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setTextColor(getResources().getColor(R.color.color_4c74ff));
                tabType = 1;
                refreshChart(monthBarValues);
            }
        });

        // The year tab draws yearBarValues with yearly labels.
        mTvTabYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabYear.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_01000000));

                mTvTabMonth.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setTextColor(getResources().getColor(R.color.white));
                mTvTabAll.setTextColor(getResources().getColor(R.color.color_4c74ff));

                tabType = 2;
                refreshChart(yearBarValues);
            }
        });
        // The all tab uses the same year values as the year tab; only the highlight differs.
        mTvTabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvTabMonth.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvTabYear.setBackgroundResource(R.drawable.bg_tab_purple_s);
                mTvTabAll.setBackgroundColor(getResources().getColor(R.color.color_4c74ff));

                mTvTabMonth.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabYear.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvTabAll.setTextColor(getResources().getColor(R.color.white));
                tabType = 3;

                refreshChart(yearBarValues);
            }
        });
        initRecyclerView();
        return rootView;
    }

    /**
     * The parameter hides the field of the same name. The chart draws whichever array the caller
     * passes, while all texts, the list and the labels are chosen by tabType.
     */
    private void refreshChart(String[] monthBarValues) {
        if (tabType == 1) {
            // Balance is income minus expense via MoneyUtil.subtract.
            mTvJy.setText(MoneyUtil.subtract(monthIncome,monthExpense) + "元");
            // Appending a double prints it in Java's default form, so 30 shows as 30.0元 and 30.5
            // as 30.5元.
            mTvMonthZcMoney.setText(monthChildTotal + "元");
            mTvJz.setText(monthCount+"笔");
            // The list is sorted by amount in descending order, so get(0) is the largest expense;
            // an empty list shows --元.
            if (monthChildren != null && monthChildren.size()>0){
                mTvZdje.setText(monthChildren.get(0).getMoney() + "元");
            }else {
                mTvZdje.setText("--"+"元");
            }
            adapter.setNewData(monthChildren);
            mTvMonthZc.setText(DateFormatUtil.formatNow("MM") + "月，支出总额");
            mTvPhb.setText("本月支出排行榜");
            // Labels are built oldest first (-4 to 0 months) to line up with bar indexes 0 to 4.
            barLabels = new String[]{DateFormatUtil.formatMonthOffset(-4, "yyyy年MM月"), DateFormatUtil.formatMonthOffset(-3, "yyyy年MM月"), DateFormatUtil.formatMonthOffset(-2, "yyyy年MM月"), DateFormatUtil.formatMonthOffset(-1, "yyyy年MM月"), DateFormatUtil.formatNow("yyyy年MM月")};
        } else {
            mTvJy.setText(MoneyUtil.subtract(yearIncome,yearExpense) + "元");
            mTvMonthZcMoney.setText(yearChildTotal + "元");
            mTvJz.setText(yearCount+"笔");
            if (yearChildren != null && yearChildren.size() >0){
                mTvZdje.setText(yearChildren.get(0).getMoney() + "元");
            }else {
                mTvZdje.setText("--"+"元");
            }
            adapter.setNewData(yearChildren);
            mTvMonthZc.setText(DateFormatUtil.formatNow("yyyy") + "年，支出总额");
            mTvPhb.setText("本年支出排行榜");
            barLabels = new String[]{DateFormatUtil.formatYearOffset(-4, "yyyy年"), DateFormatUtil.formatYearOffset(-3, "yyyy年"), DateFormatUtil.formatYearOffset(-2, "yyyy年"), DateFormatUtil.formatYearOffset(-1, "yyyy年"), DateFormatUtil.formatNow("yyyy年")};

        }
        // Five bars, with values and labels paired by index.
        mViewBarChart.setData(5, monthBarValues, barLabels);
    }

    /**
     * Starts the adapter with an empty list; refreshChart later replaces its data. Nested
     * scrolling is turned off, so the list scrolls with its parent instead of on its own.
     */
    private void initRecyclerView() {
        adapter = new TabTwoListAdapter(new ArrayList<>());
        adapter.openLoadAnimation();
        adapter.setOnItemChildClickListener(this);
        mTjRecycler.setAdapter(adapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mTjRecycler.setLayoutManager(mLinearLayoutManager);
        mTjRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the pending load keeps its callback from calling refreshChart after the views
        // are unbound.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        // Unbinding sets the view fields to null, so it has to come after any work that could
        // still touch them.
        unbinder10.unbind();
    }

    /**
     * Recomputes every total, count, bar array and ranked list from the stored records, then
     * redraws the active tab on the main thread. Only the latest call's result is delivered.
     */
    private void loadData() {
        // New lists are filled on the worker and only swapped into the fields on the main thread
        // after sorting.
        final List<PurpleHomeChild> loadedMonthChildren = new ArrayList<>(), loadedYearChildren = new ArrayList<>();
        final Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                String json = SpUtils.getString(getActivity(), "userDataList", "");
                // The fields persist across loads, so every sum restarts at zero here. An empty or
                // missing record string leaves all values at zero and the lists empty.
                monthChildTotal = yearChildTotal = monthExpense = monthIncome = yearExpense = yearIncome = 0;
                monthCount = yearCount = 0;
                monthBarValues = new String[]{"0", "0", "0", "0", "0"};
                yearBarValues = new String[]{"0", "0", "0", "0", "0"};
                // Any exception during parsing or summing is printed and the emission below still
                // happens, so the screen shows whatever had been summed before the failure.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        homeList = GsonUtils.fromJson2(json, PurpleHomeList.class);
                        monthChildTotal = 0;
                        monthCount=0;
                        yearChildTotal = 0;
                        yearCount = 0;
                        // Buckets for earlier periods: month4/year4 hold one period back and
                        // month1/year1 hold four back, matching bar indexes 3 down to 0.
                        double month1 = 0, month2 = 0, month3 = 0, month4 = 0;
                        double year1 = 0, year2 = 0, year3 = 0, year4 = 0;
                        // Each group is matched against the current year and the four before it by
                        // its year string, and separately against the current month and the four
                        // before it.
                        for (PurpleHomeGroup item : homeList.getHomeGroups()) {
                            if (item.getDataYear().equals(DateFormatUtil.formatNow("yyyy"))){//今年
                                // Only the current year's groups add their zc/sr values to the
                                // year expense and income totals used for the balance.
                                yearExpense = MoneyUtil.add(yearExpense,Double.valueOf(item.getZc()));
                                yearIncome = MoneyUtil.add(yearIncome,Double.valueOf(item.getSr()));
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        loadedYearChildren.add(itemChild);
                                        yearChildTotal = MoneyUtil.add(yearChildTotal,itemChild.getMoney());
                                        // The bar string is rewritten after each expense item, so
                                        // it ends with the full sum; with no expense items it
                                        // stays "0".
                                        yearBarValues[4] = yearChildTotal+"";
                                        yearCount ++;
                                    }
                                }
                            }else if (item.getDataYear().equals(DateFormatUtil.formatYearOffset(-1, "yyyy"))){
                                // For example, a group dated last year adds each expense item to
                                // year4, which fills yearBarValues[3].
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        year4 = MoneyUtil.add(year4,itemChild.getMoney());
                                        yearBarValues[3] = year4+"";
                                    }
                                }
                            }else if (item.getDataYear().equals(DateFormatUtil.formatYearOffset(-2, "yyyy"))){
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        year3 = MoneyUtil.add(year3,itemChild.getMoney());
                                        yearBarValues[2] = year3+"";
                                    }
                                }
                            }else if (item.getDataYear().equals(DateFormatUtil.formatYearOffset(-3, "yyyy"))){
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        year2 = MoneyUtil.add(year2,itemChild.getMoney());
                                        yearBarValues[1] = year2+"";
                                    }
                                }
                            }else if (item.getDataYear().equals(DateFormatUtil.formatYearOffset(-4, "yyyy"))){
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        year1 = MoneyUtil.add(year1,itemChild.getMoney());
                                        yearBarValues[0] = year1+"";
                                    }
                                }
                            }

                            // This is a separate if-chain from the year checks, so a group from
                            // the current month is counted in both the month and the year figures.
                            if (item.getDataMonth().equals(DateFormatUtil.formatNow("yyyy-MM"))){//本月收入 支出
                                monthExpense = MoneyUtil.add(monthExpense,Double.valueOf(item.getZc()));
                            monthIncome = MoneyUtil.add(monthIncome,Double.valueOf(item.getSr()));
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        // Only expense items of the current month join the ranked
                                        // month list and increase monthCount.
                                        loadedMonthChildren.add(itemChild);
                                        monthChildTotal = MoneyUtil.add(monthChildTotal,itemChild.getMoney());//统计
                                        monthBarValues[4] = monthChildTotal+"";
                                        monthCount ++;
                                    }
                                }
                            }else if (item.getDataMonth().equals(DateFormatUtil.formatMonthOffset(-1, "yyyy-MM"))){
                                // Expense items from one month back go into month4 and bar index
                                // 3; the next branches step back to index 0.
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        month4 = MoneyUtil.add(month4,itemChild.getMoney());
                                        monthBarValues[3] = month4+"";
                                    }
                                }
                            }else if (item.getDataMonth().equals(DateFormatUtil.formatMonthOffset(-2, "yyyy-MM"))){
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        month3 = MoneyUtil.add(month3,itemChild.getMoney());
                                        monthBarValues[2] = month3+"";
                                    }
                                }
                            }else if (item.getDataMonth().equals(DateFormatUtil.formatMonthOffset(-3, "yyyy-MM"))){
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        month2 = MoneyUtil.add(month2,itemChild.getMoney());
                                        monthBarValues[1] = month2+"";
                                    }
                                }
                            }else if (item.getDataMonth().equals(DateFormatUtil.formatMonthOffset(-4, "yyyy-MM"))){
                                for (PurpleHomeChild itemChild : item.getSublist()) {
                                    if (itemChild.getTypeAll() == 1) {//支出
                                        month1 = MoneyUtil.add(month1,itemChild.getMoney());
                                        monthBarValues[0] = month1+"";
                                    }
                                }
                            }
                        }

                        // Sorts by amount, largest first. For amounts 5.0 and 12.0, compare(5.0,
                        // 12.0) returns 1, so 12.0 comes first.
                        Collections.sort(loadedMonthChildren, new Comparator<PurpleHomeChild>() {
                            @Override
                            public int compare(PurpleHomeChild o1, PurpleHomeChild o2) {
                                double m1 = o1.getMoney();
                                double m2 = o2.getMoney();
                                return m1 > m2 ? -1 : (m2 == m1 ? 0 : 1);
                            }
                        });

                        // The same descending order is applied to the year list.
                        Collections.sort(loadedYearChildren, new Comparator<PurpleHomeChild>() {
                            @Override
                            public int compare(PurpleHomeChild o1, PurpleHomeChild o2) {
                                double m1 = o1.getMoney();
                                double m2 = o2.getMoney();
                                return m1 > m2 ? -1 : (m2 == m1 ? 0 : 1);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // One message is emitted whether or not parsing succeeded, so the UI always
                // redraws once per load.
                subscriber.onNext("数据表更新完成");
                subscriber.onCompleted();
            }
        });
        // Cancelling the previous load means an older result cannot overwrite a newer one when
        // loads overlap.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        // The work runs on LOAD_SCHEDULER and the result is delivered on the Android main thread,
        // where the views may be touched.
        loadSubscription = observable.subscribeOn(LOAD_SCHEDULER).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Passes the values that match the active tab.
                monthChildren = loadedMonthChildren;
                // The swap happens only here, after the worker has finished, so refreshChart never
                // reads a half-filled list.
                yearChildren = loadedYearChildren;
                refreshChart(tabType == 1 ? monthBarValues : yearBarValues);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
        // The row item is passed as the extra "data" through a Serializable cast, so the list's
        // item type must be Serializable at runtime or the cast throws.
        intent.putExtra("data", (Serializable) this.adapter.getItem(position));
        startActivity(intent);
    }



    /**
     * Resets the screen to the month tab and starts a fresh load each time the fragment becomes
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Calls the month tab's handler, which sets tabType to 1 and redraws from the values left
        // by the previous load, before they are reset below.
        mTvTabMonth.performClick();
        // Empties the current child lists so stale rows are not kept while the new load runs.
        if (monthChildren != null)monthChildren.clear();
        if (yearChildren != null)yearChildren.clear();

        // Until the load returns, the balance shows the stored purple_user_money value, or --元 if
        // none is stored.
        mTvJy.setText(SpUtils.getString(getActivity(),"purple_user_money","--") + "元");
        monthChildTotal = yearChildTotal = monthExpense = monthIncome = yearExpense = yearIncome =0;
        monthBarValues = new String[]{"0", "0", "0", "0", "0"};
        yearBarValues = new String[]{"0", "0", "0", "0", "0"};

        // Runs after the resets so the worker starts its sums from zero.
        loadData();
    }
}
