/*
 * Shows a learning report for one course, switchable to other courses. setData builds the stage
 * list adapter, reads an optional goods_id extra and requests the course list. That response picks
 * the course (the matching id, or the first one when goods_id is empty), stores it in goods_id and
 * calls getLearnInfo, which fills the summary views and replaces the adapter's rows. goods_id and
 * courseList are shared by the request callbacks, the course-switch dialog and the row links, so
 * the adapter must exist before any getLearnInfo response arrives.
 */
package com.beldevel.eduWp.activity.main.home.detail.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ExamTestBean;
import com.beldevel.eduWp.bean.LearnReportBean;
import com.beldevel.eduWp.bean.TypeBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.CircularProgressView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LearnReportActivity extends BaseActivity {
    /**
     * These fields are filled by LearnReportActivity_ViewBinding from the layout, so they are
     * usable only after binding has run.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.li_data)
    LinearLayout li_data;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_finish_num)
    TextView tv_finish_num;
    @BindView(R.id.tv_total_watch)
    TextView tv_total_watch;
    @BindView(R.id.tv_accuracy)
    TextView tv_accuracy;
    @BindView(R.id.cpv_accuracy)
    CircularProgressView cpv_accuracy;
    @BindView(R.id.tv_circular_accuracy)
    TextView tv_circular_accuracy;

    @BindView(R.id.rlv_learn_report)
    RecyclerView rlv_learn_report;
    @BindView(R.id.tv_not_learn)
    TextView tv_not_learn;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.tv_go)
    TextView tv_go;


    /**
     * Starts the report with no goods_id extra, leaving the course choice to getBigList; both
     * overloads use the same zoom transition.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, LearnReportActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * The extra is read in setData and matched against the string ids built in getBigList, so it
     * must be given in that same string form.
     */
    public static void activityTo(Activity activity, String goods_id) {
        Intent intent = new Intent(activity, LearnReportActivity.class);
        intent.putExtra("goods_id", goods_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * Id of the course being shown: replaced by the intent extra in setData, set by getBigList
     * when empty, and changed by the switch dialog; getLearnInfo sends it and the row links pass
     * it on.
     */
    private String goods_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.acty_learn_report;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.classes_learn_statistics);
    }

    /**
     * Switches the header to white text and a white back icon, shows the right-hand text as the
     * explanation button, and presets the texts of the no-data layout.
     */
    @Override
    protected void initData() {
        whiteBarIcon();
        tv_title.setTextColor(getTxtColor(R.color.white));
        btn_back.setImageResource(R.mipmap.ic_back_white);

        tv_right.setVisibility(View.VISIBLE);

        tv_right.setTextColor(getTxtColor(R.color.white));
        tv_right.setText(R.string.statistics_explain);

        txt_no_data.setText(getTxtString(R.string.not_big_course));
        tv_go.setText(getTxtString(R.string.go_big_course));
    }

    /**
     * The adapter is built first because getLearnInfo's response calls reportAdapter.setList;
     * goods_id is read before getBigList because its response compares each course id against it.
     */
    @Override
    protected void setData() {
        setLearnReportRec();
        goods_id = getIntent().getStringExtra("goods_id");
        getBigList();
    }

    @OnClick({R.id.tv_right, R.id.tv_switch_shift,R.id.tv_go})
    void onClick(View view) {
        // All three ids are routed here by the binding class's debouncing listeners.
        switch (view.getId()) {

            case R.id.tv_right:
                DialogHelper.statisticsDescriptionDialog(activity);
                break;
            case R.id.tv_switch_shift:
                // courseList comes from the last successful getBigList response; the callback
                // replaces the shared goods_id and the shown name, then reloads the report for
                // that course.
                DialogHelper.selType(activity, courseList, (dialog, goods_id, goods_name) -> {
                    this.goods_id = goods_id;
                    tv_goods_name.setText(goods_name);
                    getLearnInfo();
                });

                break;

            case R.id.tv_go:
                // The event is posted 200 ms later while close() runs at once, so it is sent after
                // this screen has started closing.
                new Handler().postDelayed(() -> EventBus.getDefault().post(new EventBusBean(2, 1)), 200);
                close();
                break;


        }
    }

    /**
     * Rebuilt on each successful getBigList response; at most the bean whose id matches goods_id
     * carries the selected flag the dialog uses.
     */
    private List<TypeBean> courseList;

    /**
     * Requests the user's course list with no parameters and chooses which course to report on.
     */
    private void getBigList() {
        Map<String, String> map = new HashMap<>();

        okHttpHelper.requestPost("https://api.learning-app.example/v1/mine/big_course_lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("\u52a0\u8f7d\u4e2d", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String s) {
                hideLoading();

                ExamTestBean examTestBean = MGson
                        .newGson().fromJson(s, ExamTestBean.class);
                // Only code 0 is treated as success; any other code shows the no-data layout and
                // the server's message.
                if (examTestBean.getCode() == 0) {
                    List<ExamTestBean.DataBean.ListBean> list = examTestBean.getData() != null ? examTestBean.getData().getLists() : null;
                    if (examTestBean.getData() != null && list != null && list.size() > 0) {
                        courseList = new ArrayList<>();
                        // The first course is selected when goods_id is empty; otherwise the
                        // matching one is. For example, with ids 5 and 7 and goods_id "7", only
                        // the second bean is selected and getLearnInfo runs once; if nothing
                        // matches, no bean is selected and the summary is not loaded.
                        for (int i = 0; i < list.size(); i++) {
                            TypeBean bean = new TypeBean();
                            // The numeric id is turned into a string so it can be compared with
                            // goods_id, which is a string from the intent or dialog.
                            bean.setId(String.valueOf(list.get(i).getId()));
                            bean.setName(list.get(i).getName());
                            if (StringUtils.isEmpty(goods_id)) {
                                if (i == 0) {
                                    bean.setSel(true);
                                    goods_id = bean.getId();
                                    tv_goods_name.setText(bean.getName());
                                    getLearnInfo();
                                }
                            } else {
                                if (goods_id.equals(bean.getId())) {
                                    bean.setSel(true);
                                    goods_id = bean.getId();
                                    tv_goods_name.setText(bean.getName());
                                    getLearnInfo();
                                }
                            }


                            courseList.add(bean);
                        }
                    } else {

                        // A successful response with no courses hides the report and shows the
                        // no-data layout with its button to go to the course list.
                        li_data.setVisibility(View.GONE);
                        layout_no_data.setVisibility(View.VISIBLE);
                        tv_go.setVisibility(View.VISIBLE);
                    }
                } else {
                    li_data.setVisibility(View.GONE);
                    layout_no_data.setVisibility(View.VISIBLE);
                    tv_go.setVisibility(View.VISIBLE);
                    T.showShort(activity, examTestBean.getMsg());
                }


            }

        });
    }

    /**
     * Posts the current goods_id and fills the summary and stage list from the response; views are
     * changed only when the code is 0.
     */
    private void getLearnInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goods_id);
        okHttpHelper.requestPost("https://api.learning-app.example/v1/mine/goods_learn_info", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("\u52a0\u8f7d\u4e2d", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String s) {
                hideLoading();

                LearnReportBean learnReportBean = MGson
                        .newGson().fromJson(s, LearnReportBean.class);
                if (learnReportBean.getCode() == 0) {
                    LearnReportBean.DataBean.LearnBean learn = learnReportBean.getData().getLearn();

                    // Watch time is turned into display text by StringUtils.timeConversion.
                    tv_finish_num.setText(learn.getFinish_nums() + "\u8282");
                    tv_total_watch.setText(StringUtils.timeConversion(learn.getWatch_time()));
                    // Accuracy arrives as a fraction and is scaled to a percent: 0.875 becomes
                    // 87.5 before StringUtils.actionDouble formats it, and the ring below gets the
                    // int cast, 87.
                    tv_accuracy.setText(StringUtils.actionDouble(learn.getAccuracy() * 100) + "%");

                    cpv_accuracy.setProgress((int) (learn.getAccuracy() * 100));
                    tv_circular_accuracy.setText(StringUtils.actionDouble(learn.getAccuracy() * 100) + "%\n\u5b8c\u8bfe\u7387");

                    // With no stages, the adapter is emptied and only the "not learned"
                    // text is shown.
                    if (learnReportBean.getData().getStages() != null && learnReportBean.getData().getStages().size() > 0) {
                        tv_not_learn.setVisibility(View.GONE);
                        reportAdapter.setList(learnReportBean.getData().getStages());
                    } else {
                        tv_not_learn.setVisibility(View.VISIBLE);
                        reportAdapter.setList(new ArrayList<>());
                    }
                }
            }

        });
    }

    /**
     * Raw-typed adapter created once in setLearnReportRec; each setList call replaces all of its
     * rows.
     */
    private CanRVAdapter reportAdapter;

    private void setLearnReportRec() {
        RecyclerViewHelp.setVertical(activity, rlv_learn_report);
        // Binds each stage row: its name with a clickable link suffix, lesson counts, three
        // percent texts with matching rings, and a last-learned marker.
        reportAdapter = new CanRVAdapter<LearnReportBean.DataBean.StageBean>(rlv_learn_report, R.layout.item_stage_learn_report) {
            @Override
            protected void setView(CanHolderHelper helper, int position, LearnReportBean.DataBean.StageBean bean) {
                // All three rates arrive as fractions; each is scaled by 100 once, then the same
                // value feeds both the text and its ring, where the int cast drops the decimals.
                double finish_rate = StringUtils.actionDouble(bean.getFinish_rate() * 100);
                double complete_rate = StringUtils.actionDouble(bean.getDo_paper_rate() * 100);
                double accuracy_rate = StringUtils.actionDouble(bean.getAvg_accuracy() * 100);
                // The spans start at the name's length, so only the two spaces and the suffix
                // after the name are styled and tappable: a name of length 7 leaves characters 0
                // to 6 plain.
                String content = bean.getName() + "  \u67e5\u770b\u8be6\u60c5>";
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // goods_id is read when the link is tapped, so it reflects the course
                        // selected at that moment, not when the row was bound.
                        ChapterAnalysisActivity.activityTo(LearnReportActivity.this.activity, bean.getName(), goods_id, bean.getStage_id());

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Removes the underline ClickableSpan draws by default.
                        ds.setUnderlineText(false);
                    }
                };
//设置字体颜色
                ForegroundColorSpan chart_color = new ForegroundColorSpan(getTxtColor(R.color.color_436fff));
                // The second argument makes 12 a dp size.
                AbsoluteSizeSpan size = new AbsoluteSizeSpan(12, true);
                builder.setSpan(clickableSpan, bean.getName().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(chart_color, bean.getName().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(size, bean.getName().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_stage_name, builder)
                        .setText(R.id.tv_finish_num, bean.getFinish_nums() + "\u8282")
                        .setText(R.id.tv_total_num, "/\u5171" + bean.getLesson_nums() + "\u8282")
                        .setText(R.id.tv_finish_rate, finish_rate + "%\n\u5b8c\u8bfe\u7387")
                        .setText(R.id.tv_complete_rate, complete_rate + "%\n\u5b8c\u6210\u7387")
                        .setText(R.id.tv_accuracy_rate, accuracy_rate + "%\n\u6b63\u786e\u7387")
                        .setVisibility(R.id.txt_last_play, bean.getIs_last_learn() == 1 ? View.VISIBLE : View.INVISIBLE);
                // Without LinkMovementMethod, taps on the TextView would not reach the
                // ClickableSpan.
                helper.getTextView(R.id.tv_stage_name).setMovementMethod(LinkMovementMethod.getInstance());

                CircularProgressView cpv_finish_rate = (CircularProgressView) helper.getView(R.id.cpv_finish_rate);
                CircularProgressView cpv_complete_rate = (CircularProgressView) helper.getView(R.id.cpv_complete_rate);
                CircularProgressView cpv_accuracy_rate = (CircularProgressView) helper.getView(R.id.cpv_accuracy_rate);
                cpv_finish_rate.setProgress((int) finish_rate);
                cpv_complete_rate.setProgress((int) complete_rate);
                cpv_accuracy_rate.setProgress((int) accuracy_rate);


            }

            // No row-level listener is set; the only tap target in a row is the span in the stage
            // name.
            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }

        };


        rlv_learn_report.setAdapter(reportAdapter);
    }


}
