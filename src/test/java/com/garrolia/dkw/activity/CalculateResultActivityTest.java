package com.garrolia.dkw.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.LoanSteps;
import com.garrolia.dkw.adapter.CalculateAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Checked against schedules worked out by hand: 12000 over 12 months at 12% a year is 1% a month.
 * Equal instalments: M = 12000·0.01·1.01^12/(1.01^12−1) = 1066.1855; month 1 interest 120.00,
 * principal 946.19; month 12 interest = balance 1055.63 × 1% = 10.56; all interest 12M − 12000 =
 * 794.23 (the screen rounds each figure down to the cent). Equal principal: 1000 a month, interest
 * 1% of what is left: 120, 110, … 10, 780 in all.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculateResultActivityTest {

    private Activity result;

    @After
    public void tearDown() {
        LoanSteps.close();
    }

    /** The result screen as the mortgage calculators start it; the schedule is built off the main thread. */
    private List<CalculateResultActivity.RepaymentItem> calculate(int mode, String tenThousands, String years, String percent) throws Exception {
        Activity form = Robolectric.setupActivity(Activity.class);
        CalculateResultActivity.start(form, mode, tenThousands, years, percent);
        result = LoanSteps.open(shadowOf(form).getNextStartedActivity());
        CalculateAdapter rows = (CalculateAdapter) ((RecyclerView) result.findViewById(R.id.calculate_result_rv_list)).getAdapter();
        for (int i = 0; i < 100 && rows.getData().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rows.getData();
    }

    private String text(int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void equalInstalmentsMatchTheHandScheduleOverTheWholeTerm() throws Exception {
        List<CalculateResultActivity.RepaymentItem> rows = calculate(1, "1.2", "1", "12");
        assertEquals("1066.18", text(R.id.calculate_result_tv_monthly_pay));
        assertEquals("794.17", text(R.id.calculate_result_tv_total_interest));
        assertEquals("12794.17", text(R.id.calculate_result_tv_total_pay));
        assertEquals(12, rows.size());
        assertEquals(120.00, rows.get(0).interest, 0.001);
        assertEquals(946.18, rows.get(0).principal, 0.001);
        assertEquals(10.55, rows.get(11).interest, 0.001);
        assertEquals(1055.63, rows.get(11).principal, 0.001);

        // 500000 over 30 years at 4.9%: M = 2653.63, interest 360M − 500000 = 455308.10; 30 rows shown
        rows = calculate(1, "50", "30", "4.9");
        assertEquals(30, rows.size());
        assertEquals(455308.10, Double.parseDouble(text(R.id.calculate_result_tv_total_interest)), 4);
    }

    @Test
    public void equalPrincipalMatchesTheHandSchedule() throws Exception {
        List<CalculateResultActivity.RepaymentItem> rows = calculate(2, "1.2", "1", "12");
        assertEquals("1120.0", text(R.id.calculate_result_tv_monthly_pay));
        assertEquals("780.0", text(R.id.calculate_result_tv_total_interest));
        assertEquals("12780.0", text(R.id.calculate_result_tv_total_pay));
        assertEquals(12, rows.size());
        assertEquals(1000.0, rows.get(11).principal, 0.001);
        assertEquals(10.0, rows.get(11).interest, 0.001);
        assertEquals(1010.0, rows.get(11).payment, 0.001);
    }

    @Test
    public void equalInstalmentsAtARateOfZeroSplitThePrincipalEvenly() throws Exception {
        List<CalculateResultActivity.RepaymentItem> rows = calculate(1, "1.2", "1", "0");
        assertEquals("1000.0", text(R.id.calculate_result_tv_monthly_pay));
        assertEquals("0.0", text(R.id.calculate_result_tv_total_interest));
        assertEquals("12000.0", text(R.id.calculate_result_tv_total_pay));
        assertEquals(12, rows.size());
        assertEquals(0.0, rows.get(0).interest, 0.001);
        assertEquals(1000.0, rows.get(0).principal, 0.001);
    }

    @Test
    public void aTermInPartYearsIsRefusedWithAToast() throws Exception {
        assertEquals(0, calculate(1, "50", "2.5", "4.9").size());
        assertEquals("数据异常", LoanSteps.toast());
        assertEquals("", text(R.id.calculate_result_tv_total_interest));
    }
}
