package com.garrolia.dkw.activity.bbs;

import static com.garrolia.dkw.activity.NewLoginActivityTest.api;
import static com.garrolia.dkw.activity.NewLoginActivityTest.launch;
import static com.garrolia.dkw.activity.NewLoginActivityTest.closeAll;
import static com.garrolia.dkw.activity.NewLoginActivityTest.next;
import static com.garrolia.dkw.activity.NewLoginActivityTest.start;
import static com.garrolia.dkw.activity.NewLoginActivityTest.tap;
import static com.garrolia.dkw.activity.NewLoginActivityTest.signIn;
import static com.garrolia.dkw.activity.NewLoginActivityTest.started;
import static com.garrolia.dkw.activity.NewLoginActivityTest.toast;
import static com.garrolia.dkw.activity.NewLoginActivityTest.until;
import static com.garrolia.dkw.activity.NewLoginActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Random;

/** Logout, forced logout, avatar and nickname. */
@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest {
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

    @Test
    public void logoutFromMeTab() throws Exception {
        signIn(run, "13800000001");
        MainActivity main = launch(run);
        tap(main, R.id.ll_me);
        run.settle();
        tap(main, R.id.info_content_ly);
        MyInformationActivity info = next(main, MyInformationActivity.class);
        assertEquals("小鹿", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_account)).getText().toString());
        tap(info, R.id.login_out_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("13800000001", UserSession.UserInfo.phoneNum);
        tap(info, R.id.login_out_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run.settle();
        assertNull(UserSession.UserInfo.token);
        assertEquals("", SpUtils.getString(info, "token", ""));
        assertEquals("", com.example.market.utils.SpUtils.getString(info, "token", ""));
        assertTrue(((Map<?, ?>) api(run, "tokens")).isEmpty());
        assertNotNull(started(info, NewLoginActivity.class));
    }

    @Test
    public void tokenLoggedInElsewhereLogsOut() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token", "stale");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "accountId", "1001");
        MainActivity main = launch(run);
        assertNull(UserSession.UserInfo.token);
        assertEquals("", SpUtils.getString(main, "token", ""));
        assertNotNull(started(main, NewLoginActivity.class));
    }

    private MyInformationActivity information() {
        Intent i = new Intent().putExtra("nickname", "小鹿").putExtra("headIcon", UserSession.UserInfo.headIcon);
        return start(MyInformationActivity.class, i).get();
    }

    private String avatar() {
        try {
            return user(run, "13800000001").get("userAvatar").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void avatarFromGalleryAndCamera() throws Exception {
        signIn(run, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyInformationActivity info = information();
        tap(info, R.id.icon_root);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File big = new File(info.getCacheDir(), "big.png");
        int[] pixels = new Random(1).ints(600 * 600).toArray();
        Bitmap noise = Bitmap.createBitmap(pixels, 600, 600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(big)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(big.length() > 200 * 1024);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        Map<?, ?> files = (Map<?, ?>) api(run, "files");
        until(run, () -> avatar().contains("files/"));
        assertEquals(1, files.size());
        byte[] sent = (byte[]) files.values().iterator().next();
        assertTrue(sent.length > 0 && sent.length < big.length());
        String avatar = avatar();
        assertTrue(avatar.endsWith(files.keySet().iterator().next().toString()));
        assertEquals("上传头像成功", toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(info, R.id.icon_root);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        until(run, () -> !avatar.equals(avatar()));
        assertEquals(2, files.size());

        run.server.stop();
        tap(info, R.id.icon_root);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        capture = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        until(run, () -> "上传头像失败".equals(toast()));
        assertEquals("上传头像失败", toast());
    }

    @Test
    public void nicknameRules() throws Exception {
        signIn(run, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyInformationActivity info = information();
        tap(info, R.id.nickname_root);
        ResetNicknameActivity reset = next(info, ResetNicknameActivity.class);
        TextView edit = (TextView) reset.findViewById(R.id.et_nickname);
        assertEquals("小鹿", edit.getText().toString());
        edit.setText("  ab ");
        tap(reset, R.id.tv_btn);
        assertEquals("用户名长度不符合格式", toast());
        edit.setText("abc1d");
        tap(reset, R.id.tv_btn);
        assertEquals("昵称不可以有数字哦", toast());
        edit.setText("林间小鹿");
        tap(reset, R.id.right_tv);
        run.settle();
        assertEquals("林间小鹿", user(run, "13800000001").get("nickName").getAsString());
        assertTrue(reset.isFinishing());
        Intent result = shadowOf(reset).getResultIntent();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, shadowOf(reset).getResultCode(), result);
        assertEquals("林间小鹿", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());

        // a new avatar afterwards keeps the new nickname
        String before = avatar();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(info, R.id.icon_root);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        until(run, () -> !before.equals(avatar()));
        assertFalse(before.equals(avatar()));
        assertEquals("林间小鹿", user(run, "13800000001").get("nickName").getAsString());
    }
}
