/*
 * Shows the recommended-products row in one of two layouts, chosen by config value 61. Type 9
 * fills a fixed strip of four slots; other types fill a two-column grid. The change button in
 * either layout raises the shared pageIndex and requests four products for that page. The results
 * are written into every ProductPageData in the parent adapter, and the list is refreshed. An
 * empty result or an error past page 1 resets to page 1 and reloads, so paging wraps around.
 * Tapping a product checks login, tracks the click and opens its detail page.
 */
package com.garrolia.dkw.adapter.home;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.core.base.BaseAdapter;
import com.garrolia.core.base.MultiTypeDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.views.recyclerviewviews.GridSpacingItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePlatformAdapter extends MultiTypeDelegate<ProductPageData> {
    /**
     * This page number is held by the delegate, so all rows it binds share one paging position.
     */
    private int pageIndex = 1;

    /**
     * Logged-out users go to login with no tracking. Otherwise the click is reported and the
     * detail page opens, followed by a tracker entry with areaId 2.
     */
    private void openProduct(Context context, int position, ProductMsgEntity entity) {
        if (!AppUtils.isLoggedIn()) {
            DialogHelper.navigateToLogin(context, null);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The label is the one-based slot plus "A", so position 0 gives "1A".
        builder.append(position + 1 + "A");
        SensorsEventTracker.trackCustH5Click(entity.productName, "管家首页横排列表", builder.toString());
        ClickTracker.onProductClick(context, entity.productId, entity.productName);
        LoanDetailActivity.start(context, entity.productId, 0, entity.productName, entity.productImg, entity.productUrl, "", "");

        TrackerEntity trackerEntity = TrackerUtil.buildEntity(context, "xulu://index.recommend.guanjia.com");
        trackerEntity.areaId = "2";
        trackerEntity.pageId = entity.productId;
        TrackerUtil.track(context, trackerEntity);
    }

    private void loadRecommendProducts(final Context context, final BaseAdapter adapter) {
        Map<String, String> params = new HashMap<>();
        params.put("lableName", "今日推荐");
        params.put("phoneNum", UserSession.UserInfo.phoneNum);
        params.put("pageIndex", String.valueOf(pageIndex));
        // Four products are requested per page, matching the four slots in the type 9 strip.
        params.put("pageSize", "4");
        params.put("fourFlag", "1");
        params.put("accountId", UserSession.UserInfo.accountId);

        ApiRequests2.queryProductsByLabel(context, params, new ResponseCallback<List<ProductMsgEntity>>() {
            public void applyProducts(Context context, List<ProductMsgEntity> products) {
                // Every ProductPageData found in the adapter data gets the same list, and the
                // adapter is notified after each one.
                if (products != null && products.size() > 0) {
                    for (Object obj : adapter.getData()) {
                        if (obj instanceof ProductPageData) {
                            ((ProductPageData) obj).products = products;
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (pageIndex > 1) {
                    // 翻到末页后从第一页重新加载
                    pageIndex = 1;
                    // For example, if page 3 comes back empty, pageIndex becomes 1 and page 1 is
                    // fetched. An empty page 1 stops here, so there is no endless loop.
                    loadRecommendProducts(context, adapter);
                }
            }

            @Override
            public void onError(Context context, String msg) {
                // Errors follow the same rule: only a page past 1 falls back to page 1.
                if (pageIndex > 1) {
                    pageIndex = 1;
                    loadRecommendProducts(context, adapter);
                }
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onSucceed(Context context, List<ProductMsgEntity> result) {
                // The success result goes through applyProducts, which does the empty check and
                // the page reset.
                applyProducts(context, (List) result);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == 9 ? R.layout.home_item_platform : R.layout.home_recycler_item_platform_styles2;
    }

    @Override
    public int getItemType(ProductPageData data) {
        return AppApplication.getInstance().getConfigValue(61);
    }

    @Override
    public void bind(ViewHolder holder, ProductPageData data) {
        final Context context = holder.itemView.getContext();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is incremented before loading, so the first tap asks for page 2.
                pageIndex++;
                loadRecommendProducts(context, holder.getAdapter());
            }
        };
        // The layout is chosen by reading config value 61 again at bind time.
        if (getItemType(data) == 9) {
            LinearLayout platformLayout = holder.getView(R.id.ll_platform);

            holder.getView(R.id.tv_change).setOnClickListener(clickListener);

            // The strip is built only once per view. It holds a weighted spacer, then four pairs
            // of item and spacer, so item i sits at child index 2i+1.
            if (platformLayout.getChildCount() <= 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1);
                params.weight = 1;

                TextView spaceView = new TextView(context);
                spaceView.setLayoutParams(params);
                platformLayout.addView(spaceView);

                for (int i = 0; i < 4; i++) {
                    View firstView = View.inflate(context, R.layout.item_platform, null);
                    platformLayout.addView(firstView);
                    spaceView = new TextView(context);
                    spaceView.setLayoutParams(params);
                    platformLayout.addView(spaceView);
                }
            }

            for (int i = 0; i < 4; i++) {
                // For example, slot 2 is child 5. The list is checked first so that fewer than
                // four products do not index past its end.
                View childView = platformLayout.getChildAt(i * 2 + 1);
                if (data.products.size() - 1 >= i) {
                    final ProductMsgEntity entity = data.products.get(i);
                    ImageView ivLogo = (ImageView) childView.findViewById(R.id.iv_logo);
                    TextView tvName = (TextView) childView.findViewById(R.id.tv_name);
                    if (entity != null) {
                        childView.setVisibility(View.VISIBLE);
                        ImageLoader.loadResizedImage(entity.productImg, ivLogo, 0);
                        TextViewUtils.setText(tvName, entity.productName);
                        final int index = i;
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProduct(context, index, entity);
                            }
                        });
                        continue;
                    }
                }
                // A slot with no product, or with a null entry, is hidden but still keeps its
                // space.
                childView.setVisibility(View.INVISIBLE);
            }
        } else {
            RecyclerView recyclerView = holder.getView(R.id.home_rv_platform_list);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // The spacing decoration is added only when none exists, so rebinds do not stack 11 dp
            // gaps.
            if (recyclerView.getItemDecorationCount() <= 0) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(11), false));
            }

            // A new grid adapter is built on each bind over data.products. convert casts each row
            // to ViewHolder and ProductMsgEntity before filling it.
            BaseAdapter<ProductMsgEntity> productAdapter = new BaseAdapter(R.layout.home_recycler_item_platform_grid, data.products) {
                protected void convertProduct(ViewHolder helper, ProductMsgEntity item) {
                    helper.setText(R.id.home_tv_platform_grid_name, item.productName)
                            .setText(R.id.home_rtv_platform_grid_desc, item.recommendReason)
                            .setText(R.id.home_tv_platform_grid_max, item.loanRangeMax);


                    // The font is loaded from assets for every grid item that is bound.
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINPro-Medium.otf");
                    TextView tv = helper.getView(R.id.home_tv_platform_grid_max);
                    tv.setTypeface(typeface);

                    ImageView logoView = helper.getView(R.id.home_iv_platform_grid_logo);
                    ImageLoader.loadDefaultImage(item.productImg, logoView);
                }

                @Override
                protected void convert(BaseViewHolder h, Object item) {
                    convertProduct((ViewHolder) h, (ProductMsgEntity) item);
                }
            };
            productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The grid position becomes the tracking slot, so tracking uses the same
                    // one-based label as the strip.
                    ProductMsgEntity entity = (ProductMsgEntity) adapter.getItem(position);
                    openProduct(context, position, entity);
                }
            });
            recyclerView.setAdapter(productAdapter);

            // The grid's "another group" button shares the paging listener with the strip's change
            // button.
            holder.getView(R.id.home_tv_another_group).setOnClickListener(clickListener);
        }
    }

    @Override
    public int[] getTypes() {
        // The types declared here are 9 and 10. getLayoutId gives the strip layout only to 9.
        return new int[]{9, 10};
    }
}
