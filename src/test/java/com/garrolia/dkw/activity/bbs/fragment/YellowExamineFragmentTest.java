package com.garrolia.dkw.activity.bbs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.Review;
import com.garrolia.dkw.activity.CalculateResultActivity;
import com.garrolia.dkw.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YellowExamineFragmentTest {

    private AppRun run;
    private MainActivity main;
    private View skin;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        Review.on(run);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        run.settle();
        YellowExamineFragment yellow = (YellowExamineFragment)
                ((FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup1)).getCurrentFragment();
        skin = yellow.getView();
    }

    @After
    public void tearDown() {
        Review.off(run);
    }

    private void type(int id, String s) {
        ((TextView) skin.findViewById(id)).setText(s);
    }

    private double shown(CalculateResultActivity r, int id) {
        return Double.parseDouble(((TextView) r.findViewById(id)).getText().toString());
    }

    /** Clicks "calculate" and opens the result screen the click asks for. */
    private CalculateResultActivity calculate() throws Exception {
        skin.findViewById(R.id.yellow_examine_ability_tv_action).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(CalculateResultActivity.class.getName(), i.getComponent().getClassName());
        CalculateResultActivity r = Robolectric.buildActivity(CalculateResultActivity.class, i).setup().get();
        run.settle();
        return r;
    }

    @Test
    public void publicFundLoanInBothRepaymentWays() throws Exception {
        type(R.id.yellow_examine_ability_tv_money, "12");
        type(R.id.yellow_examine_ability_tv_limit, "1");
        skin.findViewById(R.id.yellow_examine_ability_tv_public).performClick();
        assertEquals("3.25", ((TextView) skin.findViewById(R.id.yellow_examine_ability_tv_rate)).getText().toString());
        double p = 120000, r = 0.0325 / 12;
        int n = 12;

        CalculateResultActivity res = calculate();
        // equal instalment: M = P·r·(1+r)^n / ((1+r)^n − 1); interest = n·M − P
        double m = p * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
        assertEquals(m, shown(res, R.id.calculate_result_tv_monthly_pay), 0.01);
        assertEquals(n * m - p, shown(res, R.id.calculate_result_tv_total_interest), n * 0.01);
        assertEquals(n * m, shown(res, R.id.calculate_result_tv_total_pay), n * 0.01);
        assertEquals(n, ((RecyclerView) res.findViewById(R.id.calculate_result_rv_list)).getAdapter().getItemCount());

        skin.findViewById(R.id.yellow_examine_ability_tv_jin).performClick();
        res = calculate();
        // equal principal: first month P/n + P·r; interest = P·r·(n+1)/2 (the code cuts r to 6 places)
        assertEquals(p / n + p * r, shown(res, R.id.calculate_result_tv_monthly_pay), 0.05);
        assertEquals(p * r * (n + 1) / 2, shown(res, R.id.calculate_result_tv_total_interest), 0.5);
        assertEquals(n, ((RecyclerView) res.findViewById(R.id.calculate_result_rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void emptyAmountIsRefusedAndTheOtherTabsShow() throws Exception {
        type(R.id.yellow_examine_ability_tv_limit, "20");
        skin.findViewById(R.id.yellow_examine_ability_tv_action).performClick();
        assertEquals("贷款金额不能为空", Review.toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ViewGroup tabs = (ViewGroup) skin.findViewById(R.id.yellow_examine_ctl_tab);
        tabs.getChildAt(1).performClick();
        run.settle();
        ListView articles = (ListView) main.findViewById(R.id.community_list_view);
        assertTrue(articles.isShown());
        assertTrue(articles.getAdapter().getCount() > articles.getHeaderViewsCount());

        tabs.getChildAt(2).performClick();
        run.settle();
        assertTrue(main.findViewById(R.id.blue_examine_mine_tv_opinion).isShown());
    }
}
