package com.garrolia.dkw.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.duofan.hbg.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Sharing through the share SDK, and passing activity results back to it.
 */
public class ActivityResultUtil {

    public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public static void share(Activity activity, String type, String title, String image, String text, String url) {
        share(activity, type, title, image, text, url, null);
    }

    /**
     * type is "weixin", "weixin_circle", "qq" or "qzone"; an empty image uses the app's share
     * picture.
     */
    public static void share(Activity activity, String type, String title, String image, String text, String url, UMShareListener listener) {
        SHARE_MEDIA platform = "weixin_circle".equals(type) ? SHARE_MEDIA.WEIXIN_CIRCLE : "qq".equals(type) ? SHARE_MEDIA.QQ
                : "qzone".equals(type) ? SHARE_MEDIA.QZONE : SHARE_MEDIA.WEIXIN;
        UMImage media = TextUtils.isEmpty(image) ? new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_img))
                : new UMImage(activity, image);
        ShareAction action = new ShareAction(activity).setPlatform(platform).withText(text).withTitle(title).withTargetUrl(url).withMedia(media);
        if (listener != null) {
            action.setCallback(listener);
        }
        action.share();
    }
}
