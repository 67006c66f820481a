// Stand-in for CalendarView (com.haibin.calendarview), written from the app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One month of days (weeks from Sunday) with the scheme marks set on them. Tapping a day toggles it
 * in the multi selection; scrollToPre/Next/Current/Calendar switch the month shown.
 */
public class CalendarView extends View {

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final int curYear, curMonth, curDay;
    private int showYear, showMonth;
    /**
     * This limit is fixed and has no setter, so onMultiSelectOutOfSize never fires here, while the
     * library lets the app set it.
     */
    private final int maxMultiSelectSize = Integer.MAX_VALUE;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final List<Calendar> multiSelect = new ArrayList<>();
    /**
     * onCalendarMultiSelectOutOfRange is never called here because this stub has no range, while
     * the library calls it for taps outside setRange.
     */
    private OnCalendarMultiSelectListener multiSelectListener;
    private OnMonthChangeListener monthChangeListener;
    /**
     * This listener is stored but never called, while the library calls onViewChange when
     * switching between month and week views.
     */
    private OnViewChangeListener viewChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = showYear = now.get(java.util.Calendar.YEAR);
        curMonth = showMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 44 * density;
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        multiSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) schemes.putAll(map);
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    public void putMultiSelect(Calendar... calendars) {
        for (Calendar c : calendars) {
            if (c != null && !multiSelect.contains(c)) multiSelect.add(c);
        }
        invalidate();
    }

    public void clearMultiSelect() {
        multiSelect.clear();
        invalidate();
    }

    public List<Calendar> getMultiSelectCalendars() {
        return new ArrayList<>(multiSelect);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smooth) {
        // Day and smooth are ignored, while the library animates the scroll when smooth is true.
        showMonth(year, month);
    }

    public void scrollToCurrent() {
        showMonth(curYear, curMonth);
    }

    public void scrollToNext() {
        showMonth(showMonth == 12 ? showYear + 1 : showYear, showMonth % 12 + 1);
    }

    public void scrollToPre() {
        showMonth(showMonth == 1 ? showYear - 1 : showYear, showMonth == 1 ? 12 : showMonth - 1);
    }

    private void showMonth(int year, int month) {
        if (year == showYear && month == showMonth) return;
        showYear = year;
        showMonth = month;
        invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private java.util.Calendar firstOfMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * 7), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f, textOffset = -(paint.descent() + paint.ascent()) / 2;
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cell * (i + 0.5f), rowHeight / 2 + textOffset, paint);
        java.util.Calendar first = firstOfMonth();
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int pos = offset + d - 1;
            float cx = cell * (pos % 7 + 0.5f), cy = rowHeight * (pos / 7 + 1.5f);
            Calendar selected = find(multiSelect, d);
            if (selected != null) {
                paint.setColor(selected.getSchemeColor() != 0 ? selected.getSchemeColor() : 0xFF2CA96B);
                canvas.drawCircle(cx, cy, Math.min(cell, rowHeight) * 0.4f, paint);
            }
            Calendar marked = schemes.get(key(d));
            if (marked != null) {
                paint.setColor(marked.getSchemeColor());
                canvas.drawCircle(cx, cy + rowHeight * 0.3f, rowHeight * 0.05f, paint);
            }
            boolean today = showYear == curYear && showMonth == curMonth && d == curDay;
            paint.setColor(selected != null ? 0xFFFFFFFF : today ? 0xFF2CA96B : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, paint);
        }
    }

    private String key(int day) {
        Calendar c = new Calendar();
        c.setYear(showYear);
        c.setMonth(showMonth);
        c.setDay(day);
        return c.toString();
    }

    private Calendar find(List<Calendar> list, int day) {
        for (Calendar c : list) if (c.sameDay(showYear, showMonth, day)) return c;
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        // Only taps are handled and there is no swipe between months, which the library's month
        // pager offers.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        int row = (int) (event.getY() / rowHeight) - 1, col = (int) (event.getX() / (getWidth() / 7f));
        java.util.Calendar first = firstOfMonth();
        int day = row * 7 + col - (first.get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
        if (row < 0 || col > 6 || day < 1 || day > first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) return true;
        Calendar calendar = schemes.get(key(day));
        if (calendar == null) {
            calendar = new Calendar();
            calendar.setYear(showYear);
            calendar.setMonth(showMonth);
            calendar.setDay(day);
        }
        Calendar selected = find(multiSelect, day);
        if (selected != null) {
            multiSelect.remove(selected);
        } else if (multiSelect.size() >= maxMultiSelectSize) {
            if (multiSelectListener != null) multiSelectListener.onMultiSelectOutOfSize(calendar, maxMultiSelectSize);
            return true;
        } else {
            multiSelect.add(calendar);
        }
        invalidate();
        if (multiSelectListener != null) multiSelectListener.onCalendarMultiSelect(calendar, multiSelect.size(), maxMultiSelectSize);
        return true;
    }
}
