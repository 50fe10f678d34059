/*
 * Turns links a page opens into in-app actions when BrowserLauncher accepts them, choosing by URL
 * path: contact support, share, share-to-unlock, close the screen, or open the link in a new
 * browser fragment. Other links fall through shouldOverrideUrlLoading to external apps, tel:/sms:
 * handlers or the WebView itself, and a product application is recorded when the monitored URL is
 * hit. The /share path stores share fields that the dialog buttons later read through share2. The
 * URL saved in onPageStarted is reloaded after the server confirms a share, so subclasses
 * overriding onPageStarted must call super.
 */
package com.garrolia.dkw.browser;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ResourceUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ActivityResultUtil;
import com.garrolia.dkw.util.deviceinfo.AppInfoUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

public abstract class LinkWebViewClient extends WebViewClient {
    /**
     * The activity of the fragment passed to the constructor, used as context for dialogs, intents
     * and sharing.
     */
    protected Activity activity;
    /**
     * The parent fragment when the given fragment is nested, else the fragment itself; links
     * opened in a new fragment go through it.
     */
    protected Fragment fragment;
    private Dialog shareDialog;
    /**
     * The /share path sets these together just before showShareDialog, and the dialog buttons read
     * them at click time.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * Set from the page's img on /share; share2 falls back to an app drawable only while this is
     * null.
     */
    private UMImage shareImage;
    /**
     * The URL of the page last started, reloaded after a server-confirmed share.
     */
    private String currentUrl;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public LinkWebViewClient(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment != null) {
            this.fragment = parentFragment;
        } else {
            this.fragment = fragment;
        }
        // The activity comes from the given fragment, not the parent, so that fragment must be
        // attached when the client is built.
        this.activity = fragment.getActivity();
    }

    private void showShareDialog(final UMShareListener listener) {
        // A new dialog is built on every call and replaces the previous reference.
        shareDialog = new Dialog(activity, R.style.alert_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_kouzi_layout, null);
        TextView dismissTextView = (TextView) view.findViewById(R.id.dismiss_tv);
        dismissTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        view.findViewById(R.id.share_wx_platform_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each of the four platform buttons shares the stored fields and then closes the
                // dialog, so one dialog starts at most one share.
                share2(SHARE_MEDIA.WEIXIN, shareTitle, shareContent, shareUrl, listener);
                shareDialog.dismiss();
            }
        });

        view.findViewById(R.id.share_wx_circle_platform_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share2(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareContent, shareUrl, listener);
                shareDialog.dismiss();
            }
        });

        view.findViewById(R.id.share_qq_platform_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share2(SHARE_MEDIA.QQ, shareTitle, shareContent, shareUrl, listener);
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.share_qq_zone_platform_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share2(SHARE_MEDIA.QZONE, shareTitle, shareContent, shareUrl, listener);
                shareDialog.dismiss();
            }
        });
        shareDialog.setContentView(view);
        // These window settings make a full-width sheet pinned to the bottom, with the content
        // behind dimmed by half.
        WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        layoutParams.gravity = Gravity.BOTTOM;
        shareDialog.getWindow().setAttributes(layoutParams);
        shareDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        shareDialog.setCancelable(false);
        // The dismiss text, a platform button or a touch outside closes the sheet.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    public void share2(SHARE_MEDIA shareMedia, String title, String text, String url, UMShareListener listener) {
        // The fallback image is built once and stays in shareImage for later shares until /share
        // replaces it.
        if (shareImage == null) {
            Bitmap appIcon = BitmapFactory.decodeResource(ResourceUtils.getAppContext(), R.drawable.share_img);
            shareImage = new UMImage(activity, appIcon);
        }
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        // The listener receives the share library's result, error or cancel callback.
        ShareAction shareAction = new ShareAction(activity).setPlatform(shareMedia).withText(text).withTitle(title).withTargetUrl(url).withMedia(shareImage).setListenerList(listener);
        shareAction.share();
    }

    /**
     * Returns true when the URL was taken over, so the WebView should not load it. Returns false
     * when the launcher rejects the URL or when a call needs the CALL_PHONE permission that has
     * not been granted. Unknown types under /kefu still return true and do nothing.
     */
    protected boolean handleUrl(final WebView view, String url) {
        if (BrowserLauncher.isValidUrl(url)) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            UrlParams params = UrlParser.parse(url);
            String target = params.get("target");
            params.get("display");
            if ("/kefu".equals(path)) {
                UrlParams urlParams = UrlParser.parse(url);
                String type = urlParams.get("type");
                // Type "0" opens a chat URI built from the qq parameter. If no app can take it,
                // the exception is caught and a toast points to the phone line instead.
                if (TextUtils.equals(type, "0")) {
                    try {
                        String qqUrl = "mqqwpa://im/chat?chat_type=crm&uin=" + urlParams.get("qq") + "&version=1&src_type=web";
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showPrimary("你的设备尚未安装手机QQ，\n请下载手机QQ或者拨打客服热线电话");
                    }
                } else if (TextUtils.equals(type, "1")) {
                    // Type "1" dials the phone parameter directly, but only if CALL_PHONE is
                    // already granted. Otherwise it returns false without asking for the
                    // permission, and shouldOverrideUrlLoading moves on to its other checks.
                    String phoneUrl = "tel:" + urlParams.get("phone");
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneUrl));
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                    activity.startActivity(intent);
                }
            } else if ("/share".equals(path)) {
                UrlParams urlParams = UrlParser.parse(url);
                String content = urlParams.get("content");
                String share_url = urlParams.get("share_url");
                String title = urlParams.get("title");
                String img = urlParams.get("img");
                urlParams.get("inviteCode");
                String param = urlParams.get("param");
                String shareType = urlParams.get("shareType");
                // 拼接accountId
                if (!TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                    // Each parameter is joined with "?" when share_url has none yet, else with
                    // "&". With accountId 42 and param p, "/a" becomes "/a?accountId=42&param=p".
                    share_url = share_url + ((share_url != null && share_url.contains("?")) ? "&" : "?") + "accountId=" + UserSession.UserInfo.accountId;
                }
                if (!TextUtils.isEmpty(param)) {
                    share_url = share_url + ((share_url != null && share_url.contains("?")) ? "&" : "?") + "param=" + param;
                }
                // The page image replaces any default image for this and later shares.
                shareImage = new UMImage(activity, img);
                shareTitle = title;
                shareContent = content;
                shareUrl = share_url;
                // With no shareType, the in-app sheet is shown; any shareType hands the share to
                // ActivityResultUtil with the built link.
                if (TextUtils.isEmpty(shareType)) {
                    showShareDialog(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA arg0) {
                            ToastUtil.showPrimary("分享成功啦");
                            // A successful share is reported to the server. Once it answers with
                            // success, the view reloads currentUrl, the page last started in this
                            // client; a server error is shown as a toast.
                            ApiRequests2.sharingSuccess(activity, new ResponseCallback<JSONObject>() {

                                @Override
                                public void onError(Context context, String errMsg) {
                                    ToastUtil.showPrimary(errMsg);
                                }

                                @Override
                                public void onSucceed(Context context, JSONObject data) {
                                    handleSuccess(context, (JSONObject) data);
                                }

                                public void handleSuccess(Context context, JSONObject response) {
                                    view.loadUrl(currentUrl);
                                }

                                @Override
                                public void onFinished(Context context) {
                                }
                            });
                        }

                        @Override
                        public void onError(SHARE_MEDIA arg0, Throwable arg1) {
                            ToastUtil.showPrimary("分享失败啦");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA arg0) {
                            ToastUtil.showPrimary("分享取消啦");
                        }
                    });
                } else {
                    ActivityResultUtil.share(activity, shareType, title, img, content, share_url);
                }
            } else if ("/unlock".equals(path)) {
                UrlParams urlParams = UrlParser.parse(url);
                String title = urlParams.get("title");
                String content = urlParams.get("content");
                String img = urlParams.get("img");
                String share_url = urlParams.get("share_url");
                String param = urlParams.get("param");
                String needLogin = urlParams.get("need_login");// 1:需要 0:不需要
                // A need_login of "1" with no token sends the user to login and stops here, so the
                // share dialog is not shown.
                if ("1".equals(needLogin) && TextUtils.isEmpty(UserSession.UserInfo.token)) {
                    DialogHelper.navigateToLogin((Context) activity, (ActivityCallbacks.LoginCallback) null);
                    return true;
                }
                // The four extra parameters are always appended when share_url is set, and param
                // follows with "&" because a "?" is already present. An empty share_url is passed
                // on unchanged.
                if (!TextUtils.isEmpty(share_url)) {
                    share_url = share_url + (share_url.contains("?") ? "&" : "?") + "accountId=" + UserSession.UserInfo.accountId + "&phoneNum="
                            + UserSession.UserInfo.phoneNum + "&appVersion="
                            + AppInfoUtil.getVersionName(activity) + "&marketName="
                            + AppUtils.getChannel(activity);
                    if (!TextUtils.isEmpty(param)) {
                        share_url = share_url + "&param=" + param;
                    }
                }
                // Unlike /share, this dialog comes from DialogHelper and gets the values directly
                // rather than through the share fields. A success is reported and reloaded the
                // same way.
                DialogHelper.showUnlockShareDialog(activity, title, content, img, share_url, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA arg0) {
                        ToastUtil.showPrimary("分享成功啦");
                        ApiRequests2.sharingSuccess(activity, new ResponseCallback<JSONObject>() {

                            @Override
                            public void onError(Context context, String errMsg) {
                                ToastUtil.showPrimary(errMsg);
                            }

                            @Override
                            public void onSucceed(Context context, JSONObject data) {
                                handleSuccess(context, (JSONObject) data);
                            }

                            public void handleSuccess(Context context, JSONObject response) {
                                view.loadUrl(currentUrl);
                            }

                            @Override
                            public void onFinished(Context context) {
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA arg0, Throwable arg1) {
                        ToastUtil.showPrimary("分享失败啦");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA arg0) {
                        ToastUtil.showPrimary("分享取消啦");
                    }
                });
            } else if ("/close".equals(path)) {
                // The target opens in a new fragment before the activity finishes; an empty or
                // invalid target only closes the activity.
                if (!TextUtils.isEmpty(target) && BrowserLauncher.isValidUrl(target)) {
                    BrowserLauncher.openUrlInFragment(activity, fragment, target, null, 241);
                }
                activity.finish();
            } else {
                // Any other accepted path gives the current view to UrlRouter and opens the whole
                // URL in a new fragment, so this WebView does not navigate.
                UrlRouter.setWebView(view);
                BrowserLauncher.openUrlInFragment(activity, fragment, url, null, 241);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        currentUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // In-app links are checked first; a false from handleUrl lets the checks below run on the
        // same URL.
        if (handleUrl(view, url)) {
            return true;
        } else if (url.contains("alipays://") || url.contains("weixin://") || url.contains("alipayqr://")
                || url.contains("taobao://") || url.contains("tbopen://")) {
            // The scheme strings are matched anywhere in the URL, not only at its start, and the
            // intent is started from the WebView's context.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                // One scheme fails silently; of the rest, one gets an update hint and the others
                // an install hint.
                if(!url.contains("tbopen://")){
                    String msg = url.contains("weixin://") ? "请将微信更新至最新版本" : "手机未安装应用,请先安装";
                    ToastUtil.showPrimary(msg);
                }
            }
            // Returns true even when no app could open the link, so the WebView never loads these
            // schemes itself.
            return true;
        } else {
            if (url.startsWith("tel:") || url.startsWith("sms:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception ignored) {
                }
                // tel: and sms: links are consumed whether or not an app opened them.
                return true;
            }
            // When the link equals the monitored product URL, the application is saved using
            // WebMonitor's current URL. This local currentUrl is not the field set in
            // onPageStarted.
            ProductRegisterMonitor productRegisterMonitor = WebMonitor.getMonitor(activity);
            if (productRegisterMonitor != null && !TextUtils.isEmpty(productRegisterMonitor.url) && TextUtils.equals(productRegisterMonitor.url, url)) {
                String currentUrl = WebMonitor.getCurrentUrl(activity);
                if (!TextUtils.isEmpty(currentUrl)) {
                    ApiRequests2.saveProductApply(view.getContext(), currentUrl);
                }
            }
        }
        // The default WebViewClient returns false here, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load; CustomBrowserFragment's client does the same.
        handler.cancel();
    }

}
