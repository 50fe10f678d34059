package com.garrolia.dkw.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Click events for the analytics agent: an event id, with attributes as key-value pairs where the
 * click concerns a product or a position.
 */
public class ClickTracker {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    static void event(Context context, String eventId, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onProductEvent(Context context, String productName, String productId, String eventId) {
        event(context, eventId, "productId", productId, "productName", productName);
    }

    public static void onProductClick(Context context, String productId, String productName) {
        onProductEvent(context, productName, productId, "product_click");
    }

    public static void onApplyClick(Context context, String productId, String productName) {
        onProductEvent(context, productName, productId, "product_apply");
    }

    public static void onCalculatorClick(Context context, String productId, String productName) {
        onProductEvent(context, productName, productId, "product_calculator");
    }

    public static void onBannerClick(Context context, int position) {
        event(context, "home_banner", "position", String.valueOf(position));
    }

    public static void trackBannerClick(Context context, int position) {
        onBannerClick(context, position);
    }

    public static void track(Context context, String productName, String productId, String labels) {
        event(context, "product_comment", "productId", productId, "productName", productName, "labels", labels);
    }

    public static void trackApplyClick(Context context, String productName, String position, String productId) {
        event(context, "product_apply", "productId", productId, "productName", productName, "position", position);
    }

    public static void trackProductClick(Context context, String productId, String productName) {
        onProductClick(context, productId, productName);
    }

    public static void trackItemClick(Context context, String productId, String productName) {
        onProductClick(context, productId, productName);
    }

    public static void trackClick(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackClick(Context context, String productId, String productName) {
        onProductClick(context, productId, productName);
    }

    public static void trackClick(Context context, int position) {
        event(context, "home_account", "position", String.valueOf(position));
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackAboutClick(Context context) {
        onEvent(context, "center_about");
    }

    public static void trackAboutUs(Context context) {
        trackAboutClick(context);
    }

    public static void trackCheckUpdate(Context context) {
        onEvent(context, "center_update");
    }

    public static void trackUpdateClick(Context context) {
        trackCheckUpdate(context);
    }

    public static void trackCommunityClick(Context context) {
        onEvent(context, "center_community");
    }

    public static void trackHelpClick(Context context) {
        onEvent(context, "center_help");
    }

    public static void trackMessageClick(Context context) {
        onEvent(context, "center_message");
    }

    public static void trackMinePageShow(Context context) {
        onEvent(context, "center_show");
    }
}
