/*
 * Dialog with two choices, other and apply, that dismisses itself and reports the choice to an
 * optional StayDialogListener.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.duofan.hbg.R;

public class StayDialog extends BaseDialog {

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_stay;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog dialog) {

    }

    private StayDialogListener listener;

    public void setOnStayListener(StayDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.dialog_stay_tv_other, R.id.dialog_stay_tv_apply})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // For other the listener runs before dismiss; for apply, dismiss is called first and
            // the listener runs afterwards.
            case R.id.dialog_stay_tv_other:
                if (listener != null) {
                    listener.onOther();
                }
                dismiss();
                break;
            case R.id.dialog_stay_tv_apply:
                dismiss();
                if (listener != null) {
                    listener.onApply();
                }
                break;
            default:
                break;
        }
    }

    public interface StayDialogListener {
        void onOther();

        void onApply();
    }

}
