package com.garrolia.dkw.activity.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.garrolia.dkw.util.DateUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private AppRun run;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        main = LoanSteps.launch(run);
        LoanSteps.login(run);
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    /** The preview as the home countdown card opens it. */
    private Activity preview() throws Exception {
        RecyclerView feed = main.findViewById(R.id.base_recycler_view);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 20000);
        feed.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rl_home_top).performClick();
        return LoanSteps.next(run);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void bookingFromTheCountdownCardMarksItBookedAndAddsTheCalendarReminder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowContentResolver calendar = shadowOf(main.getContentResolver());
        calendar.setCursor(Uri.parse("content://com.android.calendar/calendars"), new BaseCursor() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public int getInt(int column) {
                return 7;
            }

            @Override
            public void close() {
            }
        });
        Activity p = preview();
        View top = p.getWindow().getDecorView();
        assertEquals("今日共1000个名额", text(top, R.id.tv_minge));
        assertEquals("01000", text(top, R.id.tv_num_a) + text(top, R.id.tv_num_b) + text(top, R.id.tv_num_c) + text(top, R.id.tv_num_d) + text(top, R.id.tv_num_e));
        RecyclerView recent = p.findViewById(R.id.rv_list);
        assertEquals(2, recent.getAdapter().getItemCount());

        LoanSteps.tap(p.findViewById(R.id.tv_preview));
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_confirm).performClick();
        run.settle();
        assertFalse(p.findViewById(R.id.tv_preview).isClickable());
        assertEquals(1, run.server.api.db.getAsJsonArray("appoints").size());

        List<ShadowContentResolver.InsertStatement> inserts = calendar.getInsertStatements();
        ContentValues event = inserts.get(0).getContentValues();
        assertEquals("content://com.android.calendar/events", inserts.get(0).getUri().toString());
        assertEquals("新口子上线提醒", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("贷款管家今日上线1家新口子，打开APP优先申请", event.getAsString(CalendarContract.Events.DESCRIPTION));
        assertEquals(7, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.setTimeInMillis(DateUtil.parseDateTime(DateUtil.getToday() + " 09:45:00"));
        start.add(java.util.Calendar.DAY_OF_MONTH, 1);
        assertEquals(start.getTimeInMillis(), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(start.getTimeInMillis() + 15 * 60 * 1000, (long) event.getAsLong(CalendarContract.Events.DTEND));
        assertEquals(10, (int) inserts.get(1).getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));

        assertFalse(preview().findViewById(R.id.tv_preview).isClickable());
    }

    @Test
    public void aSingleDigitRemainingCountShowsInTheLastPlace() throws Exception {
        JsonArray appoints = new JsonArray();
        for (int i = 0; i < 995; i++) {
            JsonObject other = new JsonObject();
            other.addProperty("userId", "other" + i);
            appoints.add(other);
        }
        run.server.api.db.add("appoints", appoints);
        View top = preview().getWindow().getDecorView();
        assertEquals("00005", text(top, R.id.tv_num_a) + text(top, R.id.tv_num_b) + text(top, R.id.tv_num_c) + text(top, R.id.tv_num_d) + text(top, R.id.tv_num_e));
    }

    @Test
    public void bookingWithoutCalendarPermissionToastsAndBooksNothing() throws Exception {
        Activity p = preview();
        LoanSteps.tap(p.findViewById(R.id.tv_preview));
        int denied = PackageManager.PERMISSION_DENIED;
        p.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, new int[]{denied, denied});
        assertEquals("请先获取日历权限", LoanSteps.toast());
        assertTrue(p.findViewById(R.id.tv_preview).isClickable());
        assertEquals(0, run.server.api.db.getAsJsonArray("appoints").size());
    }
}
