/*
 * Shows the user's orders split into five tabs (to pay, to send, to receive, to evaluate, all),
 * with a TabLayout linked to a ViewPager and opening on the tab index given to start.
 * initView reads that index, refills the static title list, attaches InfoAdapter, selects
 * the page and links the tabs. Once layout has run, it resizes every tab view through reflection.
 * InfoAdapter takes its page count and titles from the static tabTitles list, so that list must be
 * filled before the adapter is attached.
 */
package com.example.market.marketpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.example.market.R;
import com.example.market.marketpackage.fragment.OrdersFragmentAll;
import com.example.market.marketpackage.fragment.OrdersFragmentToEvaluate;
import com.example.market.marketpackage.fragment.OrdersFragmentToRev;
import com.example.market.marketpackage.fragment.OrdersFragmentToSend;
import com.example.market.marketpackage.fragment.OrdersFragmentTopy;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 订单信息
 */
public class ActOrderAll extends BaseActivity implements View.OnClickListener {
    private Context context;
    private int position = 0; //此处定义int类型成员变量为了跳转时切换tablayout

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Static, so it is shared by every instance and by the static InfoAdapter; it is cleared
     * before refilling, because otherwise a second open would hold ten titles and getItem(5) would
     * return null.
     */
    static ArrayList<String> tabTitles = new ArrayList<String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all);
        initView();
    }

    /**
     * Position 0 to 4 follows the tab order built in initView: 0 is to pay, 4 is all
     * orders.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, ActOrderAll.class);
        intent.putExtra("position", position);   //点击选择要跳转到的tablayout即类别
        context.startActivity(intent);
    }

    private void setupViewPager(ViewPager viewPager) {
        viewPager.setAdapter(new InfoAdapter(getSupportFragmentManager()));
        // setCurrentItem comes after setAdapter because the pager has no pages before an adapter
        // is set.
        viewPager.setCurrentItem(position); //跳转到选择的tablayoyt
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        context = this;
        setStatusBarDarkFont();  //设置状态栏字体为深色
        setTitleText("我的订单");
        Bundle bundle = getIntent().getExtras();
        // Expects the intent to carry extras, as start always does; a bundle without the position
        // key gives 0, the first tab.
        position = bundle.getInt("position");

        //订单类别
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabTitles.clear();
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("待评价");
        tabTitles.add("全部");

        setupViewPager(viewPager);

        // Linking after the adapter is set lets the TabLayout build one tab per page from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundResource(R.color.white);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_FF502C));

        // Posting delays the resize until the tab views exist; each tab gets 8dp left and right
        // margins and a 54dp width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setTabSpacing(tabLayout, 8, 8, 54);
            }
        });
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this,
                new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftIcon(R.mipmap.icon_back);
    }

    /**
     * Reads TabLayout's private tab strip field, the LinearLayout holding the tab views, through
     * reflection. It converts the three dp values to pixels and gives every tab zero padding, the
     * two margins and a fixed width. It relies on the TabLayout class in use declaring a field
     * with exactly that name.
     */
    public void setTabSpacing(TabLayout tabLayout, int leftDP, int rightDP, int withDP) {
        // reflection
        Field mTabStripField = null;
        try {
            mTabStripField = tabLayout.getClass().getDeclaredField("slidingTabIndicator"); //用反射得TabStrip的实例
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        mTabStripField.setAccessible(true);
        LinearLayout mTabStrip;
        try {
            mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            mTabStrip = null;
        }

        // Converts with the system display density and truncates: at density 3, 8dp becomes 24px
        // and 54dp becomes 162px; at 2.625, 8dp gives 21.0 and stays 21.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDP, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDP, Resources.getSystem().getDisplayMetrics()));
        int with = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, withDP, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);

            tabView.setPadding(0, 0, 0, 0);
            // The width 0 passed here is replaced by the converted fixed width two lines below,
            // and the height fills the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = left;
            params.rightMargin = right;
            params.width = with;
            tabView.setLayoutParams(params);

            tabView.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    //ViewPager中各订单类别的Fragment适配器
    public static class InfoAdapter extends FragmentPagerAdapter {
        /**
         * Each fragment is created on first request and kept in a field, so getItem returns the
         * same instance for a position; FragmentPagerAdapter calls getItem only when its
         * FragmentManager holds no fragment for that page.
         */
        OrdersFragmentTopy toPayFragment;
        OrdersFragmentToSend toSendFragment;
        OrdersFragmentToRev toReceiveFragment;
        OrdersFragmentToEvaluate toEvaluateFragment;
        OrdersFragmentAll allFragment;

        public InfoAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows tabTitles, which is five after initView has filled it.
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Cases 0 to 4 must match the title order in tabTitles; any other position returns
            // null.
            switch (position) {
                case 0:
                    if (toPayFragment == null) {
                        toPayFragment = new OrdersFragmentTopy();
                    }
                    return toPayFragment;
                case 1:
                    if (toSendFragment == null) {
                        toSendFragment = new OrdersFragmentToSend();
                    }
                    return toSendFragment;
                case 2:
                    if (toReceiveFragment == null) {
                        toReceiveFragment = new OrdersFragmentToRev();
                    }
                    return toReceiveFragment;
                case 3:
                    if (toEvaluateFragment == null) {
                        toEvaluateFragment = new OrdersFragmentToEvaluate();
                    }
                    return toEvaluateFragment;
                case 4:
                    if(allFragment == null) {
                        allFragment = new OrdersFragmentAll();
                    }
                    return allFragment;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same static list, at the same index as the page.
            return tabTitles.get(position).toString();
        }
    }
}
