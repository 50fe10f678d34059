/*
 * Asks for download confirmation in a dialog with ok and cancel views, both handled by
 * onViewClick. Cancel only dismisses; ok dismisses and then notifies the listener if one was set.
 * OnConfirmListener adds nothing to OnDownloadConfirmListener, and setOnConfirmListener stores it
 * in the same field, so whichever setter ran last wins.
 */
package com.garrolia.dkw.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.duofan.hbg.R;

public class LoadDownDialog extends BaseDialog {


    private OnDownloadConfirmListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_loan_down;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog alertDialog) {

    }

    public void setListener(OnDownloadConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.dialog_loan_down_tv_ok, R.id.dialog_loan_down_tv_cancel})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_loan_down_tv_cancel:
                dismiss();
                break;
            case R.id.dialog_loan_down_tv_ok:
                // Dismissal comes before the callback here, while LoanApplicationDialog notifies
                // first.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }


    public interface OnDownloadConfirmListener {
        void onConfirm();
    }

    public interface OnConfirmListener extends OnDownloadConfirmListener {
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        setListener(listener);
    }

    public void showDialog(FragmentManager fm) {
        show(fm);
    }
}
