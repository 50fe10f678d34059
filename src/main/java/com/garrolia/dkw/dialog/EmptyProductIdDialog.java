/*
 * Shows a dialog built from the dialog_empty_product_id layout whose only action view dismisses
 * it; onViewClick receives that click through its view binding, and onDialogCreated sets nothing
 * up.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.duofan.hbg.R;

public class EmptyProductIdDialog extends BaseDialog {


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_empty_product_id;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog alertDialog) {

    }

    @OnClick(R.id.empty_product_id_tv_action)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.empty_product_id_tv_action:
                dismiss();
                break;
        }
    }
}
