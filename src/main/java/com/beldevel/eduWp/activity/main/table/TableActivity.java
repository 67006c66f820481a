/*
 * Shows a course timetable screen: a month calendar where the user picks days, a list of that
 * day's lessons, and a list of course packages. Setup runs setCalendarView, which preselects today
 * and fires the first table and getList requests, then builds both adapters; each request's
 * callback later fills its adapter, and table also marks calendar days that have lessons. A day
 * selection or the today button rebuilds a zero-padded yyyy-MM-dd string and calls table again.
 * currentDate keeps the last requested day so an EventBus message with tag 20 can reload it, which
 * is why the bus is registered in initData and unregistered in onDestroy.
 */
package com.beldevel.eduWp.activity.main.table;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.beldevel.eduWp.base.BaseActivity;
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

public class TableActivity extends BaseActivity implements CalendarView.OnCalendarMultiSelectListener
        , CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener, CalendarView.OnViewChangeListener
{

    // 当前日期
    private String currentDate = "";
    private TimePickerView pvTime;

    /**
     * Year and month follow the calendar's visible page through onMonthChange and drive the header
     * text; currentDay is set only once, at setup.
     */
    private int currentYear, currentMonth, currentDay;

    /**
     * adapter lists the selected day's lessons and openAdapter lists the course packages; both are
     * created in setData and filled by the network callbacks.
     */
    private CanRVAdapter adapter;
    private CanRVAdapter openAdapter;

    /**
     * Day whose lessons are shown, chosen in onCalendarMultiSelect from the clicked day or the
     * last day still selected.
     */
    private Calendar currentCalendar;

    /**
     * Starts this screen from another activity and applies a zoom transition on top of the normal
     * start.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, TableActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.tab_table);
    }

    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_today_online_number)
    TextView txt_today_online_number;

    @BindView(R.id.openRecyclerView)
    RecyclerView openRecyclerView;
    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_table;
    }

    @Override
    protected void initData() {

        // Registration here must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to the finished activity and still delivers events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //在主线程中调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean busBean) {
        // Only tag 20 triggers a reload, and only of the day last requested, so the lesson list
        // and day dots are fetched again without changing the selection.
        if (busBean.getTag() == 20) {
            if (!TextUtils.isEmpty(currentDate)) {
                table(currentDate);
            }
        }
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
        currentDay = mCalendarView.getCurDay();

        mCalendarView.setOnCalendarMultiSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnViewChangeListener(this);

        // Preselects today so the calendar opens with a highlighted day that matches the first
        // table request below.
        mCalendarView.putMultiSelect(getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay(), 0xFF2CA96B, ""));


        // Month and day are padded to two digits so the string matches the yyyy-MM-dd form the
        // server and the date comparison in table expect; for example month 3 becomes "03" and day
        // 12 stays "12".
        String month = "";
        if (currentMonth < 10) {
            month = "0" + currentMonth;
        } else {
            month = currentMonth + "";
        }

        String day = "";
        if (currentDay < 10) {
            day = "0" + currentDay;
        } else {
            day = currentDay + "";
        }
        txt_time.setText(currentYear + "-" + month);

        // First lesson request for today; getList loads the package list once and is not repeated
        // on later day changes.
        table(currentYear + "-" + month + "-" + day);
        getList();
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        CanRVAdapter canRVAdapter = this.adapter = new CanRVAdapter<TableBean.DataBean.ListBean>(mRecyclerView,
                R.layout.item_table) {
            @Override
            protected void setView(CanHolderHelper helper, int position, TableBean.DataBean.ListBean item) {

                // Only the last row shows the layout_null view, so it appears once after the final
                // lesson and is hidden on every other row.
                if (position == adapter.getItemCount() - 1) {
                    helper.setVisibility(R.id.layout_null, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_null, View.GONE);
                }

                helper.setText(R.id.item_name, item.getName()); //课程名称
                helper.setText(R.id.item_teacher, "主讲：" + item.getTeacher_name()); //老师

                // Status 0 and 1 show the start time, converted from seconds to milliseconds (a
                // beg_time of 1000 becomes 1000000 ms); any other status shows the recorded video
                // duration instead.
                if (item.getStatus() == 0) {
                    helper.setText(R.id.item_time, StringUtils.formatTime_(item.getBeg_time() * 1000L)); //时间
                    helper.setText(R.id.item_status, "未开始"); //状态
                } else if (item.getStatus() == 1) {
                    helper.setText(R.id.item_time, StringUtils.formatTime_(item.getBeg_time() * 1000L)); //时间
                    helper.setText(R.id.item_status, "直播中"); //状态
                } else {
                    helper.setText(R.id.item_time, StringUtils.gennerTimeMinuteNew(item.getVod_duration())); //时间
                    helper.setText(R.id.item_status, "已结束"); //状态
                }

                // A paper id that is null, empty or "0" means no after-class exercise. INVISIBLE
                // keeps the button's space, so rows stay aligned whether or not it is shown.
                if (item.getPaper_id()==null || "".equals(item.getPaper_id()) || "0".equals(item.getPaper_id())){ //是否有课后习题
                    helper.setVisibility(R.id.btn_after_class, View.INVISIBLE);
                } else {
                    helper.setVisibility(R.id.btn_after_class, View.VISIBLE);
                }

                if (item.getPreview_url()==null || "".equals(item.getPreview_url()) || "0".equals(item.getPreview_url())){ //是否有课前预习
                    helper.setVisibility(R.id.btn_preview, View.INVISIBLE);
                } else {
                    helper.setVisibility(R.id.btn_preview, View.VISIBLE);
                }
            }

            // Registers click handling on the whole row and on its two buttons; the listener below
            // tells them apart by view id.
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_preview);
                helper.setItemChildClickListener(R.id.btn_after_class);
            }
        };
        mRecyclerView.setAdapter(canRVAdapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int postion) {
                super.onItemChildClick(v, postion);

                // The tapped row's lesson decides the target: the exercise screen for its paper, a
                // web page for its preview link, or the live course screen with its status,
                // channel and video ids.
                TableBean.DataBean.ListBean data = (TableBean.DataBean.ListBean) adapter.getItem(postion);
                switch (v.getId()) {
                    case R.id.btn_after_class:
                        PractiseChapterActivity.activityTo(activity, data.getName(), data.getPaper_id(), "after_class");
                        break;
                    case R.id.btn_preview:
                        WebActivity.activityTo(activity, data.getPreview_url(), data.getPreview_name());
                        break;
                    case R.id.item:
                        CourseLiveActivity.activityTo(activity, data.getId(), data.getGoods_id(), "table",
                                data.getStatus(), data.getChannel_id(),data.getVid());
                        break;
                }
            }
        });
    }

    public void setOpenRecyclerView() {
        RecyclerViewHelp.setVertical(activity, openRecyclerView);
        // Package list with the same adapter pattern; each row shows the sales count inserted into
        // a string resource, the name, the price and a cover image with a default picture as
        // placeholder and error image.
        CanRVAdapter canRVAdapter = this.openAdapter = new CanRVAdapter<GoodsListBean.GoodsBean>(openRecyclerView,
                R.layout.item_free_online_item) {
            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean item) {
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number)
                        , String.valueOf(item.getInit_sale_num()))); //购买人数
                helper.setText(R.id.item_title, item.getName()); //商品名称
                helper.setText(R.id.item_price, item.getPrice()); //商品价格

                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_2
                        , R.mipmap.ic_default_2, (ImageView) helper.getView(R.id.item_img)); //图片
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        openRecyclerView.setAdapter(canRVAdapter);

        openAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int postion) {
                super.onItemChildClick(v, postion);

                // Only the row itself is clickable here, and it opens the package detail screen by
                // goods id.
                GoodsListBean.GoodsBean data = (GoodsListBean.GoodsBean) openAdapter.getItem(postion);
                switch (v.getId()) {
                    case R.id.item:
                        CourseGoldActivity.activityTo(activity, data.getId());
                        break;
                }
            }
        });
    }

    /**
     * Marks the given days on the calendar. Each entry is parsed with ConverToDate_, written back
     * out with ConverToString_s and split on "-" to get year, month and day. Old marks are cleared
     * only when the list is non-empty, so a null or empty list leaves the previous marks in place.
     * Parse errors are not caught here and reach the caller, which catches them.
     */
    public void setDot(List<String> listRecord) throws Exception {
        if (listRecord != null && listRecord.size() != 0) {
            mCalendarView.clearSchemeDate();
            Map<String, Calendar> map = new HashMap<>();
            for (int i = 0; i < listRecord.size(); i++) {
                Date date = StringUtils.ConverToDate_(listRecord.get(i));
                String dateS = StringUtils.ConverToString_s(date);
                String split[] = dateS.split("-");

                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);

                // Keys are the Calendar's toString, so a day listed twice produces a single entry.
                map.put(getSchemeCalendar(year, month, day, 0xFF40db25, "")
                        .toString(), getSchemeCalendar(year, month, day, 0xFF40db25, ""));
            }
            mCalendarView.setSchemeDate(map);
        }
    }

    /**
     * Builds a library Calendar for one day with the given mark color and text, plus an empty
     * scheme and two fixed-color text schemes; the same helper is used both for marking days and
     * for the days put into the multi-select.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    public void onCalendarMultiSelect(Calendar calendar, int curSelectedCount, int allSelectCount) {
        Log.e("onCalendarMultiSelect", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() + "  --    --   " + calendar.getScheme());
        List<Calendar> selected = mCalendarView.getMultiSelectCalendars();
        // If the tapped day is still in the selection (or nothing is selected) it becomes current;
        // if the tap removed it, the most recently selected remaining day takes over. For example,
        // with days 5 and 9 selected, tapping 9 again makes 5 current.
        currentCalendar = selected.isEmpty() || selected.contains(calendar) ? calendar : selected.get(selected.size() - 1);

        int selectCount = mCalendarView.getMultiSelectCalendars().size();

        // With no day left selected the lesson list is emptied instead of requesting a day.
        if (selectCount > 0) {
            String month = "";
            if (currentCalendar.getMonth() < 10) {
                month = "0" + currentCalendar.getMonth();
            } else {
                month = currentCalendar.getMonth() + "";
            }

            String day = "";
            if (currentCalendar.getDay() < 10) {
                day = "0" + currentCalendar.getDay();
            } else {
                day = currentCalendar.getDay() + "";
            }
            table(currentCalendar.getYear() + "-" + month + "-" + day);
        } else {
            adapter.clear();
        }
    }

    @Override
    public void onCalendarMultiSelectOutOfRange(Calendar calendar) {
    }

    @Override
    public void onMultiSelectOutOfSize(Calendar calendar, int maxSize) {
    }

    /**
     * Called when the calendar pages to another month; it only updates the header text to
     * year-month with the month padded, and does not load lessons for the new month.
     */
    @Override
    public void onMonthChange(int year, int month) {
        currentYear = year;
        currentMonth = month;

        if (currentMonth < 10) {
            txt_time.setText(currentYear + "-" + "0" + currentMonth);
        } else {
            txt_time.setText(currentYear + "-" + currentMonth);
        }
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {
    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @OnClick(R.id.txt_time)
    void txt_time() {
    }

    @OnClick(R.id.btn_time_next)
    void btn_time_next() {
    }

    @OnClick(R.id.btn_time_last)
    void btn_time_last() {
    }

    @OnClick(R.id.btn_time_today)
    void btn_time_today() {
        // Returns to today, drops every selected day, then selects today alone. The selection
        // handler is called directly with a count of one, so the lesson list and currentCalendar
        // are updated for today.
        mCalendarView.scrollToCurrent();
        mCalendarView.clearMultiSelect();
        Calendar today = getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay(), 0xFF2CA96B, "");
        mCalendarView.putMultiSelect(today);
        onCalendarMultiSelect(today, 1, 1);
    }

    /**
     * 选择年月
     */
    public void initTimePicker() {
        if (pvTime == null) {
            pvTime = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH);
            //控制时间范围
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            pvTime.setRange(calendar.get(java.util.Calendar.YEAR) - 50, calendar.get(java.util.Calendar.YEAR) + 50);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);
            //时间选择后回调
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    txt_time.setText(StringUtils.ConverToStringNoDay(date));
                    String strDate = StringUtils.ConverToString_s(date);
                    String split[] = strDate.split("-");

                    int year = Integer.parseInt(split[0]);
                    int month = Integer.parseInt(split[1]);
                    int day = Integer.parseInt(split[2]);
                    mCalendarView.scrollToCalendar(year, month, day, true);
                }
            });
        }
        pvTime.show();
    }

    /**
     * 获取课程表
     */
    public void table(String date) {
        // Stored before the request so an EventBus reload targets this day even if the response
        // fails or is still pending.
        currentDate = date;
        HashMap<String, String> param = new HashMap<>();
        param.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        param.put("date", date);

        okHttpHelper.requestGet("https://api.app.example/v1/coursetable", param, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {

                TableBean bean = MGson.newGson().fromJson(response, TableBean.class);
                if (bean.getCode() == 0) {
                    // The list is filled before the summary text because that text uses
                    // adapter.getItemCount() as the lesson count.
                    adapter.setList(bean.getData().getList());

                    try {
                        // Both sides are parsed with ConverToDate_, today via formatDate, so only
                        // the day part is compared. A day before today gets the playback text and
                        // today or later gets the live text; each falls back to its own "none"
                        // message when the list is empty.
                        if (StringUtils.ConverToDate_(date).getTime()<StringUtils.ConverToDate_(StringUtils.formatDate(new Date())).getTime()){
                            //早于今日
                            if (adapter.getItemCount() == 0){
                                txt_today_online_number.setText("今日暂无回放");
                            }else {
                                txt_today_online_number.setText(String.format(getTxtString(R.string.today_video_number)
                                        , adapter.getItemCount()));
                            }

                        }else {
                            //不早于今日
                            if (adapter.getItemCount() == 0){
                                txt_today_online_number.setText("今日暂无直播");
                            }else {
                                txt_today_online_number.setText(String.format(getTxtString(R.string.today_online_number)
                                        , adapter.getItemCount())); //今日直播%d个
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The response's date list marks which days have lessons; its own try
                        // block keeps a parse failure here from affecting the list already shown.
                        setDot(bean.getData().getDate());
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                } else {
                    // Any non-zero code shows a short toast with the message chosen by CodeUtil
                    // from the code and the server text, and the current list stays as it was.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * 获取商品列表
     */
    public void getList() {
        // Always requests the first page of up to 50 package-type goods for the user's subject,
        // sorted by the "hots" option; there is no paging beyond this.
        HashMap<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(1));
        param.put("size", String.valueOf(50));
        param.put("short", "hots"); //排序方式
        param.put("cate_id", String.valueOf(mUserInfo.getSubjectId())); //分类id
        param.put("type", "pack"); //商品类型

        okHttpHelper.requestPost("https://api.app.example/v1/goods/lists", param, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                GoodsListBean bean = MGson.newGson().fromJson(response, GoodsListBean.class);

                if (bean.getCode() == 0) {
                    openAdapter.setList(bean.getData());
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
            }
        });
    }
}
