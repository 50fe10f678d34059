// Stand-in for Umeng share's ShareAction: shares through the platform's app when it is installed, opening it with the title, text, link and image (its answer comes back through UMShareAPI), else ends in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<UMShareListener> listeners = new ArrayList<>();
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String url;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners.clear();
        listeners.add(listener);
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners.clear();
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    public void share() {
        String app = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Throwable notInstalled = new Throwable("没有安装应用");
            for (UMShareListener listener : listeners) {
                if (listener != null) listener.onError(platform, notInstalled);
            }
            return;
        }
        UMShareAPI.get(activity).await(platform, listeners);
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(app).setType("text/plain").putExtra("platform", String.valueOf(platform))
                .putExtra(Intent.EXTRA_TITLE, title).putExtra(Intent.EXTRA_TEXT, text).putExtra("url", url);
        if (media != null) send.putExtra("image", media.url).putExtra("bitmap", media.bitmap);
        activity.startActivity(send);
    }
}
