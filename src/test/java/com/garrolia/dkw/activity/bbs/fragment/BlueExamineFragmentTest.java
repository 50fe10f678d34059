package com.garrolia.dkw.activity.bbs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.Review;
import com.garrolia.dkw.activity.ExamFeedBackActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.usercenter.BlueExamDetectPreviewActivity;
import com.garrolia.dkw.activity.usercenter.BlueExamDetectStepOneActivity;
import com.garrolia.dkw.activity.usercenter.BlueExamDetectStepTwoActivity;
import com.garrolia.dkw.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlueExamineFragmentTest {

    private AppRun run;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        Review.login(run, "1001");
        host = Review.host(new BlueExamineFragment()).get();
        run.settle();
    }

    @After
    public void tearDown() {
        Review.off(run);
    }

    private void tab(int i) throws Exception {
        ((ViewGroup) host.findViewById(R.id.blue_examine_ctl_tab)).getChildAt(i).performClick();
        run.settle();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    @Test
    public void creditCheckStepsFromTheOrderTab() throws Exception {
        tab(1);
        host.findViewById(R.id.blue_exam_order_tv_action).performClick();
        BlueExamDetectStepOneActivity one = open(host, BlueExamDetectStepOneActivity.class);
        one.findViewById(R.id.detect_one_step_tv_next).performClick();
        assertEquals("请输入真实姓名", Review.toast());
        ((TextView) one.findViewById(R.id.detect_one_step_et_name)).setText("张三");
        ((TextView) one.findViewById(R.id.detect_one_step_et_ident)).setText(" ");
        one.findViewById(R.id.detect_one_step_tv_next).performClick();
        assertEquals("请输入身份证号码", Review.toast());
        assertNull(shadowOf(one).getNextStartedActivity());
        ((TextView) one.findViewById(R.id.detect_one_step_et_ident)).setText("330106199001011234");
        ((TextView) one.findViewById(R.id.detect_one_step_et_phone)).setText("13800000009");
        one.findViewById(R.id.detect_one_step_tv_next).performClick();

        BlueExamDetectStepTwoActivity two = open(one, BlueExamDetectStepTwoActivity.class);
        two.findViewById(R.id.detect_two_step_tv_action).performClick();
        two.getSupportFragmentManager().executePendingTransactions();
        DialogFragment wechat = (DialogFragment) two.getSupportFragmentManager().getFragments().get(0);
        wechat.getDialog().findViewById(R.id.add_wechat_tv_action).performClick();
        two.getSupportFragmentManager().executePendingTransactions();
        assertTrue(two.getSupportFragmentManager().getFragments().isEmpty());

        two.findViewById(R.id.detect_two_step_tv_preview).performClick();
        BlueExamDetectPreviewActivity report = open(two, BlueExamDetectPreviewActivity.class);
        assertEquals(6, ((RecyclerView) report.findViewById(R.id.detect_preview_rv_black_initiative)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) report.findViewById(R.id.detect_preview_rv_black_passive)).getAdapter().getItemCount());
    }

    @Test
    public void minePageFeedbackAndLogout() throws Exception {
        tab(2);
        assertEquals("138 **** 0001", text(host, R.id.blue_examine_mine_tv_top_phone));
        assertEquals("13800000001", text(host, R.id.blue_examine_mine_tv_bottom_phone));

        host.findViewById(R.id.blue_examine_mine_tv_opinion).performClick();
        open(host, ExamFeedBackActivity.class);

        host.findViewById(R.id.blue_examine_mine_tv_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();
        assertNull(UserSession.UserInfo.token);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
