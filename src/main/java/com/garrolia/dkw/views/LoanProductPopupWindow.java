/*
 * Shows a full-width drop-down popup with a one-column list of product tags over a partly
 * transparent mask. The constructor inflates the layout, gives the list its adapter and a layout
 * manager that measures it, then binds clicks. Tapping the mask closes the popup. Tapping a tag
 * marks it selected in the adapter, passes it to the selection listener, records an analytics
 * click and closes the popup. The list height comes from the adapter's fixed row height, and on
 * API 24 and later the popup height is stretched to fill the space below the anchor.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.listener.ProductSelectListener;
import com.garrolia.dkw.adapter.LoanProductDialogAdapter;
import com.garrolia.dkw.adapter.RecyclerAdapter;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

public class LoanProductPopupWindow extends PopupWindow {

    private Context context;
    private View maskView;
    private RecyclerView recyclerView;
    /**
     * The adapter starts with no data; onMeasure below reads its item count and row height to size
     * the list.
     */
    private LoanProductDialogAdapter adapter;
    private ProductSelectListener selectListener;

    public LoanProductPopupWindow(Context context) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.pop_loan_product, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        maskView = contentView.findViewById(R.id.view);
        // An alpha of 100 out of 255 makes the mask background partly transparent, so what lies
        // behind the popup stays partly visible.
        maskView.getBackground().setAlpha(100);
        // A span count of 1 puts one tag on each row; the custom manager sizes the list to the
        // total height of all its rows.
        recyclerView.setLayoutManager(new PhotoLayoutManage(context, 1));
        adapter = new LoanProductDialogAdapter(context, null);
        recyclerView.setAdapter(adapter);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent drawable keeps the inflated layout's own appearance while still giving
        // the popup a background.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(contentView);
        setOutsideTouchable(true);

        bindListeners();
    }

    private void bindListeners() {
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        adapter.setItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Object item, int position) {
                // Selection, the callback and tracking run only when a listener is present; the
                // popup closes in every case.
                if (selectListener != null) {
                    PopLabelBean.ProductTagBean productTagBean = (PopLabelBean.ProductTagBean) item;
                    adapter.setSelectedCode(true, productTagBean.labelCode);
                    selectListener.onProductSelected(productTagBean);
                    Analytics.ClickTracker.trackClick(context, productTagBean.labelName);
                }
                dismissPopup();
            }
        });
    }

    public void dismissPopup() {
        this.dismiss();
    }

    @Override
    public void showAsDropDown(View parent) {
        //兼容7.0
        if (Build.VERSION.SDK_INT >= 24) {
            // Here a WRAP_CONTENT popup gets an explicit height: the screen height minus the
            // anchor's visible bottom edge. For example, 1920 − 300 = 1620 px, so the popup covers
            // exactly the area below the anchor.
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(parent);
    }

    public class PhotoLayoutManage extends GridLayoutManager {

        public PhotoLayoutManage(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onMeasure(android.support.v7.widget.RecyclerView.Recycler recycler,
                android.support.v7.widget.RecyclerView.State state, int widthSpec, int heightSpec) {
            try {
                // Fixed-height measuring is used only when the adapter reports a positive row
                // height; otherwise, and on any exception, the default measurement runs.
                if (adapter != null && adapter.getItemHeight() > 0) {
                    int width = View.MeasureSpec.getSize(widthSpec);
                    // Rows are the item count divided by the span count, rounded up. For example,
                    // 7 items over 3 spans gives 2 + 1 = 3 rows, so with a 120 px row the height
                    // is 360 px. The width is taken from the spec unchanged.
                    int count = (adapter.getItemCount() / getSpanCount());
                    if (adapter.getItemCount() % getSpanCount() > 0) {
                        count++;
                    }
                    int height = adapter.getItemHeight() * count;
                    setMeasuredDimension(width, height);
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            } catch (Exception e) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }


    }

}
