package com.garrolia.dkw.activity.loancenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.garrolia.dkw.activity.bookkeeping.BookAddProActivity;
import com.garrolia.dkw.dialog.EmptyProductIdDialog;
import com.garrolia.dkw.dialog.StayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product preview with collect and the stay prompt, and the saved-products list. */
@RunWith(RobolectricTestRunner.class)
public class LoanDetailPreviewActivityTest {

    private AppRun run;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        main = LoanSteps.launch(run);
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    private Activity preview(String productId) throws Exception {
        LoanDetailPreviewActivity.start(main, productId, "搜索", "");
        return LoanSteps.next(run);
    }

    private static int icon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.loan_detail_preview_iv_collection)).getDrawable()).getCreatedFromResId();
    }

    private ListView saved() throws Exception {
        return LoanSteps.route(run, "xulugj://www.app.example/native_new?a_name=loancenter.MyLoanCollectionActivity").findViewById(R.id.my_collection_list_view);
    }

    @Test
    public void collectedProductIsListedAndOpensAgainAndSwipeDeleteEmptiesTheList() throws Exception {
        LoanSteps.login(run);
        Activity p = preview("2");
        assertEquals("信用钱包", ((TextView) p.findViewById(R.id.loan_detail_preview_tv_name)).getText().toString());
        assertEquals("3.00%", ((TextView) p.findViewById(R.id.loan_detail_preview_tv_rate)).getText().toString());
        assertEquals("1000-20000", ((TextView) p.findViewById(R.id.loan_detail_preview_tv_limit)).getText().toString());
        assertEquals(R.mipmap.new_ic_bbs_uncollection, icon(p));
        p.findViewById(R.id.loan_detail_preview_ll_collection).performClick();
        run.settle();
        assertEquals(R.mipmap.new_ic_collection, icon(p));

        ListView list = saved();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("信用钱包", ((TextView) row.findViewById(R.id.item_loan_common_tv_name)).getText().toString());
        assertEquals("可申请", ((TextView) row.findViewById(R.id.item_loan_common_tv_action)).getText().toString());
        row.findViewById(R.id.item_loan_common_cl_root).performClick();
        Intent again = LoanSteps.started();
        assertEquals("2", again.getStringExtra("productId"));

        row.findViewById(R.id.item_loan_collection_tv_delete).performClick();
        run.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("收藏夹空空如也", ((TextView) list.getRootView().findViewById(R.id.failed_message_text)).getText().toString());
        assertEquals(0, run.server.api.db.getAsJsonArray("collections").size());
        assertEquals(R.mipmap.new_ic_bbs_uncollection, icon(preview("2")));
    }

    @Test
    public void leavingTheApplyPageBringsTheStayPromptAndUncollectClearsTheIcon() throws Exception {
        LoanSteps.login(run);
        Activity p = preview("2");
        p.findViewById(R.id.loan_detail_preview_ll_collection).performClick();
        run.settle();
        p.findViewById(R.id.loan_detail_preview_ll_collection).performClick();
        run.settle();
        assertEquals(R.mipmap.new_ic_bbs_uncollection, icon(p));
        assertEquals(0, saved().getAdapter().getCount());

        p.findViewById(R.id.loan_detail_preview_tv_apply).performClick();
        Intent apply = LoanSteps.started();
        assertEquals(LoanDetailActivity.class.getName(), apply.getComponent().getClassName());
        Robolectric.buildActivity(LoanDetailActivity.class, apply).setup().pause().stop().destroy();
        run.settle();
        StayDialog stay = (StayDialog) ((FragmentActivity) p).getSupportFragmentManager().findFragmentByTag("StayDialog");
        assertNotNull(stay);
        stay.getDialog().findViewById(R.id.dialog_stay_tv_apply).performClick();
        Intent book = LoanSteps.started();
        assertEquals(BookAddProActivity.class.getName(), book.getComponent().getClassName());
    }

    @Test
    public void previewWithoutAProductIdShowsTheEmptyDialogAndClosesWithIt() throws Exception {
        LoanSteps.login(run);
        Activity p = preview("");
        EmptyProductIdDialog empty = (EmptyProductIdDialog) ((FragmentActivity) p).getSupportFragmentManager().findFragmentByTag("EmptyProductIdDialog");
        empty.getDialog().findViewById(R.id.empty_product_id_tv_action).performClick();
        run.settle();
        assertTrue(p.isFinishing());
    }
}
