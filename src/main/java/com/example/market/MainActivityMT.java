/*
 * Hosts a bottom navigation bar with four tabs and swaps four content fragments inside
 * R.id.ll_content. Each fragment is created the first time its tab is selected and is afterwards
 * only hidden and shown. onCreate calls init, which initialises AppInfo when no account id is set,
 * configures the bar, recovers any fragments the FragmentManager already holds by their class-name
 * tags, and then shows the home fragment. Selecting a tab hides every fragment that exists and
 * shows or adds the chosen one in a single transaction. The bar is kept in a static field so that
 * the static selectTab can switch tabs from elsewhere while the activity is alive.
 */
package com.example.market;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.app.commonlibrary.base.BaseActivity;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.example.market.marketpackage.fragment.GoodsClassificationFragment;
import com.example.market.marketpackage.fragment.HomeFragmentNewMT;
import com.example.market.marketpackage.fragment.MallUserCenterFragment;
import com.example.market.marketpackage.fragment.OrdersFragment;
import com.example.market.utils.AppInfo;

public class MainActivityMT extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
    private FragmentManager fragmentManager;
    // 首页
    private HomeFragmentNewMT homeFragment;
    // 优选商品
    private GoodsClassificationFragment goodsClassificationFragment;
    // 订单
    private OrdersFragment ordersFragment;
    // 我的
    private MallUserCenterFragment mallUserCenterFragment;
    // 底部tab
    private static BottomNavigationBar mainTabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainmt);
        init();
    }

    /**
     * 底栏选中
     * @param position
     */
    @Override
    public void onTabSelected(int position) {
        // fragmentManager is set in initBottomBar, so this relies on onCreate having run first.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        // Each case follows the same pattern. For example, the first selection of position 2
        // creates OrdersFragment and adds it under its class-name tag. A later return to position
        // 0 finds homeFragment already set and only shows it, because hideAllFragments above has
        // already hidden the orders fragment.
        switch (position) {
            // 首页
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragmentNewMT();
                    transaction.add(R.id.ll_content, homeFragment, HomeFragmentNewMT.class.getName());
                } else {
                    transaction.show(homeFragment);
                }
                break;
            // 优选商品
            case 1:
                if (goodsClassificationFragment == null) {
                    goodsClassificationFragment = new GoodsClassificationFragment();
                    transaction.add(R.id.ll_content, goodsClassificationFragment, GoodsClassificationFragment.class.getName());
                } else {
                    transaction.show(goodsClassificationFragment);
                }
                break;
            // 订单
            case 2:
                if (ordersFragment == null) {
                    ordersFragment = new OrdersFragment();
                    transaction.add(R.id.ll_content, ordersFragment, OrdersFragment.class.getName());
                } else {
                    transaction.show(ordersFragment);
                }
                break;
            // 我的
            case 3:
                if (mallUserCenterFragment == null) {
                    mallUserCenterFragment = new MallUserCenterFragment();
                    transaction.add(R.id.ll_content, mallUserCenterFragment, MallUserCenterFragment.class.getName());
                } else {
                    transaction.show(mallUserCenterFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab change go through even after the activity has saved
        // its state, at the cost that this change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                if (homeFragment != null) transaction.hide(homeFragment);
                break;
            case 1:
                if (goodsClassificationFragment != null) transaction.hide(goodsClassificationFragment);
                break;
            case 2:
                if (ordersFragment != null) transaction.hide(ordersFragment);
                break;
            case 3:
                if (mallUserCenterFragment != null) transaction.hide(mallUserCenterFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * 底栏初始
     */
    public void initBottomBar() {
        // 添加底栏
        mainTabBar = findViewById(R.id.main_tab);
        mainTabBar.setMode(BottomNavigationBar.MODE_FIXED);
        mainTabBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mainTabBar.setBarBackgroundColor(android.R.color.white);
        // Item order here fixes the positions 0 to 3 handled in onTabSelected.
        mainTabBar.addItem(new BottomNavigationItem(R.drawable.mall_main_home_select, R.string.mall_main_tab).setInactiveIcon(getResources().getDrawable(R.drawable.mall_main_home))
                .setActiveColorResource(R.color.color_ff502c))
                .addItem(new BottomNavigationItem(R.drawable.mall_main_shop_select, R.string.market_all).setInactiveIcon(getResources().getDrawable(R.drawable.mall_main_shop))
                        .setActiveColorResource(R.color.color_ff502c))
                .addItem(new BottomNavigationItem(R.drawable.mall_main_order_select, R.string.mall_main_orders).setInactiveIcon(getResources().getDrawable(R.drawable.mall_main_order))
                        .setActiveColorResource(R.color.color_ff502c))
                .addItem(new BottomNavigationItem(R.drawable.mall_main_mine_order, R.string.main_mine).setInactiveIcon(getResources().getDrawable(R.drawable.mall_main_mine))
                        .setActiveColorResource(R.color.color_ff502c))
                .setFirstSelectedPosition(0)
                .setActiveColor(R.color.colorPrimary)
                .setActiveColor(R.color.color_ff502c)
                .setInActiveColor(R.color.color_999999)
                .initialise();
        // The listener is set after the items are added, so configuring the bar does not trigger
        // onTabSelected.
        mainTabBar.setTabSelectedListener(this);
        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by the same class-name tags used in add picks up instances the
        // FragmentManager restored after the activity was recreated, so onTabSelected shows them
        // instead of adding duplicates. On a fresh start each lookup returns null.
        homeFragment = (HomeFragmentNewMT) fragmentManager.findFragmentByTag(HomeFragmentNewMT.class.getName());
        goodsClassificationFragment = (GoodsClassificationFragment) fragmentManager.findFragmentByTag(GoodsClassificationFragment.class.getName());
        ordersFragment = (OrdersFragment) fragmentManager.findFragmentByTag(OrdersFragment.class.getName());
        mallUserCenterFragment = (MallUserCenterFragment) fragmentManager.findFragmentByTag(MallUserCenterFragment.class.getName());
        // The transaction is never committed, so this hides nothing.
        hideAllFragments(fragmentManager.beginTransaction());

    }

    /**
     * 底栏加载
     *
     * @param position
     */
    public static void selectTab(int position) {
        // The null check makes this a no-op when no activity has set the bar or after onDestroy
        // has cleared it. The position follows the order in which initBottomBar added the items.
        if (mainTabBar != null) mainTabBar.selectTab(position);
    }

    /**
     * Repeats the position 0 branch of onTabSelected for the first screen, but uses commit, which
     * unlike commitAllowingStateLoss throws if state is already saved. init calls this from
     * onCreate.
     */
    private void showHomeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        // 首页
        if (homeFragment == null) {
            homeFragment = new HomeFragmentNewMT();
            transaction.add(R.id.ll_content, homeFragment, HomeFragmentNewMT.class.getName());
        } else {
            transaction.show(homeFragment);
        }
        transaction.commit();
    }

    /**
     * 初始化
     */
    private void init() {
        if (TextUtils.isEmpty(AppInfo.UserInfo.accountId)) {
            AppInfo.init(this);
        }
        // initBottomBar must run first, because it sets fragmentManager and restores the fragment
        // references that showHomeFragment checks before adding a new home fragment.
        initBottomBar();
        showHomeFragment();
    }

    /**
     * 隐藏所有fragment
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Only adds hide operations to the given transaction, and the caller commits it. Tabs
        // never opened still have a null field and are skipped.
        if (homeFragment != null)
            transaction.hide(homeFragment);
        if (goodsClassificationFragment != null)
            transaction.hide(goodsClassificationFragment);
        if (ordersFragment != null)
            transaction.hide(ordersFragment);
        if (mallUserCenterFragment != null)
            transaction.hide(mallUserCenterFragment);
    }

    @Override
    protected void onDestroy() {
        // Because the field is static, another instance of this activity may already have stored
        // its own bar. Comparing against this activity's view clears the field only if it still
        // points at this instance's bar.
        if (mainTabBar == findViewById(R.id.main_tab)) mainTabBar = null;
        super.onDestroy();
    }

    @Override
    protected void applyStatusBarColor() {
        setStatusBarDarkFont();
    }
}
