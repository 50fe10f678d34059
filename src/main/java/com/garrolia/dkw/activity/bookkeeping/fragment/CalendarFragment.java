/*
 * Renders one month as a seven-column day grid on the calendar screen. The pager position given to
 * newInstance picks the month: position / 12 indexes BookCalendarActivity.years, and position % 12
 * is the month offset passed to CalendarGrid. Taps go to the host activity together with this
 * fragment. The activity then pushes selection and bill data back through the three update
 * methods, which do nothing until the view is built. getContentHeight lets the host size the page
 * from the number of grid rows.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.BookCalendarActivity;
import com.garrolia.dkw.adapter.recycler.BaseAdapter;
import com.garrolia.dkw.adapter.recycler.CalendarFragmentAdapter;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.DateInfo;
import com.garrolia.dkw.util.CalendarGrid;

import java.util.ArrayList;
import java.util.List;

public class CalendarFragment extends Fragment {

    private View rootView;

    private RecyclerView recyclerView; // 日历列表
    private List<DateInfo> dateInfos; // 日期数据源
    private CalendarFragmentAdapter adapter;
    /**
     * Set by casting getActivity(), so the fragment must be hosted by BookCalendarActivity.
     */
    private BookCalendarActivity calendarActivity;

    public static CalendarFragment newInstance(int position) {
        CalendarFragment calendarFragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        calendarFragment.setArguments(args);
        return calendarFragment;
    }

    private void initViews(View rootView) {
        calendarActivity = (BookCalendarActivity) getActivity();
        // 日历列表
        recyclerView = (RecyclerView) rootView.findViewById(R.id.calendar_fragment_recycler);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // 日期数据源
        dateInfos = new ArrayList<>();
        adapter = new CalendarFragmentAdapter(getContext(), dateInfos, R.layout.calendar_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                DateInfo dateInfo = (DateInfo) data;
                calendarActivity.onDateSelected(CalendarFragment.this, position, dateInfo);
            }
        });

        Bundle args = getArguments();
        int position = args.getInt("index");
        // Example: position 14 gives index 1 and offset 2, so the grid uses years[1] with month
        // offset 2.
        int index = position / 12;
        int offset = position % 12;
        CalendarGrid calendarGrid = new CalendarGrid(BookCalendarActivity.years[index]);
        List<DateInfo> dateInfos = calendarGrid.getMonthDays(offset);
        // The local list shadows the field. Its items are added to the field list that the adapter
        // was built with, and then the adapter is told to redraw.
        this.dateInfos.addAll(dateInfos);
        adapter.notifyDataSetChanged();
    }

    public int getContentHeight() {
        // Each grid row counts as 50dp plus 0.5dp, both converted to pixels.
        int itemHeight = ClickUtil.dp2px(getContext(), 50f) + ClickUtil.dp2px(getContext(), 0.5f);
        // With no days loaded it assumes 6 rows. Otherwise it uses size / 7 rounded up, plus 1.
        // Example: 35 days give 5 + 1 = 6 rows, and 36 days give 6 + 1 = 7.
        int weekSize = dateInfos.size() == 0 ? 6 : (dateInfos.size() % 7 == 0 ? dateInfos.size() / 7 : dateInfos.size() / 7 + 1) + 1;
        return itemHeight * weekSize;
    }

    /**
     * 更新对应的产品信息
     */
    public void updateProduct(BookProInfo bookProInfo) {
        // Does nothing when called before onCreateView has built the adapter. The same guard
        // appears in the two methods below.
        if(adapter == null) return;
        adapter.updateBillStatus(bookProInfo);
    }

    /**
     * 设置选中日期并刷新日历
     */
    public void refreshDate(DateInfo dateInfo) {
        if(adapter == null) return;
        adapter.setSelectedDate(dateInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新对应日期的产品信息
     */
    public void setProducts(List<BookProInfo> bookProInfoList) {
        if(adapter == null) return;
        adapter.setBills(bookProInfoList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and initialised once per instance and reused on later onCreateView
        // calls, so the grid data is built only once.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.calendar_fragment, container, false);
            initViews(rootView);
        }
        return rootView;
    }
}
