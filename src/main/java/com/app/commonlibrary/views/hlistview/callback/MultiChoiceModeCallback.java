/*
 * Extends the action mode callback with a notice each time a list item's checked state changes
 * during multi-choice mode.
 */
package com.app.commonlibrary.views.hlistview.callback;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public interface MultiChoiceModeCallback extends ActionMode.Callback {
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked);
}
