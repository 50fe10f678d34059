package com.example.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.example.market.marketpackage.activity.ActAddLocation;
import com.example.market.marketpackage.activity.ActGoodsDetail;
import com.example.market.marketpackage.activity.ActLocationList;
import com.example.market.marketpackage.activity.ActOrderDetail;
import com.example.market.marketpackage.activity.ActPayOrder;
import com.example.market.marketpackage.fragment.HomeFragmentNewMT;
import com.example.market.utils.SpUtils;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall: reached after a login in review mode, its tabs, buying, orders, addresses and mine page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMTTest {

    private AppRun run;
    private Application app;
    private JsonObject db;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        app = RuntimeEnvironment.getApplication();
        db = (JsonObject) field(field(run.server, "api"), "db");
        // A fresh start: the mall's prefs cache and the login statics outlive the test before.
        Field prefs = SpUtils.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        UserSession.UserInfo.clearLoginInfo();
        UserSession.firstLaunch = false;
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Opens the screen the app started last, as the system would: the one below pauses. */
    private Activity open() {
        Intent i = shadowOf(app).getNextStartedActivity();
        if (!stack.isEmpty()) stack.peek().pause();
        try {
            stack.push(Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return stack.peek().get();
    }

    /** Leaves the top screen and resumes the one below. */
    private Activity back() {
        stack.pop().pause().stop().destroy();
        return stack.peek().resume().get();
    }

    /** A view of the top screen; in the mall, of the tab on show. */
    private View find(int id) {
        Activity a = stack.peek().get();
        if (a instanceof MainActivityMT) {
            for (Fragment f : ((MainActivityMT) a).getSupportFragmentManager().getFragments()) {
                if (!f.isHidden() && f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
            }
        }
        return a.findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private void type(int id, String s) {
        ((TextView) find(id)).setText(s);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_app_text)).getText().toString();
    }

    private RecyclerView list(int id) {
        RecyclerView rv = (RecyclerView) find(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    /** Signs in as a seed user with the SMS code the server sent, from the login screen the app opens. */
    private void login(Context from) throws Exception {
        DialogHelper.navigateToLogin(from, null);
        open();
        type(R.id.new_login_et_phone, "13800000001");
        click(R.id.new_login_tv_action);
        run.settle();
        open();
        type(R.id.new_verify_verificationCodeInput, ((Map<String, String>) field(field(run.server, "api"), "codes")).get("13800000001"));
        click(R.id.new_verify_tv_action);
        run.settle();
    }

    /** The mall by the Intent the login screen builds for it. */
    private void openMall() throws Exception {
        app.startActivity(new Intent(app, MainActivityMT.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        open();
        run.settle();
    }

    private void tab(int position) throws Exception {
        ((ViewGroup) stack.peek().get().findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(position).performClick();
        run.settle();
    }

    /** The whole way: review mode from the app's params, the launcher screen, a real login, then the mall it opens. */
    private Activity loginToMall() throws Exception {
        db.getAsJsonObject("params").addProperty("review", "0");
        db.getAsJsonObject("params").addProperty("version", AppUtils.getAppVersion());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        stack.push(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        run.settle();
        shadowOf(app).clearNextStartedActivities();
        login(stack.peek().get());
        Activity mall = open();
        assertTrue(mall instanceof MainActivityMT);
        run.settle();
        return mall;
    }

    private void addAddress(String name, String phone, String address) {
        type(R.id.edtReciveName, name);
        type(R.id.edtPhoneNo, phone);
        type(R.id.edtReciveLocation, address);
        type(R.id.edtDoorNo, "1号");
        click(R.id.tvSubmit);
    }

    @Test
    public void fromLauncherLoginOpensMallWhereGoodsAreBoughtAndTheOrderIsListed() throws Exception {
        Activity mall = loginToMall();
        assertEquals(4, ((ViewGroup) mall.findViewById(R.id.bottom_navigation_bar_item_container)).getChildCount());
        RecyclerView home = list(R.id.rv_orders);
        assertEquals(3, home.getAdapter().getItemCount());
        assertEquals("蓝牙耳机", ((TextView) home.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        home.getChildAt(1).performClick();
        assertTrue(open() instanceof ActGoodsDetail);
        assertEquals("¥199", text(R.id.productsdetail_tv_price));
        click(R.id.tv_buy);
        assertTrue(open() instanceof ActOrderDetail);
        assertEquals("¥204.0", text(R.id.tv_total));

        click(R.id.tv_submit);
        assertEquals("请填写收货地址", toast());
        click(R.id.ll_address);
        assertTrue(open() instanceof ActAddLocation);
        addAddress("小鹿", "13912345678", "杭州西湖区");
        assertTrue(stack.peek().get().isFinishing());
        back();
        assertEquals("杭州西湖区  1号", text(R.id.tv_addr_detail));
        click(R.id.tv_submit);
        run.settle();

        JsonArray orders = db.getAsJsonArray("orders");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        JsonObject goods = db.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals(goods.get("img"), order.get("img"));
        assertEquals(goods.get("imgDes"), order.get("imgDes"));
        assertEquals("13912345678", order.get("phone").getAsString());
        assertEquals("1001", order.get("buyerId").getAsString());
        assertTrue(open() instanceof ActPayOrder);
        assertEquals("支付¥204.0", text(R.id.tv_pay));
        click(R.id.tv_pay);
        PopupWindow soldOut = shadowOf(app).getLatestPopupWindow();
        assertTrue(soldOut.isShowing());
        soldOut.getContentView().findViewById(R.id.tv_colse).performClick();
        assertFalse(soldOut.isShowing());

        back();
        back();
        back();
        tab(2);
        RecyclerView orderList = list(R.id.rv_orders);
        assertEquals(1, orderList.getAdapter().getItemCount());
        assertEquals("¥199.0", ((TextView) orderList.getChildAt(0).findViewById(R.id.order_tv_price)).getText().toString());
        orderList.getChildAt(0).findViewById(R.id.order_tv_pay).performClick();
        open();
        assertEquals("¥204.0", text(R.id.tv_price));
        back();
        tab(3);
        assertEquals("13800000001", text(R.id.mine_tv_name));
        click(R.id.mallusercenter_tv_waitpay);
        Activity all = open();
        run.settle();
        View page = all.findViewById(R.id.viewpager);
        assertEquals(0, ((ViewPager) page).getCurrentItem());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_orders)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.rlNoOrder).getVisibility());
        // A second order, then a pull to refresh: the list starts again from the first page.
        JsonObject second = order.deepCopy();
        second.addProperty("id", "second");
        orders.add(second);
        View refresh = page.findViewById(R.id.smart_refresh);
        ((OnRefreshListener) field(refresh, "mRefreshListener")).onRefresh((RefreshLayout) refresh);
        run.settle();
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_orders)).getAdapter().getItemCount());
    }

    @Test
    public void addressesFromMineAreRefusedOrKeptAndTheOnePickedOnConfirmGoesOnTheOrder() throws Exception {
        loginToMall();
        tab(3);
        click(R.id.ly_address);
        assertTrue(open() instanceof ActLocationList);
        click(R.id.tv_add_location);
        open();
        addAddress("小鹿", "", "杭州");
        assertEquals("请输入您的手机号码", toast());
        addAddress("小鹿", "1391234567", "杭州");
        assertEquals("请输入正确的手机号码", toast());
        assertEquals("", SpUtils.getString(app, "ADDRESS", ""));
        addAddress("小鹿", "13912345678", "杭州");
        back();
        click(R.id.tv_add_location);
        open();
        addAddress("阿明", "13700000000", "上海");
        back();
        click(R.id.tv_add_location);
        open();
        addAddress("老王", "13600000000", "北京");
        back();
        RecyclerView rows = list(R.id.rv_location_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.getChildAt(2).findViewById(R.id.tv_del).performClick();
        assertEquals("地址删除成功", toast());
        rows.getChildAt(1).performClick();
        assertFalse(stack.peek().get().isFinishing());
        assertTrue(SpUtils.getString(app, "ADDRESS", "").matches("\\[\\{\"name\":\"阿明\".*小鹿.*"));
        assertFalse(SpUtils.getString(app, "ADDRESS", "").contains("老王"));
        back();

        tab(0);
        list(R.id.rv_orders).getChildAt(1).performClick();
        open();
        click(R.id.tv_buy);
        open();
        assertEquals("阿明", text(R.id.tv_addr_name));
        click(R.id.ll_address);
        open();
        list(R.id.rv_location_list).getChildAt(1).performClick();
        assertTrue(stack.peek().get().isFinishing());
        back();
        assertEquals("小鹿", text(R.id.tv_addr_name));
        click(R.id.tv_submit);
        run.settle();
        assertTrue(open() instanceof ActPayOrder);
        assertEquals("小鹿", db.getAsJsonArray("orders").get(0).getAsJsonObject().get("contactMan").getAsString());
    }

    @Test
    public void homeShortcutOpensCategoriesWhoseGoodsCannotBeOrderedWithoutLogin() throws Exception {
        SpUtils.putString2(app, "ADDRESS", "[{\"name\":\"小鹿\",\"phone\":\"13912345678\",\"address\":\"杭州\",\"addressDetail\":\"1号\"}]");
        openMall();
        list(R.id.rv_orders).getChildAt(0).findViewById(R.id.ll_three).performClick();
        run.settle();
        RecyclerView left = list(R.id.rv_left);
        assertEquals(3, left.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, left.getChildAt(0).findViewById(R.id.img_check).getVisibility());
        assertEquals(2, list(R.id.rv_right).getAdapter().getItemCount());

        left.getChildAt(1).findViewById(R.id.tv_name).performClick();
        run.settle();
        left = list(R.id.rv_left);
        assertEquals(View.INVISIBLE, left.getChildAt(0).findViewById(R.id.img_check).getVisibility());
        assertEquals(View.VISIBLE, left.getChildAt(1).findViewById(R.id.img_check).getVisibility());
        RecyclerView right = list(R.id.rv_right);
        assertEquals(1, right.getAdapter().getItemCount());
        right.getChildAt(0).findViewById(R.id.img_goods).performClick();
        assertTrue(open() instanceof ActGoodsDetail);
        assertEquals("充电宝", text(R.id.productsdetail_name));
        click(R.id.tv_buy);
        open();
        click(R.id.tv_submit);
        run.settle();
        assertEquals("请先登录", toast());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(db.has("orders"));
    }

    @Test
    public void mineCopiesWechatNameAndTellsWhenWechatIsMissingAndOpensFeedback() throws Exception {
        loginToMall();
        tab(3);
        shadowOf(app).checkActivities(true);
        click(R.id.ly_wechart);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_go_wechat).performClick();
        assertEquals("示例商城", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(app).checkActivities(false);

        click(R.id.ly_opinion);
        Activity web = open();
        assertEquals("意见反馈", text(R.id.title));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.brand_supply_web)).getLastLoadedUrl().endsWith("feedback2.html?accountId=1001"));
    }

    @Test
    public void serverDownShowsToastOnHomeAndEmptyOrders() throws Exception {
        run.server.stop();
        openMall();
        assertEquals("网络不给力，请稍后重试", toast());
        assertEquals(1, list(R.id.rv_orders).getAdapter().getItemCount());
        tab(2);
        assertEquals(View.VISIBLE, find(R.id.rlNoOrder).getVisibility());
    }

    @Test
    public void recreatedMallKeepsOneHomePage() throws Exception {
        openMall();
        stack.peek().recreate();
        run.settle();
        int homes = 0;
        for (Fragment f : ((MainActivityMT) stack.peek().get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentNewMT) homes++;
        }
        assertEquals(1, homes);
    }

    /** An order of the seed user, as the server stores it. */
    private void addOrder(int num) {
        JsonObject order = new JsonObject();
        order.addProperty("id", "9001");
        order.addProperty("title", "蓝牙耳机");
        order.addProperty("num", num);
        order.addProperty("payAmount", 199.0 * num);
        order.addProperty("buyerId", "1001");
        JsonArray orders = new JsonArray();
        orders.add(order);
        db.add("orders", orders);
    }

    @Test
    public void ordersTabHidesTheEmptyViewOnceOrdersArrive() throws Exception {
        loginToMall();
        tab(2);
        assertEquals(View.VISIBLE, find(R.id.rlNoOrder).getVisibility());
        addOrder(2);
        tab(0);
        tab(2);
        assertEquals(1, list(R.id.rv_orders).getAdapter().getItemCount());
        assertEquals(View.GONE, find(R.id.rlNoOrder).getVisibility());
        assertEquals("×2", ((TextView) list(R.id.rv_orders).getChildAt(0).findViewById(R.id.order_tv_num)).getText().toString());
    }
}
