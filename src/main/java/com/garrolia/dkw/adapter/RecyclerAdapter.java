/*
 * Backs a RecyclerView with header rows, then data rows, then footer rows. getItemViewType turns
 * each position into a view type. onCreateViewHolder passes that type to createHolder, which picks
 * the layout for it. onBindViewHolder passes to bindHolder, which binds data rows through bindItem
 * and onBindItem and wires their clicks, and hands header and footer rows to bindExtra. Subclasses
 * supply the data-row layout through getContentCount and fill rows by overriding these hooks.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter {
    protected List<T> data;
    protected Context context;
    /**
     * Every holder's pre-draw pass overwrites this value, so it holds the measured height of
     * whichever row drew last. It stays 0 until a row has drawn.
     */
    private int itemHeight;//每个Item的高度
    /**
     * Layout ids for header rows, indexed by header position. A null list counts as zero headers,
     * and footerList below works the same way.
     */
    private LinkedList<Integer> headerList;
    private LinkedList<Integer> footerList;
    /**
     * Its return value is inflated as the layout for data rows, which have view type 1.
     */
    public abstract int getContentCount();

    private int getDataCount() {
        return (null == data) ? 0 : data.size();
    }

    private int getFooterCount() {
        return (null == footerList) ? 0 : footerList.size();
    }

    private int getHeaderCount() {
        return (null == headerList) ? 0 : headerList.size();
    }

    private LayoutInflater inflater;

    public RecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public RecyclerAdapter(Context context, List<T> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Reverses the encoding in getItemViewType. Type 1 is a data row, a negative type is a header
     * whose index is type + 100, and any other type is a footer whose index is type - 100. For
     * example, -99 maps to header index 1 and 100 maps to footer index 0.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == 1)
            layoutId = getContentCount();
        else if (viewType < 0)
            layoutId = headerList.get(viewType + 100);
        else
            layoutId = footerList.get(viewType - 100);
        final ViewHolder holder = new ViewHolder(inflater.inflate(layoutId, parent, false), viewType);
        // Returning true lets each draw proceed. The listener stays registered, so every redraw of
        // this row refreshes itemHeight.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemHeight = holder.itemView.getMeasuredHeight();
                return true;
            }
        });
        return holder;
    }

    public T getItem(int position) {
        // Subtracts the header rows to reach the data index. With 2 headers, adapter position 2
        // maps to data index 0.
        return data.get(position - getHeaderCount());
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        if (holder.getViewType() == 1) {
            final T t = getItem(position);
            bindItem(holder, t, position);
            // The listener captures the item and position from this bind. A recycled row gets a
            // fresh listener on its next bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The external listener runs first and is skipped when unset. The onItemClick
                    // hook always runs afterwards.
                    if (null != itemClickListener) {
                        itemClickListener.onItemClicked(t, position);
                    }
                    onItemClick(t);
                }
            });
        } else {
            bindExtra(holder, position);
        }
    }

    public void onBindItem(ViewHolder holder, T item) {
    }

    public void bindItem(ViewHolder holder, T item, int position) {
        onBindItem(holder, item);
    }

    protected void onItemClick(T item) {

    }

    public void setData(List<T> newData) {
        // Copies the incoming list before clearing, so passing the adapter's own list does not
        // empty it. A null argument leaves an empty list.
        List<T> source = (newData == null) ? null : new ArrayList<T>(newData);
        if (data == null) {
            data = new ArrayList<T>();
        } else {
            data.clear();
        }
        if (source != null) {
            data.addAll(source);
        }
        notifyDataSetChanged();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void bindExtra(ViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return getDataCount() + getFooterCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {

        int vType;
        int header = getHeaderCount();
        int footer = getFooterCount();
        int content = getDataCount();
        // With 2 headers, 5 data items and 1 footer, positions 0 and 1 give -100 and -99,
        // positions 2 to 6 give 1, and position 7 gives 7 - 2 - 5 + 100 = 100.
        if (header > 0 && position < getHeaderCount()) {
            vType = position - 100;
        } else if (footer > 0 && position >= (header + content)) {
            vType = position - header - content + 100;
        } else {
            vType = 1;
        }
        return vType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Receives the item as Object, so listeners must cast it back to the adapter's element type.
     */
    public interface ItemClickListener {
        void onItemClicked(Object item, int position);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
