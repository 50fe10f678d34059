/*
 * Loads images into ImageViews with Glide, each method choosing a placeholder, an error image and
 * a transformation. loadResizedImage appends a fixed-size resize query to http URLs based on the
 * view's layout size, while the other loaders pass the URL through unchanged. The resized, rounded
 * and circle loaders replace an empty URL with a fixed fallback address.
 */
package com.garrolia.dkw.util;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.duofan.hbg.R;

import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 对加载图片的包装，解决图片清晰度的问题。
 */


public class ImageLoader {

    /**
     * Locale.CHINA fixes the number format whatever the device locale. Height comes before width,
     * so 200 wide by 100 high gives "...h_100,w_200".
     */
    public static String buildResizedUrl(String url, int width, int height) {
        //resize都小写
        String suffix = String.format(Locale.CHINA, "?x-oss-process=image/resize,m_fixed,h_%d,w_%d", height, width);
        return appendResizeSuffix(url, suffix);
    }

    private static String appendResizeSuffix(String url, String suffix) {
        // The URL is returned unchanged when it is empty, already resized, a video, or does not
        // start with "http".
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffix)) {
            return url;
        }
        // 已经是处理过的url，直接返回
        if (url.endsWith(suffix) || url.contains("?resize/")) {
            return url;
        }
        // mp4不做resize处理
        if (url.contains(".mp4")) {
            return url;
        }
        // 非http的url不做处理
        if (url.startsWith("file") || url.startsWith("content") || !url.startsWith("http")) {
            return url;
        }
        return url + suffix;
    }

    public static void loadImage(ImageView imageView, String imageUrl, Integer defaultImageType) {
        // Does no resizing, and Glide fits the image inside the view with a cross-fade.
        Glide.with(imageView.getContext()).load(imageUrl).placeholder(defaultImageType).error(defaultImageType).crossFade().fitCenter().into(imageView);
    }

    public static void load(String imageUrl, ImageView imageView, int defaultImageType) {
        loadImage(imageView, imageUrl, defaultImageType);
    }

    /**
     * Gives the same circle-cropped result as displayImage.
     */
    public static void loadAvatar(String imageUrl, ImageView imageView, int defaultImageType) {
        loadCircleImage(imageUrl, imageView, defaultImageType);
    }

    public static void displayImage(String imageUrl, ImageView imageView, int defaultImageType) {
        loadCircleImage(imageUrl, imageView, defaultImageType);
    }

    public static void loadDefaultImage(String imageUrl, ImageView imageView) {
        loadResizedImage(imageUrl, imageView, R.drawable.itembg_defalut);
    }

    public static void loadResizedImage(String imageUrl, ImageView imageView, Integer defaultImageType) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://loanmanager.jpg";
        } else {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // MATCH_PARENT and WRAP_CONTENT are negative, so they become 0. Only views with
                // exact sizes on both sides get a resized URL.
                int width = Math.max(0, params.width);
                int height = Math.max(0, params.height);
                int requestSize = Math.max(width, height);
                if (requestSize > 150) {
                    // When the larger side exceeds 150 px, both sides are cut to two thirds,
                    // dividing first: 200 by 100 px becomes 66 * 2 = 132 by 33 * 2 = 66.
                    width /= 3;
                    width *= 2;
                    height /= 3;
                    height *= 2;
                }
                if (width > 0 && height > 0) {
                    imageUrl = buildResizedUrl(imageUrl, width, height);
                }
            }
        }

        // A null default falls back to iv_no_image, and the chosen id serves as both the
        // placeholder and the error image.
        if (defaultImageType == null) {
            defaultImageType = R.drawable.iv_no_image;
        }
        // DiskCacheStrategy.ALL caches both the source and the transformed result, and dontAnimate
        // shows the image without a fade.
        DrawableRequestBuilder<String> requestBuilder = Glide.with(imageView.getContext())
                .load(imageUrl)
                .placeholder(defaultImageType)
                .error(defaultImageType)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        requestBuilder.into(imageView);
    }

    public static void loadFitCenterImage(String imageUrl, ImageView imageView, Integer defaultImageType) {
        // Unlike loadResizedImage, the URL is neither resized nor replaced when empty, and the
        // image is fitted inside the view.
        DrawableRequestBuilder<String> requestBuilder = Glide.with(imageView.getContext())
                .load(imageUrl)
                .placeholder(defaultImageType)
                .error(defaultImageType)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        requestBuilder.into(imageView);
    }

    public static void loadRoundedImage(String imageUrl, ImageView imageView, Integer defaultImageType) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://loanmanager.jpg";
        }
        if (defaultImageType == null) {
            defaultImageType = R.drawable.iv_no_image;
        }
        DrawableRequestBuilder<String> requestBuilder = Glide.with(imageView.getContext())
                .load(imageUrl)
                .placeholder(defaultImageType)
                .error(defaultImageType)
                .transform(new GlideRoundTransform(imageView.getContext(), 10))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        requestBuilder.into(imageView);
    }

    public static void loadCircleImage(String imageUrl, ImageView imageView, Integer defaultImageType) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://loanmanager.jpg";
        }
        if (defaultImageType == null) {
            defaultImageType = R.drawable.iv_no_image;
        }
        // CropCircleTransformation crops the bitmap to a circle before it is shown.
        DrawableRequestBuilder<String> requestBuilder = Glide.with(imageView.getContext())
                .load(imageUrl)
                .placeholder(defaultImageType)
                .error(defaultImageType)
                .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        requestBuilder.into(imageView);
    }

}
