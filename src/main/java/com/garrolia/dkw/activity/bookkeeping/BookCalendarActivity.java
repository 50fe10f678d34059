/*
 * Repayment calendar covering the years in years. One ViewPager page per month, where page =
 * yearIndex * 12 + month (0-based), sits alongside a month TabLayout, a year popup and a
 * CalendarListFragment listing the month's bills. onCreate finds the views and adds the list
 * fragment. It then builds all month fragments on a background thread, which posts back to set the
 * adapter, create tabs and jump to today, while listeners are registered right away. Selecting a
 * page keeps yearIndex, monthIndex and currentPage in sync, selects the tab, resizes the pager and
 * reloads the list. The month fragments call back into onDateSelected, showBillAmount and
 * showCalendarInfo.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.hlistview.compat.NumberUtils;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.fragment.CalendarFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.CalendarListFragment;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.CalendarInfo;
import com.garrolia.dkw.entity.DateInfo;
import com.garrolia.dkw.util.PeriodTextUtil;
import com.garrolia.dkw.util.pw.YearPickerPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 记账本 - 还款日历
 */
public class BookCalendarActivity extends BaseActivity {
    private TextView repayText;
    private TextView returnText;
    private ImageView backButton;
    private TextView yearText;
    private YearPickerPopup yearPopup;
    private ViewPager calendarPager;
    private TabLayout monthTabs;
    private NestedScrollView scrollView;
    private CalendarListFragment listFragment;


    /**
     * 2018
     * 2019
     * 2020
     * 2021
     * 2022
     */
    static public int[] years = {2018, 2019, 2020, 2021, 2022};
    /**
     * 2018
     * 2019
     * 2020
     * 2021
     * 2022
     */
    private int[] yearLabels = {
            R.string.y_2018,
            R.string.y_2019,
            R.string.y_2020,
            R.string.y_2021,
            R.string.y_2022
    };

    private List<CalendarFragment> monthFragments;
    /**
     * Starts at 0, the first year, until a page is selected or selectCurrentMonth sets the current
     * year.
     */
    private int yearIndex = 0;
    /**
     * Zero-based month (0 to 11), derived from the selected page.
     */
    private int monthIndex;
    /**
     * The page last selected; onDateSelected steps one page from it.
     */
    private int currentPage;
    /**
     * Set by showCalendarInfo; showBillAmount reads payMoney from it, so that call must come
     * first.
     */
    private CalendarInfo info;
    /**
     * Created with the activity, so posted runnables run on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_calendar);

        initView();
        // monthFragments is null until this thread finishes; everything that reads it runs after
        // the post in InitFragmentsTask.
        new Thread(new InitFragmentsTask()).start();
        // The listeners are attached before the pager has an adapter; page events start once
        // initTabs sets it.
        initListener();
    }

    private void initView() {
        monthTabs = (TabLayout) findViewById(R.id.calendar_tab);
        monthTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        repayText = (TextView) findViewById(R.id.b_calendar_repay);
        returnText = (TextView) findViewById(R.id.b_calendar_return);
        calendarPager = (ViewPager) findViewById(R.id.calendar_vp);
        yearText = (TextView) findViewById(R.id.calendar_year);
        backButton = (ImageView) findViewById(R.id.header_back);
        scrollView = (NestedScrollView) findViewById(R.id.calendar_scroll);

        yearPopup = new YearPickerPopup(this, yearLabels);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // The list fragment is added once and reused, receiving month and date changes through
        // onMonthSelected and onDateSelected.
        listFragment = CalendarListFragment.newInstance();
        ft.replace(R.id.calendar_content, listFragment);
        ft.commit();
    }

    private void initTabs() {
        // Called only after monthFragments is filled, so getCount and getItem never see a null
        // list.
        calendarPager.setAdapter(new MonthPagerAdapter(getSupportFragmentManager()));
        for (int i = 1; i <= 12; i++) {
            TabLayout.Tab tab = monthTabs.newTab();
            tab.setCustomView(R.layout.tab_item);
            View customView = tab.getCustomView();
            View p = (View) customView.getParent();
            // The tag holds the 1-based month on the tab's parent view, which is the view that
            // receives the click.
            p.setTag(i);
            p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, tab 3 clicked while yearIndex is 1 loads list month 2 and moves
                    // to page 2 + 12 = 14.
                    int m = Integer.parseInt(view.getTag().toString());
                    // update list month
                    updateListMonth(m - 1);
                    // update calendar
                    int p = (m - 1) + yearIndex * 12;
                    calendarPager.setCurrentItem(p);
                }
            });
            TextView title = (TextView) customView.findViewById(R.id.tab_item);
            String m = getResources().getString(R.string.month);
            title.setText(PeriodTextUtil.concat(i, m));
            monthTabs.addTab(tab);
        }
        // Tabs must exist before selectCurrentMonth selects one by month index.
        selectCurrentMonth();
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        calendarPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                // For example, page 14 gives monthIndex 2 and yearIndex 1, so the tab for month 3
                // is selected.
                monthIndex = i % 12;
                yearIndex = i / 12;
                yearText.setText(yearLabels[yearIndex]);
                monthTabs.getTabAt(monthIndex).select();

                // The pager takes that month's calendar height, so months with different row
                // counts fit inside the scroll view.
                updatePagerHeight(i);

                updateListMonth(monthIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearPopup(view);
            }
        });
        yearPopup.setOnCalendarYearItemClickListener(new YearPickerPopup.OnYearSelectedListener() {
            @Override
            public void onYearSelected(int year) {
                // year is matched against yearLabels, so it is a string resource id, which
                // setText(int) resolves to the label text.
                yearText.setText(year);
                int y = 0;
                for (int t : yearLabels) {
                    if (year == t) {
                        break;
                    }
                    y++;
                }
                // The month is kept when the year changes; for example, the third label with
                // monthIndex 4 gives page 2 * 12 + 4 = 28.
                int i = y * 12 + monthIndex;
                calendarPager.setCurrentItem(i, false);
            }
        });

    }

    // reload the bill list for the given month of the selected year
    private void updateListMonth(int month) {
        // month is 0-based and is paired with the year at yearIndex.
        listFragment.onMonthSelected(years[yearIndex], month);
    }

    private void showYearPopup(View v) {
        int barHeight = ClickUtil.getStatusBarHeight(this);
        int actionHeight = ClickUtil.dp2px(this, 100.0F);
        // The popup sits below the status bar plus 100 dp, moved up by how far the content has
        // scrolled.
        int offset = barHeight + actionHeight - scrollView.getScrollY();
        yearPopup.show(v, offset);
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    class InitFragmentsTask implements Runnable {

        @Override
        public void run() {
            // This thread only creates fragment instances; adding views and setting the adapter
            // wait for the post back to the main thread.
            monthFragments = new ArrayList<>();
            // 5 years times 12 months gives 60 pages.
            int max = years.length * 12;
            for (int i = 0; i < max; i++) {
                CalendarFragment fragment = CalendarFragment.newInstance(i);
                monthFragments.add(fragment);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    initTabs();
                }
            });
        }
    }

    /**
     * getItem returns the prebuilt instance at that position rather than creating a new one.
     */
    class MonthPagerAdapter extends FragmentStatePagerAdapter {

