/*
 * Drives a form with two pairs of mutually exclusive tabs, three text inputs and an action button,
 * and launches CalculateResultActivity when the form is submitted. onCreateView inflates the
 * layout, caches the views, paints the default tab state and then attaches the click listeners.
 * That order is required because the update methods read the cached views. The four boolean flags
 * are the only shared state: tab clicks write them and redraw their pair, and the submit handler
 * reads the bottom pair to pick a mode.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.CalculateResultActivity;

public class YellowAbilityFragement extends CommonFragment {
    private View rootView;
    /**
     * The top pair of flags: every listener sets them to opposite values, so exactly one is true,
     * and business starts selected.
     */
    private boolean isBusinessSelected = true;
    private boolean isPublicSelected = false;
    /**
     * The bottom pair follows the same rule; xi starts selected, and this pair is read only when
     * the form is submitted.
     */
    private boolean isXiSelected = true;
    private boolean isJinSelected = false;
    private TextView businessTab, publicTab, xiTab, jinTab, actionButton;
    private EditText moneyInput, limitInput, rateInput;


    private void setListeners() {
        businessTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a top tab also calls updateTopTabs, which overwrites the rate input, so
                // any rate the user typed is replaced by that tab's default.
                isBusinessSelected = true;
                isPublicSelected = false;
                updateTopTabs();
            }
        });
        publicTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBusinessSelected = false;
                isPublicSelected = true;
                updateTopTabs();
            }
        });
        xiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bottom tabs only change styling; the inputs stay as they are.
                isXiSelected = true;
                isJinSelected = false;
                updateBottomTabs();
            }
        });
        jinTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isXiSelected = false;
                isJinSelected = true;
                updateBottomTabs();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order (amount, years, rate), and the first empty one shows
                // a toast and stops the handler, so one tap shows at most one message. Because of
                // trim(), input made only of spaces counts as empty.
                if (TextUtils.isEmpty(moneyInput.getText().toString().trim())){
                    ToastUtil.showPrimary("贷款金额不能为空");
                    return;
                }
                if (TextUtils.isEmpty(limitInput.getText().toString().trim())){
                    ToastUtil.showPrimary("贷款年限不能为空");
                    return;
                }
                if (TextUtils.isEmpty(rateInput.getText().toString().trim())){
                    ToastUtil.showPrimary("贷款利率不能为空");
                    return;
                }
                // The mode is 2 when the jin tab is selected and 1 otherwise. The values are
                // passed as trimmed strings and are not parsed here, so non-numeric text passes
                // this check; for example " 30 " is sent as "30".
                CalculateResultActivity.start(getContext(),isJinSelected?2:1,moneyInput.getText().toString().trim(),
                        limitInput.getText().toString().trim(),rateInput.getText().toString().trim());
            }
        });
    }
    /**
     * Must run before initDefaults and setListeners, because both dereference these fields.
     */
    private void findViews() {
        businessTab = (TextView) rootView.findViewById(R.id.yellow_examine_ability_tv_bussiness);
        publicTab = (TextView) rootView.findViewById(R.id.yellow_examine_ability_tv_public);
        xiTab = (TextView) rootView.findViewById(R.id.yellow_examine_ability_tv_xi);
        jinTab = (TextView) rootView.findViewById(R.id.yellow_examine_ability_tv_jin);
        actionButton = (TextView) rootView.findViewById(R.id.yellow_examine_ability_tv_action);
        actionButton =(TextView) rootView.findViewById(R.id.yellow_examine_ability_tv_action);
        moneyInput = (EditText) rootView.findViewById(R.id.yellow_examine_ability_tv_money);
        limitInput = (EditText) rootView.findViewById(R.id.yellow_examine_ability_tv_limit);
        rateInput = (EditText) rootView.findViewById(R.id.yellow_examine_ability_tv_rate);
    }

    /**
     * Applies the initial flag values, so the form opens with business and xi highlighted and
     * "4.9" in the rate field.
     */
    private void initDefaults() {
        updateTopTabs();
        updateBottomTabs();
    }
    private void updateTopTabs(){
        // This runs before the styling, so every top-tab change, including the initial one, resets
        // the rate to one of the two defaults.
        rateInput.setText(isBusinessSelected?"4.9":"3.25");
        // Each tab is styled from its own flag rather than from an else of the other tab, so the
        // two tabs only stay consistent while the flags remain opposite.
        if (isBusinessSelected) {
            businessTab.setTextColor(getResources().getColor(R.color.color_fed953));
            businessTab.setBackgroundResource(R.drawable.exam_yellow_top_bg_primary2disable_left_true);
        } else {
            businessTab.setTextColor(getResources().getColor(R.color.color_black));
            businessTab.setBackgroundResource(R.drawable.exam_yellow_top_bg_primary2disable_left_false);
        }
        if (isPublicSelected) {
            publicTab.setTextColor(getResources().getColor(R.color.color_fed953));
            publicTab.setBackgroundResource(R.drawable.exam_yellow_top_bg_primary2disable_right_true);
        } else {
            publicTab.setTextColor(getResources().getColor(R.color.color_black));
            publicTab.setBackgroundResource(R.drawable.exam_yellow_top_bg_primary2disable_right_false);
        }
    }
    private void updateBottomTabs(){
        // The selected bottom tab uses white text where the top pair uses color_fed953; unselected
        // tabs in both pairs use black.
        if (isXiSelected) {
            xiTab.setTextColor(getResources().getColor(R.color.white));
            xiTab.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_left_true);
        } else {
            xiTab.setTextColor(getResources().getColor(R.color.color_black));
            xiTab.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_left_false);
        }
        if (isJinSelected) {
            jinTab.setTextColor(getResources().getColor(R.color.white));
            jinTab.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_right_true);
        } else {
            jinTab.setTextColor(getResources().getColor(R.color.color_black));
            jinTab.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_right_false);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment returns it and the
        // framework attaches it.
        rootView = inflater.inflate(R.layout.fragment_yellow_ability, container, false);
        findViews();
        initDefaults();
        setListeners();
        return rootView;
    }
}
