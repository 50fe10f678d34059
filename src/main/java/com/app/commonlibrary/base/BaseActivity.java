/*
 * Base activity that lays state pages (loading, empty, no network, error) over a container view
 * chosen by id. It also handles the toolbar, status bar, keyboard and screen transitions. Each
 * page is a LoadingPage built on first use and then reused. A show call sets that page's shown
 * flag, records the container id in pageId and adds the page; the matching hide call clears the
 * flag and removes the page from its parent. The flags stop a page from being added twice, and
 * onCreate re-attaches any page whose flag is set. The toolbar helpers look views up with
 * findViewById, so they only take effect after setContentView.
 */
package com.app.commonlibrary.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.gyf.barlibrary.ImmersionBar;

public class BaseActivity extends AppCompatActivity {


    /**
     * loading加载页面
     */
    private LoadingPage loadingPage;
    /**
     * 数据为空页面
     */
    private LoadingPage emptyPage;
    /**
     * 网络加载失败页面
     */
    private LoadingPage noNetworkPage;
    /**
     * 错误页面
     */
    private LoadingPage errorPage;


    /**
     * Set by the show methods and cleared by the hide methods. A show call made while its flag is
     * set does nothing.
     */
    private boolean loadingShown;
    private boolean emptyShown;
    private boolean noNetworkShown;
    private boolean errorShown;
    /**
     * Container id from the last show call. -1 means none, and attachView adds nothing for it.
     */
    private int pageId = -1;

    /**
     * Resources with a default configuration, built on the first getResources call and reused
     * after that.
     */
    private Resources cachedResources;


    /**
     * 构建页面
     */
    private LoadingPage createPage(View.OnClickListener onRefreshListener) {
        // The refresh listener is bound only when the page is first built. Each page is created
        // once and reused, so the listener passed to later show calls is ignored.
        return new LoadingPage(this, onRefreshListener) {
        };
    }

    /**
     * 隐藏键盘
     *
     * @param token 令牌
     */
    private void hideKeyboard(IBinder token) {
        // A null token means the focused view is not attached to a window, so there is no keyboard
        // to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 附加view
     *
     * @param view view
     * @param id   id
     * @return 添加状态, true成功,  false 失败
     */
    private boolean attachView(View view, int id) {
        ViewGroup rootView = null;
        if (view != null) {
            int index = -1;
            // With id -1 no container is looked up, so the method returns false without adding the
            // view.
            if (id != -1) {
                rootView = (ViewGroup) findViewById(id);
                // A LinearLayout places children in order, so the page is inserted at index 0 to
                // come first. For other containers index -1 appends it; in a FrameLayout that
                // draws it above the existing children.
                if (rootView instanceof LinearLayout) {
                    index = 0;
                }
            }

            if (rootView != null) {
                // The page fills the container: -1 is MATCH_PARENT for both width and height. The
                // view must have no parent here, which the shown flags and the detach in each hide
                // method ensure.
                rootView.addView(view, index, new ViewGroup.LayoutParams(-1, -1));
            }
        }

        return rootView != null;
    }

    private boolean isOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // Compares the touch with the view's bounds in window coordinates, and the tests are
            // strict, so an edge counts as outside. Example: an EditText at left 100 with width
            // 200 has right 300, so a touch at x 300 returns true. A focused view that is null or
            // not an EditText returns false.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !((event.getX() > left)
                    && (event.getX() < right)
                    && (event.getY() > top)
                    && (event.getY() < bottom));
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a gesture is checked, so moves and lifts never close the keyboard. The
        // event is always passed on to super, so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /************************************加载页面页面相关*********************************/

    /**
     * 附加要第一次加载页面
     */
    private boolean attachLoadingPage(int containerId) {
        return attachView(loadingPage, containerId);
    }


    /**
     * 附加错误页面
     *
     * @param id id
     * @return 添加状态, true成功,  false 失败
     */
    private boolean attachErrorPage(int id) {
        return attachView(errorPage, id);
    }

    private boolean attachNoNetworkPage(int id) {
        return attachView(noNetworkPage, id);
    }

    private void detachEmptyPage() {
        if (emptyPage != null) {
            // Detaching only removes the page from its parent; the page object stays for the next
            // show call.
            ViewGroup parentV = (ViewGroup) emptyPage.getParent();
            if (parentV != null) {
                parentV.removeView(emptyPage);
            }
        }
    }

    private boolean attachEmptyPage(int id) {
        return attachView(emptyPage, id);
    }

    private void detachNoNetworkPage() {
        if (noNetworkPage != null) {
            ViewGroup parentV = (ViewGroup) noNetworkPage.getParent();
            if (parentV != null) {
                parentV.removeView(noNetworkPage);
            }
        }
    }

    private void detachErrorPage() {
        if (errorPage != null) {
            ViewGroup parentV = (ViewGroup) errorPage.getParent();
            if (parentV != null) {
                parentV.removeView(errorPage);
            }
        }
    }

