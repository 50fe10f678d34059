package com.garrolia.dkw.activity.bookkeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.EncryptUtil;
import com.contrarywind.view.WheelView;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.bookkeeping.fragment.BillFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.CalendarFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.CircleChartFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.LineChartFragment;
import com.garrolia.dkw.browser.FrontControllerActivity;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.TextLeftRightView;
import com.garrolia.dkw.widget.chartView.DebtAnalysisChartView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class BookkeepingTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        login(run);
    }

    @After
    public void tearDown() {
        UserSession.UserInfo.clearLoginInfo();
        run.stop();
    }

    /** Logs the seed account in as the app's password login does: its request, then the session it saves. */
    public static void login(AppRun run) throws Exception {
        ApiRequests2.login(RuntimeEnvironment.getApplication(), "13800000001", EncryptUtil.encrypt("123456"), "", "", "", new ResponseCallback<LoginBean>() {
            public void onSucceed(Context c, LoginBean bean) {
                UserSession.UserInfo.saveLoginInfo(bean);
            }

            public void onError(Context c, String error) {
                throw new AssertionError(error);
            }

            public void onFinished(Context c) {
            }
        });
        eventually(run, () -> assertEquals("1001", UserSession.UserInfo.accountId));
    }

    /** Runs the check until it passes, letting the app work in between: chained requests can outlast one quiet spell. */
    public static void eventually(AppRun run, Runnable check) throws Exception {
        for (int i = 0; ; i++) {
            try {
                check.run();
                return;
            } catch (AssertionError | RuntimeException e) {
                if (i == 40) throw e;
                run.settle();
            }
        }
    }

    /** The activity of the given class that the app started last, built and run. */
    public static <T extends Activity> T started(AppRun run, Class<T> cls) throws Exception {
        return launched(run, cls).get();
    }

    public static <T extends Activity> ActivityController<T> launched(AppRun run, Class<T> cls) throws Exception {
        Intent intent, found = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) found = intent;
        }
        assertNotNull("not started: " + cls.getSimpleName(), found);
        ActivityController<T> activity = Robolectric.buildActivity(cls, found).setup();
        run.settle();
        return activity;
    }

    public static View withText(View v, String text) {
        return find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    public static View find(View v, Predicate<View> test) {
        if (test.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the tools row of the Me tab, as a user does from the app's start, and follows its link. */
    public static void openTool(AppRun run, String name) throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        run.settle();
        main.findViewById(R.id.ll_me).performClick();
        eventually(run, () -> ((View) withText(main.getWindow().getDecorView(), name).getParent()).performClick());
        Intent link = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(FrontControllerActivity.class, link).setup();
    }

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_app_text)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Turns the wheels of the latest picker to the given items and confirms it. */
    public static void pick(int... items) {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View root = picker.getWindow().getDecorView();
        ViewGroup wheels = (ViewGroup) find(root, x -> x instanceof WheelView).getParent();
        for (int k = 0; k < items.length; k++) ((WheelView) wheels.getChildAt(k)).setCurrentItem(items[k]);
        withText(root, "确定").performClick();
    }

    /** The first row of a bookkeeping home page once its data is in. */
    private View page(BillMainActivity home, int index, Class<?> cls, String billType, int list) throws Exception {
        ((ViewPager) home.findViewById(R.id.bill_main_vp)).setCurrentItem(index);
        View[] found = new View[1];
        eventually(run, () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && (billType == null || billType.equals(((BillFragment) f).billType))) found[0] = row(list(f.getView(), list), 0);
            }
        });
        return found[0];
    }

    private static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /** Picks platform row i for the form that just asked for one. */
    /** Opens the add screen from the bookkeeping home on its instalment page, platform 1, 500 a period. */
    private BookAddProActivity instalmentForm(BillMainActivity home) throws Exception {
        home.findViewById(R.id.right_tv).performClick();
        BookAddProActivity add = started(run, BookAddProActivity.class);
        ((ViewPager) add.findViewById(R.id.add_pro_vp)).setCurrentItem(1);
        add.findViewById(R.id.stage_pro_name).performClick();
        platform(add, 1);
        ((EditText) add.findViewById(R.id.stage_pro_amount)).setText("500");
        return add;
    }

    private void platform(BookAddProActivity add, int i) throws Exception {
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        BookPlatformActivity platforms = Robolectric.buildActivity(BookPlatformActivity.class, pick).setup().get();
        eventually(run, () -> row(list(platforms.getWindow().getDecorView(), R.id.book_platform_rv), i).performClick());
        assertTrue(platforms.isFinishing());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(platforms).getResultIntent());
    }

    @Test
    public void oneOffRecordAddedFromBookkeepingHomeShowsInListsAndCharts() throws Exception {
        openTool(run, "记账本");
        BillMainActivity home = started(run, BillMainActivity.class);
        eventually(run, () -> assertEquals("借款 0 笔，共 0.00 元", text(home, R.id.bill_main_tv_summary)));

        home.findViewById(R.id.right_tv).performClick();
        BookAddProActivity add = started(run, BookAddProActivity.class);
        add.findViewById(R.id.disposable_pro_save).performClick();
        assertEquals(add.getString(R.string.add_pro_name_toast), toast());
        add.findViewById(R.id.disposable_pro_name).performClick();
        platform(add, 0);
        add.findViewById(R.id.disposable_pro_save).performClick();
        assertEquals(add.getString(R.string.add_pro_amount_toast), toast());
        EditText amount = add.findViewById(R.id.disposable_pro_amount);
        amount.setText("1200.55");
        amount.getText().insert(5, "3");
        assertEquals("1200.55", amount.getText().toString());
        amount.setText("1200");
        add.findViewById(R.id.disposable_pro_date).performClick();
        pick();
        add.findViewById(R.id.disposable_pro_save).performClick();
        eventually(run, () -> assertTrue(add.isFinishing()));
        eventually(run, () -> assertEquals("借款 1 笔，共 1200.00 元", text(home, R.id.bill_main_tv_summary)));
        String platform = ((TextLeftRightView) add.findViewById(R.id.disposable_pro_name)).getRightText();

        View month = page(home, 0, BillFragment.class, "1", R.id.cur_month_bill_list_view);
        assertEquals(platform, ((TextView) month.findViewById(R.id.tv_name)).getText());
        View total = page(home, 1, BillFragment.class, "2", R.id.cur_month_bill_list_view);
        assertEquals("1200.00", ((TextView) total.findViewById(R.id.tv_loan_money)).getText());
        View circle = page(home, 2, CircleChartFragment.class, null, R.id.rv_product);
        eventually(run, () -> assertTrue(((TextView) circle.findViewById(R.id.tv_debt_money)).getText().toString().contains("1200")));
        assertEquals(View.VISIBLE, circle.findViewById(R.id.rl_bottom_chart).getVisibility());
        // Three more platforms owed, then a pull to refresh: the legend takes a second row.
        JsonArray bills = run.server.api.db.getAsJsonArray("bills");
        for (int i = 2; i <= 4; i++) {
            JsonObject more = bills.get(bills.size() - 1).getAsJsonObject().deepCopy();
            more.addProperty("billBaseId", "more" + i);
            more.addProperty("platformName", "平台" + i);
            bills.add(more);
        }
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleChartFragment) {
                SmartRefreshLayout refresh = f.getView().findViewById(R.id.smart_refresh);
                Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
                listener.setAccessible(true);
                ((OnRefreshListener) listener.get(refresh)).onRefresh(refresh);
            }
        }
        eventually(run, () -> assertTrue(((TextView) circle.findViewById(R.id.tv_debt_money)).getText().toString().contains("4800")));
        assertEquals(ClickUtil.dp2px(home, 60), circle.findViewById(R.id.bottom_chart).getHeight());
        View line = page(home, 3, LineChartFragment.class, null, R.id.rv_product);
        eventually(run, () -> assertEquals(4800, ((DebtAnalysisChartView) line.findViewById(R.id.circularStatisticsView)).getMdata().get(0).repaymentMoney, 0.001));
    }

    @Test
    public void instalmentRecordIsPaidRemarkedEditedAndDeletedInItsDetail() throws Exception {
        BillMainActivity home = Robolectric.buildActivity(BillMainActivity.class).setup().get();
        BookAddProActivity add = instalmentForm(home);
        add.findViewById(R.id.stage_pro_total).performClick();
        pick(5);
        add.findViewById(R.id.stage_pro_current).performClick();
        pick(7);
        assertEquals(add.getString(R.string.add_pro_current_total_toast), toast());
        add.findViewById(R.id.stage_pro_save).performClick();
        assertEquals(add.getString(R.string.add_pro_current_toast), toast());
        add.findViewById(R.id.stage_pro_current).performClick();
        pick(1);
        add.findViewById(R.id.stage_pro_date).performClick();
        pick(9);
        add.findViewById(R.id.stage_pro_save).performClick();
        eventually(run, () -> assertTrue(add.isFinishing()));
        eventually(run, () -> assertEquals("借款 5 笔，共 2500.00 元", text(home, R.id.bill_main_tv_summary)));

        page(home, 1, BillFragment.class, "2", R.id.cur_month_bill_list_view).performClick();
        BookProDetailActivity detail = started(run, BookProDetailActivity.class);
        RecyclerView periods = list(detail.getWindow().getDecorView(), R.id.b_pro_detail_recycler);
        eventually(run, () -> assertEquals(6, periods.getAdapter().getItemCount()));
        row(periods, 2).findViewById(R.id.bp_detail_item_status).performClick();
        assertEquals("请先还清之前的账单", toast());
        row(periods, 1).findViewById(R.id.bp_detail_item_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bp_dialog_confirm).performClick();
        eventually(run, () -> assertEquals("1,000.00", text(detail, R.id.b_pro_detail_amount_repay)));
        assertEquals("2,000.00", text(detail, R.id.b_pro_detail_amount_return));
        assertEquals("已还", ((TextView) row(periods, 1).findViewById(R.id.bp_detail_item_status)).getText().toString());
        assertEquals("待还", ((TextView) row(periods, 2).findViewById(R.id.bp_detail_item_status)).getText().toString());
        row(periods, 2).findViewById(R.id.bp_detail_item_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bp_dialog_confirm).performClick();
        eventually(run, () -> assertEquals("1,500.00", text(detail, R.id.b_pro_detail_amount_repay)));
        assertEquals("1,500.00", text(detail, R.id.b_pro_detail_amount_return));
        eventually(run, () -> assertEquals("借款 3 笔，共 1500.00 元", text(home, R.id.bill_main_tv_summary)));

        detail.findViewById(R.id.b_pro_detail_desc).performClick();
        Dialog desc = ShadowDialog.getLatestDialog();
        ((EditText) desc.findViewById(R.id.book_desc_input)).setText("每月十号还");
        desc.findViewById(R.id.book_desc_save).performClick();
        eventually(run, () -> assertEquals("每月十号还", text(detail, R.id.b_pro_detail_desc)));

        detail.findViewById(R.id.b_pro_detail_edit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        BookEditProActivity editor = Robolectric.buildActivity(BookEditProActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.stage_pro_amount)).setText("600");
        editor.findViewById(R.id.stage_pro_save).performClick();
        eventually(run, () -> assertTrue(editor.isFinishing()));
        shadowOf(detail).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        eventually(run, () -> assertEquals("3600.00", text(detail, R.id.b_pro_detail_amount)));

        detail.findViewById(R.id.b_pro_detail_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        eventually(run, () -> assertTrue(detail.isFinishing()));
        eventually(run, () -> assertEquals("借款 0 笔，共 0.00 元", text(home, R.id.bill_main_tv_summary)));
    }

    @Test
    public void instalmentWhoseTotalIsLoweredBelowTheCurrentPeriodIsNotSaved() throws Exception {
        BillMainActivity home = Robolectric.buildActivity(BillMainActivity.class).setup().get();
        BookAddProActivity add = instalmentForm(home);
        add.findViewById(R.id.stage_pro_total).performClick();
        pick(23);
        add.findViewById(R.id.stage_pro_current).performClick();
        pick(19);
        add.findViewById(R.id.stage_pro_total).performClick();
        pick(11);
        add.findViewById(R.id.stage_pro_date).performClick();
        pick(9);
        add.findViewById(R.id.stage_pro_save).performClick();
        run.settle();
        assertEquals(add.getString(R.string.add_pro_current_total_toast), toast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void calendarShowsTheMonthAndDayOfARecordAndPaysIt() throws Exception {
        BillMainActivity home = Robolectric.buildActivity(BillMainActivity.class).setup().get();
        LoanDetailPreview product = new LoanDetailPreview();
        product.setProductId("3");
        product.setProductName("公积金贷");
        BookAddProActivity.start(home, product);
        BookAddProActivity add = started(run, BookAddProActivity.class);
        add.findViewById(R.id.disposable_pro_name).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.disposable_pro_amount)).setText("800");
        add.findViewById(R.id.disposable_pro_date).performClick();
        pick(2021 - 2008, 2, 14);
        assertEquals("2021.03.15", ((TextLeftRightView) add.findViewById(R.id.disposable_pro_date)).getRightText());
        add.findViewById(R.id.disposable_pro_save).performClick();
        eventually(run, () -> assertTrue(add.isFinishing()));

        home.findViewById(R.id.bill_main_tv_calendar).performClick();
        BookCalendarActivity calendar = started(run, BookCalendarActivity.class);
        ViewPager months = (ViewPager) calendar.findViewById(R.id.calendar_vp);
        // Today is past the calendar's last year, 2022: it opens on this month of that year.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        eventually(run, () -> assertEquals(48 + month, months.getCurrentItem()));
        assertEquals("2022", text(calendar, R.id.calendar_year).replaceAll("\\D", ""));
        calendar.findViewById(R.id.calendar_year).performClick();
        View years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(list(years, R.id.calendar_year_recycler), 3).performClick();
        assertEquals("2021", text(calendar, R.id.calendar_year).replaceAll("\\D", ""));
        assertEquals(36 + month, months.getCurrentItem());
        ((View) ((TabLayout) calendar.findViewById(R.id.calendar_tab)).getTabAt(2).getCustomView().getParent()).performClick();
        assertEquals(38, months.getCurrentItem());
        RecyclerView bills = list(calendar.getWindow().getDecorView(), R.id.calendar_list_recycler);
        eventually(run, () -> assertEquals("¥800.00", text(calendar, R.id.b_calendar_return)));
        assertEquals(1, bills.getAdapter().getItemCount());
        assertEquals("¥0.00", text(calendar, R.id.b_calendar_repay));

        RecyclerView grid = null;
        for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment && f.getArguments().getInt("index") == 38) grid = list(f.getView(), R.id.calendar_fragment_recycler);
        }
        day(grid, "15").performClick();
        eventually(run, () -> row(bills, 0).findViewById(R.id.b_calendar_item_status).performClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.bp_dialog_confirm).performClick();
        eventually(run, () -> assertEquals("¥800.00", text(calendar, R.id.b_calendar_repay)));
        assertEquals(calendar.getString(R.string.add_pro_update_success), toast());
        day(grid, "16").performClick();
        assertEquals(calendar.getDrawable(R.drawable.calendar_item_select_repay).getConstantState(), day(grid, "15").findViewById(R.id.calendar_item).getBackground().getConstantState());
    }

    /** The cell of a day of the shown month (only its own days reach the middle of the grid). */
    private static View day(RecyclerView grid, String day) {
        for (int i = 0; ; i++) {
            View cell = row(grid, i);
            if (day.equals(((TextView) cell.findViewById(R.id.calendar_item)).getText().toString())) return cell;
        }
    }

    @Test
    public void billReminderSwitchIsSavedOnTheServer() throws Exception {
        BillMainActivity home = Robolectric.buildActivity(BillMainActivity.class).setup().get();
        home.findViewById(R.id.bill_main_tv_setting).performClick();
        BillSettingActivity setting = started(run, BillSettingActivity.class);
        Switch remind = (Switch) setting.findViewById(R.id.sw_notify);
        eventually(run, () -> assertTrue(remind.isChecked()));
        remind.performClick();
        run.settle();
        int asked = run.server.answered.get();
        BillSettingActivity again = Robolectric.buildActivity(BillSettingActivity.class).setup().get();
        eventually(run, () -> assertTrue(run.server.answered.get() > asked));
        run.settle();
        assertFalse(((Switch) again.findViewById(R.id.sw_notify)).isChecked());
    }
}
