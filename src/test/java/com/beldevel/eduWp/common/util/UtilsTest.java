/*
 * Robolectric tests for AesUtils, StringUtils formatting and the AppManager activity stack. The
 * default time zone is set to UTC before each test and restored afterwards, so formatted dates do
 * not depend on the machine.
 */
package com.beldevel.eduWp.common.util;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.TimeZone;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {
    /**
     * Holds the machine's zone between utc and restore.
     */
    private TimeZone zone;

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        // UTC makes epoch 0 format as 1970-01-01 00:00 and keeps day boundaries fixed.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aesDecryptsWhatTheServerEncrypts() throws Exception {
        String json = "{\"code\":0,\"msg\":\"成功\",\"data\":{\"list\":[]}}";
        // Text encrypted by server.ApiServer must decrypt to the same JSON, while plain JSON, the
        // short "AAAA" and null each give null rather than an exception.
        String body = server.ApiServer.encrypt(json);
        assertEquals(json, AesUtils.decrypt(body));
        assertNull(AesUtils.decrypt(json));
        assertNull(AesUtils.decrypt("AAAA"));
        assertNull(AesUtils.decrypt(null));
    }

    @Test
    public void percentsAndNumbers() {
        // A zero total gives "0%" instead of dividing by zero; 1/3 is 33.3 and becomes 33, and 2/3
        // is 66.7 and becomes 67, so values are rounded to whole percents.
        assertEquals("0%", StringUtils.getPercent(0, 0));
        assertEquals("33%", StringUtils.getPercent(1, 3));
        assertEquals("67%", StringUtils.getPercent(2, 3));
        assertEquals("100%", StringUtils.getPercent(5, 5));
        // The fraction is multiplied by 100 and trailing zeros are dropped: 0.78 gives "78%" and
        // 0.0125 gives "1.25%".
        assertEquals("78%", StringUtils.getPercentStr(0.78));
        assertEquals("1.25%", StringUtils.getPercentStr(0.0125));
        assertEquals("85.6", StringUtils.getTwoDouble("85.6"));
        // Values are rounded to at most two decimals (33.335 gives 33.34, 85.6 stays as it is),
        // and blank or null input gives "0".
        assertEquals("33.34", StringUtils.getTwoDouble("33.335"));
        assertEquals("0", StringUtils.getTwoDouble(""));
        assertEquals("0", StringUtils.getTwoDouble(null));
        // Rounds to one decimal: 2.55 gives 2.6.
        assertEquals(2.6, StringUtils.actionDouble(2.55), 0);
        // Positions are zero-based letters: 0 is A and 4 is E.
        assertEquals("A", StringUtils.positionToWord(0));
        assertEquals("E", StringUtils.positionToWord(4));
    }

    @Test
    public void durations() {
        // Seconds become mm:ss without wrapping into hours, so 3661 gives 61:01; negative input is
        // clamped to 00:00.
        assertEquals("00:00", StringUtils.gennerTimeMinute(0));
        assertEquals("00:00", StringUtils.gennerTimeMinute(-5));
        assertEquals("61:01", StringUtils.gennerTimeMinute(3661));
        assertEquals("59秒", StringUtils.gennerTimeMinuteNew(59));
        assertEquals("2分5秒", StringUtils.gennerTimeMinuteNew(125));
        // timeConversion takes seconds (3661 gives 01:01:01), while generateTime takes
        // milliseconds, so 999 ms is still zero and 86399999 ms is the last second of a day.
        assertEquals("01:01:01", StringUtils.timeConversion(3661));
        assertEquals("00:00:00", StringUtils.generateTime(999));
        assertEquals("23:59:59", StringUtils.generateTime(86399999));
        assertEquals("02:00", StringUtils.timeConversion2(120));
    }

    @Test
    public void dates() throws Exception {
        // formatDate takes milliseconds, while formatDate_ takes seconds, so 86400 is one day
        // later.
        assertEquals("1970-01-01 00:00", StringUtils.formatDate(0L));
        assertEquals("1970-01-02", StringUtils.formatDate_(86400));
        // Parsing and formatting round-trip a leap day, and the compact yyyyMMdd form is read too.
        assertEquals("2024-02-29", StringUtils.ConverToString_s(StringUtils.ConverToDate_("2024-02-29")));
        assertEquals("2024-03-01", StringUtils.ConverToString_s(StringUtils.ConverToDateMore("20240301")));
        assertEquals("周四", StringUtils.dateToWeek("2024-02-29"));
        // Unparsable input gives an empty weekday instead of throwing.
        assertEquals("", StringUtils.dateToWeek("bad"));
        assertEquals("1970-01-01T00:00:00Z", StringUtils.getISO8601Timestamp(new Date(0)));
        long now = System.currentTimeMillis();
        // These relative labels are measured against the current clock, so now must be taken just
        // before the calls.
        assertEquals("今天", StringUtils.getTimeShowStringNew(now));
        assertEquals("昨天", StringUtils.getTimeShowStringNew(now - 24 * 3600 * 1000L));
        assertEquals("刚刚", StringUtils.getTimeFormatText(now));
        assertEquals("5分钟前", StringUtils.getTimeFormatText(now - 5 * 60 * 1000L));
        // An empty string gives true, and a past date gives false; numeric strings are compared as
        // epoch seconds, so one second ago gives false and the large value gives true.
        assertTrue(StringUtils.compareDay(""));
        assertFalse(StringUtils.compareDay("2000-01-01"));
        assertTrue(StringUtils.compareDay("4102444800"));
        assertFalse(StringUtils.compareDay(String.valueOf(now / 1000 - 1)));
    }

    @Test
    public void activityStack() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager manager = AppManager.getAppManager();
        // AppManager is a process-wide singleton, so it is emptied first to keep earlier tests
        // from changing the counts.
        manager.finishAllActivity();
        manager.addActivity(a);
        manager.addActivity(b);
        assertEquals(2, manager.getStack().size());
        // Finishing by instance both finishes the activity and removes it from the stack,
        // finishing by class does the same for matching entries, and finishAllActivity leaves the
        // stack empty.
        manager.finishActivity(b);
        assertTrue(b.isFinishing());
        assertEquals(1, manager.getStack().size());
        manager.finishActivity(Activity.class);
        assertTrue(a.isFinishing());
        manager.addActivity(b);
        manager.finishAllActivity();
        assertTrue(manager.getStack().isEmpty());
    }
}
