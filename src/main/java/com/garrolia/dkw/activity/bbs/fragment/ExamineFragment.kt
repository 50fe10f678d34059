/*
 * Hosts a four-page pager under a row of four text tabs, and in this file tapping a tab is the
 * only path that moves the pager and restyles the tabs. onViewCreated first stretches main_view to
 * the screen height. Then setupViewPager builds the pages, attaches the adapter, registers this
 * fragment as click listener for each tab and paints the initial tab styles. onClick turns a tab
 * id into a page index, moves the pager and calls updateTabStyles, which reads the pager's current
 * item back to pick the highlighted tab. The pager is the shared state, so its current item must
 * be set before the tabs are restyled.
 */
package com.garrolia.dkw.activity.bbs.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.commonlibrary.base.CommonFragment
import com.app.commonlibrary.utils.ClickUtil
import com.duofan.hbg.R
import com.garrolia.dkw.views.MyFragementViewPagerAdapter
import com.garrolia.dkw.widget.ControlScrollViewPager

class ExamineFragment : CommonFragment() {
    /**
     * Kept on the fragment instance rather than on the view, so this list outlives a destroyed
     * view until setupViewPager clears it on the next view creation.
     */
    private val fragments = ArrayList<Fragment>()

    private val selectedIcons = listOf(
            R.mipmap.new_ic_collection,
            R.mipmap.new_ic_bbs_detail_like_big,
            R.drawable.loan_ok,
            R.drawable.me_message
    )
    private val unselectedIcons = listOf(
            R.mipmap.new_ic_bbs_uncollection,
            R.drawable.ic_bbs_zan,
            R.drawable.loan_refuse,
            R.drawable.more_yijian
    )

