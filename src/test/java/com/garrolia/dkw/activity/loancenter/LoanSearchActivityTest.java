package com.garrolia.dkw.activity.loancenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.util.SpUtils;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoanSearchActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        LoanSteps.launch(run);
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    /** Search as MyLoanActivity's toolbar icon opens it. */
    private Activity search() throws Exception {
        LoanSteps.route(run, "xulugj://www.app.example/native_new?a_name=usercenter.MyLoanActivity").findViewById(R.id.right_img).performClick();
        return LoanSteps.next(run);
    }

    /** Types the text and taps the first result; returns what the tap opened. */
    private Intent find(Activity s, String text) throws Exception {
        ((SearchView) s.findViewById(R.id.searchView)).setQuery(text, false);
        run.settle();
        RecyclerView results = s.findViewById(R.id.recyclerView);
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 2000);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        return LoanSteps.started();
    }

    private static String labels(Activity s, int container) {
        ViewGroup g = s.findViewById(container);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) b.append(((TextView) g.getChildAt(i).findViewById(R.id.labelName)).getText()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void hotLabelsShowAndTheLastThreeOpenedResultsAreKept() throws Exception {
        LoanSteps.login(run);
        Activity s = search();
        assertEquals("闪电借 公积金贷", labels(s, R.id.labelContainer));
        assertEquals("1", find(s, "闪电").getStringExtra("productId"));
        find(s, "信用");
        find(s, "闪电");
        find(s, "公积金");
        Intent last = find(s, "车主");
        assertEquals(LoanDetailPreviewActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("5", last.getStringExtra("productId"));

        Activity again = search();
        assertEquals("车主贷 公积金贷 信用钱包", labels(again, R.id.historyLabelContainer));
        again.findViewById(R.id.textView_delete).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.historyLabelContainer).getVisibility());
        assertEquals("", SpUtils.getString(again, "tag", ""));
    }

    @Test
    public void aResultWithoutAnImageIsKeptAndShownInTheHistory() throws Exception {
        for (JsonElement e : run.server.api.db.getAsJsonArray("products")) e.getAsJsonObject().addProperty("productImg", "");
        LoanSteps.login(run);
        find(search(), "信用");
        assertEquals("信用钱包", labels(search(), R.id.historyLabelContainer));
    }

    @Test
    public void aGuestTappingAResultIsSentToLoginAndNothingIsKept() throws Exception {
        Activity s = search();
        assertEquals(NewLoginActivity.class.getName(), find(s, "信用").getComponent().getClassName());
        assertEquals("", SpUtils.getString(s, "tag", ""));
    }
}
