/*
 * Loads images into ImageViews with Glide, each call setting a placeholder, an error image, full
 * disk caching and no animation. load and load2 both end in loadWithPlaceholder. It swaps an empty
 * URL for a fixed one, or, for views with fixed positive sizes, appends an x-oss-process resize
 * query to http URLs. loadFitCenter passes the URL as given, and loadRounded adds a rounded-corner
 * transform.
 */
package com.example.market.utils;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.market.R;

import java.util.Locale;

public class ImageLoader {

    private static final String URL_SUFFIX_IMAGE_LIMIT = "?x-oss-process=image/resize,m_fixed,h_%d,w_%d";

    /**
     * Example: width 200, height 100 appends "?x-oss-process=image/resize,m_fixed,h_100,w_200", so
     * the height fills the h slot and the width the w slot.
     */
    public static String getResizedUrl(String url, int width, int height) {
        return appendResizeParams(url, String.format(Locale.CHINA, URL_SUFFIX_IMAGE_LIMIT, height, width));
    }

    private static String appendResizeParams(String url, String param) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param)
                && !url.endsWith(param) && !url.contains("?resize/")
                && !url.contains(".mp4")
                && !url.startsWith("file") && !url.startsWith("content")
                && url.startsWith("http")) {
            return url += param;
        }
        return url;
    }

    public static void load(String url, ImageView imageView) {
        load2(url, imageView);
    }

    public static void load2(String url,  ImageView imageView) {
        loadWithPlaceholder(url, imageView, R.drawable.itembg_defalut);
    }

    public static void loadWithPlaceholder(String url, final ImageView imageView, final Integer placeholderDrawable) {
        if (TextUtils.isEmpty(url)) {
            url="http://loanmanager.jpg";
        } else {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // Negative sizes such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) count as 0 here.
                int width = Math.max(0, params.width);
                int height = Math.max(0, params.height);
                int maxSize = Math.max(width, height);
                // Above 150 px on either side, both are cut to two thirds by integer division of
                // the raw params; e.g. 300x120 gives 200x80, and 300 wide with MATCH_PARENT height
                // gives 200 and 0.
                if (maxSize > 150) {
                    width = params.width / 3 * 2;
                    height = params.height / 3 * 2;
                }
                // A zero side means no resize, so the original URL is loaded.
                if (width > 0 && height > 0) {
                    url = getResizedUrl(url, width, height);
                }
            }
        }

        // A null placeholder falls back to iv_no_image for both the placeholder and the error
        // image.
        int def = placeholderDrawable != null ? placeholderDrawable : R.mipmap.iv_no_image;

        Glide.with(imageView.getContext()).load(url)
                .placeholder(def)
                .error(def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadFitCenter(String url, final ImageView imageView, final Integer placeholderDrawable) {

        // No empty-URL swap, resize or placeholder fallback here; fitCenter scales the whole image
        // to fit inside the view.
        Glide.with(imageView.getContext()).load(url)
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadRounded(String url, final ImageView imageView, final Integer placeholderDrawable) {
        if (TextUtils.isEmpty(url)) {
            url="http://loanmanager.jpg";
        }

        int def = placeholderDrawable != null ? placeholderDrawable : R.mipmap.iv_no_image;
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(def)
                .error(def)
                .transform(new GlideRoundTransform(imageView.getContext(), 10))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);

    }


}
