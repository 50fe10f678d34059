package com.garrolia.dkw.activity.usercenter;

import static com.garrolia.dkw.ShellTests.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.commonlibrary.base.LoadingPage;
import com.duofan.hbg.R;
import com.garrolia.dkw.ShellTests;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.application.WebViewOB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String PAGE = "http://h5.lender.example/h5/article.html?userId=&articleId=1";
    private WebActivity activity;
    private WebView web;

    @Before
    public void setUp() {
        ShellTests.reset();
        // the extras WebActivity.start2 puts, as a guide article or a push opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("title", "新手借款五步走").putExtra("uri", PAGE);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.web);
    }

    private boolean back() {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageLoadsUnderItsTitleAndItsBridgeOpensLogin() {
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("新手借款五步走", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("", ((WebViewOB) shadowOf(web).getJavascriptInterface("jsObj")).checkLoaded());
        assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void webLinksStayAndOtherSchemesGoToOtherApps() {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h5.lender.example/h5/invite.html"));
        assertEquals("http://h5.lender.example/h5/invite.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals("weixin://dl/business", nextStarted().getDataString());
    }

    @Test
    public void notFoundTitleShowsTheErrorPage() {
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        ViewGroup container = activity.findViewById(R.id.loading_lin);
        View last = container.getChildAt(container.getChildCount() - 1);
        assertTrue(last instanceof LoadingPage);
        assertEquals(View.VISIBLE, last.getVisibility());
    }

    @Test
    public void backWithoutHistoryOpensTheMainScreenOnlyAfterAColdStart() {
        assertTrue(back());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        setUp();
        MainActivity.appAlive = 1;
        back();
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }
}
