package com.garrolia.dkw.activity.loancenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.LoadingPage;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.loancenter.fragment.LoanCommentsFragment;
import com.garrolia.dkw.dialog.RedenvelopeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailActivityTest {

    private AppRun run;
    private String base;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        base = "http://127.0.0.1:" + run.server.port() + "/";
        main = LoanSteps.launch(run);
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    /** The detail screen as a tap in the home list opens it. */
    private Activity openFromList() throws Exception {
        LoanDetailActivity.start(main, "1", 0, "闪电借", "", base + "h5/apply.html?productId=1", "", "from_mainlists");
        return LoanSteps.next(run);
    }

    private static File download(Activity a, String name) {
        return new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void detailLoadsTheApplyPageGivesPointsAndRedPacketAndAPageDownloadSavesThePartnerApp() throws Exception {
        LoanSteps.login(run);
        Activity detail = openFromList();
        assertEquals("闪电借", ((TextView) detail.findViewById(R.id.product_name_tv)).getText().toString());
        WebView page = LoanSteps.find(detail.findViewById(R.id.view_pager), WebView.class);
        assertEquals(base + "h5/apply.html?productId=1", shadowOf(page).getLastLoadedUrl());
        assertEquals("积分+1", LoanSteps.toast());
        RedenvelopeDialog packet = (RedenvelopeDialog) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("RedenvelopeDialog");
        assertEquals("8.88元现金红包", ((TextView) packet.getDialog().findViewById(R.id.resdevelope_money)).getText().toString());

        shadowOf(page).getDownloadListener().onDownloadStart(base + "static/partner.apk", "", "", "application/vnd.android.package-archive", 0);
        run.settle();
        assertEquals("积分+20", LoanSteps.toast());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress_percent)).getText().toString());
        assertFalse(progress.isShowing());
        assertTrue(download(detail, "1").length() > 0);
    }

    @Test
    public void detailAsksAGuestToLogInAndAFailedDownloadClosesItsDialogWithoutAFile() throws Exception {
        LoanDetailActivity.start(main, "1", 0, "闪电借", "", "", "", "");
        assertEquals(NewLoginActivity.class.getName(), LoanSteps.started().getComponent().getClassName());

        LoanSteps.login(run);
        Activity detail = openFromList();
        WebView page = LoanSteps.find(detail.findViewById(R.id.view_pager), WebView.class);
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        shadowOf(page).getDownloadListener().onDownloadStart("http://127.0.0.1:" + closed.getLocalPort() + "/partner.apk", "", "", "", 0);
        run.settle();
        assertEquals("http下载中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.download_title)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(download(detail, "1").exists());
    }

    @Test
    public void commentsPageWhoseViewIsRecreatedWhileLoadingShowsTheComments() throws Exception {
        LoanSteps.login(run);
        FragmentManager fm = ((FragmentActivity) openFromList()).getSupportFragmentManager();
        LoanCommentsFragment comments = new LoanCommentsFragment();
        Bundle args = new Bundle();
        args.putString("productId", "1");
        comments.setArguments(args);
        fm.beginTransaction().add(android.R.id.content, comments).commitNow();
        assertTrue(LoanSteps.find(comments.getView(), LoadingPage.class) != null);
        fm.beginTransaction().detach(comments).commitNow();
        fm.beginTransaction().attach(comments).commitNow();
        run.settle();
        assertEquals(null, LoanSteps.find(comments.getView(), LoadingPage.class));
        assertEquals(2, ((ListView) comments.getView().findViewById(R.id.comments_list_view)).getAdapter().getCount());
    }
}
