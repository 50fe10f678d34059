package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.Review;
import com.garrolia.dkw.activity.CalculateResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PurpleExamineFragmentTest {

    private AppRun run;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        controller = Review.host(new PurpleExamineFragment());
        host = controller.get();
        run.settle();
    }

    @After
    public void tearDown() {
        Review.off(run);
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The screen behind the centre item, as the bottom bar starts it. */
    /** A bottom bar item, tapped past the bar's 300 ms guard (on the wall clock, which the test does not move). */
    private void bar(int item) throws Exception {
        Field last = PurpleExamineFragment.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        host.findViewById(item).performClick();
    }

    private TabThreeActivity record() throws Exception {
        bar(R.id.mIconText3);
        return open(host, TabThreeActivity.class);
    }

    /** Enters one entry and comes back to the ledger as the user does. */
    private void add(int category, String amount, boolean lastYear) throws Exception {
        TabThreeActivity add = record();
        if (category == R.id.mIconText11) add.findViewById(R.id.tv_sr).performClick();
        add.findViewById(category).performClick();
        ((TextView) add.findViewById(R.id.et_money)).setText(amount);
        if (lastYear) {
            // the date picker's year wheel dragged down one row, then confirmed
            add.findViewById(R.id.tv_date).performClick();
            run.settle();
            ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            View year = ((ViewGroup) root.getChildAt(1)).getChildAt(0);
            long t = SystemClock.uptimeMillis();
            year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 + year.getHeight() / 4f, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 + year.getHeight() / 4f, 0));
            run.settle();
            ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        }
        add.findViewById(R.id.tv_save).performClick();
        run.settle();
        assertEquals(1, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
        controller.pause().resume();
        run.settle();
    }

    private <T extends Fragment> T shown(Class<T> type) {
        List<Fragment> all = new ArrayList<>(host.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void entriesMakeThisMonthsTotalsAndOneCanBeDeleted() throws Exception {
        assertTrue(host.findViewById(R.id.tv_has_data).isShown());
        View h = host.getWindow().getDecorView();
        TabThreeActivity empty = record();
        empty.findViewById(R.id.tv_save).performClick();
        run.settle();
        assertEquals("请输入金额", Review.toast());
        assertFalse(empty.isFinishing());

        add(R.id.mIconText2, "35.5", false);
        add(R.id.mIconText11, "1000", false);
        assertEquals("¥35.5", text(h, R.id.tv_expenditure));
        assertEquals("¥1000.0", text(h, R.id.tv_income));
        assertEquals("¥964.50", text(h, R.id.tv_residue));

        ExpandableListView list = (ExpandableListView) host.findViewById(R.id.exListView);
        assertEquals(3, list.getChildCount());
        assertEquals(today("yyyy-MM-dd"), text(list.getChildAt(0), R.id.tv_data));
        list.getChildAt(1).findViewById(R.id.ly_item).performClick();
        BillDetailsActivity bill = open(host, BillDetailsActivity.class);
        View detail = bill.getWindow().getDecorView();
        assertEquals("工资", text(detail, R.id.tv_type));
        assertEquals("+1000.0", text(detail, R.id.tv_type_money));
        assertEquals(today("yyyy-MM-dd"), text(detail, R.id.tv_date));
        bill.findViewById(R.id.img_delete).performClick();
        run.settle();
        assertTrue(bill.isFinishing());
        controller.pause().resume();
        run.settle();
        assertEquals("¥0.0", text(h, R.id.tv_income));
        assertEquals("¥-35.50", text(h, R.id.tv_residue));
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void pastingAnAmountWithTwoDotsIsRefused() throws Exception {
        TextView money = record().findViewById(R.id.et_money);
        money.setText("1.2.3");
        assertEquals("", money.getText().toString());
    }

    @Test
    public void typingOverTheSelectedAmountReplacesIt() throws Exception {
        TextView money = record().findViewById(R.id.et_money);
        money.setText("35");
        money.getEditableText().replace(0, 2, "8");
        assertEquals("8", money.getText().toString());
    }

    private static String[] bars(View root) throws Exception {
        Field values = BarChart.class.getDeclaredField("values");
        values.setAccessible(true);
        return (String[]) values.get(root.findViewById(R.id.view_bar_chart));
    }

    @Test
    public void incomeAndExpenseStatisticsByMonthAndYear() throws Exception {
        add(R.id.mIconText1, "100", false);
        add(R.id.mIconText3, "60", false);
        add(R.id.mIconText1, "30", true);
        add(R.id.mIconText11, "500", false);
        bar(R.id.mIconText2);
        run.settle();

        View zc = shown(TabTwoZCFragment.class).getView();
        assertEquals("160.0元", text(zc, R.id.tv_month_zc_money));
        assertEquals("2笔", text(zc, R.id.tv_jz));
        assertEquals("100.0元", text(zc, R.id.tv_zdje));
        assertEquals("340.0元", text(zc, R.id.tv_jy));
        assertEquals(2, ((RecyclerView) zc.findViewById(R.id.tjRecycler)).getAdapter().getItemCount());
        assertArrayEquals(new String[]{"0", "0", "0", "0", "160.0"}, bars(zc));
        zc.findViewById(R.id.tv_tab_year).performClick();
        assertEquals("160.0元", text(zc, R.id.tv_month_zc_money));
        assertArrayEquals(new String[]{"0", "0", "0", "30.0", "160.0"}, bars(zc));

        View sr = shown(TabTwoSRFragment.class).getView();
        assertEquals("500.0元", text(sr, R.id.tv_month_zc_money));
        assertEquals("1笔", text(sr, R.id.tv_jz));
        assertArrayEquals(new String[]{"0", "0", "0", "0", "500.0"}, bars(sr));
    }

    @Test
    public void nameSignatureAndTheMinePages() throws Exception {
        bar(R.id.mIconText5);
        run.settle();
        View h = host.getWindow().getDecorView();
        assertEquals("用户", text(h, R.id.tv_user_name));

        host.findViewById(R.id.ly_user_info).performClick();
        TabFiveGRXXActivity info = open(host, TabFiveGRXXActivity.class);
        info.findViewById(R.id.ly_nc).performClick();
        PurpleNameDialog name = (PurpleNameDialog) ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.etContext)).setText("");
        name.findViewById(R.id.negativeButton).performClick();
        assertEquals("昵称不能为空", Review.toast());
        assertTrue(name.isShowing());
        ((TextView) name.findViewById(R.id.etContext)).setText("小紫");
        name.findViewById(R.id.negativeButton).performClick();
        assertFalse(name.isShowing());
        info.findViewById(R.id.ly_qm).performClick();
        TabFiveGXQMActivity sign = open(info, TabFiveGXQMActivity.class);
        ((TextView) sign.findViewById(R.id.feedback_et_content)).setText("每天记一笔");
        sign.findViewById(R.id.feedback_tv_ok).performClick();
        assertTrue(sign.isFinishing());
        controller.pause().resume();
        assertEquals("小紫", text(h, R.id.tv_user_name));
        assertEquals("每天记一笔", text(h, R.id.tv_user_sign));

        host.findViewById(R.id.tv_wdhb).performClick();
        assertEquals("暂无红包", text(open(host, TabFiveWDHBActivity.class).getWindow().getDecorView(), R.id.purple_tv_content));
        host.findViewById(R.id.jyfk).performClick();
        TabFiveYJFKActivity feedback = open(host, TabFiveYJFKActivity.class);
        feedback.findViewById(R.id.feedback_tv_ok).performClick();
        run.settle();
        assertEquals("内容不能为空", Review.toast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void mortgageCalculatorFromTheToolsTab() throws Exception {
        bar(R.id.mIconText4);
        run.settle();
        host.findViewById(R.id.purple_tab_four_tv_jsq).performClick();
        assertEquals("3.25", ((TextView) open(host, TabFourJSQActivity.class).findViewById(R.id.yellow_examine_ability_tv_rate)).getText().toString());
        host.findViewById(R.id.purple_tab_four_tv_sy).performClick();
        TabFourJSQActivity jsq = open(host, TabFourJSQActivity.class);
        jsq.findViewById(R.id.yellow_examine_ability_tv_action).performClick();
        assertEquals("贷款金额不能为空", Review.toast());
        assertEquals(null, shadowOf(jsq).getNextStartedActivity());

        assertEquals("4.9", ((TextView) jsq.findViewById(R.id.yellow_examine_ability_tv_rate)).getText().toString());
        ((TextView) jsq.findViewById(R.id.yellow_examine_ability_tv_money)).setText("100");
        ((TextView) jsq.findViewById(R.id.yellow_examine_ability_tv_limit)).setText("30");
        jsq.findViewById(R.id.yellow_examine_ability_tv_action).performClick();
        CalculateResultActivity res = open(jsq, CalculateResultActivity.class);
        run.settle();
        double p = 1000000, r = 0.049 / 12;
        int n = 360;
        // equal instalment: M = P·r·(1+r)^n / ((1+r)^n − 1); interest = n·M − P
        double m = p * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
        View v = res.getWindow().getDecorView();
        assertEquals(m, Double.parseDouble(text(v, R.id.calculate_result_tv_monthly_pay)), 0.01);
        assertEquals(n * m - p, Double.parseDouble(text(v, R.id.calculate_result_tv_total_interest)), n * 0.01);
        assertEquals(30, ((RecyclerView) res.findViewById(R.id.calculate_result_rv_list)).getAdapter().getItemCount());
    }
}
