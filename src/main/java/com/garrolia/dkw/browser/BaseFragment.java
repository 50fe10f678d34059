/*
 * Lazy-loading fragment base driven by a state code. setUserVisibleHint moves state 0 to 1, and
 * onResume turns 1 into 2 with a single loadData call. State 7 reloads on every resume, and state
 * 6 (setLoadOnActivityCreated) loads in onActivityCreated. onCreateView inflates layoutId once and
 * reuses that root view, detaching it from any old parent.
 */
package com.garrolia.dkw.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;

public abstract class BaseFragment extends CommonFragment {
    /**
     * Nothing in this class sets 7, and states 6 and 7 are never left by code here.
     */
    protected int state;//0初始化状态 1准备加载 2已加载 6在onActivityCreated时加载 7重新加载
    protected View rootView;//根View
    protected Activity activity;
    /**
     * Subclasses must set this before the first onCreateView; inflating resource id 0 throws
     * Resources.NotFoundException.
     */
    protected int layoutId;

    public abstract void loadData();

    public void setLoadOnActivityCreated() {
        state = 6;
    }

    /**
     * No-op by default; subclasses override it.
     */
    public void reload() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Forces the visible hint first, so a fresh state 0 becomes 1 and the following onResume
        // loads; state 6 is unchanged and loads just below.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
        if (state == 6) {
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //缓存Fragment
        if (rootView != null) {
            // A cached view may still be attached to the previous container; adding a view that
            // has a parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(layoutId, container, false);
        activity = getActivity();
        if (activity == null) {
            // Fallback when the fragment is not attached; the cast throws ClassCastException if
            // the inflater's context is not an Activity.
            activity = (Activity) inflater.getContext();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Example: state 1 becomes 2 and loadData runs once; later resumes with state 2 do
        // nothing.
        if (state == 1) {
            state = 2;
            loadData();
        } else if (state == 7) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && state == 0) {
            state = 1;
        }
    }

}
