/*
 * Shows the user-center tab: a profile header with avatar, name and four community counters, an
 * unread-message badge, a new-product notice strip, a list of banners and two tool sections. Each
 * section is loaded by its own ApiRequests2 call, and the callback writes straight into the views
 * bound by ButterKnife. Sections reload on onResume, when the fragment is shown again, and on
 * EventBus message type 1. Login state comes from UserSession.UserInfo.token. The notice strip and
 * its click share the PRODUCT_IS_CLICKED and PRODUCT_NEWEST_TIME preferences. Stay time is
 * measured from creation or unhiding until the fragment is hidden.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.FansAndConcernActivity;
import com.garrolia.dkw.activity.bbs.FavoriteActivity;
import com.garrolia.dkw.activity.bbs.MyBbsActivity;
import com.garrolia.dkw.activity.bbs.MyInformationActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.usercenter.MessageNewActivity;
import com.garrolia.dkw.activity.usercenter.ProductMsgActivity;
import com.garrolia.dkw.adapter.UserCenterToolAdapter;
import com.garrolia.dkw.entity.CountMsgBean;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.ToolsOuterBean;
import com.garrolia.dkw.entity.UserCenterTool;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.HomeActivityView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserCenterFragment extends CommonFragment {

	@BindView(R.id.uc_recycle_view)
	RecyclerView mToolsRecycleView;
	@BindView(R.id.me_user_icon)
	ImageView mUserHeadIv;
	@BindView(R.id.uc_msg_dot)
	TextView mMsgDot;
	@BindView(R.id.tv_fans_num)
	TextView mTvFansNum;
	@BindView(R.id.tv_focus_num)
	TextView mTvFocusNum;
	@BindView(R.id.tv_post_num)
	TextView mTvPostNum;
	@BindView(R.id.tv_store_num)
	TextView mTvStoreNum;
	@BindView(R.id.product_content)
	LinearLayout mProductContent;
	@BindView(R.id.banner_content)
	LinearLayout mBannerContent;
	@BindView(R.id.tools_content)
	LinearLayout mToolsContent;
	@BindView(R.id.usercenter_loan_hav)
	HomeActivityView mHomeActivityView;
	@BindView(R.id.btn_login)
	TextView mLogin;
	@BindView(R.id.user_name_tv)
	TextView mUserNameTv;
	@BindView(R.id.to_sys_msg)
	RelativeLayout mToSysMsg;
	/**
	 * Replaced by every ButterKnife.bind call and released in onDestroyView.
	 */
	private Unbinder unbinder11;
	/**
	 * Kept across onCreateView calls, so the layout is inflated and initViews runs only once per
	 * fragment instance; later calls return the same view.
	 */
	private View rootView;
	/**
	 * Per-category counts copied from the latest message-count response with a total above zero; a
	 * zero or missing response leaves the previous values.
	 */
	private int sysMsgCount = 0;
	private int actMsgCount = 0;
	private int debMsgCount = 0;
	/**
	 * Filled by profile responses and passed as extras when the information screen is opened.
	 */
	private String nickName;
	private String userAvatar;
	/**
	 * Rebuilt for every icon in loadProductNotice, because the first icon has no margin and later
	 * ones differ.
	 */
	private LinearLayout.LayoutParams productIconParams;
	/**
	 * Online time of the first product in the notice last shown; a click stores it as
	 * PRODUCT_NEWEST_TIME. The default equals that preference's default.
	 */
	private String onlineTime = "1990-01-01";
	private UserCenterToolAdapter toolAdapter;
	/**
	 * Set in onCreate and whenever the fragment is shown again; onHiddenChanged subtracts it to
	 * get the stay time.
	 */
	private long pageStartTime;// 页面停留时间
	private long pageEndTime;

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A parent of null means the inflated root gets no layout params from the container.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_user_center, null);
			initViews();
		}
		// Binds on every call so unbinder11 matches this view; onDestroyView unbinds it.
		unbinder11 = ButterKnife.bind(this, rootView);
		return rootView;
	}

	/**
	 * With a token, the name is the nickname, or else "小喵_" plus the last four phone digits: phone
	 * "13812345678" gives "小喵_5678". The avatar is headIcon or the default drawable. Without a
	 * token, the user is marked logged out and the login button replaces the name. Only the name
	 * goes through the parameter; the other views are fields.
	 */
	private void bindUserName(TextView userNameTV) {
		if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
			String result;
			if (TextUtils.isEmpty(UserSession.UserInfo.nickName)) {
				// The length check keeps substring in range; a phone that is empty or shorter than
				// four characters leaves the name text unchanged.
				if (!TextUtils.isEmpty(UserSession.UserInfo.phoneNum) && UserSession.UserInfo.phoneNum.length() >= 4) {
					result = "小喵_" + UserSession.UserInfo.phoneNum.substring(UserSession.UserInfo.phoneNum.length() - 4);
					TextViewUtils.setText(userNameTV, result);
				}
			} else {
				result = UserSession.UserInfo.nickName;
				TextViewUtils.setText(userNameTV, result);
			}
			if (TextUtils.isEmpty(UserSession.UserInfo.headIcon)) {
				mUserHeadIv.setImageResource(R.drawable.me_user_icon);
			} else {
				ImageLoader.loadRoundedImage(UserSession.UserInfo.headIcon, mUserHeadIv, null);
			}
		} else {
			UserSession.UserInfo.loggedIn = false;

			mUserHeadIv.setImageResource(R.drawable.me_user_icon);
			mLogin.setVisibility(View.VISIBLE);
			mUserNameTv.setVisibility(View.GONE);
		}
	}

	private void adjustBadgeWidth(TextView badge, int count) {
		ViewGroup.LayoutParams lps = badge.getLayoutParams();
		// Counts of 10 or more get the wider badge: 12 gives 24dp and 9 gives 16dp, converted to
		// pixels.
		int width = count > 9 ? ClickUtil.dp2px(getContext(), 24) : ClickUtil.dp2px(getContext(), 16);
		lps.width = width;
		badge.setLayoutParams(lps);
	}

	/**
	 * Clears the section, then builds one white vertical card per slide: the title, a 0.5dp
	 * divider indented 12dp, and a 90dp-tall image stretched with FIT_XY. The same layout params
	 * objects serve every card, and each card has a 10dp top margin.
	 */
	private void renderBanners(List<Slide> banners) {
		mBannerContent.removeAllViews();
		LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		containerLp.setMargins(0, ClickUtil.dp2px(getContext(), 10), 0, 0);
		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams slideLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 90));
		LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 0.5f));
		dividerLp.setMargins(ClickUtil.dp2px(getContext(), 12), 0, 0, 0);
		for (int i = 0; i < banners.size(); i++) {
			final Slide slide = banners.get(i);
			// Copied into a final local so the click listener can report the slide's index.
			final int position = i;
			LinearLayout container = new LinearLayout(getContext());
			container.setOrientation(LinearLayout.VERTICAL);
			container.setBackgroundColor(getResources().getColor(android.R.color.white));
			TextView title = new TextView(getContext());
			title.setPadding(ClickUtil.dp2px(getContext(), 12), ClickUtil.dp2px(getContext(), 7f), 0, ClickUtil.dp2px(getContext(), 6f));
			title.setTextColor(getResources().getColor(R.color.color_323232));
			title.setTextSize(14);
			title.setText(slide.title);

			ImageView backImg = new ImageView(getContext());
			backImg.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.loadResizedImage(slide.image, backImg, R.drawable.transparent);

			View divider = new View(getContext());
			divider.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
			container.addView(title, textLp);
			container.addView(divider,dividerLp);
			container.addView(backImg, slideLp);
			mBannerContent.addView(container, containerLp);
			container.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Without login, the login dialog opens and the click is neither handled nor
					// tracked.
					if (!AppUtils.isLoggedIn()) {
						DialogHelper.navigateToLogin(getActivity(), null);
						return;
					}

					// Product slides open the loan detail screen. Other slides open their URL only
					// when it is not empty, and they check the UserSession loggedIn flag rather
					// than AppUtils.isLoggedIn.
					if(slide.isProduct==1){
						String content = "隐藏口子-" + slide.title;
						SensorsEventTracker.trackCustH5Click(slide.productName, "工具banner", content);
						LoanDetailActivity.start(getContext(), slide.productId, 0, slide.productName, slide.productImg, slide.url, "", "");
					}else{
						if (UserSession.UserInfo.loggedIn) {
							// Sent as the string "4" in the bundle, with the slide's bannerId as
							// pageId.
							int areaId = 4;
							if (!TextUtils.isEmpty(slide.url)) {
								Bundle bundle = new Bundle();
								bundle.putString("areaId", areaId + "");
								bundle.putString("pageId", slide.bannerId);
								AppUtils.openUrlWithBundle(getContext(), slide.url, bundle);
							}
						} else {
							TextViewUtils.navigateToLogin(getContext());
						}

					}
					// Runs for both product and URL slides once the login check has passed.
					SensorsEventTracker.trackToolBannerClick(position, slide.title, slide.url);
				}
			});
		}
	}

	private void initViews() {
		// Must come first: the bound view fields stay null until binding, and the lines below use
		// them.
		unbinder11 = ButterKnife.bind(this, rootView);
		// Tools from the "5" request show as a grid with four columns.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
		mToolsRecycleView.setLayoutManager(layoutManager);
		toolAdapter = new UserCenterToolAdapter(getContext());
		mToolsRecycleView.setAdapter(toolAdapter);
		bindUserName(mUserNameTv);
		// When a token exists, this calls bindUserName again after the call above, so the name is
		// bound twice on the first inflate.
		refreshLoginState();
	}

	private void loadPopWindows() {
		// Called only from onCreate, so these views load once per fragment instance rather than on
		// every resume.
		ApiRequests2.getPopupWindows(getContext(), 5, 2, new DefaultCallback<List<PopWindowEntity>>() {
			public void onPopWindows(Context context, List<PopWindowEntity> data) {
				// A null list or an error leaves the view as it was.
				if (data != null) {
					mHomeActivityView.setDatas(data, HomeActivityView.toolsTag);
				}
			}

			@Override public void onError(String msg) {

			}

			@Override public void onSucceed(Context context, List<PopWindowEntity> data) {
				onPopWindows(context, (List<PopWindowEntity>) data);
			}
		});
	}

	private void loadProductNotice() {
		//判断红点是否被点击过
		if (SpUtils.getBoolean(getContext(), "PRODUCT_IS_CLICKED", false)) {
			mToSysMsg.setVisibility(View.GONE);
		}
		ApiRequests2.getFirstOnlineProducts(getContext(), "2", new ResponseCallback<List<FirstProduct>>() {
			public void onFirstProducts(Context context, List<FirstProduct> firstProductList) {
				// The strip shows when compareDates returns a positive value for the saved time
				// against the first product's online time, or when the strip has not been clicked
				// yet. Otherwise, or on an empty or null list, it is hidden.
				if (firstProductList != null && firstProductList.size() > 0) {
					//判断是否是上次点击后上架的新产品
					if (DateUtils.compareDates(SpUtils.getString(getContext(), "PRODUCT_NEWEST_TIME", "1990-01-01"),
							firstProductList.get(0).onlineTime) > 0
							|| !SpUtils.getBoolean(getContext(), "PRODUCT_IS_CLICKED", false)) {
						// Clearing the flag means later loads also pass the second check until the
						// user clicks the strip.
						SpUtils.putBoolean(getContext(), "PRODUCT_IS_CLICKED", false);
						mToSysMsg.setVisibility(View.VISIBLE);
						mProductContent.removeAllViews();
						CircleImageView circleImageView;
						for (int i = 0; i < firstProductList.size(); i++) {
							circleImageView = new CircleImageView(getContext());
							//给第一个产品设置layout参数
							if (i == 0) {
								// Only the first product's time is kept, as it is the one compared
								// above.
								onlineTime = firstProductList.get(0).onlineTime;
								productIconParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(getContext(), 25), ClickUtil.dp2px(getContext(), 25));
								productIconParams.setMargins(0, 0, 0, 0);
							} else {
								productIconParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(getContext(), 25), ClickUtil.dp2px(getContext(), 25));
								// Icons after the first get a negative 1dp left margin, so each
								// one slightly overlaps the one before it.
								productIconParams.setMargins(-ClickUtil.dp2px(getContext(), 1), 0, 0, 0);
							}
							circleImageView.setLayoutParams(productIconParams);
							ImageLoader.loadResizedImage(firstProductList.get(i).productImg, circleImageView, null);
							mProductContent.addView(circleImageView);
						}
					} else {
						mToSysMsg.setVisibility(View.GONE);
					}
				} else {
					mToSysMsg.setVisibility(View.GONE);
				}
			}

			// Errors leave the strip and its icons as they were.
			@Override public void onError(Context context, String userError) {

			}

			@Override public void onFinished(Context context) {

			}

			@Override public void onSucceed(Context context, List<FirstProduct> data) {
				onFirstProducts(context, (List<FirstProduct>) data);
			}
		});
	}

	private void loadBanners() {
		// The current time in milliseconds is sent as a string along with "9". An empty or null
		// result clears the banner section.
		ApiRequests2.getBanners(getContext(), System.currentTimeMillis() + "", "9", new DefaultCallback<List<Slide>>() {
			public void onBanners(Context context, List<Slide> data) {
				if (data != null && data.size() > 0) {
					renderBanners(data);
				} else {
					mBannerContent.removeAllViews();
				}
			}

			@Override public void onSucceed(Context context, List<Slide> data) {
				onBanners(context, (List<Slide>) data);
			}
		});
	}

	/**
	 * Sets the loggedIn flag from the token alone. Logged out, the four counters reset to "0" and
	 * the badge and notice strip are hidden, even if responses filled them earlier.
	 */
	private void refreshLoginState() {
		if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
			UserSession.UserInfo.loggedIn = true;
			mLogin.setVisibility(View.GONE);
			mUserNameTv.setVisibility(View.VISIBLE);
			bindUserName(mUserNameTv);
		} else {
			UserSession.UserInfo.loggedIn = false;
			mUserHeadIv.setImageResource(R.drawable.me_user_icon);
			mLogin.setVisibility(View.VISIBLE);
			mUserNameTv.setVisibility(View.GONE);
			TextViewUtils.setText(mTvPostNum, "0");
			TextViewUtils.setText(mTvFansNum, "0");
			TextViewUtils.setText(mTvFocusNum, "0");
			TextViewUtils.setText(mTvStoreNum, "0");
			mMsgDot.setVisibility(View.GONE);
			mToSysMsg.setVisibility(View.GONE);
		}
	}

	private void loadTools() {
		// The raw DefaultCallback type is why the data is cast back to ToolsOuterBean.
		DefaultCallback mainCallback = new DefaultCallback<ToolsOuterBean>() {
			@Override
			public void onSucceed(Context context, ToolsOuterBean data) {
				super.onSucceed(context, data);
				ToolsOuterBean util = (ToolsOuterBean) data;
				if (util != null && util.tools != null && util.tools.size() > 0) {
					toolAdapter.setItems(util.tools);
				} else {
					toolAdapter.clearItems();
				}
			}
		};
		// The two requests differ only in their argument: "5" fills the grid adapter and "9"
		// builds rows through renderTools. Each response clears only its own section when empty.
		ApiRequests2.getToolProducts(getContext(), "5", mainCallback);
		DefaultCallback otherCallback = new DefaultCallback<ToolsOuterBean>() {
			@Override
			public void onSucceed(Context context, ToolsOuterBean data) {
				super.onSucceed(context, data);
				ToolsOuterBean util = (ToolsOuterBean) data;
				if (util != null && util.tools != null && util.tools.size() > 0) {
					renderTools(util.tools);
				} else {
					mToolsContent.removeAllViews();
				}
			}
		};
		ApiRequests2.getToolProducts(getContext(), "9", otherCallback);
	}

	private void loadMsgCount() {
		ApiRequests2.getMsgCount(getContext(), new ResponseCallback<CountMsgBean>() {
			public void onMsgCount(Context context, CountMsgBean countMsgBean) {
				// For example, totalCount 15 shows "15" in a 24dp badge; a total of 0 or a null
				// bean hides the badge.
				if (countMsgBean != null && countMsgBean.totalCount > 0) {
					adjustBadgeWidth(mMsgDot, countMsgBean.totalCount);
					mMsgDot.setVisibility(View.VISIBLE);
					mMsgDot.setText(String.valueOf(countMsgBean.totalCount));
					sysMsgCount = countMsgBean.sysCount;
					actMsgCount = countMsgBean.actCount;
					debMsgCount = countMsgBean.debCount;
				} else {
					mMsgDot.setVisibility(View.GONE);
				}

			}

			// Errors leave the badge as it was.
			@Override public void onError(Context context, String userError) {

			}

			@Override public void onFinished(Context context) {

			}

			@Override public void onSucceed(Context context, CountMsgBean data) {
				onMsgCount(context, (CountMsgBean) data);
			}
		});

	}

	/**
	 * 获取用户个人信息
	 */
	public void loadUserInfo() {
		// A missing token only clears the flag; the request is still sent, with the account passed
		// as both arguments.
		if (TextUtils.isEmpty(UserSession.UserInfo.token)) {
			UserSession.UserInfo.loggedIn = false;
		}
		ApiRequests2.getPersonalCommunityHome(getContext(), UserManager.getInstance().getAccount(), UserManager.getInstance().getAccount(),
				new DefaultCallback<LoginBean>() {
					public void onLoginInfo(Context context, LoginBean info) {
						if (info != null) {
							nickName = info.nickName;
							userAvatar = info.userAvatar;
							// Runs before bindUserName, which reads its name, phone and avatar
							// from UserSession.UserInfo.
							UserSession.UserInfo.saveLoginInfo(info);
							if (!TextUtils.isEmpty(info.userAvatar)) {
								// A non-empty userAvatar is loaded with the default icon as
								// placeholder; bindUserName then sets the avatar again from
								// headIcon.
								ImageLoader.loadRoundedImage(info.userAvatar, mUserHeadIv, R.drawable.me_user_icon);
							}
							bindUserName(mUserNameTv);
							TextViewUtils.setText(mTvPostNum, info.postNum);
							TextViewUtils.setText(mTvFansNum, info.fsNum);
							TextViewUtils.setText(mTvFocusNum, info.attentionNum);
							TextViewUtils.setText(mTvStoreNum, info.enshNum);
						}
					}

					@Override public void onSucceed(Context context, LoginBean data) {
						onLoginInfo(context, (LoginBean) data);
					}
				});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPopWindows();
		// Gives the first hide a start time before any unhide has reset it.
		pageStartTime = System.currentTimeMillis();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with register in onViewCreated, so events stop once the views are unbound below.
		EventBus.getDefault().unregister(this);
		unbinder11.unbind();
	}

	/**
	 * greenrobot EventBus delivers to onEventMainThread on the main thread, so the views can be
	 * changed directly; a null event or any type other than 1 is ignored.
	 */
	public void onEventMainThread(EventDefinitions.EventMessage event) {
		if (event == null) {
			return;
		}
		switch (event.type) {
			// Type 1 refreshes the profile and every section. Unlike loadUserInfo, it writes
			// the nickname directly without the phone-number fallback.
			case 1:
				/* 更新用户信息 */
				ApiRequests2.getPersonalCommunityHome(getContext(), UserManager.getInstance().getAccount(),
						UserManager.getInstance().getAccount(), new DefaultCallback<LoginBean>() {
							public void onLoginInfo(Context context, LoginBean info) {
								if (info != null) {
									if (!TextUtils.isEmpty(info.userAvatar)) {
										ImageLoader.loadRoundedImage(info.userAvatar, mUserHeadIv, R.drawable.me_user_icon);
									}
									nickName = info.nickName;
									userAvatar = info.userAvatar;
									TextViewUtils.setText(mUserNameTv, info.nickName);
									mLogin.setVisibility(View.GONE);
									mUserNameTv.setVisibility(View.VISIBLE);
									TextViewUtils.setText(mTvPostNum, info.postNum);
									TextViewUtils.setText(mTvFansNum, info.fsNum);
									TextViewUtils.setText(mTvFocusNum, info.attentionNum);
									TextViewUtils.setText(mTvStoreNum, info.enshNum);
								}
							}

							@Override public void onSucceed(Context context, LoginBean data) {
								onLoginInfo(context, (LoginBean) data);
							}
						});
				// These reloads start at once, without waiting for the profile response;
				// loadUserInfo and refreshLoginState are not called here.
				loadMsgCount();
				loadBanners();
				loadProductNotice();
				loadTools();
				break;
			default:
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			pageEndTime = System.currentTimeMillis();
			// Stays of 1000 ms or less are not reported; longer stays are reported in whole
			// seconds, so 4500 ms reports 4.
			if (pageEndTime - pageStartTime > 1000) {
				SensorsEventTracker.trackBottomStayTime("工具", (pageEndTime - pageStartTime) / 1000);
			}
		} else {
			// Showing the fragment restarts the timer and reloads every section, like onResume.
			pageStartTime = System.currentTimeMillis();
			loadMsgCount();
			loadBanners();
			loadProductNotice();
			loadTools();
			loadUserInfo();
			refreshLoginState();
		}
	}

	@Override public void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart in onResume, so the two calls pair up.
		MobclickAgent.onPageEnd("HomeMineFragment");
	}

	@Override public void onResume() {
		super.onResume();
		loadMsgCount();
		loadBanners();
		loadProductNotice();
		loadTools();
		loadUserInfo();
		// Runs after the async loads are started, so the login views match the token right away
		// while the responses arrive later.
		refreshLoginState();
		Analytics.ClickTracker.trackPageResume(getContext());
		MobclickAgent.onPageStart("HomeMineFragment");
	}

	@OnClick({ R.id.btn_login, R.id.iv_msg, R.id.uc_fans_ly, R.id.uc_focus_ly, R.id.uc_my_message_ly, R.id.info_content_ly, R.id.uc_collection,
			R.id.to_sys_msg }) public void onViewClicked(View view) {
		// Repeated taps that ClickUtil sees as too fast are dropped before any tracking or
		// navigation.
		if (ClickUtil.isFastClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.btn_login:
				SensorsEventTracker.trackToolButtonClick("账号");
				DialogHelper.navigateToLogin(getActivity(), null);
				break;
			case R.id.iv_msg: // 消息
				SensorsEventTracker.trackToolButtonClick("消息");
				SensorsEventTracker.trackToolTabClick("我的消息");
				Analytics.ClickTracker.trackMessageClick(getContext());
				Intent msgIntent = new Intent(getActivity(), MessageNewActivity.class);
				startActivity(msgIntent);
				break;
			case R.id.uc_collection: // 收藏
				SensorsEventTracker.trackToolButtonClick("帖子收藏");
				SensorsEventTracker.trackToolTabClick("我的收藏");
				Analytics.ClickTracker.trackCollectionClick(getContext());
				TextViewUtils.openActivity(getActivity(), FavoriteActivity.class);
				break;
			case R.id.uc_fans_ly: // 我的粉丝
				SensorsEventTracker.trackToolButtonClick("粉丝");
				Analytics.ClickTracker.trackEntryClick(getContext(), "BBS_center_mine_fans");
				Intent focusIntent = new Intent(getContext(), FansAndConcernActivity.class);
				// The fans entry sends "from" 2 and the focus entry sends 1.
				focusIntent.putExtra("from", 2);
				startActivity(focusIntent);
				break;
			case R.id.uc_focus_ly: // 我的关注
				SensorsEventTracker.trackToolButtonClick("关注");
				Analytics.ClickTracker.trackEntryClick(getContext(), "BBS_center_mine_follow");
				Intent fanIntent = new Intent(getContext(), FansAndConcernActivity.class);
				fanIntent.putExtra("from", 1);
				startActivity(fanIntent);
				break;
			case R.id.uc_my_message_ly: // 我的帖子
				SensorsEventTracker.trackToolButtonClick("帖子");
				// The posts and information entries check the UserSession loggedIn flag;
				// refreshLoginState and bindUserName set that flag.
				if (UserSession.UserInfo.loggedIn) {
					Intent myBbsIntent = new Intent(getContext(), MyBbsActivity.class);
					startActivity(myBbsIntent);
				} else {
					TextViewUtils.navigateToLogin(getContext());
				}
				break;
			case R.id.info_content_ly:
				// 我的信息
				SensorsEventTracker.trackToolButtonClick("账号");
				if (UserSession.UserInfo.loggedIn) {
					Intent intent = new Intent(getActivity(), MyInformationActivity.class);
					intent.putExtra("nickname", nickName);
					intent.putExtra("headIcon", userAvatar);
					startActivity(intent);
				} else {
					TextViewUtils.navigateToLogin(getContext());
				}
				break;
			case R.id.to_sys_msg:
				SensorsEventTracker.trackNewProductToolClick();
				mToSysMsg.setVisibility(View.GONE);
				// Stores the shown products' time and marks the strip clicked; loadProductNotice
				// reads both to decide whether to show the strip again.
				SpUtils.putString(getContext(), "PRODUCT_NEWEST_TIME", onlineTime);
				SpUtils.putBoolean(getContext(), "PRODUCT_IS_CLICKED", true);
				Intent intent = new Intent(getContext(), ProductMsgActivity.class);
				startActivity(intent);
				break;

		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered on every view creation and unregistered in onDestroyView.
		EventBus.getDefault().register(this);
	}

	/**
	 * Rebuilds the "9" tool list as 55dp rows. Each row has an icon of 19 by 18dp on the left, a
	 * 120dp title right of the icon, an arrow at the end with a 15dp margin, a right-aligned 150dp
	 * description left of the arrow, and a bottom divider. All rows share the same layout params
	 * objects.
	 */
	private void renderTools(List<UserCenterTool> tools) {
		mToolsContent.removeAllViews();

		RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 55));
		RelativeLayout.LayoutParams dotLp = new RelativeLayout.LayoutParams(ClickUtil.dp2px(getContext(), 19), ClickUtil.dp2px(getContext(), 18));
		dotLp.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		arrowLp.setMargins(0, 0, ClickUtil.dp2px(getContext(), 15), 0);
		arrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowLp.addRule(RelativeLayout.ALIGN_PARENT_END);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ClickUtil.dp2px(getContext(), 120), ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLp.setMargins(ClickUtil.dp2px(getContext(), 10), 0, 0, 0);
		titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLp.addRule(RelativeLayout.RIGHT_OF, R.id.tools_img);

		RelativeLayout.LayoutParams descLp = new RelativeLayout.LayoutParams(ClickUtil.dp2px(getContext(), 150), ViewGroup.LayoutParams.WRAP_CONTENT);
		descLp.setMargins(0, 0, ClickUtil.dp2px(getContext(), 12), 0);
		descLp.addRule(RelativeLayout.LEFT_OF, R.id.tools_arrow);
		descLp.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtil.dp2px(getContext(), 0.5f));
		dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		for (int i = 0; i < tools.size(); i++) {
			final UserCenterTool tool = tools.get(i);
			RelativeLayout container = new RelativeLayout(getContext());
			ImageView icon = new ImageView(getContext());
			// Every row reuses the ids tools_img and tools_arrow; the RIGHT_OF and LEFT_OF rules
			// look them up within the row's own RelativeLayout.
			icon.setId(R.id.tools_img);
			ImageLoader.loadResizedImage(tool.labelBackgroundImg, icon, R.drawable.transparent);
			TextView title = new TextView(getContext());
			title.setText(tool.zoneName);
			title.setTextColor(getResources().getColor(R.color.color_323232));
			title.setTextSize(14);
			ImageView arrow = new ImageView(getContext());
			arrow.setId(R.id.tools_arrow);
			arrow.setImageResource(R.mipmap.home_ic_roll_arrow_right);
			TextView desc = new TextView(getContext());
			desc.setText(tool.iconLabel);
			desc.setTextColor(getResources().getColor(R.color.color_B2B2B2));
			desc.setTextSize(12);
			desc.setGravity(Gravity.RIGHT);
			View divider = new View(getContext());
			divider.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

			container.addView(icon, dotLp);
			container.addView(title, titleLp);
			container.addView(arrow, arrowLp);
			container.addView(desc, descLp);
			container.addView(divider, dividerLp);
			mToolsContent.addView(container, containerLp);
			container.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Product tools send one extra tracking event; every tool, product or not,
					// then tracks the click and opens linkUrlH.
					if (tool.isProduct == 1) {
						SensorsEventTracker.trackCustH5ClickNoPosition(tool.zoneName, "工具新icon");
					}
						SensorsEventTracker.trackToolNewIconClick(tool.zoneName,tool.linkUrlH);
						AppUtils.openUrl(v.getContext(), tool.linkUrlH);
				}
			});
		}
	}

}
