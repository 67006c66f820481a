/*
 * Runs a timed, landscape mock exam for one unit or, when the launch type is 2, an AI analysis
 * view of the paper identified by a batch number. setData fires three requests. The paper request
 * flattens the server's question groups into listBeans, one ViewPager page per question, and into
 * myAnswer, one entry per answerable sub-item, and it records each section's 1-based card range in
 * questionTypes. It then builds allList so that its i-th answer card matches myAnswer's i-th
 * entry. In exam mode the user steps through notice panels before the pager and countdown start,
 * and page moves pass checks that forbid going back a section or skipping one and warn about
 * unanswered items. Submitting posts every sub-item's answer and opens the result screen, while
 * EventBus tags and the share helpers drive the page share gate and the AI analysis count.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.simulation_test.practise.adapter.SimulationTestAdapter;
import com.beldevel.eduWp.activity.main.exam.simulation_test.practise.result.SimulationResultActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.SysConfigBean;
import com.beldevel.eduWp.bean.simulator.Lists;
import com.beldevel.eduWp.bean.simulator.QuestionTypeBean;
import com.beldevel.eduWp.bean.simulator.SimulatorAnalysisBean;
import com.beldevel.eduWp.bean.simulator.SimulatorExamBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.ViewPagerSlide;
import com.beldevel.eduWp.common.util.FileUtil;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.share.WXShareUtil;
import com.beldevel.eduWp.wxapi.WXEntryActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited members such as okHttpHelper, mUserInfo, activity, context and showLoading, and
 * overrides BaseActivity's getLayoutId, initData and setData hooks.
 */
public class SimulationTestDetailsActivity extends BaseActivity {

    /**
     * Holds the paper response for the current unit. In analysis mode it is assembled by hand from
     * the analysis response, so both modes read questions, batch number and totals through the
     * same getters. submitPaper reads its batch number, so a paper must have loaded before any
     * submit.
     */
    private SimulatorExamBean bean;
    /**
     * Holds one entry per ViewPager page, in the section order A1/A2, A3/A4, B1, C, M1, P, X built
     * in getList. The list index equals the page position and the realIndex stored on answer
     * cards.
     */
    private List<ExamBean.DataBean.ListBean> listBeans;
    /**
     * Launch type. 0 and 1 choose the two paper endpoints, and 2 is the analysis view, which has
     * no countdown or share gate and lets switchTopic cross sections.
     */
    private int examType;
    private int currentPosition;//当前答到的题号
    /**
     * Holds one string per answerable sub-item, indexed by card number minus one, where "" means
     * unanswered. getList replaces it on every load, and setCategory builds allList in the same
     * order, so index i of both lists is the same item. Being public and static, it belongs to the
     * class rather than to this screen instance.
     */
    public static List<String> myAnswer;//每道小题的作答
    /**
     * Answer cards rebuilt by setCategory. Each card carries its 1-based card number, the page
     * index as realIndex, the correct answer, and a status where 2 marks a flagged item and 0 an
     * unflagged one.
     */
    private List<AnswerCardBean> allList = new ArrayList<>();//全部答题卡
    private CanRVAdapter answerSheetAdapter;
    /**
     * Flagged and unanswered counts, recomputed by setSuspectedNum and shown both in the badges
     * and in the finish dialog.
     */
    private int suspectedNum;
    private int notAnswerNum;
    /**
     * Page index last flagged through suspected(). -1 means none, which makes the flagged-question
     * button do nothing, and downHintDialog resets it to -1 when a new section is entered.
     */
    private int suspectedPosition = -1;
    private SimulationTestAdapter myFragmentPagerAdapter;
    /**
     * Minutes allowed in the paper modes. In analysis mode the same extra is sent to the server as
     * is_onlyfail instead.
     */
    private int duration;
    private SysConfigBean.DataBean sysDateBean;
    /**
     * Countdown length in seconds, equal to duration * 60, so 45 minutes gives 2700.
     */
    private int count;
    /**
     * Handle of the running countdown. It stays null until the test is entered.
     */
    private Disposable countDownDisposable;
    private List<QuestionTypeBean> questionTypes;
    /**
     * Number of leading pages that stay open before the share dialog appears, computed in getList
     * from the configured percentage. It stays 0 when no config JSON was passed.
     */
    private int scale;
    private String unit_id;
    private String unit_name;
    private IWXAPI api;
    /**
     * Last tick value from the countdown, which is the number of seconds elapsed. submitPaper
     * passes it, formatted, as the time used.
     */
    private long when;
    /**
     * Share count from getAiCount, shown in the dialog for event tag 82.
     */
    private int share_count;

