package com.garrolia.dkw.widget.stickyheaderlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duofan.hbg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens groups into list rows: each group gives an optional header, its children and an
 * optional footer. Subclasses describe the groups; this class maps adapter positions to group
 * and child positions and keeps the last known group sizes so it can announce inserted or removed
 * children.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = R.integer.type_child;

    protected Context mContext;
    private final List<int[]> structures = new ArrayList<>();
    private boolean structureChanged = true;
    private OnHeaderClickListener onHeaderClickListener;
    private OnChildClickListener onChildClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                structureChanged = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int groupPosition);

    public abstract int getFooterLayout(int groupPosition);

    public abstract int getChildLayout(int groupPosition);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    /** Group structure: {header (0/1), children, footer (0/1)}. */
    private int[] readStructure(int groupPosition) {
        return new int[]{hasHeader(groupPosition) ? 1 : 0, getChildrenCount(groupPosition), hasFooter(groupPosition) ? 1 : 0};
    }

    private List<int[]> structures() {
        if (structureChanged) {
            structures.clear();
            for (int i = 0; i < getGroupCount(); i++) {
                structures.add(readStructure(i));
            }
            structureChanged = false;
        }
        return structures;
    }

    private static int size(int[] s) {
        return s[0] + s[1] + s[2];
    }

    private int groupStart(int groupPosition) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += size(structures().get(i));
        }
        return start;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int[] s : structures()) {
            count += size(s);
        }
        return count;
    }

    public int getGroupPositionForPosition(int position) {
        int end = 0;
        List<int[]> list = structures();
        for (int i = 0; i < list.size(); i++) {
            end += size(list.get(i));
            if (position < end) {
                return i;
            }
        }
        return -1;
    }

    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= structures().size()) {
            return -1;
        }
        int[] s = structures().get(groupPosition);
        int child = position - groupStart(groupPosition) - s[0];
        return child >= 0 && child < s[1] ? child : -1;
    }

    public int getPositionType(int position) {
        int group = getGroupPositionForPosition(position);
        if (group < 0) {
            return -1;
        }
        int[] s = structures().get(group);
        int offset = position - groupStart(group);
        if (s[0] == 1 && offset == 0) {
            return TYPE_HEADER;
        }
        if (s[2] == 1 && offset == size(s) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        int group = getGroupPositionForPosition(position);
        int type = getPositionType(position);
        if (type == TYPE_HEADER) {
            return getHeaderLayout(group);
        }
        return type == TYPE_FOOTER ? getFooterLayout(group) : getChildLayout(group);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        int type = getPositionType(position);
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int group = getGroupPositionForPosition(holder.getLayoutPosition());
                    if (onHeaderClickListener != null && group >= 0) {
                        onHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                    }
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    int group = getGroupPositionForPosition(position);
                    int child = getChildPositionForPosition(group, position);
                    if (onChildClickListener != null && child >= 0) {
                        onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group, child);
                    }
                }
            });
            onBindChildViewHolder(holder, group, getChildPositionForPosition(group, position));
        }
    }

    public void notifyDataChanged() {
        structureChanged = true;
        notifyDataSetChanged();
    }

    public void notifyGroupChanged(int groupPosition) {
        int[] s = structures().get(groupPosition);
        notifyItemRangeChanged(groupStart(groupPosition), size(s));
    }

    public void notifyChildrenInserted(int groupPosition) {
        int[] s = structures().get(groupPosition);
        int old = s[1];
        s[1] = getChildrenCount(groupPosition);
        if (s[1] > old) {
            notifyItemRangeInserted(groupStart(groupPosition) + s[0] + old, s[1] - old);
        }
    }

    public void notifyChildrenRemoved(int groupPosition) {
        int[] s = structures().get(groupPosition);
        int old = s[1];
        s[1] = getChildrenCount(groupPosition);
        if (old > s[1]) {
            notifyItemRangeRemoved(groupStart(groupPosition) + s[0] + s[1], old - s[1]);
        }
    }
}
