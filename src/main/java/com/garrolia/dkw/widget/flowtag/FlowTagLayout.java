package com.garrolia.dkw.widget.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.garrolia.dkw.widget.FluidLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow of tag views taken from a ListAdapter. In checked mode 1 one tag can be selected, in mode
 * 2 any number, in mode 0 none; each change reports the selected positions.
 */
public class FlowTagLayout extends FluidLayout {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private TagSelectListener tagSelectListener;
    private final SparseBooleanArray checked = new SparseBooleanArray();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadData();
    }

    public void setTagCheckedMode(int mode) {
        tagCheckedMode = mode;
    }

    public void setOnTagSelectListener(TagSelectListener listener) {
        tagSelectListener = listener;
    }

    private void reloadData() {
        removeAllViews();
        checked.clear();
        int space = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(i, null, this);
            boolean selected = tagCheckedMode != FLOW_TAG_CHECKED_NONE && adapter instanceof FlowTagFilter
                    && ((FlowTagFilter) adapter).isSelectable(i);
            if (selected && tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
                clearSelection();
            }
            setTagChecked(tag, position, selected);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = space;
            lp.bottomMargin = space;
            addView(tag, lp);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(tag, position);
                }
            });
        }
    }

    private void onTagClick(View tag, int position) {
        if (tagCheckedMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        boolean select = !checked.get(position);
        if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE && select) {
            clearSelection();
        }
        setTagChecked(tag, position, select);
        if (tagSelectListener != null) {
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    selected.add(checked.keyAt(i));
                }
            }
            tagSelectListener.onTagSelect(this, selected);
        }
    }

    private void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            setTagChecked(getChildAt(i), i, false);
        }
    }

    private void setTagChecked(View tag, int position, boolean isChecked) {
        checked.put(position, isChecked);
        tag.setSelected(isChecked);
    }
}
