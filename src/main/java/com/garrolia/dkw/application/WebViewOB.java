/*
 * JavaScript bridge object for a WebView: page scripts call its @JavascriptInterface methods. Some
 * calls answer from the user manager and app utilities (account id, phone, channel) or open
 * screens directly. Others are passed to a host-supplied WebViewCallback or posted on the default
 * EventBus. When no callback has been set, the methods that route through it do nothing.
 */
package com.garrolia.dkw.application;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailPreviewActivity;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.Srcdenvelope;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.util.IntegralEvent;

import de.greenrobot.event.EventBus;

public class WebViewOB {
    /**
     * Used for navigation and for reading the channel. Login and detail screens are started from
     * this Context.
     */
    private Context context;
    /**
     * Optional receiver for share, close, status, navigation and points-dialog requests. It can be
     * set or replaced at any time because each call checks it first.
     */
    public WebViewCallback callback;

    public WebViewOB(Context context) {
        this.context = context;
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * 在js中获取用户ID，直接走接口的
     */
    @JavascriptInterface
    public String checkLoaded() {
        // A non-empty token is the login test. A logged-in user with no account id still gets an
        // empty string, but is not sent to login.
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            String accountId = UserManager.getInstance().getAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                return accountId;
            }
        }else{
            // Passes a null LoginCallback, so the script only gets the empty string and no later
            // notice when login completes.
            DialogHelper.navigateToLogin(context, (ActivityCallbacks.LoginCallback) null);
        }
        // The page receives "" both when login is opened and when the id is missing.
        return "";
    }
    /**
     * 在js中获取用户手机号，直接走接口的
     */
    @JavascriptInterface
    public String checkLoadedPhone() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            String phone = UserManager.getInstance().getPhoneNum();
            if (!TextUtils.isEmpty(phone)) {
                return phone;
            }
        }else{
            DialogHelper.navigateToLogin(context, (ActivityCallbacks.LoginCallback) null);
        }
        return "";
    }
    /**
     * 从哪个应用市场下载的APP
     *
     */
    @JavascriptInterface
    public String getchannel() {
        // The result of AppUtils.getChannel is returned to the script unchanged.
        String UM_CHANNEL = AppUtils.getChannel(context);
        return UM_CHANNEL;
    }

    @JavascriptInterface
    public void gotoLoanDetailPreview(String loanId, String loanName, String goUrl) {
        LoanDetailPreviewActivity.start(context, loanId, loanName, goUrl);
    }
    /**
     * 分享应用
     */
    @JavascriptInterface
    public void ShareApp(final String title, final String url, final String imgUrl , final String phone , final String desc) {
        // The five page arguments are forwarded in the same order they arrive.
        if(callback!=null){
            callback.onShare(title,url,imgUrl,phone,desc);
        }
    }

    /**
     * 分享红包
     */
    @JavascriptInterface
    public void ShareRedPackageDialog() {
        if(callback!=null){
            callback.onShareRedPackage();
        }
    }

    /**
     * 分享红包
     */
    @JavascriptInterface
    public void GetResdenvelope(String shareTitle, String sharePic, String shareContent, String shareUrl) {
        // Goes through EventBus instead of the callback, so any subscriber to Srcdenvelope handles
        // it. The third and fifth constructor arguments are passed as empty strings.
        EventBus.getDefault().post(new Srcdenvelope(shareTitle,sharePic,"",shareContent,"",shareUrl));
    }
 /**
     * 设置用户状态
     */
    @JavascriptInterface
    public void SetStatus(String url, String nickname, String isrz) {
        if (callback != null) callback.onStatusSet(url, nickname, isrz);
    }

    /**
     * 关闭webview
     */
    @JavascriptInterface
    public void CloseWeb() {
        if (callback != null) callback.onClose();
    }

    /**
     * 积分弹层
     * @param data 积分内容
     * @param redirectURL 图片跳转地址
     * @param imgURL 奖励图片地址
     */
    @JavascriptInterface
    public void ShowIntegralDialog(String data, String imgURL, String redirectURL , String type , String msg) {
        // "1" builds a points bean with type 1 and hands it to the callback. "2" posts
        // IntegralEvent(true) and shows msg as a toast. Any other type string does nothing.
        switch (type){
            case "1":
                GetIntegralBean bean = new GetIntegralBean();
                bean.setPoint(data);
                bean.setImg(imgURL);
                bean.setUrl(redirectURL);
                bean.setmType(1);
                bean.setMessages(msg);
                if(callback!=null){
                    callback.onIntegralDialog(bean);
                }
                break;
            case "2":
                // The event is posted before the toast, so subscribers run whether or not a
                // callback is set.
                EventBus.getDefault().post(new IntegralEvent(true));
                ToastUtil.showSecondary(msg);
                break;
        }
    }

    @JavascriptInterface
    public void GotoLoanLists() {
        // Posted with code 2 under the "GotoLoanLists" key. Subscribers of EventMessage decide
        // what to do with it.
        EventBus.getDefault().post(new EventMessage("GotoLoanLists", 2));
    }

    /**
     * 跳转到其他页面
     *
     * @param targetActivity 目标页面
     */
    @JavascriptInterface
    public void ToOtherActivity(String targetActivity) {
        if (callback != null) callback.onToOtherActivity(targetActivity);
    }

    /**
     * Implemented by the hosting screen to carry out requests the bridge cannot handle itself.
     */
    public interface WebViewCallback {
        void onClose();

        void onShare(String url, String shareTitle, String sharePic, String shareContent, String shareUrl);

        void onToOtherActivity(String targetActivity);

        void onStatusSet(String url, String nickname, String isrz);

        void onShareRedPackage();

        void onIntegralDialog(GetIntegralBean bean);
    }


}
