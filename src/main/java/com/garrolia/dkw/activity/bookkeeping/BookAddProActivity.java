/*
 * Add-loan screen with two tabs, one-off and staged, each backed by a fragment in a ViewPagerEx
 * driven by a SlidingTabLayout. start() puts an optional LoanDetailPreview under "product_detail".
 * onCreate reads that extra, finds the views, builds the pager and wires the back button, in that
 * order. If a preview is present, both fragments are created from it; otherwise both start blank.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.fragment.DisposableProFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.StageProFragment;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 记账本 - 添加借款
 */
public class BookAddProActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;

    private TextView titleView;
    private ImageView backButton;
    private ViewPagerEx viewPager;

    private List<Fragment> fragments;

    /**
     * The length of this array is the adapter's page count, so it must match the number of entries
     * added to fragments (two).
     */
    private int[] tabTitles = new int[]{
            R.string.add_pro_tab_1,
            R.string.add_pro_tab_2
    };
    private LoanDetailPreview preview;


    /**
     * The preview may be null, in which case the screen opens with empty forms.
     */
    public static void start(Context context, LoanDetailPreview preview) {
        Intent starter = new Intent(context, BookAddProActivity.class);
        starter.putExtra("product_detail", preview);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_add_pro);

        // The preview must be read before initData builds the fragments, and the views
        // must be found before they are configured.
        loadPreviewFromIntent(getIntent());
        initView();
        initData();
        initListener();
    }

    private void loadPreviewFromIntent(Intent intent) {
        if (intent != null) {
            // When the extra is absent, preview stays null and the blank fragment constructors are
            // used.
            preview = intent.getParcelableExtra("product_detail");
        }
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.header_back);
        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(R.string.add_pro_title);

        tabLayout = (SlidingTabLayout) findViewById(R.id.add_pro_tab);
        viewPager = (ViewPagerEx) findViewById(R.id.add_pro_vp);
    }

    private void initData() {
        viewPager.setSwipeMode(true);

        // The tab width is the screen width passed through px2dp, halved and truncated to an int;
        // for example, if px2dp returns 360, tabW is 180 and the indicator is 36.
        int sw = ClickUtil.getScreenWidth(this);
        float tabW = (int) (ClickUtil.px2dp(this, (float) sw) / 2.0F);

        tabLayout.setTabWidth(tabW);
        tabLayout.setIndicatorWidth((int) (tabW / 5f));
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either form.
        viewPager.setOffscreenPageLimit(2);

        fragments = new ArrayList<>();
        // Both fragments are created from the same preview, so either tab can be prefilled.
        if (preview != null) {
            fragments.add(DisposableProFragment.newInstance(preview));
            fragments.add(StageProFragment.newInstanceFromDetail(preview));
        } else {
            fragments.add(DisposableProFragment.newInstance());
            fragments.add(StageProFragment.newInstance());
        }

        ProPagerAdapter adapter = new ProPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Serves the prebuilt fragments by position; tab titles come from tabTitles in the same order.
     */
    class ProPagerAdapter extends FragmentPagerAdapter {

        public ProPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles[position]);
        }
    }
}
