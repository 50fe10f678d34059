/*
 * Base fragment with the same state-page mechanism as the activity base class, but the container
 * is looked up inside the fragment's own view, and id -1 selects that root view. Pages are built
 * on first use from the hosting activity and then reused. Show methods set a flag and pageId; hide
 * methods clear the flag and remove the page. Because the flags outlive the view, onViewCreated
 * re-attaches flagged pages into the new view after ButterKnife binds it, and onDestroyView
 * unbinds. A Serializable value is carried across instance-state saves, and onCreate configures
 * Umeng analytics.
 */
package com.app.commonlibrary.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * 基础类
 */
public class CommonFragment extends Fragment implements View.OnClickListener {


    /*************************************所有loading相关************************************************/
    private LoadingPage loadingPage;
    private LoadingPage errorPage;
    private LoadingPage noNetworkPage;
    private LoadingPage emptyPage;

    private boolean loadingShown;
    private boolean errorShown;
    private boolean noNetworkShown;
    private boolean emptyShown;
    /**
     * Container id from the last show call. -1 means the fragment's root view.
     */
    private int pageId = -1;


    /**
     * Restored in onCreate and written back in onSaveInstanceState under the same key.
     */
    private Serializable serializableParams;
    private Unbinder unbinder;

    private LoadingPage createPage(View.OnClickListener listener) {
        // The context is taken from getActivity, which is null when the fragment is not attached,
        // so pages are meant to be shown only while attached. The listener is bound only when the
        // page is first built.
        FragmentActivity activity = getActivity();

        return new LoadingPage(activity, listener) {
        };
    }

    private boolean attachView(View view, int id) {
        boolean result;
        ViewGroup rootView = null;

        // Before a view has been created, or after onDestroyView, getView is null and nothing is
        // attached.
        View contentView = getView();
        if ((contentView != null) && (view != null)) {
            int index = -1;
            // Removing the page from any earlier parent lets it move into a recreated view, with
            // an explicit id and in the root-view case alike.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (id != -1) {
                rootView = (ViewGroup) contentView.findViewById(id);
                if (rootView instanceof LinearLayout) {
                    index = 0;
                }
            } else {
                // With id -1 the page goes into the fragment's root view. Because index stays -1
                // on this branch, the page is always appended at the end, whatever the root's
                // layout type.
                rootView = (ViewGroup) contentView;
            }

            if (rootView != null) {
                // -1, -1 is MATCH_PARENT for both width and height.
                rootView.addView(view, index, new ViewGroup.LayoutParams(-1, -1));
            }

        }

        // True only when a container was found and the page was added.
        if (rootView != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }




    /**
     * 附加为空页面
     *
     * @param id id
     * @return 添加状态, true成功,  false 失败
     */
    private boolean attachEmptyPage(int id) {
        return attachView(emptyPage, id);
    }

    /**
     * 附加无网络页面
     *
     * @param id id
     * @return 添加状态, true成功,  false 失败
     */
    private boolean attachNoNetworkPage(int id) {
        return attachView(noNetworkPage, id);
    }

