/*
 * Sits between an AbsHListView and a client multi-choice callback. Each action mode event goes to
 * the client callback first, and then the wrapper adjusts the bound list. Creating the mode turns
 * off long clicks on the list. Destroying it clears the list's choices, drops the list's mode
 * reference, marks the data as changed and requests a relayout. setCallback must be called before
 * any mode event, since every event method dereferences the callback.
 */
package com.app.commonlibrary.views.hlistview.callback;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.app.commonlibrary.views.hlistview.AbsHListView;

public class MultiChoiceModeWrapper implements MultiChoiceModeCallback {

    private MultiChoiceModeCallback callback;                      // 被包装的回调
    private AbsHListView listView;                                 //绑定AbsHListview

    public MultiChoiceModeWrapper(AbsHListView listView) {
        this.listView = listView;                                     //绑定列表
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onItemCheckedStateChanged(ActionMode mode, int position,
                                          long id, boolean checked) {

        callback.onItemCheckedStateChanged(mode, position, id, checked);

        // Runs after the client has reacted, so unchecking the last item closes the action mode.
        if (listView.getCheckedItemCount() == 0) {                  // 没有选中项时
            mode.finish();                                          // 结束操作
        }

    }

    public void setCallback(MultiChoiceModeCallback callback) {
        this.callback = callback;
    }

    public boolean hasCallback() {
        return callback != null;
    }

    // 定义一个触发操作按钮的事件
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(mode, item);
    }

    // 创建多选
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Long clicks are turned off only when the client accepts the mode. If the client
        // declines, the list is left unchanged and false tells the system not to start the mode.
        if (callback.onCreateActionMode(mode, menu)) {
            listView.setLongClickable(false);
            return true;
        }
        return false;
    }

    // 销毁多选
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onDestroyActionMode(ActionMode mode) {
        // The client sees the mode end first. Then the list forgets the mode, clears all choices
        // and is marked as changed before a relayout is requested. Long clicks, turned off in
        // onCreateActionMode, are turned back on last.
        callback.onDestroyActionMode(mode);
        listView.choiceActionMode = null;
        listView.clearChoices();
        listView.dataChanged = true;
        listView.rememberSyncState();
        listView.requestLayout();
        listView.setLongClickable(true);
    }

    // 准备多选
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return callback.onPrepareActionMode(mode, menu);
    }

}