    /**
     * 移除加载页面
     */
    private void detachLoadingPage() {
        if (loadingPage != null) {
            ViewGroup parentV = (ViewGroup) loadingPage.getParent();
            if (parentV != null) {
                parentV.removeView(loadingPage);
            }
        }
    }

    /**
     * 构建加载页面
     *
     * @return 加载页面
     */
    private LoadingPage createLoadingPage() {
        return new LoadingPage(this) {
        };
    }

    /**
     * 设置状态栏颜色
     */
    protected void applyStatusBarColor() {
        // The colour comes from getBarColorRes, so subclasses change the status bar colour by
        // overriding that method. getColor goes through the overridden getResources.
        StatusBarUtil.setColor(this, getResources().getColor(getBarColorRes()),0);
    }

    /**
     * 显示loading
     *
     * @param id id
     * @param bg bg
     */
    public void showLoading(int id, @DrawableRes int bg) {
        // Loading replaces the other three pages, so they are hidden first. The reverse does not
        // hold: showError, showEmpty and showNoNetwork leave the loading page in place until
        // hideLoading is called.
        hideEmpty();
        hideNoNetwork();
        hideError();
        if (!loadingShown) {
            loadingShown = true;
            if (loadingPage == null) {
                loadingPage = createLoadingPage();
            }
            // Recorded so onCreate can re-attach the page to the same container.
            pageId = id;
            loadingPage.showLoading(bg);
            attachLoadingPage(id);
        }
    }

    /**
     * 显示错误页面
     *
     * @param id               id
     * @param onRefreshListener onRefreshListener
     * @param error            error
     */
    public void showError(int id, View.OnClickListener onRefreshListener, @DrawableRes int error) {
        if (!errorShown) {
            errorShown = true;
            if (errorPage == null) {
                errorPage = createPage(onRefreshListener);
            }
            pageId = id;
            errorPage.showLoadFailed(error);
            attachErrorPage(id);
        }
    }

    /**
     * 显示带文字的错误页面
     */
    public void showErrorWithText(int id, View.OnClickListener onRefreshListener, int erroImage, String erroText, boolean isHidden, String refreshText) {
        // Shares errorShown and errorPage with showError. While either error page is up, a further
        // call changes neither the text nor the image.
        if (!errorShown) {
            errorShown = true;
            if (errorPage == null) {
                errorPage = createPage(onRefreshListener);
            }
            pageId = id;
            errorPage.showMessageWithGoButton(erroImage, erroText, isHidden, refreshText);
            attachErrorPage(id);
        }
    }

