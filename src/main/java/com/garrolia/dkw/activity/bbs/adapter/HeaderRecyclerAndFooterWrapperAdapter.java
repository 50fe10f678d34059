/*
 * Wraps another adapter and places header rows before its items and footer rows after them. Rows
 * are laid out as headers, then inner items shifted by the header count, then footers. Each header
 * and footer has its own view type, so onCreateViewHolder can tell them apart. Headers carry a
 * layout id and a data object that subclasses bind in bindHeader. In grid and staggered layouts,
 * headers and footers are stretched across all spans.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected RecyclerView.Adapter innerAdapter;

    private int getRealItemCount() {
        return innerAdapter != null ? innerAdapter.getItemCount() : 0;
    }

    /**
     * Keyed by view type; each value is a one-entry map from the header's layout id to its data.
     */
    private SparseArrayCompat<SparseArrayCompat> headerViews = new SparseArrayCompat<>();
    /**
     * Keyed by view type; the values are ready-made views.
     */
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public int getHeadersCount() {
        return headerViews.size();
    }

    /**
     * @param position 指定当前 header的位置，如果超过一个header，则从上往下，从0开始定位
     * @param key      用作header的布局资源id
     * @param value    将要放入header的数据
     */
    public void setHeaderAt(int position, int key, Object value) {
        // An existing index is replaced in place and keeps its view-type key; an index past the
        // end appends instead.
        if (headerViews.size() > position) {
            SparseArrayCompat sparseArrayCompat = new SparseArrayCompat();
            sparseArrayCompat.put(key, value);
            headerViews.setValueAt(position, sparseArrayCompat);
        } else {
            addHeader(key, value);
        }
    }

    public void addHeader(int key, Object value) {
        SparseArrayCompat sparseArrayCompat = new SparseArrayCompat();
        sparseArrayCompat.put(key, value);
        // View types start at 1000000 and grow with the count: the first header gets 1000000 and
        // the second 1000001. Keys ascend in insertion order, so keyAt(position) in
        // getItemViewType gives the header for that row.
        headerViews.put(headerViews.size() + 1000000, sparseArrayCompat);
    }

    /**
     * @param position holder位置
     * @param key      用作header的布局资源id
     * @param value    将要放入header的数据
     */
    protected abstract void bindHeader(ViewHolder holder, int position, int key, Object value);

    public boolean isHeaderPosition(int position) {
        return getHeadersCount() > position;
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    public boolean isFooterPosition(int position) {
        // Example: 2 headers and 5 items make rows 0 and 1 headers, rows 2 to 6 inner items 0 to
        // 4, and row 7 onward footers.
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void clearHeaders() {
        headerViews.clear();
    }

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        // Inner rows report the inner adapter's type for the shifted position.
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            final GridLayoutManager.SpanSizeLookup originalLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // Headers and footers are recognised by their view type and take every span;
                    // other rows keep the lookup installed before, or 1 if there was none.
                    if (headerViews.get(viewType) != null) {
                        //如果是header，占满
                        return gridManager.getSpanCount();
                    } else if (footerViews.get(viewType) != null) {
                        //如果是footer占满
                        return gridManager.getSpanCount();
                    }
                    if (originalLookup != null) {
                        return originalLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // The header's map holds one entry, so its first key is the layout id and its value is
            // the data.
            int key = headerViews.get(getItemViewType(position)).keyAt(0);
            bindHeader((ViewHolder) holder, position, key, headerViews.get(getItemViewType(position)).get(key));
            return;
        }

        if (isFooterPosition(position)) {
            // Footer views come complete, so nothing is bound.
            return;
        }

        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (headerViews.get(viewType) != null) {
            // Headers are inflated from the layout id stored as the key of their inner map.
            return ViewHolder.obtain(parent.getContext(), null, parent, headerViews.get(viewType).keyAt(0), -1);
        } else if (footerViews.get(viewType) != null) {
            return new ViewHolder(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);

        // Header and footer status depends on the row index, so the layout position is checked; in
        // staggered grids those rows are set to full span.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

}
