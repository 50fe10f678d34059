/*
 * Grid layout manager for the grouped adapter, in which product rows share a row by span while
 * headers and footers take the full width. Every constructor installs the span lookup through the
 * superclass setter, because this class's own setter ignores its argument.
 */
package com.garrolia.dkw.widget.stickyheaderlist;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.duofan.hbg.R;

public class GroupedGridLayoutManager extends GridLayoutManager {
    private GroupedRecyclerViewAdapter adapter;

    public GroupedGridLayoutManager(Context context, int spanCount, int orientation,
                                    boolean reverseLayout, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount, orientation, reverseLayout);
        this.adapter = adapter;
        initSpanSizeLookup();
    }

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        this.adapter = adapter;
        initSpanSizeLookup();
    }

    public GroupedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes, GroupedRecyclerViewAdapter adapter) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.adapter = adapter;
        initSpanSizeLookup();
    }

    private void initSpanSizeLookup(){
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = getSpanCount();
                // Child positions use getChildSpanSize, which is one by default. Headers, footers,
                // and every position when the adapter is null take all spans. With a span count of
                // 3, three children fill a row and each header sits alone on its row.
                if(adapter != null && adapter.getPositionType(position) == R.integer.type_child){
                    int groupPosition = adapter.getGroupPositionForPosition(position);
                    int childPosition = adapter.getChildPositionForPosition(groupPosition, position);
                    return getChildSpanSize(groupPosition, childPosition);
                }
                return spanCount;
            }
        });
    }

    // The span size lookup is fixed by this layout manager.
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) { }

    /**
     * Subclasses can override this to widen a child; returning 1 gives each child one column.
     */
    public int getChildSpanSize(int groupPosition, int childPosition) {
        return 1;
    }
}
