package com.garrolia.dkw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.app.commonlibrary.views.wheelview.WheelView;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The loan calculator over the products' rates, opened by the calculator link. */
@RunWith(RobolectricTestRunner.class)
public class CounterActivityTest {

    private AppRun run;
    private Activity counter;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        LoanSteps.launch(run);
        counter = LoanSteps.route(run, "xulugj://www.app.example/native?name=calculator");
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    private String figures() {
        int[] ids = {R.id.et_money, R.id.tv_date, R.id.tv_count, R.id.tv_money, R.id.tv_repayment};
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) counter.findViewById(id)).getText()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void productRatesAndAChosenTermGiveCostAmountReceivedAndInstalment() throws Exception {
        // 闪电借: 5000 for 30 days at 5% a day, 1% fee: interest 7500, fee 50
        assertEquals("5000 30天 7550.00 4950.00 416.67", figures());

        LoanSteps.tap(counter.findViewById(R.id.tv_choice));
        GridView grid = counter.findViewById(R.id.grid_view);
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        LoanSteps.tap(counter.findViewById(R.id.layout_time_choose));
        Dialog term = ShadowDialog.getLatestDialog();
        ((WheelView) term.findViewById(R.id.wv_time_limit)).setCurrentItem(60);
        term.findViewById(R.id.btn_confirm).performClick();
        assertFalse(term.isShowing());
        // 信用钱包: 20000 for 90 days at 3% a month (1800), 0.5% fee (100)
        assertEquals("20000 90天 1900.00 1.99万 242.22", figures());

        LoanSteps.tap(counter.findViewById(R.id.btn_commit));
        assertEquals(NewLoginActivity.class.getName(), LoanSteps.started().getComponent().getClassName());
        LoanSteps.login(run);
        LoanSteps.tap(counter.findViewById(R.id.btn_commit));
        assertEquals("2", LoanSteps.started().getStringExtra("productId"));
    }

    @Test
    public void anAmountOverTheProductsMaximumIsRefusedAndCappedAtIt() throws Exception {
        ((TextView) counter.findViewById(R.id.et_money)).setText("8000");
        assertEquals("此产品最大额度是5000", LoanSteps.toast());
        assertEquals("5000 30天 7550.00 4950.00 416.67", figures());
    }
}
