/*
 * Static request helpers that turn app data into a JSON body and post it to one of the
 * ServerConfig hosts through ApiRequests.executeRequest, handing the reply to a caller-supplied
 * callback. Parameters arrive in one of two ways: the caller passes a ready Map that
 * HttpUtil.mapToJson serialises unchanged, or the method assembles key/value Pairs itself and
 * serialises them with HttpUtil.pairsToJson. Many methods read UserSession.userInfo for the
 * account id or phone number, so those calls must come after the session user has been populated.
 * Two methods consume their own replies: refreshProductMonitor replaces
 * UserSession.productMonitors, and loadBottomBarConfig sets UserSession.firstLaunch and
 * UserSession.debugEnabled and may write a preference flag. Several different methods reach the
 * same server path and differ only in the callback's generic type.
 */
package com.garrolia.dkw.https;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.bbs.bean.ArticleProductBean;
import com.garrolia.dkw.activity.bbs.bean.LableBean;
import com.garrolia.dkw.activity.bookkeeping.bean.BillSettingBean;
import com.garrolia.dkw.activity.bookkeeping.bean.CommonBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitDetailBean;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitFutureBean;
import com.garrolia.dkw.activity.bookkeeping.bean.MonthBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.TotalBillListBean;
import com.garrolia.dkw.activity.preview.bean.HomeCountDownBean;
import com.garrolia.dkw.activity.preview.bean.LastBean;
import com.garrolia.dkw.activity.preview.bean.NewProductBean;
import com.garrolia.dkw.activity.preview.bean.PreviewStatusBean;
import com.garrolia.dkw.activity.preview.bean.PreviewTopBean;
import com.garrolia.dkw.activity.preview.bean.UpdatePreviewBean;
import com.garrolia.dkw.entity.Analysts;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.BBSItemDetailResult;
import com.garrolia.dkw.entity.BBSMessageBean;
import com.garrolia.dkw.entity.BookProDetail;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.entity.BottomIcon;
import com.garrolia.dkw.entity.CalendarInfo;
import com.garrolia.dkw.entity.CommunityListResult;
import com.garrolia.dkw.entity.ConcernFansBean;
import com.garrolia.dkw.entity.CountMsgBean;
import com.garrolia.dkw.entity.CounterBean;
import com.garrolia.dkw.entity.CreditEvaluatingDetailBean;
import com.garrolia.dkw.entity.CreditEvaluatingStateBean;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.HomeLoanEntity;
import com.garrolia.dkw.entity.HomePagePoppupWindowEntity;
import com.garrolia.dkw.entity.HotSearchProductBean;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.LoanProductListBeanNew;
import com.garrolia.dkw.entity.LoanZoneBean;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.entity.Patch;
import com.garrolia.dkw.entity.PickProductBean;
import com.garrolia.dkw.entity.Platform;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.ProductList;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.entity.PublishLabelFilter;
import com.garrolia.dkw.entity.RecommendListBean;
import com.garrolia.dkw.entity.RecommendProductBean;
import com.garrolia.dkw.entity.RollEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.Srcdenvelope;
import com.garrolia.dkw.entity.ToolsOuterBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.UnreadMessageListBean;
import com.garrolia.dkw.entity.UpdateEntity;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.entity.product.detail.CollectionBackBean;
import com.garrolia.dkw.entity.product.detail.CollectionListBean;
import com.garrolia.dkw.entity.product.detail.DetailDiscussResult;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.entity.product.detail.ProductDetailCommentResult;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.AppLogger;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.deviceinfo.AppInfoUtil;
import com.garrolia.dkw.push.PushHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every member is static, so callers invoke the helpers directly on the class and never create an
 * instance; any state involved lives in UserSession, SharedPreferences or the request layer, not
 * here.
 */
public class ApiRequests2 {

    private static Map<String, String> cachedParams = new HashMap<>();
    /**
     * 赞或取消赞
     * @param context
     * @param params
     * @param callback
     */
    public static void commentPraise(Context context, Map<String, String> params, ResponseCallback<BBS> callback) {
        // Sends the caller's map as the body without adding any keys, so the caller must already
        // hold every field the praise endpoint needs, including the account and comment ids;
        // praiseArticle reaches a sibling path in the same praise module for whole articles.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePraiseloan/commentPraise",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * 查询未读消息
     * @param context
     * @param params
     * @param callback
     */
    public static void getUnreadMessages(Context context, Map<String, String> params, ResponseCallback<UnreadMessageListBean> callback) {
        // Returns the list of unread items; getUnreadSum reaches the same unreadMessage module for
        // just the count, taking an account id instead of a map.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/unreadMessage/unreadList",
                HttpUtil.mapToJson(params), callback);
    }


