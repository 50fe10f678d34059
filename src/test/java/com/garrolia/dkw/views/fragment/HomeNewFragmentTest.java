package com.garrolia.dkw.views.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.ProductMsgEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsEachStyleModuleAndAProductTapNeedsLoginThenOpensDetailAndLeavesTheFeed() throws Exception {
        Activity main = LoanSteps.launch(run);
        RecyclerView feed = main.findViewById(R.id.base_recycler_view);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 20000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        StringBuilder kinds = new StringBuilder();
        for (Object item : adapter.getData()) kinds.append(item.getClass().getSimpleName()).append(' ');
        assertEquals("ModuleStatusBar HomeBanner RollHolder HomeCountDownBean ProductMsgEntity ProductMsgEntity ProductMsgEntity "
                + "ProductMsgEntity ProductMsgEntity ProductPageData Slide HomeLoanEntity ", kinds.toString());
        View row = feed.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("闪电借", text(row, R.id.tv_name));
        assertEquals("凭身份证即可申请", text(row, R.id.tv_desc));
        assertEquals("最高5000元", text(row, R.id.tv_max_limit));

        row.performClick();
        assertEquals(NewLoginActivity.class.getName(), LoanSteps.started().getComponent().getClassName());

        LoanSteps.login(run);
        Activity empty = LoanSteps.route(run, "xulugj://www.app.example/native?name=my_collection");
        assertEquals("浏览记录空空如也", text(empty.getWindow().getDecorView(), R.id.failed_message_text));
        row.performClick();
        Intent detail = LoanSteps.started();
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("productId"));
        run.settle();
        assertEquals("信用钱包", ((ProductMsgEntity) adapter.getData().get(4)).productName);

        ListView history = LoanSteps.route(run, "xulugj://www.app.example/native?name=my_collection").findViewById(R.id.my_collection_list_view);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("闪电借", ((ProductMsgEntity) history.getAdapter().getItem(0)).productName);
    }

    @Test
    public void twoProductsOpenedBeforeTheFirstReplyBothLeaveTheFeed() throws Exception {
        Activity main = LoanSteps.launch(run);
        LoanSteps.login(run);
        RecyclerView feed = main.findViewById(R.id.base_recycler_view);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 20000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        feed.findViewHolderForAdapterPosition(4).itemView.performClick();
        Thread.sleep(1000);
        feed.findViewHolderForAdapterPosition(5).itemView.performClick();
        run.settle();
        assertEquals("公积金贷", ((ProductMsgEntity) adapter.getData().get(4)).productName);
    }
}
