/*
 * Drives the personal-center screen: it shows login state, a display name and avatar, three
 * statistics counts, the app version and an update hint, and routes taps on the screen's entries.
 * onResume is the main refresh point: it queries statistics when logged in, loads the user profile
 * and re-syncs the login views. A type-1 EventBus message also re-syncs those views. Shared state
 * lives in the static UserSession.UserInfo fields, where the token decides the loggedIn flag. The
 * statistics and profile callbacks check for a null view field before writing, because
 * onDestroyView unbinds the views. Logout, update checks and navigation all start from
 * onViewClicked.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.update.PatchUpdater;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.bbs.FavoriteActivity;
import com.garrolia.dkw.activity.bbs.MyInformationActivity;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.activity.usercenter.MessageNewActivity;
import com.garrolia.dkw.activity.usercenter.MyLoanActivity;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.UpdateEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.widget.PromptDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeMineFragment extends CommonFragment {
    /**
     * Holds the binding made in onCreateView so onDestroyView can release it; each onCreateView
     * replaces it with a fresh binding.
     */
    Unbinder unbinder15;
    /**
     * Inflated once and kept for the fragment's lifetime, so the same view tree comes back
     * whenever the view is recreated.
     */
    private View rootView;
    @BindView(R.id.me_phone)
    TextView mPhone;
    @BindView(R.id.btn_login)
    TextView mLogin;
    @BindView(R.id.me_btn_logout)
    TextView mLogout;
    @BindView(R.id.tv_new_version)
    TextView mVersionTip;
    @BindView(R.id.tv_version)
    TextView mVersion;
    @BindView(R.id.me_user_icon)
    CircleImageView mIcon;
    @BindView(R.id.tv_loan)
    TextView mTvLoan;
    @BindView(R.id.tv_browse)
    TextView mTvBrowse;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    /**
     * Last statistics result, passed to MyLoanActivity as the "bean" extra; it stays null until a
     * statistics query succeeds.
     */
    private LikeBean likeBean;
    /**
     * Profile values from the last successful loadUserInfo, sent to MyInformationActivity when the
     * header layout is tapped.
     */
    private String nickName;
    private String avatarUrl;

    /**
     * Picks the name to show: the session nickname if set, otherwise a fixed prefix plus the last
     * four characters of the phone number, e.g. phoneNum "12345678" gives the prefix followed by
     * "5678". With no nickname and a phone number that is missing or under four characters, it
     * returns without touching the view, so the earlier text remains.
     */
    private void showDisplayName(TextView name) {
        String nickName = "";
        if (TextUtils.isEmpty(UserSession.UserInfo.nickName)) {
            if (TextUtils.isEmpty(UserSession.UserInfo.phoneNum) || UserSession.UserInfo.phoneNum.length() < 4) {
                return;
            }
            String user_name = "小喵_";
            // substring(length - 4, length) takes the last four characters; the length check above
            // keeps the start index from going negative.
            user_name += UserSession.UserInfo.phoneNum.substring(UserSession.UserInfo.phoneNum.length() - 4, UserSession.UserInfo.phoneNum.length());
            nickName = user_name;
        } else {
            nickName = UserSession.UserInfo.nickName;
        }
        TextViewUtils.setTextOrHide(name, nickName);
    }

    /**
     * Requests the user's loan statistics with queryType "1" and the session accountId, and writes
     * the three counts into the views; any failure resets all three to "0".
     */
    private void loadStatistics() {
        Map<String, String> paramsMap = new HashMap<>();
        String queryType = "1";
        String userId = UserSession.UserInfo.accountId;
        paramsMap.put("queryType", queryType);
        paramsMap.put("accountId", userId);
        ApiRequests2.queryMyLoanProductLike(getActivity(), paramsMap, new ResponseCallback<LikeBean>() {
            @Override
            public void onSucceed(Context activity, LikeBean object) {
                handleLikeBean(activity, (LikeBean) object);
            }

            @Override
            public void onError(Context activity, String msg) {
                // Unbind nulls every view field together after onDestroyView, so a reply that
                // arrives later returns here instead of touching views.
                if (mTvLoan == null) {
                    return;
                }
                mTvLoan.setText("0");
                mTvApply.setText("0");
                mTvBrowse.setText("0");
            }

            @Override
            public void onFinished(Context activity) {

            }

            public void handleLikeBean(Context activity, LikeBean bean) {
                if (bean != null) {
                    // Stored before the view check, so later taps on the statistics entries still
                    // pass the latest result even when the views are gone.
                    likeBean = bean;
                    if (mTvLoan == null) {
                        return;
                    }
                    // An empty count is shown as "0"; loanCount, nPassCount and nShowCount go to
                    // the loan, apply and browse views respectively.
                    mTvLoan.setText(TextUtils.isEmpty(bean.loanCount) ? "0" : bean.loanCount);
                    mTvApply.setText(TextUtils.isEmpty(bean.nPassCount) ? "0" : bean.nPassCount);
                    mTvBrowse.setText(TextUtils.isEmpty(bean.nShowCount) ? "0" : bean.nShowCount);
                }
            }
        });
    }

    /**
     * Asks for confirmation first: only the positive button calls logout, while the negative
     * button has no listener and just closes the dialog, as does cancelling.
     */
    private void showLogoutDialog() {
        PromptDialog.newBuilder(getContext())
                .setCancelable(true)
                .setTitle(getActivity().getResources().getString(R.string.tip))
                .setMessage(getActivity().getResources().getString(R.string.confirm_logout))
                .setPositiveButton(getActivity().getResources().getString(R.string.is_cancel_cencern),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                logout();
                            }
                        })
                .setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
                .setShowNegativeButton(true)
                .setShowPositiveButton(true)
                .build()
                .show();
    }

    /**
     * Sends the logout request and, without waiting for its reply, clears local state: the stored
     * start time, the session info, the counts and the login views, then resets SessionHelper. The
     * callback bodies are empty, so the local logout stands whatever the server answers.
     */
    private void logout() {
        ApiRequests2.logout(getActivity(), UserManager.getInstance().getToken(), new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context activity, JSONObject object) {
                handleLogoutResult(activity, (JSONObject) object);
            }

            @Override
            public void onError(Context activity, String msg) {

            }

            @Override
            public void onFinished(Context activity) {

            }

            public void handleLogoutResult(Context activity, JSONObject json) {
            }
        });
        SpUtils.remove(getActivity(), "APP_START_TIME");
        UserSession.UserInfo.clear();
        ToastUtil.showPrimary(getActivity().getResources().getString(R.string.logout_success));
        mTvLoan.setText("0");
        mTvApply.setText("0");
        mTvBrowse.setText("0");
        // Re-reads the token after UserInfo.clear to choose between the login and logout layouts.
        refreshLoginState();
        SessionHelper.newInstance().reset();
    }

    /**
     * Sets the loggedIn flag from whether a token is present, then switches between the login
     * button and the logout button plus name. Other code here reads loggedIn, so this keeps the
     * flag in step with the token. The logged-out branch also resets the avatar to the default
     * drawable.
     */
    private void refreshLoginState() {
        if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
            UserSession.UserInfo.loggedIn = true;
            mLogin.setVisibility(View.GONE);
            mLogout.setVisibility(View.VISIBLE);
            mPhone.setVisibility(View.VISIBLE);
            showDisplayName(mPhone);

        } else {
            UserSession.UserInfo.loggedIn = false;
            mIcon.setImageResource(R.drawable.me_user_icon);
            mLogin.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.GONE);
            mPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Requests update info with the fixed type "3". It then either reports that the app is current
     * or hands the release details to PatchUpdater; request errors are shown as a toast.
     */
    private void checkUpdate() {
        ApiRequests2.getUpdate(getContext(), "3", new ResponseCallback<UpdateEntity>() {
            @Override
            public void onSucceed(Context activity, UpdateEntity object) {
                handleUpdateInfo(activity, (UpdateEntity) object);
            }

            @Override
            public void onError(Context activity, String msg) {
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onFinished(Context activity) {
            }

            public void handleUpdateInfo(Context activity, UpdateEntity data) {
                if (data != null) {
                    String versionName = AppUtils.getVersionName(getContext());
                    int versionCode = AppUtils.getVersionCode(getContext());
                    // data.code must be a decimal integer string; otherwise Integer.parseInt
                    // throws NumberFormatException.
                    int code = Integer.parseInt(data.code);
                    // Any one of these conditions means no update: an unknown local version name,
                    // the same name as the server's, a local code not below the server code, or no
                    // download URL. For example, local code 12 with server code "13", different
                    // names and a URL goes to the else branch, while local code 13 stays here.
                    if (TextUtils.isEmpty(versionName) || TextUtils.equals(versionName, data.versionNumber) || versionCode >= code || TextUtils.isEmpty(data.downloadUrl)) {
                        // Resets the stored hint flag that initView reads, so the new-version
                        // marker also stays hidden on later starts.
                        SpUtils.putString(getActivity(), "isNeedUpdateTips", "0");
                        mVersionTip.setVisibility(View.GONE);
                        ToastUtil.showPrimary("当前已是最新版本");
                    } else {
                        // Only the exact string "1" makes the update forced.
                        boolean forced = TextUtils.equals(data.forcedUpdate, "1");
                        PatchUpdater.getInstance().checkUpdate(getContext(), forced, data.changeDesc, code, data.versionNumber, data.downloadUrl, data.md5, null);
                    }
                }
            }
        });
    }

    /**
     * Runs once, right after inflation. It binds the view fields (onCreateView binds again
     * afterwards), zeroes the counts, applies the stored update hint, shows the name and version
     * label and syncs the login views.
     */
    public void initView() {
        ButterKnife.bind(this, rootView);
        mTvLoan.setText("0");
        mTvApply.setText("0");
        mTvBrowse.setText("0");
        String isNeedUpdate = SpUtils.getString(getContext(), "isNeedUpdateTips", "0");
        // A stored "1" shows the new-version marker and any other non-empty value hides it; an
        // empty stored value leaves the marker as laid out, and "0" is used when nothing was
        // stored.
        if (!TextUtils.isEmpty(isNeedUpdate)) {
            mVersionTip.setVisibility(TextUtils.equals("1", isNeedUpdate) ? View.VISIBLE : View.GONE);
        }
        showDisplayName(mPhone);
        TextViewUtils.setTextOrHide(mVersion, AppUtils.getVersionLabel());
        refreshLoginState();
    }

    /**
     * Fetches the profile for the current user id, passed as both id arguments, stores it in the
     * session and updates the avatar and name. It runs on every resume, whether or not the user is
     * logged in.
     */
    public void loadUserInfo() {
        ApiRequests2.getPersonalCommunityHome(getContext(), UserManager.getInstance().getUserId(), UserManager.getInstance().getUserId(), new ResponseCallback<LoginBean>() {

            @Override
            public void onSucceed(Context activity, LoginBean object) {
                handleLoginBean(activity, (LoginBean) object);
            }

            @Override
            public void onError(Context activity, String msg) {
            }

            @Override
            public void onFinished(Context activity) {

            }

            public void handleLoginBean(Context activity, LoginBean bean) {
                if (bean != null) {
                    // Kept on the fragment for MyInformationActivity and saved to the session
                    // before the view check, so the data is kept even if the view is gone.
                    nickName = bean.nickName;
                    avatarUrl = bean.userAvatar;
                    UserSession.UserInfo.saveLoginInfo(bean);
                    if (mPhone == null) {
                        return;
                    }
                    // An empty avatar URL keeps the current image; otherwise ImageLoader loads the
                    // URL into mIcon, given the default drawable.
                    if (!TextUtils.isEmpty(bean.userAvatar)) {
                        ImageLoader.displayImage(bean.userAvatar, mIcon, R.drawable.me_user_icon);
                    }
                    // Falls back to the raw phone number here, unlike the prefixed form built by
                    // showDisplayName.
                    if (!TextUtils.isEmpty(bean.nickName)) {
                        mPhone.setText(bean.nickName);
                    } else {
                        mPhone.setText(bean.phoneNum);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_mine, null);
            initView();
        }
        unbinder15 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus to match the register in onViewCreated, then unbinds; the view
        // fields stay null until the next onCreateView.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder15.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers for EventBus messages only once the view exists, so onEventMainThread updates
        // views that are bound.
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers to methods with this name on the main thread. Only type 1 is handled,
     * re-syncing the login views and the display name; other types are ignored.
     */
    public void onEventMainThread(EventDefinitions.EventMessage em) {
        if (em == null) {
            return;
        }
        switch (em.type) {
            case 1:
                refreshLoginState();
                showDisplayName(mPhone);
                break;
        }
    }

    @Override
    public void onPause() {
        // Ends the analytics page that onResume started under the same page name.
        super.onPause();
        MobclickAgent.onPageEnd("HomeMineFragment");
    }

    @Override
    public void onResume() {
        // A missing token forces loggedIn to false before the flag is tested, so a stale flag
        // cannot trigger a statistics query. Logged-out users see zero counts, while the profile
        // load and login-view sync run either way.
        super.onResume();
        if (TextUtils.isEmpty(UserSession.UserInfo.token)) {
            UserSession.UserInfo.loggedIn = false;
        }
        if (UserSession.UserInfo.loggedIn) {
            loadStatistics();
        } else {
            mTvLoan.setText("0");
            mTvApply.setText("0");
            mTvBrowse.setText("0");
        }
        loadUserInfo();
        refreshLoginState();
        ClickTracker.trackMinePageShow(getContext());
        MobclickAgent.onPageStart("HomeMineFragment");
    }

    @OnClick({R.id.btn_login, R.id.layout_loan,R.id.me_update, R.id.layout_browse, R.id.layout_apply, R.id.me_help, R.id.me_about, R.id.me_community, R.id.me_favorite, R.id.me_btn_logout, R.id.me_message, R.id.layout})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.layout:
                if (UserSession.UserInfo.loggedIn) {
                    intent =new Intent(getActivity(), MyInformationActivity.class);
                    intent.putExtra("nickname",nickName);
                    intent.putExtra("headIcon",avatarUrl);
                } else {
                    TextViewUtils.openLoginPage(getContext());
                    return;
                }
                break;
            case R.id.me_help:
                ClickTracker.trackHelpClick(getContext());
                AppUtils.openUrl(getContext(), ServerConfig.helpCenterUrl);
                return;
            case R.id.me_about:
                ClickTracker.trackAboutClick(getContext());
                AppUtils.openUrl(getContext(), ServerConfig.aboutUsUrl);
                return;
            case R.id.btn_login:
                DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks.LoginCallback) null);
                return;
            case R.id.me_btn_logout:
                showLogoutDialog();
                return;
            case R.id.layout_loan:
                ClickTracker.trackEvent(getContext(), "center_yidaikuan_clicknum");
                if (UserSession.UserInfo.loggedIn) {
                    intent = new Intent(getActivity(), MyLoanActivity.class);
                    intent.putExtra("index", 0);
                    intent.putExtra("bean", likeBean);
                } else {
                    DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks.LoginCallback) null);
                    return;
                }
                break;
            case R.id.layout_browse:
                ClickTracker.trackEvent(getContext(), "center_weiliulan_clicknum");
                if (UserSession.UserInfo.loggedIn) {
                    intent = new Intent(getActivity(), MyLoanActivity.class);
                    intent.putExtra("index", 1);
                    intent.putExtra("bean", likeBean);
                } else {
                    DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks.LoginCallback) null);
                    return;
                }
                break;
            case R.id.layout_apply:
                ClickTracker.trackEvent(getContext(), "center_buxiangshenqing_clicknum");
                if (UserSession.UserInfo.loggedIn) {
                    intent = new Intent(getActivity(), MyLoanActivity.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("bean", likeBean);
                } else {
                    DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks.LoginCallback) null);
                    return;
                }
                break;
            case R.id.me_community:
                ClickTracker.trackCommunityClick(getContext());
                TextViewUtils.startActivityIfLoggedIn(getActivity(), OtherUserActivity.class);
                return;
            case R.id.me_favorite:
                ClickTracker.trackCommunityClick(getContext());
                TextViewUtils.startActivityIfLoggedIn(getActivity(), FavoriteActivity.class);
                return;
            case R.id.me_message:
                ClickTracker.trackMessageClick(getContext());
                intent = new Intent(getActivity(), MessageNewActivity.class);
                break;
            case R.id.me_update:
                ClickTracker.trackUpdateClick(getContext());
                // Posts the update check to the main looper so it runs after this click has
                // finished being handled.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        checkUpdate();
                    }
                });
                return;
            default:
                return;
        }
        startActivity(intent);
    }
}