    /**
     * 设置toolbar  标题 一般在setContentView后设置
     *
     * @param titleStr  标题
     * @param textSize  标题字号
     * @param textStyle 标题字样
     */
    protected void setToolbarTitle(String titleStr, int textSize, Typeface textStyle) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            // With a null title nothing changes, and the back button is not wired either. The
            // toolbar layout is expected to contain title_tv and left_img.
            if (titleStr != null) {
                TextView title = (TextView) toolbar.findViewById(R.id.title_tv);
                title.setText(titleStr);
                // TextView.setTextSize(float) takes the value in scaled pixels.
                title.setTextSize(textSize);
                title.setTypeface(textStyle);
                toolbar.findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // backPressListener is read at click time, so setOnBackPressListener still
                        // takes effect when called after this. Without a listener, the back button
                        // calls onBackPressed.
                        if (backPressListener == null) {
                            onBackPressed();
                        } else {
                            backPressListener.onClick(view);
                        }
                    }
                });
            }
        }

    }

    /**
     * 此方法在setContentView 后调用
     *
     * @param rightBtnText 文案
     * @param listener     监听
     */
    public void setRightButton(String rightBtnText, View.OnClickListener listener) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Empty or null text leaves the button untouched, including its listener.
        if (!TextUtils.isEmpty(rightBtnText) && (toolbar != null)) {
            TextView rightTv = ((TextView) toolbar.findViewById(R.id.right_tv));
            if (rightTv.getVisibility() == View.GONE) {
                rightTv.setVisibility(View.VISIBLE);
            }
            rightTv.setText(rightBtnText);
            rightTv.setOnClickListener(listener);
        }
    }

    public void setTitleColor(@ColorInt int colorInt) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            TextView title = (TextView) toolbar.findViewById(R.id.title_tv);
            title.setTextColor(colorInt);
        }
    }

    protected void setTitleText(String titleStr) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            if (titleStr != null) {
                TextView title = (TextView) toolbar.findViewById(R.id.title_tv);
                title.setText(titleStr);
                // Wires the back button the same way as setToolbarTitle, but keeps the title's
                // current size and typeface.
                toolbar.findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (backPressListener == null) {
                            onBackPressed();
                        } else {
                            backPressListener.onClick(view);
                        }
                    }
                });
            }
        }

    }

    @ColorRes
    protected int getBarColorRes() {
        // Default status bar colour. Override it to change what applyStatusBarColor uses.
        return android.R.color.black;
    }

    public void showNoNetwork(int id, View.OnClickListener listener, @DrawableRes int bg) {
        if (!noNetworkShown) {
            noNetworkShown = true;
            // As with the error page, the listener is bound only when the page is first built.
            if (noNetworkPage == null) {
                noNetworkPage = createPage(listener);
            }
            pageId = id;
            noNetworkPage.showNoNetwork(bg);
            attachNoNetworkPage(id);
        }
    }

    /**
     * 右侧文案
     *
     * @param rightBtnText 文案
     */
    public void setRightText(String rightBtnText) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (!TextUtils.isEmpty(rightBtnText) && (toolbar != null)) {
            TextView rightTv = ((TextView) toolbar.findViewById(R.id.right_tv));
            if (rightTv.getVisibility() == View.GONE) {
                rightTv.setVisibility(View.VISIBLE);
            }
            rightTv.setText(rightBtnText);
        }
    }

    /**
     * 右侧ico
     *
     * @param res res
     */
    public void setRightIcon(@DrawableRes int res) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            ImageView rightImg = ((ImageView) toolbar.findViewById(R.id.right_img));
            // An icon hidden with GONE is made visible before the image is set. An INVISIBLE one
            // stays invisible.
            if (rightImg.getVisibility() == View.GONE) {
                rightImg.setVisibility(View.VISIBLE);
            }
            rightImg.setImageResource(res);
        }
    }

    /**
     * 状态栏字体颜色改为深色
     */
    public void setStatusBarDarkFont() {
        (ImmersionBar.isSupportStatusBarDarkFont() ?
                ImmersionBar.with(this).statusBarDarkFont(true) :
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)).init();
    }

    public void showEmpty(int id, View.OnClickListener listener, @DrawableRes int bg) {
        if (!emptyShown) {
            emptyShown = true;
            if (emptyPage == null) {
                // The listener is bound only on first creation; later calls reuse the page with
                // its first listener.
                emptyPage = createPage(listener);
            }
            pageId = id;
            emptyPage.showEmpty(bg);
            attachEmptyPage(id);
        }
    }

    public void setLeftIcon(int res) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            ImageView leftImg = ((ImageView) toolbar.findViewById(R.id.left_img));
            if (leftImg.getVisibility() == View.GONE) {
                leftImg.setVisibility(View.VISIBLE);
            }
            leftImg.setImageResource(res);

        }
    }

    public void hideLoading() {
        // The flag is cleared even if the page was never attached, so the next showLoading always
        // adds it again.
        loadingShown = false;
        detachLoadingPage();
    }

    /**
     * 设置背景色
     *
     * @param bgRes bgRes
     */
    public void setToolbarBackground(@DrawableRes int bgRes) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setBackgroundResource(bgRes);
        }
    }

    public void hideEmpty() {
        emptyShown = false;
        detachEmptyPage();
    }

    public void hideNoNetwork() {
        noNetworkShown = false;
        detachNoNetworkPage();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition applies to the transition started by the finish call just
        // before it.
        overridePendingTransition(R.anim.a_back_b_of_in, R.anim.a_back_b_of_out);
    }

    public void hideError() {
        errorShown = false;
        detachErrorPage();
    }

    /**
     * Optional handler for the toolbar back button. When it is null, onBackPressed is used.
     */
    protected View.OnClickListener backPressListener;

    @Override
    public Resources getResources() {
        // Built once per activity. Configuration fields such as font scale are reset to their
        // defaults, so resources do not follow those system settings. Later calls return the
        // cached object.
        if (cachedResources == null) {
            cachedResources = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            cachedResources.updateConfiguration(config, cachedResources.getDisplayMetrics());
        }
        return cachedResources;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a plain white window background and the enter transition.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        overridePendingTransition(R.anim.a_to_b_of_in, R.anim.a_to_b_of_out);
        // Re-attaches pages whose flags are set into the container in pageId. If that container is
        // not yet in the layout, attachView finds nothing and returns false.
        if (loadingShown) {
            attachLoadingPage(pageId);
        }
        if (emptyShown) {
            attachEmptyPage(pageId);
        }

        if (noNetworkShown) {
            attachNoNetworkPage(pageId);
        }

        if (errorShown) {
            attachErrorPage(pageId);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pages are removed from their parents; the page objects and the shown flags remain.
        detachLoadingPage();
        detachEmptyPage();
        detachNoNetworkPage();
        detachErrorPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ClickUtil.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Status bar setup runs for every layout set through this method, with ImmersionBar
        // initialised before the colour is applied.
        ImmersionBar.with(this).init();
        applyStatusBarColor();
    }

    public void setOnBackPressListener(View.OnClickListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    /**
     * The listener goes on the right_layout view, not on right_tv as in setRightButton.
     */
    public void setRightOnClickListener(View.OnClickListener listener) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            View viewById = toolbar.findViewById(R.id.right_layout);
            viewById.setOnClickListener(listener);
        }
    }
}
