/*
 * Base RecyclerView adapter. Subclasses supply a layout resource and fill each row in onBindItem,
 * while this class keeps the item list, inflates rows into a plain holder and wires an optional
 * click listener. setItems replaces the list and notifies the view. A tap reports the item, the
 * view and the position unless isItemClickDisabled returns true.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {
    protected ArrayList<T> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Called for every bind with the row's position, its root view and its item.
     */
    protected abstract void onBindItem(int pos, View itemView, T t);

    public void setItems(List<T> items) {
        // A null list is ignored: the current items stay and no notification is sent.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Subclasses return true here to skip installing the row click listener.
     */
    protected boolean isItemClickDisabled() {
        return false;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final T t = items.get(position);
        onBindItem(position, holder.itemView, t);
        if (!isItemClickDisabled()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so one set after binding still receives
                    // the tap.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(t, view, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params of the XML root.
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));
    }

    /**
     * Plain holder that only wraps the inflated view; subclasses look up child views in
     * onBindItem.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setmOnItemClickListener(OnItemClickListener itemClickListener) {
        // A null argument is ignored, so once set, the listener cannot be cleared through this
        // method.
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }
}
