/*
 * Shows one course stage's per-chapter learning report as three radar charts: chapter completion
 * rate, average accuracy and share of papers done. The launching screen passes the stage name,
 * goods id and stage id as intent extras. initData reads them and styles the header, and setData
 * starts one POST request with the two ids. On a successful reply the three chapter lists are
 * stored in fields, and each chart is either set up and filled from its list, or given the no-data
 * text when its list is null or empty. The axis label formatters read those same fields whenever
 * the chart draws, so each list must stay in place while its chart is shown.
 */
package com.beldevel.eduWp.activity.main.home.detail.report;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.LearnReportBean;
import com.beldevel.eduWp.common.ui.widget.chart.MyRadarChart;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学习课程报告-各章分析
 */

public class ChapterAnalysisActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.chapter_complete)
    MyRadarChart chapterCompleteChart; //课程各章学习完成率
    @BindView(R.id.chapter_avg_accuracy)
    MyRadarChart chapterAvgAccuracyChart; //课程各章平均正确率
    @BindView(R.id.chapter_paper)
    MyRadarChart chapterPaperChart; //课程各章做试卷比

    /**
     * Request parameters. They start empty and are replaced in initData by the intent extras.
     * getStringExtra returns null for a missing extra, and that null is then put into the request
     * map as it is.
     */
    private String goods_id = "";
    private String stage_id = "";
    /**
     * Per-chapter rows from the response, one list per chart. List order sets both the order of
     * the radar axes and the order of the plotted points, so a formatter index and an entry index
     * refer to the same chapter.
     */
    private List<LearnReportBean.DataBean.StageBean> finishLists;
    private List<LearnReportBean.DataBean.StageBean> accuracyLists;
    private List<LearnReportBean.DataBean.StageBean> paperLists;

    /**
     * Starts this screen with the three extras that initData reads back, so the key strings must
     * match those used there. The zoom transition is applied right after startActivity so that it
     * affects this launch.
     */
    public static void activityTo(Activity context, String stage_name, String goodId, String stageId) {
        Intent intent = new Intent(context, ChapterAnalysisActivity.class);
        intent.putExtra("stage_name", stage_name);
        intent.putExtra("goods_id", goodId);
        intent.putExtra("stage_id", stageId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.classes_learn_report);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_chapter_analysis;
    }

    @Override
    protected void initData() {
        whiteBarIcon();
        // The title and back icon are switched to white here, by code, alongside the whiteBarIcon
        // call.
        tv_title.setTextColor(getTxtColor(R.color.white));
        btn_back.setImageResource(R.mipmap.ic_back_white);
        // These keys match the ones written by activityTo; a caller that omits an extra leaves a
        // null here.
        goods_id = getIntent().getStringExtra("goods_id");
        stage_id = getIntent().getStringExtra("stage_id");
        tv_goods_name.setText(getIntent().getStringExtra("stage_name"));
    }

    @Override
    protected void setData() {
        // The request is made in setData; it needs goods_id and stage_id already read by initData,
        // otherwise it sends the empty defaults.
        getLearnReport();
    }

    /**
     * Posts goods_id and stage_id to the section report endpoint. On a code-0 reply with data, it
     * fills the three charts independently, so one empty list does not stop the other charts from
     * drawing.
     */
    private void getLearnReport() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("stage_id", stage_id);
        okHttpHelper.requestPost("https://api.example/v1/mine/section_learn_report", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // Every callback path after start hides this indicator again: error does nothing
                // else, and response hides it before parsing.
                showLoading("加载中", false);
            }

            @Override
            public void error() {
                // On failure only the indicator is cleared; the charts keep whatever they showed
                // before and no message is shown.
                hideLoading();
            }

            @Override
            public void response(String data) {
                hideLoading();
                LearnReportBean learnReportBean = MGson.newGson().fromJson(data, LearnReportBean.class);
                // A non-zero code or missing data leaves all three charts untouched, and the
                // no-data text is not set on this path.
                if (learnReportBean.getCode() == 0) {
                    if (learnReportBean.getData() != null) {
                        finishLists = learnReportBean.getData().getLists();
                        accuracyLists = learnReportBean.getData().getAccuracy_lists();
                        paperLists = learnReportBean.getData().getDopaper_lists();
                        if (finishLists != null && finishLists.size() > 0) {
                            // Init runs before the data method, so the axis range, label count and
                            // formatter are already in place when the data method calls
                            // invalidate.
                            initChapterCompleteChart();
                            setChapterCompleteChartData();
                        } else {
                            // For a missing or empty list, only the localized no-data text is set
                            // and the chart is redrawn, so the empty chart shows that message.
                            chapterCompleteChart.setNoDataText(getTxtString(R.string.no_data));
                            chapterCompleteChart.invalidate();
                        }
                        if (accuracyLists != null && accuracyLists.size() > 0) {
                            initChapterAvgAccuracyChart();
                            setChapterAvgAccuracyChartData();
                        } else {
                            chapterAvgAccuracyChart.setNoDataText(getTxtString(R.string.no_data));
                            chapterAvgAccuracyChart.invalidate();
                        }
                        if (paperLists != null && paperLists.size() > 0) {
                            initChapterPaperChart();
                            setChapterPaperChartData();
                        } else {
                            chapterPaperChart.setNoDataText(getTxtString(R.string.no_data));
                            chapterPaperChart.invalidate();
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化各章学习完成率
     */
    private void initChapterCompleteChart() {
        // The X axis spans 0 to the chapter count, with one forced label per chapter; the
        // formatter maps each axis value back to a chapter index.
        XAxis xAxis = chapterCompleteChart.getXAxis();
        xAxis.setLabelCount(finishLists.size(), true);
        xAxis.setAxisMaximum(finishLists.size());
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(getTxtColor(R.color.main_666));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A value below the size is truncated to its index; a value at or above the size,
                // which includes the axis maximum, is shifted down by one. With 5 chapters, 2.0
                // gives index 2, 4.9 gives 4 and 5.0 gives 4, so the index stays in range.
                int index = 0;
                if (value < finishLists.size()) {
                    index = (int) value;
                } else {
                    index = (int) value - 1;
                }
                // The label is the shortened chapter name followed by its completion rate times
                // 100, the same number plotted for that chapter.
                return StringUtils.substringName(finishLists.get(index).getName()) + "(" + finishLists.get(index).getFinish_rate() * 100 + ")";
            }
        });

        YAxis yAxis = chapterCompleteChart.getYAxis();
        // The radial axis is fixed at 0 to 100 so that rates multiplied by 100 fill the web; five
        // forced labels split it into four rings, but the labels themselves are hidden.
        yAxis.setLabelCount(5, true);
        yAxis.setAxisMaximum(100);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawTopYLabelEntry(false);
        yAxis.setDrawLabels(false);
        yAxis.setTextColor(getTxtColor(R.color.main_333));
        yAxis.setTextSize(5f);

        /**
         * 雷达图样式
         */
        //是否可以旋转
        chapterCompleteChart.setRotationEnabled(false);
        //设置正多边形网之间的宽度
        chapterCompleteChart.setWebLineWidthInner(1E-16f);
        //设置正多边形网之间的颜色
        chapterCompleteChart.setWebColorInner(getTxtColor(R.color.white));
        //设置网中心线的颜色
        chapterCompleteChart.setWebColor(getTxtColor(R.color.main_333));
        //设置网中心线的宽度
        chapterCompleteChart.setWebLineWidth(1f);
        //设置网的透明度
        chapterCompleteChart.setWebAlpha(255);

        // The data set is created with an empty label, so the legend and description are turned
        // off.
        chapterCompleteChart.getDescription().setEnabled(false);
        chapterCompleteChart.getLegend().setEnabled(false);

        //设置值点的样式
        chapterCompleteChart.setDrawValueCircle(true, false);
        chapterCompleteChart.setValueCircleRadius(2f, 0f);
        chapterCompleteChart.setValueCircleColor(new int[]{getTxtColor(R.color.main_red)}, null);
    }

    /**
     * 设置各章学习完成率数据
     */
    private void setChapterCompleteChartData() {
        // One entry per chapter in list order, each being the fraction times 100 to match the 0 to
        // 100 Y axis.
        List<RadarEntry> entryList = new ArrayList<>();
        for (int i = 0; i < finishLists.size(); i++) {
            entryList.add(new RadarEntry(finishLists.get(i).getFinish_rate() * 100));
        }
        RadarDataSet radarDataSet = new RadarDataSet(entryList, "");
        // Value text, fill and highlight marks are all off, so only the red outline is drawn.
        radarDataSet.setDrawValues(false);
        radarDataSet.setDrawFilled(false);//设置是线还是面,true:面，false:线
        radarDataSet.setDrawHighlightCircleEnabled(false);
        radarDataSet.setDrawHighlightIndicators(false);
        radarDataSet.setColor(getTxtColor(R.color.main_red));//设置线的颜色

        RadarData radarData = new RadarData(radarDataSet);

        chapterCompleteChart.setData(radarData);
        // The localized no-data text is also set on the filled path, making it this chart's
        // empty-state text.
        chapterCompleteChart.setNoDataText(getTxtString(R.string.no_data));
        chapterCompleteChart.invalidate();
    }

    /**
     * 初始化各章平均正确率
     */
    private void initChapterAvgAccuracyChart() {
        XAxis xAxis = chapterAvgAccuracyChart.getXAxis();
        // Same axis setup as the completion chart, driven by accuracyLists instead.
        xAxis.setLabelCount(accuracyLists.size(), true);
        xAxis.setAxisMaximum(accuracyLists.size());
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(getTxtColor(R.color.main_666));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = 0;
                if (value < accuracyLists.size()) {
                    index = (int) value;
                } else {
                    index = (int) value - 1;
                }
                // The label appends average accuracy times 100, matching the value plotted by
                // setChapterAvgAccuracyChartData.
                return StringUtils.substringName(accuracyLists.get(index).getName()) + "(" + accuracyLists.get(index).getAvg_accuracy() * 100 + ")";
            }
        });

        YAxis yAxis = chapterAvgAccuracyChart.getYAxis();
        yAxis.setLabelCount(5, true);
        yAxis.setAxisMaximum(100);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawTopYLabelEntry(false);
        yAxis.setDrawLabels(false);
        yAxis.setTextColor(getTxtColor(R.color.main_333));
        yAxis.setTextSize(5f);

        /**
         * 雷达图样式
         */
        //是否可以旋转
        chapterAvgAccuracyChart.setRotationEnabled(false);
        //设置正多边形网之间的宽度
        chapterAvgAccuracyChart.setWebLineWidthInner(1E-16f);
        //设置正多边形网之间的颜色
        chapterAvgAccuracyChart.setWebColorInner(getTxtColor(R.color.white));
        //设置网中心线的颜色
        chapterAvgAccuracyChart.setWebColor(getTxtColor(R.color.main_333));
        //设置网中心线的宽度
        chapterAvgAccuracyChart.setWebLineWidth(1f);
        //设置网的透明度
        chapterAvgAccuracyChart.setWebAlpha(255);

        chapterAvgAccuracyChart.getDescription().setEnabled(false);
        chapterAvgAccuracyChart.getLegend().setEnabled(false);

        //设置值点的样式
        chapterAvgAccuracyChart.setDrawValueCircle(true, false);
        chapterAvgAccuracyChart.setValueCircleRadius(2f, 0f);
        chapterAvgAccuracyChart.setValueCircleColor(new int[]{getTxtColor(R.color.main_red)}, null);
    }

    /**
     * 设置各章平均正确率
     */
    private void setChapterAvgAccuracyChartData() {
        List<RadarEntry> entryList = new ArrayList<>();
        for (int i = 0; i < accuracyLists.size(); i++) {
            // The average accuracy fraction is scaled by 100 to fit the fixed 0 to 100 Y axis.
            entryList.add(new RadarEntry(accuracyLists.get(i).getAvg_accuracy() * 100));
        }
        RadarDataSet radarDataSet = new RadarDataSet(entryList, "");
        radarDataSet.setDrawValues(false);
        radarDataSet.setDrawFilled(false);//设置是线还是面,true:面，false:线
        radarDataSet.setDrawHighlightCircleEnabled(false);
        radarDataSet.setDrawHighlightIndicators(false);
        radarDataSet.setColor(getTxtColor(R.color.main_red));//设置线的颜色

        RadarData radarData = new RadarData(radarDataSet);

        chapterAvgAccuracyChart.setData(radarData);
        chapterAvgAccuracyChart.setNoDataText(getTxtString(R.string.no_data));
        chapterAvgAccuracyChart.invalidate();
    }

    /**
     * 初始化各章做试卷比
     */
    private void initChapterPaperChart() {
        XAxis xAxis = chapterPaperChart.getXAxis();
        // Same axis setup again, sized by paperLists.
        xAxis.setLabelCount(paperLists.size(), true);
        xAxis.setAxisMaximum(paperLists.size());
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(getTxtColor(R.color.main_666));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = 0;
                if (value < paperLists.size()) {
                    index = (int) value;
                } else {
                    index = (int) value - 1;
                }
                // Unlike the other two labels, the scaled paper rate passes through
                // StringUtils.actionDouble before it is appended.
                return StringUtils.substringName(paperLists.get(index).getName()) + "(" + StringUtils.actionDouble(paperLists.get(index).getDo_paper_rate() * 100) + ")";
            }
        });

        YAxis yAxis = chapterPaperChart.getYAxis();
        yAxis.setLabelCount(5, true);
        yAxis.setAxisMaximum(100);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawTopYLabelEntry(false);
        yAxis.setTextSize(5f);
        yAxis.setDrawLabels(false);
        yAxis.setTextColor(getTxtColor(R.color.main_333));

        /**
         * 雷达图样式
         */
        //是否可以旋转
        chapterPaperChart.setRotationEnabled(false);
        //设置正多边形网之间的宽度
        chapterPaperChart.setWebLineWidthInner(1E-16f);
        //设置正多边形网之间的颜色
        chapterPaperChart.setWebColorInner(getTxtColor(R.color.white));
        //设置网中心线的颜色
        chapterPaperChart.setWebColor(getTxtColor(R.color.main_333));
        //设置网中心线的宽度
        chapterPaperChart.setWebLineWidth(1f);
        //设置网的透明度
        chapterPaperChart.setWebAlpha(255);

        chapterPaperChart.getDescription().setEnabled(false);
        chapterPaperChart.getLegend().setEnabled(false);

        //设置值点的样式
        chapterPaperChart.setDrawValueCircle(true, false);
        chapterPaperChart.setValueCircleRadius(2f, 0f);
        chapterPaperChart.setValueCircleColor(new int[]{getTxtColor(R.color.main_red)}, null);
    }

    /**
     * 设置各章做试卷比数据
     */
    private void setChapterPaperChartData() {
        List<RadarEntry> entryList = new ArrayList<>();
        for (int i = 0; i < paperLists.size(); i++) {
            // The paper rate is scaled by 100 for the 0 to 100 axis; the plotted value is not
            // passed through actionDouble, only the label is.
            entryList.add(new RadarEntry(paperLists.get(i).getDo_paper_rate() * 100));
        }
        RadarDataSet radarDataSet = new RadarDataSet(entryList, "");
        radarDataSet.setDrawValues(false);
        radarDataSet.setDrawFilled(false);//设置是线还是面,true:面，false:线
        radarDataSet.setDrawHighlightCircleEnabled(false);
        radarDataSet.setDrawHighlightIndicators(false);
        radarDataSet.setColor(getTxtColor(R.color.main_red));//设置线的颜色

        RadarData radarData = new RadarData(radarDataSet);

        chapterPaperChart.setData(radarData);
        chapterPaperChart.setNoDataText(getTxtString(R.string.no_data));
        chapterPaperChart.invalidate();
    }

    /**
     * The back button is enabled here; initData gives btn_back the white icon.
     */
    @Override
    protected boolean isShowBackBtn() {
        return true;
    }
}
