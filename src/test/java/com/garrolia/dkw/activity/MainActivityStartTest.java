package com.garrolia.dkw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.activity.loancenter.fragment.HomeLoanProductFragment;
import com.garrolia.dkw.views.fragment.HomeNewFragment;
import com.garrolia.dkw.views.fragment.UserCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private AppRun run;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        run.settle();
    }

    @After
    public void tearDown() {
        // Closed, so its timers stop touching views in the tests that follow.
        controller.pause().stop().destroy();
        run.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabBarShowsServerIconsAndTabsShowTheirFragments() throws Exception {
        assertEquals("首页", text(R.id.tv_loan));
        assertEquals("贷款", text(R.id.tv_loan_product));
        assertEquals("社区", text(R.id.tv_strategy));
        assertEquals("我的", text(R.id.tv_discovery));

        FragmentHostTabGroup tabs = (FragmentHostTabGroup) activity.findViewById(R.id.main_tabgroup1);
        assertTrue(tabs.getCurrentFragment() instanceof HomeNewFragment);
        RecyclerView feed = (RecyclerView) tabs.getCurrentFragment().getView().findViewById(R.id.base_recycler_view);
        assertTrue(feed.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.ll_product).performClick();
        run.settle();
        assertTrue(tabs.getCurrentFragment() instanceof HomeLoanProductFragment);

        activity.findViewById(R.id.ll_me).performClick();
        run.settle();
        assertTrue(tabs.getCurrentFragment() instanceof UserCenterFragment);
    }
}
