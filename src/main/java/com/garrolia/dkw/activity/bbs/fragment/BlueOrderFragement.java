/*
 * Shows an order screen with one action view that opens BlueExamDetectStepOneActivity on click.
 * onCreateView inflates the layout, finds that view, runs initData, then attaches the listener.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.usercenter.BlueExamDetectStepOneActivity;

public class BlueOrderFragement extends CommonFragment {

    private View rootView;
    private TextView actionTv;

    /**
     * Looks up the action view inside rootView, so onCreateView's inflate must have run first.
     */
    private void initViews() {
        actionTv = (TextView) rootView.findViewById(R.id.blue_exam_order_tv_action);
    }

    private void initData() {
    }

    private void initListeners() {
        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BlueExamDetectStepOneActivity.class);
                startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blue_order, container, false);
        // initViews must run before initListeners, which calls setOnClickListener on actionTv and
        // would throw while actionTv is still null.
        initViews();
        initData();
        initListeners();
        return rootView;
    }
}
