/*
 * Second step of the check flow, with two buttons: one opens the sample report and the other shows
 * AddWechatDialog. onCreate inflates the layout and finds both views first, then styles the title
 * bar, then attaches the listeners, which would fail on null views if run earlier.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.dialog.AddWechatDialog;

/**
 * describe：信用检测第二步
 */
public class BlueExamDetectStepTwoActivity extends BaseActivity {

    private TextView previewTv;
    private TextView actionTv;

    private void initView() {
        setContentView(R.layout.activity_exam_blue_detect_two_step);
        previewTv = findViewById(R.id.detect_two_step_tv_preview);
        actionTv = findViewById(R.id.detect_two_step_tv_action);
    }

    private void initTitle() {
        setTitleText("信用检测");
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_2487ff);
    }

    private void initListener() {
        // Opens the same sample report page that step one offers.
        previewTv.setOnClickListener(v -> {
            startActivity(new Intent(BlueExamDetectStepTwoActivity.this,BlueExamDetectPreviewActivity.class));
        });

        actionTv.setOnClickListener(v -> {
            // A new dialog object is built on every tap and shown through the support fragment
            // manager.
            new AddWechatDialog().showDialog(getSupportFragmentManager());
        });
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(BlueExamDetectStepTwoActivity.this, new ColorDrawable(getResources().getColor(R.color.color_2487ff)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initTitle();
        initListener();
    }
}
