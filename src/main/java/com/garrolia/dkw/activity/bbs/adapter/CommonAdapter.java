/*
 * Base RecyclerView adapter for a single item layout. Subclasses fill each row in convert, while
 * the base creates holders, wires click and long-click listeners and manages the backing list.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindViewHolder, and
 * bindViewHolder calls bindItemListeners before convert.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter {
    /**
     * Parent from the first createHolder call, passed to the item listeners as the container.
     */
    protected ViewGroup recyclerParent;
    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutId;
    protected List<T> items;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    protected int getHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.obtain(context, null, parent, layoutId, -1);
        if (recyclerParent == null) {
            // Only the first parent is kept; later calls leave it unchanged.
            recyclerParent = parent;
        }
        return holder;
    }

    /**
     * Rows whose view type isViewTypeEnabled rejects get no listeners. The click handler uses the
     * position captured at bind time, while the long-click handler reads the holder's current
     * adapter position when pressed.
     */
    protected void bindItemListeners(int position, final ViewHolder holder) {
        if (!isViewTypeEnabled(getItemViewType(position))) {
            return;
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(recyclerParent, v, items.get
                            (position), position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int position = getHolderPosition(holder);
                    return onItemClickListener.onItemLongClick(recyclerParent, v, items
                            .get(position), position);
                }
                return false;
            }
        });
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.setPosition(position);
        bindItemListeners(position, holder);
        convert(holder, items.get(position), position);
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Copies mData before clearing items, so passing the adapter's own list does not empty it. A
     * null argument clears the list, and if items was null the given list itself is adopted.
     */
    public void setData(List<T> mData) {
        if (items != null) {
            if (mData != null) {
                List<T> temp = new ArrayList<>();
                temp.addAll(mData);
                items.clear();
                items.addAll(temp);
            } else {
                items.clear();
            }
        } else {
            items = mData;
        }
        notifyDataSetChanged();
    }



    /**
     * Hook for subclasses to switch off item listeners per view type; every type is enabled by
     * default.
     */
    protected boolean isViewTypeEnabled(int viewType) {
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
