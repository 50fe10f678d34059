package com.app.commonlibrary.crypto;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.app.commonlibrary.utils.EncryptUtil;
import com.app.commonlibrary.utils.JsonUtils;
import com.example.market.https.ApiResult;
import com.example.market.https.HttpHelper;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The wire format both ways: the app's HTTP helper and codec classes against the stand-in server (via the proxy setting). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodecRoundTripTest {

    private static final String USER_HOST = "http://user.api.lender.example/";
    private StubServer server;
    private String proxyPort;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        proxyPort = System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        server.stop();
        if (proxyPort == null) System.clearProperty("http.proxyPort");
        else System.setProperty("http.proxyPort", proxyPort);
    }

    private static ApiResult post(String url, String body) throws IOException {
        return JsonUtils.fromJson(HttpHelper.postString(url, body), ApiResult.class);
    }

    @Test
    public void requestsAreSealedWithTheSessionToken() throws Exception {
        String login = "{\"phoneNum\":\"13800000001\",\"password\":\"" + EncryptUtil.encrypt("123456") + "\"}";
        ApiResult result = post(USER_HOST + "userCenter/account/login", CryptoUtil.encrypt(login, ""));
        String token = new JSONObject(CryptoUtil.decrypt(result.data)).getString("token");

        String info = USER_HOST + "userCenter/account/info";
        result = post(info, CryptoUtil.encrypt("{\"accountId\":\"1001\"}", token));
        assertEquals("星河科技", new JSONObject(CryptoUtil.decrypt(result.data)).getString("companyName"));
    }
}
