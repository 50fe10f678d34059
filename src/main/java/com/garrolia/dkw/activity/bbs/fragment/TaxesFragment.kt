/*
 * Drives a home-purchase tax form. Three rows open a LimitPickerDialog over fixed option lists,
 * two image toggles switch between two mipmap icons, and the OK button passes the typed total
 * price to ExamResultActivity. onViewCreated must run before any interaction: it binds the three
 * lateinit TextViews, registers this fragment as the click listener, fills the option lists and
 * applies visibility. The first two pickers set onlyHouse or hasHouseLimit from the chosen text,
 * then call updateVisibility, which rebuilds the layout from those two flags.
 */
package com.garrolia.dkw.activity.bbs.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.duofan.hbg.R
import com.garrolia.dkw.activity.ExamResultActivity
import com.garrolia.dkw.dialog.LimitPickerDialog
import com.garrolia.dkw.views.PagerFragment
import com.garrolia.dkw.widget.DividerTextView
import com.garrolia.dkw.widget.radius.RadiusTextView
import com.app.commonlibrary.views.toast.ToastUtil

class TaxesFragment : PagerFragment() {

    /**
     * When true, updateVisibility hides both toggles, the message, the second-type row and the
     * holding-period row. It is set from the first picker when the chosen text equals
     * newHouseName.
     */
    private var onlyHouse: Boolean = false
    /**
     * Read only when onlyHouse is false. True shows the holding-period row and hides
     * taxes_tv_message; false does the reverse.
     */
    private var hasHouseLimit: Boolean = false
    /**
     * Toggle state is held only here, so it resets whenever the fragment is recreated; the icons
     * are set in onClick and restored from these flags in onViewCreated.
     */
    private var onlyChecked: Boolean = false
    private var firstBuyChecked: Boolean = false

    /**
     * newHouseName and familyHouseName are compared against the picked text, so editing either
     * string changes which selection collapses or expands the form.
     */
    var newHouseName = "新房"
    private var secondHandName = "二手房"
    var familyHouseName = "家庭住房"
    private var economicHouseName = "经济适用房"

    /**
     * Holding-period labels. yearsUnderTwo is also written into the limit row each time the view
     * is created.
     */
    private var yearsUnderTwo = "年限<2"
    private var yearsTwoToFive = "2≤年限<5"
    private var yearsOverFive = "年限≥5"

    /**
     * Filled in onViewCreated only while empty, so a recreated view on a surviving fragment
     * instance does not append duplicate options.
     */
    private val houseTypeOptions = ArrayList<String>()
    private val secondHouseTypeOptions = ArrayList<String>()
    private val houseLimitOptions = ArrayList<String>()

    /**
     * Assigned in onViewCreated; the picker callbacks write to them, so they must be bound before
     * any picker can fire.
     */
    lateinit var houseType: TextView
    lateinit var secondHouseType: TextView
    lateinit var houseLimitType: TextView

    /**
     * Only stores the flag; the layout follows it on the next updateVisibility call.
     */
    fun setOnlyHouse(onlyHouse: Boolean) {
        this.onlyHouse = onlyHouse
    }

    fun setHasHouseLimit(hasHouseLimit: Boolean) {
        this.hasHouseLimit = hasHouseLimit
    }

