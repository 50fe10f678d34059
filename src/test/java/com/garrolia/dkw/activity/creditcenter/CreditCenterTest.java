package com.garrolia.dkw.activity.creditcenter;

import static com.garrolia.dkw.activity.bookkeeping.BookkeepingTest.eventually;
import static com.garrolia.dkw.activity.bookkeeping.BookkeepingTest.launched;
import static com.garrolia.dkw.activity.bookkeeping.BookkeepingTest.login;
import static com.garrolia.dkw.activity.bookkeeping.BookkeepingTest.openTool;
import static com.garrolia.dkw.activity.bookkeeping.BookkeepingTest.row;
import static com.garrolia.dkw.activity.bookkeeping.BookkeepingTest.started;
import static com.garrolia.dkw.activity.bookkeeping.BookkeepingTest.toast;
import static com.garrolia.dkw.activity.bookkeeping.BookkeepingTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.activity.creditcenter.fragment.BasicInfoFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.IdentityFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.PhoneVerifyFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.VerifyFragment;
import com.garrolia.dkw.activity.creditcenter.radarview.RadarView;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.ViewPagerEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreditCenterTest {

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

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Picks a row of the list popup the step just opened. */
    private static void choose(String item) {
        RecyclerView rv = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (withText(row, item) != null) row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(BasicInfoActivity steps, Class<?> cls) {
        for (Fragment f : steps.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    private String captcha() throws Exception {
        Field f = run.server.getClass().getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(run.server);
        f = api.getClass().getDeclaredField("codes");
        f.setAccessible(true);
        return (String) ((Map<?, ?>) f.get(api)).get("gather1001");
    }

    @Test
    public void stepsFromTheGuideLeadToTheReport() throws Exception {
        openTool(run, "信用评估");
        ActivityController<EvaluatingActivity> screen = launched(run, EvaluatingActivity.class);
        EvaluatingActivity evaluating = screen.get();
        eventually(run, () -> assertEquals(View.VISIBLE, evaluating.findViewById(R.id.guider).getVisibility()));
        evaluating.findViewById(R.id.lookDetail).performClick();
        screen.pause();
        BasicInfoActivity steps = started(run, BasicInfoActivity.class);
        ViewPagerEx pager = (ViewPagerEx) steps.findViewById(R.id.view_pager);
        View basic = page(steps, BasicInfoFragment.class);
        View next = basic.findViewById(R.id.btn_next);
        eventually(run, () -> assertEquals("有", ((TextView) basic.findViewById(R.id.textView_credit_card)).getText().toString()));
        assertFalse(next.isEnabled());
        basic.findViewById(R.id.root_marriage).performClick();
        choose("已婚");
        basic.findViewById(R.id.root_credit).performClick();
        choose("600–700");
        assertTrue(next.isEnabled());
        next.performClick();
        eventually(run, () -> assertEquals(1, pager.getCurrentItem()));

        View identity = page(steps, IdentityFragment.class);
        next = identity.findViewById(R.id.btn_next);
        type(identity, R.id.editText_realName, "王小明");
        type(identity, R.id.editText_id_card_num, "33010619900101123");
        assertFalse(next.isEnabled());
        type(identity, R.id.editText_id_card_num, "330106199001011234");
        assertTrue(next.isEnabled());
        next.performClick();
        eventually(run, () -> assertEquals(2, pager.getCurrentItem()));

        View phone = page(steps, PhoneVerifyFragment.class);
        assertEquals("13800000001", ((TextView) phone.findViewById(R.id.editText_phoneNum)).getText().toString());
        type(phone, R.id.editText_service_pwd, "654321");
        phone.findViewById(R.id.btn_next).performClick();
        eventually(run, () -> assertEquals(3, pager.getCurrentItem()));
        assertFalse(steps.getSharedPreferences("daikuanguanjia", 0).getAll().containsValue("654321"));

        View verify = page(steps, VerifyFragment.class);
        assertEquals(verify.getResources().getDisplayMetrics().widthPixels, verify.findViewById(R.id.image_top_bg).getLayoutParams().width);
        type(verify, R.id.editText_verify, "0000");
        verify.findViewById(R.id.btn_next).performClick();
        eventually(run, () -> assertEquals("验证码错误", toast()));
        type(verify, R.id.editText_verify, captcha());
        shadowOf(Looper.getMainLooper()).idle();
        verify.findViewById(R.id.btn_next).performClick();
        eventually(run, () -> assertTrue(steps.isFinishing()));

        screen.resume();
        eventually(run, () -> assertEquals(View.VISIBLE, evaluating.findViewById(R.id.realityRelativeout).getVisibility()));
        assertEquals(1, ((RadarView) evaluating.findViewById(R.id.radarView)).getLevel());
        assertEquals("评测良好", ((TextView) evaluating.findViewById(R.id.resultShowBtn)).getText().toString());
        ViewPager bills = (ViewPager) evaluating.findViewById(R.id.phone_viewpager);
        assertEquals(6, bills.getAdapter().getCount());
        evaluating.findViewById(R.id.image_change_left).performClick();
        assertEquals(1, bills.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        eventually(run, () -> assertEquals(2, ((ListView) evaluating.findViewById(R.id.noListView)).getAdapter().getCount()));
        evaluating.findViewById(R.id.loadMoreLoanBtn).performClick();
        RecommendProductActivity more = started(run, RecommendProductActivity.class);
        eventually(run, () -> assertTrue(((ListView) more.findViewById(R.id.recommend_list_view)).getAdapter().getCount() > 2));

        shadowOf(Looper.getMainLooper()).idle();
        evaluating.findViewById(R.id.image_evaluating_issue).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        View submit = feedback.findViewById(R.id.btn_register);
        type(feedback.getWindow().getDecorView(), R.id.questionET, "不太准");
        assertFalse(submit.isEnabled());
        eventually(run, () -> ((ViewGroup) feedback.findViewById(R.id.flow_layout)).getChildAt(0).performClick());
        assertTrue(submit.isEnabled());
        submit.performClick();
        eventually(run, () -> assertFalse(feedback.isShowing()));
        assertEquals(evaluating.getString(R.string.thanks_your_issue), toast());
    }

    private void send(String path, String... pairs) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        ResponseCallback<UserInfoBean> done = new ResponseCallback<UserInfoBean>() {
            public void onSucceed(Context c, UserInfoBean b) {
            }

            public void onError(Context c, String e) {
                throw new AssertionError(e);
            }

            public void onFinished(Context c) {
            }
        };
        int asked = run.server.answered.get();
        if (path.equals("step")) ApiRequests2.getPersonalDataStep(RuntimeEnvironment.getApplication(), params, done);
        else ApiRequests2.submitDataGather(RuntimeEnvironment.getApplication(), params, done);
        eventually(run, () -> assertTrue(run.server.answered.get() > asked));
        run.settle();
    }

    @Test
    public void carrierCheckUnderWayShowsTheReviewingGuide() throws Exception {
        send("step", "accountId", "1001", "accountName", "王小明", "idCode", "330106199001011234");
        send("gather", "accountId", "1001", "passWord", "654321");
        EvaluatingActivity evaluating = Robolectric.buildActivity(EvaluatingActivity.class).setup().get();
        eventually(run, () -> assertEquals(View.VISIBLE, evaluating.findViewById(R.id.shenhe).getVisibility()));
        assertEquals(View.VISIBLE, evaluating.findViewById(R.id.guider).getVisibility());
        assertEquals(View.GONE, evaluating.findViewById(R.id.lookDetail).getVisibility());
    }
}
