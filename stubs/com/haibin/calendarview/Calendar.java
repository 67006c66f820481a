// Stand-in for CalendarView (com.haibin.calendarview), written from the app's calls.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A date (month 1..12) with the scheme marks shown on it. */
public class Calendar {

    /**
     * The list is made up front here, so getSchemes never returns null; in the library it stays
     * null until the first addScheme call.
     */
    private int year, month, day, schemeColor;
    private String scheme;
    private final List<Scheme> schemes = new ArrayList<>();

    /** One extra mark on a date. */
    public static class Scheme {
        int schemeColor;
        String scheme;

        public Scheme() {
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public void addScheme(int color, String text) {
        Scheme s = new Scheme();
        s.schemeColor = color;
        s.scheme = text;
        schemes.add(s);
    }

    boolean sameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    /** yyyyMMdd, one key per date. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).sameDay(year, month, day);
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }
}
