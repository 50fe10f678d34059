/*
 * Shows one week of a month as a single 7-column GridView row inside a ViewFlipper and moves it
 * one week forward or back on horizontal flings. init finds today's year, month, day and
 * week-of-month, and then builds the first grid through CalendarAdapter2. Each fling rebuilds the
 * grid and adapter, normalises the week/month/year triple with getCurrent, animates the swap and
 * updates three page indicator views. pageIndex starts at 1, so at most one week either side of
 * the start can be reached. Selecting a cell or flinging sends a "year-month-day" string to the
 * registered CalendarChangedListener.
 */
package com.app.commonlibrary.views.economiccalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.commonlibrary.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EconomicCalendar extends RelativeLayout implements
        GestureDetector.OnGestureListener {
    private TextView monthView;
    /**
     * Holds only one grid between flings; a new grid is added, shown, and then the old one is
     * removed.
     */
    private ViewFlipper flipper = null;
    private GridView gridView = null;
    private GestureDetector gestureDetector = null;
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private int baseWeek = 0;//计算出当前周是本月第几周
    private int weeksOfBaseMonth = 0;
    private int currentWeek = 0;
    private String currentDate = "";// 当前日期
    /**
     * Holds the day count CalendarHelper returns for the month last passed to updateMonthInfo.
     */
    private int prevMonthDays = 0;
    private int currentMonth = 0;
    private int currentYear = 0;
    private int weeksOfDisplayedMonth = 0;//一共几周，
    private int firstWeekday = 0;
    /**
     * Shared output of countWeeks and getWeeksOfMonth; it keeps whichever ran last.
     */
    private int weekCount = 0;
    private CalendarHelper calendar = null;
    private boolean leapYear = false;
    /**
     * The column index is kept across flings, so the same weekday stays selected in the new week.
     */
    private int selectedPosition = 0;
    private CalendarAdapter2 calendarAdapter = null;
    private String[] dates = new String[7];
    private View leftView;
    private View rightView;
    private View centerView;
    private String firstTime;
    /**
     * 1 is the starting page, 0 is one week back and 2 is one week forward.
     */
    private int pageIndex = 1;
    private static String DEFAULT_TAG = "777";
    private CalendarChangedListener calendarChangedListener;

    public EconomicCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    private void init() {
        long systime = System.currentTimeMillis();
        Date d = new Date(systime);
        // "yyyy-M-d" omits leading zeros, so the three split parts parse directly, and firstTime
        // below has the same unpadded shape.
        currentDate = new SimpleDateFormat("yyyy-M-d").format(d);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        currentYear = year_c;
        currentMonth = month_c;
        calendar = new CalendarHelper();
        // Must run before getWeeksOfMonth and the baseWeek calculation, which read prevMonthDays
        // and firstWeekday.
        updateMonthInfo(year_c, month_c);
        weeksOfBaseMonth = getWeeksOfMonth();
        weeksOfDisplayedMonth = weeksOfBaseMonth;
        // When firstWeekday is not 7, the first week holds 7 - firstWeekday days. For example,
        // with firstWeekday 3 and day 12: 12 > 4, so 12 - 4 = 8 and 8 % 7 = 1, giving 8 / 7 + 2 =
        // week 3. For day 11: 7 % 7 = 0, giving 7 / 7 + 1 = week 2.
        if (firstWeekday == 7) {
            baseWeek = day_c / 7 + 1;
        } else {
            if (day_c <= 7 - firstWeekday) {
                baseWeek = 1;
            } else {
                if ((day_c - (7 - firstWeekday)) % 7 != 0) {
                    baseWeek = (day_c - (7 - firstWeekday)) / 7 + 2;
                } else {
                    baseWeek = (day_c - (7 - firstWeekday)) / 7 + 1;
                }
            }
        }
        currentWeek = baseWeek;
        // Can move today's last week into week 1 of the next month, changing currentMonth and
        // currentYear, while baseWeek stays unchanged.
        getCurrent();

        LayoutInflater.from(getContext()).inflate(R.layout.econormiccalendar, this);

        monthView = (TextView) findViewById(R.id.tv_calendar_mouth);
        leftView = findViewById(R.id.view_left);
        centerView = findViewById(R.id.view_center);
        rightView = findViewById(R.id.view_right);

        firstTime = year_c + "-" + month_c + "-" + day_c;
        // The constructor calls init, so no listener can be set yet and this branch is skipped.
        // Callers read the starting date through getFirstTime.
        if (calendarChangedListener != null) {
            calendarChangedListener.onCalendarChanged(firstTime);
        }
        monthView.setText(month_c + "月");
        gestureDetector = new GestureDetector(this);
        flipper = (ViewFlipper) findViewById(R.id.flipper1);

        boolean beginOfWeek ;
        if (currentWeek==1){
            beginOfWeek = true;
        } else {
            beginOfWeek = false;
        }
        // selectedPosition is still 0 here; the adapter picks the real starting cell, which is
        // read back below.
        calendarAdapter = new CalendarAdapter2(getContext(), getResources(),
                currentYear, currentMonth, currentWeek,weeksOfDisplayedMonth , selectedPosition, beginOfWeek);
        setupGrid();
        dates = calendarAdapter.getDayNumbers();
        gridView.setAdapter(calendarAdapter);

        selectedPosition = calendarAdapter.getSelectedPosition();
        gridView.setSelection(selectedPosition);
        // The first grid becomes the flipper's only child at index 0.
        flipper.addView(gridView, 0);
    }

    private void setupGrid() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        android.widget.LinearLayout.LayoutParams localLayoutParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        gridView = new GridView(getContext());
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        // Every touch on the grid is fed to the gesture detector so flings are seen. Returning its
        // result lets the GridView keep handling a down event, since onDown returns false, which
        // keeps item clicks working.
        gridView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view,
                                   MotionEvent event) {
                return EconomicCalendar.this.gestureDetector
                        .onTouchEvent(event);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View itemView,
                                                    int position, long id) {
                                                selectedPosition = position;
                                                calendarAdapter
                                                        .setSelectedPosition(position);
                                                calendarAdapter
                                                        .notifyDataSetChanged();
                                                if (calendarChangedListener != null) {
                                                    // Year and month come from the adapter for that
                                                    // cell, because a week row can show days from a
                                                    // neighbouring month. dates supplies the day number.
                                                    firstTime = calendarAdapter
                                                            .getShowYear(selectedPosition)
                                                            + "-"
                                                            + calendarAdapter
                                                            .getShowMonth(selectedPosition)
                                                            + "-"
                                                            + dates[position];
                                                    calendarChangedListener
                                                            .onCalendarChanged(firstTime);
                                                }

                                                monthView
                                                        .setText(calendarAdapter
                                                                .getShowMonth(selectedPosition)
                                                                + "月");
                                            }
                                        }
        );
        gridView.setLayoutParams(localLayoutParams);
    }

    /**
     * 根据当前日期以及屏幕滑动得到的跳转之后月份的信息
     */
    public void updateMonthInfo(int year, int month) {

        leapYear = calendar.isLeapYear(year);
        // Reads leapYear for the year argument, so it must be computed first.
        prevMonthDays = calendar.getDaysOfMonth(leapYear, month);
        firstWeekday = calendar.getWeekdayOfMonth(year, month);
    }

    /**
     * 指定月份共几周。
     */
    public int countWeeks(int year, int month) {
        int weekday = getFirstWeekday(year, month);
        int monthLength = calendar.getDaysOfMonth(calendar.isLeapYear(year),
                month);
        // A first weekday of 7 adds no leading cells; otherwise that many cells come before day 1.
        // The total is then rounded up to whole weeks.
        monthLength = weekday == 7 ? monthLength : monthLength + weekday;
        weekCount = monthLength % 7 == 0 ? monthLength / 7 : monthLength / 7 + 1;
        return weekCount;
    }

    public int getMonthDays(int year, int month) {
        // Looks up the weekday value of the month's last day. It passes the leapYear field rather
        // than one derived from the year argument.
        return calendar.getWeekdayOfLastDay(
                year,
                month,
                calendar.getDaysOfMonth(leapYear, month));
    }

    public int getFirstWeekday(int year, int month) {
        return calendar.getWeekdayOfMonth(year, month);
    }

    /**
     * Brings currentWeek back into 1..weeksOfDisplayedMonth after a fling's ++ or --, carrying
     * across month and year boundaries. Values between 1 and one less than the week count are left
     * unchanged.
     */
    public void getCurrent() {
        if (currentWeek > weeksOfDisplayedMonth) {
            // Past the last week, it moves to week 1 of the next month, and December rolls over to
            // January of the next year.
            if (currentMonth + 1 > 12) {
                currentMonth = 1;
                currentYear++;
            } else {
                currentMonth++;
            }
            currentWeek = 1;
            weeksOfDisplayedMonth = countWeeks(currentYear,currentMonth);
        } else if (currentWeek != weeksOfDisplayedMonth) {
            // Before week 1, it moves to the previous month, and January rolls back to December of
            // the previous year.
            if (currentWeek < 1) {
                if (currentMonth - 1 >= 1) {
                    currentMonth = currentMonth - 1 ;
                } else {
                    currentMonth = 12;
                    currentYear = currentYear - 1;
                }
                weeksOfDisplayedMonth = countWeeks(currentYear,currentMonth);
                // A first weekday of 0 for the following month puts currentWeek on the last week.
                // Otherwise it goes to the week before, matching the forward case where a month's
                // final week is shown as week 1 of the next month.
                int nextFirstWeekday = calendar.getWeekdayOfMonth(currentYear, currentMonth + 1);
                if (nextFirstWeekday == 0) {
                    currentWeek = weeksOfDisplayedMonth;
                } else {
                    currentWeek = weeksOfDisplayedMonth - 1;
                }
            }
        } else if (currentWeek == weeksOfDisplayedMonth) {
            // A last-day weekday of 6 keeps the final week in this month; any other value moves on
            // to week 1 of the next month.
            if (getMonthDays(currentYear, currentMonth) == 6) return;
            if (currentMonth + 1 > 12) {
                currentMonth = 1;
                currentYear++;
            } else {
                currentMonth++;
            }
            currentWeek = 1;
            weeksOfDisplayedMonth = countWeeks(currentYear,currentMonth);
        }
    }

    public String getFirstTime() {
        return firstTime;
    }

    /**
     * 当前月一共多少周
     */
    public int getWeeksOfMonth() {

        int preLastDays = 0;
        if (firstWeekday != 7) {
            preLastDays = firstWeekday;
        }
        // The month's days plus the leading cells, rounded up. For example, 31 days with
        // firstWeekday 3 gives 34, and 34 / 7 = 4 remainder 6, so 5 weeks.
        weekCount = (prevMonthDays + preLastDays) % 7 == 0 ? (prevMonthDays + preLastDays) / 7
                : (prevMonthDays + preLastDays) / 7 + 1;
        return weekCount;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        try {
           // Stops the ancestor six levels up from intercepting the gesture so the horizontal
           // swipe reaches this view. Any exception, such as from fewer ancestors, is swallowed.
           getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } catch (Exception ex) {

        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A finger moving left by more than 50 px goes to the next week. It is refused when
        // currentWeek equals baseWeek + 1 or when pageIndex is already 2.
        if (currentWeek != baseWeek + 1 && e1.getX() - e2.getX() > 50) {
            if (pageIndex == 2)
                return false;
            // A fresh GridView replaces the field; the old one stays in the flipper until
            // removeViewAt below.
            setupGrid();
            currentWeek ++;
            // currentWeek is normalised before the adapter is built, so the adapter receives a
            // valid week, month and year.
            getCurrent();
            calendarAdapter = new CalendarAdapter2(getContext(), getResources(),
                    currentYear, currentMonth, currentWeek,weeksOfDisplayedMonth, selectedPosition, currentWeek == 1);

            dates = calendarAdapter.getDayNumbers();
            gridView.setAdapter(calendarAdapter);

            if (calendarChangedListener != null) {
                firstTime = calendarAdapter.getShowYear(selectedPosition)
                        + "-" + calendarAdapter.getShowMonth(selectedPosition) + "-"
                        + dates[selectedPosition];
                calendarChangedListener.onCalendarChanged(firstTime);
            }
            monthView.setText(calendarAdapter.getShowMonth(selectedPosition) + "月");

            // The new grid goes in at index 1 and showNext animates to it. Removing index 0 then
            // leaves it as the only child again.
            flipper.addView(gridView, 1);
            calendarAdapter.setSelectedPosition(selectedPosition);
            flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_left_out));
            flipper.showNext();
            flipper.removeViewAt(0);

            // Each of the three pageIndex values lights exactly one indicator view: 0 the left, 1
            // the center and 2 the right.
            pageIndex++;
            if (pageIndex == 1) {
                leftView.setBackgroundResource(R.drawable.calendar_un_selected);
                centerView.setBackgroundResource(R.drawable.calendar_selected);
                rightView.setBackgroundResource(R.drawable.calendar_un_selected);
            } else if (pageIndex == 2) {
                leftView.setBackgroundResource(R.drawable.calendar_un_selected);
                centerView.setBackgroundResource(R.drawable.calendar_un_selected);
                rightView.setBackgroundResource(R.drawable.calendar_selected);
            } else if (pageIndex == 0) {
                leftView.setBackgroundResource(R.drawable.calendar_selected);
                centerView.setBackgroundResource(R.drawable.calendar_un_selected);
                rightView.setBackgroundResource(R.drawable.calendar_un_selected);
            }

            return true;
        } else if (currentWeek != baseWeek - 1 && e1.getX() - e2.getX() < -50) {

            if (pageIndex == 0)
                return false;
            setupGrid();

            currentWeek--;
            getCurrent();
            calendarAdapter = new CalendarAdapter2(getContext(), getResources(),
                    currentYear, currentMonth, currentWeek,weeksOfDisplayedMonth, selectedPosition, currentWeek == 1);
            dates = calendarAdapter.getDayNumbers();
            gridView.setAdapter(calendarAdapter);
            if (calendarChangedListener != null) {

                firstTime = calendarAdapter.getShowYear(selectedPosition)
                        + "-" + calendarAdapter.getShowMonth(selectedPosition) + "-"
                        + dates[selectedPosition];
                calendarChangedListener.onCalendarChanged(firstTime);
            }
            monthView.setText(calendarAdapter.getShowMonth(selectedPosition) + "月");
            flipper.addView(gridView, 1);
            calendarAdapter.setSelectedPosition(selectedPosition);
            flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_right_out));
            // With two children and index 0 showing, showPrevious wraps around to the new grid at
            // index 1.
            flipper.showPrevious();
            flipper.removeViewAt(0);

            pageIndex--;
            if (pageIndex == 1) {
                leftView.setBackgroundResource(R.drawable.calendar_un_selected);
                centerView.setBackgroundResource(R.drawable.calendar_selected);
                rightView.setBackgroundResource(R.drawable.calendar_un_selected);
            } else if (pageIndex == 2) {
                leftView.setBackgroundResource(R.drawable.calendar_un_selected);
                centerView.setBackgroundResource(R.drawable.calendar_un_selected);
                rightView.setBackgroundResource(R.drawable.calendar_selected);
            } else if (pageIndex == 0) {
                leftView.setBackgroundResource(R.drawable.calendar_selected);
                centerView.setBackgroundResource(R.drawable.calendar_un_selected);
                rightView.setBackgroundResource(R.drawable.calendar_un_selected);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void setCalendarChangedListener(
            CalendarChangedListener calendarChangedListener) {
        // A null argument is ignored, so a listener, once set, cannot be cleared through this
        // method.
        if (calendarChangedListener != null) {
            this.calendarChangedListener = calendarChangedListener;
        }
    }

}
