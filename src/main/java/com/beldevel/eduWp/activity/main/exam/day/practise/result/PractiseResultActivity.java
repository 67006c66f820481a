/*
 * Shows the result of a daily practice set. It decodes the question list, the answers per slot,
 * the time used and a points result from the launching intent, then fills the rate circles, the
 * counts and an answer card grid, and hosts three ranking tabs. Each question entry is either one
 * question or a group of child questions, and getRealNumber turns an entry index into the 1-based
 * number of its last answer slot; rightRate, setCategory, addChildCards and wrongAnalysis all use
 * it to index myAnswer. initData must fill lists, myAnswer and the pager adapter before setData
 * builds the grid and tabs. The buttons share to WeChat or open the analysis for wrong or all
 * questions.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.king.view.circleprogressview.CircleProgressView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.sign.DailySignFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.DayResultBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.QuestionHomeBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.FileUtil;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements CircleProgressView.OnChangeListener so setCircleProgressView can register the
 * activity itself on both circles; the callback does nothing.
 */
public class PractiseResultActivity extends BaseActivity implements CircleProgressView.OnChangeListener {

    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_right_rate)
    TextView txt_right_rate;
    @BindView(R.id.txt_complete_rate)
    TextView txt_complete_rate;
    @BindView(R.id.txt_right_count)
    TextView txt_right_count;
    @BindView(R.id.txt_wrong_count)
    TextView txt_wrong_count;
    @BindView(R.id.txt_null_count)
    TextView txt_null_count;

    @BindView(R.id.rightCircle)
    CircleProgressView rightCircle;

    @BindView(R.id.completeCircle)
    CircleProgressView completeCircle;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.txt_use_time)
    TextView txt_use_time;
    @BindView(R.id.txt_days)
    TextView txt_days;

    /**
     * One answer per slot, in slot order: slot number n is at index n-1, and an empty string marks
     * an unanswered slot. Its size is the denominator of both rates.
     */
    public List<String> myAnswer;
    public DayResultBean result;

    /**
     * Question entries decoded in initData; each entry's amount is set there to its child count,
     * or 1 when it has no children, and getRealNumber sums those amounts.
     */
    private List<ExamBean.DataBean.ListBean> lists = new ArrayList<>();

    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private MyFragmentPagerAdapter myFragmentPagerAdapter = null;
    /**
     * Tab titles, in the same order as the 0, 1, 2 indexes passed to DailySignFragment in
     * setViewPager.
     */
    public static String[] TITLES = {"日榜", "周榜", "总榜"};
    /**
     * Answer cards built by setCategory, one per answer slot of the entries it recognizes; cleared
     * each time it runs, so rebuilding does not duplicate cards.
     */
    private List<AnswerCardBean> allList = new ArrayList<>();

    /**
     * Packs the launch extras under the keys initData reads back; the result argument goes under
     * resultJson. The zoom animation is applied right after startActivity.
     */
    public static void activityTo(Activity activity, String json, String myAnswer, String time, String title, String result) {
        Intent intent = new Intent(activity, PractiseResultActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("myAnswer", myAnswer);
        intent.putExtra("time", time);
        intent.putExtra("title", title);
        intent.putExtra("resultJson", result);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * Adds one DailySignFragment per tab and links the tab bar to the pager. It relies on initData
     * having created myFragmentPagerAdapter, and each call appends three more fragments to it.
     */
    public void setViewPager() {
        myFragmentPagerAdapter.addFragment(DailySignFragment.getInstance(0), TITLES[0]);
        myFragmentPagerAdapter.addFragment(DailySignFragment.getInstance(1), TITLES[1]);
        myFragmentPagerAdapter.addFragment(DailySignFragment.getInstance(2), TITLES[2]);

        viewPager.setAdapter(myFragmentPagerAdapter);
        // Turns off saving of the pager's own view state, so it is not restored from a saved
        // instance.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.practise_result);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    /**
     * Reads the intent extras, decodes the answers and the questions, and fills the rates, the
     * used time and the points dialog. The answers are decoded first because rightRate reads
     * myAnswer while scoring the questions.
     */
    @Override
    protected void initData() {
        initWx();
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        txt_name.setText(getIntent().getStringExtra("title"));
        myAnswer = new ArrayList<>();
        String result = getIntent().getStringExtra("resultJson");
        String json = getIntent().getStringExtra("json");
        String myAnswerJson = getIntent().getStringExtra("myAnswer");
        String time = getIntent().getStringExtra("time");

        if (myAnswerJson != null && !TextUtils.isEmpty(myAnswerJson)) {
            myAnswer = new Gson().fromJson(myAnswerJson, new TypeToken<List<String>>() {
            }.getType());
            completeRate();
        }

        if (json != null && !TextUtils.isEmpty(json)) {
            lists = MGson.newGson().fromJson(json, new TypeToken<List<ExamBean.DataBean.ListBean>>() {
            }.getType());
            // Sets each entry's slot count: a group of three children gets amount 3, a single
            // question gets 1. Every later number lookup depends on these amounts.
            for (ExamBean.DataBean.ListBean listBean : lists) {
                if (listBean.getChild() != null && listBean.getChild().size() > 0) {
                    listBean.setAmount(listBean.getChild().size());
                } else {
                    listBean.setAmount(1);
                }
            }
            if (lists != null) rightRate();
        }

        // The time extra is read as two parts split on a colon; 12:30 gives 12 and 30 for the two
        // placeholders of use_time. Without a colon the text is left unchanged.
        if (time.contains(":")) {
            txt_use_time.setText(String.format(getTxtString(R.string.use_time), time.split(":")[0], time
                    .split(":")[1]));
        }

        if (result != null && !TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            this.result = gson.fromJson(result, DayResultBean.class);
            // The points dialog shows only when the decoded result has data with more than zero
            // points.
            if (this.result != null && this.result.getData() != null && this.result.getData().getPoints() > 0) {
                // Posts the dialog 500 ms later on this thread's looper rather than showing it
                // during setup.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.isShowDailySign(activity, String.valueOf(PractiseResultActivity.this.result
                                .getData().getPoints()));
                    }
                }, 500);
            }
        }

    }


    /**
     * Returns the 1-based number of the last answer slot covered by entry index, by summing the
     * amounts of entries 0 to index. With amounts 1, 3, 1 it gives 1 for index 0, 4 for index 1
     * and 5 for index 2. Each call walks the whole list, so the callers' loops grow quadratically
     * with the entry count.
     */
    public int getRealNumber(int index) {
        int number = 0;
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean listBean = lists.get(i);
            if (i <= index) {
                number = number + listBean.getAmount();
            }
        }
        return number;
    }

    /**
     * Counts right, wrong and empty answers by walking every entry and looking up its slots in
     * myAnswer, then shows the counts and the right rate. An answer counts as right only if it
     * equals the stored answer string exactly.
     */
    public void rightRate() {
        int rightAmount = 0;
        int wrongAmount = 0;
        int nullAmount = 0;
        for (int index = 0; index < lists.size(); index++) {
            int number = getRealNumber(index);
            ExamBean.DataBean.ListBean listBean = lists.get(index);
            String type = listBean.getType();
            // Group types hold several child questions, each with its own slot and stored answer;
            // every other type is scored as one slot against the entry's own answer.
            if (type.equals("A3") || type.equals("A4") || type.equals("C") || type.equals("M1") || type.equals("B1") || type.equals
                    ("P")) {
                List<ExamBean.DataBean.ListBean.ChildBean> child = listBean.getChild();
                for (int i = 0; i < child.size(); i++) {
                    // Maps child i to its slot number by counting back from the group's last slot:
                    // with number 4 and three children, children 0, 1, 2 get slots 2, 3, 4, read
                    // at indexes 1, 2, 3.
                    int index1 = number - (child.size() - 1 - i);
                    String my = myAnswer.get(index1 - 1);
                    ExamBean.DataBean.ListBean.ChildBean childBean = child.get(i);
                    if (TextUtils.isEmpty(my)) {
                        nullAmount++;
                    } else {
                        String answers = childBean.getAnswers();
                        if (answers.equals(my)) {
                            rightAmount++;
                        } else {
                            wrongAmount++;
                        }
                    }
                }

            } else {
                // A single question's slot is its own last slot, so number 1 reads index 0.
                String my = myAnswer.get(number - 1);
                if (TextUtils.isEmpty(my)) {
                    nullAmount++;
                } else {
                    String answers = listBean.getAnswers();
                    if (answers.equals(my)) {
                        rightAmount++;
                    } else {
                        wrongAmount++;
                    }
                }
            }
        }
        // The rate divides by the number of answer slots, not entries: 3 right out of 5 slots
        // gives 60. The circle gets the value truncated to an int; the text gets it formatted by
        // StringUtils.getTwoDouble.
        double right = (double) rightAmount;
        double all = (double) myAnswer.size();
        double rate = right * 100 / all;
        setCircleProgressView(rightCircle, (int) rate);
        txt_right_count.setText(String.valueOf(rightAmount));
        txt_wrong_count.setText(String.valueOf(wrongAmount));
        txt_null_count.setText(String.valueOf(nullAmount));

        txt_right_rate.setText(String.format(getTxtString(R.string.exam_right_rate), StringUtils.getTwoDouble
                (String.valueOf(rate))) + "%");
    }


    /**
     * Share of non-empty answers among all slots, as a percentage: 8 filled of 10 gives 80, and 2
     * of 3 gives 66.66…, which the circle shows as 66.
     */
    public void completeRate() {
        int complete = 0;
        for (int i = 0; i < myAnswer.size(); i++) {
            String my = myAnswer.get(i);
            if (!TextUtils.isEmpty(my)) {
                complete++;
            }
        }
        double right = (double) complete;
        double all = (double) myAnswer.size();
        double rate = right * 100 / all;
        setCircleProgressView(completeCircle, (int) rate);
        txt_complete_rate.setText(String.format(getTxtString(R.string.exam_complete_rate), StringUtils
                .getTwoDouble(String.valueOf(rate))) + "%");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.acty_exam_day_practise_result;
    }

    @Override
    protected void setData() {
        setRecyclerView();
        setViewPager();
    }

    /**
     * Starts a 2000 ms animation to rate, then sets the progress directly, and registers this
     * activity as the change listener.
     */
    public void setCircleProgressView(CircleProgressView circleProgressView, int rate) {
        circleProgressView.showAnimation(rate, 2000);
        circleProgressView.setProgress(rate);

        circleProgressView.setOnChangeListener(this);
    }

    @Override
    public void onProgressChanged(float value, float maxValue) {

    }


    /**
     * Rebuilds allList from lists first and then binds the grid to it, so the cards reflect the
     * entries decoded in initData.
     */
    public void setRecyclerView() {
        setCategory();
        setPractiseRec(activity, mRecyclerView, allList);
    }

    /**
     * Lays the cards out as a six-column grid and colors each one by comparing the slot's answer
     * with the card's right answer: green for a match, yellow for a mismatch, grey for empty.
     */
    private void setPractiseRec(Context context, RecyclerView recyclerView, List<AnswerCardBean> list) {
        RecyclerViewHelp.setGrid(context, recyclerView, 6, 20, 15);

        CanRVAdapter<AnswerCardBean> adapter = new CanRVAdapter<AnswerCardBean>(recyclerView, R.layout
                .item_dialog_practise_day) {
            @Override
            protected void setView(CanHolderHelper canHolderHelper, int position, AnswerCardBean item) {
                canHolderHelper.setText(R.id.txt_name, item.getNumber());
                // The card's number is its 1-based slot, so number 5 reads myAnswer index 4.
                String ans = myAnswer.get(Integer.parseInt(item.getNumber()) - 1);
                if (!TextUtils.isEmpty(ans)) {
                    if (ans.equals(item.getRightAnswer())) {
                        canHolderHelper.setTextColorRes(R.id.txt_name, R.color.main_green);
                        canHolderHelper.setBackgroundRes(R.id.item, R.drawable.answer_card_1);
                    } else {
                        canHolderHelper.setTextColorRes(R.id.txt_name, R.color.main_yellow);
                        canHolderHelper.setBackgroundRes(R.id.item, R.drawable.answer_card_7);
                    }
                } else {
                    canHolderHelper.setTextColorRes(R.id.txt_name, R.color.main_999);
                    canHolderHelper.setBackgroundRes(R.id.item, R.drawable.answer_card_2);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                holder.setItemChildClickListener(R.id.item);
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                AnswerCardBean bean = adapter.getItem(position);
            }
        });
    }

    /**
     * Builds one card per answer slot for the entry types it knows. Group types go through
     * addChildCards, and X, A1 and A2 get one card each. Any other type gets no card, though its
     * amount still raises the numbers of later entries. Each card keeps its slot number, its entry
     * index and its right answer.
     */
    public void setCategory() {
        allList.clear();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                int number = getRealNumber(i);
                ExamBean.DataBean.ListBean listBean = lists.get(i);
                if (listBean.getType().equals("A3") || listBean.getType().equals("A4") || listBean.getType()
                        .equals("C") || listBean.getType().equals("M1") || listBean.getType().equals("P") || listBean.getType().equals
                        ("B1")) {
                    addChildCards(listBean, i);
                } else {
                    if (listBean.getType().equals("X") || listBean.getType().equals("A1") || listBean.getType()
                            .equals("A2")) {
                        AnswerCardBean answerCardBean = new AnswerCardBean();
                        answerCardBean.setNumber(String.valueOf(number));
                        answerCardBean.setRealIndex(i);
                        answerCardBean.setRightAnswer(listBean.getAnswers());
                        allList.add(answerCardBean);
                    }
                }
            }

            Log.e("allList", MGson.newGson().toJson(allList));
        }
    }

    /**
     * Adds one card per child, numbered backward from the group's last slot in the same way
     * rightRate maps children, with the group's entry index as realIndex.
     */
    private void addChildCards(ExamBean.DataBean.ListBean listBean, int index) {
        int number = getRealNumber(index);
        List<ExamBean.DataBean.ListBean.ChildBean> child = listBean.getChild();
        for (int i = 0; i < child.size(); i++) {
            AnswerCardBean answerCardBean = new AnswerCardBean();
            answerCardBean.setNumber(String.valueOf(number - (child.size() - 1 - i)));
            answerCardBean.setRealIndex(index);
            answerCardBean.setRightAnswer(child.get(i).getAnswers());
            allList.add(answerCardBean);
        }
    }

    /**
     * WeChat API handle created in initWx and used by again to send the share request.
     */
    private IWXAPI api;


    /**
     * Creates and registers the WeChat API with the same app id, then starts the request for the
     * day count that the share title in again reads.
     */
    public void initWx() {
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        getDays();
    }

    /**
     * Day count from the home request. It stays 0 until a successful response arrives, and again
     * uses whatever value it holds when the share image finishes loading.
     */
    private int days = 0;

    /**
     * Asks the home endpoint about the current exam subject; when the reply has code 0 and data,
     * it stores the days and shows them. The error and start callbacks do nothing.
     */
    public void getDays() {
        HashMap<String, String> params = new HashMap<>();
        params.put("subject_id", mUserInfo.getCurrent_exam_id());
        okHttpHelper.requestGet("https://api.edu-app.example/v2/home", params, new OkHttpHelper
                .OnOkHttpCallBack() {
            @Override
            public void response(String response) {
                QuestionHomeBean bean = MGson.newGson().fromJson(response, QuestionHomeBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    days = bean.getData().getDays();
                    txt_days.setText(String.valueOf(days));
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


    /**
     * Shares a mini program card to a WeChat chat. It does nothing once the activity is destroyed;
     * otherwise it loads the share image as a bitmap and builds the message only when the image is
     * ready.
     */
    @OnClick(R.id.btn_again)
    void again() {
        if (isDestroy()) return;
        Glide.with(activity)
                .asBitmap()
                .load("https://cdn.edu-app.example/share/share_img.png")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "https://h5.edu-app.example/#/app-h5"; // 兼容低版本的网页链接
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = "MINI_PROGRAM_ID_PLACEHOLDER";     // 小程序原始id
                        miniProgramObj.path = "/pages/question-bank/question-bank";            //小程序页面路径
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = "我在示例题库免费做题"+days+"天了，这里的考题多，讲解详细赶紧一起来试试！";                    // 小程序消息title
                        // Scales the loaded image to 500 by 400 before converting it to bytes for
                        // the message thumbnail.
                        Bitmap comThumb = Bitmap.createScaledBitmap(resource, 500, 400, true);
                        msg.thumbData = FileUtil.bmpToByteArray(comThumb);  // 小程序消息封面图片
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
                        api.sendReq(req);
                    }
                });
    }

    @OnClick(R.id.btn_wrong)
    void wrong() {
        wrongAnalysis();
    }

    /**
     * Opens the analysis in mode 2 with the unchanged question and answer JSON from the intent, so
     * every question is shown.
     */
    @OnClick(R.id.btn_all)
    void all() {
        PractiseAnalysisActivity.activityTo(activity, getIntent().getStringExtra("json"), getIntent()
                        .getStringExtra("myAnswer"), 2, getTxtString(R.string.exam_day_practise),
                txt_name.getText().toString());
    }

    /**
     * Hides the loading indicator without delay each time the activity resumes, including on
     * return from the analysis screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideLoadingNoDelay();
    }

    /**
     * Collects the unanswered and wrong slots and opens the analysis in mode 1 with only those.
     * newList holds the slot answers and newList2 the matching entries, both in slot order, so the
     * two lists passed on stay aligned.
     */
    public void wrongAnalysis() {
        List<String> newList = new ArrayList<>();
        List<ExamBean.DataBean.ListBean> newList2 = new ArrayList<>();
        for (int index = 0; index < lists.size(); index++) {
            ExamBean.DataBean.ListBean listBean = lists.get(index);
            int number = getRealNumber(index);
            String type = listBean.getType();
            if (type.equals("A3") || type.equals("A4") || type.equals("C") || type.equals("M1") || type.equals("B1") || type.equals
                    ("P")) {
                // Collects the children that are wrong or empty; a group with none of these is
                // left out entirely.
                List<ExamBean.DataBean.ListBean.ChildBean> child = new ArrayList<>();

                List<ExamBean.DataBean.ListBean.ChildBean> child2 = listBean.getChild();
                for (int i = 0; i < child2.size(); i++) {
                    int index1 = number - (child2.size() - 1 - i);
                    String my = myAnswer.get(index1 - 1);
                    ExamBean.DataBean.ListBean.ChildBean childBean = child2.get(i);
                    if (TextUtils.isEmpty(my)) {
                        newList.add(my);
                        child.add(childBean);
                    } else {
                        String answers = childBean.getAnswers();
                        if (!answers.equals(my)) {

                            newList.add(my);
                            child.add(childBean);
                        }
                    }
                }

                if (child.size() > 0) {
                    // The kept children go on a copy of the entry, so the group in lists keeps all
                    // of its children. all() rereads the JSON from the intent.
                    ExamBean.DataBean.ListBean copy = MGson.newGson().fromJson(MGson.newGson()
                            .toJson(listBean), ExamBean.DataBean.ListBean.class);
                    copy.setChild(child);
                    newList2.add(copy);
                }
            } else {
                String my = myAnswer.get(number - 1);
                if (TextUtils.isEmpty(my)) {
                    newList.add(my);
                    newList2.add(listBean);
                } else {
                    String answers = listBean.getAnswers();
                    if (!answers.equals(my)) {

                        newList.add(my);
                        newList2.add(listBean);
                    }
                }
            }
        }

        // With nothing wrong or empty, a short toast is shown and no screen opens.
        if (newList.size() == 0) {
            T.showShort(activity, "没有错题");
            return;
        }

        PractiseAnalysisActivity.activityTo(activity, new Gson().toJson(newList2), new Gson().toJson
                (newList), 1, getTxtString(R.string.exam_day_practise), txt_name.getText()
                .toString());
    }

}
