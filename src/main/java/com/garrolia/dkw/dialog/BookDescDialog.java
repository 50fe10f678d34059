/*
 * Bottom-anchored, full-width dialog for editing a text description. Showing it fills the input
 * and opens the soft keyboard after a short delay. Save closes it (hiding the keyboard) and passes
 * the trimmed text to an optional listener.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.util.KeyboardUtil;

public class BookDescDialog extends Dialog {

    public interface OnSaveListener {
        void onSave(String content);
    }

    private EditText inputView;
    private TextView saveView;
    private Context context;
    private OnSaveListener saveListener;
    /**
     * Created in the constructor, so delayed work runs on the Looper of the thread that built the
     * dialog.
     */
    private Handler handler;

    public BookDescDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        handler = new Handler();
        // Views must exist before setListeners, which attaches a click listener to saveView.
        initView();
        setListeners();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.book_desc_dialog, null);
        inputView = (EditText) view.findViewById(R.id.book_desc_input);
        saveView = (TextView) view.findViewById(R.id.book_desc_save);

        Window window = getWindow();
        window.setContentView(view);
        // Combined with x = 0 and y = 0 below, the window sits flush with the bottom-left edge.
        // MATCH_PARENT spreads it across the width.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
    }

    private void setListeners() {
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first hides the keyboard through the overridden dismiss before the
                // listener runs. Without a listener, the text is dropped.
                dismiss();
                if(saveListener == null) {
                    return;
                }
                // Trimmed, so input of only spaces is delivered as "".
                String content = inputView.getText().toString().trim();
                saveListener.onSave(content);
            }
        });
    }

    public void showWithText(String content) {
        // The dialog is shown before the text is set and the keyboard is requested. The keyboard
        // call is posted to run 100 ms later.
        super.show();
        inputView.setText(content);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(inputView, context);
            }
        }, 100);
    }

    @Override
    public void dismiss() {
        // Every close path hides the keyboard, including the save button and direct dismiss calls.
        KeyboardUtil.hideKeyboard(inputView, context);
        super.dismiss();
    }

    public void setOnBookDescSaveListener(OnSaveListener listener) {
        saveListener = listener;
    }

}