    /**
     * 移除加载页面
     */
    private void detachLoadingPage() {
        if (loadingPage != null) {
            ViewGroup parent = (ViewGroup) loadingPage.getParent();
            if (parent != null) {
                parent.removeView(loadingPage);
            }
        }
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

    private void detachErrorPage() {
        if (errorPage != null) {
            ViewGroup parent = (ViewGroup) errorPage.getParent();
            if (parent != null) {
                parent.removeView(errorPage);
            }
        }
    }

    /**
     * 附加要第一次加载页面
     */
    private boolean attachLoadingPage(int id) {
        return attachView(loadingPage, id);
    }

    private void detachNoNetworkPage() {
        if (noNetworkPage != null) {
            ViewGroup parent = (ViewGroup) noNetworkPage.getParent();
            if (parent != null) {
                parent.removeView(noNetworkPage);
            }
        }
    }

    private void detachEmptyPage() {
        if (emptyPage != null) {
            ViewGroup parent = (ViewGroup) emptyPage.getParent();
            if (parent != null) {
                parent.removeView(emptyPage);
            }
        }
    }

    /**
     * 构建加载页面
     *
     * @return 加载页面
     */
    private LoadingPage createLoadingPage() {
        FragmentActivity activity = getActivity();
        return new LoadingPage(activity) {
        };
    }

    /**
     * 显示为空页面
     *
     * @param id       id
     * @param listener listener
     * @param iconId   图标
     */
    public void showEmpty(int id, View.OnClickListener listener, @DrawableRes int iconId) {
        if (!emptyShown) {
            emptyShown = true;
            if (emptyPage == null) {
                emptyPage = createPage(listener);
            }
            pageId = id;
            emptyPage.showEmpty(iconId);
            attachEmptyPage(id);
        }
    }

    /**
     * 显示带文字的为空页面
     *
     * @param id        id
     * @param listener  listener
     * @param iconId    图标
     * @param emptyText 占位文本
     */
    public void showEmpty(int id, View.OnClickListener listener, int iconId, String emptyText) {
        // Delegates with firstIsText set to false.
        showEmpty(id, listener, iconId, emptyText, false);
    }

    /**
     * 显示带文字的为空页面
     *
     * @param id          id
     * @param listener    listener
     * @param iconId      图标
     * @param emptyText   占位文本
     * @param firstIsText firstIsText
     */
    public void showEmpty(int id, View.OnClickListener listener, int iconId, String emptyText, boolean firstIsText) {
        // All showEmpty overloads share emptyShown and emptyPage. Once any empty page is up, a
        // call with different text or image changes nothing until hideEmpty.
        if (!emptyShown) {
            emptyShown = true;
            if (emptyPage == null) {
                emptyPage = createPage(listener);
            }
            pageId = id;
            emptyPage.showMessageWithRefresh(iconId, emptyText, firstIsText);
            attachEmptyPage(id);
        }
    }

    /**
     * 展示空页面
     *
     * @param id           id
     * @param listener     监听事件
     * @param iconId       icon
     * @param emptyIco     占位文本
     * @param firstIsImage firstIsImage
     * @param noBtnReason  按钮文案
     */
    public void showEmpty(int id, View.OnClickListener listener, int iconId, String emptyIco, boolean firstIsImage, String noBtnReason) {
        if (!emptyShown) {
            emptyShown = true;
            if (emptyPage == null) {
                emptyPage = createPage(listener);
            }
            pageId = id;
            emptyPage.showMessageWithGoButton(iconId, emptyIco, firstIsImage, noBtnReason);
            attachEmptyPage(id);
        }
    }

    /**
     * 显示loading
     *
     * @param id   id
     * @param loading loading
     */
    public void showLoading(int id, @DrawableRes int loading) {
        // Any error, no-network or empty page is removed first, so loading replaces it. The other
        // show methods do not remove the loading page.
        hideError();
        hideNoNetwork();
        hideEmpty();
        if (!loadingShown) {
            loadingShown = true;
            if (loadingPage == null) {
                loadingPage = createLoadingPage();
            }
            pageId = id;
            loadingPage.showLoading(loading);
            attachLoadingPage(id);
        }
    }

    /**
     * 显示无网络
     *
     * @param id     id
     * @param listener listener
     * @param nor      no_net_ico
     */
    public void showNoNetwork(int id, View.OnClickListener listener, @DrawableRes int nor) {
        if (!noNetworkShown) {
            noNetworkShown = true;
            if (noNetworkPage == null) {
                noNetworkPage = createPage(listener);
            }
            pageId = id;
            noNetworkPage.showNoNetwork(nor);
            attachNoNetworkPage(id);
        }
    }

    public void hideNoNetwork() {
        noNetworkShown = false;
        detachNoNetworkPage();
    }


    /**
     * 显示错误
     *
     * @param id               id
     * @param onRefreshListener onRefreshListener
     * @param error_ico         error ico
     */
    public void showError(int id, View.OnClickListener onRefreshListener, @DrawableRes int error_ico) {
        if (!errorShown) {
            errorShown = true;
            if (errorPage == null) {
                errorPage = createPage(onRefreshListener);
            }
            // Recorded so onViewCreated can put the page back into the same container.
            pageId = id;
            errorPage.showLoadFailed(error_ico);
            attachErrorPage(id);
        }

    }

    public void hideEmpty() {
        emptyShown = false;
        detachEmptyPage();
    }


    public void showLoadingPage(@DrawableRes int icon) {
        // Shows loading over the fragment's whole root view.
        showLoading(-1, icon);
    }

    public void hideLoading() {
        loadingShown = false;
        detachLoadingPage();
    }

    public void hideError() {
        errorShown = false;
        detachErrorPage();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            serializableParams = savedInstanceState.getSerializable("SerializableParams");
        }
        // Runs on every fragment creation; Umeng's activity duration tracking is switched off.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference after onDestroyView has already unbound it.
        unbinder = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife returns Unbinder.EMPTY when nothing was bound, so it needs no unbinding. An
        // IllegalStateException from unbinding twice is caught and printed.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-null value is saved, before super writes the rest of the state.
        if (serializableParams != null) {
            outState.putSerializable("SerializableParams", serializableParams);
        }
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding needs the created view. It is undone in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // The flags survive onDestroyView, so pages shown before the view was destroyed are put
        // back into the new view at pageId.
        if (loadingShown) {
            attachLoadingPage(pageId);
        }
        if (errorShown) {
            attachErrorPage(pageId);
        }
        if (noNetworkShown) {
            attachNoNetworkPage(pageId);
        }
        if (emptyShown) {
            attachEmptyPage(pageId);
        }
    }

    /** The fragment's view, for the screens written against the later Fragment API; throws before onCreateView. */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view yet");
        }
        return view;
    }
}
