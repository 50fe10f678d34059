package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.duofan.hbg.R;

/**
 * Fourth tab of the purple skin: its tools, the mortgage calculator for a business or public-fund loan.
 */
public class TabFourFragment extends CommonFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_purple_tab_four, container, false);
        rootView.findViewById(R.id.purple_tab_four_tv_jsq).setOnClickListener(this);
        rootView.findViewById(R.id.purple_tab_four_tv_sy).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The calculator starts at the business rate for its row, else at the public-fund rate.
        startActivity(new Intent(getActivity(), TabFourJSQActivity.class)
                .putExtra("mIsBussiness", v.getId() == R.id.purple_tab_four_tv_sy));
    }
}
