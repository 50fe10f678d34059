/*
 * Lists the bills due in a selected month or on a selected day, and lets the user mark one as
 * repaid. The host calls onMonthSelected or onDateSelected, which store the date and run
 * loadCalendarInfo. That method clears the list and shows a loading view. When the request
 * completes, it fills the list, shows an empty message, or shows an error with a retry. Month
 * queries also hand the response to the host activity. The pay dialog's success marks the row
 * paid, and returning from the detail screen with RESULT_OK repeats the last query.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.BookCalendarActivity;
import com.garrolia.dkw.activity.bookkeeping.BookProDetailActivity;
import com.garrolia.dkw.adapter.recycler.BaseAdapter;
import com.garrolia.dkw.adapter.recycler.CalendarAdapter;
import com.garrolia.dkw.dialog.BookPayDialog;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.entity.CalendarInfo;
import com.garrolia.dkw.entity.DateInfo;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.PeriodTextUtil;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarListFragment extends CommonFragment {

    private View rootView;
    private LinearLayout loadingLayout;
    private RecyclerView recyclerView;
    private List<BookProInfo> bookProList;
    private CalendarAdapter calendarAdapter;
    private BookPayDialog payDialog;
    /**
     * Remembered when the pay dialog opens, so the dialog's result can be written back to that
     * same row.
     */
    private BookProInfo selectedBookPro; // 当前选中的记账产品
    /**
     * year, month and day hold the last queried date. month is stored 1-based, the way it is sent,
     * and day is 1 for month queries.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Kind of the last query, reused by onActivityResult to repeat it.
     */
    private int queryType; // 查询类型
    private final int monthType = 1;  // 当前月查询
    private final int dayType = 2; // 当前天查询
    private final int defaultType = 1; // 默认查询类型
    private BookCalendarActivity calendarActivity;

    /**
     * 月份选择
     */
    public void onMonthSelected(int year, int month) {
        this.year = year;
        // The incoming month is 0-based and is stored and sent 1-based. For example, month 0 is
        // sent as "<year>-1-1".
        this.month = month + 1;
        day = 1;
        String dateTime = PeriodTextUtil.concat(year, "-", month + 1, "-", "1");
        loadCalendarInfo(defaultType, dateTime);
    }

    /**
     * 日期选择
     */
    public void onDateSelected(DateInfo dateInfo) {
        this.year = dateInfo.year;
        this.month = dateInfo.month + 1;
        this.day = dateInfo.day;
        // DateInfo months are also 0-based, so month gets the same +1 before the day query.
        String dateTime = PeriodTextUtil.concat(dateInfo.year, "-", dateInfo.month + 1, "-", dateInfo.day);
        loadCalendarInfo(dayType, dateTime);
    }

    private void loadCalendarInfo(final int queryKind, final String date) {
        queryType = queryKind;
        // Old rows are cleared and redrawn before the request, so results for the previous date do
        // not show while loading.
        bookProList.clear();
        calendarAdapter.notifyDataSetChanged();
        showLoading(R.id.calendar_list_load, 2);
        ApiRequests2.getCalendarBill(getContext(), queryKind, date, new ResponseCallback<CalendarInfo>() {
            @Override
            public void onError(Context context, String msg) {
                hideLoading();
                hideEmpty();
                // The retry repeats the query kind and date captured by this call, not the latest
                // stored ones.
                showError(R.id.calendar_list_load, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCalendarInfo(queryKind, date);
                    }
                }, 2);
            }

            @Override
            public void onSucceed(Context context, CalendarInfo object) {
                handleCalendarInfo(context, (CalendarInfo) object);
            }

            public void handleCalendarInfo(Context context, CalendarInfo data) {
                bookProList.clear();
                // Clearing again before addAll keeps the list equal to this response's rows only.
                bookProList.addAll(data.list);
                calendarAdapter.notifyDataSetChanged();
                hideLoading();
                // Both measure specs are 0, which is UNSPECIFIED, so the layout is measured at its
                // natural size.
                loadingLayout.measure(0, 0);
                // Only month queries update the host, which receives the full CalendarInfo.
                if (queryKind == defaultType) {
                    calendarActivity.showCalendarInfo(data);
                }
                if (bookProList.size() > 0) {
                    return;
                }
                // Uses the month empty text by default and swaps in the day text for a day query.
                String emptyMsg = getResources().getString(R.string.month_empty);
                if (dayType == queryKind) {
                    emptyMsg = getResources().getString(R.string.day_empty);
                }
                showEmpty(R.id.calendar_list_load, null, 2, emptyMsg);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    private void openBookDetail(Object data) {
        Intent intent = new Intent(getActivity(), BookProDetailActivity.class);
        BookProInfo item = (BookProInfo) data;
        intent.putExtra("billBaseId", item.billBaseId);
        // Request code 1 is matched in onActivityResult to reload the list after the detail screen
        // closes.
        startActivityForResult(intent, 1);
    }

    public static CalendarListFragment newInstance() {
        return new CalendarListFragment();
    }

    private void initViews() {
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.calendar_list_load);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.calendar_list_recycler);
        bookProList = new ArrayList<>();
        calendarAdapter = new CalendarAdapter(getContext(), bookProList, R.layout.book_calendar_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(calendarAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        calendarActivity = (BookCalendarActivity) getActivity();
        // 还款弹窗
        payDialog = new BookPayDialog(getContext());
    }

    private void initListeners() {
        calendarAdapter.setOnCalendarClickListener(new CalendarAdapter.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(BookProInfo item) {
                // Status 1 is the value written after a successful pay update, so such rows do not
                // reopen the dialog.
                if (item.status == 1) return;
                selectedBookPro = item;
                payDialog.bind(item);
                payDialog.show();
            }
        });
        // 账单详情
        calendarAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                openBookDetail(data);
            }
        });

        // 还款状态更新结果
        payDialog.setOnBookPayListener(new BookPayDialog.OnPayListener() {
            @Override
            public void onPaid(BookProStatus bookProStatus) {
                // updateFlag 1 means the update succeeded. The selected row is then marked paid
                // locally, and the host refreshes its amount from that row. Any other value only
                // shows a failure toast.
                if (bookProStatus.updateFlag == 1) {
                    ToastUtil.showPrimaryRes(R.string.add_pro_update_success);
                    selectedBookPro.status = 1;
                    calendarAdapter.notifyDataSetChanged();
                    calendarActivity.showBillAmount(selectedBookPro);
                } else {
                    ToastUtil.showPrimaryRes(R.string.b_pro_detail_toast);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                // month is already 1-based here, so no +1 is added as in the select methods.
                String dateTime = PeriodTextUtil.concat(year, "-", month, "-", day);
                if (queryType == defaultType) {
                    loadCalendarInfo(queryType, dateTime);
                } else {
                    loadCalendarInfo(queryType, dateTime);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view, list, adapter and dialog are rebuilt on every onCreateView call.
        rootView = inflater.inflate(R.layout.calendar_list_fragment, container, false);
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // A loading dialog still on screen is dismissed before the fragment is destroyed.
        if (LoadingDialogUtil.isLoading()) LoadingDialogUtil.dismissLoading();
        super.onDestroy();
    }
}