    /**
     * The layout is inflated with no parent, so layout params from the XML root are not applied;
     * initView sets params on the main view afterwards.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_examine, null)


    }

    private fun initView() {
        val screenHeight = ClickUtil.getScreenHeight(context)
        // The height comes from the screen, not from the parent, so main_view is one screen tall
        // while its width matches the parent; if getScreenHeight returns 1920, main_view gets 1920
        // px.
        val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                screenHeight)
        // requireView throws IllegalStateException if called before onCreateView has returned a
        // view or after the view is destroyed, so this must run from onViewCreated or later.
        requireView().findViewById<View>(R.id.main_view).visibility = View.VISIBLE
        val msg = requireView().findViewById<View>(R.id.main_view)
        // The new params carry only width and height, so any margins or constraints that
        // main_view's XML params held are no longer in effect.
        msg.layoutParams = layoutParams
    }

    /**
     * Runs once per view creation; each call replaces the pages in fragments with four new ones. Page
     * order here must match the tab indices in onClick and updateTabStyles: 0 ability, 1 taxes, 2
     * strategy, 3 mine.
     */
    private fun setupViewPager() {
        fragments.clear()
        val fragment1 = AbilityFragement()
        fragments.add(fragment1)
        val fragment2 = TaxesFragment()
        fragments.add(fragment2)
        val fragment3 = StrategyFragment()
        fragments.add(fragment3)
        val fragment4 = PurchaseMineFragment()
        fragments.add(fragment4)
        // The adapter uses childFragmentManager, so the four pages are child fragments of this one
        // and follow its lifecycle.
        val adapter = MyFragementViewPagerAdapter(childFragmentManager, fragments)
        requireView().findViewById<ControlScrollViewPager>(R.id.main_vp_contains).adapter = adapter
        requireView().findViewById<ControlScrollViewPager>(R.id.main_vp_contains).setScroll(false)
        // This fragment is the listener for all four tabs, and onClick tells them apart by view
        // id.
        requireView().findViewById<TextView>(R.id.main_tv_ability).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.main_tv_taxes).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.main_tv_strategy).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.main_tv_mine).setOnClickListener(this)
        // Styles are painted once here so the tabs match the pager's item as soon as the adapter
        // is attached, before any tab is tapped.
        updateTabStyles()
    }

    /**
     * Restyles all four tabs from the pager's current item rather than from a passed index, so it
     * must run after currentItem changes. Item n gets its _select icon and the main theme color,
     * while the other three get _unselect icons and color_999999. For example, item 2 puts
     * new_exam_ic_strategy_select above the strategy text and colors only that text with the theme
     * color.
     */
    private fun updateTabStyles() {
        val vp_contains = requireView().findViewById<ControlScrollViewPager>(R.id.main_vp_contains)

        when (vp_contains.currentItem) {
            0 -> {
                // Each drawable goes in the top slot (the second argument), so the icon sits above
                // the tab text at its intrinsic size.
                requireView().findViewById<TextView>(R.id.main_tv_ability).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_ability_select),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_taxes).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_taxes_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_strategy).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_strategy_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_mine).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_mine_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_ability).setTextColor(resources.getColor(R.color.color_main_theme_color))
                requireView().findViewById<TextView>(R.id.main_tv_taxes).setTextColor(resources.getColor(R.color.color_999999))
                requireView().findViewById<TextView>(R.id.main_tv_strategy).setTextColor(resources.getColor(R.color.color_999999))
                requireView().findViewById<TextView>(R.id.main_tv_mine).setTextColor(resources.getColor(R.color.color_999999))
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.main_tv_ability).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_ability_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_taxes).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_taxes_select),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_strategy).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_strategy_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_mine).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_mine_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_ability).setTextColor(resources.getColor(R.color.color_999999))
                requireView().findViewById<TextView>(R.id.main_tv_taxes).setTextColor(resources.getColor(R.color.color_main_theme_color))
                requireView().findViewById<TextView>(R.id.main_tv_strategy).setTextColor(resources.getColor(R.color.color_999999))
                requireView().findViewById<TextView>(R.id.main_tv_mine).setTextColor(resources.getColor(R.color.color_999999))
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.main_tv_ability).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_ability_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_taxes).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_taxes_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_strategy).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_strategy_select),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_mine).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_mine_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_ability).setTextColor(resources.getColor(R.color.color_999999))
                requireView().findViewById<TextView>(R.id.main_tv_taxes).setTextColor(resources.getColor(R.color.color_999999))
                requireView().findViewById<TextView>(R.id.main_tv_strategy).setTextColor(resources.getColor(R.color.color_main_theme_color))
                requireView().findViewById<TextView>(R.id.main_tv_mine).setTextColor(resources.getColor(R.color.color_999999))
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.main_tv_ability).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_ability_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_taxes).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_taxes_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_strategy).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_strategy_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_mine).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_mine_select),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_ability).setTextColor(resources.getColor(R.color.color_999999))
                requireView().findViewById<TextView>(R.id.main_tv_taxes).setTextColor(resources.getColor(R.color.color_999999))
                requireView().findViewById<TextView>(R.id.main_tv_strategy).setTextColor(resources.getColor(R.color.color_999999))
                requireView().findViewById<TextView>(R.id.main_tv_mine).setTextColor(resources.getColor(R.color.color_main_theme_color))
            }
            else -> {
                // Any item outside 0..3 resets all four icons to unselected but leaves the text
                // colors as the last branch set them.
                requireView().findViewById<TextView>(R.id.main_tv_ability).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_ability_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_taxes).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_taxes_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_strategy).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_strategy_unselect),null,null)
                requireView().findViewById<TextView>(R.id.main_tv_mine).setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.new_exam_ic_mine_unselect),null,null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before setupViewPager, and both look up views through requireView, which
        // works here because onCreateView has already returned the view.
        initView()
        setupViewPager()
    }

    override fun onClick(v: View) {
        val i: Int
        // Tab ids map to the same page indices as setupViewPager's page order, and a click from
        // any other view returns without touching the pager.
        when (v.id) {
            R.id.main_tv_ability -> i = 0
            R.id.main_tv_taxes -> i = 1
            R.id.main_tv_strategy -> i = 2
            R.id.main_tv_mine -> i = 3
            else -> return
        }
        // The pager's item must change before updateTabStyles runs, since that method reads
        // currentItem to choose the highlighted tab; tapping strategy sets item 2 and then
        // highlights strategy.
        requireView().findViewById<ControlScrollViewPager>(R.id.main_vp_contains).currentItem = i
        updateTabStyles()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
