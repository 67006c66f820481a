/*
 * Month view of a timetable: a calendar with marked dates, a header showing the visible year and
 * month, a list whose size feeds the online-count text, and a list of course cards that open the
 * course page. setData builds the calendar first, then both lists. Today starts as the only
 * selected date. The header is rewritten in onMonthChange whenever the calendar reports a new
 * month. adapter is shared with the multi-select callback, which empties it once no date is
 * selected.
 */
package com.beldevel.eduWp.activity.main.table;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.FreeOnlineBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表-月
 */
public class TableMonthActivity extends BaseActivity implements
        CalendarView.OnCalendarMultiSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnWeekChangeListener,
        CalendarView.OnViewChangeListener {

    @BindView(R.id.txt_today_online_number)
    TextView txt_today_online_number;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.openRecyclerView)
    RecyclerView openRecyclerView;
    private CanRVAdapter adapter;
    CanRVAdapter openAdapter;
    /**
     * Year and month the calendar currently shows; they only feed the header text.
     */
    private int currentYear;
    private int currentMonth;
    private Calendar currentCalendar;
    /**
     * Built on the first tap of the header and reused for later taps.
     */
    private TimePickerView pvTime;

    /**
     * Opens this screen from the given activity with a zoom transition.
     */
    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, TableMonthActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_table_month;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.tab_table);
    }

    @Override
    protected void setData() {
        setCalendarView();
        setRecyclerView();
        setOpenRecyclerView();
    }

    public void setCalendarView() {
        currentYear = mCalendarView.getCurYear();
        currentMonth = mCalendarView.getCurMonth();
        //设置多选监听
        mCalendarView.setOnCalendarMultiSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnViewChangeListener(this);
        // Selects today in multi-select mode; btn_time_today repeats this after clearing all
        // selections.
        mCalendarView.putMultiSelect(getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay(), 0xFF2ca96b, ""));
        // Single-digit months get a leading zero: month 7 is shown as the year followed by -07,
        // month 11 as -11.
        if (currentMonth < 10) {
            txt_time.setText(currentYear + "-0" + currentMonth);
        } else {
            txt_time.setText(currentYear + "-" + currentMonth);
        }
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<String>(mRecyclerView, R.layout.item_table) {
            @Override
            protected void setView(CanHolderHelper helper, int position, String item) {
                // Only the last row shows layout_null: with two rows, row 1 shows it and row 0
                // hides it. Visibility is set both ways, so reused rows stay correct.
                if (position == adapter.getItemCount() - 1) {
                    helper.setVisibility(R.id.layout_null, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_null, View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };
        // The list holds two empty strings; its size fills the today_online_number format, so the
        // label shows a count of 2.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list.add("");
        }
        mRecyclerView.setAdapter(adapter);
        adapter.setList(list);
        txt_today_online_number.setText(
                String.format(
                        getTxtString(R.string.today_online_number),
                        list.size())
        );

        // Dates to mark, as year-month-day text; setDot passes each through StringUtils before
        // splitting it.
        List<String> listCate = new ArrayList<>();
        listCate.add("2020-12-21");
        listCate.add("2020-12-30");
        listCate.add("2020-12-31");
        listCate.add("2021-1-1");
        listCate.add("2021-1-5");

        // A date that fails to convert or parse throws out of setDot. It is caught and logged
        // here, so the screen still loads. The old marks are already cleared by then and no new
        // ones are set, because setSchemeDate runs only after the whole loop.
        try {
            setDot(listCate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOpenRecyclerView() {
        RecyclerViewHelp.setVertical(activity, openRecyclerView);
        openAdapter = new CanRVAdapter<FreeOnlineBean>(openRecyclerView, R.layout.item_free_online_item) {
            @Override
            protected void setView(CanHolderHelper helper, int position, FreeOnlineBean item) {
                // Strikes through the item_value text on every bind; item_count always shows the
                // fixed figure in the sign_over_person_number format.
                helper.getTextView(R.id.item_value).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), "7000"));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        openRecyclerView.setAdapter(openAdapter);
        List<FreeOnlineBean> mData = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mData.add(new FreeOnlineBean());
        }
        openAdapter.setList(mData);
        openAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // Every card opens the course page with 0, whatever position was tapped.
                CourseGoldActivity.activityTo(activity, 0);
            }
        });
    }

    /**
     * Null or empty input returns before clearSchemeDate, so existing marks stay. Otherwise all
     * old marks are replaced by this list. Each entry is split on "-" into year, month and day,
     * which are parsed as ints. Dates that repeat collapse into one map entry, because the key is
     * the calendar's toString.
     */
    public void setDot(List<String> list) throws Exception {
        if (list == null || list.size() == 0) {
            return;
        }
        mCalendarView.clearSchemeDate();
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String[] strV = StringUtils.ConverToString_s(StringUtils.ConverToDate_(list.get(i))).split("-");
            int newYear = Integer.parseInt(strV[0]);
            int newMonth = Integer.parseInt(strV[1]);
            int newDay = Integer.parseInt(strV[2]);
            // Two calendars with identical fields are built: one supplies the key string, the
            // other is stored as the value.
            map.put(getSchemeCalendar(newYear, newMonth, newDay, 0xFF40db25, "").toString(),
                    getSchemeCalendar(newYear, newMonth, newDay, 0xFF40db25, ""));
        }
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Builds a calendar entry for the given day with the given colour and scheme text, then adds
     * three sub-schemes: an empty one and two text labels that share one colour. Used both for
     * today's selection and for the dots.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色
        calendar.setScheme(scheme);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    public void onCalendarMultiSelect(Calendar calendar, int curSelectedCount, int totalCount) {
        Log.e("onCalendarMultiSelect", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() + "  --    --   " + calendar.getScheme());
        currentCalendar = calendar;
        // Once the last selected date is deselected, the list below the calendar is emptied.
        if (mCalendarView.getMultiSelectCalendars().size() <= 0) {
            adapter.clear();
        }
    }

    @Override
    public void onCalendarMultiSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onMultiSelectOutOfSize(Calendar calendar, int maxSize) {

    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {

    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Stores the month the calendar reports and rewrites the header with the same zero padding
        // as setCalendarView.
        currentYear = year;
        currentMonth = month;
        if (currentMonth < 10) {
            txt_time.setText(currentYear + "-0" + currentMonth);
        } else {
            txt_time.setText(currentYear + "-" + currentMonth);
        }
    }

    @OnClick(R.id.btn_time_today)
    void btn_time_today() {
        // Returns to today's month, drops all selections and selects today alone, matching the
        // state after setCalendarView.
        mCalendarView.scrollToCurrent();
        mCalendarView.clearMultiSelect();
        mCalendarView.putMultiSelect(getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay(), 0xFF2ca96b, ""));

    }

    @OnClick(R.id.btn_time_last)
    void btn_time_last() {
        mCalendarView.scrollToPre();
    }

    @OnClick(R.id.btn_time_next)
    void btn_time_next() {
        mCalendarView.scrollToNext();
    }


    @OnClick(R.id.txt_time)
    void txt_time() {
        initTimePicker();
    }

    //时间选择器
    public void initTimePicker() {
        // Runs on the first tap only: a year-month picker limited to 50 years either side of the
        // current year, starting at the present moment, non-cyclic and dismissable.
        if (pvTime == null) {
            pvTime = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH);
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            int year = calendar.get(java.util.Calendar.YEAR);
            pvTime.setRange(year - 50, year + 50);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The header shows the picked date without its day. The calendar then scrolls
                    // to the year, month and day taken from ConverToString_s output split on "-".
                    txt_time.setText(StringUtils.ConverToStringNoDay(date));
                    String str = StringUtils.ConverToString_s(date);
                    String[] str_s = str.split("-");
                    int year = Integer.parseInt(str_s[0]);
                    int month = Integer.parseInt(str_s[1]);
                    int day = Integer.parseInt(str_s[2]);
                    mCalendarView.scrollToCalendar(year, month, day, true);
                }
            });
        }
        pvTime.show();
    }


}
