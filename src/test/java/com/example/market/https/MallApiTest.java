package com.example.market.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.example.market.marketpackage.entity.GoodsClassificationLeftEntity;
import com.example.market.marketpackage.entity.GoodsEntity;
import com.example.market.marketpackage.entity.OrderListEntity;
import com.example.market.marketpackage.entity.OrderListEntityData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The mall's own network layer against the stand-in server, reached through the HTTP proxy setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallApiTest {

    private StubServer server;
    private String proxyPort;
    private Context context;

    /** Records what reaches a callback. */
    static class Probe<T> extends DefaultCallback<T> {
        final AtomicReference<Object> result = new AtomicReference<>();
        String errorCode;

        @Override
        public void onSuccess(Context context, T data) {
            result.set(data);
        }

        @Override
        public void onFailure(Context context, String message) {
            result.set("failure: " + message);
        }

        @Override
        public void onErrorCode(String code) {
            errorCode = code;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        proxyPort = System.setProperty("http.proxyPort", String.valueOf(server.port()));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        if (proxyPort == null) System.clearProperty("http.proxyPort");
        else System.setProperty("http.proxyPort", proxyPort);
    }

    private static Object await(Probe<?> probe) throws InterruptedException {
        for (int i = 0; i < 500 && probe.result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return probe.result.get();
    }

    @Test
    public void categoriesAndGoodsArriveAsEntities() throws Exception {
        Probe<ArrayList<GoodsClassificationLeftEntity>> categories = new Probe<ArrayList<GoodsClassificationLeftEntity>>() {};
        MallApi.fetchCategories(context, "0", categories);
        List<GoodsClassificationLeftEntity> cats = (List<GoodsClassificationLeftEntity>) await(categories);
        assertEquals(3, cats.size());
        assertEquals("1183", cats.get(0).getId());
        assertEquals("热门推荐", cats.get(0).getName());

        Probe<List<GoodsEntity>> goods = new Probe<List<GoodsEntity>>() {};
        MallApi.fetchGoodsByCategory(context, cats.get(0).getId(), goods);
        List<GoodsEntity> list = (List<GoodsEntity>) await(goods);
        assertEquals(2, list.size());
        assertEquals("蓝牙耳机", list.get(0).getTitle());
        assertEquals("99", list.get(0).getSaleAmount());
    }

    @Test
    public void orderIsCreatedThenListed() throws Exception {
        Probe<List<GoodsEntity>> created = new Probe<List<GoodsEntity>>() {};
        MallApi.createOrder(context, "49", "5", "文一路1号", "小鹿", "13800000001", "1001", "小鹿", "desc.png", "cup.png", "保温杯", created);
        assertTrue(await(created) instanceof List);

        Probe<OrderListEntityData> orders = new Probe<OrderListEntityData>() {};
        MallApi.fetchOrderList(context, "1001", "0", "100", orders);
        List<OrderListEntity> list = ((OrderListEntityData) await(orders)).getData();
        assertEquals(1, list.size());
        assertEquals("保温杯", list.get(0).getTitle());
        assertEquals(49.0, list.get(0).getPayAmount(), 0.001);
    }

    @Test
    public void serverErrorCodeReachesErrorPath() throws Exception {
        Probe<List<GoodsEntity>> created = new Probe<List<GoodsEntity>>() {};
        MallApi.createOrder(context, "49", "5", "文一路1号", "小鹿", "13800000001", "", "", "", "", "保温杯", created);
        assertEquals("failure: 请先登录", await(created));
        assertEquals("10003", created.errorCode);
    }

    @Test
    public void brokenConnectionReachesErrorPath() throws Exception {
        server.stop();
        Probe<ArrayList<GoodsClassificationLeftEntity>> categories = new Probe<ArrayList<GoodsClassificationLeftEntity>>() {};
        MallApi.fetchCategories(context, "0", categories);
        assertEquals("failure: " + ResultCodeMT.NET_ERROR.msg, await(categories));
        assertEquals(ResultCodeMT.NET_ERROR.code, categories.errorCode);
    }
}
