/*
 * Home-purchase calculator tab: the user enters area, an amount in units of 10,000, income and a
 * per-period payment, and picks a term from a dialog listing 1 to 30 years. Every text change and
 * every term pick runs calculatePrice, which does nothing until all inputs are present and parse,
 * then fills the total price and the price per unit area. Views are reached through getters that
 * look them up in the fragment's view on each access.
 */
package com.garrolia.dkw.activity.bbs.fragment

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.duofan.hbg.R
import com.garrolia.dkw.dialog.LimitPickerDialog
import com.garrolia.dkw.util.AppUtils
import com.garrolia.dkw.views.PagerFragment
import com.garrolia.dkw.widget.SimpleTextWatcher

class AbilityFragement :PagerFragment(){
    override fun getLayoutId(): Int {
        return R.layout.fragment_ability
    }
    override fun initViews(view: View?) {


    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.tool_bar).setBackgroundResource(R.color.color_top_bg)
        view.findViewById<ImageView>(R.id.left_img).visibility = View.GONE
        mTvLimit = view.findViewById(R.id.ability_tv_limit)
        val title_tv = view.findViewById<TextView>(R.id.title_tv)
        title_tv.text = "购房能力"
        title_tv.setTextColor(title_tv.resources.getColor(R.color.white))
        view.findViewById<TextView>(R.id.right_tv).setText("清零")
        view.findViewById<TextView>(R.id.right_tv).setOnClickListener {
            resetFields()
        }
        // This first reset runs before any watcher is attached, so it triggers no calculation.
        resetFields()
        limitOptions.clear()
        (1..30).forEach {
            limitOptions.add("${it}年(${it*12}期)")
        }
        addRecalcWatcher(ability_et_area)
        addRecalcWatcher(ability_et_money)
        addRecalcWatcher(ability_et_income)
        addRecalcWatcher(ability_et_pay)
        ability_tv_limit_title.setOnClickListener {
            val dialog = LimitPickerDialog(context,limitOptions)
            dialog.show()
            dialog.setOnSelectedListener { value->
                mTvLimit.text = value
                calculatePrice()
            }
        }
    }
    /**
     * The result texts are set first. Clearing the inputs then fires the watchers, but
     * calculatePrice stops at the first empty field, so "0.00" stays. The default term equals the
     * generated entry at index 8.
     */
    private fun resetFields(){//清零
        ability_tv_totla_price.text = "0.00"
        ability_tv_single_price.text = "0.00"
        ability_et_money.text.clear()
        ability_et_income.text.clear()
        ability_et_pay.text.clear()
        ability_et_area.text.clear()
        ability_tv_limit.text = "9年(108期)"
    }
    private fun calculatePrice() {
        val areaText = ability_et_area.text
        if (areaText.isEmpty()) return
        val moneyText = ability_et_money.text
        if (moneyText.isEmpty()) return
        val incomeText = ability_et_income.text
        if (incomeText.isEmpty()) return
        val payText = ability_et_pay.text
        if (payText.isEmpty()) return
        val limitText = ability_tv_limit.text
        if (limitText.isEmpty()) return
        // The index is the year count minus one, so "9年(108期)" gives 8; text not in the list gives
        // -1 and no result.
        val month = limitOptions.indexOf(limitText)
        if (month == -1) return
        // The money input is in units of 10,000. Text that is not a number, such as a lone ".",
        // makes the calculation stop.
        val money = ((ability_et_money.text.toString().toFloatOrNull() ?: return) * 10000)
        val pay = ability_et_pay.text.toString().toFloatOrNull() ?: return
        val area = ability_et_area.text.toString().toFloatOrNull() ?: return
        // (month + 1) * 12 is the number of periods. For example, index 8, payment 5000 and money
        // 30 give 108 * 5000 + 300000 = 840000, shown as 84 after dividing by 10000; with area 100
        // the unit price is 8400.
        val totalCost = (month + 1) * 12 * pay + money
        val totalPrice = totalCost/10000
        String.format("%.5f",totalPrice)
        ability_tv_totla_price.text = AppUtils.formatMoney(totalPrice)
        ability_tv_single_price.text = AppUtils.formatMoney(totalCost / area)
    }
    /**
     * This refers to the same view as ability_tv_limit but is cached once when the view is
     * created.
     */
    lateinit var mTvLimit : TextView
    //可选期限列表
    val limitOptions = ArrayList<String>()
    /**
     * Each getter calls findViewById on view!!, so reading it before the view exists or after
     * onDestroyView throws.
     */
    private val ability_et_area: EditText get() = view!!.findViewById<EditText>(R.id.ability_et_area)
    private val ability_et_income: EditText get() = view!!.findViewById<EditText>(R.id.ability_et_income)
    private val ability_et_money: EditText get() = view!!.findViewById<EditText>(R.id.ability_et_money)
    private val ability_et_pay: EditText get() = view!!.findViewById<EditText>(R.id.ability_et_pay)
    private val ability_tv_limit: TextView get() = view!!.findViewById<TextView>(R.id.ability_tv_limit)
    private val ability_tv_limit_title: TextView get() = view!!.findViewById<TextView>(R.id.ability_tv_limit_title)
    private val ability_tv_single_price: TextView get() = view!!.findViewById<TextView>(R.id.ability_tv_single_price)
    private val ability_tv_totla_price: TextView get() = view!!.findViewById<TextView>(R.id.ability_tv_totla_price)
    fun addRecalcWatcher(et: EditText) {
        et.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                calculatePrice()
            }
        })
    }
}
