package com.app.commonlibrary.views.hlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Base of a horizontal list with checkable items, as far as the multi-choice mode uses it.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public ActionMode choiceActionMode;
    public boolean dataChanged;
    protected final SparseBooleanArray checkStates = new SparseBooleanArray();
    protected int syncPosition;

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearChoices() {
        checkStates.clear();
    }

    public int getCheckedItemCount() {
        int count = 0;
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.valueAt(i)) count++;
        }
        return count;
    }

    /** Keeps the first visible position so the next layout after a data change shows the same rows. */
    public void rememberSyncState() {
        syncPosition = getFirstVisiblePosition();
    }
}
