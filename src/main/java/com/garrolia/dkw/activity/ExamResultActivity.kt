/*
 * Result screen that reads the "totalPrice" extra as an integer and fills three percentage-based
 * tax lines, a fixed printing line and a sum line. When the total is 0, these lines keep whatever
 * the layout defines, and the confirm view only closes the screen.
 */
package com.garrolia.dkw.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.app.commonlibrary.base.BaseActivity
import com.app.commonlibrary.utils.StatusBarUtil
import com.duofan.hbg.R
import com.garrolia.dkw.util.AppUtils
import com.garrolia.dkw.widget.radius.RadiusTextView

class ExamResultActivity:BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_result)
        initView()
    }
    private fun initView() {
        setTitleText("计算结果")
        setTitleColor(resources.getColor(R.color.white))
        setToolbarBackground(R.color.color_top_bg)
        val totalStr = intent.getStringExtra("totalPrice")
        // toInt accepts only whole-number text such as "250000", not "250000.5".
        val total = totalStr.toInt()
        if (total!=0){
            val result_tv_tax = findViewById<TextView>(R.id.result_tv_tax)
            val result_tv_add_tax = findViewById<TextView>(R.id.result_tv_add_tax)
            val result_tv_printing_tax = findViewById<TextView>(R.id.result_tv_printing_tax)
            val result_tv_income_tax = findViewById<TextView>(R.id.result_tv_income_tax)
            val result_tv_total_count = findViewById<TextView>(R.id.result_tv_total_count)
            result_tv_tax.text = AppUtils.formatMoney(total*0.012f)
            result_tv_add_tax.text = AppUtils.formatMoney(total*0.05f)
            result_tv_printing_tax.text = "5"
            result_tv_income_tax.text = AppUtils.formatMoney(total*0.02f)
            // The three rates add up to 0.082, so this sum equals the three percentage lines plus
            // 0.0005; for a total of 100000 that is 1200 + 5000 + 2000 = 8200.0005 before
            // formatMoney. The fixed "5" line is not part of it.
            val totalCount = 0.5f/1000f + total * 0.082f
            result_tv_total_count.text = AppUtils.formatMoney(totalCount)
        }
        findViewById<RadiusTextView>(R.id.result_tv_ok).setOnClickListener {
            finish()
        }
    }

    /**
     * 使用状态栏颜色，
     */
    override fun applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, ColorDrawable(resources.getColor(R.color.color_top_bg)))
    }
}
