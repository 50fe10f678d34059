package com.garrolia.dkw.views.fragment;

import static com.garrolia.dkw.Screens.next;
import static com.garrolia.dkw.Screens.tap;
import static com.garrolia.dkw.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.Screens;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.usercenter.AttentionWeChatActivity;
import com.garrolia.dkw.activity.usercenter.MessageDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    private AppRun run;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        run.stop();
    }

    private View meTab(String phone) throws Exception {
        Screens.logIn(run, phone);
        main = Screens.launch(run);
        tap(run, main.findViewById(R.id.ll_me));
        return ((FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup1)).getCurrentFragment().getView();
    }

    /** The row of the Me tab's tools list with the given title. */
    private static ViewGroup tool(View me, String title) {
        ViewGroup tools = (ViewGroup) me.findViewById(R.id.tools_content);
        for (int i = 0; i < tools.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) tools.getChildAt(i);
            if (title.equals(((TextView) row.getChildAt(1)).getText().toString())) return row;
        }
        throw new AssertionError("no tool " + title);
    }

    @Test
    public void meTabShowsTheUserAndItsToolsAndTheMessageCentreMarksWhatWasRead() throws Exception {
        View me = meTab("13800000001");
        assertEquals("小鹿", text(me, R.id.user_name_tv));
        assertEquals("1", text(me, R.id.tv_post_num));
        assertEquals("1", text(me, R.id.tv_fans_num));
        assertEquals("2", text(me, R.id.uc_msg_dot));
        assertEquals(2, ((RecyclerView) me.findViewById(R.id.uc_recycle_view)).getAdapter().getItemCount());
        assertEquals("一键查询", ((TextView) tool(me, "代收中心").getChildAt(3)).getText().toString());
        assertEquals(1, ((ViewGroup) me.findViewById(R.id.banner_content)).getChildCount());
        assertEquals(View.VISIBLE, me.findViewById(R.id.to_sys_msg).getVisibility());

        tap(run, me.findViewById(R.id.iv_msg));
        Activity centre = next(run, main);
        assertEquals("1", text(centre.getWindow().getDecorView(), R.id.tv_system_dot));
        tap(run, centre.findViewById(R.id.tv_system));
        Activity system = next(run, centre);
        ListView list = (ListView) system.findViewById(R.id.msg_list_view);
        tap(run, Screens.row(list, 1));
        Activity detail = next(run, system);
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("欢迎使用，新口子每日上新。", text(detail.getWindow().getDecorView(), R.id.tv_content));

        tap(run, me.findViewById(R.id.iv_msg));
        centre = next(run, main);
        assertEquals(View.GONE, centre.findViewById(R.id.tv_system_dot).getVisibility());
        assertEquals("1", text(centre.getWindow().getDecorView(), R.id.tv_act_dot));
        tap(run, centre.findViewById(R.id.tv_activity));
        Activity events = next(run, centre);
        assertEquals("活动消息", text(Screens.row((ListView) events.findViewById(R.id.msg_list_view), 1), R.id.tv_title));
    }

    @Test
    public void favoritesAndMessageListsWithNothingInThemSayThereIsNoContent() throws Exception {
        run.server.api.db.add("messages", new JsonArray());
        for (JsonElement p : run.server.api.db.getAsJsonArray("products")) p.getAsJsonObject().addProperty("online", 1);
        View me = meTab("13800000001");
        tap(run, me.findViewById(R.id.uc_collection));
        assertEquals("暂无内容", text(next(run, main).getWindow().getDecorView(), R.id.failed_message_text));
        tap(run, me.findViewById(R.id.iv_msg));
        Activity centre = next(run, main);
        tap(run, centre.findViewById(R.id.tv_system));
        assertEquals("暂无内容", text(next(run, centre).getWindow().getDecorView(), R.id.failed_message_text));
        tap(run, centre.findViewById(R.id.tv_activity));
        assertEquals("暂无内容", text(next(run, centre).getWindow().getDecorView(), R.id.failed_message_text));
        tap(run, centre.findViewById(R.id.tv_product));
        assertEquals("暂无内容", text(next(run, centre).getWindow().getDecorView(), R.id.failed_message_text));
        tap(run, centre.findViewById(R.id.tv_pay));
        assertEquals("暂无内容", text(next(run, centre).getWindow().getDecorView(), R.id.failed_message_text));
    }

    @Test
    public void toolsGridShowsItsToolsByNameAndATapOpensTheTool() throws Exception {
        View me = meTab("13800000001");
        RecyclerView grid = (RecyclerView) me.findViewById(R.id.uc_recycle_view);
        assertEquals(2, grid.getChildCount());
        View wallet = grid.getChildAt(1);
        assertTrue(wallet.getHeight() > 0);
        assertEquals("信用钱包", text(wallet, R.id.tool_desc_tv));
        tap(run, wallet);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("productId"));
    }

    @Test
    public void signedOutMeTabShowsNoCountsAndSendsMyPostsAndRepaymentsToLogin() throws Exception {
        View me = meTab("");
        assertEquals(View.VISIBLE, me.findViewById(R.id.btn_login).getVisibility());
        assertEquals("0", text(me, R.id.tv_post_num));
        tap(run, me.findViewById(R.id.uc_my_message_ly));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(run, me.findViewById(R.id.iv_msg));
        Activity centre = next(run, main);
        tap(run, centre.findViewById(R.id.tv_pay));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newProductStripListsTheNewProductsAndStaysHiddenOnceOpened() throws Exception {
        View me = meTab("13800000001");
        assertEquals(5, ((ViewGroup) me.findViewById(R.id.product_content)).getChildCount());
        tap(run, me.findViewById(R.id.to_sys_msg));
        Activity list = next(run, main);
        assertEquals(1 + 5, ((ListView) list.findViewById(R.id.msg_list_view)).getAdapter().getCount());
        tap(run, main.findViewById(R.id.ll_home));
        tap(run, main.findViewById(R.id.ll_me));
        assertEquals(View.GONE, me.findViewById(R.id.to_sys_msg).getVisibility());
    }

    @Test
    public void followingTheWeChatAccountCopiesItsNameAndSaysWeChatIsMissing() throws Exception {
        View me = meTab("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(run, tool(me, "关注公众号"));
        Activity wechat = next(run, next(run, main));
        assertTrue(wechat instanceof AttentionWeChatActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("公众号 小鹿助手 已复制", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        tap(run, dialog.findViewById(R.id.iv_go_wechat));
        ClipboardManager clipboard = (ClipboardManager) wechat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("小鹿助手", clipboard.getText().toString());
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", Screens.toast());
        assertTrue(wechat.isFinishing());
    }
}
