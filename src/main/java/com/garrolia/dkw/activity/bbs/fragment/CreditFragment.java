/*
 * Shows the credit page by inflating fragment_credit against the container without attaching it,
 * so the fragment manager adds the returned view itself.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.duofan.hbg.R;

/***
 * 发现---信用
 */
public class CreditFragment extends CommonFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit, container, false);
    }

}
