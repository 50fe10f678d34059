/*
 * Shows the current user's profile summary and opens help, feedback or settings screens from three
 * text links. initViews binds the avatar, nickname and three count views, registers this fragment
 * as click listener for the links, and then starts loadUserInfo. The callback of that request
 * fills the views through onUserInfoLoaded. The lateinit view fields are read only in that
 * callback, so they must be bound in initViews before the request is sent.
 */
package com.garrolia.dkw.activity.bbs.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.duofan.hbg.R
import com.garrolia.dkw.activity.ExamFeedBackActivity
import com.garrolia.dkw.activity.ExamHelpCenterActivity
import com.garrolia.dkw.activity.ExamSettingActivity
import com.garrolia.dkw.entity.LoginBean
import com.garrolia.dkw.https.ApiRequests2
import com.garrolia.dkw.https.DefaultCallback
import com.garrolia.dkw.util.ImageLoader
import com.garrolia.dkw.util.User
import com.garrolia.dkw.util.UserSession.UserInfo
import com.garrolia.dkw.views.PagerFragment

class PurchaseMineFragment : PagerFragment() {
    /**
     * Assigned in initViews; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAvatar: ImageView
    lateinit var mTvName: TextView
    lateinit var mTvPostCount: TextView
    lateinit var mTvAttentionCount: TextView
    lateinit var mTvFansCount: TextView

    override fun getLayoutId() = R.layout.fragment_purchasemine

    override fun initViews(view: View?) {

        val purchase_tv_help = view!!.findViewById<TextView>(R.id.purchase_tv_help)
        val purchase_tv_opinion = view.findViewById<TextView>(R.id.purchase_tv_opinion)
        val purchase_tv_setting = view.findViewById<TextView>(R.id.purchase_tv_setting)

        mAvatar = view.findViewById(R.id.purchase_iv_avatar)
        mTvName = view.findViewById(R.id.purchase_tv_nickname)
        mTvPostCount = view.findViewById(R.id.purchase_tv_post_count)
        mTvAttentionCount = view.findViewById(R.id.purchase_tv_attention_count)
        mTvFansCount = view.findViewById(R.id.purchase_tv_fans_count)

        purchase_tv_help.setOnClickListener(this)
        purchase_tv_opinion.setOnClickListener(this)
        purchase_tv_setting.setOnClickListener(this)

        loadUserInfo()
    }

    fun loadUserInfo() {
        // An empty or null token only clears the loggedIn flag; the request below is still sent.
        if (TextUtils.isEmpty(UserInfo.token)) {
            UserInfo.loggedIn = false
        }

        // The current user's id fills both id arguments, and only onSucceed is overridden, so any
        // other outcome is left to DefaultCallback.
        ApiRequests2.getPersonalCommunityHome(context, User.currentUser().userId, User.currentUser().userId, object : DefaultCallback<LoginBean>() {
            override fun onSucceed(context: Context, result: LoginBean?) {
                onUserInfoLoaded(context, result)
            }
        })
    }

    private fun onUserInfoLoaded(context: Context, bean: LoginBean?) {
        // A null result changes nothing. Otherwise the result is saved to UserInfo first, and each
        // view is updated only when its field is present, so a missing field leaves that view's
        // earlier text or image in place.
        if (bean != null) {
            UserInfo.saveLoginInfo(bean)
            //设置头像
            if (!TextUtils.isEmpty(bean.userAvatar)) {
                // The default avatar resource is passed along with the URL and target view, and an
                // empty avatar URL skips the load entirely.
                ImageLoader.loadRoundedImage(bean.userAvatar, mAvatar, R.mipmap.new_ic_exam_default_avatar)
            }
            //设置昵称
            if (bean.nickName != null) {
                mTvName.setText(bean.nickName)
            }
            //设置帖子数量
            if (null != bean.postNum) {
                mTvPostCount.setText(bean.postNum)
            }
            //设置粉丝数量
            if (null != bean.fsNum) {
                mTvFansCount.setText(bean.fsNum)
            }
            //关注数量
            if (null != bean.attentionNum) {
                mTvAttentionCount.setText(bean.attentionNum)
            }

        }
    }

    /**
     * Each link starts its activity from the host activity; clicks from any other id do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.purchase_tv_help -> {
                startActivity(Intent(activity, ExamHelpCenterActivity::class.java))
            }
            R.id.purchase_tv_opinion -> {
                startActivity(Intent(activity, ExamFeedBackActivity::class.java))
            }
            R.id.purchase_tv_setting -> {
                startActivity(Intent(activity, ExamSettingActivity::class.java))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
