package com.app.commonlibrary.views.economiccalendar;

/** Gets the chosen day as "yyyy-M-d". */
public interface CalendarChangedListener {
    void onCalendarChanged(String date);
}
