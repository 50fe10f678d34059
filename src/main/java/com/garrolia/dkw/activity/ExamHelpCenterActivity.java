/*
 * Help-center screen that shows its layout with a white title on a toolbar and status bar that are
 * both painted in color_top_bg.
 */
package com.garrolia.dkw.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;

/**
 * 帮助中心
 */
public final class ExamHelpCenterActivity extends BaseActivity {

    /**
     * Overrides the base status-bar hook so the bar is filled with the same color that
     * initView gives the toolbar.
     */
    @Override
    protected void applyStatusBarColor()
    {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_help_center);
        initView();
    }

    private final void initView() {
        setTitleText("帮助中心");
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
    }
}
