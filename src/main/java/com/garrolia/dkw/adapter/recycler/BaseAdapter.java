/*
 * Base single-layout RecyclerView adapter. Subclasses implement convertItem to fill a row, while
 * the base inflates every row from one layout id, binds the item at each position and forwards row
 * clicks to an optional listener.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    private int layoutId;
    protected Context context;
    protected List<T> data;
    protected OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, List<T> mData, int layoutId) {
        this.context = context;
        this.data = mData;
        this.layoutId = layoutId;
    }

    /**
     * Called on each bind with the item at that position; subclasses set the row's views here.
     */
    public abstract void convertItem(ViewHolder holder, T item, int position);

    /**
     * Every viewType gets the same layout; override this to vary it.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(context, layoutId, parent);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {

        final T item = data.get(position);
        convertItem(holder, item, position);

        final View rootView = holder.itemView;
        if (rootView == null) {
            return;
        }
        // The listener field is read at click time, so it may be set after rows are bound; the
        // position passed is the one from this bind.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(rootView, item, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    @Override
    public int getItemCount() {
        // data must be non-null, and the list is kept as given, so changes to it need a notify
        // call before they appear.
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast to this package's ViewHolder, which createHolder returns.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
