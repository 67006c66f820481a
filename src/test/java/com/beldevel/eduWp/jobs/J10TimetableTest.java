/*
 * Opens the timetable from Main and checks which lessons are listed for today. It checks that the
 * calendar marks today plus yesterday and tomorrow where they fall in this month. Tapping a cell
 * selects another day, tapping it again unselects it, and 今天 returns to today. Taps are raw touch
 * events aimed at the computed cell centre.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.table.TableActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;

/** J10: the timetable marks this month's days with lessons and lists the chosen day's lessons. */
public class J10TimetableTest extends CourseTestBase {

    @Test
    public void markedDaysAndTheDaysLessons() throws Exception {
        Activity main = logIn();
        TableActivity.activityTo(main); // the jump-flag router's "timetable" (Home icon, ad, message)
        Activity table = next(main);
        assertTrue(texts(table.getWindow().getDecorView()).toString(), shows(table, "今晚直播：呼吸系统答疑") && shows(table, "消化系统串讲直播"));
        assertFalse(shows(table, "明日直播：内分泌系统"));

        Calendar today = Calendar.getInstance();
        int last = today.getActualMaximum(Calendar.DAY_OF_MONTH), day = today.get(Calendar.DAY_OF_MONTH);
        View calendar = table.findViewById(R.id.calendarView);
        // The calendar's marked days are read from its private schemes map by reflection.
        Map<?, ?> marked = ReflectionHelpers.getField(calendar, "schemes");
        // Today always, plus yesterday unless it is the 1st and tomorrow unless it is the last
        // day: on the 1st of a 30-day month 1+0+1 = 2, on the 15th 1+1+1 = 3.
        assertEquals(1 + (day > 1 ? 1 : 0) + (day < last ? 1 : 0), marked.size());

        // Taps another marked day of this month: tomorrow's lesson, or yesterday's replay at a month's end.
        int other = day < last ? day + 1 : day - 1;
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index in a grid whose weeks start on Sunday, DAY_OF_WEEK 1: a month starting on
        // Wednesday (4) puts day 15 at 3+14 = 17, column 3, row 2.
        int pos = first.get(Calendar.DAY_OF_WEEK) - 1 + other - 1;
        float cell = calendar.getWidth() / 7f, row = 44 * table.getResources().getDisplayMetrics().density;
        // Aims at the cell's centre, half a cell across and one 44 dp row plus half a row down;
        // for cell 17 that is x = 3.5 cells, y = 3.5 rows.
        float x = cell * (pos % 7 + 0.5f), y = row * (pos / 7 + 1.5f);
        // Down and up 50 ms apart at one point make a tap; the runnable is reused to tap the same
        // day again.
        Runnable tap = () -> {
            long t = SystemClock.uptimeMillis();
            calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        };
        tap.run();
        settle(800);
        String others = other > day ? "明日直播：内分泌系统" : "心血管系统高频考点直播";
        assertTrue(shows(table, others));
        assertFalse(shows(table, "消化系统串讲直播"));

        tap.run();   // the same day again unselects it: today, still selected, is listed
        settle(800);
        assertTrue(shows(table, "消化系统串讲直播") && !shows(table, others));
        tap.run();
        settle(800);
        click(table, R.id.btn_time_today);   // 今天: today's lessons again
        settle(800);
        assertTrue(shows(table, "消化系统串讲直播") && !shows(table, others));
    }
}
