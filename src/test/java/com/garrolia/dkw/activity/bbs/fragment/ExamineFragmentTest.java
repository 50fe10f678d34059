package com.garrolia.dkw.activity.bbs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.Review;
import com.garrolia.dkw.activity.ExamFeedBackActivity;
import com.garrolia.dkw.activity.ExamHelpCenterActivity;
import com.garrolia.dkw.activity.ExamResultActivity;
import com.garrolia.dkw.activity.ExamSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExamineFragmentTest {

    private AppRun run;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        Review.login(run, "1001");
        host = Review.host(new ExamineFragment()).get();
        run.settle();
    }

    @After
    public void tearDown() {
        Review.off(run);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private void pick(int title, int item) {
        host.findViewById(title).performClick();
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, item, item);
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    @Test
    public void affordabilityFollowsEveryFieldAndTheTerm() {
        type(host, R.id.ability_et_money, "50");
        type(host, R.id.ability_et_pay, "3000");
        type(host, R.id.ability_et_income, "8000");
        assertEquals("0.00", text(host, R.id.ability_tv_totla_price));
        type(host, R.id.ability_et_area, "100");
        // total = years·12·monthly pay + down payment (万元·10000), shown in 万元; price per area = total / area
        assertEquals("82.40", text(host, R.id.ability_tv_totla_price));
        assertEquals("8,240.00", text(host, R.id.ability_tv_single_price));

        pick(R.id.ability_tv_limit_title, 19);
        assertEquals("20年(240期)", text(host, R.id.ability_tv_limit));
        assertEquals("122.00", text(host, R.id.ability_tv_totla_price));
        assertEquals("12,200.00", text(host, R.id.ability_tv_single_price));

        host.findViewById(R.id.right_tv).performClick();
        assertEquals("0.00", text(host, R.id.ability_tv_totla_price));
        assertEquals("", text(host, R.id.ability_et_money));
    }

    @Test
    public void purchaseTaxesOfASecondHandHome() {
        host.findViewById(R.id.main_tv_taxes).performClick();
        host.findViewById(R.id.taxes_tv_ok).performClick();
        assertEquals("请填写相关数据", Review.toast());

        pick(R.id.taxes_tv_house_type_title, 1);
        assertEquals("新房", text(host, R.id.taxes_tv_house_type));
        assertFalse(host.findViewById(R.id.taxes_tv_house_second_type_title).isShown());
        pick(R.id.taxes_tv_house_type_title, 0);
        pick(R.id.taxes_tv_house_second_type_title, 0);
        assertTrue(host.findViewById(R.id.taxes_tv_house_limit).isShown());

        type(host, R.id.taxes_tv_house_total_price, "100");
        host.findViewById(R.id.taxes_tv_ok).performClick();
        ExamResultActivity result = open(host, ExamResultActivity.class);
        // price 100 万元: deed tax 1.2%, VAT 5%, income tax 2%; stamp duty 5 元 = 0.0005 万元 in the total
        assertEquals("1.20", text(result, R.id.result_tv_tax));
        assertEquals("5.00", text(result, R.id.result_tv_add_tax));
        assertEquals("2.00", text(result, R.id.result_tv_income_tax));
        assertEquals("5", text(result, R.id.result_tv_printing_tax));
        assertEquals("8.20", text(result, R.id.result_tv_total_count));
    }

    @Test
    public void taxesTitleWithADividerIsMeasuredToItsWidthAlone() throws Exception {
        host.findViewById(R.id.main_tv_taxes).performClick();
        run.settle();
        View title = host.findViewById(R.id.taxes_tv_house_type_title);
        assertTrue(title.getMeasuredWidth() > 0);
        assertEquals(title.getMeasuredWidth(), title.getMeasuredWidthAndState());
    }

    @Test
    public void minePageWithHelpFeedbackAndSettings() throws Exception {
        host.findViewById(R.id.main_tv_mine).performClick();
        run.settle();
        assertEquals("小鹿", text(host, R.id.purchase_tv_nickname));
        assertEquals("1", text(host, R.id.purchase_tv_fans_count));

        host.findViewById(R.id.purchase_tv_help).performClick();
        open(host, ExamHelpCenterActivity.class);

        host.findViewById(R.id.purchase_tv_opinion).performClick();
        ExamFeedBackActivity feedback = open(host, ExamFeedBackActivity.class);
        feedback.findViewById(R.id.feedback_tv_ok).performClick();
        assertEquals("内容不能为空", Review.toast());
        type(feedback, R.id.feedback_et_content, "很好用");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        feedback.findViewById(R.id.feedback_tv_ok).performClick();
        assertEquals("反馈失败", Review.toast());
        assertFalse(feedback.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(network);
        feedback.findViewById(R.id.feedback_tv_ok).performClick();
        assertEquals("反馈成功", Review.toast());
        assertTrue(feedback.isFinishing());

        host.findViewById(R.id.purchase_tv_setting).performClick();
        ExamSettingActivity setting = open(host, ExamSettingActivity.class);
        assertEquals("13800000001", text(setting, R.id.exam_setting_phone));
        assertEquals("小鹿", text(setting, R.id.exam_setting_nickname));
        boolean was = SPUtils.getInstance().getBoolean("message_switch", false);
        setting.findViewById(R.id.exam_setting_message_switch).performClick();
        assertEquals(!was, SPUtils.getInstance().getBoolean("message_switch", false));
    }
}
