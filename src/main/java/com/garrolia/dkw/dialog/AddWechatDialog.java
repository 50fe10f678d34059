/*
 * Dialog showing the dialog_add_wechat layout, whose single action view closes it. The shared base
 * class does the inflation and the view binding that wires the click to onViewClick.
 */
package com.garrolia.dkw.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.duofan.hbg.R;

public class AddWechatDialog extends BaseDialog {
    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_add_wechat;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog dialog) {

    }

    /**
     * Wired to the click listener set up by AddWechatDialog_ViewBinding. The switch allows more
     * ids to be added to the annotation.
     */
    @OnClick({R.id.add_wechat_tv_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.add_wechat_tv_action:
                dismiss();
                break;
        }
    }

    /**
     * Goes through BaseDialog.show, so a second call while this instance is showing is ignored.
     */
    public void showDialog(FragmentManager fm) {
        show(fm);
    }
}
