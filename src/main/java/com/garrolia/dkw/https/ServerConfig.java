/*
 * Holds mutable static base hosts for each backend and the web-page URLs built from the h5 host.
 * applyEnvironment picks a host set from a stored environment flag, default 3, and rebuilds every
 * derived page URL, so it must run before any request reads these fields. switchEnvironment stores
 * a new flag, clears login state and ends the process, so the new hosts apply only when
 * applyEnvironment next reads the flag.
 */
package com.garrolia.dkw.https;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.util.DeviceInfo;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;

public class ServerConfig {

	private static String defaultHost = "http://203.0.113.10:8020/";
	/**
	 * Credit and activity hosts both start from the same base host, and environment 3 restores
	 * them from these constants.
	 */
	private static final String defaultCreditUrl = defaultHost;

	/**
	 * 征信
	 */
	public static String creditHost = defaultCreditUrl;

	/**
	 * 加载类
	 */
	public static String loanHost  = "http://load.api.lender.example/";

	/**
	 * 用户
	 */
	public static String userHost      = "http://user.api.lender.example/";
	/**
	 * 社区
	 */
	public static String communityHost = "http://community.api.lender.example/";

	/**
	 * 大额的一些接口
	 */
	public static String apiHost = "http://api.lender.example/";

	public static String h5Host = "http://h5.lender.example/";


	/**
	 * 秒杀地址
	 */
	private static final String defaultActivityUrl = defaultHost;
	public static String activityHost = defaultActivityUrl;

	/**
	 * Built from h5Host once at class load; these strings do not follow later changes to h5Host
	 * until applyEnvironment reassigns them.
	 */
	public static String postingRulesUrl = h5Host + "html/page/posting_rules.html";//发帖规则
	public static String feedbackUrl = h5Host + "html/page/feedback.html";//反馈

	public static String marketUrl = h5Host + "html/market/market10.html";//应用市场

	public static String loanMatchUrl = h5Host + "html/page/loan_match/match.html";

	public static String identityUrl = h5Host + "html/page/loan_match/identity.html";

	public static String helpCenterUrl = h5Host + "html/page/help_center.html";
	/****关于我们****/
	public static String feedbackAltUrl = h5Host + "html/page/feedback.html";
	public static String aboutUsUrl = h5Host + "html/page/aboutus.html";

	public static String collectionUrl = h5Host+"html/activity/collection/index.html";//代收中心
	/****更多****/
	public static String userAgreementUrl = h5Host + "html/page/xieyi/yonghu_xieyi.html";

	//赚钱
	public static String makeMoneyUrl = h5Host + "html/activity/makeMoney/makeMoney.html";

	//预加载网页
	public static String preloadUrl = h5Host + "html/page/preload.html";
	
	public static void applyEnvironment(Context context) {
		int env = SpUtils.getInt(context,
				"sp_enviroment_flag", 3);
		// Values 1 and 2 select other host sets and 3 restores the defaults; any other value
		// leaves every host unchanged, yet the page URLs below are still rebuilt.
		switch (env) {
			case 1:
				creditHost = "http://devcredit.lender-staging.example/";
				loanHost = "http://devloan.lender-staging.example/";
				userHost = "http://devuser.lender-staging.example/";
				communityHost = "http://devcommunity.lender-staging.example/";
				apiHost = "http://devapi.lender-staging.example/";
				h5Host = "http://devgjh5.lender-staging.example/";
				activityHost = "http://devhuodong.lender-staging.example/";
				break;
			case 2:
				creditHost = "http://testcredit.lender-staging.example/";
				loanHost = "http://testloan.lender-staging.example/";
				userHost = "http://testuser.lender-staging.example/";
				communityHost = "http://testcommunity.lender-staging.example/";
				apiHost = "http://testapi.lender-staging.example/";
				h5Host = "http://testgjh5.lender-staging.example/";
				activityHost = "http://testhuodong.lender-staging.example/";
				break;
			case 3:
				creditHost = defaultCreditUrl;
				loanHost = "http://load.api.lender.example/";
				userHost = "http://user.api.lender.example/";
				communityHost = "http://community.api.lender.example/";
				apiHost = "http://api.lender.example/";
				h5Host = "http://h5.lender.example/";
				activityHost = defaultActivityUrl;
				break;
			default:
				break;
		}
		// Rebuilt on every call so each page URL matches the h5Host just chosen.
		postingRulesUrl = h5Host + "html/page/posting_rules.html";
		feedbackUrl = h5Host + "html/page/feedback.html";

		marketUrl = h5Host + "html/market/market10.html";
		//匹配
		loanMatchUrl = h5Host + "html/page/loan_match/match.html";
		identityUrl = h5Host + "html/page/loan_match/identity.html";

		helpCenterUrl = h5Host + "html/page/help_center.html";

		/****关于我们****/
		feedbackAltUrl = h5Host + "html/page/feedback.html";
		aboutUsUrl = h5Host + "html/page/aboutus.html";
		collectionUrl = h5Host+"html/activity/collection/index.html";//代收中心
		userAgreementUrl = h5Host + "html/page/xieyi/yonghu_xieyi.html";

		makeMoneyUrl = h5Host + "html/activity/makeMoney/makeMoney.html";

		preloadUrl = h5Host + "html/page/preload.html";
	}

	public static void switchEnvironment(Context mContext, int dstEnv) {
		int srcEnv = SpUtils.getInt(mContext, "sp_enviroment_flag", 3);
		// Choosing the stored environment again only shows a toast; nothing is cleared and the
		// process keeps running.
		if(srcEnv == dstEnv){
			ToastUtil.showPrimary("已经切换到当前环境,无须重复切换");
			return;
		}
		// The logout result is ignored through a DefaultCallback; session, start time, login info
		// and user agent are then reset before the new flag is saved.
		ApiRequests2.logout(mContext, UserManager.getInstance().getUserId(),new DefaultCallback());
		SessionHelper.newInstance().reset();
		SpUtils.remove(mContext, "APP_START_TIME");
		UserSession.UserInfo.clearLoginInfo();
		HttpUtil.userAgent = DeviceInfo.AppInfoUtil.getUserAgent(mContext);
		SpUtils.putInt(mContext, "sp_enviroment_flag", dstEnv);
		// Ends the process at once, after the flag has been written, so nothing after this line
		// runs.
		Runtime.getRuntime().exit(0);
	}
	
}
