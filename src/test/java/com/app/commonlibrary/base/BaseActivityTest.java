package com.app.commonlibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class ScreenActivity extends BaseActivity {
        static final int CONTAINER = 0x7f7f0001;
        FrameLayout container;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            container.setId(CONTAINER);
            container.addView(new TextView(this));
            setContentView(container);
        }
    }

    private ScreenActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
    }

    private LoadingPage page() {
        ViewGroup c = activity.container;
        for (int i = 0; i < c.getChildCount(); i++) {
            if (c.getChildAt(i) instanceof LoadingPage) return (LoadingPage) c.getChildAt(i);
        }
        return null;
    }

    private String message() {
        return ((TextView) page().findViewById(R.id.failed_message_text)).getText().toString();
    }

    @Test
    public void loadingPageCoversContainerUntilContentArrives() {
        activity.showLoading(ScreenActivity.CONTAINER, 0);
        assertNotNull(page());
        assertEquals(View.VISIBLE, page().getVisibility());
        assertEquals(2, activity.container.getChildCount());

        activity.hideLoading();
        assertNull(page());
        assertEquals(1, activity.container.getChildCount());
    }

    @Test
    public void emptyErrorAndNoNetworkPagesShowTheirMessages() {
        activity.showEmpty(ScreenActivity.CONTAINER, null, 0);
        assertEquals(activity.getString(R.string.loading_no_message), message());
        activity.hideEmpty();

        activity.showError(ScreenActivity.CONTAINER, null, 0);
        assertEquals(activity.getString(R.string.loading_fail), message());
        activity.hideError();

        activity.showNoNetwork(ScreenActivity.CONTAINER, null, 0);
        assertEquals("网络不给力哦...", message());
        activity.hideNoNetwork();
        assertNull(page());
    }

    @Test
    public void secondShowAddsNoSecondPageAndLoadingReplacesEmpty() {
        activity.showEmpty(ScreenActivity.CONTAINER, null, 0);
        activity.showEmpty(ScreenActivity.CONTAINER, null, 0);
        assertEquals(2, activity.container.getChildCount());

        activity.showLoading(ScreenActivity.CONTAINER, 0);
        assertEquals(2, activity.container.getChildCount());
        assertEquals("", message());
    }

    @Test
    public void errorPageButtonShowsTextAndCallsListener() {
        final boolean[] clicked = {false};
        activity.showErrorWithText(ScreenActivity.CONTAINER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        }, 1, "Nothing saved", true, "Browse loans");
        TextView go = (TextView) page().findViewById(R.id.go_btn);
        assertEquals("Nothing saved", message());
        assertEquals("Browse loans", go.getText().toString());
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertEquals(true, clicked[0]);
    }
}
