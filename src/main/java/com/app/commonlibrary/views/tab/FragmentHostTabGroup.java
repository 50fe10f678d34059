package com.app.commonlibrary.views.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs that each host a fragment. The fragments go in a container, by default the group's own
 * frame (id android.R.id.tabcontent) placed first; a tab's fragment is created the first time the
 * tab is shown and is then hidden and shown again, so it keeps its state. Each showing, the first
 * included, reaches the fragment as onHiddenChanged(false).
 */
public class FragmentHostTabGroup extends BaseTabGroup {

    private final List<Class<? extends Fragment>> classes = new ArrayList<>();
    private final List<Bundle> arguments = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private int containerId = android.R.id.tabcontent;

    public FragmentHostTabGroup(Context context) {
        this(context, null);
    }

    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Starts again with no tabs, removing the fragments a previous setup (or a restored state)
     * left in the container. containerId 0 means the group's own frame.
     */
    public void setupInFragment(int containerId) {
        this.containerId = containerId != 0 ? containerId : android.R.id.tabcontent;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.getId() == this.containerId) {
                ft.remove(f);
            }
        }
        ft.commitNowAllowingStateLoss();
        classes.clear();
        arguments.clear();
        fragments.clear();
        bindTabBar();
    }

    /**
     * Adds the next tab, hosting a fragment of the given class with the given arguments.
     */
    public void showFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        classes.add(fragmentClass);
        arguments.add(args);
        fragments.add(null);
    }

    public Fragment getCurrentFragment() {
        int position = getCurrentPosition();
        return position < 0 ? null : fragments.get(position);
    }

    @Override
    protected void onTabSelected(int index, int previous) {
        Fragment target = fragments.get(index);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (previous >= 0 && fragments.get(previous) != null) {
            ft.hide(fragments.get(previous));
        }
        boolean first = target == null;
        if (first) {
            target = Fragment.instantiate(getContext(), classes.get(index).getName(), arguments.get(index));
            fragments.set(index, target);
            ft.add(containerId, target, "tab" + index);
        } else {
            ft.show(target);
        }
        ft.commitNowAllowingStateLoss();
        if (first) {
            // The tabs' fragments start their stay clock on being shown, the first showing too.
            target.onHiddenChanged(false);
        }
    }

    private FragmentManager getFragmentManager() {
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }
}
