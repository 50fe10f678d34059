/*
 * Builds the home screen's data as RxJava Observables. Each fetch wraps one request in
 * Observable.create with an EmitterCallback, so every subscription sends a fresh request and its
 * result arrives as onNext and onComplete, or as onError. Page 1 zips eight such requests and lays
 * their results out in the order of the server's style list, also storing per-module config values
 * on the application; later pages fetch only the product list and flatten it to the same
 * List<Object> shape. Phone number and account id are read from UserSession when a request is
 * subscribed, not when the Observable is built.
 */
package com.garrolia.dkw.https;

import android.content.Context;
import android.util.Pair;
import android.util.SparseIntArray;

import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.activity.preview.bean.HomeCountDownBean;
import com.garrolia.dkw.adapter.home.ProductPageData;
import com.garrolia.dkw.adapter.home.RollAdapter;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.entity.HomeBanner;
import com.garrolia.dkw.entity.HomeLoanEntity;
import com.garrolia.dkw.entity.ModuleStatusBar;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.ProductList;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.RollEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.Style;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.LoadMoreEndView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function8;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRepository {

    public static Observable<List<PopWindowEntity>> fetchPopWindows() {
        return Observable.create(new ObservableOnSubscribe<List<PopWindowEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PopWindowEntity>> emitter) throws Exception {
                // The empty anonymous body is required: ResponseCallback reads the response type
                // from the direct generic superclass, which only a subclass like this one
                // supplies, here List<PopWindowEntity>.
                ApiRequests2.getPopupWindows(AppApplication.getInstance(), 1, 2, new EmitterCallback<List<PopWindowEntity>>(emitter) {

                });
            }
        });
    }

    private static Observable<List<Slide>> fetchBanners(final int bannerType) {
        return Observable.create(new ObservableOnSubscribe<List<Slide>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Slide>> emitter) throws Exception {
                HttpUtil.pairsToJson(Pair.create("timestamp", String.valueOf(System.currentTimeMillis())), Pair.create("bannerType", String.valueOf(bannerType)));
                // The timestamp is the current time in milliseconds, while fetchLoan sends whole
                // seconds.
                ApiRequests2.getBanners(AppApplication.getInstance(), String.valueOf(System.currentTimeMillis()), String.valueOf(bannerType), new EmitterCallback<List<Slide>>(emitter) {
                });
            }
        });
    }

    public static Observable<List<Object>> fetchHomeList(int pageIndex, final LoadMoreEndView loadMoreView) {
        // Page 1 already contains the first product page inside the module list, so page 2 is the
        // next product page; any other value, including 0 or a negative, goes straight to the
        // product request.
        if (pageIndex == 1) {
            return fetchHomeModules(loadMoreView);
        } else {
            return fetchProducts(pageIndex, loadMoreView).map(new Function<ProductList, List<Object>>() {
                @Override
                public List<Object> apply(ProductList productList) throws Exception {
                    // Only the products are returned, so an empty page yields an empty list and no
                    // module entries.
                    List<Object> objectList = new ArrayList<>();
                    objectList.addAll(productList.list);
                    return objectList;
                }
            });
        }
    }

    private static Observable<List<Object>> fetchHomeModules(final LoadMoreEndView loadMoreView) {
        // zip emits once, after all eight sources have each emitted; if any source errors, the
        // combined Observable errors and no list is produced. fetchBanners(1) feeds module 21 and
        // fetchBanners(11) feeds module 81.
        return Observable.zip(fetchStyles(), fetchBanners(1), fetchBanners(11), fetchTopProducts(), fetchCountDown(), fetchRolls(), fetchLoan(), fetchProducts(1, loadMoreView),
                new Function8<List<Style>, List<Slide>, List<Slide>, List<ProductMsgEntity>, HomeCountDownBean, List<RollEntity>, HomeLoanEntity, ProductList, List<Object>>() {
                    @Override
                    public List<Object> apply(List<Style> styles, List<Slide> slides, List<Slide> banners2, List<ProductMsgEntity> productMsgEntities, HomeCountDownBean homeCountDownBean, List<RollEntity> rollEntities, HomeLoanEntity homeLoanEntity, ProductList productList) throws Exception {
                        // The size is only a starting capacity; module 51 adds every product
                        // individually, so the list can grow past the number of styles.
                        List<Object> list = new ArrayList<>(styles.size());
                        // Keyed by module id. Each style stores its raw stylenum unless its case
                        // overrides it; a repeated module overwrites the earlier value while the
                        // list keeps both entries.
                        SparseIntArray configValues = new SparseIntArray();
                        for (Style style : styles) {
                            int configValue = style.stylenum;
                            // Modules with no case add nothing but still store their stylenum.
                            // Example: module 21 with stylenum 2 and non-empty slides adds a
                            // HomeBanner and stores 6; with empty slides it adds nothing and
                            // stores 2.
                            switch (style.module) {
                                case 11: // 状态栏
                                    list.add(new ModuleStatusBar(style.stylenum));
                                    configValue = style.stylenum == 1 ? 1 : 2;
                                    break;
                                case 21: // banner
                                    if (!CollectionUtils.isNullOrEmpty(slides)) {
                                        list.add(new HomeBanner(slides));
                                        configValue = style.stylenum == 1 ? 5 : 6;
                                    }
                                    break;
                                case 31: // 轮播
                                    // Added without an emptiness check, unlike the banner and
                                    // product cases.
                                    list.add(new RollAdapter.RollHolder(rollEntities));
                                    configValue = style.stylenum == 1 ? 3 : 4;
                                    break;
                                case 41: // 倒计时
                                    // The countdown bean is added as it came and the module keeps
                                    // its raw stylenum.
                                    list.add(homeCountDownBean);
                                    break;
                                case 51: // 产品
                                    if (!CollectionUtils.isNullOrEmpty(productList.list)) {
                                        // Products are flattened into the list rather than
                                        // wrapped, the same shape later pages return from
                                        // fetchHomeList.
                                        list.addAll(productList.list);
                                        configValue = style.stylenum == 1 ? 11 : 12;
                                    }
                                    break;
                                case 61: // 秒系列产品
                                    if (!CollectionUtils.isNullOrEmpty(productMsgEntities)) {
                                        list.add(new ProductPageData(productMsgEntities, style.stylenum));
                                        configValue = style.stylenum == 1 ? 9 : 10;
                                    }
                                    break;
                                case 81: // 第二个Banner
                                    if (!CollectionUtils.isNullOrEmpty(banners2)) {
                                        // Only the first slide of the second banner request is
                                        // used, and the module's config value stays the raw
                                        // stylenum.
                                        list.add(banners2.get(0));
                                    }
                                    break;
                                case 91: // 立即借款
                                    list.add(homeLoanEntity);
                                    configValue = style.stylenum == 1 ? 7 : 8;
                                    break;
                            }
                            configValues.put(style.module, configValue);
                        }
                        // Replaces the application's config values on every page-1 load, with the
                        // values from this style list only.
                        AppApplication.getInstance().setConfigValues(configValues);
                        return list;
                    }
                });
    }

    public static Observable<List<Style>> fetchStyles() {
        return Observable.create(new ObservableOnSubscribe<List<Style>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Style>> emitter) throws Exception {
                Map<String, String> params = new HashMap<>();
                com.blankj.utilcode.util.AppUtils.getAppPackageName().split("\\.");
                // A package name containing garrolia.dkw sends a fixed code; any other package
                // sends its full name.
                params.put("packageCode", com.blankj.utilcode.util.AppUtils.getAppPackageName().contains("garrolia.dkw") ? "91dkgj" : com.blankj.utilcode.util.AppUtils.getAppPackageName());
                params.put("module", "1");
                params.put("version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
                ApiRequests.post(AppApplication.getInstance(), ServerConfig.userHost + "userCenter/style/style_index", HttpUtil.mapToJson(params), new EmitterCallback<List<Style>>(emitter) {
                });
            }
        });
    }

    /**
     * loadMoreView is updated directly from the response callback, outside the stream, so the
     * caller does not see that update through onNext.
     */
    private static Observable<ProductList> fetchProducts(final int pageIndex, final LoadMoreEndView loadMoreView) {
        return Observable.create(new ObservableOnSubscribe<ProductList>() {
            @Override
            public void subscribe(ObservableEmitter<ProductList> emitter) throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("lableName", "今日推荐");
                params.put("phoneNum", UserSession.UserInfo.phoneNum);
                params.put("pageIndex", String.valueOf(pageIndex));
                // Thirty products per page; pageIndex is sent exactly as passed.
                params.put("pageSize", "30");
                params.put("fourFlag", "3");
                params.put("accountId", UserSession.UserInfo.accountId);
                ApiRequests2.queryProductList(AppApplication.getInstance(), params, new EmitterCallback<ProductList>(emitter) {
                    public void handleProductList(Context context, ProductList productList) {
                        super.onSucceed(context, productList);
                        // On the last page the count of non-recommended products goes to the
                        // load-more view, after the page has already been emitted by
                        // super.onSucceed.
                        if (productList.currentPageIndex == productList.totalPageIndex) {
                            loadMoreView.setCount(productList.noRecommendCount);
                        }
                    }

                    @Override
                    public void onSucceed(Context context, ProductList productList) {
                        handleProductList(context, productList);
                    }
                });
            }
        });
    }

    private static Observable<List<ProductMsgEntity>> fetchTopProducts() {
        return Observable.create(new ObservableOnSubscribe<List<ProductMsgEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProductMsgEntity>> emitter) throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("lableName", "今日推荐");
                params.put("phoneNum", UserSession.UserInfo.phoneNum);
                params.put("pageIndex", "1");
                // Same label query as fetchProducts but only the first four items, with a
                // different fourFlag; the result feeds module 61.
                params.put("pageSize", "4");
                params.put("fourFlag", "1");
                params.put("accountId", UserSession.UserInfo.accountId);
                ApiRequests2.queryProductsByLabel(AppApplication.getInstance(), params, new EmitterCallback<List<ProductMsgEntity>>(emitter) {
                });
            }
        });
    }

    private static Observable<List<RollEntity>> fetchRolls() {
        return Observable.create(new ObservableOnSubscribe<List<RollEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RollEntity>> emitter) throws Exception {
                ApiRequests2.getRollMessages(AppApplication.getInstance(), "2", new EmitterCallback<List<RollEntity>>(emitter) {
                });
            }
        });
    }

    private static Observable<HomeCountDownBean> fetchCountDown() {
        return Observable.create(new ObservableOnSubscribe<HomeCountDownBean>() {
            @Override
            public void subscribe(ObservableEmitter<HomeCountDownBean> emitter) throws Exception {
                ApiRequests2.getCountDown(AppApplication.getInstance(), new EmitterCallback<HomeCountDownBean>(emitter) {
                });
            }
        });
    }

    private static Observable<HomeLoanEntity> fetchLoan() {
        return Observable.create(new ObservableOnSubscribe<HomeLoanEntity>() {
            @Override
            public void subscribe(ObservableEmitter<HomeLoanEntity> emitter) throws Exception {
                // Timestamp in whole seconds since the epoch.
                ApiRequests2.getHomeTopWoolen(AppApplication.getInstance(), String.valueOf(System.currentTimeMillis() / 1000), new EmitterCallback<HomeLoanEntity>(emitter) {
                });
            }
        });
    }
}
