package com.garrolia.dkw.activity.usercenter;

import static com.garrolia.dkw.activity.NewLoginActivityTest.closeAll;
import static com.garrolia.dkw.activity.NewLoginActivityTest.next;
import static com.garrolia.dkw.activity.NewLoginActivityTest.start;
import static com.garrolia.dkw.activity.NewLoginActivityTest.started;
import static com.garrolia.dkw.activity.NewLoginActivityTest.tap;
import static com.garrolia.dkw.activity.NewLoginActivityTest.smsCode;
import static com.garrolia.dkw.activity.NewLoginActivityTest.type;
import static com.garrolia.dkw.activity.NewLoginActivityTest.toast;
import static com.garrolia.dkw.activity.NewLoginActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.utils.EncryptUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.browser.FrontControllerActivity;
import com.garrolia.dkw.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone, code and password login, forgotten and set password. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {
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
    public void loginRouteThenCodeForANewNumber() throws Exception {
        LoginPhoneActivity phone = phoneLogin("139 0000 0009");
        LoginVerifyActivity verify = next(phone, LoginVerifyActivity.class);
        run.settle();
        assertTrue(phone.isFinishing());
        assertEquals("13900000009", ((TextView) verify.findViewById(R.id.tv_phone)).getText().toString());
        tap(verify, R.id.tv_next);
        assertEquals("验证码不能为空", toast());
        type(verify, R.id.verify_code, smsCode(run, "13900000009"));
        tap(verify, R.id.tv_next);
        run.settle();
        assertEquals(user(run, "13900000009").get("accountId").getAsString(), UserSession.UserInfo.accountId);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void digitsPastedInsideTheNumberAreSpacedAndSent() throws Exception {
        LoginPhoneActivity phone = phoneScreen();
        EditText field = phone.findViewById(R.id.et_phone);
        field.setText("1391234");
        field.getText().insert(3, "0000");
        assertEquals("139 0000 1234", field.getText().toString());
        tap(phone, R.id.tv_next);
        run.settle();
        assertEquals("13900001234", ((TextView) next(phone, LoginVerifyActivity.class).findViewById(R.id.tv_phone)).getText().toString());
    }

    private LoginPhoneActivity phoneScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xulugj://www.app.example/native?name=login"));
        FrontControllerActivity front = start(FrontControllerActivity.class, link).get();
        return next(front, LoginPhoneActivity.class);
    }

    /** The login route's phone screen after Next with the given number. */
    private LoginPhoneActivity phoneLogin(String number) throws Exception {
        LoginPhoneActivity phone = phoneScreen();
        type(phone, R.id.et_phone, number);
        tap(phone, R.id.tv_next);
        run.settle();
        return phone;
    }

    @Test
    public void passwordLoginForANumberWithAnAccountThenForgottenAndReset() throws Exception {
        LoginPhoneActivity phone = phoneLogin("138 0000 0002");
        Intent i = started(phone, LoginInputPwdActivity.class);
        assertEquals("13800000002", i.getStringExtra("phoneNum"));
        assertTrue(phone.isFinishing());
        LoginInputPwdActivity pwd = start(LoginInputPwdActivity.class, i).get();
        tap(pwd, R.id.tv_next);
        assertEquals(pwd.getString(R.string.pwd_null), toast());
        type(pwd, R.id.et_pwd, "654321");
        tap(pwd, R.id.tv_next);
        run.settle();
        assertEquals("密码错误", toast());
        assertNull(UserSession.UserInfo.token);
        type(pwd, R.id.et_pwd, " 123456 ");
        tap(pwd, R.id.tv_next);
        run.settle();
        assertEquals("1002", UserSession.UserInfo.accountId);
        assertTrue(pwd.isFinishing());

        pwd = start(LoginInputPwdActivity.class, i).get();
        tap(pwd, R.id.tv_forget_pwd);
        assertTrue(pwd.isFinishing());
        LoginVerifyActivity verify = next(pwd, LoginVerifyActivity.class);
        run.settle();
        type(verify, R.id.verify_code, smsCode(run, "13800000002"));
        tap(verify, R.id.tv_next);
        run.settle();
        LoginSetPwdActivity set = next(verify, LoginSetPwdActivity.class);
        type(set, R.id.et_pwd, "ab12");
        tap(set, R.id.tv_next);
        assertEquals("密码长度为6-16位", toast());
        type(set, R.id.et_pwd, "abcdefg");
        tap(set, R.id.tv_next);
        assertEquals("密码须由字母和数字组成", toast());
        type(set, R.id.et_pwd, "abc1234");
        tap(set, R.id.tv_next);
        run.settle();
        assertEquals(EncryptUtil.encrypt("abc1234"), user(run, "13800000002").get("password").getAsString());
        assertTrue(set.isFinishing());
    }
}
