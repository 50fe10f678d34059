/*
 * Adds reminder events to the device calendar through the Calendar content provider, and deletes
 * events by title. Adding first finds a calendar id, creating a local calendar through the
 * sync-adapter path when none exists. It then inserts the event and a reminder row linked to the
 * new event id, and removes the event again if the reminder insert fails. Deletion scans every
 * event row and deletes each one whose title matches.
 */
package com.garrolia.dkw.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

/***********
 *日历提醒功能
 ************/



public class CalendarReminder
{
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";
    private static String accountName = "sampleco";
    private static String accountEmail = "reminder@sampleco.example";
    private static String accountType = "com.android.exchange";
    private static String calendarDisplayName = "管家日历提醒";


    /**
     * Returns the _ID of the first row the provider lists, whatever its account. It returns -1
     * when the query yields no cursor or no rows, and the finally block closes the cursor on both
     * returns inside the try.
     */
    private static int queryCalendarId(Context context)
    {
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        
        if(cursor == null)
        {
            if(cursor != null)
            {
                cursor.close();
            }
            
            return -1;
        }
        try
        {   
            if (cursor.getCount() > 0) 
            {
                cursor.moveToFirst();  
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));  
            } 
            else 
            {  
                return -1;  
            } 
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
    }


    /**
     * 根据标题删除事件
     */
    public static void deleteEventsByTitle(Context ctx, String title) {
        // All events are queried without a selection and matched in memory, so each event with an
        // equal title is deleted through its own URI. A null or empty title matches nothing.
        Cursor cursor = ctx.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String name = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    if (!TextUtils.isEmpty(title) && title.equals(name)) {
                        // Calendars._ID and Events._ID name the same "_id" column, so this reads
                        // the event row's id.
                        int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                        int rows = ctx.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1)
                             return;
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 增加一个日历事件。
     */
    public static void addReminderEvent(Context context, String title, String description, long time) {
        // Nothing is added when no calendar exists and none could be created.
        int calId = ensureCalendarId(context);
        if (calId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        // The event starts one day after the given instant at the same clock time and lasts 15
        // minutes (900000 ms). For an instant at 09:00, it runs from 09:00 to 09:15 on the next
        // day.
        mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(start + 15 * 60 * 1000);

        long end = mCalendar.getTime().getTime();
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), event);
        if (newEvent == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // The alert fires 10 minutes before the start, so at 08:50 in the example above.
        values.put(CalendarContract.Reminders.MINUTES, 10);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
        // Without its reminder row the event would carry HAS_ALARM but have no alert, so it is
        // deleted again.
        if(uri == null) {
            context.getContentResolver().delete(newEvent, null, null);
        }
    }
    
    /**
     * Creates a visible calendar owned by the configured account in the device's default time
     * zone. It returns the new row id, or -1 if the insert fails.
     */
    private static long insertLocalCalendar(Context context)
    {
        TimeZone timeZone = TimeZone.getDefault();  
        ContentValues value = new ContentValues();  
        value.put(CalendarContract.Calendars.NAME, accountName);  
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);  
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);  
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);  
        value.put(CalendarContract.Calendars.VISIBLE, 1);  
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);  
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);  
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);  
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());  
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);  
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);  
          
        Uri calendarUri = Uri.parse(calendarsUri);  
        // The Calendars table accepts inserts only from sync adapters, so the URI carries
        // caller_is_syncadapter together with the same account name and type that the values hold.
        calendarUri = calendarUri.buildUpon()  
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,"true")  
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)  
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)  
                .build();  
          
        Uri result = context.getContentResolver().insert(calendarUri, value);  
        return result == null ? -1 : ContentUris.parseId(result);  
    }
    
    private static int ensureCalendarId(Context context)
    {
        // After a successful insert the id is read again by query, so the result is whichever
        // calendar the provider lists first.
        int initId = queryCalendarId(context);
        if(initId < 0)
        {
            // 本地无日历，插入一个日历
            if(insertLocalCalendar(context) >= 0)
                initId = queryCalendarId(context);
        }
        return initId;
    }
}
