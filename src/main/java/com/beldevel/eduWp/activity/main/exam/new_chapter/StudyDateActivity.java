/*
 * Shows a monthly study calendar with the user's sign-in days, three sign-in reward milestones at
 * 3, 7 and 21 days, and a list of daily practice records. setData loads the record list through
 * getList, and through initWx it loads the calendar and milestones with getDays. A month change in
 * the calendar updates currentYear and currentMonth and calls getDays again. getDays redraws every
 * milestone widget from the server's sign count and claimed days; getPoint claims one milestone
 * and then calls getDays to refresh it. Tapping an unlocked record fetches its exam and opens the
 * result screen, the share button sends a mini program card through the WeChat SDK, and an
 * EventBus event with tag 49 reloads the records.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseResultActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.DaysBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.GetPointBean;
import com.beldevel.eduWp.bean.StudyDateRecordBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.FileUtil;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习日历
 */
public class StudyDateActivity extends BaseActivity implements CalendarView.OnMonthChangeListener{
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.txt_date_word)
    TextView txt_date_word;
    @BindView(R.id.txt_days)
    TextView txt_days;
    @BindView(R.id.txt_days_cumulative)
    TextView txt_days_cumulative;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_circle_1)
    LinearLayout layout_circle_1;
    @BindView(R.id.layout_circle_2)
    LinearLayout layout_circle_2;
    @BindView(R.id.layout_circle_3)
    LinearLayout layout_circle_3;
    @BindView(R.id.layout_progress_1)
    ImageView layout_progress_1;
    @BindView(R.id.layout_progress_2)
    ImageView layout_progress_2;
    @BindView(R.id.layout_progress_3)
    ImageView layout_progress_3;
    @BindView(R.id.txt_status_1)
    TextView txt_status_1;
    @BindView(R.id.txt_status_2)
    TextView txt_status_2;
    @BindView(R.id.txt_status_3)
    TextView txt_status_3;
    @BindView(R.id.img_gift_1)
    ImageView img_gift_1;
    @BindView(R.id.img_gift_2)
    ImageView img_gift_2;
    @BindView(R.id.img_gift_3)
    ImageView img_gift_3;
    @BindView(R.id.layout_share)
    LinearLayout layout_share;

    @BindView(R.id.txt_add_point_1)
    TextView txt_add_point_1;
    @BindView(R.id.txt_add_point_2)
    TextView txt_add_point_2;
    @BindView(R.id.txt_add_point_3)
    TextView txt_add_point_3;


    /**
     * Record list adapter, created in setRecyclerView; getList fills it and isHaveLock reads it,
     * so it must exist before either runs.
     */
    CanRVAdapter adapter;
    /**
     * The shake animation currently running on each milestone circle, or null if none has started.
     * getDays ends all three before redrawing, and getPoint ends the one it claims, so a circle
     * that is no longer claimable stops moving.
     */
    private ObjectAnimator objectAnimator1, objectAnimator2, objectAnimator3;

    /**
     * Opens this screen from the given activity, using the zoom enter and exit animations.
     */
    public static void activityTo(Activity activity) {
        Intent it = new Intent(activity, StudyDateActivity.class);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_study_date;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "学习日历";
    }

    /**
     * Year and month sent to the sign calendar request. initWx sets them to today and
     * onMonthChange sets them to the month on display, so getDays always asks for the visible
     * month.
     */
    private String currentYear = ""; //当前年份
    private String currentMonth = ""; //当前月份
    /**
     * Sign-in day count from the last getDays response. It picks the milestone branch and is also
     * inserted in the share title, so a share sends the count for the month last loaded.
     */
    private int days = 0;

    /**
     * Clears the static share flag that share sets to 1, and registers for EventBus here;
     * onDestroy unregisters, so the two calls stay paired.
     */
    @Override
    protected void initData() {
        WXEntryActivity.mini_app_share_status = 0;
        mCalendarView.setOnMonthChangeListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so getList may touch views. Only tag 49 is handled; any other
     * tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        switch (eventBusBean.getTag()) {
            case 49:
                getList();
                break;
        }
    }

    /**
     * setRecyclerView must run before getList, because the getList response writes into the
     * adapter. initWx creates the share API and makes the first calendar request.
     */
    @Override
    protected void setData() {
        setRecyclerView();
        initWx();
        getList();
        txt_date.setText(StringUtils.ConverToStringMore(new Date()));
        txt_date_word.setText(StringUtils._ConverToString_(new Date()) + "月已累计打卡");
        MobclickAgent.onEvent(activity, "studyCalendar");
    }

    /**
     * Vertical list of records. Records with is_share_need 0 show a view button and can be opened;
     * any other value shows a lock and ignores taps.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<StudyDateRecordBean.DataBean.ListBean>(mRecyclerView, R.layout.item_study_date_record) {
            @Override
            protected void setView(CanHolderHelper helper, int i, StudyDateRecordBean.DataBean.ListBean bean) {
                // Only the last row shows layout_null; every other row hides it, because views are
                // recycled and may still show it.
                if (i == adapter.getItemCount() - 1) {
                    helper.setVisibility(R.id.layout_null, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_null, View.GONE);
                }
                if (bean.getIs_share_need() == 0) {
                    //无需要分享
                    helper.setBackgroundRes(R.id.item, R.drawable.shape_study_record_1);
                    helper.setVisibility(R.id.btn_look, View.VISIBLE);
                    helper.setVisibility(R.id.img_lock, View.GONE);
                } else {
                    helper.setBackgroundRes(R.id.item, R.drawable.shape_study_record_2);
                    helper.setVisibility(R.id.btn_look, View.GONE);
                    helper.setVisibility(R.id.img_lock, View.VISIBLE);
                }
                helper.setText(R.id.item_name, bean.getSubject_name() + bean.getName());
                helper.setText(R.id.item_desc, "做题" + bean.getDo_nums() + "道" + "  答对" + bean.getCorrect_num() + "道");

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on the item view are delivered, as onItemChildClick below.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int i) {
                super.onItemChildClick(view, i);
                // Reads the tapped record again at click time and opens the analysis only when it
                // needs no share, so a locked row does nothing.
                StudyDateRecordBean.DataBean.ListBean listBean = (StudyDateRecordBean.DataBean.ListBean) adapter.getItem(i);
                if (listBean.getIs_share_need() == 0) {
                    getAnalysis(listBean.getExam_id());
                }

            }
        });
    }

    /**
     * Loads the records for the user's current exam subject, replaces the adapter list, and then
     * sets whether the share banner is shown.
     */
    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("subject_id", mUserInfo.getCurrent_exam_id());
        okHttpHelper.requestGet("https://api.edu-app.example/v2/daily/record", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                StudyDateRecordBean bean = MGson.newGson().fromJson(response, StudyDateRecordBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    adapter.setList(bean.getData().getLists());
                    // The banner shows only when the server reports no share yet (is_share 0) and
                    // at least one record is locked. isHaveLock scans the adapter, so it must run
                    // after setList above. Example: not shared with rows [0, 1] gives VISIBLE; not
                    // shared with rows [0, 0] gives GONE.
                    if (bean.getData().getIs_share() == 0) {
                        //未分享
                        if (isHaveLock()) {
                            layout_share.setVisibility(View.VISIBLE);
                        } else {
                            layout_share.setVisibility(View.GONE);
                        }
                    } else {
                        layout_share.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Returns true if any record in the adapter has is_share_need 1, and false for an empty list.
     * The loop checks every row and does not stop at the first match.
     */
    public boolean isHaveLock() {
        boolean is = false;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            StudyDateRecordBean.DataBean.ListBean listBean = (StudyDateRecordBean.DataBean.ListBean) adapter.getItem(i);
            if (listBean.getIs_share_need() == 1) {
                is = true;
            }
        }
        return is;
    }

    /**
     * Fetches one exam's questions and the user's answers, then opens PractiseResultActivity with
     * the questions and the flattened answers as JSON, the time used as text and the paper name. A
     * blocking loading dialog is shown at start and hidden on both response and error.
     */
    public void getAnalysis(int exam_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("exam_id", String.valueOf(exam_id));
        okHttpHelper.requestGet("https://api.edu-app.example/v2/daily/exam/detail", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("试卷获取中", false);
            }

            @Override
            public void response(String response) {
                hideLoadingNoDelay();
                ExamBean bean = MGson.newGson().fromJson(response, ExamBean.class);
                // A success code without paper data is ignored silently; only a non-zero code
                // shows an error message.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null && bean.getData().getPaper() != null) {
                        List<ExamBean.DataBean.ListBean> lists = bean.getData().getLists();
                        List<String> listAnswer = doList(lists);
                        String time = StringUtils.gennerTimeMinute(bean.getData().getPaper().getUse_time());
                        PractiseResultActivity.activityTo(activity, new Gson().toJson(lists), new Gson().toJson(listAnswer), time, bean.getData().getPaper().getPaper_name(), "");
                    }

                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }
        });
    }

    /**
     * Flattens the user's answers into one list in question order. Group types A3, A4, C, M1 and
     * B1 add one entry for each child question, and every other type adds one entry. A null answer
     * becomes "". Example: a single question followed by an A3 group with two children gives three
     * entries. A null input list gives an empty list.
     */
    public List<String> doList(List<ExamBean.DataBean.ListBean> listBeans) {
        List<String> list = new ArrayList<>();
        if (listBeans != null) {
            for (ExamBean.DataBean.ListBean bean : listBeans) {
                String type = bean.getType();
                if (type.equals("A3") || type.equals("A4") || type.equals("C") || type.equals("M1") || type.equals("B1")) {
                    for (ExamBean.DataBean.ListBean.ChildBean cBean : bean.getChild()) {
                        list.add(cBean.getMy_answer() == null ? "" : cBean.getMy_answer());
                    }
                } else {
                    list.add(bean.getMy_answer() == null ? "" : bean.getMy_answer());
                }
            }
        }
        return list;
    }

    /**
     * Creates and registers the API used by share, then sets the query month to today and makes
     * the first calendar request through getDays.
     */
    public void initWx() {
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        currentYear = StringUtils.getYear(new Date());
        currentMonth = StringUtils._ConverToString_(new Date());
        getDays();
    }

    /**
     * Loads the sign-in data for currentYear and currentMonth. It marks the signed dates on the
     * calendar, shows the counts, and redraws the three milestones from the sign count and the
     * list of already claimed days. A non-zero code shows an error toast; a network error does
     * nothing.
     */
    public void getDays() {
        HashMap<String, String> map = new HashMap<>();
        map.put("year", currentYear);
        map.put("month", currentMonth);
        okHttpHelper.requestGet("https://api.edu-app.example/v2/daily/sign/calendar", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                DaysBean bean = MGson.newGson().fromJson(response, DaysBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    days = bean.getData().getSign_days();
                    // A date that cannot be parsed stops setDot; the exception is logged and the
                    // counts and milestones below are still updated.
                    try {
                        setDot(bean.getData().getSign_dates());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    txt_days.setText(String.valueOf(days));
                    if (bean.getData().getSign_dates() != null) {
                        txt_days_cumulative.setText(String.valueOf(bean.getData().getSign_dates().size()));
                    }
                    // Resets all three milestones to the unlit, not done state ("未完成") and stops
                    // any shake before the branch below lights the reached ones. Without this, a
                    // refresh would keep highlights from an earlier month or count.
                    layout_progress_1.setVisibility(View.GONE);
                    layout_progress_2.setVisibility(View.GONE);
                    layout_progress_3.setVisibility(View.GONE);
                    txt_status_1.setBackgroundResource(R.mipmap.ic_study_date_status_3);
                    txt_status_2.setBackgroundResource(R.mipmap.ic_study_date_status_3);
                    txt_status_3.setBackgroundResource(R.mipmap.ic_study_date_status_3);
                    txt_status_1.setText("未完成");
                    txt_status_2.setText("未完成");
                    txt_status_3.setText("未完成");
                    layout_circle_1.setBackgroundResource(R.drawable.circle_study_date_);
                    layout_circle_2.setBackgroundResource(R.drawable.circle_study_date_);
                    layout_circle_3.setBackgroundResource(R.drawable.circle_study_date_);
                    img_gift_1.setBackgroundResource(R.mipmap.ic_study_date_gift_);
                    img_gift_2.setBackgroundResource(R.mipmap.ic_study_date_gift_);
                    img_gift_3.setBackgroundResource(R.mipmap.ic_study_date_gift_);
                    if (objectAnimator1 != null) objectAnimator1.end();
                    if (objectAnimator2 != null) objectAnimator2.end();
                    if (objectAnimator3 != null) objectAnimator3.end();
                    // The count picks how many milestones are reached: 3 to 6 lights the first, 7
                    // to 20 the first two, and 21 or more all three. Below 3, all stay in the
                    // reset state. Each reached milestone shows "已领取" if its day is in get_days;
                    // otherwise it shows "可领取" and its circle shakes. Example: days 10 with
                    // get_days [3] marks milestone 1 as claimed and makes milestone 2 claimable
                    // and shaking.
                    if (days >= 3 && days < 7) {
                        layout_progress_1.setVisibility(View.VISIBLE);
                        layout_circle_1.setBackgroundResource(R.drawable.circle_study_date);
                        img_gift_1.setBackgroundResource(R.mipmap.ic_study_date_gift);

                        layout_circle_2.setBackgroundResource(R.drawable.circle_study_date_);
                        img_gift_2.setBackgroundResource(R.mipmap.ic_study_date_gift_);

                        layout_circle_3.setBackgroundResource(R.drawable.circle_study_date_);
                        img_gift_3.setBackgroundResource(R.mipmap.ic_study_date_gift_);

                        List<Integer> integers = bean.getData().getGet_days();
                        if (isHaveGetDay(integers, 3)) {
                            txt_status_1.setText("已领取");
                            txt_status_1.setBackgroundResource(R.mipmap.ic_study_date_status_1);
                        } else {
                            txt_status_1.setText("可领取");
                            txt_status_1.setBackgroundResource(R.mipmap.ic_study_date_status_2);
                            // Keeps the animator so the next getDays or a claim can end it.
                            objectAnimator1 = StringUtils.startShakeByPropertyAnim(layout_circle_1, 0.8f, 1.3f, 20, 1100, true);
                        }

                    } else if (days >= 7 && days < 21) {
                        layout_progress_2.setVisibility(View.VISIBLE);

                        layout_circle_1.setBackgroundResource(R.drawable.circle_study_date);
                        img_gift_1.setBackgroundResource(R.mipmap.ic_study_date_gift);

                        layout_circle_2.setBackgroundResource(R.drawable.circle_study_date);
                        img_gift_2.setBackgroundResource(R.mipmap.ic_study_date_gift);

                        layout_circle_3.setBackgroundResource(R.drawable.circle_study_date_);
                        img_gift_3.setBackgroundResource(R.mipmap.ic_study_date_gift_);

                        List<Integer> integers = bean.getData().getGet_days();
                        if (isHaveGetDay(integers, 3)) {
                            txt_status_1.setText("已领取");
                            txt_status_1.setBackgroundResource(R.mipmap.ic_study_date_status_1);
                        } else {
                            txt_status_1.setText("可领取");
                            txt_status_1.setBackgroundResource(R.mipmap.ic_study_date_status_2);
                            objectAnimator1 = StringUtils.startShakeByPropertyAnim(layout_circle_1, 0.8f, 1.3f, 20, 1100, true);
                        }
                        if (isHaveGetDay(integers, 7)) {
                            txt_status_2.setText("已领取");
                            txt_status_2.setBackgroundResource(R.mipmap.ic_study_date_status_1);
                        } else {
                            txt_status_2.setText("可领取");
                            txt_status_2.setBackgroundResource(R.mipmap.ic_study_date_status_2);
                            objectAnimator2 = StringUtils.startShakeByPropertyAnim(layout_circle_2, 0.8f, 1.3f, 20, 1100, true);
                        }

                    } else if (days >= 21) {
                        layout_progress_3.setVisibility(View.VISIBLE);

                        layout_circle_1.setBackgroundResource(R.drawable.circle_study_date);
                        img_gift_1.setBackgroundResource(R.mipmap.ic_study_date_gift);

                        layout_circle_2.setBackgroundResource(R.drawable.circle_study_date);
                        img_gift_2.setBackgroundResource(R.mipmap.ic_study_date_gift);

                        layout_circle_3.setBackgroundResource(R.drawable.circle_study_date);
                        img_gift_3.setBackgroundResource(R.mipmap.ic_study_date_gift);
                        List<Integer> integers = bean.getData().getGet_days();
                        if (isHaveGetDay(integers, 3)) {
                            txt_status_1.setText("已领取");
                            txt_status_1.setBackgroundResource(R.mipmap.ic_study_date_status_1);
                        } else {
                            txt_status_1.setText("可领取");
                            txt_status_1.setBackgroundResource(R.mipmap.ic_study_date_status_2);
                            objectAnimator1 = StringUtils.startShakeByPropertyAnim(layout_circle_1, 0.8f, 1.3f, 20, 1100, true);
                        }
                        if (isHaveGetDay(integers, 7)) {
                            txt_status_2.setText("已领取");
                            txt_status_2.setBackgroundResource(R.mipmap.ic_study_date_status_1);
                        } else {
                            txt_status_2.setText("可领取");
                            txt_status_2.setBackgroundResource(R.mipmap.ic_study_date_status_2);
                            objectAnimator2 = StringUtils.startShakeByPropertyAnim(layout_circle_2, 0.8f, 1.3f, 20, 1100, true);
                        }
                        if (isHaveGetDay(integers, 21)) {
                            txt_status_3.setText("已领取");
                            txt_status_3.setBackgroundResource(R.mipmap.ic_study_date_status_1);
                        } else {
                            txt_status_3.setText("可领取");
                            txt_status_3.setBackgroundResource(R.mipmap.ic_study_date_status_2);
                            objectAnimator3 = StringUtils.startShakeByPropertyAnim(layout_circle_3, 0.8f, 1.3f, 20, 1100, true);
                        }

                    }


                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Returns true if day appears in the list, and false for a null or empty list. Each element is
     * unboxed for the comparison, so a null element throws NullPointerException.
     */
    public boolean isHaveGetDay(List<Integer> integers, int day) {
        if (integers == null) return false;
        boolean is = false;
        for (int i = 0; i < integers.size(); i++) {
            if (day == integers.get(i)) {
                is = true;
            }
        }
        return is;
    }

    /**
     * The circle and its status label share one handler. It claims only while the label reads
     * "可领取", so the text that getDays sets is the only record of whether this milestone can be
     * claimed.
     */
    @OnClick({R.id.layout_circle_1, R.id.txt_status_1})
    void layout_circle_1() {
        if ("可领取".equals(txt_status_1.getText().toString())) {
            getPoint(3);
        }
    }

    @OnClick({R.id.layout_circle_2, R.id.txt_status_2})
    void layout_circle_2() {
        if ("可领取".equals(txt_status_2.getText().toString())) {
            getPoint(7);
        }
    }

    @OnClick({R.id.layout_circle_3, R.id.txt_status_3})
    void txt_status_3() {
        if ("可领取".equals(txt_status_3.getText().toString())) {
            getPoint(21);
        }
    }

    /**
     * Claims the points for the milestone of the given day count. The parameter hides the days
     * field, so the branches below test the claimed milestone and not the sign count. On success
     * the matching "+points" label floats up 200 px over 1200 ms and its shake ends. getDays then
     * runs again so the status changes to claimed.
     */
    public void getPoint(int days) {
        HashMap<String, String> map = new HashMap<>();
        map.put("days", String.valueOf(days));
        okHttpHelper.requestGet("https://api.edu-app.example/v2/daily/sign/pointsget", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                GetPointBean bean = MGson.newGson().fromJson(response, GetPointBean.class);
                if (bean.getCode() == 0) {
                    // Hides all three point labels first, so only the label for the claim just
                    // made is visible.
                    txt_add_point_1.setVisibility(View.GONE);
                    txt_add_point_2.setVisibility(View.GONE);
                    txt_add_point_3.setVisibility(View.GONE);
                    // bean.getData() is read here without a null check, unlike the responses in
                    // getList and getDays.
                    int points = bean.getData().getPoints();
                    if (days == 3) {
                        txt_add_point_1.setText("积分+" + points);
                        txt_add_point_1.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(txt_add_point_1, "translationY", 0, -200f)
                                .setDuration(1200)
                                .start();
                        if (objectAnimator1 != null) {
                            objectAnimator1.end();
                        }
                    } else if (days == 7) {
                        txt_add_point_2.setText("积分+" + points);
                        txt_add_point_2.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(txt_add_point_2, "translationY", 0, -200f)
                                .setDuration(1200)
                                .start();
                        if (objectAnimator2 != null) {
                            objectAnimator2.end();
                        }
                    } else if (days == 21) {
                        txt_add_point_3.setText("积分+" + points);
                        txt_add_point_3.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(txt_add_point_3, "translationY", 0, -200f)
                                .setDuration(1200)
                                .start();
                        if (objectAnimator3 != null) {
                            objectAnimator3.end();
                        }
                    }
                    // The refresh uses currentYear and currentMonth, so it reloads the month on
                    // display, which may not be the current month.
                    getDays();

                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Created in initWx; share uses it, so share depends on initWx having run.
     */
    private IWXAPI api;

    /**
     * Returns at once if the activity is destroyed. Otherwise it loads the share image as a bitmap
     * and sends a mini program card to a chat once the image is ready. If the image never loads,
     * nothing is sent.
     */
    @OnClick(R.id.layout_share)
    void share() {
        if (isDestroy()) return;
        Glide.with(activity)
                .asBitmap()
                .load("https://cdn.edu-app.example/mini-app/share/mryl_fx_img.png")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Sets the static share flag to 1 just before sending; initData clears it
                        // to 0 each time the screen opens.
                        WXEntryActivity.mini_app_share_status = 1;
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "https://wxs.edu-app.example/#/app-h5"; // 兼容低版本的网页链接
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                        miniProgramObj.path = "/pages/question-bank/question-bank";
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        // The title includes the days field, the sign count from the last getDays
                        // response.
                        msg.title = "我在优学免费做题" + days + "天了，这里的考题多，讲解详细赶紧一起来试试！";
                        // The thumbnail is the loaded image scaled to 500 x 400 and converted to
                        // bytes.
                        msg.thumbData = FileUtil.bmpToByteArray(Bitmap.createScaledBitmap(resource, 500, 400, true));
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    }
                });
    }

    @OnClick(R.id.btn_pdf)
    void btn_pdf() {
        DownPdfActivity.activityTo(activity);
    }

    /**
     * Shows the month with a leading zero below 10, so month 3 becomes "03" and month 11 stays
     * "11". It stores the year and unpadded month for the request and reloads the sign data for
     * that month.
     */
    @Override
    public void onMonthChange(int y, int m) {
        if (m < 10) {
            txt_date.setText(y + "年0" + m + "月");
        } else {
            txt_date.setText(y + "年" + m + "月");
        }
        txt_date_word.setText(m + "月已累计打卡");
        currentYear = String.valueOf(y);
        currentMonth = String.valueOf(m);
        getDays();
    }

    /**
     * The previous and next buttons scroll the calendar one month in either direction.
     */
    @OnClick(R.id.btn_left)
    void btn_left() {
        mCalendarView.scrollToPre();
    }

    @OnClick(R.id.btn_right)
    void btn_right() {
        mCalendarView.scrollToNext();
    }

    /**
     * Marks each signed date on the calendar. It returns before clearing when the list is null or
     * empty, so the marks already shown stay. Each date string is converted by StringUtils into
     * year-month-day parts split on "-". Every date is keyed by its Calendar's toString, so a
     * duplicate date overwrites its earlier entry. A bad date throws to the caller, and no marks
     * are set.
     */
    public void setDot(List<String> mDayList) throws Exception {

        if (mDayList == null) return;

        if (mDayList.size() == 0) {
            return;
        }

        mCalendarView.clearSchemeDate();
        Map<String, Calendar> map = new HashMap<>();

        for (int i = 0; i < mDayList.size(); i++) {

            String[] dad = StringUtils.ConverToString_s(StringUtils.ConverToDateMore(mDayList.get(i))).split("-");
            int year = Integer.parseInt(dad[0]);
            int month = Integer.parseInt(dad[1]);
            int day = Integer.parseInt(dad[2]);
            String text = "";
            map.put(getSchemeCalendar(year, month, day, 0xFF40db25, text).toString(),
                    getSchemeCalendar(year, month, day, 0xFF40db25, text));
        }


        mCalendarView.setSchemeDate(map);
    }


    /**
     * Builds a calendar cell marker with the given date, colour and text. It also adds an empty
     * scheme and two labelled schemes in a darker green, so each marked day carries three extra
     * schemes besides the main colour.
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


}
