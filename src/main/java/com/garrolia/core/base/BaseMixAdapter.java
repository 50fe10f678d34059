/*
 * List adapter for mixed item types: each item is bound by the delegate whose declared type is
 * the item's class (or a superclass of it). A plain delegate's view type is its layout id; a
 * multi-type delegate picks the type per item and maps it to a layout.
 */
package com.garrolia.core.base;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器，条目交给注册的委托绑定
 */
@SuppressWarnings("unchecked")
public class BaseMixAdapter<T> extends BaseAdapter<T> {
    private final List<ItemDelegate> delegates = new ArrayList<>();
    private final SparseArray<ItemDelegate> typeDelegates = new SparseArray<>();

    public void addDelegate(ItemDelegate delegate) {
        delegates.add(delegate);
    }

    private ItemDelegate delegateOf(Object item) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            for (ItemDelegate delegate : delegates) {
                if (delegate.getTypeHashCode() == c.hashCode()) {
                    return delegate;
                }
            }
        }
        throw new IllegalStateException("no delegate for " + item.getClass().getName());
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = getData().get(position);
        ItemDelegate delegate = delegateOf(item);
        int type = delegate instanceof MultiTypeDelegate
                ? ((MultiTypeDelegate) delegate).getItemType(item) : delegate.getViewType();
        typeDelegates.put(type, delegate);
        return type;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemDelegate delegate = typeDelegates.get(viewType);
        int layout = delegate instanceof MultiTypeDelegate
                ? ((MultiTypeDelegate) delegate).getLayoutId(viewType) : viewType;
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, T item) {
        delegateOf(item).bind(holder, item);
    }

    @Override
    protected void convertItem(ViewHolder holder, T item, List<Object> payloads) {
        delegateOf(item).bindWithPayloads(holder, item, payloads);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ItemDelegate delegate = typeDelegates.get(holder.getItemViewType());
        if (delegate != null) {
            delegate.onAttached(holder);
        }
    }
}
