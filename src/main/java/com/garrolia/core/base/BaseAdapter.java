/*
 * Extends the quick adapter with partial rebinding and paging state. Payload binds go to
 * convertItem, while setNewData resets the page count to one and records the batch size that later
 * addData calls use to drop repeated items.
 */
package com.garrolia.core.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.core.util.CollectionUtils;

import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类
 */

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, ViewHolder> {
    private int loadedPages;//加载的页数
    private int lastBatchSize;//上一次数据的数量
    private boolean dedupEnabled = true;//是否要去重

    public BaseAdapter() {
        super(0);
    }

    public BaseAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise the position is shifted by the
        // header count so it indexes the data list.
        if (CollectionUtils.isNullOrEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            //有负载时只更新变化的部分
            convertItem(holder, getItem(position - getHeaderLayoutCount()), payloads);
        }
    }

    /**
     * 绑定数据（只绑定变化的数据），默认空实现
     *
     * @param holder   承载视图的holder
     * @param item     当前项
     * @param payloads 负载
     */
    protected void convertItem(ViewHolder holder, T item, List<Object> payloads) {

    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        try {
            // The compared window is the last lastBatchSize items, a value only setNewData sets;
            // with 25 items and a batch of 10 it compares against items 15 to 24. Any exception
            // leaves newData unfiltered before it is added.
            if (dedupEnabled) {//去重
                //去掉新数据中与上一次数据重复的项
                int pos = CollectionUtils.sizeOf(getData());
                newData.removeAll(getData().subList(pos - lastBatchSize, pos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.addData(newData);
        loadedPages++;
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        boolean loadMorable = isLoadMoreEnable();//记录设置数据前是否开启了加载更多
        super.setNewData(data);
        if (!loadMorable) {
            setEnableLoadMore(false);
        }
        loadedPages = 1;//重置起始页
        int pageSize = CollectionUtils.sizeOf(data);
        lastBatchSize = pageSize;
        // The preload threshold is 70% of the new list, truncated: 15 items gives 10.
        setPreLoadNumber((int) (CollectionUtils.sizeOf(data) * 0.7f));
    }

}
