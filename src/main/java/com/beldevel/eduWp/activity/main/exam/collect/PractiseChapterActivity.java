/*
 * Shows the user's favourited questions for one site as swipeable pages, keeps right and wrong
 * totals, builds an answer card and lets the current question be removed from the favourites.
 * setData starts three requests, and the question-list response fills lists, builds the card,
 * gives the static myAnswer list of the chapter practise activity one blank slot per numbered
 * question, and then builds the pager. Grouped question types take one slot per child, so
 * getRealNumber gives each page's last 1-based slot, and every index into myAnswer or the card is
 * derived from it.
 */
package com.beldevel.eduWp.activity.main.exam.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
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
 * Listens to its own pager so the number label and the site title follow the visible question.
 */
public class PractiseChapterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.txt_right_count)
    TextView txt_right_count;
    @BindView(R.id.txt_wrong_count)
    TextView txt_wrong_count;
    @BindView(R.id.txt_current)
    TextView txt_current;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.txt_practise_title)
    TextView txt_practise_title;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.btn_collect)
    TextView btn_collect;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;

    /**
     * Replaced with a new adapter in "myCollect" mode each time setViewPager runs, including after
     * a removal.
     */
    private PractiseAdapter myFragmentPagerAdapter;

    /**
     * 整卷列表
     */
    private List<ExamBean.DataBean.ListBean> lists;
    /**
     * 答题卡
     */
    private List<AnswerCardBean> allList = new ArrayList<>();

    /**
     * exam_id
     */
    int exam_id;
    /**
     * 当前题号
     */
    String current_sel = "";
    /**
     * Filled by getAiCount and shown by the share dialog opened on event tag 82.
     */
    private int share_count;

    /**
     * chapterId travels as the "site_id" extra that getList sends to the server, and id is the
     * question that setViewPager opens on.
     */
    public static void activityTo(Activity activity, String type, String id, String chapterName, String chapterId) {
        Intent intent = new Intent(activity, PractiseChapterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("parentName", chapterName);
        intent.putExtra("site_id", chapterId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * Stays null until getAiSysConfig succeeds, so shareAiCount checks it before reading the
     * image.
     */
    private SysConfigBean.DataBean sysDateBean;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_practise_chapter_;
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }

    @Override
    protected void initData() {
        // Registration must come before the pages post their events; onDestroy removes it again so
        // the bus drops this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because every branch touches views or opens dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        switch (event.getTag()) {
            case 7:
                // For tag 7, the event object's text becomes the current-number label, and the
                // totals are recounted only once lists has loaded.
                if (event.getObject() != null) {
                    String number = event.getObject().toString();
                    txt_current.setText(number);
                }
                if (lists != null) {
                    rightRate();
                }
                break;
            case 83:
                addCount();
                break;
            case 82:
                // Confirming the dialog closes it before the share starts, and the share goes
                // ahead only when the config image is known.
                DialogHelper.shareAiDialog(activity, share_count, dialog -> {
                    dialog.dismiss();
                    shareAiCount();
                });
                break;
        }
    }

    /**
     * Sends a cancel request for the question on the current page and ignores the reply, unlike
     * the two-argument collect, which updates the screen; setData hides this button.
     */
    @OnClick(R.id.btn_collect)
    void collect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "cancel");
        map.put("question_id", String.valueOf(lists.get(viewPager.getCurrentItem()).getId()));
        okHttpHelper.requestPost("https://api.example/v2/mine/question/fav", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String str) {

            }
        });
    }

    @Override
    protected void setData() {
        btn_collect.setVisibility(View.GONE);
        txt_right_count.setVisibility(View.VISIBLE);
        txt_wrong_count.setVisibility(View.VISIBLE);
        btn_back.setVisibility(View.VISIBLE);
        // The three requests run independently, and their replies can arrive in any order; only
        // getList builds the pages.
        getAiCount();
        getAiSysConfig();
        getList();
    }

    @Override
    protected String setTitle() {
        return "我的收藏";
    }

    /**
     * Must run after lists and myAnswer are sized, because the pages read the shared answers by
     * slot.
     */
    public void setViewPager(List<ExamBean.DataBean.ListBean> lists) {
        myFragmentPagerAdapter = new PractiseAdapter(getSupportFragmentManager(), lists, "myCollect");
        viewPager.setAdapter(myFragmentPagerAdapter);
        // With state saving off, the pager does not restore an old page position over the one
        // chosen below.
        viewPager.setSaveEnabled(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(this);
        String id = getIntent().getStringExtra("id");
        int currentItem = 0;
        if (!StringUtils.isEmpty(id)) {
            // Scans the whole list, so if an id appears twice, the last match wins; with no id or
            // no match, the pager opens on page 0.
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getId().equals(id)) {
                    currentItem = i;
                }
            }
        }
        viewPager.setCurrentItem(currentItem);
        // Reads the item back from the pager instead of using currentItem, so the title matches
        // the page the pager actually shows.
        ExamBean.DataBean.ListBean listBean = lists.get(viewPager.getCurrentItem());
        if (listBean != null) {
            txt_practise_title.setText(listBean.getSite_name() + " - " + listBean.getChild_site_name());
        }
    }

    /**
     * Sums one slot per page, or one per child for pages with children, up to and including
     * position. For example, with pages [A1, A3 with 3 children, X], position 0 gives 1, position
     * 1 gives 4 and position 2 gives 5.
     */
    public int getRealNumber(int position) {
        int real_number = 0;
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean listBean1 = lists.get(i);
            if (i <= position) {
                if (listBean1.getChild() != null && listBean1.getChild().size() > 0) {
                    real_number = real_number + listBean1.getChild().size();
                } else {
                    real_number++;
                }
            }
        }
        return real_number;
    }

    /**
     * Rebuilds the answer card from scratch, so it can be called again after a removal without
     * duplicating entries.
     */
    public void setCategory() {
        // 答题卡数据
        allList.clear();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                int real_number = getRealNumber(i);
                ExamBean.DataBean.ListBean listBean = lists.get(i);
                // Grouped types add one card entry per child; A1, A2 and X add one; any other type
                // adds no entry, so the total label counts card entries rather than pages.
                if (listBean.getType().equals("A3") || listBean.getType().equals("A4") || listBean.getType().equals("C") || listBean.getType().equals("M1") || listBean.getType().equals("P") || listBean.getType().equals("B1")) {
                    addChildAnswers(listBean, i);
                } else if (listBean.getType().equals("X") || listBean.getType().equals("A1") || listBean.getType().equals("A2")) {
                    AnswerCardBean answerCardBean = new AnswerCardBean();
                    answerCardBean.setNumber(String.valueOf(real_number));
                    answerCardBean.setRealIndex(i);
                    answerCardBean.setRightAnswer(listBean.getAnswers());
                    allList.add(answerCardBean);
                }
                // Holds the last slot number of the page currently shown, which submitNumber
                // passes to the card dialog.
                if (i == viewPager.getCurrentItem()) {
                    current_sel = String.valueOf(real_number);
                }
            }
        }
        txt_total.setText(String.valueOf(allList.size()));
    }

    /**
     * Numbers the children backwards from the page's last slot. For a 3-child page ending at slot
     * 4, j = 0, 1, 2 gives 4 - 2 = 2, then 3, then 4.
     */
    public void addChildAnswers(ExamBean.DataBean.ListBean listBean, int i) {
        int real_number = getRealNumber(i);
        List<ExamBean.DataBean.ListBean.ChildBean> childBeans = listBean.getChild();
        for (int j = 0; j < childBeans.size(); j++) {
            AnswerCardBean answerCardBean = new AnswerCardBean();
            answerCardBean.setNumber(String.valueOf(real_number - (childBeans.size() - 1 - j)));
            answerCardBean.setRealIndex(i);
            answerCardBean.setRightAnswer(childBeans.get(j).getAnswers());
            allList.add(answerCardBean);
        }
    }

    @OnClick(R.id.btn_back)
    void back() {
        closeDialog();
    }

    /**
     * The left button leaves the screen; the right button only dismisses the dialog and stays.
     */
    public void closeDialog() {
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_stop_practise), getTxtString(R.string.have_to_go),
                getTxtString(R.string.click_wrong), new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
                close();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so leaving always goes through the confirm dialog;
        // other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    /**
     * A page with more than one child shows a range. For example, a 3-child page ending at slot 4
     * gives 4 - 3 + 1 = 2 and shows "2-4", while a page with one child or none shows its single
     * slot number.
     */
    @Override
    public void onPageSelected(int position) {
        int number = getRealNumber(position);
        ExamBean.DataBean.ListBean listBean = lists.get(position);
        if (listBean.getChild() != null && listBean.getChild().size() > 1) {
            number = (number - listBean.getChild().size()) + 1;
            String realNumber = number + "-" + getRealNumber(position);
            txt_current.setText(realNumber);
        } else {
            txt_current.setText(String.valueOf(number));
        }
        ExamBean.DataBean.ListBean listBean1 = lists.get(viewPager.getCurrentItem());
        if (listBean1 != null) {
            txt_practise_title.setText(listBean1.getSite_name() + " - " + listBean1.getChild_site_name());
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 正确率
     */
    public void rightRate() {
        // Needs wrongAnswer and myAnswer built by getList, with myAnswer holding one entry per
        // slot; the 1-based slot number minus one is the list index.
        wrongAnswer.clear();
        int right_count = 0;
        int wrong_count = 0;
        for (int i = 0; i < lists.size(); i++) {
            int real_number = getRealNumber(i);
            ExamBean.DataBean.ListBean listBean = lists.get(i);
            if (listBean.getType().equals("A3") || listBean.getType().equals("A4") || listBean.getType().equals("C") || listBean.getType().equals("M1") || listBean.getType().equals("B1") || listBean.getType().equals("P")) {
                List<ExamBean.DataBean.ListBean.ChildBean> childBeans = listBean.getChild();
                for (int j = 0; j < childBeans.size(); j++) {
                    // Uses the same backward numbering as addChildAnswers, so child j of a 3-child
                    // page ending at slot 4 reads myAnswer index 1 + j.
                    int real_index = real_number - (childBeans.size() - 1 - j);
                    String answer = com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.get(real_index - 1);
                    ExamBean.DataBean.ListBean.ChildBean childBean = childBeans.get(j);
                    // Slots still blank count as neither right nor wrong and never enter
                    // wrongAnswer.
                    if (!TextUtils.isEmpty(answer)) {
                        if (childBean.getAnswers().equals(answer)) {
                            right_count = right_count + 1;
                        } else {
                            wrong_count = wrong_count + 1;
                        }
                        if (!childBean.getAnswers().equals(answer)) {
                            wrongAnswer.add(real_index);
                        }
                    }
                }
            } else {
                // Every type outside the grouped list, A1, A2 and X included, is compared as a
                // single slot against the page's own answer.
                String answer = com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.get(real_number - 1);
                if (!TextUtils.isEmpty(answer)) {
                    if (listBean.getAnswers().equals(answer)) {
                        right_count = right_count + 1;
                    } else {
                        wrong_count = wrong_count + 1;
                    }
                    if (!listBean.getAnswers().equals(answer)) {
                        wrongAnswer.add(real_number);
                    }
                }
            }
        }
        txt_right_count.setText(String.valueOf(right_count));
        txt_wrong_count.setText(String.valueOf(wrong_count));
    }

    @OnClick({2131297073, 2131296556})
    void submitNumber() {
        // The card is rebuilt first so that allList and current_sel match the page shown when the
        // dialog opens.
        setCategory();
        DialogHelper.practiseChapterDialog(activity, viewPager, allList, txt_current.getText().toString(),
                txt_total.getText().toString(), current_sel, txt_right_count.getText().toString(), txt_wrong_count.getText().toString(),
                com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer, wrongAnswer, true, new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Holds the 1-based slot numbers answered wrongly; it stays null until getList succeeds with
     * questions and is rebuilt by rightRate.
     */
    public List<Integer> wrongAnswer;

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        // Filters by the user's current exam and by the site passed to activityTo.
        map.put("subject_id", String.valueOf(mUserInfo.getCurrent_exam_id()));
        map.put("site_id", getIntent().getStringExtra("site_id"));
        okHttpHelper.requestGet("https://api.example/v2/mine/question/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("数据加载中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String str) {
                hideLoading();
                ExamBean examBean = MGson.newGson().fromJson(str, ExamBean.class);
                // On any code other than 0, only the error toast is shown, and lists keeps its
                // previous value.
                if (examBean.getCode() == 0) {
                    if (examBean.getData() != null) {
                        exam_id = examBean.getData().getExam_id();
                        lists = examBean.getData().getLists();
                        if (lists != null && lists.size() > 0) {
                            setCategory();
                            // Every slot starts blank here. A1, A2 and X take one slot, and every
                            // other type takes one slot per child, or one slot when it has no
                            // children, matching getRealNumber.
                            com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer = new ArrayList<>();
                            // Created together with the slots so that rightRate and the card
                            // dialog always get a list.
                            wrongAnswer = new ArrayList<>();
                            for (int i = 0; i < lists.size(); i++) {
                                ExamBean.DataBean.ListBean listBean = lists.get(i);
                                if (listBean.getType().equals("A1") || listBean.getType().equals("A2")|| listBean.getType().equals("X")) {
                                    com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.add("");
                                } else if (listBean.getChild() == null || listBean.getChild().isEmpty()) {
                                    com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.add("");
                                } else {
                                    for (ExamBean.DataBean.ListBean.ChildBean childBean : listBean.getChild()) {
                                        com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.add("");
                                    }
                                }
                            }
                            // The pager is built only after the card and the blank slots are
                            // ready, and the bottom bar appears only when there is at least one
                            // question.
                            setViewPager(lists);
                            layout_bottom.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(examBean.getCode(), examBean.getMsg()));
                }

                // The delete action is offered only while at least one question is loaded, whether
                // or not this response succeeded.
                if (lists != null && lists.size() > 0) {
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("删除");
                } else {
                    tv_right.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.tv_right)
    void tv_right() {
        // The right button confirms, and removes the question on the current page by its id and
        // page index.
        DialogHelper.defaultDialog(activity, "确定移出我的收藏吗？", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                int index = viewPager.getCurrentItem();
                ExamBean.DataBean.ListBean listBean = lists.get(index);
                collect(listBean.getId(), index);
            }
        });
    }

    /**
     * Removes one question from the favourites, then cuts its slots out of the shared answers so
     * the answers given to the remaining questions stay with them.
     */
    void collect(String id, int index) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "cancel");
        map.put("question_id", id);
        okHttpHelper.requestPost("https://api.example/v2/mine/question/fav", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String str) {
                BaseBean baseBean = MGson.newGson().fromJson(str, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    T.showShort(activity, "取消成功");
                    // Both bounds are taken before lists.remove, because getRealNumber reads
                    // lists. For pages [A1, A3 with 3 children, X], removing index 1 gives end 4
                    // and start 1, so kept slots 1 to 3 are cleared, leaving the answers of slots
                    // 0 and 4.
                    int removedEnd = getRealNumber(index);
                    int removedStart = index == 0 ? 0 : getRealNumber(index - 1);
                    lists.remove(index);
                    // Posts tag 39 with the removed page index for any subscriber that tracks the
                    // pages.
                    EventBus.getDefault().post(new EventBusBean(39, index));
                    // Removing the last question closes the screen instead of showing an empty
                    // pager.
                    if (lists.size() == 0) {
                        close();
                    } else {
                        setCategory();
                        // Works on a copy, because myAnswer is cleared and refilled below while
                        // the kept answers are still being read.
                        List<String> keptAnswers = new ArrayList<>(com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer);
                        keptAnswers.subList(removedStart, removedEnd).clear();
                        com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.clear();
                        wrongAnswer.clear();
                        for (int i = 0; i < lists.size(); i++) {
                            ExamBean.DataBean.ListBean listBean = lists.get(i);
                            if (listBean.getType().equals("A1") || listBean.getType().equals("A2")|| listBean.getType().equals("X")) {
                                // Slots are refilled from the answers kept for the remaining
                                // questions, in the same order.
                                com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.add(keptAnswers.get(com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.size()));
                            } else if (listBean.getChild() == null || listBean.getChild().isEmpty()) {
                                com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.add(keptAnswers.get(com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.size()));
                            } else {
                                for (ExamBean.DataBean.ListBean.ChildBean childBean : listBean.getChild()) {
                                    com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.add(keptAnswers.get(com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer.size()));
                                }
                            }
                        }
                        // Runs after myAnswer and lists line up again, since the recount indexes
                        // myAnswer by slot.
                        rightRate();
                        txt_total.setText(String.valueOf(allList.size()));
                        // The label is set from the pager's position before setViewPager replaces
                        // the adapter and moves to the requested question or to page 0.
                        txt_current.setText(String.valueOf(viewPager.getCurrentItem() + 1));
                        setViewPager(lists);
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }
            }
        });

    }

    /**
     * Stores the remaining analysis count in the chapter practise activity's static field and
     * keeps share_count for the share dialog.
     */
    private void getAiCount() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api.example/ai/get_analysis_count", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.usable_count = dataObject.getInt("usable_count");
                        share_count = dataObject.getInt("share_count");
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, and both counts keep their earlier
                    // values.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the "ai_share_lock" config, whose image, title and description feed the share in
     * shareAiCount.
     */
    private void getAiSysConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", "ai_share_lock");
        okHttpHelper.requestGet("https://api.example/v2/home/sys_config", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String str) {
                SysConfigBean sysConfigBean = MGson.newGson().fromJson(str, SysConfigBean.class);
                if (sysConfigBean.getCode() == 0) {
                    if (sysConfigBean.getData() != null) {
                        sysDateBean = sysConfigBean.getData();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(sysConfigBean.getCode(), sysConfigBean.getMsg()));
                }
            }
        });
    }

    private void shareAiCount() {
        // Nothing is shared when the config has not arrived, has no image, or the activity is
        // already destroyed.
        String url = sysDateBean != null ? sysDateBean.getImage() : "";
        if (!StringUtils.isEmpty(url) && !isDestroy()) {
            // The flag is set on WXEntryActivity before the share opens, so that screen can act on
            // this share's result.
            WXEntryActivity.mini_app_share_ai_count = 1;
            WXShareUtil wxShareUtil = new WXShareUtil(activity, url, sysDateBean.getTitle(), sysDateBean.getDes(), url);
            wxShareUtil.initWx();
            wxShareUtil.showWx(0);
        }
    }

    /**
     * 添加使用次数
     */
    private void addCount() {
        // Triggered by event tag 83; a code of 0 updates the shared usable count, and any other
        // code shows the server message.
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api.example/ai/add_analysis_count", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.usable_count = dataObject.getInt("usable_count");
                    } else {
                        T.showShort(activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
