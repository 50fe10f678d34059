/*
 * Builds an Android PopupWindow from settings that the nested builder writes straight into a
 * private CustomPopWindow, then shows and closes it. build() runs buildPopupWindow(), which takes
 * or inflates the content view, can dim the host activity's window, creates the PopupWindow,
 * applies the stored options and registers this object as its dismiss listener. The dimmed Window
 * is kept in a field so dismiss() can set its alpha back to 1, and closes reported by the popup
 * reach dismiss() through onDismiss(). showAtLocation does nothing until build() has created the
 * popup.
 */
package com.garrolia.dkw.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow implements PopupWindow.OnDismissListener
{
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Zero in width or height means wrap content; buildPopupWindow then overwrites both with the
     * content view's measured size.
     */
    private int width;
    private int height;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private View contentView;
    /**
     * -1 means no layout id; setContentView resets it so a given view takes precedence, and the id
     * is inflated only when contentView is still null at build time.
     */
    private int layoutResId = -1;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * -1 keeps the popup's default animation; the same -1 sentinel makes applyOptions skip
     * inputMethodMode and softInputMode.
     */
    private int animationStyle = -1;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    private int inputMethodMode = -1;
    private int softInputMode = -1;
    private boolean touchable = true;
    private boolean dimBackground = false;
    /**
     * Applied only when strictly between 0 and 1; any other value falls back to an alpha of 0.6.
     */
    private float dimAlpha = 0.0F;
    /**
     * True selects the branch driven by focusable and outsideTouchable; false forces focus, blocks
     * outside touches and installs the back-key and touch handlers.
     */
    private boolean dialogMode = true;

    private View.OnTouchListener touchInterceptor;
    /**
     * Assigned whenever a dim is applied, at build time or in showOnActivity; dismiss() restores
     * alpha only when it is non-null.
     */
    private Window window;

    public static class PopupWindowBuilder
    {
        /**
         * The object under construction; setters write its private fields directly and build()
         * hands back this same instance.
         */
        private CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context)
        {
            popWindow = new CustomPopWindow(context);
        }

        /**
         * 设置动画
         */
        public PopupWindowBuilder setAnimationStyle(int animationStyle)
        {
            popWindow.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setSize(int width, int height)
        {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        public PopupWindowBuilder setView(View view)
        {
            return setContentView(view);
        }

        public PopupWindowBuilder size(int width, int height)
        {
            return setSize(width, height);
        }

        public PopupWindowBuilder setFocusable(boolean focusable)
        {
            return setFocusable2(focusable);
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark)
        {
            return setDimBackground(dark);
        }

        public CustomPopWindow create()
        {
            return build();
        }

        public PopupWindowBuilder setContentView(View view)
        {
            popWindow.contentView = view;
            popWindow.layoutResId = -1;
            return this;
        }

        public PopupWindowBuilder setFocusable2(boolean focusable)
        {
            popWindow.focusable = focusable;
            return this;
        }

        public CustomPopWindow build()
        {
            // Each call builds a new PopupWindow from the current fields and replaces the one held
            // before.
            popWindow.buildPopupWindow();
            return popWindow;
        }

        /**
         * PopupWindow 外部是否可点击，默认true
         */
        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable)
        {
            popWindow.outsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * 设置PopupWindow外围灰色背景
         */
        public PopupWindowBuilder setDimBackground(boolean dimBackground)
        {
            popWindow.dimBackground = dimBackground;
            return this;
        }
    }

    private CustomPopWindow(Context context)
    {
        this.context = context;
    }

    /**
     * Copies optional settings onto a new popup, skipping -1 sentinels and null listeners.
     * buildPopupWindow later registers this object as the popup's dismiss listener, which replaces
     * dismissListener there; dismissListener is still reached through dismiss().
     */
    private void applyOptions(PopupWindow popupWindow)
    {
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress)
        {
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1)
        {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1)
        {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null)
        {
            popupWindow.setOnDismissListener(dismissListener);
        }
        if (touchInterceptor != null)
        {
            popupWindow.setTouchInterceptor(touchInterceptor);
        }
        popupWindow.setTouchable(touchable);
    }

    private PopupWindow buildPopupWindow()
    {
        if (contentView == null)
        {
            contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        }
        // The cast needs the content view to have been created with an Activity context; any other
        // context fails here.
        Activity activity = (Activity) contentView.getContext();
        if (activity != null && dimBackground)
        {
            // Example: with the default dimAlpha of 0.0 the range check fails and the window alpha
            // becomes 0.6, while a dimAlpha of 0.3 would be used as is.
            float alpha = 0.6F;
            if (dimAlpha > 0 && dimAlpha < 1)
            {
                alpha = dimAlpha;
            }
            // 设置背景颜色变暗
            window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(lp);
        }
        // A fixed size needs both values non-zero; 300 by 0, for instance, falls through to wrap
        // content in both directions.
        if ((width != 0) && (height != 0))
        {
            popupWindow = new PopupWindow(contentView, width, height);
        }
        else
        {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (animationStyle != -1)
        {
            popupWindow.setAnimationStyle(animationStyle);
        }

        applyOptions(popupWindow);

        // An unspecified measure gives the content's natural size; for 300 by 0 both fields are
        // replaced, and the non-dialog touch interceptor compares taps against these stored
        // values.
        if ((width == 0) || (height == 0))
        {
            popupWindow.getContentView().measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        // Set after applyOptions so any close reported by the popup goes through dismiss() and
        // undoes the dim.
        popupWindow.setOnDismissListener(this);
        if (!dialogMode)
        {
            popupWindow.setFocusable(true);            // 设置PopupWindow可获得焦点
            popupWindow.setOutsideTouchable(false);    // 设置PopupWindow外部不可触摸
            // 去掉背景
            popupWindow.setBackgroundDrawable(null);

            popupWindow.getContentView().setFocusable(true);                // 设置PopupWindow内容区域可获得焦点
            popupWindow.getContentView().setFocusableInTouchMode(true);

            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener()
            {            //设置PopupWindow返回键监听
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // Only installed in non-dialog mode, where the content view is focusable in
                    // touch mode; back closes the popup, other keys return false and pass on.
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            popupWindow.setTouchInterceptor(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // A down event outside the box from 0 to width-1 and 0 to height-1, such as x
                    // = -5, or any ACTION_OUTSIDE event returns true and is consumed here.
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            && ((x < 0) || (x >= width) || (y < 0) || (y >= height)))
                    {
                        Log.e("CustomPopWindow", "out side ");
                        Log.e("CustomPopWindow", "width:" + popupWindow.getWidth() + "height:" + popupWindow.getHeight() + " x:" + x + " y  :" + y);
                        return true;
                    }
                    else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                    {
                        Log.e("CustomPopWindow", "out side ...");
                        return true;
                    }
                    return false;
                }
            });
        }
        else
        {
            popupWindow.setFocusable(focusable);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            //设置PopupWindow外部是否可点击
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
        popupWindow.update();
        return popupWindow;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x,
                                          int y)
    {
        if (popupWindow != null)
        {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * 显示在界面的底部，背景变暗
     */
    public void show(Activity activity)
    {
        showOnActivity(activity);
    }

    public void showOnActivity(Activity activity)
    {
        // Dims with a fixed 0.7 alpha whatever dimBackground says, and stores the window so
        // dismiss() restores alpha.
        window = activity.getWindow();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
    }

    /**
     * PopupWindow是否正在显示
     *
     * @return true正在显示，否则false.
     */
    public boolean isShowing()
    {
        // popupWindow is read without a null check, so this needs build() to have run.
        if (popupWindow.isShowing())
        {
            return true;
        }
        return false;
    }

    /**
     * 关闭PopupWindow
     */
    public void dismiss()
    {
        // Order: listener first, then the host window's alpha back to 1, then the popup itself if
        // still showing.
        if (dismissListener != null)
        {
            dismissListener.onDismiss();
        }

        if (window != null)
        {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1f;
            window.setAttributes(lp);
        }
        // A popup that has already gone is left alone, so a call that arrives through onDismiss
        // after the popup closed does not close it again.
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }

    /**
     * 获取PopupWindow
     */
    public PopupWindow getPopupWindow()
    {
        return popupWindow;
    }

    @Override
    public void onDismiss()
    {
        // Routes closes reported by the popup back into dismiss(), so the dim is undone and
        // dismissListener runs for them as well.
        dismiss();
    }
}
