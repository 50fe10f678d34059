package com.garrolia.dkw.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** A partner page opened in the in-app browser is watched until it shows the application done. */
@RunWith(RobolectricTestRunner.class)
public class WebMonitorTest {

    private AppRun run;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        Activity main = LoanSteps.launch(run);
        LoanSteps.login(run);
        RecyclerView feed = main.findViewById(R.id.base_recycler_view);
        // the banner's first slide is the campaign page; the slides move while the banner plays
        ViewGroup slides = (ViewGroup) ((ViewGroup) feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_banner_item)).getChildAt(0);
        Intent opened = null;
        for (int i = 0; i < slides.getChildCount() && !BrowserActivity.class.getName().equals(opened == null ? null : opened.getComponent().getClassName()); i++) {
            slides.getChildAt(i).performClick();
            opened = LoanSteps.started();
        }
        Activity browser = LoanSteps.open(opened);
        run.settle();
        page = shadowOf(LoanSteps.find(browser.getWindow().getDecorView(), WebView.class));
        assertEquals("http://127.0.0.1:" + run.server.port() + "/h5/activity.html", page.getLastLoadedUrl());
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    private int applications() {
        int n = 0;
        for (JsonElement t : run.server.api.db.getAsJsonArray("tracks")) {
            if (t.getAsJsonObject().get("path").getAsString().equals("userCenter/productApply/saveProductApply")) n++;
        }
        return n;
    }

    @Test
    public void pageShowingTheServersDoneTextIsRecordedOnceAsAnApplication() throws Exception {
        assertEquals("document.body.innerText", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"恭喜您，申请成功\"");
        run.settle();
        assertEquals(1, applications());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        run.settle();
        assertEquals(1, applications());
    }

    @Test
    public void pageStillBeingFilledInIsPolledAgainAndNotRecorded() throws Exception {
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"请填写资料\"");
        run.settle();
        assertEquals(0, applications());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"申请成功\"");
        run.settle();
        assertEquals(1, applications());
    }
}