    /**
     * 查询个人资料
     * @param context
     * @param params
     * @param callback
     */
    public static void getPersonalData(Context context, Map<String, String> params, ResponseCallback<UserInfoBean> callback) {
        // Reads the profile from the userHost account/info module; getPersonalDataStep and
        // submitDataGather use neighbouring paths and share the UserInfoBean reply type, so a
        // change to that bean affects all three.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/info/personalData",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * 动态推荐产品接口
     * @param context
     * @param params
     * @param callback
     */
    public static void getRecommendProducts(Context context, Map<String, String> params, ResponseCallback<RecommendProductBean> callback) {
        // Passes the map straight through to the loanHost recommendProduct path; nothing here
        // filters or pages the result, so any paging keys must come from the caller.
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/productloan/recommendProduct",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * 提交数据采集
     * @param context
     * @param params
     * @param callback
     */
    public static void submitDataGather(Context context, Map<String, String> params, ResponseCallback<UserInfoBean> callback) {
        // Submits collected form data and parses the reply as UserInfoBean, the same type
        // getPersonalData reads, so the caller can refresh its view from the response without a
        // second request.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/info/submitDataGather",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * 获取测评报告信息
     * @param context
     * @param params
     * @param callback
     */
    public static void getPersonageReport(Context context, Map<String, String> params, ResponseCallback<CreditEvaluatingDetailBean> callback) {
        // Fetches the evaluation report detail; getPersonalInfo fetches the matching state object
        // from the same account/info module with a different reply type.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/info/getPersonageReport",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 查询最后一次提交数据时的条件状态
     * @param context
     * @param params
     * @param callback
     */
    public static void getPersonalDataStep(Context context, Map<String, String> params, ResponseCallback<UserInfoBean> callback) {
        // Asks for the step state of the last submission, letting a caller resume a multi-step
        // form at the point the server recorded; the reply reuses UserInfoBean.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/info/personalDataStep",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 获取个人信用报告
     * @param context
     * @param params
     * @param callback
     */
    public static void getPersonalInfo(Context context, Map<String, String> params, ResponseCallback<CreditEvaluatingStateBean> callback) {
        // Reads the credit state as CreditEvaluatingStateBean; the path string is kept exactly as
        // written, since the request goes to the literal concatenation of userHost and this text.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account//info/getPersonalData",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 是否是管理员删帖
     * @param context
     * @param params
     * @param callback
     */
    public static void checkAdmin(Context context, Map<String, String> params, ResponseCallback<String> callback) {
        // Reply arrives as a raw String, so the caller decides how to read the admin answer;
        // nothing is parsed or cached here.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePostloan/isAdmin",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 帖子或回复删除
     * @param context
     * @param params
     * @param callback
     */
    public static void deletePostOrReply(Context context, Map<String, String> params, ResponseCallback<String> callback) {
        // Same path name as deleteHomePostOrReply but on communityHost under articlePostloan, so
        // community posts and home-page posts are removed through different services.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePostloan/deleteOrBorbidPostOrReply",
                HttpUtil.mapToJson(params), callback);

    }
    /**
     * 实时放款帖子或回复删除
     * @param context
     * @param params
     * @param callback
     */
    public static void deleteHomePostOrReply(Context context, Map<String, String> params, ResponseCallback<String> callback) {
        // Home-page counterpart of deletePostOrReply: identical trailing path, but built on
        // loanHost under homePage, so choosing the wrong method sends the delete to the other
        // service.
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/deleteOrBorbidPostOrReply",
                HttpUtil.mapToJson(params), callback);

    }
    /**
     * 提交信用建议
     * @param context
     * @param params
     * @param callback
     */
    public static void submitCreditFeedback(Context context, Map<String, String> params, ResponseCallback<Object> callback) {
        // Reply type is Object, so the caller receives whatever the request layer produces without
        // a specific bean; useful when only success or failure matters.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userCommunity/creditFeedback",
                HttpUtil.mapToJson(params), callback);

    }
    /**
     * Kept only for older callers; queryProductList posts the same body to the same path and
     * expects a ProductList instead of a list of ProductMsgEntity.
     */
    @Deprecated
    public static void queryProductsByLabel(Context context, Map<String, String> params, ResponseCallback<List<ProductMsgEntity>> callback) {
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanAllProduct/queryProductByLable",
                HttpUtil.mapToJson(params), callback);
    }
    /**
     * Preferred entry for the label query: same loanHost path and same pass-through body as the
     * deprecated queryProductsByLabel, but the reply is read as a ProductList wrapper.
     */
    public static void queryProductList(Context context, Map<String, String> params, ResponseCallback<ProductList> callback) {
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanAllProduct/queryProductByLable",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * 更新账单详情
     * @param context
     * @param params
     * @param callback
     */
    public static void updateBillDetail(Context context, Map<String, String> params, ResponseCallback<BookProStatus> callback) {
        // Writes the session account id into the caller's own map, overwriting any userId already
        // there; the map must therefore be mutable, and an immutable map would throw
        // UnsupportedOperationException before any request is sent.
        params.put("userId", UserSession.userInfo.accountId);
        // Sent after the userId insertion so the serialised body always carries the current
        // session account rather than whatever the caller supplied.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/updateDetail",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * 获取浏览列表
     * @param context
     * @param params
     * @param callback
     */
    public static void getBrowseList(Context context, Map<String, String> params, ResponseCallback<CollectionListBean<ProductMsgEntity>> callback) {
        // The generic reply type CollectionListBean<ProductMsgEntity> ties the browse list to
        // product message entries, while getCollectionList uses the same wrapper with
        // LoanDetailPreview.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/browse/list ",
                HttpUtil.mapToJson(params), callback);
    }


    /**
     * Fire-and-handle request: no callback is exposed to the caller, and the reply is applied
     * straight to UserSession.productMonitors, so callers only trigger the refresh and read the
     * session afterwards.
     */
    public static void refreshProductMonitor(Context context) {
        // The body is a single constant flag of "1"; nothing from the caller or session is sent.
        String param = HttpUtil.pairsToJson(Pair.create("flag", "1"));
        // The anonymous DefaultCallback is typed as a map from a string key to
        // ProductRegisterMonitor, so the parsed reply arrives already keyed and needs no further
        // lookup building here.
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanAllProduct/queryProductMonitor",
                param, new DefaultCallback<Map<String, ProductRegisterMonitor>>() {
                    @Override
                    public void onSucceed(Context context, Map<String, ProductRegisterMonitor> data) {
                        // Delegates to the helper below so the replacement logic lives in one
                        // named method inside the callback.
                        handleMonitors(context, (Map<String, ProductRegisterMonitor>) data);
                    }

                    /**
                     * 处理监听器信息
                     * @param context
                     * @param data
                     */
                    public void handleMonitors(Context context, Map<String, ProductRegisterMonitor> data) {
                        // A null reply leaves the previous monitors untouched, so a failed parse
                        // does not wipe the data the app already holds.
                        if (data != null) {
                            // The old map is emptied before the reference is swapped, so any other
                            // code still holding the previous map object sees it become empty
                            // rather than keep stale entries.
                            UserSession.productMonitors.clear();
                            // The session now points at the parsed map object itself, so later
                            // reads of UserSession.productMonitors see exactly the server's
                            // entries and nothing merged from before.
                            UserSession.productMonitors = data;
                        }
                    }
                });
    }



    /**
     * 忽略
     *
     * @param context
     * @param weight
     */
    public static void ignoreStatus(Context context, int weight) {
    }



    /**
     * Both ints are turned into strings by concatenation with an empty string, so location 3 and
     * queryType 1 are sent as "3" and "1"; the callback's DefaultCallback type means the caller
     * gets the default handling with its own overrides.
     */
    public static void getPopupWindows(Context context,int location ,int queryType,DefaultCallback<List<PopWindowEntity>> callback){
        String param = HttpUtil.pairsToJson(Pair.create("location", "" + location),Pair.create("queryType", "" + queryType));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/queryLayLevel",
                param, callback);
    }

    /**
     * Builds a one-entry map with the query type as text, e.g. 2 becomes "2", then serialises it;
     * unlike most helpers here it does not read the session account.
     */
    public static void getNewProducts(Context context,int queryType,ResponseCallback<NewProductBean> callback){
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("queryType",String.valueOf(queryType));
        String param  = HttpUtil.mapToJson(paramsMap);
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanProduct/nplist",
                param, callback);
    }


    /**
     * Convenience form that fixes queryType to 1 and forwards to getPopupWindows, so only the
     * location varies.
     */
    public static void getPopupWindowsDefault(Context context,int location,DefaultCallback<List<PopWindowEntity>> callback){
        getPopupWindows(context, location, 1, callback);
    }

    /**
     * 获取日历数据
     * @param context
     * @param queryType
     * @param date
     * @param retryCallback
     */
    public static void getCalendarBill(Context context, int queryType, String date, final ResponseCallback<CalendarInfo> retryCallback) {
        // Fresh map built here, so the caller's data is never mutated; UserSession.userInfo must
        // be non-null or reading accountId throws NullPointerException before the request is made.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        // queryType is converted with String.valueOf, so 0 becomes "0"; the date string is
        // forwarded exactly as the caller formatted it, with no parsing or validation here.
        params.put("queryType", String.valueOf(queryType));
        params.put("date", date);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/getCalendarBill",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 统计信息
     * @param context
     * @param trackerEntity
     */
    public static void saveTrackerInfo(Context context, TrackerEntity trackerEntity,ResponseCallback<String> callback) {
        // Every tracker field is copied into the body under a fixed key, one pair per field, so
        // adding a field to TrackerEntity has no effect on the request until a matching pair is
        // added here.
        String param = HttpUtil.pairsToJson(
                Pair.create("guid", trackerEntity.guid),//全局唯一id
                Pair.create("lat", trackerEntity.lat),//纬度
                Pair.create("lng", trackerEntity.lng),//经度
                Pair.create("index", trackerEntity.index),//排序值
                Pair.create("pageId", trackerEntity.pageId),//页面id
                Pair.create("areaId", trackerEntity.areaId),//区域ID
                Pair.create("devicetype", trackerEntity.devicetype),
                Pair.create("url", trackerEntity.url),//URL链接
                Pair.create("plt", trackerEntity.plt),
                Pair.create("rfu", trackerEntity.rfu),
                Pair.create("pageTypeCode", trackerEntity.pageTypeCode),//页面类型code
                Pair.create("uid", trackerEntity.uid),//用户账户id
                Pair.create("channelId", trackerEntity.channelId),//渠道Id
                Pair.create("deviceSysVersion", trackerEntity.deviceSysVersion),//操作系统型号
                Pair.create("appVersion", trackerEntity.appVersion),//app版本号
                Pair.create("appMarket", trackerEntity.appMarket)//app市场名称
        );

        // Posted through executeRequestQuietly on apiHost, the only method in this class that uses
        // the quiet variant, so tracking calls go through a different request path from all the
        // user-facing requests.
        ApiRequests.executeRequestQuietly(context, ServerConfig.apiHost + "gjapiCenter/account/tracker/saveStatTrackerInfo", param, callback);
    }

    /**
     * Only the session account id is sent; the callback parameter is final but used directly, so
     * the name retryCallback carries no retry behaviour within this method.
     */
    public static void getCommonBill(Context context, final ResponseCallback<CommonBillBean> retryCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/commonBill",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 获取底部导航栏配置
     *
     * @param context
     * @param appType
     * @param done    told once the reply or its error has been handled
     */
    public static void loadBottomBarConfig(final Context context, String appType, final ActivityCallbacks.Callback done) {
        // The key prefix comes from AppInfoUtil, so the preference name used here and written
        // further down is specific to whatever prefix that helper returns for this context.
        String prefix = AppInfoUtil.getSpKeyPrefix(context);
        SpUtils.getBoolean(context, prefix + "sp_bottom_bar_config", false);

        // The caller's appType goes out under the key channel; it is the only field in the body.
        String param = HttpUtil.pairsToJson(Pair.create("channel", appType));
        // The anonymous callback consumes the reply itself and never forwards data to the caller;
        // the caller only learns completion through done, so done must be non-null or onFinished
        // throws.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/app/param/android", param, new DefaultCallback<JSONObject>() {
            @Override
            public void onSucceed(Context context, JSONObject data) {
                // The reply is parsed as a JSONObject and checked by hand below instead of being
                // mapped to a bean, so every field lookup is guarded with has before reading.
                handleAppParams(context, (JSONObject) data);
            }

            @Override
            public void onError(String errorMessage) {
                // A transport or server error clears firstLaunch but leaves debugEnabled at
                // whatever value it held before this call.
                UserSession.firstLaunch = false;
            }

            @Override
            public void onFinished(Context context) {
                // Runs after success or error handling as the request layer dictates, so the
                // caller can continue startup once the flags in UserSession have been settled.
                done.onComplete();
            }

            /**
             * 处理接口返回的参数信息
             * @param context
             * @param result
             */
            public void handleAppParams(Context context, JSONObject result) {
                // Logs the whole reply with a fixed prefix before any checks; string concatenation
                // turns a null result into the text null rather than failing.
                AppLogger.error("\u8bf7\u6c42\u7ed3\u679c22\uff1a" + result);
                try {
                    // Every branch that does not find a usable reply falls through to clearing
                    // both flags, so the default outcome of this method is firstLaunch false and
                    // debugEnabled false.
                    if (result != null && result.has("returnCode")) {
                        // getString in org.json coerces non-string values, so a numeric returnCode
                        // of 200 still compares equal to the text "200" below.
                        String code = result.getString("returnCode");
                        if (!TextUtils.isEmpty(code) && TextUtils.equals("200", code)) {
                            // getJSONObject throws JSONException when data is absent or not an
                            // object, so that case ends in the catch block, which clears both
                            // flags the same way.
                            JSONObject object = result.getJSONObject("data");
                            if (object != null) {
                                String review = "";
                                String appxz = "";
                                String version = "";
                                // Each of review, appxz and version is optional; a missing key
                                // leaves the empty default, which fails the equality checks below
                                // and so turns the corresponding flag off.
                                if (object.has("review")) {
                                    review = object.getString("review");
                                }
                                if (object.has("appxz")) {
                                    appxz = object.getString("appxz");
                                }
                                if (object.has("version")) {
                                    version = object.getString("version");
                                }
                                // The server's version is compared with the running app's version,
                                // so the review and appxz switches only take effect for the exact
                                // build the server names.
                                String appVersion = AppUtils.getAppVersion();
                                // Example: review "0" and version equal to the app's own version
                                // sets firstLaunch true; if review is "1", or the version differs,
                                // the else branch runs instead.
                                if (!TextUtils.isEmpty(review) && TextUtils.equals("0", review) && !TextUtils.isEmpty(version) && TextUtils.equals(version, appVersion)) {
                                    UserSession.firstLaunch = true;
                                } else {
                                    // Whenever firstLaunch ends false on this path the prefixed
                                    // bottom-bar preference is stored as true, and nothing in this
                                    // method ever writes it back to false.
                                    SpUtils.putBoolean(context, prefix + "sp_bottom_bar_config", true);
                                    UserSession.firstLaunch = false;
                                }
                                // Decided independently of review: appxz "0" with a matching
                                // version turns debugEnabled on even if firstLaunch was just
                                // turned off, and any other combination turns it off.
                                if (!TextUtils.isEmpty(appxz) && TextUtils.equals("0", appxz) && !TextUtils.isEmpty(version) && TextUtils.equals(version, appVersion)) {
                                    UserSession.debugEnabled = true;
                                } else {
                                    UserSession.debugEnabled = false;
                                }
                            } else {
                                // Reached only if getJSONObject returned null instead of throwing;
                                // both flags are cleared just as for a bad return code.
                                UserSession.firstLaunch = false;
                                UserSession.debugEnabled = false;
                            }
                        } else {
                            // A returnCode other than "200", or an empty one, is treated as a
                            // refusal and clears both flags.
                            UserSession.firstLaunch = false;
                            UserSession.debugEnabled = false;
                        }
                    } else {
                        UserSession.firstLaunch = false;
                        UserSession.debugEnabled = false;
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, including a missing data object,
                    // leaves both flags false so startup continues with the features off.
                    UserSession.firstLaunch = false;
                    UserSession.debugEnabled = false;
                }
            }
        });
    }

    /**
     * The caller's BookProInfo is read but never modified; a new map is filled with only the
     * fields that carry a value, so the server receives no key at all for unset fields.
     */
    public static void saveBillDetail(Context context, String productId, BookProInfo detail, final ResponseCallback<String> retryCallback) {
        Map<String, String> params = new HashMap<>();
        // billType is always sent, whereas every later optional field may be left out.
        params.put("billType", String.valueOf(detail.billType));
        params.put("userId", UserSession.userInfo.accountId);
        params.put("productId", productId);
        // Strings are added only when non-null and non-empty, so an empty name or logo is omitted
        // instead of being sent as an empty value.
        if (detail.name != null && !TextUtils.isEmpty(detail.name))
            params.put("platformName", detail.name);
        if (detail.logo != null && !TextUtils.isEmpty(detail.logo))
            params.put("img", detail.logo);
        if (detail.amount != null && !TextUtils.isEmpty(detail.amount))
            params.put("perAmount", detail.amount);
        if (detail.date != null && !TextUtils.isEmpty(detail.date))
            params.put("repayDateStr", detail.date);
        // Numeric fields of zero or less are omitted: totalPeriods 12 sends "12", while 0 sends
        // nothing.
        if (detail.totalPeriods > 0)
            params.put("totalPeriods", String.valueOf(detail.totalPeriods));
        if (detail.currentPeriods > 0)
            params.put("currentPeriods", String.valueOf(detail.currentPeriods));
        if (detail.repayDay > 0)
            params.put("repayDay", String.valueOf(detail.repayDay));
        // The presence of billBaseId decides the operation: a non-empty id marks an existing bill
        // to update and also puts the id into the body.
        boolean needUpdate = false;
        if (detail.billBaseId != null && !TextUtils.isEmpty(detail.billBaseId)) {
            needUpdate = true;
            params.put("billBaseId", detail.billBaseId);
        }
        // Example: billBaseId "B1" picks updateDetailInfo with billBaseId in the body; null or
        // empty keeps insertDetailInfo and sends no id.
        String url = ServerConfig.communityHost + "communityCenter/userbill/insertDetailInfo";
        if (needUpdate)
            url = ServerConfig.communityHost + "communityCenter/userbill/updateDetailInfo";

        ApiRequests.executeRequest(context, url, HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 退出登录
     *
     * @param context
     * @param token
     */
    public static void logout(Context context, String token, final ResponseCallback<JSONObject> retryCallback) {
        // Only the token is sent; clearing local session state after logout is left to the
        // caller's callback.
        String param = HttpUtil.pairsToJson(Pair.create("token", token));
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/logout", param, retryCallback);
    }

    /**
     * 获取工具栏下的热门推荐信息
     * @param context
     * @param homeType
     * @param callback
     */
    public static void getToolProducts(Context context, String homeType, DefaultCallback<ToolsOuterBean> callback) {
        // homeType is forwarded as given, together with the constant tool type, and nothing is
        // read from the session.
        Map<String, String> params = new HashMap<>();
        params.put("homeType", homeType);
        params.put("toolType", "1");//固定为1

        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/toolController/getToolProducts", HttpUtil.mapToJson(params), callback);
    }

    /**
     * 发送短信验证码
     * @param context
     * @param phoneNum
     * @param codeType
     */
    public static void sendSmsCode(Context context, String phoneNum, String codeType, ResponseCallback<JSONObject> callback) {
        // registerPackage is read from the app_name string resource at call time, so its value
        // follows the resource configuration the context resolves; sendSmsCode, login, register
        // and checkPhoneNum all send it the same way.
        String param = HttpUtil.pairsToJson(
                Pair.create("phoneNum", phoneNum),
                Pair.create("codeType", codeType),
                Pair.create("registerPackage", context.getResources().getString(R.string.app_name))
        );

        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/getSmsCode", param, callback);
    }

    /**
     * All three ids come from the caller rather than the session, so the detail can be requested
     * for any account id the caller supplies, and the reply is parsed as LoanDetailBean.
     */
    public static void getLoanDetail(Context context, String productId, String accountId, String versionId, ResponseCallback<LoanDetailBean> callback) {
        String param = HttpUtil.pairsToJson(
                Pair.create("productId", productId),
                Pair.create("accountId", accountId),
                Pair.create("versionId", versionId)
        );

        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/productloan/productType", param, callback);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param phoneNum
     * @param password
     * @param verifyCode
     * @param channel
     * @param callback
     */
    public static void modifyPassword(Context context, String phoneNum, String password, String verifyCode, String channel, ResponseCallback<LoginBean> callback) {
        // The channel argument is sent under the key source, not channel, so the field name
        // differs from the parameter name.
        String param = HttpUtil.pairsToJson(
                Pair.create("phoneNum", phoneNum),
                Pair.create("password", password),
                Pair.create("verifyCode", verifyCode),
                Pair.create("source", channel)
        );

        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/modifyPassword", param, callback);
    }

    /**
     * 获取产品详情的其他类型评论列表
     *
     * @param context
     * @param feedbackProductId
     * @param versionId
     * @param accountId
     * @param feedbackType
     * @param feedbackLabel
     * @param currentPage
     * @param pageSize
     * @param callback
     */
    public static void queryProductOpinionFeedback(Context context, String feedbackProductId, String versionId, String accountId, String feedbackType, String feedbackLabel, int currentPage, int pageSize, ResponseCallback<ProductDetailCommentResult> callback) {
        // The two paging ints become strings by concatenation, e.g. currentPage 1 and pageSize 20
        // are sent as "1" and "20".
        String param = HttpUtil.pairsToJson(
                Pair.create("feedbackProductId", feedbackProductId),
                Pair.create("versionId", versionId),
                Pair.create("accountId", accountId),
                Pair.create("feedbackType", feedbackType),
                Pair.create("feedbackLabel", feedbackLabel),
                Pair.create("currentPage", "" + currentPage),
                Pair.create("pageSize", "" + pageSize)
        );

        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/productloan/queryProductOpinionFeedback", param, callback);
    }




    /**
     * 用户登录
     * @param context
     * @param phoneNum
     * @param pwd
     * @param phoneType
     * @param permissionGranted
     * @param gtClientId
     * @param callback
     */
    public static void login(Context context, String phoneNum, String pwd, String phoneType, String permissionGranted, String gtClientId, ResponseCallback<LoginBean> callback) {
        // Logs the stored device id under the tag testUrl, falling back to "0" when none is
        // stored; the value logged plays no part in the request body.
        Log.i("testUrl", SpUtils.getString(context, "USER_DEVICE_ID", "0"));
        // vid is the anonymous id from the SensorsData SDK singleton; appVersion comes from the
        // fully qualified utilcode AppUtils, not the app's own AppUtils imported above, which
        // supplies the channel instead.
        String param = HttpUtil.pairsToJson(
                Pair.create("vid", SensorsDataAPI.sharedInstance().getAnonymousId()),//神策用户Id
                Pair.create("phoneNum", phoneNum),
                Pair.create("password", pwd),
                Pair.create("phoneType", phoneType),
                Pair.create("os","Android"),
                Pair.create("platformType","Android app"),
                Pair.create("appVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName()),
                Pair.create("channel", AppUtils.getChannel(context)),
                Pair.create("deviceId", AppInfoUtil.getDeviceId(context)),
                Pair.create("gtClientId", gtClientId),
                Pair.create("permissionGranted", permissionGranted),
                Pair.create("registerPackage", context.getResources().getString(R.string.app_name))
        );

        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/login", param, callback);
    }

    /**
     * 帖子赞踩详情
     * @param context
     * @param articlePostId 帖子id
     * @param currentPage 当前页
     * @param pageSize 分页条数
     * @param accountId 账户id
     * @param prefectureId 版块id
     * @param replyId 回贴id
     * @param callback
     */
    public static void getArticleDetail(Context context, String articlePostId, String currentPage, String pageSize, String accountId, String prefectureId, String replyId, ResponseCallback<BBSItemDetailResult> callback) {
        // All paging values arrive as strings already, so the caller is responsible for formatting
        // them; nothing here is read from the session.
        String param = HttpUtil.pairsToJson(
                Pair.create("articlePostId", articlePostId),
                Pair.create("currentPage", currentPage),
                Pair.create("pageSize", pageSize),
                Pair.create("accountId", accountId),
                Pair.create("prefectureId", prefectureId),
                Pair.create("replyId", replyId)
        );

        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePostloan/articlePostQueryDetailTypeThumbs", param, callback);
    }

    /**
     * 用户注册
     * @param context
     * @param phoneNum
     * @param pwd
     * @param verifyCode
     * @param source
     * @param callback
     */
    public static void register(Context context, String phoneNum, String pwd, String verifyCode, String source, String phoneType, String permissionGranted, String channel, ResponseCallback<LoginBean> callback) {
        // Unlike login, the push client id is taken from the PushHelper singleton rather than a
        // parameter, and channel is the caller's value rather than AppUtils.getChannel, so the two
        // flows may report different channels.
        String param = HttpUtil.pairsToJson(
                Pair.create("vid", SensorsDataAPI.sharedInstance().getAnonymousId()),//神策用户Id
                Pair.create("phoneNum", phoneNum),
                Pair.create("password", pwd),
                Pair.create("verifyCode", verifyCode),
                Pair.create("source", source),
                Pair.create("phoneType", phoneType),
                Pair.create("os","Android"),
                Pair.create("platformType","Android app"),
                Pair.create("appVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName()),
                Pair.create("channel", channel),
                Pair.create("deviceId", AppInfoUtil.getDeviceId(context)),
                Pair.create("gtClientId", PushHelper.getInstance().getClientId()),
                Pair.create("permissionGranted", permissionGranted),
                Pair.create("registerPackage", context.getResources().getString(R.string.app_name))
        );

        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/register", param, callback);
    }

    /**
     * 发布文章
     * @param context
     * @param accountId
     * @param articlePostTitle
     * @param articlePostContent
     * @param articlePostImg
     * @param prefectureId
     * @param productIds
     * @param articlePostLableId
     * @param articlePostLocation
     * @param callback
     */
    public static void postArticle(Context context, String accountId, String articlePostTitle, String articlePostContent, String articlePostImg, String prefectureId, String productIds, String articlePostLableId, String articlePostLocation, ResponseCallback<JSONObject> callback) {
        // Every field is a string the caller has already prepared, including the product id and
        // label id lists, which are sent as single strings without splitting or joining here.
        String param = HttpUtil.pairsToJson(
                Pair.create("accountId", accountId),
                Pair.create("articlePostTitle", articlePostTitle),
                Pair.create("articlePostContent", articlePostContent),
                Pair.create("articlePostImg", articlePostImg),
                Pair.create("prefectureId", prefectureId),
                Pair.create("productIds", productIds),
                Pair.create("articlePostLableId", articlePostLableId),
                Pair.create("articlePostLocation", articlePostLocation)
        );

        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePostloan/articlePostTypeThumbs", param, callback);
    }

    /**
     * 提交产品意见反馈信息
     * @param context
     * @param accountId
     * @param feedbackProductId
     * @param versionId
     * @param feedbackType
     * @param feedbackLabel
     * @param feedbackReason
     * @param grade
     * @param opinionFeedbackId
     * @param optionType
     * @param callback
     */
    public static void submitProductFeedback(Context context, String accountId, String feedbackProductId, String versionId, String feedbackType, String feedbackLabel, String feedbackReason, String grade, String opinionFeedbackId, String optionType, ResponseCallback<JSONObject> callback) {
        // Posts to the same homePage productOpinionFeedback path that queryOpinionFeedback uses
        // with a caller map; this form builds the body from named arguments instead.
        String param = HttpUtil.pairsToJson(
                Pair.create("accountId", accountId),
                Pair.create("feedbackProductId", feedbackProductId),
                Pair.create("versionId", versionId),
                Pair.create("feedbackType", feedbackType),
                Pair.create("feedbackLabel", feedbackLabel),
                Pair.create("feedbackReason", feedbackReason),
                Pair.create("grade", grade),
                Pair.create("opinionFeedbackId", opinionFeedbackId),
                Pair.create("optionType", optionType)
        );

        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/productOpinionFeedback", param, callback);
    }

    /**
     * 从服务器获取下载参数
     * @param context
     * @param params
     * @param callback
     */
    public static void getAppDownloadParams(Context context, Map<String, String> params, ResponseCallback<JSONObject> callback) {
        // The reply stays a raw JSONObject, so reading the download parameters is left to the
        // callback.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/app/param/downloads",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 判断是否预约过新产品
     * @param context
     * @param type
     * @param retryCallback
     */
    public static void getPreviewStatus(Context context, int type, final ResponseCallback<PreviewStatusBean> retryCallback) {
        // The appointment type int is sent as text, e.g. 2 becomes "2"; getPreviewUpdate posts the
        // same body to the same path and only reads the reply as a different type.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        params.put("appointType", String.valueOf(type));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanProduct/npCheckAppoint",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 查询月账单
     * @param context
     * @param retryCallback
     */
    public static void getMonthBill(Context context, final ResponseCallback<MonthBillBean> retryCallback) {
        // Only the session account id is sent; reading accountId throws NullPointerException if no
        // user is in the session.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/monthBill",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 保存产品申请记录
     * @param context
     * @param productId
     */
    public static void saveProductApply(Context context,String productId){
        // channleType and state are fixed at "1"; both account id and phone number come from the
        // session user, so it must be set before this call.
        Map<String, String> params = new HashMap<>();
        params.put("channleType","1");
        params.put("accountId", UserSession.userInfo.accountId);
        params.put("phoneNum", UserSession.userInfo.phoneNum);
        params.put("productId", productId);
        params.put("state","1");
        // Uses a bare DefaultCallback, so the caller gets no reply or error notice and this call
        // cannot report whether the record was saved.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/productApply/saveProductApply",
                HttpUtil.mapToJson(params), new DefaultCallback());
    }

    public static void getRollMessages(Context context, String messageType, ResponseCallback<List<RollEntity>> callback) {
        // A single messageType key; the reply is parsed as a list of RollEntity entries.
        String param = HttpUtil.pairsToJson(Pair.create("messageType", messageType));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/roll", param, callback);
    }

    public static void getBanners(Context context, String timestamp, String bannerType, ResponseCallback<List<Slide>> callback) {
        // timestamp and bannerType both come from the caller as strings and are sent unchanged.
        String param = HttpUtil.pairsToJson(Pair.create("timestamp", timestamp),
                Pair.create("bannerType", bannerType));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/banner", param, callback);
    }

    /**
     * 精彩纷呈
     * @param context
     * @param articleClassTitle
     * @param page
     * @param pageSize
     * @param callback
     */
    public static void queryArticleDouble(Context context, String articleClassTitle, String page, String pageSize, ResponseCallback<CommunityListResult> callback) {
        // The account id here comes from UserManager rather than UserSession.userInfo, so this
        // call does not require the session user object to be set.
        String param = HttpUtil.pairsToJson(
                Pair.create("articleClassTitle", articleClassTitle),
                Pair.create("page", page),
                Pair.create("pageSize", pageSize),
                Pair.create("accountId", UserManager.getInstance().getAccountId())
        );

        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articleloan/queryArticleDouble", param, callback);
    }

    /**
     * 查询更新或者下架的分析师
     * @param context
     * @param accountId
     * @param loginAccountId
     * @param stateType
     * @param clickPosition
     * @param callback
     */
    public static void findUpdateOrCancelList(Context context, String accountId, String loginAccountId, String stateType, String clickPosition, ResponseCallback<JSONObject> callback) {
        // The logged-in account goes out under the key loginaccountId, spelled exactly as written,
        // while getPersonalCommunityHome uses loginAccountId for its field.
        String param = HttpUtil.pairsToJson(
                Pair.create("accountId", accountId),
                Pair.create("loginaccountId", loginAccountId),
                Pair.create("stateType", stateType),
                Pair.create("clickPosition", clickPosition)
        );

        // The same findUpdateOrCancleList endpoint also backs getUpdateOrCancelList and
        // followUser, each parsing the result into a different type.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/message/findUpdateOrCancleList", param, callback);
    }

    public static void postReply(Context context, String content, String accountId, String postId, String typeReply, String replyId, ResponseCallback<JSONObject> callback) {
        // typeReply and replyId are forwarded as given; the same method serves both replies to a
        // post and replies to a reply, depending on what the caller puts in them.
        String param = HttpUtil.pairsToJson(
                Pair.create("content", content),
                Pair.create("accountId", accountId),
                Pair.create("postId", postId),
                Pair.create("typeReply", typeReply),
                Pair.create("replyId", replyId)
        );

        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePostloan/aArticlePostReplyTypeThumbs", param, callback);
    }

    /**
     * 获取相关帖子
     * @param context
     * @param params
     * @param callback
     */
    public static void getRelatedPosts(Context context, Map<String, String> params, ResponseCallback<List<RecommendListBean>> callback) {
        // The reply is a plain list of RecommendListBean; any post id or paging must already be in
        // the caller's map.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articleloan/relatedPost",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 获取预约更新状态
     * @param context
     * @param type
     * @param retryCallback
     */
    public static void getPreviewUpdate(Context context, int type, final ResponseCallback<UpdatePreviewBean> retryCallback) {
        // Same body and path as getPreviewStatus; only the generic type differs, so the reply is
        // read as UpdatePreviewBean.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        params.put("appointType", String.valueOf(type));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanProduct/npCheckAppoint",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 查询总账单
     * @param context
     * @param retryCallback
     */
    public static void getTotalBill(Context context, final ResponseCallback<TotalBillListBean> retryCallback) {
        // Only the session account id is sent, the same minimal body as getMonthBill and
        // getDebitDetail.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/totalBill",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 更新配置
     * @param context
     * @param flag
     */
    public static void updateConfig(Context context, String flag) {
        // Sends the session account id and the switch flag without a caller callback, so a failure
        // to save the setting is never reported back.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        params.put("switchFlag", flag);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/updateConfig",
                HttpUtil.mapToJson(params), new DefaultCallback());
    }

    /**
     * app首页接口
     * @param context 上下文
     * @param timestamp 时间戳
     * @param callback 回调
     */
    public static void getHomeTopWoolen(Context context, String timestamp, ResponseCallback<HomeLoanEntity> callback) {
        // The only field is the caller's timestamp, sent as a string; the same single-key body
        // shape is used by getCounters, getPopLabels and getUserLabels.
        String params = HttpUtil.pairsToJson(Pair.create("timestamp", timestamp));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/homeQueryTopWoolen", params, callback);
    }

    /**
     * 获取产品详情
     * @param context
     * @param productId
     * @param accountId
     * @param callback
     */
    public static void getProductDetail(Context context, String productId, String accountId, ResponseCallback<LoanDetailPreview> callback) {
        // Both ids come from the caller, so an empty accountId is sent as given rather than
        // replaced by the session account.
        String param = HttpUtil.pairsToJson(
                Pair.create("productId", productId),
                Pair.create("accountId", accountId)
        );

        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/productloan/productDetail", param, callback);
    }

    /**
     * 更新命中数
     * @param context
     * @param ruleType
     * @param key
     * @param value
     * @param callback
     */
    public static void updateHits(Context context, String ruleType, String key, String value, ResponseCallback<String> callback) {
        // The body is built with a caller-chosen key: example key "pushId", value "7" and ruleType
        // "" send only that pair, while ruleType "2" also adds clickType "2".
        String param;
        if (!TextUtils.isEmpty(ruleType))
            param = HttpUtil.pairsToJson(Pair.create(key, value), Pair.create("clickType", ruleType));
        else
            param = HttpUtil.pairsToJson(Pair.create(key, value));
        // The same updateHits path is also reached by updateActivityHits and
        // updateActivityHitCount, which always use the key activityId.
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/pushController/updateHits", param, callback);
    }

    /**
     * 文章关注或取关
     * @param context
     * @param articleId
     * @param accountId
     * @param state
     * @param clickPosition
     * @param callback
     */
    public static void collectArticle(Context context, String articleId, String accountId, String state, String clickPosition, ResponseCallback<JSONObject> callback) {
        // state is sent as given, and the same method follows or unfollows depending on that
        // value.
        String param = HttpUtil.pairsToJson(
                Pair.create("articleId", articleId),
                Pair.create("accountId", accountId),
                Pair.create("state", state),
                Pair.create("clickPosition", clickPosition)
        );

        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePostloan/articleEnshrineTypeThumbs", param, callback);
    }

    /**
     * 获取收藏列表信息
     * @param context
     * @param params
     * @param callback
     */
    public static void getCollectionList(Context context, Map<String, String> params, ResponseCallback<CollectionListBean<LoanDetailPreview>> callback) {
        // Reply is the shared CollectionListBean wrapper with LoanDetailPreview items, unlike
        // getBrowseList which uses ProductMsgEntity items.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/collection/list",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 查询借款账单详情
     * @param context
     * @param retryCallback
     */
    public static void getDebitDetail(Context context, final ResponseCallback<DebitDetailBean> retryCallback) {
        // Only the session account id is sent; a missing session user throws NullPointerException
        // before any request.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/getDebitDetail",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 更新消息状态
     * @param context
     */
    public static void updateMessageStatus(Context context,String type){
        // The operation type is forwarded as given alongside the session account id, and the bare
        // DefaultCallback means the outcome is not reported.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        params.put("operateType", type);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/message/updatemsg",
                HttpUtil.mapToJson(params), new DefaultCallback());
    }

    /**
     * 获取计数器参数信息
     * @param context 上下文
     * @param timestamp 时间戳
     * @param callback 回调
     */
    public static void getCounters(Context context, String timestamp, ResponseCallback<List<CounterBean>> callback) {
        // Despite the counter reply type, the path is the loanProduct list on loanHost with only
        // the timestamp in the body.
        String params = HttpUtil.pairsToJson(Pair.create("timestamp", timestamp));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanProduct/list", params, callback);
    }

    /**
     * 收藏、取消收藏
     * @param context
     * @param productId
     * @param userId
     * @param callback
     */
    public static void collectProduct(Context context, String productId, String userId, ResponseCallback<CollectionBackBean> callback) {
        // userId comes from the caller rather than the session, so the toggle applies to whichever
        // account id is passed in.
        String param = HttpUtil.pairsToJson(
                Pair.create("userId", userId),
                Pair.create("productId", productId)
        );

        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/collection/shoucang", param, callback);
    }

    /**
     * 修改找回密码
     * @param context
     * @param params
     * @param callback
     */
    public static void userCodeLogin(Context context, Map<String, String> params, ResponseCallback<LoginBean> callback) {
        // The body is the caller's map unchanged; the reply is read as LoginBean, the same type
        // login, register and modifyPassword use.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/modifyResgetSet",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 查询借款未来信息
     * @param context
     * @param retryCallback
     */
    public static void getDebitFuture(Context context, final ResponseCallback<List<DebitFutureBean>> retryCallback) {
        // Only the session account id is sent; the reply is a list of DebitFutureBean items.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/getDebitFuture",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 跳转详情、跳转产品申请页
     * @param context
     * @param productId
     */
    public static void clickProduct(Context context, String productId) {
        // Sends the session account and product id with a bare DefaultCallback, so the click is
        // recorded without the caller learning the result.
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserSession.userInfo.accountId);
        params.put("productId", productId);
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/productloan/clickProduct",
                HttpUtil.mapToJson(params), new DefaultCallback());
    }

    /**
     * 查询标签
     * @param context 上下文
     * @param timestamp 时间戳
     * @param callback 回调
     */
    public static void getPopLabels(Context context, String timestamp, ResponseCallback<PopLabelBean> callback) {
        // The caller's timestamp is the only field; the reply is parsed as a PopLabelBean.
        String params = HttpUtil.pairsToJson(Pair.create("timestamp", timestamp));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/queryTag/queryAllTagAfter4P0", params, callback);
    }

    /**
     * 查询补丁信息
     * @param context
     * @param versionName
     * @param channel
     * @param callback
     */
    public static void getAppVersionPatch(Context context, String versionName, String channel, ResponseCallback<Patch> callback) {
        // The caller's version name is sent as baseVersionName and the channel as given; getUpdate
        // posts to the same appVersion query path without these two fields.
        String param = HttpUtil.pairsToJson(
                Pair.create("baseVersionName", versionName),
                Pair.create("versionType", "4"),//固定为4
                Pair.create("appType", "4"),//固定为4
                Pair.create("channel", channel)
        );

        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/appVersion/query", param, callback);
    }

    /**
     * 查询关注列表
     * @param context
     * @param params
     * @param callback
     */
    public static void getEnshrineList(Context context, Map<String, String> params, ResponseCallback<List<BBSMessageBean>> callback) {
        // Body and reply are both left to the caller and the callback; the result arrives as a
        // list of BBSMessageBean.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/message/findEnshrineList",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * Reads the bill settings for the session account only; updateConfig writes the switch flag
     * through a sibling userbill path.
     */
    public static void checkBillConfig(Context context, final ResponseCallback<BillSettingBean> retryCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/checkConfig",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * Shares the appVersion query path with getAppVersionPatch, but sends the caller's versionType
     * and no base version or channel, and reads the reply as UpdateEntity.
     */
    public static void getUpdate(Context context, String versionType, ResponseCallback<UpdateEntity> callback) {
        String param = HttpUtil.pairsToJson(
                Pair.create("versionType", versionType),
                Pair.create("appType", "4")//固定为4
        );

        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/appVersion/query", param, callback);
    }

    /**
     * 个人社区主页信息
     * @param context
     * @param loginAccount
     * @param currentAccount
     * @param callback
     */
    public static void getPersonalCommunityHome(Context context, String loginAccount, String currentAccount, ResponseCallback<LoginBean> callback) {
        // The loginAccount argument is sent as accountId and currentAccount as loginAccountId, so
        // the parameter names and field names are crossed over.
        String param = HttpUtil.pairsToJson(
                Pair.create("accountId", loginAccount),
                Pair.create("loginAccountId", currentAccount)
        );

        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userCommunity/personalCommunityHome", param, callback);
    }

    /**
     * Map-based form of the findUpdateOrCancleList call, returning a raw JSONObject.
     */
    public static void getUpdateOrCancelList(Context context, Map<String, String> params, ResponseCallback<JSONObject> callback) {
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/message/findUpdateOrCancleList",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 底部icon的信息
     * @param context
     * @param retryCallback
     */
    public static void getBottomIcons(Context context, final ResponseCallback<List<BottomIcon>> retryCallback) {
        // The body is a constant flag of "1"; the reply is a list of BottomIcon entries.
        Map<String, String> params = new HashMap<>();
        params.put("flag", "1");
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/queryBottomIcon",
                HttpUtil.mapToJson(params), retryCallback);
    }

    public static void deleteCollection(Context context, String collectionId, ResponseCallback<String> callback) {
        // A single collectionId key; the reply is a raw String.
        String param = HttpUtil.pairsToJson(
                Pair.create("collectionId", collectionId)
        );
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/collection/delete", param, callback);
    }

    /**
     * 一键注册
     * @param context
     * @param phoneNum
     * @param channelId
     * @param callback
     */
    public static void oneKeyRegister(Context context, String phoneNum, String channelId, ResponseCallback<String> callback) {
        // phoneNum and channelId are sent as given, with no registerPackage field, unlike
        // register.
        String param = HttpUtil.pairsToJson(
                Pair.create("phoneNum", phoneNum),
                Pair.create("channelId", channelId)
        );

        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/oneKeyRegister", param, callback);
    }

    /**
     * 获取帖子列表
     * @param context
     * @param params
     * @param callback
     */
    public static void getPostList(Context context, Map<String, String> params, ResponseCallback<PostListBean> callback) {
        // Paging and filter keys must all be in the caller's map; the reply is a PostListBean.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePostloan/articlePostQueryTypeThumbs",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 获取倒计时
     * @param context
     * @param retryCallback
     */
    public static void getCountDown(Context context, final ResponseCallback<HomeCountDownBean> retryCallback) {
        // The parameter map stays empty, so the request carries whatever mapToJson produces for no
        // entries.
        HashMap<String, String> params = new HashMap<>();
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanProduct/npfirst",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 修改活动命中数
     * @param context
     * @param activityId
     * @param callback
     */
    public static void updateActivityHits(Context context, String activityId, ResponseCallback<String> callback) {
        // Sends only activityId to the shared updateHits path, the same body as
        // updateActivityHitCount.
        String param = HttpUtil.pairsToJson(Pair.create("activityId", activityId));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/pushController/updateHits", param, callback);
    }

    public static void getActivityZoneProducts(Context context, String zoneId, String requestType, ResponseCallback<List<LoanZoneBean>> callback) {
        // zoneId and requestType are both forwarded as strings; the reply is a list of
        // LoanZoneBean.
        String param = HttpUtil.pairsToJson(Pair.create("zoneId", zoneId), Pair.create("requestType", requestType));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/queryActivityIconProductByZoneIdApp", param, callback);
    }

    public static void praiseArticle(Context context, Map<String, String> params, ResponseCallback<BBS> callback) {
        // Sends the caller's map to the article praise path; commentPraise reaches a sibling path
        // for comments and shares the BBS reply type.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePraiseloan/articlePraiseTypeThumbs",
                HttpUtil.mapToJson(params), callback);

    }

    public static void getPreviewTop(Context context, ResponseCallback<PreviewTopBean> callback) {
        // Like getCountDown, the map stays empty, so the endpoint receives no parameters.
        HashMap<String, String> params = new HashMap<>();
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanProduct/npAdvance",
                HttpUtil.mapToJson(params), callback);
    }

    public static void checkPhoneNum(Context context, String phoneNum, ResponseCallback<LoginBean> callback) {
        // Sends the phone number with the registerPackage read from app_name, so the check is tied
        // to the package name this app reports.
        String param = HttpUtil.pairsToJson(
                Pair.create("phoneNum", phoneNum),
                Pair.create("registerPackage", context.getResources().getString(R.string.app_name))
        );


        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/checkPhoneNum", param, callback);
    }

    public static void matchProducts(Context context, String money, String day, ResponseCallback<PickProductBean> callback) {
        // The money argument is sent as loadRange and day as loadCycle, so the parameter names
        // differ from the body keys.
        String param = HttpUtil.pairsToJson(Pair.create("loadRange", money), Pair.create("loadCycle", day));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/productloan/productMatch", param, callback);
    }

    public static void saveNickname(Context context, Map<String, String> params, ResponseCallback<String> callback) {
        // The nickname and account fields must already be in the caller's map; the reply is a raw
        // String.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userCommunity/saveNickname",
                HttpUtil.mapToJson(params), callback);

    }

    public static void getLastList(Context context, final ResponseCallback<LastBean> retryCallback) {
        // The query type is fixed at "1"; the caller cannot choose another value through this
        // method.
        Map<String, String> params = new HashMap<>();
        params.put("queryType", "1");
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanProduct/npleastlist",
                HttpUtil.mapToJson(params), retryCallback);
    }

    public static void queryCommunityZones(Context context, String timestamp, ResponseCallback<List<PublishLabelFilter>> callback) {
        // Only the timestamp is sent; the reply is a list of PublishLabelFilter entries.
        String params = HttpUtil.pairsToJson(Pair.create("timestamp", timestamp));
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userCommunity/queryCommunityZoneList", params, callback);
    }

    public static void getOpinionFeedbackLabels(Context context, String feedbackTypeScreen, String versionId, ResponseCallback<DetailDiscussResult> callback) {
        // The feedbackTypeScreen argument is sent under the key feedbackType, together with
        // versionId.
        String params = HttpUtil.pairsToJson(
                Pair.create("feedbackType", feedbackTypeScreen),
                Pair.create("versionId", versionId)
        );

        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/productloan/queryProductOpinionFeedbackLabel", params, callback);
    }

    public static void getConcernFans(Context context, Map<String, String> params, ResponseCallback<List<ConcernFansBean>> callback) {
        // Whether attentions or fans are listed is decided by keys in the caller's map; nothing is
        // added here.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userCommunity/myAttentionOrFs",
                HttpUtil.mapToJson(params), callback);
    }

    public static void getArticleLabels(Context context, final ResponseCallback<List<LableBean>> retryCallback) {
        Map<String, String> params = new HashMap<>();
        // The body is a constant flag of "1", the same shape getBottomIcons and getArticleProducts
        // use.
        params.put("flag", "1");
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePostloan/queryAllArticleLable",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 修改活动命中数
     * @param context
     * @param activityId
     */
    public static void updateActivityHitCount(Context context, String activityId, ResponseCallback<String> callback) {
        // Same body and path as updateActivityHits; both post activityId to
        // pushController/updateHits.
        String param = HttpUtil.pairsToJson(Pair.create("activityId", activityId));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/pushController/updateHits", param, callback);
    }

    public static void addPoint(Context context, String pointType, String productId, ResponseCallback<GetIntegralBean> callback) {
        // The points are credited to the session account sent as pointAccountId, so the session
        // user must be set; type and product come from the caller.
        String param = HttpUtil.pairsToJson(
                Pair.create("pointAccountId", UserSession.userInfo.accountId),
                Pair.create("pointType", pointType),
                Pair.create("productId", productId)
        );
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/point/addPoint", param, callback);
    }

    /**
     * 查询更新或者下架的评论
     * @param context
     * @param params
     * @param callback
     */
    public static void followUser(Context context, Map<String, String> params, ResponseCallback<Analysts> callback) {
        // Despite its name, this posts the caller's map to the findUpdateOrCancleList path and
        // reads the reply as Analysts.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/message/findUpdateOrCancleList",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 获取文章产品
     * @param context
     * @param retryCallback
     */
    public static void getArticleProducts(Context context, final ResponseCallback<ArticleProductBean> retryCallback) {
        // Sends a constant flag of "1" and reads the reply as an ArticleProductBean.
        Map<String, String> params = new HashMap<>();
        params.put("flag", "1");
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanAllProduct/queryArticleProduct",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 用户信息
     * @param context
     * @param accountId
     * @param callback
     */
    public static void getUserInfo(Context context, String accountId, ResponseCallback<UserInformationEntity> callback) {
        // Only the caller's account id is sent, so any account's information can be requested with
        // this method.
        String param = HttpUtil.pairsToJson(Pair.create("accountId", accountId));
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/info", param, callback);
    }

    /**
     * 帖子举报
     * @param context
     * @param params
     * @param callback
     */
    public static void reportPost(Context context, Map<String, String> params, ResponseCallback<JSONObject> callback) {
        // Report reason and target ids must be in the caller's map; the reply is a raw JSONObject.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articlePostloan/reportpost",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * 查询消息数量
     * @param context
     * @param retryCallback
     */
    public static void getMsgCount(Context context, final ResponseCallback<CountMsgBean> retryCallback) {
        // Counts are fetched for the session account only; reading accountId requires a non-null
        // session user.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/message/countmsg",
                HttpUtil.mapToJson(params), retryCallback);
    }

    /**
     * 获取用户标签
     * @param context
     * @param timestamp
     * @param callback
     */
    public static void getUserLabels(Context context, String timestamp, ResponseCallback<List<UserInfoBean>> callback) {
        // Only the timestamp is sent; the reply is read as a list of UserInfoBean.
        String params = HttpUtil.pairsToJson(Pair.create("timestamp", timestamp));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/queryUserLabel", params, callback);
    }

    /**
     * 修改个人资料
     * @param context
     * @param params
     * @param callback
     */
    public static void editUserInfo(Context context, Map<String, String> params, ResponseCallback<JSONObject> callback) {
        // Every edited field comes from the caller's map; nothing from the session is added.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/info/edit",
                HttpUtil.mapToJson(params), callback);

    }

    /**
     * 分享成功
     * @param context
     * @param retryCallback
     */
    public static void sharingSuccess(Context context, final ResponseCallback<JSONObject> retryCallback) {
        // Reports the share for the session account only; the caller supplies no identifiers.
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserSession.userInfo.accountId);
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/toolController/sharingSuccess",
                HttpUtil.mapToJson(params), retryCallback);
    }

    public static void getUnreadSum(Context context, String accountId, ResponseCallback<BBS> callback) {
        // Takes an explicit account id instead of reading the session, and returns the unread
        // total as a BBS object.
        String param = HttpUtil.pairsToJson(Pair.create("accountId", accountId));
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/unreadMessage/unreadSum", param, callback);
    }

    /**
     * 验证验证码
     * @param context
     * @param params
     * @param callback
     */
    public static void checkVerifyCode(Context context, Map<String, String> params, ResponseCallback<JSONObject> callback) {
        // The phone number and code must be in the caller's map; the reply is a raw JSONObject.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/checkVerifyCode",
                HttpUtil.mapToJson(params), callback);
    }


    public static void getCreditFeedbackLabels(Context context, String timestamp, ResponseCallback<LikeBean> callback) {
        // The timestamp is the only field, and its key is used exactly as written in the pair.
        String params = HttpUtil.pairsToJson(Pair.create("timestamp ", timestamp));
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userCommunity/creditFeedbackLable", params, callback);
    }

    /**
     * 获取首页弹窗
     * @param context
     * @param params
     * @param callback
     */
    public static void getHomePopups(Context context, Map<String, String> params, ResponseCallback<HomePagePoppupWindowEntity> callback) {
        // Passes the caller's map to the loanProduct pop path and reads the reply as
        // HomePagePoppupWindowEntity.
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/loanProduct/pop",
                HttpUtil.mapToJson(params), callback);

    }

    public static void getPlatforms(Context context, String productName, ResponseCallback<List<Platform>> callback) {
        // productName is forwarded as given; a null name is still put into the map and serialised
        // by mapToJson.
        Map<String, String> params = new HashMap<>();
        params.put("productName", productName);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/getPlatform",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * Shares the productloan list path with getLoanProductListNew; only the reply type differs.
     */
    public static void getLoanProductList(Context context, Map<String, String> params, ResponseCallback<LoanProductListBean> callback) {
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/productloan/list",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * 删除账单
     * @param context
     * @param billId
     */
    public static void deleteBillDetail(Context context, String billId, ResponseCallback<String> callback) {
        // The bill id is sent as billBaseId together with the session account, so the delete
        // applies only to bills of the current session user.
        Map<String, String> params = new HashMap<>();
        params.put("billBaseId", billId);
        params.put("userId", UserSession.userInfo.accountId);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/deleteDetail",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * Same path and body handling as getLoanProductList, read into LoanProductListBeanNew instead.
     */
    public static void getLoanProductListNew(Context context, Map<String, String> params, ResponseCallback<LoanProductListBeanNew> callback) {
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/productloan/list",
                HttpUtil.mapToJson(params), callback);
    }

    public static void getBillDetail(Context context, String billId, ResponseCallback<BookProDetail> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        // String.valueOf on a null billId yields the text "null", so the body then carries that
        // text rather than a missing value.
        params.put("billBaseId", String.valueOf(billId));
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/userbill/billDetail",
                HttpUtil.mapToJson(params), callback);
    }

    public static void queryArticleDoubleByMap(Context context, Map<String, String> params, ResponseCallback<CommunityListResult> callback) {
        // Map-based form of queryArticleDouble; the caller must supply the accountId itself, since
        // it is not read from UserManager here.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articleloan/queryArticleDouble",
                HttpUtil.mapToJson(params), callback);

    }

    public static void getMsgList(Context context, String type, ResponseCallback<List<MsgListBean>> callback) {
        // The message type is sent as queryType along with the session account id.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.userInfo.accountId);
        params.put("queryType", type);
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/message/msglist",
                HttpUtil.mapToJson(params), callback);
    }

    public static void queryArticleDoubleSort(Context context, Map<String, String> params, ResponseCallback<CommunityListResult> callback) {

        // Sorted variant of queryArticleDouble on its own path; paging and sort keys all come from
        // the caller's map.
        ApiRequests.executeRequest(context, ServerConfig.communityHost + "communityCenter/articleloan/queryArticleDoubleSort",
                HttpUtil.mapToJson(params), callback);

    }

    public static void getFirstOnlineProducts(Context context, String queryType, ResponseCallback<List<FirstProduct>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("queryType", queryType);
        // The last seen online time is read from preferences, falling back to the fixed default
        // string in the code when nothing has been stored yet.
        params.put("lastOnlineTime", SpUtils.getString(context, "PRODUCT_NEWEST_TIME", "1990-01-01"));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/queryFirstOnlineNewProduct",
                HttpUtil.mapToJson(params), callback);
    }

    /**
     * Posts to the same productOpinionFeedback path as submitProductFeedback but with a caller map
     * and a String reply.
     */
    public static void queryOpinionFeedback(Context context, Map<String, String> params, ResponseCallback<String> callback) {
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/productOpinionFeedback",
                HttpUtil.mapToJson(params), callback);
    }


    /**
     * 记录产品浏览记录
     * @param context
     * @param productId
     * @param callback
     */
    public static void recordBrowse(Context context, String productId, ResponseCallback<Object> callback) {
        // Records the view for the session account, which must be set; the path is joined to
        // ServerConfig.apiHost.
        String param = HttpUtil.pairsToJson(
                Pair.create("userId", UserSession.userInfo.accountId),
                Pair.create("productId", productId)
        );
        ApiRequests.executeRequest(context, ServerConfig.apiHost + "communityCenter/browse/browse", param, callback);
    }

    public static void searchHotProducts(Context context, Map<String, String> params, ResponseCallback<HotSearchProductBean> callback) {
        // Search keys come only from the caller's map; the reply is a HotSearchProductBean.
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/hotseartch",
                HttpUtil.mapToJson(params), callback);
    }

    public static void getRedPacket(Context context, String id, ResponseCallback<Srcdenvelope> callback) {
        // The id argument is sent as redType, with account id and phone number both taken from the
        // session user.
        String param = HttpUtil.pairsToJson(Pair.create("accountId", UserSession.userInfo.accountId),
                Pair.create("phoneNum", UserSession.userInfo.phoneNum),
                Pair.create("redType", id));
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/redPacket/getRedPacket", param, callback);
    }

    public static void saveLoanResult(Context context, Map<String, String> params, ResponseCallback<JSONObject> callback) {
        // The only method here joined to ServerConfig.activityHost; the body is the caller's map
        // unchanged.
        ApiRequests.executeRequest(context, ServerConfig.activityHost + "activityCenter/loan/saveLoanResult",
                HttpUtil.mapToJson(params), callback);
    }

    public static void recordRedPacket(Context context, String redKey, ResponseCallback<JSONObject> callback) {
        // Sends the session account id and the caller's redKey; the loanCenter path is joined to
        // ServerConfig.apiHost.
        String param = HttpUtil.pairsToJson(Pair.create("accountId", UserSession.userInfo.accountId),
                Pair.create("redKey", redKey));
        ApiRequests.executeRequest(context, ServerConfig.apiHost + "loanCenter/redPacket/recordRedPacket", param, callback);
    }

    public static void getMyLoanProducts(Context context, Map<String, String> params, ResponseCallback<LoanProductListBean> callback) {
        // Shares the queryMyLoanProduct path with queryMyLoanProductLike; only the reply type
        // differs.
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/queryMyLoanProduct",
                HttpUtil.mapToJson(params), callback);
    }

    public static void queryMyLoanProductLike(Context context, Map<String, String> params, ResponseCallback<LikeBean> callback) {
        // Same request as getMyLoanProducts but read as a LikeBean.
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/queryMyLoanProduct",
                HttpUtil.mapToJson(params), callback);
    }

    public static void deleteMyLoanProduct(Context context, Map<String, String> params, ResponseCallback<JSONObject> callback) {
        // Which product to remove must be named in the caller's map; the reply is a raw
        // JSONObject.
        ApiRequests.executeRequest(context, ServerConfig.loanHost + "loanCenter/homePage/delMyLoanProduct",
                HttpUtil.mapToJson(params), callback);

    }

    public static void saveUserInstall(Context context, Map<String, String> params, ResponseCallback<JSONObject> callback) {
        // Install data must be in the caller's map; nothing from the session or the device is
        // added here.
        ApiRequests.executeRequest(context, ServerConfig.userHost + "userCenter/account/saveUserInstall",
                HttpUtil.mapToJson(params), callback);

    }
}
