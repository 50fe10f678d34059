package com.garrolia.dkw.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup that drops down under an anchor view and fills the screen below it; with a dim background
 * the activity window is dimmed while it shows.
 */
public class CustomPopupWindow {
    private final PopupWindow popupWindow;
    private final View anchorView;
    private final boolean dimBackground;
    private final Context context;

    private CustomPopupWindow(Builder builder) {
        context = builder.contentView.getContext();
        anchorView = builder.anchorView;
        dimBackground = builder.dimBackground;
        popupWindow = new PopupWindow(builder.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setBackgroundDrawable(builder.background);
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (builder.dismissListener != null) {
                    builder.dismissListener.onDismiss();
                }
            }
        });
        if (builder.popupListener != null) {
            builder.popupListener.initPopupContent(this, builder.contentView);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void show() {
        popupWindow.showAsDropDown(anchorView);
        if (dimBackground) {
            setWindowAlpha(0.7f);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        if (dimBackground && context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public interface CustomPopupWindowListener {
        void initPopupContent(CustomPopupWindow popupWindow, View contentView);
    }

    public static class Builder {
        private View contentView;
        private View anchorView;
        private int animationStyle;
        private Drawable background;
        private boolean dimBackground;
        private boolean focusable;
        private boolean outsideTouchable;
        private PopupWindow.OnDismissListener dismissListener;
        private CustomPopupWindowListener popupListener;

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setDimBackground(boolean dimBackground) {
            this.dimBackground = dimBackground;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setPopupListener(CustomPopupWindowListener popupListener) {
            this.popupListener = popupListener;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
