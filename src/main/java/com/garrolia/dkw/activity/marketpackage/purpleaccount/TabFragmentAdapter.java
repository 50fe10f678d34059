/*
 * Supplies pages to a pager from a caller-owned fragment list, with a fixed page count and a title
 * list. getItem opens a transaction that hides every listed fragment. For type 2 only, it then
 * lazily creates and stores a fragment in an empty slot, and it returns whatever that slot holds.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.app.commonlibrary.base.CommonFragment;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private int count;
    private List<String> titles;
    /**
     * This list is shared with the caller and written by getItem through set, so it must be
     * modifiable and hold at least count slots.
     */
    private List<CommonFragment> fragments;//当前页所有Fragment
    private int type;

    public TabFragmentAdapter(FragmentManager fragmentManager, int count,List<String> titles,List<CommonFragment> fragments, int type) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.count = count;
        this.titles = titles;
        this.fragments = fragments;
        this.type = type;
    }

    /**
     * 隐藏所有的fragment
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    public int getCount() {
        // Paging is driven by count, not by the list sizes; titles and fragments need at least
        // count entries, or the get calls throw IndexOutOfBoundsException.
        return count;
    }

    @Override
    public Fragment getItem(int position) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);

        // For type 2, position 0 gets a TabTwoZCFragment and any other position a
        // TabTwoSRFragment, each carrying its index under "position". For other types, every slot
        // must be filled before paging, because an empty slot is returned as is.
        if (fragments.get(position) == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // 只有类型2会在这里创建Fragment
            if (type == 2) {
                CommonFragment fragment;
                if (position == 0) {
                    fragment = new TabTwoZCFragment();
                } else {
                    fragment = new TabTwoSRFragment();
                }
                fragment.setArguments(bundle);
                fragments.set(position, fragment);
            }
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
