/*
 * Shows a full-screen transparent red-envelope guide that closes on tap and records the same
 * preference key that HomeBrowseGuideDialog writes for type 3. initView inflates the layout, binds
 * the field, installs that click handler and sizes the window to match the parent.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.duofan.hbg.R;

public class HomeRedvelopeGuideDialog extends Dialog {
    @BindView(R.id.ly_redevelope_guide)
    View ly_redevelope_guide;
    private Context context;

    public HomeRedvelopeGuideDialog(@NonNull Context context) {
        super(context, R.style.dialog_transparent);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a null parent the root's own layout parameters are not applied; the window
        // attributes below set the size.
        View view = LayoutInflater.from(context).inflate(R.layout.home_dialog_redeevlope_guide, null);
        ButterKnife.bind(this, view);
        ly_redevelope_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put("showed_guide_resdenvelope", true);
                dismiss();
            }
        });
        Window window = getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView also runs from the constructor, so this call inflates and binds the layout a
        // second time and replaces the content view.
        initView();
    }
}
