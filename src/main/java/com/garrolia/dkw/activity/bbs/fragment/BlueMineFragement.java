/*
 * Shows the user's own page: version name, phone number in full and masked, avatars, a feedback
 * entry and logout. onCreateView inflates the layout and finds the views, then fills version and
 * phone from local state. It next requests the user's community home data, which is saved into
 * UserSession and used to load the avatars, and finally wires the clicks. Logout is confirmed in a
 * dialog, then sends the logout request with the current token and clears local session,
 * preferences and analytics state. After that it refreshes the user agent, posts an event,
 * finishes every activity and opens the login screen.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.ToastUtil;
import com.blankj.utilcode.util.AppUtils;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ExamFeedBackActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.HttpUtil;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DeviceInfo;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.widget.PromptDialog;
import com.garrolia.dkw.widget.radius.RadiusImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BlueMineFragement extends CommonFragment {
    private View rootView;
    private RadiusImageView avatarIv,smallAvatarIv;
    private TextView topPhoneTv,bottomPhoneTv;
    private TextView versionNameTv,opinionTv,logoutTv;

    private void initViews() {
        avatarIv = (RadiusImageView) rootView.findViewById(R.id.blue_examine_mine_iv_avatar);
        smallAvatarIv = (RadiusImageView) rootView.findViewById(R.id.blue_examine_mine_iv_small_avatar);
        topPhoneTv = (TextView) rootView.findViewById(R.id.blue_examine_mine_tv_top_phone);
        bottomPhoneTv = (TextView) rootView.findViewById(R.id.blue_examine_mine_tv_bottom_phone);
        versionNameTv = (TextView) rootView.findViewById(R.id.blue_examine_mine_tv_version_name);
        opinionTv = (TextView) rootView.findViewById(R.id.blue_examine_mine_tv_opinion);
        logoutTv= (TextView) rootView.findViewById(R.id.blue_examine_mine_tv_logout);
    }

    private void initData() {
        String version = AppUtils.getAppVersionName();
        // An empty version name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(version)){
            versionNameTv.setText(version);
        }
        String phone = UserSession.UserInfo.phoneNum;
        if (!TextUtils.isEmpty(phone)) {
            bottomPhoneTv.setText(phone);
            // Masks the middle digits, e.g. 12345678901 gives 123 **** 8901, while bottomPhoneTv
            // still shows the full number.
            try {
                // Any number under four characters makes one of the substring calls throw. The
                // catch then leaves topPhoneTv with its layout text.
                String top3 = phone.substring(0, 3);
                String bottom4 = phone.substring(phone.length() - 4);
                String hidePhone=top3+" **** "+bottom4;
                topPhoneTv.setText(hidePhone);
            } catch (StringIndexOutOfBoundsException e) {
            }
        }
        loadUserInfo();
    }

    private void initListeners() {
        opinionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExamFeedBackActivity.class);
                startActivity(intent);

            }
        });

        logoutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button is given a handler, and that handler runs logout2.
                PromptDialog.builder(v.getContext())
                        .showTitle(true)
                        .title(getResources().getString(R.string.tip))
                        .message(getResources().getString(R.string.confirm_logout))
                        .positiveButton(getResources().getString(R.string.is_cancel_cencern), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout2();
                            }
                        })
                        .negativeButton(getResources().getString(R.string.cancel), null)
                        .canceledOnTouchOutside(true)
                        .cancelable(true)
                        .create()
                        .show();

            }
        });
    }

    private void logout2() {
        // The token is read here, before the clearing below. That clearing sits outside every
        // callback, so it runs as soon as logout returns, whatever the request's outcome.
        ApiRequests2.logout(getContext(), UserManager.getInstance().getToken(), new ResponseCallback<JSONObject>() {
            @Override
            public void onError(Context context, String msg) {
            }

            @Override
            public void onSucceed(Context context, JSONObject data) {
                handleJsonResponse(context, (JSONObject) data);
            }

            @Override
            public void onFinished(Context context) {

            }

            public void handleJsonResponse(Context context, JSONObject data) {
            }
        });
        // Local sign-out: the stored start time, user info and session helper are reset, and the
        // analytics SDK's logout is called for the app instance.
        SpUtils.remove(getContext(), "APP_START_TIME");
        UserSession.UserInfo.clear();
        ToastUtil.showPrimary(getResources().getString(R.string.logout_success));
        SessionHelper.newInstance().reset();
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).logout();
        //更新userAgent
        HttpUtil.userAgent = DeviceInfo.AppInfoUtil.getUserAgent(getContext());
        // Subscribers to EventMessage on the default EventBus receive this only after local state
        // has been cleared.
        EventBus.getDefault().post(new EventMessage("HhhCardRefresh", 101));
        // finishAllActivities asks each open activity to finish, and finishing isn't immediate.
        // The host can therefore still start the login screen next, which leaves login as the
        // remaining activity.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        startActivity(new Intent(getActivity(), NewLoginActivity.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blue_mine, container, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    /**
     * Called from initData. Both user-id arguments are the current user's id from UserManager, so
     * this fetches that user's own community home data.
     */
    public void loadUserInfo() {
        ApiRequests2.getPersonalCommunityHome(getContext(), UserManager.getInstance().getUserId(), UserManager.getInstance().getUserId(), new ResponseCallback<LoginBean>() {
            @Override
            public void onError(Context context, String msg) {
            }

            @Override
            public void onSucceed(Context context, LoginBean data) {
                handleLoginBean(context, (LoginBean) data);
            }
            @Override
            public void onFinished(Context context) {
            }

            // A null response changes nothing. Otherwise it replaces the saved login info, and a
            // non-empty avatar URL is loaded rounded into both image views with the default avatar
            // resource.
            public void handleLoginBean(Context context, LoginBean responseData){
                if (responseData != null) {
                    UserSession.UserInfo.saveLoginInfo(responseData);
                    if (!TextUtils.isEmpty(responseData.userAvatar)){
                        ImageLoader.loadRoundedImage(responseData.userAvatar,avatarIv,R.mipmap.new_ic_exam_default_avatar);
                        ImageLoader.loadRoundedImage(responseData.userAvatar,smallAvatarIv,R.mipmap.new_ic_exam_default_avatar);
                    }
                }

            }
        });
    }

}
