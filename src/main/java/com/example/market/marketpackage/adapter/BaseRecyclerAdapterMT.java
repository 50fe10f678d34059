/*
 * A generic RecyclerView adapter that places optional header and footer views before and after a
 * list of data items of type T. Positions run headers first, then dataList, then footers.
 * getItemViewType gives each header and footer its own map key as its view type and gives data
 * rows 0. onCreateViewHolder uses that key either to wrap the stored view or to ask the subclass
 * for a holder. onBindViewHolder skips headers and footers, sets currentItem and calls
 * bindItemView with the index into dataList. Grid and staggered layouts make headers and footers
 * span the full width.
 */
package com.example.market.marketpackage.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapterMT<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onBindViewHolder just before bindItemView, so subclasses should read it only inside
     * that call.
     */
    protected T currentItem;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 控件类型
     */
    private static final int TYPE_HEADER = 10000;

    /* ===================================================================================
     * Field Module
     * =================================================================================== */
    protected List<T> dataList = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    protected Context context;
    protected LayoutInflater inflater;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * Keyed by view type, with the header views as values; footerViews below uses the same scheme.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public BaseRecyclerAdapterMT() {

    }

    public void addHeaderView(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The key is the header count before insertion plus 10000, and the notified position is
        // the new header's index. Example: with one header already present, the next one is stored
        // under key 10001 and reported at position 1.
        headerViews.put(headerViews.size() + TYPE_HEADER, view);
        notifyItemInserted(headerViews.size() - 1);
    }

    /**
     * Appends the entries and then redraws every row.
     */
    public void addDataList(List<T> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /* ===================================================================================
     * Method Module
     * =================================================================================== */

    /**
     * 初始化控件
     * <p>
     * 通过RecyclerView 的 onCreateViewHolder
     *
     * @param parent   RecyclerView
     * @param viewType itemView的类型
     * @return VH
     * @use {@link #onCreateViewHolder(ViewGroup, int)}
     */
    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取数据集合
     *
     * @return List
     */
    public List<T> getData() {
        return dataList;
    }

    /**
     * 获取数据
     *
     * @return int
     */
    private int getDataCount() {
        return dataList.size();
    }

    /**
     * 获取header的count
     *
     * @return int
     */
    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * 获取footer的count
     *
     * @return int
     */
    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * 判断position的位置是否为header
     *
     * @param position int
     * @return bool
     */
    private boolean isHeaderPosition(int position) {
        // Example with 2 headers and 3 data items: positions 0–1 are headers, 2–4 are data, and
        // position 5 onward are footers.
        return position < getHeaderCount();
    }

    /**
     * 判断position的位置是否是footer
     *
     * @param position int
     * @return bool
     */
    private boolean isFooterPosition(int position) {
        return position >= getDataCount() + getHeaderCount();
    }

    /**
     * The number of items in the data set held by the adapter.
     *
     * @return The number of items in the data set held by the adapter.
     */
    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    /**
     * Gets the view type of the ItemView
     *
     * @param position int
     */
    @Override
    public int getItemViewType(int position) {
        // header<=>position<=>footer
        if (isHeaderPosition(position)) {
            // keyAt returns keys in ascending order, which matches the order headers were added,
            // because each new key is one higher than the last.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Converts the adapter position into an index among the footers.
            position = position - getDataCount() - getHeaderCount();
            return footerViews.keyAt(position);
        }
        // All data rows share view type 0, which is what createItemViewHolder receives.
        return 0;
    }

    /**
     * 跟Recyclerview 建立联系
     *
     * @param recyclerView RecyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // Headers and footers take every column of the grid, and data items take one column
            // each.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (headerViews.get(viewType) != null
                            || footerViews.get(viewType) != null) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * 用于更新ItemView 避免局部 在Adapter中 Holder.xx 中 更新 而不是notifyDataSetChanage
     *
     * @param baseHolder  RecyclerView
     * @param position itemView 的位置
     */

    public abstract void bindItemView(VH baseHolder, int position);
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {

        // Header and footer views are shown as they are, without binding.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        // 添加item监听事件
        if (itemClickListener != null) {
            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, minus the headers, so it
                    // is still correct after items move without a rebind.
                    int position = baseHolder.getLayoutPosition() - headerViews.size();
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
        // 添加item长按监听事件
        if (itemLongClickListener != null) {
            baseHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = baseHolder.getLayoutPosition() - headerViews.size();
                    itemLongClickListener.onItemLongClick(v, baseHolder, position);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
         // loc is the index into dataList. Example: with 1 header, adapter position 3 binds
         // dataList entry 2.
         int loc = position - headerViews.size();;
        currentItem = dataList.get(loc);
        // The unchecked cast holds because data rows get their holder from createItemViewHolder,
        // which returns VH.
        bindItemView((VH) baseHolder, loc);
    }

    /**
     * 初始化ViewHolder
     *
     * @param parent   RecyclerView
     * @param viewType itemView的类型
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every call; subclasses inflate their rows with the inflater set here.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);

        // Header keys are checked first, then footer keys; any other view type is treated as a
        // data row.
        if (headerViews.get(viewType) != null) {
            return new FooterViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new HeaderViewHolder(footerViews.get(viewType));
        } else {
            VH holder = createItemViewHolder(parent, viewType);
            return holder;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Only StaggeredGridLayoutManager layout params support full span, so other layout
            // managers skip this step.
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }


    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
