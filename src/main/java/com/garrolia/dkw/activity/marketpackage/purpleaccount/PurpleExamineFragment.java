/*
 * Hosts a bottom bar whose buttons swap tab fragments inside the rl_content container, while the
 * third button opens a separate activity. onCreateView binds the views and then calls initViews
 * and initListener. initViews sizes the status-bar spacer, takes the activity's support
 * FragmentManager and shows tab 1. onClick maps a button id to a tab number and calls showTab,
 * which creates each tab fragment once, keeps it in a field and only hides or shows it on later
 * switches. When the third button's activity returns result code 1, onActivityResult replays a
 * click on the first button.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.IconText;

/**
 *  审核版页面
 */
public class PurpleExamineFragment extends CommonFragment {
    /**
     * Spacer at the top whose height initViews sets to the status-bar height.
     */
    @BindView(R.id.top_view)
    View mTopView;
    /**
     * Container that showTab adds newly created tab fragments into.
     */
    @BindView(R.id.rl_content)
    FrameLayout mRlContent;
    @BindView(R.id.mIconText1)
    IconText mMIconText1;
    @BindView(R.id.mIconText2)
    IconText mMIconText2;
    @BindView(R.id.mIconText3)
    TextView mMIconText3;
    @BindView(R.id.mIconText4)
    IconText mMIconText4;
    @BindView(R.id.mIconText5)
    IconText mMIconText5;
    @BindView(R.id.mLLBottom)
    LinearLayout mMLLBottom;
    // 防点击过快
    private static long lastClickTime;
    /**
     * Assigned in initViews; showTab dereferences it, so showTab must not run before initViews.
     */
    private FragmentManager fragmentManager;
    /**
     * Tab fragments are created lazily by showTab and reused afterwards; null means that tab has
     * never been shown. Tab 3 also uses tabOneFragment.
     */
    private TabOneFragment tabOneFragment;
    private TabTwoFragment tabTwoFragment;
    private TabFourFragment tabFourFragment;
    private TabFiveFragment tabFiveFragment;
    /**
     * Id of the last accepted bottom-button click, written in onClick; it starts as the first
     * button's id.
     */
    private int selectedTabId = R.id.mIconText1;

    /**
     * Hides every tab fragment created so far, so the one showTab then shows or adds is the only
     * visible one; null fields are skipped because those tabs were never added.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (tabOneFragment != null) {
            transaction.hide(tabOneFragment);
        }
        if (tabTwoFragment != null) {
            transaction.hide(tabTwoFragment);
        }
        if (tabFourFragment != null) {
            transaction.hide(tabFourFragment);
        }
        if (tabFiveFragment != null) {
            transaction.hide(tabFiveFragment);
        }
    }

    /**
     * tabId is a tab number from 1 to 5, not a view id. All steps share one transaction: hide
     * everything, then either show the existing fragment and commit early, or create it and fall
     * through to add it. For example, the first showTab(1) adds a new TabOneFragment, and a later
     * showTab(1) after showTab(2) hides tab two and shows that same instance again.
     */
    private void showTab(int tabId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        CommonFragment fragment = null;

        switch (tabId) {
            case 1:
                if (tabOneFragment == null) {
                    tabOneFragment = new TabOneFragment();
                    fragment = tabOneFragment;
                } else {
                    transaction.show(tabOneFragment);
                    transaction.commit();
                    return;
                }
                break;
            case 2:
                if (tabTwoFragment == null) {
                    tabTwoFragment = new TabTwoFragment();
                    fragment = tabTwoFragment;
                } else {
                    transaction.show(tabTwoFragment);
                    transaction.commit();
                    return;
                }
                break;
            case 3:
                // 第三项与第一项共用同一个页面
                if (tabOneFragment == null) {
                    tabOneFragment = new TabOneFragment();
                    fragment = tabOneFragment;
                } else {
                    transaction.show(tabOneFragment);
                    transaction.commit();
                    return;
                }
                break;
            case 4:
                if (tabFourFragment == null) {
                    tabFourFragment = new TabFourFragment();
                    fragment = tabFourFragment;
                } else {
                    transaction.show(tabFourFragment);
                    transaction.commit();
                    return;
                }
                break;
            case 5:
                if (tabFiveFragment == null) {
                    tabFiveFragment = new TabFiveFragment();
                    fragment = tabFiveFragment;
                } else {
                    transaction.show(tabFiveFragment);
                    transaction.commit();
                    return;
                }
                break;
            // Any other number still commits the hide step, leaving every tab hidden.
            default:
                transaction.commit();
                return;
        }
        // Only reached when the switch created a new fragment, so fragment is non-null here.
        transaction.add(R.id.rl_content, fragment);
        transaction.commit();
    }

    /**
     * 是否点击过快
     */
    public static boolean isFastClick() {
        // The window counts from the last accepted click, because a rejected click does not update
        // lastClickTime. Clicks at 1000, 1200 and 1350 ms give 200 ms, which is rejected, then 350
        // ms, which is accepted. The field is static, so the time is shared by every instance of
        // this class.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Holds the bindings made in onCreateView until onDestroyView releases them.
     */
    Unbinder unbinder13;

    /**
     * Every bottom button reports to this fragment's onClick.
     */
    private void initListener() {
        mMIconText1.setOnClickListener(this);
        mMIconText2.setOnClickListener(this);
        mMIconText3.setOnClickListener(this);
        mMIconText4.setOnClickListener(this);
        mMIconText5.setOnClickListener(this);
    }

    private void initViews() {
        mTopView.setVisibility(View.VISIBLE);
        // The spacer is as tall as the status bar and as wide as UserSession.screenWidth.
        int sb = ClickUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(
                UserSession.screenWidth, sb);
        mTopView.setLayoutParams(headLp);
        this.fragmentManager = getActivity().getSupportFragmentManager();

        showTab(1);
    }

    /**
     * Clears the selected state of the four buttons that switch tabs in place; the third button
     * opens an activity and is not changed.
     */
    private void resetTabSelection() {
        mMIconText1.setSelected(false);
        mMIconText2.setSelected(false);
        mMIconText4.setSelected(false);
        mMIconText5.setSelected(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The replayed click goes through onClick, including its
        // fast-click check.
        if (resultCode == 1) {
            mMIconText1.performClick();
        }
    }


    @Override
    public void onClick(View v) {
        // A rejected click is dropped entirely, so selectedTabId keeps its old value.
        if (isFastClick()) {
            return;
        }
        selectedTabId = v.getId();
        // Each tab button clears the other three before marking itself selected, then passes its
        // tab number to showTab.
        switch (v.getId()) {
            case R.id.mIconText1:
                resetTabSelection();
                ((IconText) v).setSelected(true);
                showTab(1);
                break;
            case R.id.mIconText2:
                resetTabSelection();
                ((IconText) v).setSelected(true);
                showTab(2);
                break;
            case R.id.mIconText3:
                // Starts an activity with request code 1 instead of switching fragments, so the
                // bar's selection stays as it was.
                Intent intent = new Intent(getActivity(), TabThreeActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.mIconText4:
                resetTabSelection();
                ((IconText) v).setSelected(true);
                showTab(4);
                break;
            case R.id.mIconText5:
                resetTabSelection();
                ((IconText) v).setSelected(true);
                showTab(5);
                break;
        }
    }


    View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_examine, container, false);
        // Views must be bound before initViews and initListener use them.
        unbinder13 = ButterKnife.bind(this, rootView);
        initViews();
        initListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; the tab fragments and fragmentManager stay in
        // their fields.
        unbinder13.unbind();
    }
}
