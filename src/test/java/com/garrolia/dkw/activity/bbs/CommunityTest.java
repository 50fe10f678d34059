package com.garrolia.dkw.activity.bbs;

import static com.garrolia.dkw.Screens.next;
import static com.garrolia.dkw.Screens.row;
import static com.garrolia.dkw.Screens.tap;
import static com.garrolia.dkw.Screens.text;
import static com.garrolia.dkw.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.Screens;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.activity.bbs.fragment.StrategyFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;


import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    private AppRun run;
    private MainActivity main;
    private View page;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        run.stop();
    }

    /** The newest list of the community tab, as the given user sees it from the app's start. */
    private ListView feed(String phone) throws Exception {
        Screens.logIn(run, phone);
        main = Screens.launch(run);
        tap(run, main.findViewById(R.id.ll_bbs));
        tap(run, main.findViewById(R.id.btn_jiaoliu));
        return shownList();
    }

    /** The list of the community page now shown, hot or new. */
    private ListView shownList() {
        for (Fragment page : ((FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup1))
                .getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                this.page = page.getView();
                return (ListView) this.page.findViewById(R.id.community_list_view);
            }
        }
        throw new AssertionError("no feed page shown");
    }

    /** The Me tab; a phone signs that user in and starts the app first, null stays in the running app. */
    private View meTab(String phone) throws Exception {
        if (phone != null) {
            Screens.logIn(run, phone);
            main = Screens.launch(run);
        }
        tap(run, main.findViewById(R.id.ll_me));
        return ((FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup1)).getCurrentFragment().getView();
    }

    private Dialog sheet(ListView list, int position) throws Exception {
        tap(run, row(list, position).findViewById(R.id.attention));
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the first report reason and confirms it. */
    private void report() throws Exception {
        ListView reasons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        reasons.performItemClick(null, 0, 0);
        ViewGroup alert = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        tap(run, ((ViewGroup) alert.getChildAt(1)).getChildAt(1));
    }

    @Test
    public void feedPostsCanBeLikedCollectedFollowedReportedAndDeletedByAnAdmin() throws Exception {
        ListView list = feed("13800000001");
        tap(run, ((ViewGroup) row(list, 0).findViewById(R.id.viewPager)).getChildAt(0));
        assertEquals("1", next(run, main).getIntent().getStringExtra("articlePostId"));
        View post = row(list, 1);
        assertEquals("阿杰", text(post, R.id.user_name));
        assertEquals("信用卡逾期一天会怎样", text(post, R.id.newset_title));
        tap(run, post.findViewById(R.id.ll_like));
        assertEquals("1", text(row(list, 1), R.id.tv_like_num));
        tap(run, sheet(list, 1).findViewById(R.id.ll_store));
        assertEquals("收藏成功", toast());
        tap(run, sheet(list, 1).findViewById(R.id.ll_attention));
        assertEquals("关注成功", toast());
        tap(run, sheet(list, 1).findViewById(R.id.ll_report));
        report();
        assertEquals(main.getString(R.string.complaint), toast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        tap(run, sheet(list, 1).findViewById(R.id.share_wx_platform_tv));
        String link = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        assertTrue(link, link.matches(".*/h5/post\\.html\\?articleId=[^&]+"));

        int rows = list.getAdapter().getCount();
        assertTrue(row(list, 1).findViewById(R.id.content_ll).performLongClick());
        tap(run, ShadowDialog.getLatestDialog().findViewById(R.id.text_delete_post));
        assertEquals(main.getString(R.string.text_operating_success), toast());
        assertEquals(rows - 1, list.getAdapter().getCount());
        assertEquals("小鹿", text(row(list, 1), R.id.user_name));

        tap(run, main.findViewById(R.id.btn_gonglue));
        assertEquals("闪电借两小时到账", text(row(shownList(), 1), R.id.newset_title));
    }

    @Test
    public void hotTabRanksThePostsByReadsAndLikesTheNewTabByTime() throws Exception {
        assertEquals("信用卡逾期一天会怎样", text(row(feed("13800000001"), 1), R.id.newset_title));
        tap(run, main.findViewById(R.id.btn_gonglue));
        assertEquals("闪电借两小时到账", text(row(shownList(), 1), R.id.newset_title));
    }

    @Test
    public void postDetailTakesPraiseCollectFollowReplyShareAndReport() throws Exception {
        ListView list = feed("13800000001");
        tap(run, row(list, 1).findViewById(R.id.content_ll));
        BBSDetailActivity detail = next(run, main);
        ListView comments = (ListView) detail.findViewById(R.id.bbs_list_view);
        View header = row(comments, 0);
        assertEquals("阿杰", text(header, R.id.nickName));
        assertEquals("一天一般不会上征信，尽快还上。", text(row(comments, 1), R.id.content));

        tap(run, detail.findViewById(R.id.btn_praise));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_praise_num));
        tap(run, detail.findViewById(R.id.collection));
        assertEquals("收藏成功", toast());
        tap(run, header.findViewById(R.id.attention));
        assertEquals(detail.getString(R.string.followed), text(header, R.id.attention));

        tap(run, row(comments, 1).findViewById(R.id.root_praise));
        assertEquals("1", text(row(comments, 1), R.id.praise_num));
        tap(run, row(comments, 1).findViewById(R.id.itemLayout));
        ((EditText) detail.findViewById(R.id.et_reply_input)).setText("谢谢提醒");
        tap(run, detail.findViewById(R.id.tv_reply_commit));
        assertEquals(3, comments.getAdapter().getCount());
        assertEquals("小鹿：一天一般不会上征信，尽快还上。", text(row(comments, 2), R.id.originalContent));
        assertEquals("积分+2", toast());
        assertEquals(null, points(detail));

        tap(run, detail.findViewById(R.id.iv_share));
        tap(run, ShadowDialog.getLatestDialog().findViewById(R.id.text_wx));
        assertEquals("分享失败啦", toast());
        tap(run, detail.findViewById(R.id.more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(run, ((ViewGroup) more.getContentView()).getChildAt(0));
        report();
        assertEquals(detail.getString(R.string.complaint), toast());
    }

    /** The points dialog's figure, or null when none is shown. */
    private static String points(FragmentActivity screen) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("GetIntegralDialog");
        return dialog == null ? null : text(dialog.getDialog().getWindow().getDecorView(), R.id.getintegral_dialog_tv_int);
    }

    /** Hands a finished screen's result back to the screen that started it for one. */
    private void back(Activity parent, Activity child) throws Exception {
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        run.settle();
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void postWithPhotosTagsProductsAndCityAppearsInTheFeedAndEarnsPoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, new Location(LocationManager.NETWORK_PROVIDER));
        for (int i = 0; i < 2; i++) Files.write(new File(app.getExternalFilesDir(null), "photo" + i + ".jpg").toPath(), new byte[150000]);
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);

        ListView list = feed("13800000001");
        tap(run, page.findViewById(R.id.fatieBtn));
        PublishActivity publish = next(run, main);
        assertEquals("杭州市", text(publish.getWindow().getDecorView(), R.id.tv_address));

        tap(run, publish.findViewById(R.id.rl_select));
        Activity products = next(run, publish);
        tap(run, ((ViewGroup) products.findViewById(R.id.rvCity)).getChildAt(0));
        tap(run, ((ViewGroup) products.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.content));
        tap(run, products.findViewById(R.id.right_tv));
        back(publish, products);
        assertEquals("闪电借、车主贷", text(publish.getWindow().getDecorView(), R.id.tv_select_pro));

        GridView photos = (GridView) publish.findViewById(R.id.publish_gridView);
        tap(run, photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_photo));
        Activity picker = next(run, publish);
        GridView images = (GridView) picker.findViewById(R.id.images_selector_gv);
        images.performItemClick(null, 1, 1);
        images.performItemClick(null, 2, 2);
        tap(run, picker.findViewById(R.id.right_tv));
        back(publish, picker);
        assertEquals(3, photos.getAdapter().getCount());

        ((EditText) publish.findViewById(R.id.editText_title)).setText("新口子实测");
        ((EditText) publish.findViewById(R.id.editText_content)).setText("申请很快\n半小时到账");
        ((GridView) publish.findViewById(R.id.noGridView_tags)).performItemClick(null, 0, 0);
        tap(run, publish.findViewById(R.id.right_tv));
        assertEquals("+10", points(publish));
        tap(run, ((DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("GetIntegralDialog")).getDialog()
                .findViewById(R.id.getintegral_img_close));
        assertTrue(publish.isFinishing());

        View post = row(list, 1);
        assertEquals("新口子实测", text(post, R.id.newset_title));
        assertEquals("杭州市", text(post, R.id.tv_location));
        assertEquals(View.VISIBLE, post.findViewById(R.id.ly_multi_img).getVisibility());
        assertEquals("下款了", ((TextView) ((ViewGroup) post.findViewById(R.id.label_content)).getChildAt(0)).getText().toString());
        assertEquals("闪电借", text(post, R.id.tv_product_name));
        tap(run, ((ViewGroup) post.findViewById(R.id.ly_multi_img)).getChildAt(1));
        Activity viewer = next(run, main);
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.full_screen_tv_index));
    }

    @Test
    public void authorProfileFollowsAndUnfollowsAndTheOwnProfileListsTheUsersPosts() throws Exception {
        ListView list = feed("13800000001");
        tap(run, row(list, 1).findViewById(R.id.home_newest_user_icon));
        OtherUserActivity author = next(run, main);
        View screen = author.getWindow().getDecorView();
        assertEquals("阿杰", text(screen, R.id.tv_nickname));
        assertEquals("关注", text(screen, R.id.textView_concern));
        tap(run, author.findViewById(R.id.textView_concern));
        assertEquals("已关注", text(screen, R.id.textView_concern));
        tap(run, author.findViewById(R.id.textView_concern));
        assertEquals("关注", text(screen, R.id.textView_concern));
        assertEquals("信用卡逾期一天会怎样", text(row((ListView) author.findViewById(R.id.other_list_view), 0), R.id.tv_title));

        tap(run, main.findViewById(R.id.bbsManCenter));
        OtherUserActivity own = next(run, main);
        assertEquals(View.GONE, own.findViewById(R.id.textView_concern).getVisibility());
        assertEquals("1", text(own.getWindow().getDecorView(), R.id.tv_post));
        assertEquals("闪电借两小时到账", text(row((ListView) own.findViewById(R.id.other_list_view), 0), R.id.tv_title));
    }

    @Test
    public void fansListOpensAFansProfile() throws Exception {
        View me = meTab("13800000001");
        tap(run, me.findViewById(R.id.uc_fans_ly));
        Activity fans = next(run, main);
        ListView list = (ListView) fans.findViewById(R.id.msg_list_view);
        View fan = row(list, 0);
        assertEquals("阿杰", ((TextView) ((ViewGroup) ((ViewGroup) fan).getChildAt(1)).getChildAt(0)).getText().toString());
        list.performItemClick(fan, 0, 0);
        OtherUserActivity profile = next(run, fans);
        assertEquals("阿杰", text(profile.getWindow().getDecorView(), R.id.tv_nickname));
    }

    @Test
    public void collectedPostIsListedInFavouritesWhereItsAuthorCanBeFollowed() throws Exception {
        ListView list = feed("13800000001");
        tap(run, sheet(list, 1).findViewById(R.id.ll_store));
        View me = meTab(null);
        assertEquals("1", text(me, R.id.tv_store_num));
        tap(run, me.findViewById(R.id.uc_collection));
        Activity favourites = next(run, main);
        View post = row((ListView) favourites.findViewById(R.id.community_list_view), 0);
        assertEquals("信用卡逾期一天会怎样", text(post, R.id.tv_title));
        assertEquals("+ " + main.getString(R.string.concern), text(post, R.id.tv_concern));
        tap(run, post.findViewById(R.id.tv_concern));
        post = row((ListView) favourites.findViewById(R.id.community_list_view), 0);
        assertEquals(main.getString(R.string.followed), text(post, R.id.tv_concern));
        tap(run, post);
        BBSDetailActivity detail = next(run, favourites);
        assertEquals("阿杰", text(row((ListView) detail.findViewById(R.id.bbs_list_view), 0), R.id.nickName));
    }

    @Test
    public void repliesReachThePostersNotificationsWhichOpenThePostAtTheReply() throws Exception {
        Screens.logIn(run, "13800000002");
        BBSDetailActivity detail = Screens.open(run, BBSDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BBSDetailActivity.class).putExtra("articlePostId", "1").putExtra("accountId", "1001"));
        ((EditText) detail.findViewById(R.id.et_reply_input)).setText("我也下款了");
        tap(run, detail.findViewById(R.id.tv_reply_commit));

        ListView list = feed("13800000001");
        View tip = row(list, 1);
        assertEquals("1条新消息", text(tip, R.id.tv_message_num));
        tap(run, tip.findViewById(R.id.root_message));
        IssueActivity issues = next(run, main);
        View notice = row((ListView) issues.findViewById(R.id.bbs_list_lv), 0);
        assertEquals("阿杰", text(notice, R.id.item_issue_tv_name));
        ((ListView) issues.findViewById(R.id.bbs_list_lv)).performItemClick(notice, 0, 0);
        detail = next(run, issues);
        assertEquals("我也下款了", text(row((ListView) detail.findViewById(R.id.bbs_list_view), 1), R.id.content));

        View me = meTab(null);
        tap(run, me.findViewById(R.id.uc_my_message_ly));
        MyBbsActivity mine = next(run, main);
        assertEquals("闪电借两小时到账", text(row((ListView) mine.findViewById(R.id.other_list_view), 0), R.id.tv_title));
    }

    @Test
    public void reviewModeCommunityShowsGuideArticlesThatOpenTheirPage() throws Exception {
        JsonObject params = run.server.api.db.getAsJsonObject("params");
        params.addProperty("review", "0");
        params.addProperty("version", AppUtils.getAppVersion());
        Screens.logIn(run, "13800000001");
        main = Screens.launch(run);
        Fragment skin = ((FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup1)).getCurrentFragment();
        tap(run, ((ViewGroup) skin.getView().findViewById(R.id.yellow_examine_ctl_tab)).getChildAt(1));
        View guides = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof StrategyFragment) guides = f.getView();
        ListView list = (ListView) guides.findViewById(R.id.community_list_view);
        assertEquals(1 + 2, list.getAdapter().getCount());
        View article = row(list, 1);
        assertEquals("  新手借款五步走", text(article, R.id.tv_content));
        tap(run, article);
        assertEquals("http://127.0.0.1:" + run.server.port() + "/h5/article.html?accountId=1001&articleId=1",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void signedOutUsersAreSentToLoginToLikeOrPost() throws Exception {
        ListView list = feed("");
        tap(run, row(list, 1).findViewById(R.id.ll_like));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", text(row(list, 1), R.id.tv_like_num));
        tap(run, page.findViewById(R.id.fatieBtn));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownPostCannotBeCollected() throws Exception {
        ListView list = feed("13800000001");
        tap(run, sheet(list, 2).findViewById(R.id.ll_store));
        assertEquals("不能收藏自己的帖子~", toast());
    }

    @Test
    public void publishRefusesAnEmptyBodyAndAFourthProduct() throws Exception {
        Screens.logIn(run, "13800000001");
        PublishActivity publish = Screens.open(run, PublishActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishActivity.class).putExtra("prefectureId", "").putExtra("fromPage", "ClassifyFragment"));
        ((EditText) publish.findViewById(R.id.editText_title)).setText("只有标题");
        tap(run, publish.findViewById(R.id.right_tv));
        assertEquals("请输入内容", toast());
        assertFalse(publish.isFinishing());

        tap(run, publish.findViewById(R.id.rl_select));
        Activity products = next(run, publish);
        ViewGroup hot = (ViewGroup) products.findViewById(R.id.rvCity);
        for (int i = 0; i < 3; i++) tap(run, hot.getChildAt(i));
        tap(run, ((ViewGroup) products.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.content));
        assertEquals("最多只能选择三家", toast());
        assertEquals(3, ((ViewGroup) products.findViewById(R.id.ll_pro_content)).getChildCount());
    }

    @Test
    public void emptyReplyIsRefusedWithoutBlockingTheNextAndAGonePostSaysSo() throws Exception {
        Screens.logIn(run, "13800000001");
        BBSDetailActivity detail = Screens.open(run, BBSDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BBSDetailActivity.class).putExtra("articlePostId", "2").putExtra("accountId", "1002"));
        tap(run, detail.findViewById(R.id.tv_reply_commit));
        assertEquals("请输入内容", toast());
        ((EditText) detail.findViewById(R.id.et_reply_input)).setText("补充一句");
        tap(run, detail.findViewById(R.id.tv_reply_commit));
        ListView comments = (ListView) detail.findViewById(R.id.bbs_list_view);
        assertEquals("补充一句", text(row(comments, 2), R.id.content));
        assertEquals(1, ((ViewGroup) row(comments, 0).findViewById(R.id.label_content)).getChildCount());

        BBSDetailActivity gone = Screens.open(run, BBSDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BBSDetailActivity.class).putExtra("articlePostId", "99"));
        assertEquals(View.VISIBLE, gone.findViewById(R.id.line_bbs_break).getVisibility());
        assertEquals(View.GONE, gone.findViewById(R.id.ly_reply).getVisibility());
    }

    @Test
    public void collectingASecondPostCollectsIt() throws Exception {
        JsonObject data = run.server.api.db;
        JsonObject second = data.getAsJsonArray("posts").get(1).getAsJsonObject().deepCopy();
        second.addProperty("articlePostId", "3");
        data.getAsJsonArray("posts").add(second);
        ListView list = feed("13800000001");
        tap(run, sheet(list, 1).findViewById(R.id.ll_store));
        assertEquals("收藏成功", toast());
        assertEquals("阿杰", text(row(list, 2), R.id.user_name));
        tap(run, sheet(list, 2).findViewById(R.id.ll_store));
        assertEquals("收藏成功", toast());
    }

    /** The device's address lookup: every place is in one city. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    /** The device's photo library: the files in the app's external files folder. */
    public static class Photos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (File f : getContext().getExternalFilesDir(null).listFiles()) cursor.addRow(new Object[]{f.getPath(), f.getName(), f.lastModified()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
