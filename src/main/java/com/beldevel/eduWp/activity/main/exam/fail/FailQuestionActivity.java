/*
 * Shows a paged review of the user's wrongly answered questions, one question per ViewPager page,
 * with a position counter, a favourite toggle, an answer-card dialog and a redo mode. setData
 * starts three independent requests, and getList fills lists and seeds the shared answer lists
 * before building the pager and the answer card. EventBus messages are received between initData
 * and onDestroy; they update the counter and drive the AI share flow. In redo mode the right title
 * button sends the ids of questions now answered correctly to del with index -1. A real pager
 * index deletes one question and rebuilds the pager.
 */
package com.beldevel.eduWp.activity.main.exam.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseAnalysisActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.BaseBean;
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

/**
 * 试卷错题
 */
public class FailQuestionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.txt_current)
    TextView txt_current;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.btn_collect)
    TextView btn_collect;
    /**
     * Replaced by a new adapter on every setViewPager call, so it always reflects the current
     * lists.
     */
    private PractiseAdapter myFragmentPagerAdapter;

    /**
     * Questions from the server; an index here is also the pager position, the answer-card index
     * and the slot in both answer lists.
     */
    private List<ExamBean.DataBean.ListBean> lists = new ArrayList<>();

    /**
     * Question ids favourited on this screen; it starts empty, so every question shows as
     * unfavourited until collect succeeds for it.
     */
    private List<String> collectStatusList = new ArrayList();

    /**
     * The id extra picks the question to open on (matched against ListBean.getId in setViewPager),
     * while site_id and source are sent with the list and delete requests; source falls back to 0
     * when absent.
     */
    public static void activityTo(Activity activity, String id, String site_id, int source) {
        Intent i = new Intent(activity, FailQuestionActivity.class);
        i.putExtra("id", id);
        i.putExtra("site_id", site_id);
        i.putExtra("source", source);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.exam_wrong_practise);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_fail_question;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        // Registration here pairs with the unregister in onDestroy; events posted outside that
        // window are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because every branch touches views or dialogs. Tag 82 opens the
     * share dialog with share_count, tag 83 requests more AI uses, tag 7 writes the event object's
     * string into the counter, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        switch (eventBusBean.getTag()) {
            case 82:
                //小程序分享AI次数
                DialogHelper.shareAiDialog(activity, share_count,
                        dialog -> {
                            dialog.dismiss();
                            //分享小程序AI次数
                            shareAiCount();
                        });
                break;

            case 83:
                //加次数
                addCount();
                break;

            case 7:
                //刷新当前题号
                if (eventBusBean.getObject() != null) {
                    String position = eventBusBean.getObject().toString();
                    txt_current.setText(position);
                }
                break;
        }
    }


    @OnClick(R.id.btn_collect)
    void collect() {
        //判断是否已收藏
        String action;
        // Membership of the current question's id decides the request: already favourited means
        // cancel, otherwise do.
        if (StringUtils.isHaveFromList(collectStatusList, lists.get(viewPager.getCurrentItem()).getQuestion_id())) {
            action = "cancel";
        } else {
            action = "do";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("question_id", String.valueOf(lists.get(viewPager.getCurrentItem()).getQuestion_id()));
        okHttpHelper.requestPost("https://api.exam-app.example/v2/mine/question/fav", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String json) {
                // The local list and button are updated for the page that is current when the
                // reply arrives, with the action chosen at click time.
                if (action.equals("do")) {
                    collectStatusList.add(lists.get(viewPager.getCurrentItem()).getQuestion_id());
                    T.showShort(activity, "收藏成功");
                    StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect_p, 1);
                    btn_collect.setText("已收藏");
                } else {
                    collectStatusList.remove(lists.get(viewPager.getCurrentItem()).getQuestion_id());
                    T.showShort(activity, "取消成功");
                    StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect, 1);
                    btn_collect.setText("收藏");
                }
            }
        });
    }

    @Override
    protected void setData() {

        // Analytics event recorded once each time the screen loads its data.
        MobclickAgent.onEvent(activity, "questionWrongReview");

        //AI分析次数
        getAiCount();
        //用于二次分享的ai配置信息
        getAiSysConfig();

        // The three requests are independent, so their replies can arrive in any order.
        getList();
    }

    /**
     * Copies each question's saved answer into PractiseAnalysisActivity.myAnswer before building
     * the adapter, so it must run after any change to lists. setSaveEnabled(false) keeps the pager
     * from restoring stale state over the rebuilt adapter, and the offscreen limit keeps one
     * neighbouring page alive on each side.
     */
    public void setViewPager() {
        PractiseAnalysisActivity.myAnswer = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean practiseBean = lists.get(i);
            PractiseAnalysisActivity.myAnswer.add(practiseBean.getMy_answer());
        }

        myFragmentPagerAdapter = new PractiseAdapter(getSupportFragmentManager(), lists, "failQuestion");
        viewPager.setAdapter(myFragmentPagerAdapter);
        viewPager.setSaveEnabled(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(this);
        txt_total.setText(String.valueOf(lists.size()));

        //自动滚动到选中的位置
        String id = getIntent().getStringExtra("id");
        // Without an id, or with no match, the pager opens on the first question. The loop does
        // not stop early, so the last matching index wins: if the id is found at index 3, the
        // pager opens on position 3.
        int pos = 0;
        if (!StringUtils.isEmpty(id)) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getId().equals(id)) {
                    pos = i;
                }
            }
        }
        viewPager.setCurrentItem(pos);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are 0-based and the counter is 1-based, so position 4 shows 5; the favourite
        // button is then redrawn from collectStatusList for the new page.
        txt_current.setText(String.valueOf(position + 1));
        if (StringUtils.isHaveFromList(collectStatusList, lists.get(viewPager.getCurrentItem()).getQuestion_id())) {
            StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect_p, 1);
            btn_collect.setText("已收藏");
        } else {
            StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect, 1);
            btn_collect.setText("收藏");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Answer-card entries, rebuilt from lists by setCategory.
     */
    private List<AnswerCardBean> allList = new ArrayList<>();

    /**
     * 分类
     */
    String current_sel = "";

    /**
     * Builds one card entry per question with its 1-based number, its real index and its right
     * answer, and records the current page's number in current_sel. For example, with the pager on
     * position 2, current_sel becomes "3". An empty list only clears allList and leaves
     * current_sel as it was.
     */
    public void setCategory() {
        allList.clear();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                ExamBean.DataBean.ListBean listBean = lists.get(i);
                String index = String.valueOf(i + 1);
                AnswerCardBean be = new AnswerCardBean();
                be.setNumber(index);
                be.setRealIndex(i);
                be.setRightAnswer(listBean.getAnswers());
                allList.add(be);
                if (i == viewPager.getCurrentItem()) {
                    current_sel = index;
                }
            }
        }
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // The card is rebuilt first so current_sel matches the page shown now.
        setCategory();

        // In redo mode the dialog gets the answers typed during redo; otherwise it gets the saved
        // answers. wrongAnswer is empty once redo has begun.
        DialogHelper.practiseFailDialog(activity, viewPager, allList,
                txt_current.getText().toString(), txt_total.getText().toString(), current_sel, isRedo ? myAnswer : PractiseAnalysisActivity.myAnswer, wrongAnswer);
    }

    /**
     * 重做
     */
    public boolean isRedo;
    /**
     * Redo answers, one slot per question index, created as empty strings in getList; a blank slot
     * counts as unanswered on submit.
     */
    public static List<String> myAnswer;
    /**
     * The 1-based numbers of all questions, refilled as 1..n in getList and del and cleared when
     * redo starts.
     */
    public List<Integer> wrongAnswer = new ArrayList<>();

    /**
     * 获取列表
     */
    public void getList() {
        // Page 1 with size 999 asks for the whole list in a single request.
        HashMap<String, String> map = new HashMap<>();
        map.put("site_id", getIntent().getStringExtra("site_id"));
        map.put("source", String.valueOf(getIntent().getIntExtra("source", 0)));
        map.put("page", String.valueOf(1));
        map.put("size", "999");

        okHttpHelper.requestGet("https://api.exam-app.example/v2/failbank/questions", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
                showLoading("数据加载中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoading();
                // Only a zero code with data replaces lists. For three questions, this loop leaves
                // myAnswer as ["", "", ""], wrongAnswer as [1, 2, 3] and the saved answers in list
                // order.
                ExamBean bean = MGson.newGson().fromJson(json, ExamBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        lists.clear();
                        lists = bean.getData().getLists();
                        if (lists != null && lists.size() > 0) {
                            PractiseAnalysisActivity.myAnswer = new ArrayList<>();
                            PractiseAnalysisActivity.myAnswer.clear();
                            wrongAnswer.clear();
                            myAnswer = new ArrayList<>();
                            for (int i = 0; i < lists.size(); i++) {
                                myAnswer.add("");
                                ExamBean.DataBean.ListBean listBean = lists.get(i);
                                PractiseAnalysisActivity.myAnswer.add(listBean.getMy_answer());
                                wrongAnswer.add(i + 1);
                            }
                            // The answer lists are filled first, then the pager is built and the
                            // answer card is derived from the current page.
                            setViewPager();
                            setCategory();
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                // Runs whatever the reply code. A failed or empty load hides the pager, the bottom
                // bar, the bar line and the right button, and setNoData then receives a count of
                // 0.
                if (lists != null && lists.size() > 0) {
                    viewPager.setVisibility(View.VISIBLE);
                    layout_bottom.setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_bar_line).setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("重做");
                    tv_right.setTextColor(getTxtColor(R.color.main_green));
                } else {
                    viewPager.setVisibility(View.GONE);
                    layout_bottom.setVisibility(View.GONE);
                    findViewById(R.id.layout_bar_line).setVisibility(View.GONE);
                    tv_right.setVisibility(View.GONE);
                }
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_exam), R.mipmap.ic_no_data_8, lists == null ? 0 : lists.size());
            }
        });
    }

    /**
     * The first click enters redo mode: it relabels the button, clears wrongAnswer and posts a tag
     * 70 event. A later click submits instead.
     */
    @OnClick(R.id.tv_right)
    void tv_right() {
        if (!isRedo) {
            tv_right.setText("提交");
            wrongAnswer.clear();
            isRedo = true;
            EventBus.getDefault().post(new EventBusBean(70));
        } else {
            //答对的题目提交删除
            String fail_ids = "";
            // A question counts as corrected when its redo answer is non-blank and equals the
            // right answer string exactly. If the questions at indexes 0 and 2 have ids "11" and
            // "13", this builds "11,13," and the trailing comma is then cut. If none are correct,
            // no request is sent.
            for (int i = 0; i < myAnswer.size(); i++) {
                if (!StringUtils.isEmpty(myAnswer.get(i)) && lists.get(i).getAnswers().equals(myAnswer.get(i))) {
                    fail_ids += lists.get(i).getId() + ",";
                }
            }
            if (fail_ids.endsWith(",")) {
                fail_ids = fail_ids.substring(0, fail_ids.length() - 1);
            }
            if (!StringUtils.isEmpty(fail_ids)) {
                del(fail_ids, -1);
            }
        }

    }

    /**
     * After confirmation, deletes the question on the current page, passing its pager index so del
     * takes the single-delete path.
     */
    public void delDialog() {
        DialogHelper.defaultDialog(activity, "是否删除？", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                int index = viewPager.getCurrentItem();
                if (lists != null && lists.size() != 0) {
                    ExamBean.DataBean.ListBean listBean = lists.get(index);
                    del(listBean.getId(), index);
                }
            }
        });
    }

    /**
     * An index of -1 means a batch submit from redo mode, and the fail_id value is then a
     * comma-joined id list. Any other index is the pager position of one deleted question.
     */
    public void del(String fail_id, int index) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fail_id", fail_id);
        map.put("source", String.valueOf(getIntent().getIntExtra("source", 0)));
        okHttpHelper.requestPost("https://api.exam-app.example/v2/paper/delete_fail", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
                showLoading(index == -1 ? "提交中" : "删除中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(json, BaseBean.class);
                if (bean.getCode() == 0) {
                    if (index == -1) {
                        //提交
                        T.showShort(activity, "提交成功");
                        // A successful submit shows a message and closes the screen without
                        // reloading.
                        close();
                    } else {
                        //删除
                        T.showShort(activity, "删除成功");
                        // Removes the question, then re-derives the card, the saved answers and
                        // wrongAnswer from the shorter list, and sets the total from allList.
                        // Deleting index 1 of 4 leaves a total of 3.
                        lists.remove(index);
                        //重新赋值第多少题
                        setCategory();
                        PractiseAnalysisActivity.myAnswer.clear();
                        wrongAnswer.clear();
                        //重新赋值答案
                        for (int i = 0; i < lists.size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.get(i);
                            PractiseAnalysisActivity.myAnswer.add(listBean.getMy_answer());
                            wrongAnswer.add(i + 1);
                        }
                        txt_total.setText(String.valueOf(allList.size()));
                        EventBus.getDefault().post(new EventBusBean(34, index));

                        //防止偏移
                        myAnswer.remove(index);
                        txt_current.setText(String.valueOf(viewPager.getCurrentItem() + 1));
                        // The adapter is rebuilt from scratch after the list shrinks.
                        setViewPager();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Remaining AI analysis uses, written by getAiCount and addCount; share_count is what the
     * share dialog shows on tag 82. Both stay 0 until a reply arrives.
     */
    public static int usable_count;
    private int share_count;

    /**
     * 查看AI分析次数
     */
    private void getAiCount() {
        HashMap<String, String> map = new HashMap<>();

        okHttpHelper.requestPost("https://api.exam-app.example/ai/get_analysis_count", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String json) {
                // A non-zero code leaves both counts unchanged, and a malformed body is only
                // logged.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("code") == 0) {
                        jsonObject = jsonObject.getJSONObject("data");
                        usable_count = jsonObject.getInt("usable_count");
                        share_count = jsonObject.getInt("share_count");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Share configuration for the ai_share_lock code; it stays null until the config reply
     * arrives, and shareAiCount does nothing while it is null.
     */
    private SysConfigBean.DataBean aiDateBean;

    /**
     * 获取小程序ai分享二次解锁的配置数据
     */
    private void getAiSysConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", "ai_share_lock");
        okHttpHelper.requestGet("https://api.exam-app.example/v2/home/sys_config", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                SysConfigBean bean = MGson.newGson().fromJson(json, SysConfigBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        aiDateBean = bean.getData();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Stops when the configuration has no image URL or the activity is already destroyed. The flag
     * on WXEntryActivity is set before sharing starts, and the image URL is passed twice alongside
     * the configured title and description.
     */
    private void shareAiCount() {
        String imageUrl = "";
        if (aiDateBean != null) {
            imageUrl = aiDateBean.getImage();
        }
        if (StringUtils.isEmpty(imageUrl) || isDestroy()) {
            return;
        }
        WXEntryActivity.mini_app_share_ai_count = 1;
        WXShareUtil wxShareUtil = new WXShareUtil(activity, imageUrl,
                aiDateBean.getTitle(),
                aiDateBean.getDes(),
                imageUrl);
        wxShareUtil.initWx();
        wxShareUtil.showWx(0);
    }

    /**
     * ai分析增加次数
     */
    private void addCount() {
        // On code 0 only usable_count is refreshed; otherwise the server's msg is shown. A body
        // missing code or msg throws a JSONException that is caught and logged.
        HashMap<String, String> map = new HashMap<>();

        okHttpHelper.requestPost("https://api.exam-app.example/ai/add_analysis_count", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        jsonObject = jsonObject.getJSONObject("data");
                        usable_count = jsonObject.getInt("usable_count");
                    } else {
                        T.showShort(activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void error() {

            }
        });
    }
}
