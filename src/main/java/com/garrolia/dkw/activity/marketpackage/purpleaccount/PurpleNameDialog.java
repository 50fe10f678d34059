/*
 * Shows a dialog that edits a single name kept in shared preferences under "purple_user_name". The
 * constructor inflates the layout, fills the field with the saved value and wires the two buttons.
 * The negativeButton view saves a non-empty entry, notifies the listener given to setCallback and
 * closes; the quxiao view only closes. onCreate then sizes the window to 80% of the display width.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.duofan.hbg.R;
import com.garrolia.dkw.util.SpUtils;

public class PurpleNameDialog extends Dialog {

    private String title;
    private TextView tvTitle;
    private View contentView;
    private Button leftButton;
    private Button rightButton;
    private Context context;
    private EditText etContext;
    /**
     * Invoked with no null check when the name is confirmed, so setCallback must be called before
     * the dialog is shown.
     */
    OnConfirmListener callback;

    public PurpleNameDialog(Context context, String title) {
        super(context, R.style.dialog_untran);
        this.title = title;
        initViews(context);
    }

    private void initViews(final Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.dialog_purple_setting, null);
        leftButton = (Button) contentView.findViewById(R.id.negativeButton);
        rightButton = (Button) contentView.findViewById(R.id.quxiao);
        etContext = (EditText) contentView.findViewById(R.id.etContext);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        setContentView(contentView);

        // The empty default leaves the field blank until a name has been saved once.
        String userName = SpUtils.getString(context, "purple_user_name", "");
        etContext.setText(userName);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects zero-length text, so a name made only of spaces
                // is still saved.
                if (TextUtils.isEmpty(etContext.getText().toString())) {
                    Toast.makeText(context, "昵称不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // The name is saved before onConfirm runs, so the listener can read the new
                    // value back from the same key.
                    SpUtils.putString(context, "purple_user_name", etContext.getText().toString());
                    callback.onConfirm();
                    dismiss();
                }

            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PurpleNameDialog.this.dismiss();
            }
        });

    }

    public void setCallback(OnConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 获得window窗口的属性
         */
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        /**
         * 设置窗口宽度为屏幕宽度的0.8
         */
        lp.width = (int) (d.getWidth() * 0.8F);

        getWindow().setAttributes(lp);
    }
}
