/*
 * Shows a filter header whose title opens a popup menu of search filters and whose message line
 * summarises the confirmed choice. init() inflates the header, binds its views and builds the
 * popup, whose content is a RecyclerView on the shared adapter plus reset and OK buttons. Opening
 * the menu snapshots the adapter data into filters; a dismiss without OK puts a copy of that
 * snapshot back, so unconfirmed edits are dropped, while OK sets filterChanged first so the edits
 * survive the dismiss, notifies the listener and rewrites the summary.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duofan.hbg.R;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.adapter.UserFilterMenuAdapter;
import com.garrolia.dkw.entity.Filters;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends FrameLayout {

    @BindView(R.id.filter_tv_message)
    TextView mTvMessage;
    @BindView(R.id.cb_default)
    TextView mTvTitle;
    @BindDrawable(R.color.transparent_black_30)
    Drawable mBackgroundColor;
    @BindView(R.id.base_recycler_item_divider)
    View mViewDivider;


    private OnFilterSelectedListener listener;
    private Context context;
    /**
     * Set by OK just before the popup closes and cleared by the dismiss listener, so it only
     * covers one close.
     */
    private boolean filterChanged;
    private CustomPopupWindow popWindow;
    private String curSortType;
    /**
     * One adapter backs the menu for the view's whole life; the snapshot and the restore both act
     * on its data.
     */
    private UserFilterMenuAdapter adapter = new UserFilterMenuAdapter();


    public FilterView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private CustomPopupWindow createPopWindow() {
        return CustomPopupWindow.newBuilder()
                .setPopupListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupContent(CustomPopupWindow popupWindow, View contentView) {
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Without OK the adapter gets a fresh copy of the snapshot, so later edits
                        // cannot change the snapshot itself; the flag is then cleared for the next
                        // opening.
                        if (!filterChanged) {
                            List<Filters.SearchFilter> copy = copyFilters(filters);
                            adapter.setNewData(copy);
                        }
                        filterChanged = false;
                        mTvTitle.setSelected(false);
                    }
                })
                .setAnimationStyle(R.style.pop_select)
                .setContentView(createMenuView())
                .setAnchorView(mViewDivider)
                .setOutsideTouchable(false)
                .setDimBackground(true)
                .setFocusable(false)
                .setBackgroundDrawable(mBackgroundColor)
                .build();
    }

    /**
     * Rebuilds each SearchFilter, and each multi-selected FilterValue with its value and type, so
     * selection state in the copy is held in new objects; a filter with a null or empty
     * multi-selection keeps whatever default the new object has.
     */
    private List<Filters.SearchFilter> copyFilters(List<Filters.SearchFilter> list) {
        List<Filters.SearchFilter> copy = new ArrayList<>();
        for (Filters.SearchFilter filter : list) {
            Filters.SearchFilter listBean = new Filters.SearchFilter();
            listBean.setCurSelected(filter.getCurSelected());
            listBean.setFilters(filter.getFilters());
            listBean.setName(filter.getName());
            listBean.setParameter_name(filter.getParameter_name());
            listBean.setMultiSelect(filter.isMultiSelect());
            List<Filters.FilterValue> valueList = new ArrayList<>();
            if (!CollectionUtils.isNullOrEmpty(filter.getMultiSelected())) {
                for (Filters.FilterValue value : filter.getMultiSelected()) {
                    Filters.FilterValue valueListBean = new Filters.FilterValue();
                    valueListBean.setValue(value.getValue());
                    valueListBean.setType(value.getType());
                    valueList.add(valueListBean);
                }
                listBean.setMultiSelected(valueList);
            }
            copy.add(listBean);
        }
        return copy;
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.loan_product_checkbox, this);
        ButterKnife.bind(this, view);
        // Binding must come before building the popup, which reads mViewDivider and
        // mBackgroundColor, and createMenuView relies on the context stored on the first line.
        popWindow = createPopWindow();

    }

    private View createMenuView() {
        View v = View.inflate(context, R.layout.home_widget_userskills_filter_menu, null);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.home_rv_userskill_filter_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        TextView btnReset = (TextView) v.findViewById(R.id.home_tv_talent_list_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears selections in the adapter; closing without OK still brings the
                // snapshot back.
                adapter.clearSelections();
            }
        });
        TextView btnOk = (TextView) v.findViewById(R.id.home_tv_talent_list_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so that the dismiss listener, which checks it, keeps the
                // confirmed data instead of restoring the snapshot.
                filterChanged = true;
                popWindow.dismiss();
                String curSelectSortParams = "";
                String curSelectMoneyParams = "";
                String curSelectAgeParams = "";
                if (listener != null) {
                    listener.onFilterConfirmed(adapter.getData());
                }

                // Builds a three-part summary of sort, money and multi-select values from the
                // adapter data; parts with nothing chosen stay empty.
                for (Filters.SearchFilter searchFilter : (List<Filters.SearchFilter>) adapter.getData()) {

                    if (searchFilter.getName().equals("综合排序")) {
                        // -1 means nothing selected; a selected option with an empty value falls
                        // back to the first option's value.
                        if (searchFilter.getCurSelected() != -1) {
                            curSelectSortParams = searchFilter.getFilters().get(searchFilter.getCurSelected()).getValue();
                            if (TextUtils.isEmpty(curSelectSortParams)) {
                                curSelectSortParams = searchFilter.getFilters().get(0).getValue();
                            }
                        }
                    } else if (searchFilter.getName().equals("金额筛选")) {
                        if (searchFilter.getCurSelected() != -1) {
                            curSelectMoneyParams = searchFilter.getFilters().get(searchFilter.getCurSelected()).getValue();
                            if (TextUtils.isEmpty(curSelectMoneyParams)) {
                                curSelectMoneyParams = searchFilter.getFilters().get(0).getValue();
                            }
                        }
                    } else {
                        // Only multi-select entries change the third part, and when several exist
                        // the last one processed wins.
                        if (searchFilter.isMultiSelect()) {
                            List<Filters.FilterValue> multiSelected = searchFilter.getMultiSelected();
                            if (!CollectionUtils.isNullOrEmpty(multiSelected)) {
                                curSelectAgeParams = multiSelected.get(0).getValue();
                            } else {
                                curSelectAgeParams = searchFilter.getFilters().get(0).getValue();
                            }
                            // Example: selections with values A and B give "A..."; a single
                            // selection gives its value alone.
                            curSelectAgeParams = multiSelected.size() > 1 ? curSelectAgeParams + "..." : curSelectAgeParams;
                        }
                    }
                }
                // Example: sort option "X", no money selection and one multi-select value "Y" give
                // "X,,Y".
                mTvMessage.setText(curSelectSortParams + "," + curSelectMoneyParams + "," + curSelectAgeParams);
            }
        });

        // The wrapper closes the popup on clicks that reach it, that is, ones no view inside the
        // menu consumes.
        FrameLayout parent = new FrameLayout(context);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });
        parent.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return parent;
    }

    public String getCurSortType() {
        return curSortType;
    }

    /**
     * Snapshot taken when the menu opens; read by the dismiss listener to undo unconfirmed
     * changes.
     */
    private List<Filters.SearchFilter> filters;

    @OnClick({R.id.cb_default})
    public void onViewClick(View view) {
        if (view.getId() == R.id.cb_default) {
            // Shows the menu, marks the title selected until the dismiss listener clears it, then
            // snapshots the current adapter data.
            this.popWindow.show();
            mTvTitle.setSelected(true);
            filters = copyFilters(adapter.getData());
            if (listener != null) {
                listener.onFilterMenuOpened();
            }
        }
    }

    /**
     * Replaces the adapter data immediately; the snapshot is only refreshed the next time the menu
     * opens.
     */
    public void setFilterData(List<Filters.SearchFilter> data) {
        this.adapter.setNewData(data);
    }


    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks: one when the menu opens, one on OK with the adapter's current data, sent before
     * the summary text is updated.
     */
    public interface OnFilterSelectedListener {
        void onFilterMenuOpened();

        void onFilterConfirmed(List<Filters.SearchFilter> filters);
    }
}
