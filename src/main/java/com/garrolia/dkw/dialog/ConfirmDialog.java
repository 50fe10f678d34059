/*
 * Two-button confirmation dialog at full width. The inflated content view shows the message given
 * through setTitle(int). Cancel only closes it, while confirm closes it and then calls the
 * optional listener.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.duofan.hbg.R;

public class ConfirmDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener confirmListener;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        // getContext() is already available here because the superclass constructor has run before
        // initView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.confirm_dialog, null);
        window.setContentView(view);
        contentView = (TextView) view.findViewById(R.id.confirm_content);
        cancelView = (TextView) view.findViewById(R.id.confirm_cancel);
        confirmView = (TextView) view.findViewById(R.id.confirm_btn);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog without this one still in front.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public void setOnConfirmDialogListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void setTitle(int content) {
        contentView.setText(content);
    }
}
