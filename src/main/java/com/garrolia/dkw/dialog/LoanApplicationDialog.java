/*
 * Shows a loan application dialog whose one action view notifies the optional OnApplyListener and
 * then dismisses. Set the listener with setOnApplyListener before the user taps; with none set,
 * the tap only dismisses.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.duofan.hbg.R;

public class LoanApplicationDialog extends BaseDialog {


    private OnApplyListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_loan_application;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog alertDialog) {

    }

    @OnClick({R.id.dialog_stay_tv_other})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_stay_tv_other:
                // Unlike LoadDownDialog and LoanNeedDownAppDialog, the listener is called before
                // dismiss.
                if (listener != null) {
                    listener.onApply();
                }
                dismiss();
                break;
        }
    }

    public void setOnApplyListener(OnApplyListener listener) {
        this.listener = listener;
    }

    public interface OnApplyListener {
        void onApply();
    }
}
