package com.garrolia.dkw.activity.bbs.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.garrolia.dkw.activity.bbs.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws a section title above the first row of each section and keeps the current section's
 * title pinned at the top, pushed up by the next one. Row positions are shifted by the header
 * view count, which the data does not hold.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseIndexPinyinBean> data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int titleHeight;
    private int titleBackgroundColor = 0xFFF5F5F5;
    private int titleTextColor = 0xFF999999;
    private int headerViewCount;
    private final int textLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setData(List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        return this;
    }

    public SuspensionDecoration setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setTitleBackgroundColor(int color) {
        titleBackgroundColor = color;
        return this;
    }

    public SuspensionDecoration setTitleTextSize(int size) {
        paint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    private String tagAt(int position) {
        return data.get(position).getSuspensionTag();
    }

    private boolean startsSection(int position) {
        if (data == null || position < 0 || position >= data.size() || !data.get(position).isShowSuspension()) {
            return false;
        }
        String tag = tagAt(position);
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - headerViewCount;
        outRect.set(0, startsSection(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = lp.getViewLayoutPosition() - headerViewCount;
            if (startsSection(position)) {
                int bottom = child.getTop() - lp.topMargin;
                drawTitle(c, parent, bottom - titleHeight, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || data == null) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int position = first - headerViewCount;
        if (position < 0 || position >= data.size() || !data.get(position).isShowSuspension() || TextUtils.isEmpty(tagAt(position))) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        int top = parent.getPaddingTop();
        if (holder != null && startsSection(position + 1)) {
            View child = holder.itemView;
            int pushed = child.getBottom() - titleHeight;
            if (pushed < top) {
                top = pushed;
            }
        }
        drawTitle(c, parent, top, top + titleHeight, tagAt(position));
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, int bottom, String tag) {
        paint.setColor(titleBackgroundColor);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
        paint.setColor(titleTextColor);
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        c.drawText(tag, parent.getPaddingLeft() + textLeft, top + (bottom - top) / 2f + bounds.height() / 2f, paint);
    }
}
