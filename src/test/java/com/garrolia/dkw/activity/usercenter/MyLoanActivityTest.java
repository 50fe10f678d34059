package com.garrolia.dkw.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.usercenter.fragment.HaveLoanFragment;
import com.garrolia.dkw.activity.usercenter.fragment.NotApplyFragment;
import com.garrolia.dkw.activity.usercenter.fragment.NotBrowseFragment;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLoanActivityTest {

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

    private Activity myLoans() throws Exception {
        Activity a = LoanSteps.route(run, "xulugj://www.app.example/native_new?a_name=usercenter.MyLoanActivity");
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        run.settle();
        return a;
    }

    private static ListView list(Activity a, Class<? extends Fragment> tab) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.have_loan_list_view);
        }
        return null;
    }

    private static String names(ListView l) {
        ListAdapter a = l.getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof LoanProductListBean.ProductEntity) b.append(((LoanProductListBean.ProductEntity) a.getItem(i)).productName).append(' ');
        }
        return b.toString().trim();
    }

    private static String tabs(Activity a) {
        SlidingTabLayout t = a.findViewById(R.id.tab_layout);
        return t.getTitleView(0).getText() + " " + t.getTitleView(1).getText() + " " + t.getTitleView(2).getText();
    }

    /** Opens the not-browsed row's delete popup, answers "没申请过", picks the first reason and sends "不想申请". */
    private void notInterested(ListView l, int row) throws Exception {
        l.getAdapter().getView(row + l.getHeaderViewsCount(), null, l).findViewById(R.id.iv_delete).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.unApply).performClick();
        run.settle();
        pop.getContentView().findViewById(R.id.text_delete_reason_frist).performClick();
        pop.getContentView().findViewById(R.id.text_unwant_apply).performClick();
        run.settle();
    }

    @Test
    public void appliedProductIsListedAndNotInterestedFeedbackMovesARowToNotWanted() throws Exception {
        LoanSteps.login(run);
        ApiRequests2.clickProduct(main, "1");
        Activity a = myLoans();
        assertEquals("已申请(1) 未浏览(5) 不想申请(0)", tabs(a));
        assertEquals("闪电借", names(list(a, HaveLoanFragment.class)));
        ListView notBrowsed = list(a, NotBrowseFragment.class);
        assertEquals("闪电借 信用钱包 公积金贷 学子分期 车主贷", names(notBrowsed));

        notInterested(notBrowsed, 1);
        assertEquals("闪电借 公积金贷 学子分期 车主贷", names(notBrowsed));
        assertEquals("已申请(1) 未浏览(4) 不想申请(1)", tabs(a));
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        run.settle();
        assertEquals("信用钱包", names(list(a, NotApplyFragment.class)));
    }

    @Test
    public void twoNotWantedRowsDeletedBeforeTheFirstReplyAreTheTwoRemoved() throws Exception {
        LoanSteps.login(run);
        Activity a = myLoans();
        ListView notBrowsed = list(a, NotBrowseFragment.class);
        for (int i = 0; i < 3; i++) {
            AppRun.openTapGuards();
            notInterested(notBrowsed, 0);
        }
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        run.settle();
        ListView notWanted = list(a, NotApplyFragment.class);
        assertEquals("闪电借 信用钱包 公积金贷", names(notWanted));

        notWanted.getAdapter().getView(notWanted.getHeaderViewsCount(), null, notWanted).findViewById(R.id.tv_delete).performClick();
        Thread.sleep(1000);
        AppRun.openTapGuards();
        notWanted.getAdapter().getView(1 + notWanted.getHeaderViewsCount(), null, notWanted).findViewById(R.id.tv_delete).performClick();
        run.settle();
        assertEquals("公积金贷", names(notWanted));
    }

    @Test
    public void aGuestSendingFeedbackIsSentToLoginAndKeepsTheRow() throws Exception {
        Activity a = myLoans();
        ListView notBrowsed = list(a, NotBrowseFragment.class);
        notInterested(notBrowsed, 0);
        assertEquals(NewLoginActivity.class.getName(), LoanSteps.started().getComponent().getClassName());
        assertEquals("闪电借 信用钱包 公积金贷 学子分期 车主贷", names(notBrowsed));
    }

    private static String page(Activity a, Class<? extends Fragment> tab) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return ((TextView) f.getView().findViewById(R.id.failed_message_text)).getText().toString();
        }
        return null;
    }

    @Test
    public void anEmptyTabSaysItIsEmptyAndATabThatCouldNotLoadSaysLoadingFailed() throws Exception {
        LoanSteps.login(run);
        Activity a = myLoans();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        run.settle();
        assertEquals(a.getString(R.string.loading_no_message), page(a, NotApplyFragment.class));

        run.server.stop();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(0);
        run.settle();
        assertEquals(a.getString(R.string.loading_fail), page(a, HaveLoanFragment.class));
    }
}
