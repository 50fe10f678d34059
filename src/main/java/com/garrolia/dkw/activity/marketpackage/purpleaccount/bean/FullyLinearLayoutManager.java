/*
 * Lets a RecyclerView size itself to its content instead of to its parent. For each adapter
 * position, onMeasure asks measureFirstItem to measure a child with unconstrained specs. That
 * method writes the child's width and height, margins included, into the shared mMeasuredDimension
 * array. onMeasure sums these along the scroll axis and takes the cross-axis size from position 0.
 * An exact spec from the parent overrides the computed size on that axis.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "FullyLinearLayoutManager";
    /**
     * Pixels added to every item along the scroll axis and to an exact parent size; set by the
     * two-argument constructor and 2 otherwise.
     */
    private int extraSpace = 2;
    /**
     * Scratch output of measureFirstItem, reused across calls; if a measurement throws, it keeps
     * the previous item's values.
     */
    private int[] mMeasuredDimension = new int[2];


    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int px) {
        super(context);
        extraSpace = px;
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Measures a child using getChildMeasureSpec with this manager's padding subtracted, then adds
     * its margins; extraSpace is added to the height for vertical lists and to the width for
     * horizontal ones.
     */
    private void measureFirstItem(RecyclerView.Recycler recycler, int position,
                                  int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            // 测量指定位置的子项
            View view = recycler.getViewForPosition(position);
            if (null != view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                int widthPadding =
                        getPaddingLeft() + getPaddingRight();
                int heightPadding =
                        getPaddingTop() + getPaddingBottom();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, widthPadding, p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, heightPadding, p.height);
                view.measure(childWidthSpec, childHeightSpec);

                if (getOrientation() == LinearLayoutManager.VERTICAL) {
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin + extraSpace;
                } else {
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin + extraSpace;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                }
                // Returns the measured view to the recycler so the real layout pass can reuse it
                // instead of creating another.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Worked example, vertical with 3 items each 100 px tall, 4 px of vertical margin and
        // extraSpace 2: height becomes 3 × 106 = 318, while width is the first item's width plus
        // its margins.
        for (int i = 0; i < getItemCount(); i++) {
            measureFirstItem(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY changes the result, e.g. a 500 px exact width becomes 502; the empty
        // AT_MOST and UNSPECIFIED cases keep the summed size even when it exceeds the limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize + extraSpace;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize + extraSpace;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }
}
