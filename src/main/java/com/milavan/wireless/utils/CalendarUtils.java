package com.milavan.wireless.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Events with a reminder in the device calendar: added to the first calendar the device has, and
 * found again by title and/or description.
 */
public class CalendarUtils {

    public interface onCalendarRemindListener {
        enum Status {
            NO_CALENDAR, ADD_FAILED, NOT_FOUND
        }

        void onSuccess();

        void onFailed(Status status);
    }

    /** The time in ms of the given local date and time; month counts from 1. */
    public static long remindTimeCalculator(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /** Adds the event with a reminder previousMinutes before it; rrule may be empty. */
    public static void addCalendarEventRemind(Context context, String title, String description, long begin,
                                              long end, int previousMinutes, String rrule,
                                              onCalendarRemindListener listener) {
        long calendarId = firstCalendarId(context);
        if (calendarId < 0) {
            fail(listener, onCalendarRemindListener.Status.NO_CALENDAR);
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, begin);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (!TextUtils.isEmpty(rrule)) {
            event.put(CalendarContract.Events.RRULE, rrule);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            fail(listener, onCalendarRemindListener.Status.ADD_FAILED);
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, previousMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** The id of the first event that matches title and description (a null one matches any), or -1. */
    public static int queryCalendarEventRemind(Context context, String title, String description, long begin) {
        List<Integer> ids = findEvents(context, title, description);
        return ids.isEmpty() ? -1 : ids.get(0);
    }

    /** Deletes every event that matches title and description (a null one matches any). */
    public static void deleteCalendarEventRemind(Context context, String title, String description, long begin,
                                                 onCalendarRemindListener listener) {
        List<Integer> ids = findEvents(context, title, description);
        if (ids.isEmpty()) {
            fail(listener, onCalendarRemindListener.Status.NOT_FOUND);
            return;
        }
        for (int id : ids) {
            context.getContentResolver().delete(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private static List<Integer> findEvents(Context context, String title, String description) {
        List<Integer> ids = new ArrayList<>();
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        if (title != null) {
            where.append(CalendarContract.Events.TITLE).append("=?");
            args.add(title);
        }
        if (description != null) {
            where.append(where.length() > 0 ? " AND " : "").append(CalendarContract.Events.DESCRIPTION).append("=?");
            args.add(description);
        }
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, where.length() > 0 ? where.toString() : null,
                args.toArray(new String[0]), null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
        }
        return ids;
    }

    private static long firstCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private static void fail(onCalendarRemindListener listener, onCalendarRemindListener.Status status) {
        if (listener != null) {
            listener.onFailed(status);
        }
    }
}
