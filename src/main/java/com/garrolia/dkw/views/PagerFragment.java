/*
 * Base fragment that turns lifecycle events, hidden-state changes and user-visible-hint changes
 * into onFirstVisible, onVisible and onInvisible calls. Every path goes through
 * dispatchVisibility, which records the state, may pass it on to visible child PagerFragments, and
 * then runs the hooks. Activity creation and resume announce visibility and pause announces
 * invisibility, while hint and hidden changes switch it only while resumed. Hints that arrive
 * before resume are stored for later. The root view is inflated once and reused when the view is
 * recreated.
 */
package com.garrolia.dkw.views;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.garrolia.dkw.util.AppLogger;

import java.util.List;

public abstract class PagerFragment extends CommonFragment {

    /**
     * A true user-visible hint received while not resumed, checked once the activity is created.
     */
    private boolean visibleHintPending;
    private boolean visibleToUser;
    /**
     * When false, the next dispatchVisibility skips the child fragments and sets this back to
     * true; lifecycle paths clear it because each child gets its own lifecycle callbacks.
     */
    private boolean skipDispatch = true;
    protected View rootView;
    /**
     * Cleared on the first visible dispatch and set again when the view is destroyed, so
     * onFirstVisible runs once per view.
     */
    private boolean firstLoad = true;
    /**
     * Set when the fragment pauses without being visible, so the next resume announces nothing
     * until a true hint clears it.
     */
    private boolean pausedHidden;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews(View root);

    /**
     * 首次可见时调用
     */
    protected void onFirstVisible() {
        AppLogger.error(toString());

    }

    /**
     * 可见时调用
     */
    protected void onVisible() {

        AppLogger.error(toString());
    }

    protected void onInvisible() {

        AppLogger.error(toString());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.error(toString());
        initData();
        // Announces visible only when the fragment is not hidden, not held back by an invisible
        // pause, has a current or pending hint, and any parent fragment is shown.
        if (!pausedHidden && !isHidden() && (getUserVisibleHint() || visibleHintPending)
                && (getParentFragment() != null && !getParentFragment().isHidden() || getParentFragment() == null)) {
            skipDispatch = false;
            dispatchVisibility(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.error(toString());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化 Fragment 的UI布局
        AppLogger.error(toString());
        // Inflation and initViews run only on the first call; later calls return the same cached
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.error(toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.error(toString());
        // Resetting firstLoad lets onFirstVisible fire again for the next view; any pending hint
        // is dropped.
        firstLoad = true;
        visibleHintPending = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.error(toString());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //fragment的隐藏或显示事件通知。在显示或隐藏fragment时都会调动 Fragment这个方法
        super.onHiddenChanged(hidden);
        AppLogger.error(toString());
        // Hidden changes before resume are not dispatched; onResume and onActivityCreated check
        // isHidden themselves.
        if (isResumed()) {
            dispatchVisibility(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.error(toString());
        // Only a fragment that was announced visible gets onInvisible; any other is marked so that
        // the next resume stays silent.
        if (visibleToUser && !isHidden() && getUserVisibleHint()) {
            skipDispatch = false;
            pausedHidden = false;
            dispatchVisibility(false);
        } else {
            pausedHidden = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.error(toString());
        // The first visibility comes from onActivityCreated, so resume announces only from the
        // second time on, and only if not already visible.
        if (!firstLoad && !visibleToUser && !pausedHidden && !isHidden() && getUserVisibleHint()) {
            skipDispatch = false;
            dispatchVisibility(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.error(toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.error(toString());
    }


    protected void initData() {

        AppLogger.error(toString());
    }


    /**
     * 更新可见状态，并分发给可见的子 Fragment
     */
    private void dispatchVisibility(final boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        // For example, onResume clears the flag, so its call here sets it back and skips the
        // children. A setUserVisibleHint call finds the flag true and recurses into every child
        // that is not hidden and has a true hint.
        if (!skipDispatch) {
            skipDispatch = true;
        } else {
            FragmentManager manager = getChildFragmentManager();
            if (manager != null) {
                List<Fragment> fragments = manager.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof PagerFragment) {
                            if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
                                continue;
                            }
                            PagerFragment f = (PagerFragment) fragment;
                            f.dispatchVisibility(visibleToUser);
                        }
                    }
                }
            }
        }
        if (visibleToUser) {
            if (firstLoad) {
                firstLoad = false;
                onFirstVisible();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.error(toString());
        if (isResumed()) {
            // While resumed, only real transitions dispatch: false to true announces visible, true
            // to false announces invisible, and repeats are ignored.
            if (!visibleToUser && isVisibleToUser) {
                dispatchVisibility(true);
            } else if (visibleToUser && !isVisibleToUser) {
                dispatchVisibility(false);//fragment不可见
            }
        } else {
            // Before resume the hint is only stored; a true hint also lifts the paused-hidden
            // block.
            if (isVisibleToUser) {
                pausedHidden = false;
            }
            visibleHintPending = isVisibleToUser;
        }
    }
}
