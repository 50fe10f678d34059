package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.bean.CommonBillBean;
import com.garrolia.dkw.activity.bookkeeping.fragment.BillFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.CircleChartFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.LineChartFragment;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.views.MyFragementViewPagerAdapter;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Bookkeeping home: the debt summary, this month's and all bills, debt by platform and upcoming
 * repayments; entries to add a loan, the repayment calendar and the reminder setting. Reached by
 * the route native_new?a_name=bookkeeping.BillMainActivity.
 */
public class BillMainActivity extends BaseActivity implements View.OnClickListener {
    private static final String[] TITLES = {"本月账单", "全部账单", "负债分布", "待还趋势"};
    private TextView summaryText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_main);
        setTitleText("记账本");
        setToolbarBackground(R.color.color_top_bg);
        setRightButton("记一笔", this);
        summaryText = (TextView) findViewById(R.id.bill_main_tv_summary);
        findViewById(R.id.bill_main_tv_calendar).setOnClickListener(this);
        findViewById(R.id.bill_main_tv_setting).setOnClickListener(this);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(billFragment("1"));
        fragments.add(billFragment("2"));
        fragments.add(new CircleChartFragment());
        fragments.add(new LineChartFragment());
        ViewPagerEx viewPager = (ViewPagerEx) findViewById(R.id.bill_main_vp);
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setAdapter(new MyFragementViewPagerAdapter(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((SlidingTabLayout) findViewById(R.id.bill_main_tab)).setViewPager(viewPager);
        EventBus.getDefault().register(this);
        loadSummary();
    }

    private static Fragment billFragment(String billType) {
        BillFragment fragment = new BillFragment();
        Bundle args = new Bundle();
        args.putString("billType", billType);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadSummary() {
        ApiRequests2.getCommonBill(this, new ResponseCallback<CommonBillBean>() {
            @Override
            public void onSucceed(Context context, CommonBillBean bill) {
                if (bill != null) {
                    summaryText.setText("借款 " + (bill.debitCount == null ? "0" : bill.debitCount) + " 笔，共 "
                            + (bill.debitAmount == null ? "0" : bill.debitAmount) + " 元");
                }
            }

            @Override
            public void onError(Context context, String error) {
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    /**
     * A bill added, paid or deleted elsewhere changes the summary.
     */
    public void onEventMainThread(EventDefinitions.EventMessage message) {
        if ("BillMain".equals(message.getMessage())) {
            loadSummary();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bill_main_tv_calendar) {
            startActivity(new Intent(this, BookCalendarActivity.class));
        } else if (v.getId() == R.id.bill_main_tv_setting) {
            startActivity(new Intent(this, BillSettingActivity.class));
        } else {
            BookAddProActivity.start(this, null);
        }
    }
}
