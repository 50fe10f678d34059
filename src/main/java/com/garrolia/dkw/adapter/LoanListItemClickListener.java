/*
 * Handles taps on product rows of BaseQuickAdapter lists. After a login check, it records
 * analytics, opens the loan detail screen and reports the click to the server. listType selects
 * the analytics labels. For type 1, it also removes the product from the list once the browse
 * record succeeds.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.ClickTracker;

public class LoanListItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 1 selects the first label and the B suffix; any other value selects the second label and C.
     */
    private int listType;

    public LoanListItemClickListener(int listType) {
        this.listType = listType;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        if (!AppUtils.isLoggedIn()) {
            DialogHelper.navigateToLogin(view.getContext(), null);
            return;
        }
        // Rows whose item is not a ProductMsgEntity are ignored after the login check.
        Object item = adapter.getItem(position);
        if (item instanceof ProductMsgEntity) {
            final ProductMsgEntity dataBean = (ProductMsgEntity) item;
            String eventType = listType == 1?"管家首页竖排列表":"贷款大全列表";
            // One-based position plus a list letter. For example, the third row (position 2) gives
            // 3B in type 1 and 3C in other types.
            String positionCode = (position + 1) + (listType == 1 ? "B" : "C");
            SensorsEventTracker.trackCustH5Click(dataBean.productName, eventType, positionCode);
            ClickTracker.trackProductClick(view.getContext(), dataBean.productId, dataBean.productName);
            LoanDetailActivity.start(view.getContext(), dataBean.productId,
                    0, dataBean.productName, dataBean.productImg, dataBean.productUrl, "", "from_mainlists");
            ApiRequests2.clickProduct(view.getContext(), dataBean.productId);
            if (listType == 1) {
                // Only in list type 1 is the browsed product removed, after the server confirms;
                // its current position is looked up again at that point.
                ApiRequests2.recordBrowse(view.getContext(), dataBean.productId, new DefaultCallback<Object>() {
                    @Override
                    public void onSucceed(Context context, Object data) {
                        int current = adapter.getData().indexOf(dataBean);
                        if (current >= 0) {
                            adapter.remove(current);
                        }
                    }
                });
            }
            // Builds a tracker entity for a fixed page URI, tags it with area "2" and the product
            // id, then sends it.
            TrackerEntity trackerEntity = TrackerUtil.createEntity(view.getContext(),"xulu://index.recommend.guanjia.com");
            trackerEntity.areaId = "2";
            trackerEntity.pageId = dataBean.productId;
            TrackerUtil.send(view.getContext(), trackerEntity);
        }
    }
}
