package com.garrolia.dkw.util;

import android.app.Activity;
import android.content.Context;

/**
 * The click tracker and share helper under the names the list screens use; both extend the
 * top-level classes of this package.
 */
public class Analytics {

    public static class ActivityResultUtil extends com.garrolia.dkw.util.ActivityResultUtil {
        public static void shareArticle(Activity activity, String type, String title, String image, String text, String url) {
            share(activity, type, title, image, text, url);
        }
    }

    public static class ClickTracker extends com.garrolia.dkw.util.ClickTracker {

        /**
         * A click on a numbered row or tab, sent under the given event id.
         */
        public static void trackClick(Context context, String position, String eventId) {
            event(context, eventId, "position", position);
        }

        public static void trackPraiseClick(Context context, String position, String eventId) {
            trackClick(context, position, eventId);
        }

        public static void trackEntryClick(Context context, String eventId) {
            onEvent(context, eventId);
        }

        public static void trackExperienceClick(Context context, String eventId) {
            onEvent(context, eventId);
        }

        public static void trackListClick(Context context, String eventId) {
            onEvent(context, eventId);
        }

        public static void track(Context context) {
            onEvent(context, "home_guide");
        }

        public static void trackCollectionClick(Context context) {
            onEvent(context, "center_collection");
        }

        public static void trackPageResume(Context context) {
            trackMinePageShow(context);
        }

        public static void recordApplyClick(Context context, String productName, String position, String productId) {
            trackApplyClick(context, productName, position, productId);
        }

        public static void recordProductClick(Context context, String productId, String productName) {
            onProductClick(context, productId, productName);
        }

        public static void trackApplyClick(Context context, String productId, String productName) {
            onApplyClick(context, productId, productName);
        }

        public static void trackProductClick(Context context, String productName) {
            event(context, "product_click", "productName", productName);
        }

        public static void trackProductClick(Context context, String productName, String position, String productId) {
            event(context, "product_click", "productId", productId, "productName", productName, "position", position);
        }

        public static void trackProductClick(Context context, int position, String productId, String productName) {
            trackProductClick(context, productName, String.valueOf(position), productId);
        }

        public static void trackRecommendClick(Context context, String productId, String productName) {
            onProductEvent(context, productName, productId, "product_recommend");
        }

        public static void trackProductTab(Context context, String productName, String productId, String eventId) {
            onProductEvent(context, productName, productId, eventId);
        }

        public static void trackProductSelected(Context context, String productId, String productName) {
            onProductEvent(context, productName, productId, "counter_product");
        }

        public static void trackAmountInput(Context context, String productId, String productName, String amount) {
            event(context, "counter_amount", "productId", productId, "productName", productName, "amount", amount);
        }

        public static void trackTimeLimitSelected(Context context, String productId, String productName, String term) {
            event(context, "counter_term", "productId", productId, "productName", productName, "term", term);
        }

        public static void trackPageView(Context context, String position, String title) {
            event(context, "tab_page", "position", position, "title", title);
        }

        public static void trackTopTabClick(Context context, int position, String zoneName) {
            event(context, "home_zone", "position", String.valueOf(position), "zoneName", zoneName);
        }
    }
}