    /**
     * Starts this screen with its extras. type picks the endpoint in getList, duration is in
     * minutes for the paper types, and a non-empty sysJson is parsed into sysDateBean for the
     * share gate and share card.
     */
    public static void activityTo(Activity activity, String unit_id, String unit_name, int duration, int type, String sysJson) {
        Intent intent = new Intent(activity, SimulationTestDetailsActivity.class);
        intent.putExtra("unit_id", unit_id);
        intent.putExtra("unit_name", unit_name);
        intent.putExtra("duration", duration);
        intent.putExtra("type", type);//模拟测试类型：0智能组卷，1板块组卷
        intent.putExtra("sysJson", sysJson);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_simulation_test_details;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.simulator_test_sys);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        // This registration is paired with the unregister in onDestroy. The subscriber method
        // below needs it to receive tags 82, 83, 66 and 67.
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        unit_id = getIntent().getStringExtra("unit_id");
        unit_name = getIntent().getStringExtra("unit_name");
        examType = getIntent().getIntExtra("type", 0);
        String sysJson = getIntent().getStringExtra("sysJson");
        // An absent or empty sysJson leaves sysDateBean null, which turns off the scale
        // calculation in getList and the share gate in onPageSelected.
        if (!TextUtils.isEmpty(sysJson)) {
            sysDateBean = new Gson().fromJson(sysJson, SysConfigBean.DataBean.class);
        }
        duration = getIntent().getIntExtra("duration", 0);
        // The header texts and countdown exist only in the paper modes. For example, a duration of
        // 90 sets count to 5400, and the timer label starts from StringUtils.timeConversion(5400).
        if (examType != 2) {
            tv_duration.setText(duration + "分钟");
            count = duration * 60;
            tv_count.setText(StringUtils.timeConversion(count));
            tv_subject.setText(String.format(getTxtString(R.string.test_subject), mUserInfo.getCurrent_exam_name()));
            tv_unit.setText(String.format(getTxtString(R.string.test_unit), unit_name));
        }
        initWx();
    }

    @Override
    protected void setData() {
        // The three requests run independently. Only getList drives the UI, while the other two
        // fill usable_count, share_count and aiDateBean for the AI share flow.
        getAiCount();
        getAiSysConfig();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its main-thread callbacks no longer update views or open the
        // time-up dialog after the screen is gone.
        disDown();
        viewPager.removeOnPageChangeListener(pageChangeListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBean) {
        // Tag 82 opens the AI share dialog with the current share_count and shares on confirm. Tag
        // 83 asks the server for another analysis use. Tag 66 recounts the badges and redraws the
        // answer card. Tag 67 stores 1 under this unit id, which turns off the share gate in
        // onPageSelected for this unit.
        switch (eventBean.getTag()) {
            case 82://ai解析分享
                DialogHelper.shareAiDialog(activity, share_count, dialog -> {
                    dialog.dismiss();
                    shareAiCount();
                });
                break;
            case 83:
                addCount();
                break;
            case 66:
                setSuspectedNum();
                answerSheetAdapter.notifyDataSetChanged();
                break;
            case 67:
                mUserInfo.put(unit_id, 1);
                break;
        }
    }

    @OnClick({R.id.tv_sure_confirmation, R.id.tv_sure_rules, R.id.tv_sure_commitment, R.id.tv_sure_notice,
            R.id.tv_enter_test, R.id.tv_suspected, R.id.tv_finish_test, R.id.tv_btn_suspected, R.id.tv_btn_not_done, R.id.tv_up, R.id.tv_down})
    public void OnClick(View view) {
        // The first five ids walk a fixed chain of panels: confirmation, notice, rules,
        // commitment, then the enter panel. Only the enter button builds the answer card grid and
        // the pager and starts the countdown.
        switch (view.getId()) {
            case R.id.tv_sure_confirmation:
                confirmation.setVisibility(View.GONE);
                examinee_notice.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure_notice:
                examinee_notice.setVisibility(View.GONE);
                exam_rules.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure_rules:
                exam_rules.setVisibility(View.GONE);
                examinee_commitment.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure_commitment:
                examinee_commitment.setVisibility(View.GONE);
                enter_test.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_enter_test:
                enter_test.setVisibility(View.GONE);
                tv_simulator_hint.setVisibility(View.GONE);
                simulator_test.setVisibility(View.VISIBLE);
                left_bottom.setVisibility(View.VISIBLE);
                // allList was already filled by setCategory when the paper loaded, so the grid
                // shows every card at once.
                setRecyclerView();
                setViewPager(listBeans);
                startCount();
                break;
            case R.id.tv_suspected:
                suspected();
                break;
            case R.id.tv_finish_test://交卷
                // In analysis mode this button is relabeled by setAnalysis and jumps to the last
                // page instead of submitting.
                if (examType == 2) {//AI解析
                    if (currentPosition == listBeans.size() - 1) {
                        com.beldevel.eduWp.common.util.T.showShort(activity, "已是最后一题");
                    } else {
                        setQuestionTitle(listBeans.size() - 1);
                    }
                } else {
                    finishTest();
                }
                break;
            case R.id.tv_btn_suspected:
                // In analysis mode this button jumps to the first page. In exam mode it returns to
                // the last flagged page, if there is one.
                if (examType == 2) {//AI解析
                    if (currentPosition == 0) {
                        com.beldevel.eduWp.common.util.T.showShort(activity, "已是第一题");
                    } else {
                        setQuestionTitle(0);
                    }
                } else {
                    if (suspectedPosition == -1) {//无存疑
                        return;
                    }
                    setQuestionTitle(suspectedPosition);
                }
                break;
            case R.id.tv_btn_not_done:
                // jumpNotAnswer searches only the section of the page currently shown.
                jumpNotAnswer();
                break;
            case R.id.tv_up:
                // 0 steps to the previous question and 1 to the next.
                switchTopic(0);
                break;
            case R.id.tv_down:
                switchTopic(1);
                break;
        }
    }

    private void initWx() {
        // Creates and registers the WeChat open SDK API object that share() later sends its mini
        // program request through.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 模拟测试考试题目页面
     */
    private void setAnalysis() {
        // In analysis mode the pager is built at once, the flag and unanswered buttons are hidden,
        // and the remaining two buttons are relabeled to jump to the first and last question. In
        // exam mode only the confirmation panel appears, and the pager waits for the enter button.
        if (examType == 2) {//AI解析
            left_top.setVisibility(View.GONE);
            tv_simulator_hint.setVisibility(View.GONE);
            analysis_title.setVisibility(View.VISIBLE);
            tv_suspected.setVisibility(View.GONE);
            tv_btn_not_done.setVisibility(View.GONE);
            tv_btn_suspected.setText(getTxtString(R.string.first_question));
            tv_finish_test.setText(getTxtString(R.string.last_question));
            simulator_test.setVisibility(View.VISIBLE);
            setViewPager(listBeans);
        } else {
            confirmation.setVisibility(View.VISIBLE);
            tv_questions_num.setText(String.format(getTxtString(R.string.simulator_num), bean.getData().getQuestions_num()));
            tv_total.setText(String.format(getTxtString(R.string.simulator_total), bean.getData().getTotal_score()));
            // The badges start from the loaded answers. This needs allList already built, which
            // getList guarantees by calling setCategory first.
            setSuspectedNum();
        }
        left_bottom.setVisibility(View.GONE);
        // The section list is built in both modes. In analysis mode each row also builds its own
        // card grid from allList.
        setQuestionTypeRlv();
        layout_test_left.setVisibility(View.VISIBLE);
    }

    /**
     * 模拟测试/AI解析获取题目数据
     */
    private void getList() {
        // The endpoint and form fields depend on examType. Type 2 sends unit_id as the batch
        // number and duration as is_onlyfail.
        String url;
        final HashMap<String, String> map = new HashMap<>();
        if (examType == 0) {//智能组卷
            map.put("subject_id", mUserInfo.getCurrent_exam_id());
            map.put("unit_id", unit_id);
            url = "https://api.mock-exam.example/pc_mock/paper/auto_paper";
        } else if (examType == 1) {//板块组卷
            map.put("id", unit_id);
            url = "https://api.mock-exam.example/pc_mock/paper/plate_paper";
        } else {//aI解析
            map.put("batch_num", unit_id);
            map.put("is_onlyfail", String.valueOf(duration));
            url = "https://api.mock-exam.example/pc_mock/paper/review";
        }

        okHttpHelper.requestPost(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("数据加载中", false);
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }

            @Override
            public void response(String response) {
                hideLoadingNoDelay();
                // The analysis response is wrapped into a SimulatorExamBean so that the code after
                // this branch handles both response shapes the same way.
                if (examType == 2) {
                    bean = new SimulatorExamBean();
                    SimulatorAnalysisBean examBean = MGson.newGson().fromJson(response, SimulatorAnalysisBean.class);
                    bean.setData(examBean.getData().getQuestions());
                    bean.setCode(examBean.getCode());
                    bean.setMsg(examBean.getMsg());
                } else {
                    bean = MGson.newGson().fromJson(response, SimulatorExamBean.class);
                }
                // A zero code with missing data or lists returns silently, with the loader already
                // hidden. A non-zero code shows the server message instead.
                if (bean.getCode() == 0) {
                    if (bean.getData() == null) return;
                    Lists lists = bean.getData().getLists();
                    if (lists == null) return;
                    // All three lists are recreated here, so a reload numbers its cards from 1
                    // again.
                    myAnswer = new ArrayList<>();
                    listBeans = new ArrayList<>();
                    questionTypes = new ArrayList<>();
                    // Each section records its 1-based card range: start is the number of answer
                    // entries before it plus one, and end is the count after it. For example, 3 A1
                    // and 2 A2 questions give A1/A2 cards 1 to 5, and a following A3 question with
                    // 4 sub-items gives A3/A4 cards 6 to 9.
                    if (lists.getA1().size() > 0) {
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.setName("A1/A2");
                        typeBean.setStart(myAnswer.size() + 1);
                        for (int i = 0; i < lists.getA1().size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.getA1().get(i);
                            // A1 and A2 form one section, and every item in it is typed "A1". The
                            // else branch covers a paper with A2 questions but no A1. setCategory,
                            // setQuestionTitle and the section checks compare against this type.
                            listBean.setType("A1");
                            myAnswer.add(listBean.getMy_answers() == null ? "" : listBean.getMy_answers());
                            listBeans.add(listBean);
                        }
                        if (lists.getA2().size() > 0) {
                            for (int i = 0; i < lists.getA2().size(); i++) {
                                ExamBean.DataBean.ListBean listBean = lists.getA2().get(i);
                                listBean.setType("A1");
                                myAnswer.add(listBean.getMy_answers() == null ? "" : listBean.getMy_answers());
                                listBeans.add(listBean);
                            }
                        }
                        typeBean.setEnd(myAnswer.size());
                        questionTypes.add(typeBean);
                    } else if (lists.getA2().size() > 0) {
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.setName("A1/A2");
                        typeBean.setStart(myAnswer.size() + 1);
                        for (int i = 0; i < lists.getA2().size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.getA2().get(i);
                            listBean.setType("A1");
                            myAnswer.add(listBean.getMy_answers() == null ? "" : listBean.getMy_answers());
                            listBeans.add(listBean);
                        }
                        typeBean.setEnd(myAnswer.size());
                        questionTypes.add(typeBean);
                    }
                    // A3 and A4 likewise form one section typed "A3". Each question adds one
                    // answer entry per sub-item through setChild, not one per page.
                    if (lists.getA3().size() > 0) {
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.setName("A3/A4");
                        typeBean.setStart(myAnswer.size() + 1);
                        for (int i = 0; i < lists.getA3().size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.getA3().get(i);
                            listBean.setType("A3");
                            setChild(listBean.getChild());
                            listBeans.add(listBean);
                        }
                        if (lists.getA4().size() > 0) {
                            for (int i = 0; i < lists.getA4().size(); i++) {
                                ExamBean.DataBean.ListBean listBean = lists.getA4().get(i);
                                listBean.setType("A3");
                                setChild(listBean.getChild());
                                listBeans.add(listBean);
                            }
                        }
                        typeBean.setEnd(myAnswer.size());
                        questionTypes.add(typeBean);
                    } else if (lists.getA4().size() > 0) {
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.setName("A3/A4");
                        typeBean.setStart(myAnswer.size() + 1);
                        for (int i = 0; i < lists.getA4().size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.getA4().get(i);
                            listBean.setType("A3");
                            setChild(listBean.getChild());
                            listBeans.add(listBean);
                        }
                        typeBean.setEnd(myAnswer.size());
                        questionTypes.add(typeBean);
                    }
                    // B1, C, M1 and P keep the type the server sent and also add one entry per
                    // sub-item. setCategory and submitPaper list these types among those that have
                    // sub-items.
                    if (lists.getB1().size() > 0) {
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.setName("B1");
                        typeBean.setStart(myAnswer.size() + 1);
                        for (int i = 0; i < lists.getB1().size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.getB1().get(i);
                            setChild(listBean.getChild());
                            listBeans.add(listBean);
                        }
                        typeBean.setEnd(myAnswer.size());
                        questionTypes.add(typeBean);
                    }
                    if (lists.getC().size() > 0) {
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.setName("C");
                        typeBean.setStart(myAnswer.size() + 1);
                        for (int i = 0; i < lists.getC().size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.getC().get(i);
                            setChild(listBean.getChild());
                            listBeans.add(listBean);
                        }
                        typeBean.setEnd(myAnswer.size());
                        questionTypes.add(typeBean);
                    }
                    if (lists.getM1().size() > 0) {
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.setName("M1");
                        typeBean.setStart(myAnswer.size() + 1);
                        for (int i = 0; i < lists.getM1().size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.getM1().get(i);
                            setChild(listBean.getChild());
                            listBeans.add(listBean);
                        }
                        typeBean.setEnd(myAnswer.size());
                        questionTypes.add(typeBean);
                    }
                    if (lists.getP().size() > 0) {
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.setName("P");
                        typeBean.setStart(myAnswer.size() + 1);
                        for (int i = 0; i < lists.getP().size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.getP().get(i);
                            setChild(listBean.getChild());
                            listBeans.add(listBean);
                        }
                        typeBean.setEnd(myAnswer.size());
                        questionTypes.add(typeBean);
                    }
                    // X questions add a single answer entry each, like A1/A2.
                    if (lists.getX().size() > 0) {
                        QuestionTypeBean typeBean = new QuestionTypeBean();
                        typeBean.setName("X");
                        typeBean.setStart(myAnswer.size() + 1);
                        for (int i = 0; i < lists.getX().size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.getX().get(i);
                            myAnswer.add(listBean.getMy_answers() == null ? "" : listBean.getMy_answers());
                            listBeans.add(listBean);
                        }
                        typeBean.setEnd(myAnswer.size());
                        questionTypes.add(typeBean);
                    }
                    if (sysDateBean != null) {
                        // The configured percentage is divided by 100 and rounded half up to two
                        // decimals, then multiplied by the page count and floored. For example, 30
                        // with 17 pages gives 0.30 * 17 = 5.1, so scale is 5 and pages 0 to 4 stay
                        // open.
                        BigDecimal scale1 = new BigDecimal(sysDateBean.getScale());
                        BigDecimal scale2 = new BigDecimal(100);
                        double scale = scale1.divide(scale2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        double floor = Math.floor(scale * listBeans.size());
                        SimulationTestDetailsActivity.this.scale = (int) Math.floor(floor);
                    }
                    // The first section starts highlighted. downHintDialog and shareNotAnswer move
                    // the highlight later.
                    if (questionTypes.size() > 0) {
                        questionTypes.get(0).setSel(true);
                    }
                    // setCategory must run before setAnalysis, because setSuspectedNum and the
                    // analysis section grids read allList at the same indexes as myAnswer.
                    setCategory();
                    setAnalysis();
                } else {
                    com.beldevel.eduWp.common.util.T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    //按小题依次加入作答
    private void setChild(List<ExamBean.DataBean.ListBean.ChildBean> chiles) {
        // Appends one entry per sub-item in order, and a null answer becomes "" so that emptiness
        // checks treat it as unanswered. The list must be non-null, since the for-each loop
        // dereferences it.
        for (ExamBean.DataBean.ListBean.ChildBean b1 : chiles) {
            myAnswer.add(b1.getMy_answers() == null ? "" : b1.getMy_answers());
        }
    }

    @BindView(R.id.left_bottom)
    LinearLayout left_bottom;
    @BindView(R.id.tv_simulator_hint)
    TextView tv_simulator_hint;
    @BindView(R.id.tv_questions_num)
    TextView tv_questions_num;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.simulator_test)
    View simulator_test;
    @BindView(R.id.analysis_title)
    LinearLayout analysis_title;
    @BindView(R.id.enter_test)
    View enter_test;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.left_top)
    LinearLayout left_top;
    @BindView(R.id.tv_question_type_title)
    TextView tv_question_type_title;
    @BindView(R.id.tv_finish_test)
    TextView tv_finish_test;
    @BindView(R.id.tv_suspected)
    TextView tv_suspected;
    @BindView(R.id.tv_btn_suspected)
    TextView tv_btn_suspected;
    @BindView(R.id.tv_btn_not_done)
    TextView tv_btn_not_done;
    @BindView(R.id.tv_suspected_num)
    TextView tv_suspected_num;
    @BindView(R.id.tv_not_answer)
    TextView tv_not_answer;
    @BindView(R.id.examinee_commitment)
    View examinee_commitment;
    @BindView(R.id.examinee_notice)
    View examinee_notice;
    @BindView(R.id.exam_rules)
    View exam_rules;
    @BindView(R.id.confirmation)
    View confirmation;
    @BindView(R.id.layout_test_left)
    View layout_test_left;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.viewPager)
    ViewPagerSlide viewPager;
    @BindView(R.id.rlv_question_type)
    RecyclerView rlv_question_type;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_duration)
    TextView tv_duration;

    //答题卡
    private void setRecyclerView() {
        // Lays the answer card out as a five-column grid.
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 5, 10, 10);
        answerSheetAdapter = new CanRVAdapter<AnswerCardBean>(mRecyclerView, R.layout.item_dialog_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int pos, AnswerCardBean entity) {
                TextView txt_name = helper.getView(R.id.txt_name);
                txt_name.setText(entity.getNumber());
                txt_name.setTextSize(10);
                // A flagged card keeps the flag drawable even when it is answered. Otherwise the
                // card number minus one indexes myAnswer to choose between the answered and
                // unanswered drawables.
                if (entity.getDo_status() == 2) {//存疑
                    helper.setBackgroundRes(R.id.item, R.drawable.answer_card_9);
                } else {
                    if (!TextUtils.isEmpty(myAnswer.get(Integer.parseInt(entity.getNumber()) - 1))) {//已答
                        helper.setBackgroundRes(R.id.item, R.drawable.answer_card_6);
                    } else {//未答
                        helper.setBackgroundRes(R.id.item, R.drawable.answer_card_8);
                    }
                }
                helper.setTextColorRes(R.id.txt_name, R.color.white);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(answerSheetAdapter);
        answerSheetAdapter.setList(allList);
        answerSheetAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // position is an index into allList, which clickTopic maps back to a page through
                // realIndex.
                clickTopic(position);
            }
        });
    }

    //开始计时
    @SuppressLint("CheckResult")
    private void startCount() {
        // intervalRange emits 0 through count - 1, one value per second starting at once, so the
        // label runs from count - 1 down to 0. For example, with count 5400 the first tick shows
        // 5399 and the last shows 0. Completion disposes the handle and opens the time-up dialog.
        // The callbacks are observed on the main thread because they touch views.
        countDownDisposable = Observable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    when = aLong;
                    tv_count.setText(StringUtils.timeConversion(count - 1 - aLong));
                }).doOnComplete(() -> {
                    disDown();
                    timeEndDialog();
                }).subscribe();
    }

    //销毁计时器
    private void disDown() {
        // The handle is null until startCount has run, so a screen closed before the test was
        // entered has nothing to dispose.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
    }

    //题目界面
    private void setViewPager(List<ExamBean.DataBean.ListBean> listBeans) {
        // Sets the section title for currentPosition, which is 0 on first entry.
        setQuestionTitle(currentPosition);
        myFragmentPagerAdapter = new SimulationTestAdapter(getSupportFragmentManager(), listBeans, examType);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // Turning off save keeps the pager from saving and restoring its own state. An offscreen
        // limit of 1 keeps one page alive on each side.
        viewPager.setSaveEnabled(false);
        viewPager.setOffscreenPageLimit(1);
        // The same listener is removed in onDestroy.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            // currentPosition follows every page change, including those made by setQuestionTitle
            // and jumpNotAnswer, so the navigation checks read it as the page on screen.
            currentPosition = position;
            if (examType == 2) return;
            // The gate applies only in the paper modes, only while mUserInfo.getInt(unit_id)
            // returns 0 (event 67 stores 1 there), and only when share config is present. Any page
            // index of scale or more opens the dialog, so with scale 5 the sixth question triggers
            // it. The page change itself is not undone here.
            if (mUserInfo.getInt(unit_id) == 0) {
                if (sysDateBean != null) {
                    if (position > scale - 1) {//超过按比例开放的题目数
                        // The message shows the number of answer entries beyond scale, computed as
                        // myAnswer.size() - scale.
                        String description = String.format(context.getString(R.string.questions_share_title), String.valueOf(myAnswer.size() - scale));
                        DialogHelper.shareDialogLandscape(activity, description, "提交答案", getTxtString(R.string.immediately_share), true, new DialogHelper.OnClick() {
                            @Override
                            public void onClickLeft(Dialog dialog) {
                                dialog.dismiss();
                                DialogHelper.defaultDialogLandscape(activity, getTxtString(R.string.is_sure_submit), "继续答题", "提交答案", true, new DialogHelper.OnClick() {
                                    @Override
                                    public void onClickLeft(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onClickRight(Dialog dialog) {
                                        dialog.dismiss();
                                        try {
                                            submitPaper();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onClickRight(Dialog dialog) {
                                dialog.dismiss();
                                share();
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //组装答题卡
    public void setCategory() {
        // Clearing first keeps a repeated call from doubling the cards. For each page,
        // getRealNumber gives the card number of its last sub-item. Pages of the sub-item types go
        // through b1, single-answer types add one card, and a page whose type is in neither list
        // adds no card.
        allList.clear();
        if (listBeans != null) {
            for (int i = 0; i < listBeans.size(); i++) {
                int number = getRealNumber(i);
                ExamBean.DataBean.ListBean bean = listBeans.get(i);
                if (bean.getType().equals("A3") || bean.getType().equals("A4") || bean.getType().equals("C") || bean.getType().equals("M1")
                        || bean.getType().equals("P") || bean.getType().equals("B1")) {
                    b1(bean, i);
                } else if (bean.getType().equals("X") || bean.getType().equals("A1") || bean.getType().equals("A2")) {
                    addList(i, number, bean.getAnswers());
                }
            }
        }
    }

    //带小题的题目按小题加入答题卡
    public void b1(ExamBean.DataBean.ListBean bean, int pos) {
        // Card numbers count back from the page's last card so that sub-items get consecutive
        // numbers. For example, a page with 3 sub-items whose last card is 9 adds cards 7, 8 and
        // 9, all with realIndex pos.
        int number = getRealNumber(pos);
        List<ExamBean.DataBean.ListBean.ChildBean> child = bean.getChild();
        for (int i = 0; i < child.size(); i++) {
            addList(pos, number - (child.size() - 1 - i), child.get(i).getAnswers());
        }
    }

    //获取答题卡真实索引
    public int getRealNumber(int position) {
        // Sums the sub-item counts of pages 0 through position, counting 1 for a page without
        // sub-items, which gives the 1-based card number of that page's last item. For example,
        // pages A1, A1 and an A3 with 4 sub-items give 6 for position 2, so that page owns cards 3
        // to 6. The loop still walks every page, so each call is linear in the page count.
        int number = 0;
        for (int i = 0; i < listBeans.size(); i++) {
            ExamBean.DataBean.ListBean bean = listBeans.get(i);
            if (i <= position) {
                if (bean.getChild() != null && bean.getChild().size() > 0) {
                    number += bean.getChild().size();
                } else {
                    number += 1;
                }
            }
        }
        return number;
    }

    //添加一个
    private void addList(int index, int number, String rightAnswer) {
        AnswerCardBean bean = new AnswerCardBean();
        bean.setNumber(String.valueOf(number));
        bean.setRealIndex(index);
        bean.setRightAnswer(rightAnswer);
        // Status starts at 0, meaning unflagged. Only suspected() sets 2.
        bean.setDo_status(0);
        allList.add(bean);
    }

    /**
     * Adapter of the section list. downHintDialog and shareNotAnswer refresh it after moving the
     * highlight.
     */
    private CanRVAdapter questionTypeAdapter;

    //题型列表
    private void setQuestionTypeRlv() {
        RecyclerViewHelp.setVertical(activity, rlv_question_type);
        questionTypeAdapter = new CanRVAdapter<QuestionTypeBean>(rlv_question_type, R.layout.item_question_type) {
            @Override
            protected void setView(CanHolderHelper helper, int pos, QuestionTypeBean entity) {
                // Builds a label such as "A3/A4题型：第6-9题" from the section's recorded range.
                helper.setText(R.id.tv_question_name, entity.getName() + "题型：第" + entity.getStart() + "-" + entity.getEnd() + "题");
                // The paper modes only show which section is current. Analysis mode turns each row
                // into a header with its own grid of cards.
                if (examType != 2) {
                    if (entity.isSel()) {
                        helper.setBackgroundRes(R.id.tv_question_name, R.color.color_3a617b);
                        helper.setTextColorRes(R.id.tv_question_name, R.color.white);
                    } else {
                        helper.setBackgroundRes(R.id.tv_question_name, R.color.white);
                        helper.setTextColorRes(R.id.tv_question_name, R.color.main_666);
                    }
                } else {
                    helper.setBackgroundRes(R.id.tv_question_name, R.color.color_eaeaea);
                    helper.setTextColorRes(R.id.tv_question_name, R.color.main_333);
                    helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                    // The 1-based inclusive range becomes a half-open allList range, so start 6
                    // and end 9 take indexes 5 to 8. subList returns a view backed by allList, not
                    // a copy.
                    List<AnswerCardBean> list = allList.subList(entity.getStart() - 1, entity.getEnd());
                    RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                    setAnalysisRecyclerView(mRecyclerView, list, entity.getStart() - 1);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };
        rlv_question_type.setAdapter(questionTypeAdapter);
        questionTypeAdapter.setList(questionTypes);
    }

    /**
     * 题型解析答题卡
     */
    private void setAnalysisRecyclerView(RecyclerView mRecyclerView, List<AnswerCardBean> list, int start) {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 5, 10, 10);
        CanRVAdapter<AnswerCardBean> answerSheetAdapter = new CanRVAdapter<AnswerCardBean>(mRecyclerView, R.layout.item_dialog_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int pos, AnswerCardBean entity) {
                TextView txt_name = helper.getView(R.id.txt_name);
                // Cells are numbered start + pos + 1, the same card numbers the main grid uses.
                txt_name.setText(String.valueOf(start + pos + 1));
                txt_name.setTextSize(10);
                // This local name hides the static field, so the field is read through the class
                // name. The three drawables mark an exact string match with the card's correct
                // answer, a mismatch, or an empty answer.
                String myAnswer = SimulationTestDetailsActivity.myAnswer.get(start + pos);
                if (!TextUtils.isEmpty(myAnswer)) {
                    if (myAnswer.equals(entity.getRightAnswer())) {
                        helper.setBackgroundRes(R.id.item, R.drawable.answer_card_10);
                    } else {
                        helper.setBackgroundRes(R.id.item, R.drawable.answer_card_5);
                    }
                } else {
                    helper.setBackgroundRes(R.id.item, R.drawable.answer_card_6);
                }
                helper.setTextColorRes(R.id.txt_name, R.color.white);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(answerSheetAdapter);
        answerSheetAdapter.setList(list);
        answerSheetAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // start + position turns the grid index back into an allList index, whose
                // realIndex is the page to show.
                setQuestionTitle(allList.get(start + position).getRealIndex());
            }
        });
    }

    /**
     * 上一题/下一题
     */
    private void switchTopic(int type) {
        // The type of the page being left is read before currentPosition changes.
        String currentType = listBeans.get(currentPosition).getType();
        if (type == 0) {//上一题
            if (currentPosition == 0) {
                com.beldevel.eduWp.common.util.T.showShort(activity, "已是第一题");
            } else {
                currentPosition -= 1;
                // In the paper modes, stepping back is allowed only within the same section.
                // Crossing into the previous section restores currentPosition and shows the
                // can't-go-back dialog, while analysis mode moves freely.
                if (currentType.equals(listBeans.get(currentPosition).getType()) || examType == 2) {
                    setQuestionTitle(currentPosition);
                } else {
                    currentPosition = currentPosition + 1;
                    notUpHintDialog();
                }
            }
        } else {//下一题
            if (currentPosition == listBeans.size() - 1) {
                com.beldevel.eduWp.common.util.T.showShort(activity, "已是最后一题");
            } else {
                // currentPosition is advanced before the checks. Every path that keeps the user on
                // the current page must restore it to the page still shown, as the stay buttons in
                // the dialogs below do.
                currentPosition += 1;
                String nextType = listBeans.get(currentPosition).getType();
                // A move within a section, or any move in analysis mode, checks the page just left
                // for unanswered sub-items. Crossing into the next section checks the section
                // being left.
                if (currentType.equals(nextType) || examType == 2) {
                    shareNotAnswer(nextType);
                } else {
                    stageNotAnswer(0, nextType);
                }
            }
        }
    }

    /**
     * 点击答题卡跳题
     */
    private void clickTopic(int position) {
        // The clicked card's realIndex gives the target page. The loop then finds the positions in
        // questionTypes of the sections whose names contain the target and current types, keeping
        // the last match of each.
        int index = allList.get(position).getRealIndex();
        String type = listBeans.get(index).getType();
        String currentType = listBeans.get(currentPosition).getType();
        int currentIndex = 0;
        int clickIndex = 0;
        for (int i = 0; i < questionTypes.size(); i++) {
            if (questionTypes.get(i).getName().contains(type)) {
                clickIndex = i;
            }
            if (questionTypes.get(i).getName().contains(currentType)) {
                currentIndex = i;
            }
        }
        // distance counts the sections between the two pages. More than 1 skips a section and is
        // refused, 1 is the next section, 0 is the same section, and a negative value is an
        // earlier section. For example, with sections A1/A2, A3/A4 and B1, a user in A1/A2 who
        // clicks a B1 card gets 2 and sees the skip hint.
        int distance = clickIndex - currentIndex;
        if (distance > 1) {
            DialogHelper.defaultDialogLandscape(activity, getTxtString(R.string.stride_hint), "", "", false, new DialogHelper.OnClick() {
                @Override
                public void onClickLeft(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onClickRight(Dialog dialog) {
                    dialog.cancel();
                }
            });
        } else if (distance == 1) {
            // currentPosition is set to the target before the checks run, and their stay buttons
            // reset it from viewPager.getCurrentItem().
            currentPosition = index;
            stageNotAnswer(0, type);
        } else if (distance == 0) {
            currentPosition = index;
            shareNotAnswer(type);
        } else {
            notUpHintDialog();
        }
    }

    /**
     * 不可返回上一题型
     */
    private void notUpHintDialog() {
        // Only the right button acts, by dismissing the dialog. No state changes here, since the
        // callers have already kept or restored currentPosition.
        DialogHelper.defaultDialogLandscape(activity, getTxtString(R.string.up_hint), "", "", false, new DialogHelper.OnClick() {
            @Override
            public void onClickRight(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onClickLeft(Dialog dialog) {

            }
        });
    }

    /**
     * 离开xxx题(下一题)
     */
    private void downHintDialog(int type, int position, String nextType) {
        // Confirms leaving the current section. The left button stays, and for type 0, which every
        // caller in this class passes, it resets currentPosition from the pager. The right button
        // moves to position and highlights the section whose name contains nextType.
        DialogHelper.defaultDialogLandscape(activity, getTxtString(R.string.down_hint), "", "", true, new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.cancel();
                if (type == 0) {
                    currentPosition = viewPager.getCurrentItem();
                }
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.cancel();
                // Clearing suspectedPosition keeps the flagged-question button from jumping back
                // into the section just left.
                suspectedPosition = -1;
                setQuestionTitle(position);
                for (QuestionTypeBean bean : questionTypes) {
                    if (bean.getName().contains(nextType)) {
                        bean.setSel(true);
                    } else {
                        bean.setSel(false);
                    }
                }
                questionTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 上一题型下存在未作答的题
     */
    private void stageNotAnswer(int type, String nextType) {
        boolean flag;
        // Needs currentPosition >= 1. It inspects the last item of the section being left, found by
        // stepping back from the new position past items of nextType.
        int last = currentPosition - 1;
        while (listBeans.get(last).getType().equals(nextType)) {
            last--;
        }
        String lastType = listBeans.get(last).getType();
        ExamBean.DataBean.ListBean bean = listBeans.get(last);
        // When that last page has sub-items, only its own sub-items are checked, not the whole
        // section. For example, with 3 sub-items and last card 9, myAnswer indexes 6, 7 and 8 are
        // checked.
        if (bean.getChild() != null && bean.getChild().size() > 0) {
            int number = getRealNumber(last);
            flag = false;
            for (int i = bean.getChild().size(); i > 0; i--) {
                if (StringUtils.isEmpty(myAnswer.get(number - i))) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                // The left button of this hint does nothing, so only the stay action is offered.
                DialogHelper.defaultDialogLandscape(activity, getTxtString(R.string.stage_hint), "", "", false, new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {

                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.cancel();
                        // Stays in the unfinished section by going back to the page still
                        // shown.
                        currentPosition = viewPager.getCurrentItem();
                    }
                });
            } else {
                // With all sub-items answered, the leave confirmation follows, and it moves to
                // currentPosition if the user confirms.
                downHintDialog(type, currentPosition, nextType);
            }
        } else {
            // Otherwise every answer entry whose card lies on a page of the leaving section's type
            // is checked, and the first empty one shows the hint.
            flag = false;
            for (int i = 0; i < myAnswer.size(); i++) {
                String answer = myAnswer.get(i);
                int index = allList.get(i).getRealIndex();
                if (TextUtils.isEmpty(answer) && listBeans.get(index).getType().equals(lastType)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                DialogHelper.defaultDialogLandscape(activity, getTxtString(R.string.stage_hint), "", "", false, new DialogHelper.OnClick() {
                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.cancel();
                        currentPosition = viewPager.getCurrentItem();
                    }

                    @Override
                    public void onClickLeft(Dialog dialog) {

                    }
                });
            } else {
                downHintDialog(type, currentPosition, nextType);
            }
        }
    }

    /**
     * 同题型内跳题
     * 上一题有未作答的小题时确认是否离开
     */
    private void shareNotAnswer(String nextType) {
        boolean flag;
        // The page checked is the one before currentPosition, or page 0 when currentPosition is 0.
        // After a next-question move that is the page just left, while from clickTopic it is the
        // page before the clicked one.
        ExamBean.DataBean.ListBean bean = listBeans.get(currentPosition == 0 ? 0 : currentPosition - 1);
        if (bean.getChild() != null && bean.getChild().size() > 0) {
            int number = getRealNumber(currentPosition == 0 ? 0 : currentPosition - 1);
            flag = false;
            // For example, a page with 2 sub-items ending at card 5 checks myAnswer indexes 3 and
            // 4.
            for (int i = bean.getChild().size(); i > 0; i--) {
                if (StringUtils.isEmpty(myAnswer.get(number - i))) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                // The left button goes on to the next question and re-highlights the section by
                // nextType. The right button resets currentPosition to the page still shown.
                DialogHelper.defaultDialogLandscape(activity, getTxtString(R.string.share_hint), "去下一题", "留在此题", true, new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.cancel();
                        setQuestionTitle(currentPosition);
                        for (QuestionTypeBean b : questionTypes) {
                            if (b.getName().contains(nextType)) {
                                b.setSel(true);
                            } else {
                                b.setSel(false);
                            }
                        }
                        questionTypeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.cancel();
                        currentPosition = viewPager.getCurrentItem();
                    }
                });
            } else {
                // With no unanswered sub-items, the move goes straight on.
                setQuestionTitle(currentPosition);
            }
        } else {
            // A page without sub-items is not checked, so the move goes straight on.
            setQuestionTitle(currentPosition);
        }
    }

    private void timeEndDialog() {
        // Only the right button acts, and it submits the paper. The left button has no action.
        DialogHelper.defaultDialogLandscape(activity, getTxtString(R.string.time_end), "", "", false, new DialogHelper.OnClick() {
            @Override
            public void onClickRight(Dialog dialog) {
                dialog.cancel();
                try {
                    submitPaper();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickLeft(Dialog dialog) {

            }
        });
    }

    //存疑
    private void suspected() {
        // Flags every card on the current page, so a page with sub-items flags all of them. Only
        // this latest page is remembered for the flagged-question button, though cards flagged
        // earlier stay flagged.
        suspectedPosition = currentPosition;
        for (AnswerCardBean b : allList) {
            if (b.getRealIndex() == suspectedPosition) {
                b.setDo_status(2);
            }
        }
        setSuspectedNum();
        answerSheetAdapter.notifyDataSetChanged();
    }

    //设置存疑未做的个数
    private void setSuspectedNum() {
        notAnswerNum = 0;
        suspectedNum = 0;
        // Walks myAnswer and reads allList at the same index, so both lists must have the same
        // length. A flagged card counts as flagged whether answered or not, and other cards count
        // as unanswered when empty. For example, 10 entries with 2 flagged and 3 other empty ones
        // give 2 and 3.
        for (int i = 0; i < myAnswer.size(); i++) {
            if (allList.get(i).getDo_status() == 2) {//存疑
                suspectedNum += 1;
            } else {
                if (TextUtils.isEmpty(myAnswer.get(i))) {//未答
                    notAnswerNum += 1;
                }
            }
        }
        tv_not_answer.setText(String.valueOf(notAnswerNum));
        tv_suspected_num.setText(String.valueOf(suspectedNum));
    }

    //标题
    private void setQuestionTitle(int index) {
        // Types outside the switch keep the A1 title. setCurrentItem then fires onPageSelected
        // when the page actually changes, which updates currentPosition and may open the share
        // gate.
        String title = getTxtString(R.string.title_a1);
        switch (listBeans.get(index).getType()) {
            case "A1":
                title = getTxtString(R.string.title_a1);
                break;
            case "A3":
                title = getTxtString(R.string.title_a3);
                break;
            case "C":
                title = getTxtString(R.string.title_c);
                break;
            case "M1":
                title = getTxtString(R.string.title_m1);
                break;
            case "P":
                title = getTxtString(R.string.title_p);
                break;
            case "B1":
                title = getTxtString(R.string.title_b1);
                break;
            case "X":
                title = getTxtString(R.string.title_x);
                break;
        }
        tv_question_type_title.setText(title);
        viewPager.setCurrentItem(index);
    }

    //跳转到未做过的题
    private void jumpNotAnswer() {
        // Scans the cards in number order and moves to the page of the first empty entry in the
        // current section, or does nothing if there is none. It moves the pager directly, without
        // the section checks that switchTopic and clickTopic apply.
        String currentType = listBeans.get(currentPosition).getType();
        for (int i = 0; i < myAnswer.size(); i++) {
            String answer = myAnswer.get(i);
            int index = allList.get(i).getRealIndex();
            if (TextUtils.isEmpty(answer) && listBeans.get(index).getType().equals(currentType)) {
                viewPager.setCurrentItem(index);
                return;
            }
        }
    }

    private void finishTest() {
        // The counts are those from the last setSuspectedNum call, and the right button submits.
        String format = String.format(getTxtString(R.string.finish_test), suspectedNum, notAnswerNum);
        DialogHelper.defaultDialogLandscape(activity, format, "", "", true, new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.cancel();
                try {
                    submitPaper();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //提交数据
    public void submitPaper() throws JSONException {
        // A JSONException from put propagates to the callers, all of which catch and print it. The
        // batch number comes from the bean field loaded by getList.
        HashMap<String, String> map = new HashMap<>();
        map.put("batch_num", bean.getData().getBatch_num());
        map.put("is_android", "1");
        // Answers are serialized only when myAnswer has no more entries than allList. Otherwise
        // the request goes out without a questions field.
        if (myAnswer.size() <= allList.size()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < listBeans.size(); i++) {
                int number = getRealNumber(i);
                JSONObject object;
                ExamBean.DataBean.ListBean bean = listBeans.get(i);
                // Pages with sub-items send one object per sub-item, carrying its child id, and
                // the answer index counts back from the page's last card. For example, 3 sub-items
                // ending at card 9 read indexes 6, 7 and 8.
                if (bean.getType().equals("A3") || bean.getType().equals("A4") || bean.getType().equals("C") || bean.getType().equals("M1") || bean.getType().equals("B1") || bean.getType().equals("P")) {
                    List<ExamBean.DataBean.ListBean.ChildBean> child = bean.getChild();
                    for (int j = 0; j < child.size(); j++) {
                        String answer = myAnswer.get(number - (child.size() - 1 - j) - 1);
                        ExamBean.DataBean.ListBean.ChildBean childBean = child.get(j);
                        object = new JSONObject();
                        object.put("id", bean.getQuestion_id());
                        object.put("child_id", childBean.getChild_question_id());
                        object.put("answer", answer);
                        array.put(object);
                    }
                } else {
                    // Single-answer pages send child_id 0 with the entry at the page's card number
                    // minus one.
                    String answer = myAnswer.get(number - 1);
                    object = new JSONObject();
                    object.put("id", bean.getQuestion_id());
                    object.put("child_id", 0);
                    object.put("answer", answer);
                    array.put(object);
                }
            }
            // An empty array is sent as an empty string.
            if (array.length() > 0) {
                map.put("questions", array.toString());
            } else {
                map.put("questions", "");
            }
        }
        okHttpHelper.requestPost("https://api.mock-exam.example/pc_mock/paper/submit", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("交卷中", false);
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }

            @Override
            public void response(String response) {
                hideLoadingNoDelay();
                BaseBean baseBean = MGson.newGson().fromJson(response, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    // On success the countdown stops before the result screen opens with the pages
                    // and answers as JSON, the elapsed time, the title and the batch number. Event
                    // 68 is then posted and this screen closes. Here bean refers to the field,
                    // because the loop variable of that name is out of scope.
                    disDown();
                    SimulationResultActivity.activityTo(activity, new Gson().toJson(listBeans), new Gson().toJson(myAnswer), StringUtils.timeConversion(when), mUserInfo.getCurrent_exam_name() + SimulationTestDetailsActivity.this.unit_name, bean.getData().getBatch_num());
                    EventBus.getDefault().post(new EventBusBean(68));
                    close();
                } else {
                    com.beldevel.eduWp.common.util.T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }
            }
        });
    }

    public void share() {
        // Needs sysDateBean. The only caller, onPageSelected, checks that it is non-null first.
        String imageUrl = sysDateBean.getImg();
        if (!isDestroy()) {
            // The share is sent only once the bitmap is ready. This target overrides only the
            // ready callback, so a failed load sends nothing.
            Glide.with(activity).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Sets the static flag on WXEntryActivity before the request is sent.
                    WXEntryActivity.mini_app_share_simulator_test = 1;
                    //初始化一个WXMiniProgramObject对象
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = "https://h5.mock-exam.example/#/app-h5";
                    //正式环境分享正式版，否则分享体验版
                    if ("produce".equals(mUserInfo.getIpStatus())) {
                        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                    } else {
                        miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
                    }
                    //跳转的小程序原始ID
                    miniProgram.userName = sysDateBean.getAppid();
                    //跳转的path(例如：pages/index)
                    miniProgram.path = sysDateBean.getPath();
                    WXMediaMessage mediaMessage = new WXMediaMessage(miniProgram);
                    mediaMessage.title = sysDateBean.getTitle();
                    // The image is scaled to 500 by 400 pixels before it is converted into the
                    // thumbnail bytes.
                    Bitmap bmp = Bitmap.createScaledBitmap(resource, 500, 400, true);
                    mediaMessage.thumbData = FileUtil.bmpToByteArray(bmp);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = mediaMessage;
                    // WXSceneSession sends the card to a chat conversation.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });
        }
    }

    /**
     * Remaining AI analysis uses. Because it is static, the value belongs to the class. getAiCount
     * and addCount set it, and only when the response code is 0.
     */
    public static int usable_count;//ai剩余可用次数

    private void getAiCount() {//获取用户分享情况，是否能用ai解析
        final HashMap<String, String> map = new HashMap<>();
        // Posts an empty form. Code 0 stores usable_count and share_count, and any other code
        // leaves both unchanged. Malformed JSON or a missing key only prints the exception.
        okHttpHelper.requestPost("https://api.mock-exam.example/ai/get_analysis_count", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 0) {
                        JSONObject data = object.getJSONObject("data");
                        usable_count = data.getInt("usable_count");
                        share_count = data.getInt("share_count");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Config for the AI share card, loaded by getAiSysConfig. shareAiCount does nothing while it
     * is null.
     */
    private SysConfigBean.DataBean aiDateBean;

    private void getAiSysConfig() {
        HashMap<String, String> par = new HashMap<>();
        // Requests the config entry whose code is ai_share_lock.
        par.put("code", "ai_share_lock");
        okHttpHelper.requestGet("https://api.mock-exam.example/v2/home/sys_config", par, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String response) {
                SysConfigBean sysBean = MGson.newGson().fromJson(response, SysConfigBean.class);
                // Zero code with null data keeps any earlier aiDateBean. A non-zero code shows the
                // server message.
                if (sysBean.getCode() == 0) {
                    if (sysBean.getData() == null) return;
                    aiDateBean = sysBean.getData();
                } else {
                    com.beldevel.eduWp.common.util.T.showShort(activity, CodeUtil.getErrorMsg(sysBean.getCode(), sysBean.getMsg()));
                }
            }
        });
    }

    private void shareAiCount() {//分享获取ai使用次数
        // A missing config or an empty image stops the share here. The same image string is passed
        // both as the logo and as the last argument to WXShareUtil.
        String logo = aiDateBean != null ? aiDateBean.getImage() : "";
        if (StringUtils.isEmpty(logo)) return;
        if (!isDestroy()) {
            // Sets the static flag on WXEntryActivity before the share is shown.
            WXEntryActivity.mini_app_share_ai_count = 1;
            WXShareUtil wxShareUtil = new WXShareUtil(activity, logo, aiDateBean.getTitle(), aiDateBean.getDes(), logo);
            wxShareUtil.initWx();
            wxShareUtil.showWx(0);
        }
    }

    private void addCount() { // 增加AI解析使用次数
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty form. Code 0 refreshes usable_count, and any other code shows msg. A
        // response without msg throws JSONException before the code is checked, and that exception
        // is only printed.
        okHttpHelper.requestPost("https://api.mock-exam.example/ai/add_analysis_count", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 0) {
                        JSONObject data = object.getJSONObject("data");
                        usable_count = data.getInt("usable_count");
                    } else {
                        com.beldevel.eduWp.common.util.T.showShort(activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
