/*
 * Runs a timed practice paper: it loads the paper's questions from the server, shows one fragment
 * per question in a ViewPager, counts down the paper's duration and posts the collected answers on
 * submit. getList fills lists and starts the timer. setViewPager then builds the pages and sizes
 * the shared static myAnswer list from the total that setCategory writes. Fragments report the
 * current index through EventBus tag 6, which updates the counter and progress bar. Submission
 * comes through the confirm, answer-card or time-out dialog into submitPaper, which on success
 * opens the result screen and closes this one.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.test.practise.result.PractiseResultActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.BaseBean;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.common.adapter.CommonPageAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the pager's page listener, but its three page callbacks do nothing; the counter
 * and progress bar change only through onMessageEvent.
 */
public class PractiseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.btn_back)
    ImageButton btn_back;

    @BindView(R.id.txt_practise_time)
    TextView txt_practise_time;

    @BindView(R.id.txt_practise_title)
    TextView txt_practise_title;

    @BindView(R.id.txt_current)
    TextView txt_current;

    @BindView(R.id.txt_total)
    TextView txt_total;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private CommonPageAdapter myFragmentPagerAdapter;
    private List<ExamBean.DataBean.ListBean> lists;

    /**
     * Static, so the value set from the paper duration in getList carries over to later instances;
     * it is the starting value for current_time and the base of the elapsed time computed in
     * submitPaper.
     */
    private static long total_time = 90 * 100000;
    /**
     * Public and static so other classes can reach it; setViewPager refills it with one empty
     * string per question, the answer-card dialog receives it, and submitPaper sends only its
     * non-empty entries.
     */
    public static List<String> myAnswer;
    private CountDownTimer mCountDownTimer;
    /**
     * Remaining milliseconds, updated on every tick; chronometer starts from this value, so
     * resuming after pause continues where the countdown stopped instead of restarting the full
     * duration.
     */
    private long current_time = total_time;
    /**
     * Taken from the loaded paper and sent with the submission; stays 0 if the response has no
     * paper with a positive id.
     */
    private int exam_id;

    /**
     * Answer-card entries rebuilt by setCategory: type "X" questions go to xList and every other
     * type to singleList.
     */
    private List<AnswerCardBean> singleList = new ArrayList<>();
    private List<AnswerCardBean> a3List = new ArrayList<>();
    private List<AnswerCardBean> b1List = new ArrayList<>();
    private List<AnswerCardBean> xList = new ArrayList<>();

    /**
     * type 1 makes setTitle use the true-topic practise title and any other value the exam test
     * title; id is the paper id that getList requests and that is passed on to the result screen.
     */
    public static void activityTo(Activity activity, int type, String title, int id){
        Intent intent = new Intent(activity, PractiseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_practise_test;
    }

    @Override
    protected String setTitle() {
        if(getIntent().getIntExtra("type",1) == 1) {
            return getTxtString(R.string.exam_true_topic_practise);
        }
        return getTxtString(R.string.exam_test);
    }

    @Override
    protected boolean isShowBackBtn() {
        // The base back button is hidden; setData shows this layout's own btn_back, which goes
        // through the leave-confirmation dialog.
        return false;
    }

    @Override
    protected void initData() {
        // Needed so onMessageEvent receives the index events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        lists = new ArrayList<>();
    }

    // Tag 6 carries the current question index, either "n" or "a~n"
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        // Example: with 10 questions, "3~5" uses the part after the tilde, 5*100/10 = 50, and "3"
        // gives 30; integer division truncates, and lists must already be loaded and non-empty.
        if(bean.getTag() == 6){
            String index = bean.getObject().toString();
            txt_current.setText(index);
            if(index.contains("~")){
                progressBar.setProgress(Integer.parseInt(index.split("~")[1])* 100 /lists.size());
            }else{
                progressBar.setProgress(Integer.parseInt(index)* 100 /lists.size());
            }
        }
    }

    @Override
    protected void setData() {
        btn_back.setVisibility(View.VISIBLE);
        // The adapter must exist before getList, because the response handler calls setViewPager,
        // which adds pages to it.
        txt_practise_title.setText(getIntent().getStringExtra("title"));

        initFragmentPager();
        getList();
    }

    public void chronometer(){
        // Counts down from current_time rather than total_time, so the same method serves both the
        // first start and resuming after pause; it ticks once per second, shows the remaining
        // whole seconds, and on finish opens the time-over dialog.
        mCountDownTimer = new CountDownTimer(current_time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txt_practise_time.setText(StringUtils.gennerTimeMinute((int)(millisUntilFinished/1000)));
                current_time = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                submitTimeOver();
            }
        }.start();
    }

    public void initFragmentPager(){
        myFragmentPagerAdapter = new CommonPageAdapter(getSupportFragmentManager());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setViewPager(List<ExamBean.DataBean.ListBean> infos){
        // Returns to the first page and drops any earlier pages before the new set is added.
        viewPager.setCurrentItem(0);
        myFragmentPagerAdapter.delPage();

        for (int i = 0; i < infos.size(); i++) {
            ExamBean.DataBean.ListBean info = infos.get(i);
            // Type "X" questions get PractiseXFragment and all others PractiseFragment; each
            // fragment is given its index i in the list.
            if(info.getType().equals("X")) {
                myFragmentPagerAdapter.addFragment(PractiseXFragment.getInstance(i, info), "");
            }else {
                myFragmentPagerAdapter.addFragment(PractiseFragment.getInstance(i, info), "");
            }
        }
        viewPager.setAdapter(myFragmentPagerAdapter);
        // A limit equal to the question count keeps every page's fragment alive instead of letting
        // the pager destroy distant ones.
        viewPager.setOffscreenPageLimit(infos.size());
        viewPager.setOnPageChangeListener(this);

        // Must run before the loop below, which reads back the total that setCategory writes; for
        // 20 questions txt_total becomes "20" and myAnswer gets 20 empty strings.
        setCategory();

        myAnswer = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(txt_total.getText().toString()); i++) {
            myAnswer.add("");
        }
    }

    /**
     * 1-based number of the page shown when setCategory last ran; passed to the answer-card
     * dialog.
     */
    String current_sel = "";
    public void setCategory(){
        singleList.clear();
        a3List.clear();
        b1List.clear();
        xList.clear();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                ExamBean.DataBean.ListBean testBean = lists.get(i);
                // Each card carries a 1-based number, the real index and the correct answers; the
                // question at index 4 gets number "5".
                if (testBean.getType().equals("X")) {
                    AnswerCardBean answerCardBean = new AnswerCardBean();
                    answerCardBean.setNumber(String.valueOf(i + 1));
                    answerCardBean.setRealIndex(i);
                    answerCardBean.setRightAnswer(testBean.getAnswers());
                    xList.add(answerCardBean);
                    if(i == viewPager.getCurrentItem()){
                        current_sel = String.valueOf(i + 1);
                    }
                } else {
                    AnswerCardBean answerCardBean = new AnswerCardBean();
                    answerCardBean.setNumber(String.valueOf(i + 1));
                    answerCardBean.setRealIndex(i);
                    answerCardBean.setRightAnswer(testBean.getAnswers());
                    singleList.add(answerCardBean);
                    if(i == viewPager.getCurrentItem()){
                        current_sel = String.valueOf(i + 1);
                    }
                }
            }
        }

        // Each question lands in exactly one list, so the total equals lists.size(), or 0 when
        // nothing is loaded.
        txt_total.setText(String.valueOf(singleList.size() + a3List.size() + b1List.size() + xList.size()));
    }

    @OnClick(R.id.layout_number)
    void submitNumber(){
        setCategory();

        List<AnswerCardBean> allList = new ArrayList<>(singleList);
        allList.addAll(a3List); allList.addAll(b1List); allList.addAll(xList);
        DialogHelper.practiseTestDialog(activity, viewPager, allList, txt_current.getText().toString(),
                txt_total.getText().toString(), current_sel, myAnswer, new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
                // Left button restarts the practice: this screen closes and a new one opens with
                // the same type, title and paper id.
                close();
                activityTo(activity, getIntent().getIntExtra("type",1), getIntent().getStringExtra("title"),
                        getIntent().getIntExtra("id",0));
            }

            @Override
            public void onClickRight(Dialog dialog) {
                submitDialog(dialog);
            }
        });
    }

    /**
     * parentDialog may be null when there is no outer dialog; confirming dismisses both dialogs
     * and submits, and a JSONException is only logged.
     */
    public void submitDialog(final Dialog parentDialog){
        DialogHelper.defaultDialog(activity,
                getTxtString(R.string.is_sure_submit), new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        if(parentDialog != null) {
                            parentDialog.dismiss();
                        }
                        dialog.dismiss();
                        try {
                            submitPaper(exam_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Single-button dialog shown when the countdown ends; clicking it clears the timer reference
     * and submits whatever has been answered.
     */
    public void submitTimeOver(){
        DialogHelper.defaultDialogSingle(activity, getTxtString(R.string.time_over_to_submit),
                new DialogHelper.SingleClick() {
            @Override
            public void click(Dialog dialog) {
                dialog.dismiss();
                mCountDownTimer.cancel();
                mCountDownTimer = null;
                try {
                    submitPaper(exam_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    void back(){
        closeDialog();
    }

    /**
     * Left button leaves without submitting; right button stays. The countdown keeps running while
     * this dialog is open.
     */
    public void closeDialog(){
        DialogHelper.defaultDialog(activity,
                getTxtString(R.string.is_stop_practise),
                getTxtString(R.string.have_to_go),
                getTxtString(R.string.click_wrong),
                new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                        close();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                    }
                });    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished directly and the
        // user must confirm in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            closeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_pause)
    void pause(){
        // Recorded so that resume restarts the timer only if one was running, not before the paper
        // has loaded or after submission cleared it.
        final boolean wasRunning = mCountDownTimer != null;
        if (wasRunning) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        DialogHelper.examPauseDialog(activity, new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                // Left button leaves the practice and discards the answers.
                dialog.dismiss();
                close();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                if (wasRunning) {
                    chronometer();
                }
            }
        });
    }

    public void getList(){
        // Asks for the first page of up to 150 questions of the paper whose id came in the intent,
        // defaulting to 0.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("paper_id", String.valueOf(getIntent().getIntExtra("id",0)));
        map.put("size", "150");
        map.put("client", "android");
        okHttpHelper.requestPost("https://api.exam-service.example/v1/paper/exam", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("数据加载中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String response) {
                hideLoading();
                ExamBean baseBean = MGson.newGson().fromJson(response, ExamBean.class);
                // Code 0 means success; any other code shows the server's error message.
                if(baseBean.getCode() == 0){
                    if(baseBean.getData() != null){
                        if(baseBean.getData().getPaper() != null && baseBean.getData().getPaper().getId() > 0){
                            exam_id = baseBean.getData().getPaper().getExam_id();
                            // Duration is multiplied by 1000 as seconds to milliseconds: 5400
                            // becomes 5,400,000 ms, and the timer starts from it.
                            total_time = baseBean.getData().getPaper().getDuration() * 1000L;
                            current_time = total_time;
                            chronometer();
                        }

                        lists = baseBean.getData().getLists();

                        if(lists != null && lists.size() > 0){
                            setViewPager(lists);
                            // Progress for the first question: with 4 questions, 1*100/4 = 25.
                            progressBar.setProgress(1 * 100 / lists.size());
                        }
                    }
                }else{
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }
            }
        });
    }

    /**
     * Builds a JSON array of {id, answer} pairs in question order, skipping unanswered questions;
     * if none are answered, "questions" is sent as an empty string, and if myAnswer is longer than
     * lists the key is left out.
     */
    public void submitPaper(int exam_id) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        map.put("exam_id", String.valueOf(exam_id));

        if(myAnswer.size() <= lists.size()) {
            JSONArray element = new JSONArray();
            for (int i = 0; i < lists.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                if(myAnswer.get(i) != null && !"".equals(myAnswer.get(i))) {
                    jsonObject.put("id", lists.get(i).getId());
                    jsonObject.put("answer", myAnswer.get(i));
                    element.put(jsonObject);
                }
            }

            if (element.length() > 0) {
                map.put("questions", element.toString());
            } else {
                map.put("questions", "");
            }
        }

        okHttpHelper.requestPost("https://api.exam-service.example/v1/paper/submit", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("交卷中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String response) {
                hideLoadingNoDelay();
                BaseBean baseBean = MGson.newGson().fromJson(response, BaseBean.class);
                if(baseBean.getCode() == 0){
                    // Stopping the timer here keeps it from ticking or opening the time-over
                    // dialog after the result screen has opened.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }
                    // Elapsed time adds one second before truncating: total 600000 and remaining
                    // 420500 give (179500+1000)/1000 = 180 seconds.
                    String chronometertime = StringUtils.gennerTimeMinute((int)((total_time - current_time + 1000L)/1000L));
                    // The result screen gets the questions and answers as JSON strings along with
                    // the elapsed time, type, title and paper id.
                    PractiseResultActivity.activityTo(activity, new Gson().toJson(lists),
                            new Gson().toJson(myAnswer), chronometertime,
                            getIntent().getIntExtra("type",1), getIntent().getStringExtra("title"),
                            getIntent().getIntExtra("id",0), 1, null);
                    close();
                }else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }
            }
        });
    }
}
