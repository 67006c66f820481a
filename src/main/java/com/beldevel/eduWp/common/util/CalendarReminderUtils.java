/*
 * Writes to and deletes from the system calendar through CalendarContract. An add finds a
 * calendar, inserts an event, then inserts an alert reminder tied to the new event id. Deleting
 * matches events by title only, so the title is the key that links an add to its later delete.
 */
package com.beldevel.eduWp.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Reminder events in the phone's calendar, found again by their title.
 */
public class CalendarReminderUtils {

    /**
     * Adds a one-hour event at startMillis with an alert previousDays days before; nothing happens
     * when the phone has no calendar or the calendar permission is missing.
     */
    public static void addCalendarEvent(Context context, String title, String description, long startMillis, int previousDays) {
        // SecurityException, thrown when the calendar permission is missing, is a RuntimeException
        // and is caught below.
        try {
            long calendarId = calendarId(context.getContentResolver());
            if (calendarId < 0) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            // The event ends one hour after it starts: 60 * 60 * 1000 = 3,600,000 ms.
            event.put(CalendarContract.Events.DTEND, startMillis + 60 * 60 * 1000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider needs a time zone for event inserts, so the device's default zone is
            // used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last segment of the returned row URI.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            // Days are turned into minutes before the start: 1 day gives 1440, and 0 alerts at the
            // start time.
            reminder.put(CalendarContract.Reminders.MINUTES, previousDays * 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Deletes every event with this title. */
    public static void deleteCalendarEvent(Context context, String title) {
        try {
            // Matches across every calendar and deletes all events that share the title.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static long calendarId(ContentResolver resolver) {
        // Takes the first calendar row in the provider's order, since no sort order is given. The
        // cursor is closed on every path, and a null or empty cursor gives -1.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
