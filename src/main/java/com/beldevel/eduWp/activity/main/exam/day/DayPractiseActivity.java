/*
 * Runs a daily-practice screen made of a five-day date strip, a score summary for the chosen day's
 * practice paper, a paged list of course goods and a daily reminder toggle. setData wires the
 * views and adapters, then config fetches the server time, which drives both the date strip and
 * the date that questionInfo sends. Each pull-to-refresh reloads page 1 of the goods list together
 * with the paper summary, and load-more advances the page until an empty page sets isLoadOver.
 * paper_id is set by questionInfo and cleared by noData, and it decides whether the start button
 * opens a paper. The reminder toggle schedules or cancels one AlarmManager broadcast and keeps its
 * on/off flag in mUserInfo.
 */
package com.beldevel.eduWp.activity.main.exam.day;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.king.view.circleprogressview.CircleProgressView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.PractiseActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ConfigBean;
import com.beldevel.eduWp.bean.ExamWeekBean;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.bean.QuestionPractiseDayBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class DayPractiseActivity extends BaseActivity {


    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.txt_paper_name)
    TextView txt_paper_name;
    @BindView(R.id.txt_exam_accuracy)
    TextView txt_exam_accuracy;
    @BindView(R.id.txt_exam_rank)
    TextView txt_exam_rank;
    @BindView(R.id.rankProgressView)
    CircleProgressView rankProgressView;
    @BindView(R.id.txt_exam_person_number)
    TextView txt_exam_person_number;
    @BindView(R.id.circleProgressView)
    CircleProgressView circleProgressView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.weekRecyclerView)
    RecyclerView weekRecyclerView;
    @BindView(R.id.btn_sel)
    ImageView btn_sel;
    @BindView(R.id.layout_data_bottom)
    LinearLayout layout_data_bottom;

    CanRVAdapter adapter;
    CanRVAdapter weekAdapter;
    /**
     * Page number sent to the goods list: reset to 1 on refresh, incremented on load-more, and
     * stepped back if that load-more request fails.
     */
    private int page = 1;
    /**
     * Becomes true when a later page comes back empty; while it is true, onLoadMore stops
     * advancing the page.
     */
    private boolean isLoadOver = false;
    /**
     * Date sent with questionInfo; it stays empty until a day is tapped in the strip, and is then
     * the server year followed by that day's month text without dashes.
     */
    private String date = "";
    /**
     * Server time in seconds from config; it stays 0 until that request succeeds, and is
     * multiplied by 1000 wherever a Date or millisecond value is built from it.
     */
    private long systime;
    private int paper_id;//试卷id

    /**
     * Opens this screen from the given activity and plays the zoom enter animation.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, DayPractiseActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.exam_day_practise);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        // Adapters and listeners are created before config and startRefresh, because both of their
        // callbacks write into weekAdapter and adapter; startRefresh fires onRefresh, which loads
        // the goods list and the paper summary, and the summary request may go out with an empty
        // date if config has not answered yet.
        initScroll();
        initRefreshLayout();
        setRefreshLayout();
        setWeekRecyclerView();
        setRecyclerView();
        config();
        refreshLayout.startRefresh();//初始化调用一次接口

        // The reminder icon shows the stored flag, so it matches what btnSel last saved.
        if (mUserInfo.getNoticePractise()) {
            btn_sel.setImageResource(R.mipmap.is_set_down_p);
        } else {
            btn_sel.setImageResource(R.mipmap.is_set_down_n);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.acty_exam_day_practise;
    }

    public void initScroll() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // i1 is the new vertical scroll offset; refresh is enabled only at the top, so
                // pulling down in the middle of the page scrolls the content instead of starting a
                // refresh.
                if (i1 <= 0) {
                    // 滚动到顶部时才允许下拉刷新
                    refreshLayout.setNestedScrollingEnabled(true);
                    refreshLayout.setEnableOverScroll(true);
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setNestedScrollingEnabled(false);
                    refreshLayout.setEnableOverScroll(false);
                    refreshLayout.setEnableRefresh(false);
                }
            }
        });
    }

    public void initRefreshLayout() {

        //顶部刷新样式
        WpRefreshView refresh = new WpRefreshView(activity);
        refreshLayout.setHeaderView(refresh);
        //底部刷新样式
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        //close overScroll
        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more on, reaching the bottom of the list triggers onLoadMore without an
        // extra pull.
        refreshLayout.setAutoLoadMore(true);


    }

    public void setRefreshLayout() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resets paging, including re-enabling load-more that an empty page switched off,
                // and reloads the paper summary for the current date alongside page 1.
                page = 1;
                isLoadOver = false;
                refreshLayout.setEnableLoadmore(true);
                getList();
                questionInfo();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Once isLoadOver is set, the page is not advanced and no request is made.
                if (!isLoadOver) {
                    page++;
                    getList();
                }

            }

        });
    }


    /**
     * Animates the ring up to progress over 2000 ms and then sets the final value; callers pass
     * whole percentages from 0 upward.
     */
    public void setCircleProgressView(CircleProgressView view, int progress) {
        view.showAnimation(progress, 2000);
        view.setProgress(progress);
    }

    public void setWeekRecyclerView() {

        // Five grid columns match the five days built by setWeekTime, so the whole strip fits in
        // one row.
        RecyclerViewHelp.setGrid(activity, weekRecyclerView, 5);
        weekAdapter = new CanRVAdapter<ExamWeekBean>(weekRecyclerView, R.layout.item_exam_week) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamWeekBean bean) {
                helper.setText(R.id.txt_week, bean.getWeek());
                helper.setText(R.id.txt_month, bean.getMonth());
                // Only the selected day gets the green background and white text; the others get
                // background resource 0 and grey text, which resets recycled views.
                if (bean.isSel()) {
                    helper.setBackgroundRes(R.id.item, R.drawable.shape_solid_green_radius_2);
                    helper.setTextColorRes(R.id.txt_week, R.color.white);
                    helper.setTextColorRes(R.id.txt_month, R.color.white);
                } else {
                    helper.setBackgroundRes(R.id.item, 0);
                    helper.setTextColorRes(R.id.txt_week, R.color.main_333);
                    helper.setTextColorRes(R.id.txt_month, R.color.main_666);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);//需要监听的控件
            }
        };
        weekRecyclerView.setAdapter(weekAdapter);
        weekAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ExamWeekBean bean = (ExamWeekBean) weekAdapter.getItem(position);
                // Tapping the already selected day does nothing, which avoids a repeated summary
                // request.
                if (bean.isSel()) {
                    return;
                }
                // Single selection: every day is cleared and then only the tapped one is set
                // before the strip is redrawn.
                for (int i = 0; i < weekAdapter.getItemCount(); i++) {
                    ExamWeekBean bean1 = (ExamWeekBean) weekAdapter.getItem(i);
                    bean1.setSel(false);
                }
                bean.setSel(true);
                weekAdapter.notifyDataSetChanged();

                // The year comes from the server time and the tapped day's month text has every
                // dash removed; the result is then used for the summary request.
                date = StringUtils.getYear(new Date(systime * 1000)) + bean.getMonth().replaceAll("-", "");

                questionInfo();
            }
        });
    }


    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Each goods row shows the sale count, the name, the price and the cover image, with a
        // default image while loading and on failure.
        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView, R.layout.item_exam) {
            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean bean) {
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(bean.getInit_sale_num())));
                helper.setText(R.id.item_title, bean.getName());
                helper.setText(R.id.item_price, bean.getPrice());

                GlideUtils.loadImg(activity, bean.getCover(), R.mipmap.ic_default_2,
                        R.mipmap.ic_default_2, (ImageView) helper.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);//需要监听的控件
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                GoodsListBean.GoodsBean bean = (GoodsListBean.GoodsBean) adapter.getItem(position);
                // Tapping a goods row opens the course detail screen for that item's id.
                CourseGoldActivity.activityTo(activity, bean.getId());
            }
        });
    }


    @OnClick({R.id.btn_go})
    void examGo() {
        // A paper_id of 0 means no paper has loaded yet or noData ran, so a toast is shown instead
        // of opening the practice screen.
        if (paper_id == 0) {
            T.showShort(activity, "暂无练习题");
            return;
        }

        // The displayed paper name is passed along with the id.
        PractiseActivity.activityTo(activity, paper_id, txt_paper_name.getText().toString());
    }

    @OnClick({R.id.btn_sel})
    void btnSel() {

        // When the reminder is on, the tap cancels it at once; when it is off, only the picker
        // opens, and the flag and icon change only after a time is chosen, so dismissing the
        // picker leaves the reminder off.
        if (mUserInfo.getNoticePractise()) {
            stopRemind();
            mUserInfo.setNoticePractise(false);
            btn_sel.setImageResource(R.mipmap.is_set_down_n);
        } else {
            initTimePicker();
        }

    }

    public void initTimePicker() {
        // The picker shows only hours and minutes, starts at the current time, and allows a range
        // of 50 years either side of the current year.
        TimePickerView pvTime = new TimePickerView(activity, TimePickerView.Type.HOURS_MINS);
        Calendar c = Calendar.getInstance();
        pvTime.setRange(c.get(Calendar.YEAR) - 50, c.get(Calendar.YEAR) + 50);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                String time = StringUtils.formatTime_(date.getTime());
                String[] times = time.split(":");

                // The chosen time is formatted and split on the colon; only an exact hour:minute
                // pair schedules the alarm and turns the flag and icon on, and any other shape
                // changes nothing.
                if (times.length == 2) {
                    int hours = Integer.parseInt(times[0]);
                    int minute = Integer.parseInt(times[1]);
                    startRemind(hours, minute);
                    mUserInfo.setNoticePractise(true);
                    btn_sel.setImageResource(R.mipmap.is_set_down_p);
                }
            }
        });
        pvTime.show();
    }


    public void getList() {


        // The request asks for the given page of "pack" goods in the user's subject category, with
        // the sort key "hots".
        HashMap<String, String> map = new HashMap<>();

        map.put("page", String.valueOf(page));
        map.put("short", "hots");
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("type", "pack");

        okHttpHelper.requestPost("https://api-app.edu.example/v1/goods/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {
                GoodsListBean bean = MGson.newGson().fromJson(json, GoodsListBean.class);
                if (bean.getCode() == 0) {
                    // Page 1 replaces the list and hides the end-of-data footer; a later page
                    // appends its items, or, when it is empty, shows the footer, sets isLoadOver
                    // and turns load-more off.
                    if (page == 1) {
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData());
                        layout_data_bottom.setVisibility(View.GONE);

                    } else {
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            adapter.addMoreList(bean.getData());
                            layout_data_bottom.setVisibility(View.GONE);
                        } else {
                            layout_data_bottom.setVisibility(View.VISIBLE);
                            isLoadOver = true;
                            refreshLayout.setEnableLoadmore(false);
                        }

                    }

                } else {
                    // A non-zero code shows a toast with the server's error message and leaves the
                    // list as it was.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The spinner that matches the request type is stopped whatever the code was,
                // since page tells whether a refresh or a load-more started this call.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void error() {
                // On a network error the spinner is still stopped and the list is left unchanged.
                // A failed load-more steps the page number back so the same page is asked again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
            }

            @Override
            public void start() {

            }


        });
    }


    public void questionInfo() {

        HashMap<String, String> map = new HashMap<>();

        // The summary is requested for the current exam id and the date chosen in the strip; a
        // network error leaves the previous summary on screen.
        map.put("subject_id", mUserInfo.getCurrent_exam_id());
        map.put("date", date);

        okHttpHelper.requestGet("https://api-eva.edu.example/v2/daily/home", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {
                QuestionPractiseDayBean bean = MGson.newGson().fromJson(json, QuestionPractiseDayBean.class);
                if (bean.getCode() == 0) {
                    // A missing data object or a paper_id of 0 or less shows the empty summary
                    // through noData, as does a non-zero code.
                    if (bean.getData() != null && bean.getData().getPaper_id() > 0) {
                        paper_id = bean.getData().getPaper_id();
                        txt_paper_name.setText(bean.getData().getPaper_name());

                        // Accuracy and beat rate are treated as fractions: times 100 they give the
                        // percentage text, formatted by getTwoDouble, and cast to int they give
                        // the ring value, so 0.856 gives a ring of 85.
                        String accuracy = String.valueOf(bean.getData().getAccuracy());
                        txt_exam_accuracy.setText(String.format(getTxtString(R.string.exam_accuracy), StringUtils.getTwoDouble(Double.parseDouble(accuracy) * 100 + "") + "%", StringUtils.gennerTimeMinuteNew(bean.getData().getUse_time())));
                        setCircleProgressView(circleProgressView, (int) (Double.parseDouble(accuracy) * 100));

                        txt_exam_person_number.setText(String.format(getTxtString(R.string.exam_person_number), String.valueOf(bean.getData().getPeoples())));
                        String rank = String.valueOf(bean.getData().getBeat_rate());
                        txt_exam_rank.setText(String.format(getTxtString(R.string.exam_rank), StringUtils.getTwoDouble(Double.parseDouble(rank) * 100 + "") + "%"));
                        setCircleProgressView(rankProgressView, (int) (Double.parseDouble(rank) * 100));

                    } else {
                        noData();
                    }

                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                    noData();
                }
            }

            @Override
            public void error() {

            }

            @Override
            public void start() {

            }
        });
    }

    public void noData() {
        // Resetting paper_id to 0 makes examGo refuse to open a paper until a later summary sets a
        // real id.
        paper_id = 0;
        txt_paper_name.setText("暂无数据");
        // The placeholder texts and rings are filled with zero values so no figures from an
        // earlier day stay visible.
        txt_exam_accuracy.setText(String.format(getTxtString(R.string.exam_accuracy), "0%", "0分钟"));
        setCircleProgressView(circleProgressView, 0);

        txt_exam_person_number.setText(String.format(getTxtString(R.string.exam_person_number), "0"));
        txt_exam_rank.setText(String.format(getTxtString(R.string.exam_rank), "0%"));
        setCircleProgressView(rankProgressView, 0);
    }


    /**
     * 获取时间
     */
    private void config() {

        // Posts the subject category; on success the server time is stored and the date strip is
        // built from it, while a failure or non-zero code leaves the strip empty and systime at 0.
        HashMap<String, String> map = new HashMap<>();

        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));

        okHttpHelper.requestPost("https://api-app.edu.example/v1/common/config", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {
                ConfigBean bean = MGson.newGson().fromJson(json, ConfigBean.class);
                if (bean.getCode() == 0) {
                    systime = bean.getData().getServer_time();
                    setWeekTime();
                }
            }

            @Override
            public void error() {

            }

            @Override
            public void start() {

            }
        });
    }

    public void setWeekTime() {

        List<ExamWeekBean> list = new ArrayList<>();
        // Builds five days ending on the server day: index i lies 4 - i days back, so i = 0 is
        // four days earlier and i = 4 is the server day itself, which starts out selected.
        for (int i = 0; i < 5; i++) {

            ExamWeekBean bean = new ExamWeekBean();
            // The day offset is computed in int and reaches at most 4 × 86,400,000 = 345,600,000
            // ms, which fits in an int before it is subtracted from the long.
            long ltime = systime * 1000 - (4 - i) * 1000 * 60 * 60 * 24;

            bean.setWeek(StringUtils.dateToWeek(StringUtils.formatDate(new Date(ltime))));
            bean.setMonth(StringUtils.formatTimeNoYear(ltime));

            if (i == 4) {
                bean.setSel(true);
            } else {
                bean.setSel(false);
            }
            list.add(bean);
        }

        // Replacing the strip does not call questionInfo, so the summary keeps whatever date was
        // used last until the user taps a day.
        weekAdapter.setList(list);
    }


    //开启提醒
    private void startRemind(int hours, int minute) {
        // Finds the next time that hours:minute occurs in GMT+8: today at that time, or tomorrow
        // if it has already passed, so choosing 07:30 at 09:00 schedules tomorrow at 07:30.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (currentTime > cal.getTimeInMillis()) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Schedules a single RTC_WAKEUP broadcast with action "time_action" and request code 0; a
        // new call with an equal PendingIntent replaces the earlier alarm.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("time_action");
        // 构造PendingIntent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        //之后再设置一下pendingIntent
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

    }


    //关闭提醒
    private void stopRemind() {
        // Builds a PendingIntent equal to the one from startRemind (same action, request code 0),
        // so the AlarmManager cancel call matches the alarm set there.
        Intent intent = new Intent();
        intent.setAction("time_action");
        // 构造PendingIntent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);

        T.showShort(activity, "关闭了提醒");
    }


}
