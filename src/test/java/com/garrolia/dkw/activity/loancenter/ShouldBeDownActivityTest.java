package com.garrolia.dkw.activity.loancenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.garrolia.dkw.activity.IntentionActivity;
import com.garrolia.dkw.activity.PickActivity;
import com.garrolia.dkw.activity.PickResultActivity;
import com.garrolia.dkw.entity.LoanZoneBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The must-approve zone, the loan intention and the matching. */
@RunWith(RobolectricTestRunner.class)
public class ShouldBeDownActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        LoanSteps.launch(run);
        LoanSteps.login(run);
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void zoneListsItsProductsAndAChangedIntentionIsMatchedToAProduct() throws Exception {
        Activity zone = LoanSteps.route(run, "xulugj://www.app.example/native?name=should_be_down");
        RecyclerView grid = zone.findViewById(R.id.mid_fuck_fragment_list);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("信用钱包", ((LoanZoneBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getItem(1)).getProductName());
        assertEquals("2000以下", text(zone, R.id.fuck_mid_head_tv_intention_money));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", LoanSteps.started().getStringExtra("productId"));

        zone.findViewById(R.id.fuck_mid_head_iv_change_intention_money).performClick();
        Activity intention = LoanSteps.next(run);
        assertTrue(intention instanceof IntentionActivity);
        LoanSteps.tap(intention.findViewById(R.id.intention_tv_money_limit));
        Dialog money = ShadowDialog.getLatestDialog();
        ((WheelView) money.findViewById(R.id.bottom_show_dialog_data)).setCurrentItem(1);
        LoanSteps.tap(money.findViewById(R.id.bottom_show_top_ok));
        assertEquals("2000-10000", text(intention, R.id.intention_tv_money_limit));
        LoanSteps.tap(intention.findViewById(R.id.intention_tv_pick));
        assertEquals("2000-10000", text(zone, R.id.fuck_mid_head_tv_intention_money));

        Intent pick = LoanSteps.started();
        assertEquals("a2", pick.getStringExtra("moneylabelcode"));
        assertEquals("d1", pick.getStringExtra("timelabelcode"));
        LoanSteps.open(pick);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        run.settle();
        Activity result = LoanSteps.next(run);
        assertTrue(result instanceof PickResultActivity);
        assertEquals("闪电借", text(result, R.id.pick_result_tv_name));
        assertEquals("额度 500-5000元", text(result, R.id.pick_result_tv_amount));
        result.findViewById(R.id.pick_result_tv_apply).performClick();
        assertEquals("1", LoanSteps.started().getStringExtra("productId"));
    }

    @Test
    public void matchingWithNoFittingProductSaysSoAndOffersNoApply() throws Exception {
        // 信用钱包, the one product lending under 2000 for six months or more, now lends from 3000
        for (com.google.gson.JsonElement p : run.server.api.db.getAsJsonArray("products"))
            if (p.getAsJsonObject().get("productId").getAsString().equals("2")) p.getAsJsonObject().addProperty("loanRangeMin", 3000);
        LoanSteps.open(new Intent(RuntimeEnvironment.getApplication(), PickActivity.class).putExtra("moneylabelcode", "a1").putExtra("timelabelcode", "d3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        run.settle();
        Activity result = LoanSteps.next(run);
        assertTrue(result instanceof PickResultActivity);
        assertEquals("暂无匹配的产品", text(result, R.id.pick_result_tv_name));
        assertEquals(View.GONE, result.findViewById(R.id.pick_result_tv_apply).getVisibility());
    }

    @Test
    public void matchingWithoutTheChosenLabelsToastsAndCloses() throws Exception {
        Activity pick = Robolectric.buildActivity(PickActivity.class).setup().get();
        assertEquals("匹配失败，请重新匹配", LoanSteps.toast());
        assertTrue(pick.isFinishing());
    }
}