    /**
     * Sets every affected view explicitly on each call instead of toggling, so repeated calls are
     * idempotent. It relies on requireView, so it must run while the view exists. Example:
     * onlyHouse false and hasHouseLimit true leave the limit row visible, the message gone, and
     * the toggles and second-type row visible.
     */
    private fun updateVisibility() {
        if (onlyHouse) {
            requireView().findViewById<ImageView>(R.id.taxes_tv_only).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.taxes_tv_first_buy).visibility = View.GONE
            requireView().findViewById<RadiusTextView>(R.id.taxes_tv_only_title_message).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.taxes_tv_only_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.taxes_tv_message).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.taxes_tv_house_second_type).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.taxes_tv_house_second_type_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.taxes_tv_house_limit).visibility = View.GONE
            requireView().findViewById<DividerTextView>(R.id.taxes_tv_house_limit_title).visibility = View.GONE
        } else {
            if (hasHouseLimit) {
                requireView().findViewById<TextView>(R.id.taxes_tv_house_limit).visibility = View.VISIBLE
                requireView().findViewById<DividerTextView>(R.id.taxes_tv_house_limit_title).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.taxes_tv_message).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.taxes_tv_house_limit).visibility = View.GONE
                requireView().findViewById<DividerTextView>(R.id.taxes_tv_house_limit_title).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.taxes_tv_message).visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView>(R.id.taxes_tv_first_buy).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.taxes_tv_only).visibility = View.VISIBLE
            requireView().findViewById<RadiusTextView>(R.id.taxes_tv_only_title_message).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.taxes_tv_only_title).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.taxes_tv_house_second_type).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.taxes_tv_house_second_type_title).visibility = View.VISIBLE
        }
    }

    /**
     * Left empty; all view setup is done in onViewCreated.
     */
    override fun initViews(view: View) {

    }

    override fun getLayoutId(): Int {
        return com.duofan.hbg.R.layout.fragment_taxes
    }

    /**
     * Dispatches on view id after the base handling; only ids registered in onViewCreated reach
     * here.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            com.duofan.hbg.R.id.taxes_tv_house_type_title -> {

                // A new dialog is built on every click, and the listener is attached after show().
                val pop = LimitPickerDialog(context, houseTypeOptions)
                pop.show()
                pop.setOnSelectedListener {
                    houseType.text = it
                    // Choosing newHouseName sets onlyHouse to true and collapses the form;
                    // choosing the second-hand option sets it to false and restores the rows.
                    setOnlyHouse(TextUtils.equals(it, newHouseName))
                    updateVisibility()
                }
            }
            com.duofan.hbg.R.id.taxes_tv_house_second_type_title -> {
                val pop = LimitPickerDialog(context, secondHouseTypeOptions)
                pop.show()
                pop.setOnSelectedListener {
                    secondHouseType.text = it
                    // Choosing economicHouseName sets hasHouseLimit to false, which hides the
                    // limit row and shows the message.
                    setHasHouseLimit(TextUtils.equals(it, familyHouseName))
                    updateVisibility()
                }
            }
            com.duofan.hbg.R.id.taxes_tv_house_limit_title -> {
                val pop = LimitPickerDialog(context, houseLimitOptions)
                pop.show()
                pop.setOnSelectedListener {
                    // Only the label changes; no flag depends on the holding period.
                    houseLimitType.text = it
                }
            }
            com.duofan.hbg.R.id.taxes_tv_only -> {
                // The flag flips first and then selects the icon, so tapping from false shows
                // new_exam_ic_true.
                onlyChecked = !onlyChecked
                var id = com.duofan.hbg.R.mipmap.new_exam_ic_false
                if (onlyChecked) {
                    id = com.duofan.hbg.R.mipmap.new_exam_ic_true
                }
                requireView().findViewById<ImageView>(R.id.taxes_tv_only).setImageResource(id)
            }
            com.duofan.hbg.R.id.taxes_tv_first_buy -> {
                firstBuyChecked = !firstBuyChecked
                var id = com.duofan.hbg.R.mipmap.new_exam_ic_false
                if (firstBuyChecked) {
                    id = com.duofan.hbg.R.mipmap.new_exam_ic_true
                }
                requireView().findViewById<ImageView>(R.id.taxes_tv_first_buy).setImageResource(id)
            }
            com.duofan.hbg.R.id.taxes_tv_ok -> {
                // Only emptiness is checked. The house type, holding period and toggle states are
                // not sent, only the price text.
                if (requireView().findViewById<EditText>(R.id.taxes_tv_house_total_price).text.isEmpty()) {
                    ToastUtil.showPrimary("请填写相关数据")
                } else {
                    val intent =  Intent(context, ExamResultActivity::class.java)
                    // Sent as a String under the key "totalPrice", so the receiving activity must
                    // read it with that key and type.
                    intent.putExtra("totalPrice", requireView().findViewById<EditText>(R.id.taxes_tv_house_total_price).text.toString())
                    startActivity(intent)
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styles the shared toolbar for this page and hides its left image.
        view.findViewById<Toolbar>(com.duofan.hbg.R.id.tool_bar).setBackgroundResource(com.duofan.hbg.R.color.color_top_bg)
        requireView().findViewById<ImageView>(R.id.left_img).visibility = View.GONE
        val titleTv = requireView().findViewById<TextView>(R.id.title_tv)
        titleTv.text = "购房税费"
        titleTv.setTextColor(titleTv.resources.getColor(com.duofan.hbg.R.color.white))
        houseType = view.findViewById(com.duofan.hbg.R.id.taxes_tv_house_type)
        secondHouseType = view.findViewById(com.duofan.hbg.R.id.taxes_tv_house_second_type)
        houseLimitType = view.findViewById(com.duofan.hbg.R.id.taxes_tv_house_limit)
        requireView().findViewById<DividerTextView>(R.id.taxes_tv_house_type_title).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.taxes_tv_house_second_type_title).setOnClickListener(this)
        requireView().findViewById<DividerTextView>(R.id.taxes_tv_house_limit_title).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.taxes_tv_only).setOnClickListener(this)
        // Only the checked icon is set here; an unchecked state keeps whatever image the layout
        // declares.
        if (onlyChecked) {
            requireView().findViewById<ImageView>(R.id.taxes_tv_only).setImageResource(com.duofan.hbg.R.mipmap.new_exam_ic_true)
        }
        requireView().findViewById<ImageView>(R.id.taxes_tv_first_buy).setOnClickListener(this)
        if (firstBuyChecked) {
            requireView().findViewById<ImageView>(R.id.taxes_tv_first_buy).setImageResource(com.duofan.hbg.R.mipmap.new_exam_ic_true)
        }
        requireView().findViewById<RadiusTextView>(R.id.taxes_tv_ok).setOnClickListener(this)
        if (houseTypeOptions.isEmpty()) {
            houseTypeOptions.add(secondHandName)
            houseTypeOptions.add(newHouseName)
        }
        if (secondHouseTypeOptions.isEmpty()) {
            secondHouseTypeOptions.add(familyHouseName)
            secondHouseTypeOptions.add(economicHouseName)
        }
        if (houseLimitOptions.isEmpty()) {
            houseLimitOptions.add(yearsUnderTwo)
            houseLimitOptions.add(yearsTwoToFive)
            houseLimitOptions.add(yearsOverFive)
        }
        // Resets the limit label on every view creation. The picked house type and second type
        // texts are not restored and fall back to the layout's text.
        requireView().findViewById<TextView>(R.id.taxes_tv_house_limit).text = yearsUnderTwo

        // Runs last so the rows match flags that may have been set through the setters before the
        // view existed.
        updateVisibility()
    }

}
