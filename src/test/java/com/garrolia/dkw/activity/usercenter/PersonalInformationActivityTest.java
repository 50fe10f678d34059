package com.garrolia.dkw.activity.usercenter;

import static com.garrolia.dkw.activity.NewLoginActivityTest.build;
import static com.garrolia.dkw.activity.NewLoginActivityTest.closeAll;
import static com.garrolia.dkw.activity.NewLoginActivityTest.next;
import static com.garrolia.dkw.activity.NewLoginActivityTest.start;
import static com.garrolia.dkw.activity.NewLoginActivityTest.tap;
import static com.garrolia.dkw.activity.NewLoginActivityTest.signIn;
import static com.garrolia.dkw.activity.NewLoginActivityTest.started;
import static com.garrolia.dkw.activity.NewLoginActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.browser.BrowserActivity;
import com.garrolia.dkw.browser.FrontControllerActivity;
import com.garrolia.dkw.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The profile cards and their four editors. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        closeAll();
        run.stop();
    }

    private ActivityController<PersonalInformationActivity> open() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xulugj://www.app.example/native?name=persion_info"));
        FrontControllerActivity front = start(FrontControllerActivity.class, link).get();
        ActivityController<PersonalInformationActivity> c = build(front, PersonalInformationActivity.class);
        run.settle();
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps an item of the pop-up window on screen. */
    private static void popup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Saves an editor, then comes back to the profile, which reloads. */
    private void save(Activity editor, ActivityController<PersonalInformationActivity> back) throws Exception {
        tap(editor, R.id.right_tv);
        run.settle();
        assertTrue(editor.isFinishing());
        back.pause().resume();
        run.settle();
    }

    @Test
    public void cardsShowAndEditorsSave() throws Exception {
        signIn(run, "13800000001");
        ActivityController<PersonalInformationActivity> c = open();
        PersonalInformationActivity info = c.get();
        assertEquals("理工大学", text(info, R.id.tv_school));
        assertEquals(View.VISIBLE, info.findViewById(R.id.base_info_no).getVisibility());

        tap(info, R.id.base_info_no);
        BasicInfoActivity basic = next(info, BasicInfoActivity.class);
        ((TextView) basic.findViewById(R.id.et_name)).setText("王小鹿");
        ((TextView) basic.findViewById(R.id.et_email)).setText("lu@example.com");
        tap(basic, R.id.tv_marriage);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        save(basic, c);
        assertEquals(View.VISIBLE, info.findViewById(R.id.basic_info).getVisibility());
        assertEquals("王小鹿", text(info, R.id.tv_name));
        assertEquals(info.getString(R.string.txt_married), text(info, R.id.tv_marriage));

        tap(info, R.id.tv_education_editor);
        EducationInfoActivity edu = next(info, EducationInfoActivity.class);
        tap(edu, R.id.tv_educational_status);
        popup(R.id.tv_master);
        save(edu, c);
        assertEquals(info.getString(R.string.master), text(info, R.id.tv_educational));

        tap(info, R.id.tv_work_editor);
        ProfessionInfoActivity work = next(info, ProfessionInfoActivity.class);
        tap(work, R.id.tv_work_date);
        popup(R.id.tv_one_three);
        tap(work, R.id.tv_company_area);
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
        assertEquals("北京市", SpUtils.getString(work, "info_company_Province", ""));
        save(work, c);
        JsonObject u = user(run, "13800000001");
        assertEquals("东城区", u.get("workCityAreaName").getAsString());
        assertEquals(info.getString(R.string.one_three), text(info, R.id.tv_work_date));

        tap(info, R.id.tv_income_editor);
        PropertyInfoActivity property = next(info, PropertyInfoActivity.class);
        tap(property, R.id.car_true);
        tap(property, R.id.tv_income_shape);
        popup(R.id.tv_card);
        save(property, c);
        assertEquals("1", u.get("isHostCar").getAsString());
        assertEquals("1", u.get("isHostSb").getAsString());
        assertEquals(info.getString(R.string.income_card), text(info, R.id.tv_income_shape));
        assertEquals(info.getString(R.string.text_fame_hava_car), text(info, R.id.tv_car_property));

        tap(info, R.id.tv_goSelect);
        assertTrue(started(info, BrowserActivity.class).getStringExtra("url").endsWith("identity.html?accountId=1001"));
    }

    @Test
    public void signedOutGetsEmptyPageAndLogin() throws Exception {
        PersonalInformationActivity info = open().get();
        assertNotNull(info.findViewById(R.id.refresh_btn));
        tap(info, R.id.tv_goSelect);
        assertNotNull(started(info, NewLoginActivity.class));
    }
}
