/*
 * Shows one of three guide overlays, picked by an integer type that newInstance stores in the
 * arguments. onDialogCreated reads that type, shows the matching view while hiding the other two,
 * adjusts its margin where needed, and records in SPUtils preferences that the guide was shown.
 * onStart then stretches the window to full width and pins it to the bottom for type 1 or the top
 * otherwise. onDialogCreated expects the arguments set by newInstance.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.duofan.hbg.R;

public class HomeBrowseGuideDialog extends BaseDialog {
    @BindView(R.id.home_dialog_iv_guide_browse) ImageView mIvBrowse;
    @BindView(R.id.home_dialog_iv_guide_mine) ImageView mIvMine;
    @BindView(R.id.home_dialog_iv_resdenvelope_lead) View mIvResdenvelope;
    /**
     * Kept as a field because onStart reads it later to choose the window gravity.
     */
    private int guideType;

    public static HomeBrowseGuideDialog newInstance(int type) {
        HomeBrowseGuideDialog dialog = new HomeBrowseGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key_dialog_guide_type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_dialog_browse_guide;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog dialog) {
        // Type 2 is the browse guide, 1 the mine guide and 3 the red-envelope guide; any other
        // value changes no visibility and writes no preference.
        guideType = getArguments().getInt("key_dialog_guide_type");
        if (guideType == 2) {
            //浏览引导
            mIvBrowse.setVisibility(View.VISIBLE);
            mIvMine.setVisibility(View.GONE);
            mIvResdenvelope.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvBrowse.getLayoutParams();
            // Scales 93 by the value from ScreenUtils.getScreenWidth() over 375 with integer division, e.g. 1080 gives
            // 267.
            layoutParams.topMargin = (ScreenUtils.getScreenWidth() * 93) / 375;
            SPUtils.getInstance().put("show_guide_browse", true);
        } else if (guideType == 1) {
            //我的引导
            mIvBrowse.setVisibility(View.GONE);
            mIvResdenvelope.setVisibility(View.GONE);
            mIvMine.setVisibility(View.VISIBLE);
            SPUtils.getInstance().put("showed_guide_mine", true);
        } else if (guideType == 3) {
            //红包引导
            mIvBrowse.setVisibility(View.GONE);
            mIvResdenvelope.setVisibility(View.VISIBLE);
            mIvMine.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvResdenvelope.getLayoutParams();
            // Set as 60 raw pixels, not scaled by screen width like the browse guide's top margin.
            layoutParams.bottomMargin = 60;
            SPUtils.getInstance().put("showed_guide_resdenvelope", true);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialogWindow = getDialog();
        if (dialogWindow != null) {
            Window window = dialogWindow.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getAttributes();
            // Types 2 and 3, and any unknown type, all sit at the top of the screen.
            int gravity = (guideType == 1) ? Gravity.BOTTOM : Gravity.TOP;
            window.setGravity(gravity);
        }
    }
}
