/*
 * Feedback screen: tapping the confirm view first checks network connectivity, then requires the
 * content field to be non-empty, and only then shows the success toast and closes the activity.
 * The toolbar and the status bar both use color_top_bg, so the two read as one band.
 */
package com.garrolia.dkw.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.app.commonlibrary.base.BaseActivity
import com.app.commonlibrary.utils.StatusBarUtil
import com.app.commonlibrary.views.toast.ToastUtil
import com.blankj.utilcode.util.NetworkUtils
import com.duofan.hbg.R

class ExamFeedBackActivity:BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_feedback)
        initView()
    }
    private fun initView() {
        setTitleText("反馈中心")
        setTitleColor(resources.getColor(R.color.white))
        setToolbarBackground(R.color.color_top_bg)
        findViewById<TextView>(R.id.feedback_tv_ok).setOnClickListener {
            // Only a true result from NetworkUtils.isConnected() leads on to the empty-content check. Otherwise the
            // failure toast shows, whatever the input is.
            val success = NetworkUtils.isConnected()
            if (success){
                val editText = findViewById<EditText>(R.id.feedback_et_content)
                // Only zero-length text is rejected; input made only of spaces passes and counts
                // as success.
                if (editText.text.length == 0) {
                    ToastUtil.showPrimary("内容不能为空")
                    return@setOnClickListener
                }
                ToastUtil.showPrimary("反馈成功")
                // The screen closes only on the success path; with an empty field or no connection
                // it stays open so the user can retry.
                finish()
            }else{
                ToastUtil.showPrimary("反馈失败")
            }
        }
    }

    /**
     * 使用状态栏颜色，
     */
    override fun applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, ColorDrawable(resources.getColor(R.color.color_top_bg)))
    }
}
