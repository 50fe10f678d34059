package com.garrolia.dkw.activity.loancenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.garrolia.dkw.Screens;
import com.garrolia.dkw.entity.ProductMsgEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HomeLoanProductFragmentTest {

    private AppRun run;
    private Activity main;
    private PopupWindow menu;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        main = LoanSteps.launch(run);
        main.findViewById(R.id.ll_product).performClick();
        run.settle();
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    private String names() {
        ListAdapter a = ((ListView) main.findViewById(R.id.product_list_view)).getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof ProductMsgEntity) s.append(((ProductMsgEntity) a.getItem(i)).productName).append(' ');
        }
        return s.toString().trim();
    }

    private static RecyclerView laidOut(RecyclerView r) {
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 5000);
        return r;
    }

    /** Opens the filter menu and taps option of filter group (0 sort, 1 amount, 2 type). */
    private void pick(int group, int option) {
        if (menu == null || !menu.isShowing()) {
            main.findViewById(R.id.cb_default).performClick();
            menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        RecyclerView groups = laidOut((RecyclerView) menu.getContentView().findViewById(R.id.home_rv_userskill_filter_menu));
        RecyclerView values = laidOut((RecyclerView) groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.home_rv_filter_value));
        values.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.home_tv_value_filter).performClick();
    }

    @Test
    public void amountAndSortFiltersReloadTheMarketAndClosingWithoutOkKeepsTheList() throws Exception {
        assertEquals("闪电借 信用钱包 公积金贷 学子分期 车主贷", names());

        pick(1, 3);
        pick(0, 2);
        menu.getContentView().findViewById(R.id.home_tv_talent_list_ok).performClick();
        run.settle();
        assertFalse(menu.isShowing());
        assertEquals("公积金贷 车主贷 信用钱包", names());
        assertEquals("利率最低,1万以上,身份证贷", ((TextView) main.findViewById(R.id.filter_tv_message)).getText().toString());

        pick(1, 1);
        menu.getContentView().performClick();
        run.settle();
        assertFalse(menu.isShowing());
        assertEquals("公积金贷 车主贷 信用钱包", names());

        pick(2, 4);
        menu.getContentView().findViewById(R.id.home_tv_talent_list_ok).performClick();
        run.settle();
        assertEquals("公积金贷", names());
        assertEquals("利率最低,1万以上,公积金贷", ((TextView) main.findViewById(R.id.filter_tv_message)).getText().toString());
    }

    @Test
    public void leavingTheMarketTabAfterItsFirstShowingReportsTheSecondsItWasShown() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.tap(run, main.findViewById(R.id.ll_home));
        long stay = -1;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SA.SensorsDataAPI")) {
            Matcher m = Pattern.compile("track Bottom_staytime .*\"clickPosition\":\"贷款大全\".*\"stayTime\":(\\d+)").matcher(item.msg);
            if (m.find()) stay = Long.parseLong(m.group(1));
        }
        assertTrue(String.valueOf(stay), stay >= 1 && stay < 600);
    }
}
