/*
 * Shows the graded analysis of a practice or exam paper: a ViewPager of questions, the current
 * question number against the total, right and wrong tallies, a collect toggle and an answer-card
 * dialog. Questions and the user's answers come either from JSON intent extras (analysisType 0) or
 * from a server request by exam_id (analysisType 1). Both paths fill lists and the static
 * myAnswer, which setCategory, setViewPager and rightRate then read. A group question carries
 * children, and each child has its own number and myAnswer slot, so getRealNumber maps page
 * indexes to numbers. EventBus events drive the AI-analysis share and count requests.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.SysConfigBean;
import com.beldevel.eduWp.common.adapter.PractiseAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.share.WXShareUtil;
import com.beldevel.eduWp.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class PractiseAnalysisActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.txt_current)
    TextView txt_current;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.txt_right_count)
    TextView txt_right_count;
    @BindView(R.id.txt_wrong_count)
    TextView txt_wrong_count;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.txt_practise_title)
    TextView txt_practise_title;
    @BindView(R.id.btn_collect)
    TextView btn_collect;

    /**
     * Pages of the pager, one per top-level question; a group item stands for all its children on
     * a single page.
     */
    private List<ExamBean.DataBean.ListBean> lists = new ArrayList<>();

    /**
     * 0 means the data came in the intent extras; 1 means getList loads it by exam_id. The two
     * activityTo overloads set it.
     */
    private int analysisType;
    private int exam_id;
    /**
     * Holds one answer per numbered slot, in slot order, so the answer for question n is at index
     * n-1. It is static, so other classes can reach it without an instance, and initData or a
     * successful getList replaces it.
     */
    public static List<String> myAnswer;
    /**
     * Remaining AI-analysis uses, refreshed by getAiCount and addCount; static like myAnswer.
     */
    public static int usable_count;
    /**
     * Passed to the share dialog when event 82 arrives.
     */
    private int share_count;
    /**
     * Share image, title and description from sys_config. shareAiCount does nothing while this is
     * null or has no image.
     */
    private SysConfigBean.DataBean aiDateBean;

    /**
     * Opens the analysis with the questions and answers already serialized as JSON; analysisType 0
     * makes initData parse them locally.
     */
    public static void activityTo(Activity activity, String json, String MyAnswer, int type, String title,
                                  String practiseTitle) {
        Intent intent = new Intent(activity, PractiseAnalysisActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("myAnswer", MyAnswer);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("practise_title", practiseTitle);
        intent.putExtra("analysisType", 0);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * Opens the analysis without data; analysisType 1 makes initData fetch it through getList
     * using exam_id.
     */
    public static void activityTo(Activity activity, int type, String title, String practiseTitle, int exam_id) {

        Intent intent = new Intent(activity, PractiseAnalysisActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("practise_title", practiseTitle);
        intent.putExtra("analysisType", 1);
        intent.putExtra("exam_id", exam_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    /**
     * Ids of questions collected on this screen. It starts empty and only collect changes it, so
     * the button reflects only toggles made here.
     */
    private List<String> collectStatusList = new ArrayList<>();
    private int type;
    /**
     * Answer-card entries, one per numbered slot, rebuilt by setCategory.
     */
    private List<AnswerCardBean> allList = new ArrayList<>();
    /**
     * Number of the current page's last slot, set by setCategory and passed to the card dialog.
     */
    String current_sel = "";

    @OnClick(R.id.btn_collect)
    void collect() {
        String action;
        // The action comes from local state: an id already in collectStatusList is cancelled, and
        // any other id is collected.
        if (StringUtils.isHaveFromList(collectStatusList, lists.get(viewPager.getCurrentItem()).getId())) {
            action = "cancel";
        } else {
            action = "do";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("question_id", String.valueOf(lists.get(viewPager.getCurrentItem()).getId()));
        // The callback reads this copy because action is not effectively final.
        final String requestedAction = action;
        okHttpHelper.requestPost("https://service.example/v2/mine/question/fav", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                // The response body is not checked. The list and button are updated from the
                // action that was sent, using whichever page is current when the reply arrives.
                if (requestedAction.equals("do")) {
                    collectStatusList.add(lists.get(viewPager.getCurrentItem()).getId());
                    T.showShort(activity, "收藏成功");
                    StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect_p, 1);
                    btn_collect.setText("已收藏");
                } else {
                    collectStatusList.remove(lists.get(viewPager.getCurrentItem()).getId());
                    T.showShort(activity, "取消成功");
                    StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect, 1);
                    btn_collect.setText("收藏");
                }
            }

            @Override
            public void error() {

            }
        });

    }

    @Override
    protected String setTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_practise_day_analysis;
    }

    private PractiseAdapter myFragmentPagerAdapter;

    @Override
    protected void initData() {
        txt_practise_title.setText(getIntent().getStringExtra("practise_title"));
        type = getIntent().getIntExtra("type", 0);
        // Missing extras fall back to 0, so the JSON overload, and any intent without
        // analysisType, take the local path.
        analysisType = getIntent().getIntExtra("analysisType", 0);
        exam_id = getIntent().getIntExtra("exam_id", 0);

        if (analysisType == 0) {
            myAnswer = new ArrayList<>();
            String json = getIntent().getStringExtra("json");
            String Answer = getIntent().getStringExtra("myAnswer");
            // myAnswer stays an empty list when the extra is absent or empty; a non-empty string
            // is parsed as a JSON array of strings.
            if (Answer != null && !TextUtils.isEmpty(Answer)) {
                myAnswer = new Gson().fromJson(getIntent().getStringExtra("myAnswer"), new TypeToken<List<String>>() {
                }.getType());
            }
            if (json != null && !TextUtils.isEmpty(json)) {
                lists = MGson.newGson().fromJson(json, new TypeToken<List<ExamBean.DataBean.ListBean>>() {
                }.getType());
                // Tallies are computed only when answers exist; rightRate indexes myAnswer by slot
                // number and needs one entry per slot.
                if (lists != null && myAnswer != null && myAnswer.size() > 0) {
                    rightRate();
                }
                setCategory();
            }
            // Only type 2 shows the right and wrong counts.
            if (type == 2) {
                txt_right_count.setVisibility(View.VISIBLE);
                txt_wrong_count.setVisibility(View.VISIBLE);
            } else {
                txt_right_count.setVisibility(View.GONE);
                txt_wrong_count.setVisibility(View.GONE);
            }
            // The bottom bar is hidden when the answers parsed to null or there are no questions.
            if (myAnswer != null) {
                if (lists == null || lists.size() == 0) {
                    layout_bottom.setVisibility(View.GONE);
                }
            } else {
                layout_bottom.setVisibility(View.GONE);
            }
        } else {
            getList();
        }

        // Registered in both modes; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("exam_id", String.valueOf(exam_id));
        String url_str = "";
        // Type 5 reads the daily exam detail and every other type reads the paper result; both
        // requests are keyed by exam_id.
        if (type == 5) {
            url_str = "daily/exam/detail";
        } else {
            url_str = "paper/result";
        }

        okHttpHelper.requestGet("https://service.example/v2/" + url_str, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("试卷获取中", false);
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                ExamBean examBean = MGson.newGson().fromJson(json, ExamBean.class);
                // A non-zero code shows the message from CodeUtil and leaves the screen unchanged.
                if (examBean.getCode() == 0) {
                    if (examBean.getData() != null) {
                        lists = examBean.getData().getLists();
                        if (lists != null && lists.size() > 0) {
                            setCategory();
                            // Rebuilds myAnswer from the server's answers in slot order: one entry
                            // for a single-answer type and one per child for a group. A null
                            // answer becomes an empty string, which rightRate skips.
                            myAnswer = new ArrayList<>();
                            for (int i = 0; i < lists.size(); i++) {
                                ExamBean.DataBean.ListBean p = lists.get(i);
                                if (p.getType().equals("A1") || p.getType().equals("A2") ||
                                        p.getType().equals("X") || p.getType().equals("Z1") || p.getType().equals("Z2")) {
                                    myAnswer.add(p.getMy_answer() == null ? "" : p.getMy_answer());
                                } else {
                                    if (p.getChild() != null && p.getChild().size() > 0) {
                                        for (ExamBean.DataBean.ListBean.ChildBean c : p.getChild()) {
                                            myAnswer.add(c.getMy_answer() == null ? "" : c.getMy_answer());
                                        }
                                    } else {
                                        // An item that is neither a single-answer type nor has
                                        // children takes no slot, so it is dropped. i steps back
                                        // so the next pass visits the item that moved into its
                                        // place.
                                        lists.remove(i);
                                        i--;
                                    }
                                }
                            }
                            if (myAnswer != null && myAnswer.size() > 0) {
                                // In this mode the pager is built after the data arrives; the
                                // local path builds it in setData.
                                setViewPager();
                                rightRate();
                                layout_bottom.setVisibility(View.VISIBLE);
                            } else {
                                layout_bottom.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(examBean.getCode(), examBean.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }
        });
    }

    /**
     * Returns the 1-based number of item localNumber's last slot by summing slot counts for items
     * 0 to localNumber: the child count for a group, one otherwise. For items single, three
     * children, single, indexes 0, 1 and 2 give 1, 4 and 5. Later items are looped over but not
     * counted.
     */
    public int getRealNumber(int localNumber) {
        int realNumber = 0;
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean p = lists.get(i);
            if (i <= localNumber) {
                if (p.getChild() != null && p.getChild().size() > 0) {
                    realNumber = realNumber + p.getChild().size();
                } else {
                    realNumber++;
                }
            }
        }
        return realNumber;
    }

    /**
     * 1-based numbers of answered slots whose answer differs from the correct one. rightRate
     * appends to it, and submit hands it to the card dialog.
     */
    public List<Integer> wrongAnswer = new ArrayList<>();

    /**
     * Counts right and wrong answers over every slot and writes both counts to the labels. Blank
     * answers count as neither.
     */
    public void rightRate() {
        int rightCount = 0;
        int wrongCount = 0;
        for (int i = 0; i < lists.size(); i++) {
            int number = getRealNumber(i);//当前按钮
            ExamBean.DataBean.ListBean p = lists.get(i);
            if (p.getType().equals("A3") || p.getType().equals("A4") || p.getType().equals("C") ||
                    p.getType().equals("M1") || p.getType().equals("B1") || p.getType().equals("P")) {
                List<ExamBean.DataBean.ListBean.ChildBean> children = p.getChild();
                for (int j = 0; j < children.size(); j++) {
                    // number is the last child's slot, so child j counts back from it: with number
                    // 4 and three children, j of 0, 1 and 2 gives 2, 3 and 4.
                    int real_number = number - (children.size() - 1 - j);
                    String my_answer = myAnswer.get(real_number - 1);
                    ExamBean.DataBean.ListBean.ChildBean c = children.get(j);
                    if (TextUtils.isEmpty(my_answer)) {
                        continue;
                    }
                    // An answer is right only when it equals the correct answer string exactly.
                    if (c.getAnswers().equals(my_answer)) {
                        rightCount++;
                    } else {
                        wrongCount++;
                    }
                    if (!c.getAnswers().equals(my_answer)) {
                        wrongAnswer.add(real_number);
                    }
                }
            } else {
                // A single item has one slot, so its own number indexes myAnswer directly.
                String my_answer = myAnswer.get(number - 1);
                if (TextUtils.isEmpty(my_answer)) {
                    continue;
                }
                if (p.getAnswers().equals(my_answer)) {
                    rightCount++;
                } else {
                    wrongCount++;
                }
                if (!p.getAnswers().equals(my_answer)) {
                    wrongAnswer.add(number);
                }
            }
        }
        txt_right_count.setText(String.valueOf(rightCount));
        txt_wrong_count.setText(String.valueOf(wrongCount));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventBusBean bean) {
        // Tag 82 offers a share for more AI uses, 83 asks the server to add uses, and 7 sets the
        // current-number label from the event object's text. Other tags are ignored.
        switch (bean.getTag()) {
            case 82:
                DialogHelper.shareAiDialog(activity, share_count, new DialogHelper.SingleClick() {
                    @Override
                    public void click(Dialog dialog) {
                        // The dialog is closed before the share starts.
                        dialog.dismiss();
                        shareAiCount();
                    }
                });

                break;
            case 83:
                addCount();
                break;
            case 7:
                String sel = bean.getObject().toString();
                txt_current.setText(sel);
                break;
        }
    }

    @Override
    protected void setData() {
        // In mode 0 this expects lists and myAnswer already filled by initData; in mode 1 getList
        // builds the pager when its request returns. Both modes request the AI count and share
        // config.
        if (analysisType == 0) {
            setViewPager();
        }
        getAiCount();
        getAiSysConfig();
    }

    public void setViewPager() {
        myFragmentPagerAdapter = new PractiseAdapter(getSupportFragmentManager(), lists, "practiseAnalysis");
        viewPager.setAdapter(myFragmentPagerAdapter);
        // With saving disabled, the ViewPager does not restore its page from saved instance state.
        viewPager.setSaveEnabled(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(this);
        // The total counts numbered slots, not pages, so a three-child group adds three.
        txt_total.setText(String.valueOf(myAnswer.size()));
    }

    public void setCategory() {
        // Cleared first so repeated calls, such as from submit, do not duplicate entries.
        allList.clear();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                int number = getRealNumber(i);//当前按钮
                ExamBean.DataBean.ListBean p = lists.get(i);
                if (p.getType().equals("A3") || p.getType().equals("A4") || p.getType().equals("C") ||
                        p.getType().equals("M1") || p.getType().equals("P") || p.getType().equals("B1")) {
                    b1(p, i);
                } else {
                    // Items of any other type add no card entry.
                    if (p.getType().equals("X") || p.getType().equals("A1") || p.getType().equals("A2") ||
                            p.getType().equals("Z1") || p.getType().equals("Z2")) {
                        AnswerCardBean a = new AnswerCardBean();
                        a.setNumber(String.valueOf(number));
                        a.setRealIndex(i);
                        a.setRightAnswer(p.getAnswers());
                        allList.add(a);
                    }
                }
                // current_sel takes the number of the item whose index matches the pager's current
                // page.
                if (i == viewPager.getCurrentItem()) {
                    current_sel = String.valueOf(number);
                }
            }
        }

    }

    /**
     * Adds one card entry per child of group item i, numbered back from the item's last slot as in
     * rightRate. Each entry keeps the page index i as realIndex along with the child's correct
     * answer.
     */
    public void b1(ExamBean.DataBean.ListBean p, int i) {
        int number = getRealNumber(i);//当前按钮
        List<ExamBean.DataBean.ListBean.ChildBean> children = p.getChild();
        for (int j = 0; j < children.size(); j++) {
            AnswerCardBean a = new AnswerCardBean();
            int childNumber = number - (children.size() - 1 - j);
            a.setNumber(String.valueOf(childNumber));
            a.setRealIndex(i);
            a.setRightAnswer(children.get(j).getAnswers());
            allList.add(a);
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_left2})
    void submit() {
        // Rebuilt first so current_sel and the card match the page now shown.
        setCategory();
        DialogHelper.practiseFailDialog(activity, viewPager, allList, txt_current.getText().toString(), txt_total.getText().toString(), current_sel,
                txt_right_count.getText().toString(), txt_wrong_count.getText().toString(), myAnswer, wrongAnswer);
    }

    @Override
    public void onPageSelected(int position) {
        int number = getRealNumber(position);//当前按钮
        ExamBean.DataBean.ListBean p = lists.get(position);
        String sel = "";
        // A group with more than one child shows a range; with number 4 and three children the
        // label is 2-4. Single items and one-child groups show one number.
        if (p.getChild() != null && p.getChild().size() > 1) {
            sel = number - p.getChild().size() + 1 + "-" + number;
        } else {
            sel = String.valueOf(number);
        }
        txt_current.setText(sel);
        // Redraws the collect button from collectStatusList for the question now shown.
        if (StringUtils.isHaveFromList(collectStatusList, lists.get(viewPager.getCurrentItem()).getId())) {
            StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect_p, 1);
            btn_collect.setText("已收藏");
        } else {
            StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect, 1);
            btn_collect.setText("收藏");
        }
    }

    /**
     * Fetches remaining and share counts. On code 0 it stores usable_count and share_count; a
     * malformed body is caught and printed.
     */
    private void getAiCount() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://service.example/ai/get_analysis_count", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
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

            @Override
            public void error() {

            }
        });
    }

    /**
     * Requests the ai_share_lock config, which shareAiCount later uses for the share content.
     */
    private void getAiSysConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", "ai_share_lock");
        okHttpHelper.requestGet("https://service.example/v2/home/sys_config", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                // A successful reply with data replaces aiDateBean; an error code shows the
                // message.
                SysConfigBean mBean = MGson.newGson().fromJson(json, SysConfigBean.class);
                if (mBean.getCode() == 0) {
                    if (mBean.getData() != null) {
                        aiDateBean = mBean.getData();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(mBean.getCode(), mBean.getMsg()));
                }
            }

        });
    }

    private void shareAiCount() {
        String shareImg = "";
        if (aiDateBean != null) {
            shareImg = aiDateBean.getImage();
        }
        // Returns without sharing when there is no share image or the activity is being destroyed.
        if (StringUtils.isEmpty(shareImg) || isDestroy()) {
            return;
        }
        WXEntryActivity.mini_app_share_ai_count = 1;
        WXShareUtil mWXShareUtil = new WXShareUtil(activity, shareImg, aiDateBean.getTitle(), aiDateBean.getDes(),
                shareImg);
        mWXShareUtil.initWx();//初始化数据
        mWXShareUtil.showWx(0);
    }

    /**
     * Asks the server to add uses and stores the returned usable_count. A non-zero code shows the
     * server's msg.
     */
    private void addCount() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://service.example/ai/add_analysis_count", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 0) {
                        JSONObject data = object.getJSONObject("data");
                        usable_count = data.getInt("usable_count");
                    } else {
                        T.showShort(activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error() {
            }
        });
    }

}
