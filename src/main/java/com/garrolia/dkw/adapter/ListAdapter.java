/*
 * Base class for adapters that bind items of type T into one layout given by getLayoutId. setItems
 * copies the given list into an internal one and notifies. getView gets a holder, binds it through
 * an anonymous BaseViewHolder2 that forwards to bindItem, and returns the holder's view. When an
 * item click listener is set, getView also attaches a click handler that reports the item and its
 * position.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private List<T> items;

    private OnItemClickListener<T> itemClickListener;

    protected Context context;

    public ListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 创建ViewHolder
     */
    private BaseViewHolder2<T> createViewHolder(ViewGroup parent) {
        // Inflated against parent without attaching, so the root's layout params resolve against
        // the list.
        View view = inflater.inflate(getLayoutId(), parent, false);

        // The anonymous holder routes bind back to bindItem, so subclasses only implement
        // getLayoutId and bindItem.
        return new BaseViewHolder2<T>(view) {
            @Override
            public void bind(T data, int position) {
                ListAdapter.this.bindItem(this, data, position);
            }
        };
    }

    public abstract int getLayoutId();

    public abstract void bindItem(BaseViewHolder2<T> holder, T item, int position);

    /**
     * 设置列表数据
     */
    public void setItems(List<T> items) {
        // The internal list is created on the first call and cleared on later ones, so the
        // caller's list object is never kept; null or empty input leaves the adapter empty.
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first setItems the count is 0, so getItem is not reached with a null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseViewHolder2 holder;
        if (convertView == null) {
            holder = createViewHolder(parent);
        } else {
            holder = (BaseViewHolder2) convertView.getTag();
        }
        final T item = getItem(position);
        holder.bind(item, position);

        // Set after bind, so this listener replaces any click listener that bindItem put on the
        // row view.
        if (itemClickListener != null) {
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(item, position);
                }
            });
        }
        return holder.getView();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public static interface OnItemClickListener<R> {
        void onItemClick(R item, int position);
    }
}
