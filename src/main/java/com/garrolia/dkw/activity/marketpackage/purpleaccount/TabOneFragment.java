/*
 * Shows a monthly bookkeeping summary and a grouped list of records read from the "userDataList"
 * preference string. Each onResume relabels the month captions, parses the stored JSON into
 * PurpleHomeList and switches between the list and an empty-state prompt. It then rebuilds the
 * expandable list with every group expanded and totals the current month's groups into
 * expenditure, income and balance. Tapping a child opens BillDetailsActivity with that child as a
 * Serializable extra, and the mTvJz prompt opens TabThreeActivity.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeList;
import com.garrolia.dkw.util.MoneyUtil;
import com.garrolia.dkw.util.SpUtils;

import java.io.Serializable;
import java.util.List;

public class TabOneFragment extends CommonFragment implements HomeExListAdapter.OnChildClickListener {

    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_residue)
    TextView mTvResidue;
    @BindView(R.id.rly_center)
    RelativeLayout mRlyCenter;
    @BindView(R.id.tv_expenditure_month)
    TextView mTvExpenditureMonth;
    @BindView(R.id.tv_expenditure)
    TextView mTvExpenditure;
    @BindView(R.id.tv_income_month)
    TextView mTvIncomeMonth;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.exListView)
    ExpandableListView mExListView;
    @BindView(R.id.tv_jz)
    TextView mTvJz;
    @BindView(R.id.tv_has_data)
    TextView mTvHasData;
    /**
     * Assigned in onCreateView and used in onDestroyView to release the bound fields.
     */
    Unbinder unbinder7;
    View rootView;

    private HomeExListAdapter homeAdapter;
    private PurpleHomeList homeList;

    /**
     * A new adapter is built on every call, so each resume replaces the list rather than updating
     * it. Groups are expanded only after setAdapter, once the adapter supplies the group count.
     */
    private void setupAdapter(List<PurpleHomeGroup> data) {
        homeAdapter = new HomeExListAdapter(data, getActivity());
        mExListView.setAdapter(homeAdapter);
        //展开所有选项
        for (int i = 0; i < homeAdapter.getGroupCount(); i++) {
            mExListView.expandGroup(i);
        }
        // 设置二级item点击的监听器
        homeAdapter.setOnChildClickListener(this);
    }

    //点击二级列表
    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
        // The cast requires the child object to implement Serializable; otherwise it throws
        // ClassCastException here.
        intent.putExtra("data", (Serializable) homeAdapter.getChild(groupPosition, childPosition));
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_tab_one, container, false);
        // 绑定当前Fragment
        unbinder7 = ButterKnife.bind(this, rootView);
        mTvJz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TabThreeActivity.class));
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the fragment's view fields are null until onCreateView binds them again.
        unbinder7.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // DateFormatUtil.formatNow("MM") is evaluated separately for each of the three captions.
        mTvMonth.setText(DateFormatUtil.formatNow("MM") + "月结余(元)");
        mTvExpenditureMonth.setText(DateFormatUtil.formatNow("MM") + "月支出：");
        mTvIncomeMonth.setText(DateFormatUtil.formatNow("MM") + "月收入：");

        String userData = SpUtils.getString(getActivity(), "userDataList", "");
        // A missing or empty preference (default "") shows the empty prompt and skips parsing
        // entirely, so the totals keep whatever text they already had.
        if (TextUtils.isEmpty(userData)) {
            // 显示空页面
            mTvJz.setVisibility(View.VISIBLE);
            mTvHasData.setVisibility(View.VISIBLE);
            mExListView.setVisibility(View.GONE);
        } else {
            mTvJz.setVisibility(View.GONE);
            mTvHasData.setVisibility(View.GONE);
            mExListView.setVisibility(View.VISIBLE);

            // 如果不为空，开始解析
            try {
                homeList = GsonUtils.fromJson2(userData, PurpleHomeList.class);
                // This overrides the visibility set just above: an empty group list falls back to
                // the empty prompt, although the adapter is still attached below.
                if (homeList.getHomeGroups().size() > 0) {
                    mTvJz.setVisibility(View.GONE);
                    mTvHasData.setVisibility(View.GONE);
                    mExListView.setVisibility(View.VISIBLE);
                } else {
                    mTvJz.setVisibility(View.VISIBLE);
                    mTvHasData.setVisibility(View.VISIBLE);
                    mExListView.setVisibility(View.GONE);
                }
                setupAdapter(homeList.getHomeGroups()); //首页账目列表

                //计算月度收入，月度支出，月度结余
                double expenditure = 0.0;//支出
                double income = 0.0;//收入
                // Only groups whose getDataMonth equals the current "yyyy-MM" string are counted.
                // Their zc and sr strings go through Double.valueOf, which throws
                // NumberFormatException on non-numeric text, and that exception is caught below.
                for (PurpleHomeGroup data : homeList.getHomeGroups()) {
                    if (data.getDataMonth().equals(DateFormatUtil.formatNow("yyyy-MM"))) {//yyyy-MM
                        expenditure = MoneyUtil.add(expenditure, Double.valueOf(data.getZc()));
                        income = MoneyUtil.add(income, Double.valueOf(data.getSr()));
                    }
                }
                // The totals are doubles joined to a string, so whole amounts show a trailing
                // ".0", for example "¥30.0".
                mTvExpenditure.setText("¥" + expenditure);
                mTvIncome.setText("¥" + income);
                mTvResidue.setText("¥" + MoneyUtil.sub(income, expenditure));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
