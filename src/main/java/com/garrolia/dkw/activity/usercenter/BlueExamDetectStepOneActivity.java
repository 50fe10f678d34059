/*
 * First step of the check flow: a form for name, ID number and phone. The next button checks each
 * trimmed field in turn. It shows a toast for the first empty one and stops, and opens the second
 * step only when all three are filled. The Intent for step two carries no extras, so the typed
 * values are not passed on. onCreate inflates and finds the views, sets the title bar, then wires
 * the buttons, and the last step depends on the first.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;

/**
 * describe：信用检测第一步，填写姓名、身份证号码和手机号码
 */
public class BlueExamDetectStepOneActivity extends BaseActivity {

    private EditText nameEt;
    private EditText identEt;
    private EditText phoneEt;
    private TextView nextTv;
    private TextView previewTv;

    /**
     * Runs first; the edit texts and buttons stay null until this inflates the layout.
     */
    private void initView() {
        setContentView(R.layout.activity_exam_blue_detect_one_step);
        nameEt = findViewById(R.id.detect_one_step_et_name);
        identEt = findViewById(R.id.detect_one_step_et_ident);
        phoneEt = findViewById(R.id.detect_one_step_et_phone);
        nextTv = findViewById(R.id.detect_one_step_tv_next);
        previewTv = findViewById(R.id.detect_one_step_tv_preview);
    }

    private void initTitle() {
        setTitleText("信用检测");
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_2487ff);
    }

    private void initListener() {
        nextTv.setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty. The checks stop at the first
            // failure: with a blank name, only the name toast shows and the ID and phone fields
            // are not checked.
            if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                ToastUtil.showPrimary("请输入真实姓名");
                return;
            }
            if (TextUtils.isEmpty(identEt.getText().toString().trim())) {
                ToastUtil.showPrimary("请输入身份证号码");
                return;
            }
            if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                ToastUtil.showPrimary("请输入手机号码");
                return;
            }
            startActivity(new Intent(BlueExamDetectStepOneActivity.this,BlueExamDetectStepTwoActivity.class));
        });

        // The preview link opens the sample report without checking any field.
        previewTv.setOnClickListener(v -> {
            startActivity(new Intent(BlueExamDetectStepOneActivity.this,BlueExamDetectPreviewActivity.class));
        });
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(BlueExamDetectStepOneActivity.this, new ColorDrawable(getResources().getColor(R.color.color_2487ff)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initTitle();
        initListener();
    }
}
