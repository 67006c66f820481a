/*
 * Shows a month calendar above the lessons scheduled on the chosen day, plus a list of pack goods
 * for the user's subject. setData builds the status-bar spacer and then the calendar, and the
 * calendar setup sends the first day request and the goods request before setRecyclerView and
 * setOpenRecyclerView create the adapters their callbacks fill. Choosing a day in the calendar
 * calls table, which records currentDate, fetches that day's lessons, fills the list, updates the
 * summary text and replaces the calendar dots with the dates the response returns. An EventBus
 * event with tag 20 re-runs table for the last requested date.
 */
package com.beldevel.eduWp.activity.main.table;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.bean.TableBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only the multi-select, month-change and view-change listeners are registered on the calendar in
 * setCalendarView, so the week callback here is never wired up by this class.
 */
public class TableFragment extends BaseFragment implements CalendarView.OnCalendarMultiSelectListener,
        CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener,
        CalendarView.OnViewChangeListener {


    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.txt_today_online_number)
    TextView txt_today_online_number;

    @BindView(R.id.openRecyclerView)
    RecyclerView openRecyclerView;
    /**
     * Goods list adapter, filled once by getList; a tap opens the goods detail by id.
     */
    CanRVAdapter openAdapter;

    @BindView(R.id.layout_null_bar)
    View layout_null_bar;

    private TimePickerView pvTime;

    /**
     * Lessons for the requested day; each successful table response replaces its whole list, and
     * it is cleared when the calendar has no selected day.
     */
    private CanRVAdapter adapter;

    /**
     * Last date passed to table, as year-MM-dd with zero-padded month and day; stays empty until
     * the first request, and onMessageEvent skips the refresh while it is empty.
     */
    private String currentDate = "";

    /**
     * Today's year, month and day at setup; onMonthChange later overwrites the year and month with
     * the visible month, while the day is never updated.
     */
    private int currentYear;

    /**
     * The day whose lessons were last requested from onCalendarMultiSelect.
     */
    private Calendar currentCalendar;

    private int currentMonth;

    private int currentDay;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_table;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.tab_table);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration here pairs with the unregister in onDestroy; without it onMessageEvent
        // never receives events.
        EventBus.getDefault().register(this); //注册
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //销毁注册
    }

    /**
     * Delivered on the main thread, so table can update views from this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        if(bean.getTag() == 20){
            if(!TextUtils.isEmpty(currentDate)) {
                table(currentDate);
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setData() {
        // Order matters: setCalendarView reads today's date and sends both requests, and the next
        // two calls create the adapters those responses fill.
        setBasicData();
        setCalendarView();
        setRecyclerView();
        setOpenRecyclerView();
    }

    public void setBasicData(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The spacer takes the status bar height so the content starts below the status bar.
        params.height=StringUtils.getStatusBarHeight(activity);
        layout_null_bar.setLayoutParams(params);
    }

    public void setCalendarView(){

        currentYear = mCalendarView.getCurYear();
        currentMonth = mCalendarView.getCurMonth();
        currentDay = mCalendarView.getCurDay();

        mCalendarView.setOnCalendarMultiSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnViewChangeListener(this);
        //设置初始选中
        mCalendarView.putMultiSelect(getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay(), 0xFF2CA96B, ""));

        // Zero-pads to two digits: month 3 becomes "03", month 12 stays "12"; the header shows
        // year-MM and the request uses year-MM-dd.
        String curMonth = currentMonth < 10 ? "0" + currentMonth : "" + currentMonth;
        String curDay = currentDay < 10 ? "0" + currentDay : "" + currentDay;
        txt_time.setText(currentYear + "-" + curMonth);

        table(currentYear + "-" + curMonth + "-" + curDay);

        // The goods list is loaded only here and is not reloaded when the selected day changes.
        getList();
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<TableBean.DataBean.ListBean>(mRecyclerView, R.layout.item_table) {

            @Override
            protected void setView(CanHolderHelper helper, int position, TableBean.DataBean.ListBean item) {
                // Only the last row shows layout_null; every other row must hide it explicitly
                // because row holders are reused.
                if(position == adapter.getItemCount() - 1){
                    helper.setVisibility(R.id.layout_null, View.VISIBLE);
                }else{
                    helper.setVisibility(R.id.layout_null, View.GONE);
                }

                helper.setText(R.id.item_name, item.getName());
                helper.setText(R.id.item_teacher, "主讲：" + item.getTeacher_name());

                // Status 0 and 1 show the start time, converted from seconds to milliseconds
                // (1,000 s becomes 1,000,000 ms), each with its own label; any other status shows
                // the replay duration instead.
                if (item.getStatus() == 0) {
                    helper.setText(R.id.item_time, StringUtils.formatTime_(item.getBeg_time() * 1000L));
                    helper.setText(R.id.item_status, "未开始");
                } else if (item.getStatus() == 1) {
                    helper.setText(R.id.item_time, StringUtils.formatTime_(item.getBeg_time() * 1000L));
                    helper.setText(R.id.item_status, "直播中");
                } else {
                    helper.setText(R.id.item_time, StringUtils.gennerTimeMinuteNew(item.getVod_duration()));
                    helper.setText(R.id.item_status, "已结束");
                }

                // The after-class button appears only when paper_id is non-null, not empty and not
                // "0"; INVISIBLE rather than GONE keeps its space so rows stay aligned. The
                // preview button below follows the same rule with preview_url.
                if(item.getPaper_id() != null && !"".equals(item.getPaper_id()) && !"0".equals(item.getPaper_id())){
                    helper.setVisibility(R.id.btn_after_class, View.VISIBLE);
                }else {
                    helper.setVisibility(R.id.btn_after_class, View.INVISIBLE);
                }

                if(item.getPreview_url() != null && !"".equals(item.getPreview_url()) && !"0".equals(item.getPreview_url())){
                    helper.setVisibility(R.id.btn_preview, View.VISIBLE);
                }else {
                    helper.setVisibility(R.id.btn_preview, View.INVISIBLE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only these three child views report clicks; the listener below tells them apart
                // by view id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_preview);
                helper.setItemChildClickListener(R.id.btn_after_class);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int i) {
                super.onItemChildClick(view, i);
                // The adapter is held as a raw type, so the row item has to be cast back to the
                // lesson type.
                TableBean.DataBean.ListBean item = (TableBean.DataBean.ListBean) adapter.getItem(i);
                switch (view.getId()){
                    case R.id.btn_after_class:
                        PractiseChapterActivity.activityTo(activity, item.getName(), item.getPaper_id(), "after_class");
                        break;

                    case R.id.btn_preview:
                        WebActivity.activityTo(activity, item.getPreview_url(), item.getPreview_name());
                        break;

                    case R.id.item:
                        // A row tap opens the live course with "table" as the source tag, passing
                        // status, channel and vid so the screen can choose live or replay.
                        CourseLiveActivity.activityTo(activity, item.getId(), item.getGoods_id(), "table", item.getStatus(), item.getChannel_id(), item.getVid());
                        break;

                }
            }
        });
    }

    public void setOpenRecyclerView() {
        RecyclerViewHelp.setVertical(activity, openRecyclerView);
        openAdapter = new CanRVAdapter<GoodsListBean.GoodsBean>(openRecyclerView, R.layout.item_free_online_item) {

            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean item) {

                // The sold count is formatted into a string resource template as text.
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(item.getInit_sale_num())));

                helper.setText(R.id.item_title, item.getName());

                helper.setText(R.id.item_price, item.getPrice());

                // The same default image is used while loading and when loading fails.
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) helper.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);

            }

        };
        openRecyclerView.setAdapter(openAdapter);
        openAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int i) {
                super.onItemChildClick(view, i);
                GoodsListBean.GoodsBean item = (GoodsListBean.GoodsBean) openAdapter.getItem(i);
                CourseGoldActivity.activityTo(activity, item.getId());
            }


        });
    }


    /**
     * Converts each server date string to year, month and day, builds a marked Calendar for it and
     * replaces all dots at once. A null or empty list returns before clearSchemeDate, so the dots
     * already shown stay. Parse failures are thrown to the caller, which catches them.
     */
    public void setDot(List<String> dates) throws Exception{
        if(dates == null || dates.size()==0) return;
        mCalendarView.clearSchemeDate();
        Map<String, Calendar> map = new HashMap<>();

        for (int i = 0; i < dates.size(); i++) {
            // The round trip through Date normalises the string so that splitting on "-" yields
            // year, month and day in that order; fewer than three parts throws and stops the whole
            // loop.
            String date = StringUtils.ConverToString_s(StringUtils.ConverToDate_(dates.get(i)));
            String[] strDate = date.split("-");
            int year = Integer.parseInt(strDate[0]);
            int month = Integer.parseInt(strDate[1]);
            int day = Integer.parseInt(strDate[2]);
            // Keyed by the Calendar's toString, so entries whose strings match keep only the last
            // one.
            map.put(getSchemeCalendar(year, month, day, 0xFF40db25, "").toString(),
                    getSchemeCalendar(year, month, day, 0xFF40db25, ""));
        }
        mCalendarView.setSchemeDate(map);

    }

    /**
     * Builds a Calendar for the given day with the given color and scheme text, then adds one
     * empty sub-scheme and two one-character sub-schemes with a fixed color.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String str) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);

        calendar.setSchemeColor(color);
        calendar.setScheme(str);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    public void onCalendarMultiSelectOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarMultiSelect(Calendar calendar, int index, int total) {
        Log.e("onCalendarMultiSelect", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() +
                "  --    --   " + calendar.getScheme());
        // A tap that deselects a day also arrives here, so the day to load is checked against the
        // current selection below.
        currentCalendar = calendar;

        if (mCalendarView.getMultiSelectCalendars().size() > 0) {
            List<Calendar> selected = mCalendarView.getMultiSelectCalendars();
            // If the tapped day is no longer selected, the last remaining selected day is loaded
            // instead: with A and B selected, deselecting B requests A.
            if (!selected.contains(calendar)) {
                currentCalendar = selected.get(selected.size() - 1);
            }
            String curMontn= currentCalendar.getMonth() < 10 ? "0" + currentCalendar.getMonth() : "" + currentCalendar.getMonth();
            String curDay = currentCalendar.getDay() < 10 ? "0" + currentCalendar.getDay() : "" + currentCalendar.getDay();
            table(currentCalendar.getYear() + "-" + curMontn + "-" + curDay);
        } else {
            // With nothing selected the list is emptied without a request; the summary text and
            // the dots stay as they were.
            adapter.clear();
        }
    }

    @Override
    public void onMultiSelectOutOfSize(Calendar calendar, int maxSize) {
    }

    /**
     * Tracks the visible month for the header; month 3 is shown as "-03" and month 11 as "-11".
     */
    @Override
    public void onMonthChange(int year, int month) {
        currentYear = year;
        currentMonth = month;

        if(currentMonth < 10){
            txt_time.setText(currentYear + "-0" + currentMonth);
        }else {
            txt_time.setText(currentYear + "-" + currentMonth);
        }
    }

    @OnClick({R.id.txt_time})
    void txt_time() {
    }


    @OnClick({R.id.btn_time_today})
    void btn_time_today() {
        // Scrolls back to today, drops every selected day and selects only today again.
        mCalendarView.scrollToCurrent();
        mCalendarView.clearMultiSelect();
        //设置初始选中
        mCalendarView.putMultiSelect(getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay(), 0xFF2CA96B, ""));
    }

    @OnClick({R.id.btn_time_last})
    void btn_time_last() {
    }

    @OnClick({R.id.btn_time_next})
    void btn_time_next() {
    }


    /**
     * The picker is created once and reused; its range spans 50 years either side of the current
     * year, and a chosen date updates the header and scrolls the calendar to that year, month and
     * day.
     */
    public void initTimePicker() {
        if (pvTime == null) {
            pvTime = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH);
            java.util.Calendar instance = java.util.Calendar.getInstance();
            //控制时间范围
            pvTime.setRange(instance.get(java.util.Calendar.YEAR) - 50, instance.get(java.util.Calendar.YEAR) + 50);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);
            //时间选择后回调
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    txt_time.setText(StringUtils.ConverToStringNoDay(date));

                    String time = StringUtils.ConverToString_s(date);

                    String[] s = time.split("-");

                    int year = Integer.parseInt(s[0]);
                    int month = Integer.parseInt(s[1]);
                    int day = Integer.parseInt(s[2]);
                    mCalendarView.scrollToCalendar(year, month, day, true);
                }
            });

        }
        pvTime.show();
    }

    public void table(String time) {
        // Stored before the request is sent, so the tag-20 refresh repeats this date even when the
        // request fails.
        currentDate = time;

        HashMap<String, String> map = new HashMap<>();
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("date", time);
        okHttpHelper.requestGet("https://api-app.example/v1/coursetable", map, new OkHttpHelper.OnOkHttpCallBack(){

            @Override
            public void response(String json) {
                TableBean tableBean = MGson.newGson().fromJson(json, TableBean.class);
                // Code 0 means success; any other code shows a short message built by CodeUtil
                // from the code and the server message.
                if (tableBean.getCode() == 0) {

                    adapter.setList(tableBean.getData().getList());
                    try {
                        // Dates before today get the replay wording and count, today and later get
                        // the live wording; an empty list uses fixed text instead of a count. A
                        // parse failure is logged and leaves the text unchanged.
                        if(StringUtils.ConverToDate_(time).getTime() <  StringUtils.ConverToDate_(StringUtils.formatDate(new Date())).getTime()){
                            if(adapter.getItemCount() == 0) {
                                txt_today_online_number.setText("今日暂无回放");
                            }else {
                                txt_today_online_number.setText(String.format(getTxtString(R.string.today_video_number), adapter.getItemCount()));
                            }
                        }else {
                            if(adapter.getItemCount() == 0) {
                                txt_today_online_number.setText("今日暂无直播");
                            }else {
                                txt_today_online_number.setText(String.format(getTxtString(R.string.today_online_number), adapter.getItemCount()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Dots are updated in a separate try so a failure there does not affect the
                    // list or the text already set.
                    try {
                        setDot(tableBean.getData().getDate());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(tableBean.getCode(), tableBean.getMsg()));
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Requests the first page of up to 50 "pack" goods for the user's subject, with "hots" as the
     * ordering value, and fills openAdapter on success.
     */
    public void getList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("size", String.valueOf(50));
        map.put("short", "hots");
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("type", "pack");

        okHttpHelper.requestPost("https://api-app.example/v1/goods/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {

                GoodsListBean goodsListBean = MGson.newGson().fromJson(json, GoodsListBean.class);
                if (goodsListBean.getCode() == 0) {
                    openAdapter.setList(goodsListBean.getData());
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(goodsListBean.getCode(), goodsListBean.getMsg()));
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {

    }
}
