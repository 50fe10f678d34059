package com.garrolia.dkw.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.example.market.marketpackage.adapter.BaseRecyclerAdapterMT;

import java.util.List;

/**
 * BaseRecyclerAdapterMT (headers, then items) for adapters that override either
 * createItemViewHolder/bindItem or createHolder/bindHolder.
 */
public abstract class BaseRecyclerAdapter extends BaseRecyclerAdapterMT<RecyclerView.ViewHolder, Object> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("override createItemViewHolder or createHolder");
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public List getItems() {
        return getData();
    }

    public void addItems(List items) {
        addDataList(items);
    }

    public void clearItems() {
        clearData();
    }
}
