/*
 * Settings screen that shows the app version, the signed-in user's phone number and nickname, and
 * a message on/off toggle. The toggle state is kept in SharedPreferences through SPUtils under
 * messageSwitchKey and defaults to false. Each click flips the stored value, and
 * updateMessageSwitch then redraws the icon by reading it back from storage rather than from a
 * local field.
 */
package com.garrolia.dkw.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.app.commonlibrary.base.BaseActivity
import com.app.commonlibrary.utils.StatusBarUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.duofan.hbg.R
import com.garrolia.dkw.util.UserSession
import com.garrolia.dkw.widget.DividerTextView

class ExamSettingActivity:BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_setting)
        initView()
    }
    /**
     * The click handler and updateMessageSwitch both use this key; renaming it drops earlier
     * stored states back to the false default.
     */
    private val messageSwitchKey = "message_switch"
    private fun initView() {
        setTitleText("设置")
        setTitleColor(resources.getColor(R.color.white))
        setToolbarBackground(R.color.color_top_bg)
        // The value from AppUtils.getAppVersionName() is shown with a "V" prefix.
        val text = "V" + AppUtils.getAppVersionName()
        val versionTv = findViewById<TextView>(R.id.exam_setting_version)
        versionTv.text = text
        val phoneNum = UserSession.UserInfo.phoneNum
        // When the value is null, the view keeps the text given in the layout.
        if (phoneNum != null) {
            val phoneTv = findViewById<TextView>(R.id.exam_setting_phone)
            phoneTv.text = phoneNum
        }
        val nickName = UserSession.UserInfo.nickName
        if (nickName != null) {
            val nicknameTv = findViewById<TextView>(R.id.exam_setting_nickname)
            nicknameTv.text = nickName
        }
        findViewById<DividerTextView>(R.id.exam_setting_message_switch).setOnClickListener {
            val b1 = SPUtils.getInstance().getBoolean(messageSwitchKey, false)
            SPUtils.getInstance().put(messageSwitchKey, !b1)
            updateMessageSwitch()
        }
        // This call runs once at startup so the icon matches the stored state before any click.
        updateMessageSwitch()
    }
    private fun updateMessageSwitch() {
        // The icon goes in the right-side compound drawable slot at its intrinsic size, and the
        // left, top and bottom slots are cleared.
        val messageSwitchOn = resources.getDrawable(R.mipmap.new_exam_message_switch_on)
        val messageSwitchOff = resources.getDrawable(R.mipmap.new_exam_message_switch_off)
        if (SPUtils.getInstance().getBoolean(messageSwitchKey, false)){
            findViewById<DividerTextView>(R.id.exam_setting_message_switch).setCompoundDrawablesWithIntrinsicBounds(null,null,messageSwitchOn,null)
        }else{
            findViewById<DividerTextView>(R.id.exam_setting_message_switch).setCompoundDrawablesWithIntrinsicBounds(null,null,messageSwitchOff,null)
        }
    }

    /**
     * 使用状态栏颜色，
     */
    override fun applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, ColorDrawable(resources.getColor(R.color.color_top_bg)))
    }
}
