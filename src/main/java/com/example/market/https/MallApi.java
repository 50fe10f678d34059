/*
 * Builds request bodies for the mall endpoints and sends each through ApiClient.request against
 * ApiConfig.apiUrl. Each method turns its arguments into a JSON object with
 * HttpHelper.buildParams, so a null argument is left out of the body. fetchGoodsObservable wraps
 * fetchGoodsList in an RxJava Observable, passing an EmitterCallback that forwards results to the
 * subscriber's emitter.
 */
package com.example.market.https;

import android.content.Context;
import android.util.Pair;

import com.example.market.marketpackage.entity.GoodsClassificationLeftEntity;
import com.example.market.marketpackage.entity.GoodsEntity;
import com.example.market.marketpackage.entity.OrderListEntityData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class MallApi {
    /**
     * 获取商品列表
     *
     * @param context
     * @param cid     分类id
     * @return
     */
    public static Observable<List<Object>> fetchGoodsObservable(final Context context, final String cid) {
        // No request is sent until something subscribes, and each subscription sends a request of
        // its own; the subscriber then gets onNext on success and onComplete from onFinish.
        return Observable.create(new ObservableOnSubscribe<List<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Object>> emitter) throws Exception {
                // EmitterCallback is abstract, so the empty braces create an anonymous subclass;
                // its generic superclass EmitterCallback<List<Object>> is what ResultCallback
                // reads, giving List<Object>. Gson then yields its generic maps and lists rather
                // than GoodsEntity objects.
                MallApi.fetchGoodsList(context, cid, new EmitterCallback<List<Object>>(emitter) {
                });
            }
        });
    }

    /**
     * 请求分类
     *
     * @param context
     * @param parentId
     * @param callback
     */
    public static void fetchCategories(Context context, String parentId, ResultCallback<ArrayList<GoodsClassificationLeftEntity>> callback) {
        String param = HttpHelper.buildParams(
                Pair.create("parentId", parentId));
        // The full URL is built from apiUrl at call time, so a changed apiUrl applies to the next
        // request.
        ApiClient.request(context, ApiConfig.apiUrl + "activityCenter/activity/mall/listItemCat", param, callback);
    }

    /**
     * 请求商品列表
     *
     * @param context
     * @param cid
     * @param callback
     */
    public static void fetchGoodsList(Context context, String cid, EmitterCallback<List<Object>> callback) {
        String param = HttpHelper.buildParams(Pair.create("cid", cid));
        // Uses the same endpoint and body as fetchGoodsByCategory; only the callback type differs,
        // and with it the type Gson parses into.
        ApiClient.request(context, ApiConfig.apiUrl + "activityCenter/activity/mall/listItem", param, callback);
    }

    /**
     * 请求订单列表
     *
     * @param context
     * @param buyerId
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public static void fetchOrderList(Context context, String buyerId, String pageIndex, String pageSize, ResultCallback<OrderListEntityData> callback) {
        // The paging values travel as strings, exactly as passed.
        String param = HttpHelper.buildParams(Pair.create("buyerId", buyerId), Pair.create("pageIndex", pageIndex), Pair.create("pageSize", pageSize));

        ApiClient.request(context, ApiConfig.apiUrl + "activityCenter/activity/mall/orderList", param, callback);
    }

    /**
     * 创建订单
     *
     * @param context
     * @param payAmount  付款总额
     * @param transFee   邮费
     * @param address    地址
     * @param contactMan 联系人姓名
     * @param phone      联系手机
     * @param buyerId    会员ID
     * @param buyerNick  用户昵称
     * @param img        首张图片地址
     * @param imgDes     首张图片描述
     * @param title      标题
     * @param callback
     */
    public static void createOrder(Context context, String payAmount, String transFee, String address, String contactMan, String phone, String buyerId, String buyerNick, String img, String imgDes, String title, ResultCallback<List<GoodsEntity>> callback) {
        // payType is always sent as "1"; the other ten values come from the arguments, and any
        // null one is dropped from the body.
        String param = HttpHelper.buildParams(
                Pair.create("payAmount", payAmount), Pair.create("transFee", transFee), Pair.create("address", address)
                , Pair.create("contactMan", contactMan), Pair.create("phone", phone), Pair.create("buyerId", buyerId), Pair.create("buyerNick", buyerNick), Pair.create("payType", "1")
                , Pair.create("img", img), Pair.create("imgDes", imgDes), Pair.create("title", title));

        ApiClient.request(context, ApiConfig.apiUrl + "activityCenter/activity/mall/createOrder", param, callback);
    }

    /**
     * 按分类请求商品列表
     *
     * @param context
     * @param cid
     * @param callback
     */
    public static void fetchGoodsByCategory(Context context, String cid, ResultCallback<List<GoodsEntity>> callback) {
        String param = HttpHelper.buildParams(Pair.create("cid", cid));
        ApiClient.request(context, ApiConfig.apiUrl + "activityCenter/activity/mall/listItem", param, callback);
    }
}
