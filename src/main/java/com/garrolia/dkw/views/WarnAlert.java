package com.garrolia.dkw.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog: the given layout as its message, with cancel and confirm below it.
 */
public class WarnAlert extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public WarnAlert(Activity activity, final ConfirmListener listener, int layoutRes) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(LayoutInflater.from(activity).inflate(layoutRes, root, false));
        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons);
        addButton(buttons, "取消", Color.parseColor("#999999"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        addButton(buttons, "确定", Color.parseColor("#356BFE"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm();
            }
        });
        setContentView(root);
    }

    private void addButton(LinearLayout parent, String text, int color, View.OnClickListener l) {
        TextView button = new TextView(getContext());
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setText(text);
        button.setOnClickListener(l);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
