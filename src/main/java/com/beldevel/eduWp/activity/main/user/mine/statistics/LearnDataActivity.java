/*
 * Shows a learner's study statistics screen. One POST fetches a totals record, which fills the
 * today, this-week and all-time figures, a two-line weekly chart comparing this week with last
 * week, and a yearly correct-rate chart. The response handler calls setView first, whose
 * setWeekData sums the weekly lists into the shared total fields; it then calls switchWeekData,
 * whose setCompare reads those totals to write the comparison sentence. Tapping one of the three
 * week tabs re-runs switchWeekData with that metric, which moves the indicator and rebuilds the
 * weekly chart. Sharing snapshots the weekly trend panel into a bitmap and hands it, with the data
 * record, to a share dialog.
 */
package com.beldevel.eduWp.activity.main.user.mine.statistics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.LearnDataBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.ui.widget.RateChartMarkView;
import com.beldevel.eduWp.common.ui.widget.WeekChartMarkView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.PermissionsChecker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LearnDataActivity extends BaseActivity {
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.tv_reg_days)
    TextView tv_reg_days;
    @BindView(R.id.tv_day_watch)
    TextView tv_day_watch;
    @BindView(R.id.tv_day_eva)
    TextView tv_day_eva;
    @BindView(R.id.li_week_watch)
    LinearLayout li_week_watch;
    @BindView(R.id.tv_week_watch)
    TextView tv_week_watch;
    @BindView(R.id.li_week_eva)
    LinearLayout li_week_eva;
    @BindView(R.id.tv_week_eva)
    TextView tv_week_eva;
    @BindView(R.id.li_week_rate)
    LinearLayout li_week_rate;
    @BindView(R.id.tv_week_rate)
    TextView tv_week_rate;
    @BindView(R.id.tv_total_watch)
    TextView tv_total_watch;
    @BindView(R.id.tv_total_eva)
    TextView tv_total_eva;
    @BindView(R.id.tv_total_rate)
    TextView tv_total_rate;
    @BindView(R.id.tv_day_rate)
    TextView tv_day_rate;
    @BindView(R.id.iv_subscript)
    ImageView iv_subscript;
    @BindView(R.id.learn_chart)
    LineChart learnChart;
    @BindView(R.id.rate_chart)
    LineChart rateChart;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.btn_right)
    ImageButton btn_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.li_week_trend)
    LinearLayout li_week_trend;
    @BindView(R.id.tv_week_total)
    TextView tv_week_total;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_compare)
    TextView tv_compare;

    /**
     * Parsed server response. It stays null until the request succeeds, and it is checked before
     * any tab switch or share so nothing runs on missing data.
     */
    private LearnDataBean learnDataBean;
    /**
     * X-axis labels for Monday through Sunday, copied into weekXList in initData. The chart
     * formatter indexes them by x value 0 to 6.
     */
    private String[] week = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private List<String> weekXList = new ArrayList<>();
    /**
     * Per-day values for the selected metric, this week and last week. They are cleared and
     * refilled on every tab switch and read index by index together in initWeekChartView, so both
     * must have the same length.
     */
    private List<Integer> weekYList = new ArrayList<>();
    private List<Integer> weekLastYList = new ArrayList<>();
    /**
     * Labels and rates for the yearly chart, appended from the response. Position i in both lists
     * is the x value i.
     */
    private List<String> yearXList = new ArrayList<>();
    private List<Float> yearYList = new ArrayList<>();

    /**
     * Week totals built by setWeekData and read by setCompare. Watch totals end in minutes; rates
     * are fractions rounded to two places and stay 0 when no questions were recorded.
     */
    private int weekWatch = 0, weekEva = 0;
    private double weekRate = 0;
    private int lastWatch = 0, lastEva = 0;
    private double lastRate = 0;

    /**
     * Starts the screen with the avatar given either as a drawable id or a URL, plus the display
     * name. The URL travels under the avatarIndex key, and all three keys must match those read in
     * setView.
     */
    public static void activityTo(Activity activity, int avatarRes, String avatarUrl, String name) {
        Intent intent = new Intent(activity, LearnDataActivity.class);
        intent.putExtra("RId", avatarRes);
        intent.putExtra("avatarIndex", avatarUrl);
        intent.putExtra("name", name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_learn_data;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "学习数据";
    }

    @Override
    protected void initData() {
        whiteBarIcon();
        // The label list is filled once here, before setData triggers any chart build.
        weekXList.addAll(Arrays.asList(week));
    }

    @Override
    protected void setData() {
        tv_title.setTextColor(getTxtColor(R.color.white));
        btn_back.setImageResource(R.mipmap.ic_back_white);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setImageResource(R.mipmap.ic_share);

        // Puts the tab indicator under the first tab before data arrives. The loaded data later
        // selects the first tab again through switchWeekData(0).
        setSel(0);
        getDetails();
    }

    /**
     * The three week tabs choose a metric by index 0, 1 or 2: watch time, questions done or
     * correct rate. Both share controls take one path.
     */
    @OnClick({R.id.li_week_watch, R.id.li_week_eva, R.id.li_week_rate, R.id.btn_right, R.id.tv_share})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.li_week_watch:
                switchWeekData(0);
                break;
            case R.id.li_week_eva:
                switchWeekData(1);
                break;
            case R.id.li_week_rate:
                switchWeekData(2);
                break;
            case R.id.btn_right:
            case R.id.tv_share:
                // Storage permission is checked before the data check, so a user without
                // permission gets the prompt even if loading has not finished.
                if (!PermissionsChecker.requestStorage(activity)) {
                    T.showShort(activity, "请打开存储权限");
                    return;
                }
                if (learnDataBean == null || learnDataBean.getData() == null)
                    return;
                // saveWeekTrend runs at tap time, so the shared image shows whichever tab and
                // chart are currently displayed.
                DialogHelper.learnShareDialog(activity, learnDataBean.getData(), saveWeekTrend());
                break;
        }
    }

    private void getDetails() {
        HashMap<String, String> param = new HashMap<>();
        // No parameters are sent. start and error do nothing, so a failed request leaves the
        // screen with its default values and empty charts.
        okHttpHelper.requestPost("https://api.learnapp.example/v1/mine/learn_total", param, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String result) {
                learnDataBean = MGson.newGson().fromJson(result, LearnDataBean.class);
                // Only code 0 with a non-null data block fills the screen. setView must come
                // before switchWeekData, because setWeekData inside it computes the totals that
                // setCompare prints.
                if (learnDataBean.getCode() == 0) {
                    if (learnDataBean.getData() == null) return;
                    setView(learnDataBean.getData());
                    switchWeekData(0);
                    initYearChartView(learnDataBean.getData());
                }
            }
        });
    }

    private void setView(LearnDataBean.DataBean data) {
        String pics = getIntent().getStringExtra("avatarIndex");
        // A value that is null, empty or lacks http falls back to the drawable id; id 0 means none
        // was passed, which leaves the avatar view as laid out. The chosen avatar and the name are
        // also written into the data record, which is the object later given to the share dialog.
        if (pics == null || "".equals(pics) || !pics.contains("http")) {
            int rid = getIntent().getIntExtra("RId", 0);
            if (rid != 0) {
                avatar.setImageResource(rid);
                data.setRid(rid);
            }
        } else {
            GlideUtils.loadAvatar(activity, pics, avatar);
            data.setAvatar(pics);
        }
        String username = getIntent().getStringExtra("name");
        txt_name.setText(username);
        data.setName(username);
        tv_reg_days.setText("相伴" + data.getReg_days() + "天");
        tv_day_watch.setText(String.valueOf(data.getToday_watch() / 60));
        tv_day_eva.setText(data.getToday_eva());
        // Keeps two decimals: 0.876 becomes 87.6, which rounds to 88, and 88 / 100f gives 0.88.
        tv_day_rate.setText(String.valueOf(Math.round(data.getToday_rate() * 100) / 100f));

        setWeekData(data);
        // Divides by 3600 where the day and week watch figures divide by 60, so the all-time
        // figure uses a coarser unit; for example, 7200 gives 2.
        tv_total_watch.setText(String.valueOf(data.getAll_watch() / 3600));
        tv_total_eva.setText(data.getAll_eva());
        tv_total_rate.setText(String.valueOf(Math.round(data.getAll_rate() * 100) / 100f));
    }

    /**
     * Sums the per-day lists into the total fields and sets the three week labels. It also writes
     * the week totals back into the record as text for the share dialog. It adds to the fields
     * rather than resetting them.
     */
    private void setWeekData(LearnDataBean.DataBean bean) {
        for (LearnDataBean.DataBean.WeekLearn week : bean.getWeek_learn_list()) {
            weekWatch += week.getWeek_watch();
            lastWatch += week.getLast_watch();
        }
        // seconds to minutes
        weekWatch = weekWatch / 60;
        int watch = weekWatch;
        lastWatch = lastWatch / 60;

        // Correct counts stay local; only their ratio to questions done survives in weekRate and
        // lastRate.
        int weekCorrectNum = 0;
        int lastCorrectNum = 0;
        for (LearnDataBean.DataBean.WeekEva eva : bean.getWeek_eva_list()) {
            weekEva += eva.getWeek_do_num();
            lastEva += eva.getLast_do_num();
            weekCorrectNum += eva.getWeek_correct_num();
            lastCorrectNum += eva.getLast_correct_num();
        }
        tv_week_watch.setText(String.valueOf(watch));
        tv_week_eva.setText(String.valueOf(weekEva));
        // The divide is skipped when no questions were done, since BigDecimal division by zero
        // throws ArithmeticException, so the rate stays 0. For example, 7 correct of 9 gives
        // 0.777..., which rounds half up at two places to 0.78.
        if (weekEva != 0)
            weekRate = new BigDecimal(weekCorrectNum).divide(new BigDecimal(weekEva), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (lastEva != 0)
            lastRate = new BigDecimal(lastCorrectNum).divide(new BigDecimal(lastEva), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The label passes the raw counts to StringUtils.getPercent, not the rounded weekRate.
        tv_week_rate.setText(StringUtils.getPercent(weekCorrectNum, weekEva));

        bean.setWeek_watch(String.valueOf(weekWatch));
        bean.setWeek_eva(String.valueOf(weekEva));
        bean.setWeek_rate(StringUtils.getPercent(weekCorrectNum, weekEva));
    }

    /**
     * Rebuilds the weekly chart for one metric: 0 is watch time, 1 is questions done, 2 is correct
     * rate. Both value lists are cleared first so the previous metric's points never mix in. The
     * indicator and comparison sentence are updated before the chart is redrawn.
     */
    private void switchWeekData(int type) {
        if (learnDataBean == null || learnDataBean.getData() == null) return;
        weekYList.clear();
        weekLastYList.clear();
        setSel(type);
        setCompare(type);
        switch (type) {
            case 0://本周看课时长
                for (LearnDataBean.DataBean.WeekLearn week : learnDataBean.getData().getWeek_learn_list()) {
                    // Per-day watch figures are divided by 60 like the week totals; for example,
                    // 150 gives 2, with the remainder dropped.
                    weekYList.add(week.getWeek_watch() / 60);
                    weekLastYList.add(week.getLast_watch() / 60);
                }
                initWeekChartView();
                break;
            case 1://本周做题数
                for (LearnDataBean.DataBean.WeekEva week : learnDataBean.getData().getWeek_eva_list()) {
                    weekYList.add(week.getWeek_do_num());
                    weekLastYList.add(week.getLast_do_num());
                }
                initWeekChartView();
                break;
            case 2://本周平均正确率
                for (LearnDataBean.DataBean.WeekEva week : learnDataBean.getData().getWeek_eva_list()) {
                    // The int cast drops the fraction, so 66.7 plots as 66.
                    weekYList.add((int) week.getWeek_rate());
                    weekLastYList.add((int) week.getLast_rate());
                }
                initWeekChartView();
                break;
        }
    }

    /**
     * Places the indicator under the centre of the tab at index type, taking the first tab's width
     * for all tabs. With tabs 300 px wide, type 1 gives 300 + 25 + 150 = 475. Before layout
     * getWidth() returns 0, so only the fixed 25 is applied.
     */
    private void setSel(int type) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_subscript.getLayoutParams();
        params.leftMargin = li_week_watch.getWidth() * type + 25 + li_week_watch.getWidth() / 2;
        iv_subscript.setLayoutParams(params);
    }

    /**
     * Writes the sentence for the chosen metric and its change from last week. In the first two
     * cases the colour span starts at the space after the 6-character prefix and ends after the
     * number. For 120 minutes the span covers indices 6 to 9: the space and "120".
     */
    private void setCompare(int type) {
        StringBuffer buffer = new StringBuffer();
        switch (type) {
            case 0:
                buffer.append("本周累计看课 ").append(weekWatch).append(" 分钟，较上周 ");

                SpannableString spannableString = new SpannableString(buffer);
                spannableString.setSpan(new ForegroundColorSpan(getTxtColor(R.color.main_red)),
                        6, String.valueOf(weekWatch).length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_week_total.setText(spannableString);
                // A rise shows the rise icon and the difference in red. Equal or lower totals take
                // the decline branch in the other colour, so no change reads as a decline of 0.
                if (weekWatch > lastWatch) {
                    tv_compare.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rise, 0, 0, 0);
                    tv_compare.setText(String.valueOf(weekWatch - lastWatch));
                    tv_compare.setTextColor(getTxtColor(R.color.main_red));
                } else {
                    tv_compare.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_decline, 0, 0, 0);
                    tv_compare.setText(String.valueOf(lastWatch - weekWatch));
                    tv_compare.setTextColor(getTxtColor(R.color.color_31c9c3));
                }
                tv_unit.setText("分钟");
                break;
            case 1:
                buffer.append("本周累计做题 ").append(weekEva).append(" 道，较上周 ");

                SpannableString spannableString2 = new SpannableString(buffer);
                spannableString2.setSpan(new ForegroundColorSpan(getTxtColor(R.color.main_red)),
                        6, String.valueOf(weekEva).length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_week_total.setText(spannableString2);
                if (weekEva > lastEva) {
                    tv_compare.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rise, 0, 0, 0);
                    tv_compare.setText(String.valueOf(weekEva - lastEva));
                    tv_compare.setTextColor(getTxtColor(R.color.main_red));
                } else {
                    tv_compare.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_decline, 0, 0, 0);
                    tv_compare.setText(String.valueOf(lastEva - weekEva));
                    tv_compare.setTextColor(getTxtColor(R.color.color_31c9c3));
                }
                tv_unit.setText("道");
                break;
            case 2:
                // The rate prefix is 9 characters plus a space, so the span runs from 9 to
                // text.length() + 10 and covers the space and the percent text.
                String text = StringUtils.getPercentStr(weekRate);
                buffer.append("本周做题平均正确率 ").append(text).append("，较上周 ");

                SpannableString spannableString3 = new SpannableString(buffer);
                spannableString3.setSpan(new ForegroundColorSpan(getTxtColor(R.color.main_red)),
                        9, text.length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_week_total.setText(spannableString3);
                if (weekRate > lastRate) {
                    tv_compare.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rise, 0, 0, 0);
                    tv_compare.setText(StringUtils.getPercentStr(weekRate - lastRate));
                    tv_compare.setTextColor(getTxtColor(R.color.main_red));
                } else {
                    tv_compare.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_decline, 0, 0, 0);
                    tv_compare.setText(StringUtils.getPercentStr(lastRate - weekRate));
                    tv_compare.setTextColor(getTxtColor(R.color.color_31c9c3));
                }
                tv_unit.setText("");
                break;
        }
    }

    /**
     * Builds two line sets from same-index values in weekYList and weekLastYList, with x running
     * from 0 to n-1. It tracks the largest y over both weeks to size the left axis.
     */
    private void initWeekChartView() {
        int max = 0;
        List<Entry> currentEntries = new ArrayList<>();
        List<Entry> lastEntries = new ArrayList<>();
        for (int i = 0; i < weekYList.size(); i++) {
            int y = weekYList.get(i);
            int y2 = weekLastYList.get(i);
            float val = (float) (i);
            currentEntries.add(new Entry(val, y));
            lastEntries.add(new Entry(val, y2));
            if (y > y2) {
                if (y > max) max = y;
            } else {
                if (y2 > max) max = y2;
            }
        }

        LineDataSet set2 = new LineDataSet(currentEntries, "本周");
        LineDataSet set3 = new LineDataSet(lastEntries, "上周");
        set2.setCircleColor(getTxtColor(R.color.color_31c9c3));
        set2.setColor(getTxtColor(R.color.color_31c9c3));
        set3.setCircleColor(getTxtColor(R.color.color_f2932e));
        set3.setColor(getTxtColor(R.color.color_f2932e));
        set2.setDrawValues(false);
        set3.setDrawValues(false);
        set2.setDrawHighlightIndicators(false);
        set2.setDrawFilled(false);
        // Last week's set goes first, so this week's line is drawn on top of it.
        LineData data = new LineData(set3, set2);

        learnChart.animateX(1000);
        learnChart.setScaleEnabled(false);
        learnChart.setDoubleTapToZoomEnabled(false);
        learnChart.setDragEnabled(false);
        learnChart.setNoDataText(getTxtString(R.string.no_data));

        XAxis xAxis = learnChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getTxtColor(R.color.main_333));
        // The x range is fixed at 0 to 6 for seven days, and the formatter maps each x back to
        // weekXList, so x values must stay in 0..6.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(6);
        xAxis.setLabelCount(6, false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getTxtColor(R.color.main_333));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return weekXList.get((int) value);
            }
        });

        YAxis yAxisLeft = learnChart.getAxisLeft();
        YAxis yAxisRight = learnChart.getAxisRight();
        yAxisLeft.setTextColor(getTxtColor(R.color.main_333));
        yAxisLeft.setAxisLineColor(getTxtColor(R.color.white));
        yAxisLeft.setAxisMinimum(0f);
        // Sets the top of the y axis. A max above 1 adds one, so 45 becomes 46; a max of exactly 1
        // adds 0.1. An all-zero week gets 0.5 so the axis still has a range.
        if (max != 0) {
            float y = max > 1 ? max + 1f : max + 0.1f;
            yAxisLeft.setAxisMaximum(y);
        } else
            yAxisLeft.setAxisMaximum(0.5f);
        yAxisLeft.setLabelCount(6, false);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setGridColor(getTxtColor(R.color.main_666));
        yAxisRight.setEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        learnChart.setDescription(description);

        Legend legend = learnChart.getLegend();
        legend.setForm(Legend.LegendForm.DEFAULT);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setXEntrySpace(20f);

        // The marker gets the x formatter, so its popup names days the same way the axis does.
        WeekChartMarkView markView = new WeekChartMarkView(this, xAxis.getValueFormatter(), learnChart);
        markView.setChartView(learnChart);
        learnChart.setMarker(markView);

        learnChart.setData(data);
        learnChart.invalidate();
    }

    /**
     * Builds the yearly correct-rate chart from year_eva: names become x labels and rates form the
     * single line, with the largest rate sizing the left axis.
     */
    private void initYearChartView(LearnDataBean.DataBean data) {
        for (LearnDataBean.DataBean.YearEva yearEva : data.getYear_eva()) {
            yearXList.add(yearEva.getName());
            yearYList.add(yearEva.getRate());
        }

        float max = 0f;
        List<Entry> currentEntries = new ArrayList<>();
        for (int i = 0; i < yearYList.size(); i++) {
            float y = yearYList.get(i);
            currentEntries.add(new Entry(i, y));
            if (y > max) max = y;
        }

        LineDataSet set2 = new LineDataSet(currentEntries, "正确率");
        set2.setCircleColor(getTxtColor(R.color.color_31c9c3));
        set2.setColor(getTxtColor(R.color.color_31c9c3));
        set2.setDrawValues(false);
        set2.setDrawHighlightIndicators(false);
        set2.setDrawFilled(false);
        LineData data2 = new LineData(set2);

        rateChart.animateX(1000);
        rateChart.setScaleEnabled(false);
        rateChart.setDoubleTapToZoomEnabled(false);
        rateChart.setDragEnabled(false);
        rateChart.setNoDataText(getTxtString(R.string.no_data));
        XAxis xAxis = rateChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getTxtColor(R.color.main_333));
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(6, false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getTxtColor(R.color.main_333));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return yearXList.get((int) value);
            }
        });

        YAxis yAxisLeft = rateChart.getAxisLeft();
        YAxis yAxisRight = rateChart.getAxisRight();
        yAxisLeft.setTextColor(getTxtColor(R.color.main_333));
        yAxisLeft.setAxisLineColor(getTxtColor(R.color.white));
        yAxisLeft.setAxisMinimum(0f);
        // Above 1, the integer part plus one is used, so 87.6 becomes 88. A max of 0.8 becomes
        // 0.9, and all zeros give 0.5.
        if (max != 0) {
            float y = max > 1 ? (int) max + 1f : max + 0.1f;
            yAxisLeft.setAxisMaximum(y);
        } else
            yAxisLeft.setAxisMaximum(0.5f);
        yAxisLeft.setLabelCount(6, false);
        yAxisLeft.setGridColor(getTxtColor(R.color.main_666));
        // Labels drop everything from the decimal point on, so 50.0 shows as 50%. Rates are shown
        // as given, without scaling by 100.
        yAxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String s = value + "";
                s = s.substring(0, s.indexOf("."));
                return s + "%";
            }
        });
        yAxisRight.setEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        rateChart.setDescription(description);

        // The chart has one line only, so the legend is hidden.
        rateChart.getLegend().setEnabled(false);

        RateChartMarkView markView = new RateChartMarkView(this);
        markView.setChartView(rateChart);
        rateChart.setMarker(markView);

        rateChart.setData(data2);
        rateChart.invalidate();
    }

    /**
     * Draws the week trend panel at its current size into a new ARGB_4444 bitmap. The panel must
     * be laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    private Bitmap saveWeekTrend() {
        Bitmap bitmapIn = Bitmap.createBitmap(li_week_trend.getWidth(), li_week_trend.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmapIn);
        li_week_trend.draw(canvas);
        return bitmapIn;
    }
}
