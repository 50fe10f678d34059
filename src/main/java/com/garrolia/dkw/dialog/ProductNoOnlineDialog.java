/*
 * Dialog that shows the product-not-online layout and closes when its single action view is
 * clicked; onDialogCreated adds nothing to the layout.
 */
package com.garrolia.dkw.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.duofan.hbg.R;

public class ProductNoOnlineDialog extends BaseDialog {

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_product_no_online;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog dialog) {

    }

    @OnClick(R.id.empty_product_id_tv_action)
    public void onViewClick(View view) {
        if (view.getId() == R.id.empty_product_id_tv_action) {
            dismiss();
        }
    }
}
