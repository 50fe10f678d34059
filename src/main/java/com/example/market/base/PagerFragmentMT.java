/*
 * Turns the fragment lifecycle, the hidden state and the user-visible hint into three hooks:
 * onLazyLoad, run on the first visible dispatch after each view creation, plus onVisible and
 * onInvisible. Every change passes through dispatchVisibility. The flags carry state between the
 * lifecycle callbacks that call it, and hide, show or hint changes are also passed down to child
 * fragments of this type.
 */
package com.example.market.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.example.market.utils.LogUtils;

import java.util.List;

public abstract class PagerFragmentMT extends CommonFragment {

    private boolean isVisible;

    private boolean isPaused;

    private boolean hasPendingVisible;

    private boolean skipNextVisibleCallback = true;

    private boolean needsLazyLoad = true;

    /**
     * skipNextVisibleCallback works opposite to its name. The lifecycle callbacks set it to false
     * before calling, so those dispatches skip the children and reset the flag to true.
     * Hidden-state and hint changes leave it true and forward the same visibility to each child
     * that is not hidden and has its user-visible hint set.
     */
    private void dispatchVisibility(boolean isVisible) {
        this.isVisible = isVisible;
        if (!skipNextVisibleCallback) {
            skipNextVisibleCallback = true;
        } else {
            FragmentManager fm = getChildFragmentManager();
            if (fm != null) {
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment f : fragments) {
                        if (f instanceof PagerFragmentMT && !f.isHidden()
                                && f.getUserVisibleHint()) {
                            ((PagerFragmentMT) f).dispatchVisibility(isVisible);
                        }
                    }
                }
            }
        }

        // For example, the first visible dispatch runs onLazyLoad and then onVisible. Hiding and
        // showing again gives only onInvisible and onVisible, until onDestroyView sets
        // needsLazyLoad again.
        if (isVisible) {
            if (needsLazyLoad) {
                needsLazyLoad = false;
                onLazyLoad();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected View contentView;

    /**
     * 初始化Views
     */
    protected abstract void initViews(View contentView);

    /**
     * 布局资源
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Activity创建后回调
     */
    protected void initData() {
        LogUtils.log(this.toString());
    }

    protected void onLazyLoad() {
        LogUtils.log(this.toString());
    }

    protected void onVisible() {
        LogUtils.log(this.toString());
    }

    protected void onInvisible() {
        LogUtils.log(this.toString());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.log(this.toString());
        initData();

        // Reports visible once the activity exists, provided the fragment was not paused while
        // invisible, is not hidden, is visible now or was marked so before it resumed, and has
        // either no parent or a shown parent.
        if (!isPaused) {
            if (!isHidden() && (this.getUserVisibleHint() || hasPendingVisible)
                    && ((this.getParentFragment() != null && !this.getParentFragment().isHidden())
                    || this.getParentFragment() == null)) {
                skipNextVisibleCallback = false;
                dispatchVisibility(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(this.toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.log(this.toString());
        // The inflated view is kept across view destruction, so initViews runs once per instance
        // while onLazyLoad can run again for each new view.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), null);
            initViews(contentView);
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(this.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log(this.toString());
        needsLazyLoad = true;
        hasPendingVisible = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.log(this.toString());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log(this.toString());
        // Hidden changes made before the fragment resumes are not dispatched here; onResume or
        // onActivityCreated report the state at that point.
        if (isResumed()) {
            dispatchVisibility(!hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log(this.toString());

        // A pause while not visible sets isPaused, which blocks the visible dispatch in onResume
        // and onActivityCreated until setUserVisibleHint(true) clears it. A pause while visible
        // reports invisible.
        if (!isVisible || isHidden() || !this.getUserVisibleHint()) {
            isPaused = true;
        } else {
            skipNextVisibleCallback = false;
            isPaused = false;
            dispatchVisibility(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(this.toString());
        // needsLazyLoad must already be false, so the first visible dispatch after view creation
        // is left to onActivityCreated.
        if (!needsLazyLoad && !isVisible && !isPaused && !isHidden() && this.getUserVisibleHint()) {
            skipNextVisibleCallback = false;
            dispatchVisibility(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(this.toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log(this.toString());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log(this.toString());
        // While resumed, only a real change from the current isVisible is dispatched. Before that,
        // a true hint is remembered in hasPendingVisible for onActivityCreated, and a false hint
        // records nothing.
        if (isResumed()) {
            if (!isVisible && isVisibleToUser) {
                dispatchVisibility(true);
            } else if (isVisible && !isVisibleToUser) {
                dispatchVisibility(false);
            }
        } else {
            if (isVisibleToUser) {
                isPaused = false;
                hasPendingVisible = true;
            }
        }
    }
}
