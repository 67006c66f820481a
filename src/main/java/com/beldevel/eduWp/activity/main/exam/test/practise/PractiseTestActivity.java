/*
 * Runs a timed practice paper: it loads the paper's questions and any saved answers from the
 * server, shows one question or question group per ViewPager page, counts down the paper's
 * duration, and submits the answers before opening the result screen. Questions are numbered
 * across sub-questions: getRealNumber maps a page to the last question number it covers, and
 * setCategory, b1, onPageSelected and submitPaper all rely on that numbering and on myAnswer
 * holding one entry per answerable question in page order. For type 1 papers, sysDateBean,
 * is_share and is_bug_big decide whether landing on any page past the first scale pages stops the
 * timer and offers sharing or submitting. Side requests fill config, share state and AI counts
 * asynchronously, and EventBus messages update the counter, jump pages and drive the share and
 * AI-count flows.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
import com.beldevel.eduWp.activity.main.exam.test.practise.result.PractiseResultActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.ShareStatusBean;
import com.beldevel.eduWp.bean.SysConfigBean;
import com.beldevel.eduWp.common.adapter.PractiseAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.FileUtil;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.share.WXShareUtil;
import com.beldevel.eduWp.wxapi.WXEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PractiseTestActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Default paper length in milliseconds (9,000,000 ms is 150 minutes). It is static, so a
     * paper's duration set by getList carries over to the next instance until that instance's
     * getList replaces it.
     */
    private static long total_time = 9000000L;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private int type;
    /**
     * Set from the is_bug_big field of the big-course reply; when it is 1 the share prompt in
     * onPageSelected is skipped and 1 is passed to the result screen in place of is_share.
     */
    private int is_bug_big;
    /**
     * Milliseconds left on the countdown, updated on every tick so that a paused timer can be
     * rebuilt by chronometer from where it stopped.
     */
    private long current_time = total_time;
    private SysConfigBean.DataBean sysDateBean;
    /**
     * Starts at 1, so the share prompt stays off until getShareStatus reports 0; updateShareStatus
     * sets it back to 1 after a share.
     */
    private int is_share = 1;
    private CountDownTimer mCountDownTimer;
    private SysConfigBean.DataBean aiDateBean;

    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;

    @BindView(R.id.btn_back)
    ImageButton btn_back;

    @BindView(R.id.btn_collect)
    TextView btn_collect;

    /**
     * Starts this screen with the paper type, title and paper id that setTitle and setData read
     * back from the intent; reDo calls it again to reopen the same paper.
     */
    public static void activityTo(Activity activity,int type,String title,int id) {
        Intent intent = new Intent(activity,PractiseTestActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        intent.putExtra("id",id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        // type is assigned here and nowhere else from the intent, and setData and onPageSelected
        // both branch on it; any value but 1 is treated as the test variant.
        type = getIntent().getIntExtra("type",1);
        if (type == 1) {
            return getTxtString(R.string.exam_true_topic_practise);
        } else {
            return getTxtString(R.string.exam_test);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_practise_test;
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }

    @Override
    protected void initData() {
        // Registration here pairs with the unregister in onDestroy; without it onMessageEvent
        // would receive no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        lists = new ArrayList<>();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean mEvent) {
        // Each event tag selects one action: 6 carries the counter text ("N" or "A-B"), 69 a page
        // index to jump to, 65 triggers updateShareStatus, 82 opens the AI share dialog and 83
        // calls addCount. Other tags are ignored.
        switch (mEvent.getTag()){
            case 6:
                String content = mEvent.getObject().toString();
                txt_current.setText(content);
                if (content.contains("-")) {
                    // For a range the upper number is used, so "2-4" with 5 answer-card entries
                    // gives 4 * 100 / 5 = 80 percent.
                    progressBar.setProgress(Integer.parseInt(content.split("-")[1]) * 100 / allList.size());
                } else {
                    progressBar.setProgress(Integer.parseInt(content) * 100 / allList.size());
                }
                break;
            case 69:
                String position = mEvent.getObject().toString();
                viewPager.setCurrentItem(Integer.parseInt(position));
                break;
            case 65:
                updateShareStatus();
                break;
            case 82:
                // The dialog gets share_count from getAiCount; its confirm action dismisses the
                // dialog and starts shareAiCount.
                DialogHelper.shareAiDialog(activity, share_count, (shareDialog) -> {
                    shareDialog.dismiss();
                    shareAiCount();
                });
                break;
            case 83:
                addCount();
                break;
        }
    }

    @OnClick(R.id.btn_collect)
    void collect() {
        String action = "do";
        // Toggles the favourite of the page's question: an id already in collectStatusList sends
        // "cancel", any other sends "do". In this class the list only changes through this
        // method's replies.
        if (StringUtils.isHaveFromList(collectStatusList,lists.get(viewPager.getCurrentItem()).getId())) {
            action = "cancel";
        } else {
            action = "do";
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("action",action);
        params.put("question_id", lists.get(viewPager.getCurrentItem()).getId());
        String finalAction = action;
        okHttpHelper.requestPost("https://api.quiz-service.example/v2/mine/question/fav", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String content) {
                // finalAction is a copy of action taken before the callback, because a lambda or
                // inner class can only capture an effectively final local.
                if (finalAction.equals("do")) {
                    collectStatusList.add(lists.get(viewPager.getCurrentItem()).getId());
                    T.showShort(activity,"收藏成功");
                    StringUtils.setTextViewDraw(activity,btn_collect,R.mipmap.ic_course_detail_collect_p,1);
                    btn_collect.setText("已收藏");
                } else {
                    collectStatusList.remove(lists.get(viewPager.getCurrentItem()).getId());
                    T.showShort(activity,"取消成功");
                    StringUtils.setTextViewDraw(activity,btn_collect,R.mipmap.ic_course_detail_collect,1);
                    btn_collect.setText("收藏");
                }
            }
        });
    }

    @BindView(R.id.rg_answer_mode)
    RadioGroup rg_answer_mode;


    @Override
    protected void setData() {
        // Answering starts in exam mode; the radio group shown for type 1 can switch this shared
        // flag later.
        PractiseChapterActivity.isExamMode = true;
        paper_id = String.valueOf(getIntent().getIntExtra("id",0));
        title = getIntent().getStringExtra("title");
        btn_back.setVisibility(View.VISIBLE);
        txt_practise_title.setText(title);
        initWx();
        // Only type 1 papers load the history_lock config and share status used by the share
        // prompt and show the exam and analysis mode toggle.
        if (type == 1) {
            getSysConfig();
            getShareStatus();
            rg_answer_mode.setVisibility(View.VISIBLE);
            rg_answer_mode.check(R.id.rb_exam_mode);
            rg_answer_mode.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        // These requests are not chained, so their replies may arrive in any order; getList reads
        // sysDateBean when its reply arrives, and scale stays 0 if the config has not been
        // received by then.
        getBigCourse();
        getAiCount();
        getAiSysConfig();
        getList();
    }


    private IWXAPI api;

    // IWXAPI 是第三方app和微信通信的openApi接口
    public void initWx() {
        // Creates the API client that share() uses to send the mini program message, registering
        // the app id with it.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 答题倒计时
     */
    public void chronometer() {
        // Builds a new one-second countdown from current_time rather than total_time, so calling
        // it after pause continues from the last tick.
        mCountDownTimer = new CountDownTimer(current_time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                txt_practise_time.setText(StringUtils.gennerTimeMinute((int) (millisUntilFinished / 1000)));
                // Keeping the remaining time lets pause, the share prompt and submitPaper work
                // from the latest tick value.
                current_time = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // When the time runs out the user can only confirm, and confirming submits the
                // paper.
                submitTimeOver();
            }
        };
        mCountDownTimer.start();
    }

    //设置viewpager
    public void setViewPager(List<ExamBean.DataBean.ListBean> list){
        // The adapter receives the whole question list; setCategory runs afterwards because it
        // reads the pager's current item.
        myFragmentPagerAdapter = new PractiseAdapter(getSupportFragmentManager(),list,"practiseTest");
        viewPager.setAdapter(myFragmentPagerAdapter);
        viewPager.setSaveEnabled(false);
        // Keeps one page on each side of the visible one alive, so at most three pages hold
        // fragments at once.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(this);
        setCategory();
    }

    /**
     * 计算子题真实位置（包含主题的总个数）
     */
    public int getRealNumber(int position) {
        // Returns the 1-based number of the last question on the given page, counting each child
        // as one question and a childless item as one. Example: items with 0, 3 and 0 children
        // give 1, 4 and 5 for positions 0, 1 and 2.
        int count = 0;
        for (int i = 0; i < lists.size(); i++) {//item
            ExamBean.DataBean.ListBean listBean = lists.get(i);
            // The loop still visits every item but only those up to the position are counted.
            if (i <= position) {
                if (listBean.getChild() != null && listBean.getChild().size() > 0) {
                    count = count + listBean.getChild().size();
                } else {
                    count ++;
                }
            }
        }
        return count;
    }

    /**
     * 答题卡分类别
     */
    public void setCategory(){
        // Rebuilds the answer card list from scratch: one entry per child for group types (through
        // b1) and one per single-answer type; items of any other type add nothing. It also records
        // current_sel for the visible page and shows the total.
        allList.clear();
        //刷新数据
        if (lists != null && lists.size() > 0) {//所有题目
            for (int i = 0; i < lists.size(); i++) {//item
                //真实问题位置
                int realNumber = getRealNumber(i);
                ExamBean.DataBean.ListBean listBean = lists.get(i);
                // These types hold their sub-questions in getChild(), and b1 iterates over that
                // list.
                if (listBean.getType().equals("A3")
                        || listBean.getType().equals("A4")
                        || listBean.getType().equals("C")
                        || listBean.getType().equals("M1")
                        || listBean.getType().equals("P")
                        || listBean.getType().equals("B1")) {
                    b1(listBean,i);
                } else if (listBean.getType().equals("X")
                        || listBean.getType().equals("A1")
                        || listBean.getType().equals("A2")
                        || listBean.getType().equals("Z1")
                        || listBean.getType().equals("Z2")) {
                    //更新答题卡
                    AnswerCardBean answerCardBean = new AnswerCardBean();
                    answerCardBean.setNumber(String.valueOf(realNumber));
                    answerCardBean.setRealIndex(i);
                    answerCardBean.setRightAnswer(listBean.getAnswers());
                    allList.add(answerCardBean);
                }

                // current_sel keeps the last question number of the visible page, which the
                // answer-card dialog receives.
                if (i == viewPager.getCurrentItem()){
                    current_sel = String.valueOf(realNumber);
                }
            }
        }
        // The total is the number of answer-card entries, so the progress math in onPageSelected
        // and onMessageEvent divides by this count.
        txt_total.setText(String.valueOf(allList.size()));
    }

    String current_sel = "";


    private List<String> collectStatusList = new ArrayList<>();

    /**
     * Flips the shared exam/analysis flag on PractiseChapterActivity, then posts tag 81 so
     * subscribers can react to the change.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId) -> {
        switch (checkedId) {
            case R.id.rb_analysis_mode:
                PractiseChapterActivity.isExamMode = false;
                break;
            case R.id.rb_exam_mode:
                PractiseChapterActivity.isExamMode = true;
                break;
        }
        EventBus.getDefault().post(new EventBusBean(81));
    };


    /**
     * Refreshes the answer card before the dialog is built so it reflects the latest myAnswer and
     * current page.
     */
    @OnClick({R.id.txt_chapter_summary_status, 2131296556})
    void submitNumber() {
        setCategory();
        DialogHelper.practiseTestDialog(activity, viewPager, allList, txt_current.getText().toString(),
                txt_total.getText().toString(), current_sel, myAnswer, new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
                // The dialog's left action discards progress through reDo, while the right one
                // goes through the submit confirmation.
                reDo();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                submitDialog(dialog);
            }
        });
    }

    /**
     * Asks the server to reset this paper and, on code 0, closes this screen and opens a new one
     * with the same type, title and id.
     */
    public void reDo() {
        HashMap<String,String> params = new HashMap<>();
        params.put("paper_id",paper_id);
        okHttpHelper.requestPost("https://api.quiz-service.example/v2/afterclass/redo", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("数据提交中",false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                hideLoadingNoDelay();
                BaseBean baseBean = MGson.newGson().fromJson(content,BaseBean.class);
                // paper_id came from the int extra via String.valueOf, so parsing it back gives
                // the original id.
                if (baseBean.getCode() == 0) {
                    close();
                    activityTo(activity,type,title,Integer.parseInt(paper_id));
                } else {
                    T.showShort(activity,CodeUtil.getErrorMsg(baseBean.getCode(),baseBean.getMsg()));
                }
            }
        });
    }

    /**
     * Asks for confirmation and submits; mDialog is the calling dialog (answer card or exit
     * dialog), which is closed along with the confirmation, and may be null.
     */
    public void submitDialog(Dialog mDialog) {
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_sure_submit), new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                if (mDialog != null) {
                    mDialog.dismiss();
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
     * Offers a single confirm button; the timer is cancelled and the paper submitted only when it
     * is tapped.
     */
    public void submitTimeOver(){
        DialogHelper.defaultDialogSingle(activity, getTxtString(R.string.time_over_to_submit), (dialog) -> {
            // After the activity is destroyed the dialog is not dismissed, but the timer is still
            // cleared and submission still runs.
            if (!isDestroy())
                dialog.dismiss();
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            try {
                submitPaper(exam_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 添加子题答案
     */
    public void b1(ExamBean.DataBean.ListBean listBean, int i) {
        // Adds one answer-card entry per child, numbered backwards from the group's last number.
        // listBean must have a non-null child list, since its size is read without a check.
        int realNumber = getRealNumber(i);
        List<ExamBean.DataBean.ListBean.ChildBean> childs = listBean.getChild();
        for (int c=0; c<childs.size();c++) {

            // With realNumber 4 and three children, c = 0, 1, 2 gives the numbers 2, 3 and 4.
            String temp = String.valueOf(realNumber - (childs.size() - 1) + c);
            //更新答题卡
            AnswerCardBean answerCardBean = new AnswerCardBean();
            answerCardBean.setNumber(temp);
            answerCardBean.setRealIndex(i);
            answerCardBean.setRightAnswer(childs.get(c).getAnswers());
            allList.add(answerCardBean);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Updates the counter, progress bar and favourite button for the new page, then for type 1
        // papers may stop the timer and show the share prompt.
        int realNumber = getRealNumber(position);
        String temp = String.valueOf(realNumber);
        ExamBean.DataBean.ListBean listBean = lists.get(position);
        // Only groups with more than one child show a range; a single-child group shows its one
        // number.
        if (listBean.getChild() != null && listBean.getChild().size() > 1) {
            temp = (realNumber - listBean.getChild().size() + 1) + "-" + realNumber;
        }
        txt_current.setText(temp);
        if (temp.contains("-")) {
            // Example: realNumber 4 for a three-child group gives "2-4", and with 10 answer-card
            // entries the progress is 4 * 100 / 10 = 40.
            progressBar.setProgress(Integer.parseInt(temp.split("-")[1]) * 100 / allList.size());
        } else {
            progressBar.setProgress(Integer.parseInt(temp) * 100 / allList.size());
        }
        // The button state comes from collectStatusList, so it matches what collect last stored
        // for this question.
        if (StringUtils.isHaveFromList(collectStatusList,lists.get(viewPager.getCurrentItem()).getId())) {
            StringUtils.setTextViewDraw(activity,btn_collect,R.mipmap.ic_course_detail_collect_p,1);
            btn_collect.setText("已收藏");
        } else {
            StringUtils.setTextViewDraw(activity,btn_collect,R.mipmap.ic_course_detail_collect,1);
            btn_collect.setText("收藏");
        }
        // The prompt applies only to type 1 papers not yet shared and without the big course.
        if (type == 1 && is_share == 0 && is_bug_big == 0) {
            //判断是否分享过当前试卷
            if (position > scale - 1) {//分享比例
                // The timer stops while the prompt is open; updateShareStatus restarts it after a
                // share is recorded.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                // The message count is myAnswer.size() - scale, that is answer entries
                // (sub-questions) minus scale, which itself counts pages.
                String content = String.format(context.getString(R.string.questions_share_title),String.valueOf(myAnswer.size() - scale));
                DialogHelper.defaultDialog(activity,content,"提交答案",getTxtString(R.string.immediately_share),new DialogHelper.OnClick(){
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                        //确认提交
                        DialogHelper.defaultDialog(activity,getTxtString(R.string.is_sure_submit),"继续答题","提交答案", new DialogHelper.OnClick() {

                            @Override
                            public void onClickLeft(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onClickRight(Dialog dialog) {
                                dialog.dismiss();
                                try {
                                    submitPaper(exam_id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        // share() only sends the message; the shared state is updated when tag 65
                        // arrives and calls updateShareStatus.
                        share();
                    }
                });
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private PractiseAdapter myFragmentPagerAdapter;
    private List<AnswerCardBean> allList = new ArrayList<>();

    @OnClick(R.id.btn_back)
    void back() {
        closeDialog();
    }

    /**
     * Left button leaves without submitting; right button leads into the submit confirmation,
     * passing this dialog so it closes too.
     */
    public void closeDialog() {
        DialogHelper.defaultCancelDialog(activity, getTxtString(R.string.is_stop_practise), getTxtString(R.string.have_to_go), "保存下次继续",new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
                close();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                submitDialog(dialog);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the activity only closes through one of the
            // dialog's actions.
            case KeyEvent.KEYCODE_BACK:
                closeDialog();
                return true;
            default:
                //不处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 题目list
     */
    private List<ExamBean.DataBean.ListBean> lists;

    private String title;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.txt_practise_title)
    TextView txt_practise_title;
    @BindView(R.id.txt_practise_time)
    TextView txt_practise_time;
    @BindView(R.id.txt_current)
    TextView txt_current;
    @BindView(R.id.txt_total)
    TextView txt_total;

    /**
     * One answer string per answerable question, in the same order as getRealNumber counts them;
     * empty strings mark unanswered ones. It is static, so it outlives this instance, and getList
     * replaces it with a new list on each load.
     */
    public static List<String> myAnswer;

    /**
     * Set from the getList reply and sent by submitPaper; it stays 0 if the reply had no data.
     */
    private int exam_id;
    private String paper_id;

    @OnClick(R.id.btn_move)
    void pause() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        DialogHelper.examPauseDialog(activity, new DialogHelper.OnClick() {

            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
                close();
            }

            @Override
            public void onClickRight(Dialog dialog) {

                dialog.dismiss();
                // Resume builds a fresh timer, because the old one was cancelled and set to null
                // above.
                chronometer();
            }
        });
    }


    /**
     * Loads the questions and saved answers, sets exam_id and the duration, rebuilds myAnswer and
     * the selected options, computes scale and fills the pager.
     */
    public void getList() {
        HashMap<String,String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("paper_id",paper_id);
        // A single request of page 1 with size 999 is expected to return every question in one
        // reply.
        params.put("size","999");
        params.put("client","android");
        okHttpHelper.requestGet("https://api.quiz-service.example/v2/examprogress/lists", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("数据加载中",false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                hideLoading();
                ExamBean examBean = MGson.newGson().fromJson(content,ExamBean.class);
                if (examBean.getCode() == 0) {
                    if (examBean.getData() != null) {
                        exam_id = examBean.getData().getExam_id();

                        // The countdown only starts when the reply has a paper with a positive id;
                        // getDuration() is multiplied by 1000, so it is treated as seconds.
                        if (examBean.getData().getPaper() != null && examBean.getData().getPaper().getId() > 0) {
                            total_time = examBean.getData().getPaper().getDuration() * 1000L;
                            current_time = total_time;
                            chronometer();
                        }

                        // myAnswer is filled in the same item and child order that getRealNumber
                        // uses, so entry n - 1 belongs to question number n.
                        myAnswer = new ArrayList<>();
                        lists = examBean.getData().getLists();
                        if (lists != null && lists.size() > 0) {
                            for (ExamBean.DataBean.ListBean list : lists) {
                                String type = list.getType();
                                if ("A1".equals(type) || "A2".equals(type) || "X".equals(type) || "Z1".equals(type) || "Z2".equals(type)) {
                                    // For Z2 items the stored entry is getAnswers() rather than
                                    // the user's answer, but only when a saved answer exists;
                                    // otherwise it is empty.
                                    if (list.getType().equals("Z2")) {
                                        myAnswer.add(StringUtils.isEmpty(list.getMy_answer()) ? "" : list.getAnswers());
                                    } else {
                                        myAnswer.add(StringUtils.isEmpty(list.getMy_answer()) ? "" : list.getMy_answer());
                                    }
                                    if (!StringUtils.isEmpty(list.getMy_answer())) {
                                        // A saved answer is a comma-separated list of option keys;
                                        // every option whose key appears is marked selected so the
                                        // page shows the earlier choice.
                                        List<String> myAnswerList = new ArrayList<>(Arrays.asList(list.getMy_answer().split(",")));
                                        for (String mKey : myAnswerList) {
                                            for (ExamBean.DataBean.ListBean.OptionBean optionBean : list.getOptions()) {
                                                if (mKey.equals(optionBean.getKey())) {
                                                    optionBean.setSel(true);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Any other type is handled as a group: one entry per child.
                                    // An item of such a type without children adds no entry.
                                    List<ExamBean.DataBean.ListBean.ChildBean> childs = list.getChild();
                                    if (childs != null && childs.size() > 0) {
                                        for (ExamBean.DataBean.ListBean.ChildBean child : childs) {
                                            myAnswer.add(StringUtils.isEmpty(child.getMy_answer()) ? "" : child.getMy_answer());
                                            if (!StringUtils.isEmpty(child.getMy_answer())) {
                                                List<String> myAnswerList = new ArrayList<>(Arrays.asList(child.getMy_answer().split(",")));
                                                for (String mKey : myAnswerList) {
                                                    for (ExamBean.DataBean.ListBean.OptionBean optionBean : child.getOptions()) {
                                                        if (mKey.equals(optionBean.getKey())) {
                                                            optionBean.setSel(true);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (sysDateBean != null) {
                                // The configured scale is a percentage turned into a fraction with
                                // two decimals. Example: a scale of 30 gives 0.30, and with 10
                                // items scale = floor(0.30 * 10) = 3.
                                double m = new BigDecimal(sysDateBean.getScale()).divide(new BigDecimal(100),2 , BigDecimal.ROUND_HALF_UP).doubleValue();
                                scale = (int) Math.floor(Math.floor(m * lists.size()));
                            }
                            setViewPager(lists);
                            // The starting progress assumes the first page, e.g. 100 / 4 items =
                            // 25.
                            progressBar.setProgress(100 / lists.size());
                            layout_bottom.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    T.showShort(activity,CodeUtil.getErrorMsg(examBean.getCode(),examBean.getMsg()));
                }
            }
        });
    }

    /**
     * Loads the history_lock config into sysDateBean, which supplies the share scale, image, mini
     * program id, path and title, and is passed on to the result screen.
     */
    private void getSysConfig() {
        HashMap<String,String> params = new HashMap<>();
        params.put("code","history_lock");
        okHttpHelper.requestGet("https://api.quiz-service.example/v2/home/sys_config", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() { }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                SysConfigBean sysConfigBean = MGson.newGson().fromJson(content,SysConfigBean.class);
                if (sysConfigBean.getCode() == 0) {
                    if (sysConfigBean.getData() != null) {
                        sysDateBean = sysConfigBean.getData();
                    }
                } else {
                    T.showShort(activity,CodeUtil.getErrorMsg(sysConfigBean.getCode(),sysConfigBean.getMsg()));
                }
            }
        });
    }

    /**
     * 请求倒计时的分享状态
     */
    private void getShareStatus() {
        // Reads whether this paper has already been shared; on code 0 with data, is_share takes
        // the server value and gates the prompt in onPageSelected.
        HashMap<String,String> params = new HashMap<>();
        params.put("paper_id",paper_id);
        params.put("type","0");
        okHttpHelper.requestPost("https://api.quiz-service.example/v2/home/paper_share_status", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                ShareStatusBean shareBean = MGson.newGson().fromJson(content,ShareStatusBean.class);
                if (shareBean.getCode() == 0) {
                    if (shareBean.getData() != null) {
                        is_share = shareBean.getData().getIs_share();
                    }
                } else {
                    T.showShort(activity,CodeUtil.getErrorMsg(shareBean.getCode(),shareBean.getMsg()));
                }
            }
        });
    }

    /**
     * Number of pages the user can view before the share prompt, computed in getList from
     * sysDateBean; 0 until then.
     */
    private int scale;//用户可以随便点的题目数量

    /**
     * 试卷提交
     */
    public void submitPaper(int exam_id) throws JSONException {
        // Sends the non-empty answers as a JSON array of {id, child_id, answer}; a top-level
        // question uses child_id 0. On success it stops the timer and opens the result screen with
        // the questions, answers and time used.
        HashMap<String,String> params = new HashMap<>();
        params.put("exam_id",String.valueOf(exam_id));

        // Answers are attached only when myAnswer has no more entries than the answer card;
        // otherwise the request carries exam_id alone.
        if (myAnswer != null && myAnswer.size() <= allList.size()) {
            JSONArray questions = new JSONArray();
            for (int i = 0; i < lists.size(); i++) {//item
                int realNumber = getRealNumber(i);
                ExamBean.DataBean.ListBean listBean = lists.get(i);
                if (listBean.getType().equals("A3")
                        ||listBean.getType().equals("A4")
                        ||listBean.getType().equals("C")
                        ||listBean.getType().equals("M1")
                        ||listBean.getType().equals("B1")
                        ||listBean.getType().equals("P")){

                    List<ExamBean.DataBean.ListBean.ChildBean> childs = listBean.getChild();
                    for (int c=0; c<childs.size();c++) {//child
                        // Same numbering as b1: for realNumber 4 with three children, c = 0, 1, 2
                        // read myAnswer indexes 1, 2 and 3.
                        String myAnswer = PractiseTestActivity.myAnswer.get((realNumber - (childs.size()  -1) + c) -1);
                        ExamBean.DataBean.ListBean.ChildBean childBean = childs.get(c);
                        JSONObject question = new JSONObject();
                        if (myAnswer != null && !"".equals(myAnswer)) {
                            question.put("id", listBean.getId());
                            question.put("child_id", childBean.getId());
                            question.put("answer", myAnswer);
                            questions.put(question);
                        }
                    }
                } else {
                    JSONObject question = new JSONObject();
                    String myAnswer = PractiseTestActivity.myAnswer.get(realNumber - 1);
                    // Z2 questions are sent even when their entry is empty; every other question
                    // is skipped when unanswered.
                    if ((myAnswer != null && !"".equals(myAnswer)) || listBean.getType().equals("Z2")) {
                        question.put("id", listBean.getId());
                        question.put("child_id", 0);
                        question.put("answer", myAnswer);
                        questions.put(question);
                    }
                }
            }
            // When nothing was answered the parameter is still sent, as an empty string.
            if (questions.length() > 0) {
                params.put("questions", questions.toString());
            } else {
                params.put("questions","");
            }
        }

        okHttpHelper.requestPost("https://api.quiz-service.example/v2/paper/class_submit", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("交卷中",false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                hideLoadingNoDelay();
                BaseBean baseBean = MGson.newGson().fromJson(content,BaseBean.class);
                if (baseBean.getCode() == 0) {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }

                    // Time used is the duration minus the time left plus one second. Example:
                    // 600,000 ms total and 545,000 ms left give 56,000 ms, shown as 56 seconds.
                    long time = (total_time - current_time + 1000);
                    String my_time = StringUtils.gennerTimeMinute((int)(time / 1000));
                    // The share value passed on is 1 for big-course users and otherwise the
                    // current is_share.
                    PractiseResultActivity.activityTo(activity,new Gson().toJson(lists),new Gson().toJson(myAnswer),my_time,type,title,Integer.parseInt(paper_id),is_bug_big == 1 ? 1 : is_share,new Gson().toJson(sysDateBean));
                    close();
                } else {
                    T.showShort(activity,CodeUtil.getErrorMsg(baseBean.getCode(),baseBean.getMsg()));
                }
            }
        });
    }

    /**
     * Shares the paper as a WeChat mini program message built from sysDateBean; nothing is sent
     * when the config has no image or the activity is gone.
     */
    public void share() {
        String shareImage = "";
        if (sysDateBean != null) {
            shareImage = sysDateBean.getImg();
        }
        if (!StringUtils.isEmpty(shareImage) && !isDestroy()) {
            Glide.with(activity).asBitmap().load(shareImage).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // This flag is set on WXEntryActivity just before the request is sent.
                    WXEntryActivity.mini_app_share_question_previous = 1;
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "https://share.quiz-service.example/#/app-h5"; // 兼容低版本的网页链接
                    // An ipStatus of "produce" selects miniprogramType 0; any other value selects
                    // 2.
                    miniProgramObj.miniprogramType = "produce".equals(mUserInfo.getIpStatus()) ? 0 : 2;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = sysDateBean.getAppid();            // 小程序原始id
                    miniProgramObj.path = sysDateBean.getPath();
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = sysDateBean.getTitle();                    // 小程序消息title
                    // The loaded image is scaled to 500 x 400 and turned into bytes for the
                    // message thumbnail.
                    msg.thumbData = FileUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 500, 400, true));  // 小程序消息封面图片

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });
        }
    }

    /**
     * 更新分享状态
     */
    private void updateShareStatus() {
        // Records the share on the server; on code 0 it marks the paper as shared, so the prompt
        // stops, and restarts the countdown the prompt had cancelled.
        HashMap<String,String> params = new HashMap<>();
        params.put("paper_id",paper_id);
        params.put("type","0");
        okHttpHelper.requestPost("https://api.quiz-service.example/v2/home/add_paper_share_status", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                BaseBean baseBean = MGson.newGson().fromJson(content,BaseBean.class);
                if (baseBean.getCode() == 0) {
                    is_share = 1;
                    //如果是刚分享完成，继续计时
                    chronometer();
                } else {
                    T.showShort(activity,CodeUtil.getErrorMsg(baseBean.getCode(),baseBean.getMsg()));
                }
            }
        });
    }

    //检查是不是大课，如果是大课的话就不需要再次提交分享了
    private void getBigCourse() {
        // Fetches whether the user owns the big course and stores is_bug_big; replies without code
        // 0 or with malformed JSON leave the value at 0.
        HashMap<String,String> params = new HashMap<>();
        okHttpHelper.requestPost("https://app.quiz-service.example/v1/mine/is_buy_big_course", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() { }

            @Override
            public void error() { }

            @Override
            public void response(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        is_bug_big = data.getInt("is_bug_big");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static, so the count from getAiCount or addCount stays readable as
     * PractiseTestActivity.usable_count after this instance is gone.
     */
    public static int usable_count;
    private int share_count;

    /**
     * 获取剩余的砖石
     */
    private void getAiCount() {
        // Reads usable_count and share_count; share_count is later shown in the dialog for event
        // tag 82.
        HashMap<String,String> params = new HashMap<>();
        okHttpHelper.requestPost("https://api.quiz-service.example/ai/get_analysis_count", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() { }

            @Override
            public void error() { }

            @Override
            public void response(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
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
     * 获取AI分享配置
     */
    private void getAiSysConfig() {
        // Loads the ai_share_lock config into aiDateBean, which supplies the image, title and
        // description for shareAiCount.
        HashMap<String,String> params = new HashMap<>();
        params.put("code","ai_share_lock");
        okHttpHelper.requestGet("https://api.quiz-service.example/v2/home/sys_config", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String content) {
                SysConfigBean shareBean = MGson.newGson().fromJson(content,SysConfigBean.class);
                if (shareBean.getCode() == 0) {
                    if (shareBean.getData() != null) {
                        aiDateBean = shareBean.getData();
                    }
                } else {
                    T.showShort(activity,CodeUtil.getErrorMsg(shareBean.getCode(),shareBean.getMsg()));
                }
            }
        });
    }

    /**
     * Shares through WXShareUtil using aiDateBean; nothing happens if that config has no image or
     * the activity is destroyed. It sets the mini_app_share_ai_count flag before showing the
     * share.
     */
    private void shareAiCount() {
        String shareImage = "";
        if (aiDateBean != null) {
            shareImage = aiDateBean.getImage();
        }
        if (!StringUtils.isEmpty(shareImage) && !isDestroy()) {
            WXEntryActivity.mini_app_share_ai_count = 1;
            WXShareUtil wxShareUtil = new WXShareUtil(activity, shareImage, aiDateBean.getTitle(), aiDateBean.getDes(), shareImage);
            wxShareUtil.initWx();
            wxShareUtil.showWx(0);
        }
    }

    /**
     * Reports an AI-count increase, triggered by event tag 83; on code 0 the returned usable_count
     * replaces the static value, otherwise the server message is shown.
     */
    private void addCount() {
        HashMap<String,String> params = new HashMap<>();
        okHttpHelper.requestPost("https://api.quiz-service.example/ai/add_analysis_count", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() { }

            @Override
            public void error() { }

            @Override
            public void response(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        usable_count = data.getInt("usable_count");
                    } else {
                        T.showShort(activity,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
