/*
 * A RecyclerView adapter whose rows are Filters.SearchFilter groups, each holding a nested
 * three-column grid of FilterValue options. Single-select groups track one index in curSelected.
 * Multi-select groups keep a list in getMultiSelected, where grid position 0 is the 不限 choice.
 * Option clicks change the filter itself and redraw the nested grid. clearSelections resets every
 * group and redraws all rows.
 */
package com.garrolia.dkw.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.util.ResourceUtils;
import com.garrolia.dkw.widget.radius.RadiusTextView;

import java.util.List;

/**
 * Items are raw Objects, and convert casts each one to Filters.SearchFilter.
 */
public class UserFilterMenuAdapter extends BaseQuickAdapter {

    public UserFilterMenuAdapter() {
        super(R.layout.home_widget_userskills_filter_menu_header);
    }

    /**
     * @param selectedList 已选筛选条件
     * @param newSel       候选筛选条件
     * @return 是否存在
     */
    private boolean containsFilterValue(List<Filters.FilterValue> selectedList, Filters.FilterValue newSel) {
        // Matches by getValue text rather than object identity. A null or empty list gives false.
        if (!CollectionUtils.isNullOrEmpty(selectedList)) {
            for (Filters.FilterValue filterValue : selectedList) {
                if (TextUtils.equals(filterValue.getValue(), newSel.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重置选择状态
     */
    public void clearSelections() {
        // Multi-select groups lose all choices, and single-select groups go back to index 0.
        if (!CollectionUtils.isNullOrEmpty(getData())) {
            for (Object datum : getData()) {
                Filters.SearchFilter filter = (Filters.SearchFilter) datum;
                if (filter.isMultiSelect()) {
                    filter.getMultiSelected().clear();
                } else {
                    filter.setCurSelected(0);
                }
            }
            notifyDataSetChanged();
        }
    }

    protected void bindFilter(final BaseViewHolder helper, final Filters.SearchFilter filter) {
        helper.setText(R.id.home_tv_filter_name, filter.getName());
        TextView home_tv_filter_name = ((TextView) helper.getView(R.id.home_tv_filter_name));
        if (filter.getName().equals("综合排序")) {
            Drawable drawable = ResourceUtils.getInstance().getDrawable(R.mipmap.new_ic_filter_view);
            home_tv_filter_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        RecyclerView filterValue = (RecyclerView) helper.getView(R.id.home_rv_filter_value);
        // Each bind creates a new layout manager and option adapter over filter.getFilters(), so
        // the grid always reflects the current group.
        filterValue.setLayoutManager(new GridLayoutManager(mContext, 3));
        filterValue.setAdapter(new BaseQuickAdapter<Filters.FilterValue, BaseViewHolder>(R.layout.home_widget_userskils_filter_menu_cate, filter.getFilters()) {
            @Override
            protected void convert(BaseViewHolder helper, Filters.FilterValue item) {
                bindValue(helper, item);
            }

            protected void bindValue(final BaseViewHolder helper, final Filters.FilterValue filterValue) {
                RadiusTextView t = (RadiusTextView) helper.getView(R.id.home_tv_value_filter);
                t.setText(filterValue.getValue());
                final List<Filters.FilterValue> multiSelected = filter.getMultiSelected();
                // Multi-select with a non-empty list checks membership by value. Otherwise the
                // curSelected index is compared with this position, so an emptied multi-select
                // group with curSelected 0 shows its first option as active.
                final boolean activated = filter.isMultiSelect() && !CollectionUtils.isNullOrEmpty(multiSelected) ? containsFilterValue(multiSelected, filterValue) : filter.getCurSelected() == helper.getLayoutPosition();
                t.setActivated(activated);
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Filters.FilterValue> selectedList = filter.getMultiSelected();
                        if (filter.isMultiSelect()) {
                            // Tapping position 0 in a multi-select group replaces every choice
                            // with that option alone.
                            if (helper.getLayoutPosition() != 0) {
                                if (containsFilterValue(selectedList, filterValue)) {
                                    selectedList.remove(filterValue);
                                } else {
                                    selectedList.add(filterValue);
                                }

                                //移除不限值,将不限排除在外
                                int size = selectedList.size();
                                for (int i = 0; i < size-1; i++) {
                                    Filters.FilterValue _value = selectedList.get(i);
                                    if (TextUtils.equals(_value.getType(), String.valueOf("-1"))) {
                                        selectedList.remove(_value);
                                        break;
                                    }

                                }
                            } else {
                                selectedList.clear();
                                selectedList.add(filterValue);
                            }
                        } else {
                            // Single-select stores only the tapped position and no value.
                            filter.setCurSelected(helper.getLayoutPosition());
                        }
                        // Redraws the nested option grid so the activated state matches the
                        // changed selection.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFilter(helper, (Filters.SearchFilter) item);
    }
}
