/*
 * Shows a dialog saying an app download is needed; its one action view dismisses the dialog and
 * then calls the optional OnDownAppListener's onConfirm. With no listener set, the tap only
 * dismisses.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.duofan.hbg.R;

public class LoanNeedDownAppDialog extends BaseDialog {


    private OnDownAppListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_loan_need_down_app;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog alertDialog) {

    }


    @OnClick(R.id.need_down_app_tv_action)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.need_down_app_tv_action:
                // Dismiss comes first, matching the ok path of LoadDownDialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public void setOnDownAppListener(OnDownAppListener listener) {
        this.listener = listener;
    }

    public interface OnDownAppListener {
        void onConfirm();
    }
}