        public MonthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return monthFragments.get(i);
        }

        @Override
        public int getCount() {
            return monthFragments.size();
        }
    }

    /**
     * Every month fragment gets the new date so the highlight stays consistent across pages. A
     * date outside the shown month with a day below 15 is treated as the next month, and any other
     * such date as the previous month; the pager moves one page before the list updates.
     */
    public void onDateSelected(CalendarFragment fragment, int index, final DateInfo dateInfo) {
        for (CalendarFragment monthFragment : monthFragments) {
            monthFragment.refreshDate(dateInfo);
        }

        if (dateInfo.isCurrentMonth) {
            listFragment.onDateSelected(dateInfo);
        } else {
            if (dateInfo.day < 15) {
                currentPage = Math.min(currentPage + 1, monthFragments.size() - 1);
                calendarPager.setCurrentItem(currentPage, true);
            } else {
                currentPage = Math.max(currentPage - 1, 0);
                calendarPager.setCurrentItem(currentPage, true);
            }

            // The list update waits 100 ms after the page change, since onPageSelected also
            // reloads the list for the new month.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listFragment.onDateSelected(dateInfo);
                }
            }, 100);
        }
    }

    public void showBillAmount(BookProInfo info) {
        // The total is this bill's amount plus the month's payMoney, formatted and prefixed with
        // ¥.
        String s = NumberUtils.format(NumberUtils.add2(info.amount, this.info.payMoney));
        s = PeriodTextUtil.concat("¥", s);
        repayText.setText(s);

        // The fragment for the month on screen is found with the same page formula as the pager.
        int p = yearIndex * 12 + monthIndex;
        CalendarFragment fragment = monthFragments.get(p);
        fragment.updateProduct(info);
    }

    public void showCalendarInfo(final CalendarInfo info) {
        this.info = info;
        String a1 = PeriodTextUtil.concat("¥", info.allMoney);
        String p = PeriodTextUtil.concat("¥", info.payMoney);
        returnText.setText(a1);
        repayText.setText(p);

        // The page is computed when the runnable runs after 500 ms, so the products go to
        // whichever month is selected at that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int p = yearIndex * 12 + monthIndex;
                CalendarFragment fragment = monthFragments.get(p);
                fragment.setProducts(info.list);
            }
        }, 500);
    }

    public void updatePagerHeight(int i) {
        CalendarFragment fragment;
        fragment = monthFragments.get(i);
        // The height is taken from the fragment, so this depends on the fragment having measured
        // its content.
        int height = fragment.getContentHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendarPager.getLayoutParams();
        params.height = height;
        calendarPager.setLayoutParams(params);
    }

    /**
     * Jumps to today's month; a year outside years takes the nearest year in it.
     */
    public void selectCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);

        int i;
        for (i = 0; i < years.length; i++) {
            if (y == years[i]) {
                break;
            }
        }

        if (i >= years.length) {
            i = y < years[0] ? 0 : years.length - 1;
        }

        yearIndex = i;
        // Calendar.MONTH is 0-based; for example, March 2020 gives i = 2, m = 2 and p = 26.
        final int p = i * 12 + m;

        monthTabs.getTabAt(m).select();
        yearText.setText(yearLabels[i]);

        // The page change is delayed by 300 ms rather than made at once; it is not animated.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calendarPager.setCurrentItem(p, false);
            }
        }, 300);
    }

}
