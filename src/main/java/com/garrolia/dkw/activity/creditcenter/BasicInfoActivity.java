/*
 * Hosts the credit basic-info steps as four fragments in a ViewPagerEx: basic info, identity,
 * phone verification and verification, in that order, starting at the first. Paging is turned off
 * through setPagingEnabled(false) right after binding. notifyPageReady hands the pager to a
 * callback that was registered with setPresenter.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.creditcenter.fragment.BasicInfoFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.IdentityFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.PhoneVerifyFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.VerifyFragment;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.views.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本信息认证
 */

public class BasicInfoActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPagerEx mViewPager;

    /**
     * Set through setPresenter; notifyPageReady does nothing while it is null.
     */
    private ViewPagerCallback presenter;
    //pager
    private List<PagerBean> pagerList = new ArrayList<>();



    @Override
    protected void applyStatusBarColor() {
        // Left empty so the base status bar styling is not applied
    }

    public void setPresenter(ViewPagerCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * Gives the registered callback the pager through onPageReady.
     */
    public void notifyPageReady() {
        if (presenter != null) {
            presenter.onPageReady(mViewPager);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_basic_info);
        // Binding must happen before initView, which uses mViewPager.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mViewPager.setPagingEnabled(false);
        // Pages are added in step order, and TabAdapter serves them at positions 0 to 3.
        pagerList.add(new PagerBean(new BasicInfoFragment()));
        pagerList.add(new PagerBean(new IdentityFragment()));
        pagerList.add(new PagerBean(new PhoneVerifyFragment()));
        pagerList.add(new PagerBean(new VerifyFragment()));
        TabAdapter adapterPager = new TabAdapter(this, getSupportFragmentManager(),
                pagerList);
        mViewPager.setAdapter(adapterPager);
        mViewPager.setCurrentItem(0);
        StatusBarUtil.setStatusBarColor(this, 0, null);
    }
}
