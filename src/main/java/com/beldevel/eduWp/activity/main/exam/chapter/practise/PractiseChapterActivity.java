/*
 * Runs a practice session for one chapter or one class exercise: it loads the question list for
 * the id in the intent, shows one pager page per top-level question, and lets the user switch
 * answer modes, collect questions, report errors, redo or submit. Answers are kept in the static
 * myAnswer list with one entry per sub-question, in order. The 1-based sequence number from
 * getRealNumber links a pager position to its slots in myAnswer, in the answer card list allList
 * and in wrongAnswer. EventBus messages carry position, font, mode and AI-analysis events to and
 * from this screen. getList has to succeed before counting, the answer card or submission can use
 * lists, myAnswer and wrongAnswer.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.result.PractiseResultActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.SysConfigBean;
import com.beldevel.eduWp.common.adapter.PractiseAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.MyViewPager;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.PermissionsChecker;
import com.beldevel.eduWp.common.util.share.WXShareUtil;
import com.beldevel.eduWp.wxapi.WXEntryActivity;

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

/**
 * 类描述：章节练习
 */
public class PractiseChapterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.txt_current)
    TextView txt_current;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.txt_right_count)
    TextView txt_right_count;
    @BindView(R.id.txt_wrong_count)
    TextView txt_wrong_count;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;

    @BindView(R.id.txt_practise_title)
    TextView txt_practise_title;
    @BindView(R.id.btn_collect)
    TextView btn_collect;

    /**
     * Error-correction dialog, created on the first tag 52 event and reused while it exists.
     * errorCorrect sets it back to null after a reply, so the next report builds a new dialog.
     */
    public Dialog dialog;
    /**
     * Sequence numbers (1-based, as from getRealNumber) of sub-questions whose saved answer
     * differs from the correct one. rightRate rebuilds it, and the answer card dialog receives it.
     * It is created in getList only when at least one question loads.
     */
    public List<Integer> wrongAnswer;
    /**
     * Sequence number of the last sub-question of the current pager item as text. setCategory sets
     * it so the answer card can highlight the current question.
     */
    String current_sel = "";

    /**
     * Static so that other classes can read the current mode without a reference to this activity.
     * initData resets both flags on entry, getList turns exam mode on, and the radio group
     * listener changes them later.
     */
    public static boolean isExamMode = false;//考试模式
    public static boolean isReciteMode = false;//背题模式

    private String title;//练习标题
    /**
     * Ids of questions this screen has collected. It starts empty and only changes through
     * successful replies in collect, so a question collected in an earlier session shows as not
     * collected here.
     */
    private List<String> collectStatusList = new ArrayList<>();

    @BindView(R.id.rb_recite_mode)
    RadioButton rb_recite_mode;

    @BindView(R.id.rg_answer_mode)
    RadioGroup rg_answer_mode;
    /**
     * Maps the checked radio button to the two static mode flags. Recite mode hides the submit
     * button because no answer is taken in that mode. Every change posts tag 81 so listeners can
     * redraw for the new mode.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId) -> {
        switch (checkedId) {
            default:
                break;
            case R.id.rb_analysis_mode:
                isExamMode = false;
                isReciteMode = false;
                btn_submit.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_exam_mode:
                isExamMode = true;
                isReciteMode = false;
                btn_submit.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_recite_mode:
                isExamMode = false;
                isReciteMode = true;
                btn_submit.setVisibility(View.GONE);
                break;
        }
        EventBus.getDefault().post(new EventBusBean(81));//答题模式变化
    };
    /**
     * Assigned in setTitle from the intent. "chapter" selects the chapter endpoints and the right
     * and wrong counters; any other value uses the after-class and paper endpoints.
     */
    private String type;//练习类型 chapter章节练习  after_class课后作业

    /**
     * 进入当前activity
     *
     * @param activity
     * @param title         练习标题
     * @param childSiteId   章节或作业id
     * @param type          练习类型
     */
    public static void activityTo(Activity activity, String title, String childSiteId, String type) {
        // The child_site_id extra holds either a chapter id or an exercise id, and getList, reDo
        // and submit read it according to type.
        Intent intent = new Intent(activity, PractiseChapterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("child_site_id", childSiteId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * 进入当前activity
     *
     * @param activity
     * @param title         练习标题
     * @param childSiteId   章节或作业id
     * @param type          练习类型
     * @param parentName    父类名称
     * @param content       内容
     */
    public static void activityTo(Activity activity, String title, String childSiteId, String type, String parentName, String content) {
        // Same as the shorter overload but also forwards parentName and content. getList sends
        // content and is_exercises only when parentName is not empty.
        Intent intent = new Intent(activity, PractiseChapterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("child_site_id", childSiteId);
        intent.putExtra("type", type);
        intent.putExtra("parentName", parentName);
        intent.putExtra("content", content);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_practise_chapter_;
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }

    @Override
    protected String setTitle() {
        // Besides building the title, this also stores type from the intent. setData, getList,
        // submit and reDo depend on that field being set here.
        String parentName = getIntent().getStringExtra("parentName");
        type = getIntent().getStringExtra("type");
        if ("chapter".equals(type)) {
            // For chapters a non-empty parent name takes the place of the generic chapter-practice
            // title.
            if (parentName != null && !"".equals(parentName)) {
                return parentName;
            } else {
                return getTxtString(R.string.exam_practise_chapter);
            }
        } else if ("after_class".equals(type)) {
            //课后作业
            return getTxtString(R.string.class_exercise);
        } else {
            return getTxtString(R.string.before_exercise);
        }
    }

    @Override
    protected void initData() {
        // The mode flags are static and outlive earlier instances, so they are cleared before any
        // data loads. Registering with EventBus here is undone in onDestroy.
        isExamMode = false;
        isReciteMode = false;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        // Tags 7, 52, 82 and 83 are handled here; any other tag is ignored. Tag 7 carries the
        // position text to show. Tag 52 opens error correction. Tag 82 opens the share dialog with
        // the share count from getAiCount. Tag 83 adds one AI-analysis use.
        switch (eventBusBean.getTag()) {
            case 7:
                if (eventBusBean.getObject() != null) {//获取到顶部题目位置变化EventBus
                    String msg = eventBusBean.getObject().toString();
                    txt_current.setText(msg);
                }
                // rightRate walks lists and myAnswer, so it is skipped when a position event
                // arrives before getList has delivered questions.
                if (lists != null) {
                    rightRate();//重新设置正确率
                }
                break;
            case 52:
                //显示纠错dialog
                if (dialog == null) {
                    dialog = DialogHelper.errorCorrectDialog(activity, (dialog, errorType, content) -> errorCorrect(dialog, errorType, content));
                }
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case 82:
                //显示分享给好友dialog
                DialogHelper.shareAiDialog(activity, share_count, dialog -> {
                    dialog.dismiss();
                    shareAiCount();
                });
                break;
            case 83:
                addCount();
                break;
        }

    }

    public void errorCorrect(Dialog dialog, String errorType, String content) {
        HashMap<String, String> map = new HashMap<>();
        // The report always refers to the pager item currently shown.
        ExamBean.DataBean.ListBean itemBean = lists.get(viewPager.getCurrentItem());
        map.put("question_id", String.valueOf(itemBean.getId()));//问题id
        //获取子题id
        if (!"A1".equals(itemBean.getType()) && !"A2".equals(itemBean.getType()) && !"X".equals(itemBean.getType())) {//大题
            map.put("child_question_id", String.valueOf(PractiseChapterActivity.child_question_id));//小题id
        }
        map.put("error_type", errorType);//错误类型
        map.put("content", content);//错误内容
        okHttpHelper.requestPost("https://api.example/v2/question/error/correction", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                // The dialog passed in is dismissed and the shared field is cleared. Only the
                // message from the reply is shown, whatever its code.
                dialog.dismiss();
                PractiseChapterActivity.this.dialog = null;
                BaseBean bean = MGson.newGson().fromJson(response, BaseBean.class);
                T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
            }

            @Override
            public void error() {

            }
        });
    }

    @OnClick(R.id.btn_collect)
    void collect() {
        // The action is chosen from local state. If the current question id is already in
        // collectStatusList the request cancels the collection; otherwise it adds it.
        String action = "do";
        if (lists != null && lists.size() > 0) {
            boolean isHaveMobile = StringUtils.isHaveFromList(collectStatusList, lists.get(viewPager.getCurrentItem()).getId());
            if (isHaveMobile) {
                action = "cancel";
            } else {
                action = "do";
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        // This line reads lists without a size check. The guard above only changes which action is
        // chosen.
        map.put("question_id", String.valueOf(lists.get(viewPager.getCurrentItem()).getId()));
        // A final copy of the action so the anonymous callback can read it.
        String actionName = action;
        okHttpHelper.requestPost("https://api.example/v2/mine/question/fav", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                // On any reply the local list, the icon and the label of the collect button are
                // updated to match the action that was sent. The reply body is not parsed.
                if (actionName.equals("do")) {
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
    protected void setData() {
        // Chapter practice shows live right and wrong counters. Other types hide them and turn the
        // right-hand title button into a font-size button.
        if ("chapter".equals(type)) {
            txt_right_count.setVisibility(View.VISIBLE);
            txt_wrong_count.setVisibility(View.VISIBLE);
        } else {
            txt_right_count.setVisibility(View.GONE);
            txt_wrong_count.setVisibility(View.GONE);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setTextColor(getTxtColor(R.color.main_333));
            tv_right.setText("字体");
        }
        title = getIntent().getStringExtra("title");
        btn_back.setVisibility(View.VISIBLE);
        btn_submit.setText(getTxtString(R.string.submit));

        //获取ai解析使用次数
        getAiCount();
        //获取配置信息，用于分享
        getAiSysConfig();

        //请求数据
        getList();

        //加入请求权限
        if (mUserInfo.getType().equals("t")) {
            PermissionsChecker.requestAudio(activity);
        }
    }

    @OnClick(R.id.tv_right)
    void tv_right() {
        // After the font dialog confirms, tag 51 is posted so that pages can apply the new text
        // size.
        DialogHelper.setTxtSize(activity, dialog -> {//弹出修改字体的dialog
            EventBus.getDefault().post(new EventBusBean(51));//通知字体变更
            dialog.dismiss();
        });
    }

    public void setViewPager(List<ExamBean.DataBean.ListBean> listBeans) {
        // One page per top-level question. The "practiseChapter" argument is passed to the adapter
        // unchanged.
        myFragmentPagerAdapter = new PractiseAdapter(getSupportFragmentManager(), listBeans, "practiseChapter");
        viewPager.setAdapter(myFragmentPagerAdapter);
        viewPager.setSaveEnabled(false);
        // Keeps only the neighbouring pages alive, so at most three question fragments exist at
        // once.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Returns the 1-based sequence number of the last sub-question of the item at position. It
     * adds the child count for compound items and 1 for all others, over items 0 to position. With
     * child counts [0, 3, 0], position 0 gives 1, position 1 gives 4 and position 2 gives 5. An
     * out-of-range position gives the total count.
     */
    public int getRealNumber(int position) {
        int real = 0;
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean itemBean = lists.get(i);

            if (i <= position) {
                if (itemBean.getChild() != null && itemBean.getChild().size() > 0) {
                    real = real + itemBean.getChild().size();
                } else {
                    real = real + 1;
                }
            }
        }
        return real;
    }

    public void setCategory() {
        // Rebuilds the answer card from scratch, with one AnswerCardBean per sub-question in
        // sequence order.
        allList.clear();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {

                int real = getRealNumber(i);
                ExamBean.DataBean.ListBean itemBean = lists.get(i);
                // The six compound types are expanded per child by b1. Of the remaining types only
                // X, A1, A2, Z1 and Z2 get a card entry, so any other single type is left out of
                // allList and of the total.
                if (!itemBean.getType().equals("A3") && !itemBean.getType().equals("A4")
                        && !itemBean.getType().equals("C") && !itemBean.getType().equals("M1")
                        && !itemBean.getType().equals("P") && !itemBean.getType().equals("B1")) {
                    if (itemBean.getType().equals("X") || itemBean.getType().equals("A1") || itemBean.getType().equals("A2")
                            || itemBean.getType().equals("Z1") || itemBean.getType().equals("Z2")) {
                        addList(i, real, itemBean.getAnswers());
                    }
                } else {
                    b1(itemBean, i);
                }

                //指定题目，需要选中
                if (i == viewPager.getCurrentItem()) {
                    current_sel = String.valueOf(real);
                }
            }
        }

        // The total shown is the number of answer card entries, so a compound item with three
        // children counts as three.
        txt_total.setText(String.valueOf(allList.size()));
    }

    /**
     * Answer card entries built by setCategory and passed to the answer card dialog. submit
     * compares its size with myAnswer.
     */
    private List<AnswerCardBean> allList = new ArrayList<>();

    private void addList(int index, int real, String answers) {//单题list
        AnswerCardBean bean = new AnswerCardBean();
        bean.setNumber(String.valueOf(real));
        // The pager position is kept next to the displayed number, so picking a card entry can
        // move the pager to the top-level question that owns it.
        bean.setRealIndex(index);//真实position
        bean.setRightAnswer(answers);
        allList.add(bean);
    }

    public void b1(ExamBean.DataBean.ListBean itemBean, int position) {
        // Children are numbered backwards from the last one. With real = 4 and three children, j =
        // 0, 1, 2 give 4-2 = 2, 4-1 = 3 and 4-0 = 4.
        int real = getRealNumber(position);//最后一个小题的真实序号
        List<ExamBean.DataBean.ListBean.ChildBean> listChild = itemBean.getChild();
        for (int j = 0; j < listChild.size(); j++) {
            int result = real - (listChild.size() - 1 - j);//当前小题在真实position的具体数字
            addList(position, result, listChild.get(j).getAnswers());
        }
    }


    @OnClick(R.id.btn_back)
    void back() {
        closeDialog();
    }

    public void closeDialog() {
        // Confirmation before leaving. The left button closes the activity and the right button
        // only dismisses the dialog.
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
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Builds the position label. A compound item with more than one child shows a range. With
        // three children and real = 4 the label is (4-3+1)-4, that is "2-4". A single question
        // shows just its number.
        int real = getRealNumber(i);
        ExamBean.DataBean.ListBean itemBean = lists.get(i);
        String result = "";
        if (itemBean.getChild() != null && itemBean.getChild().size() > 1) {
            result = (real - itemBean.getChild().size() + 1) + "-" + real;
        } else {
            result = String.valueOf(real);
        }
        txt_current.setText(result);
        // Shows the collect button as collected or not, from this screen's local collection list.
        boolean isHaveMobile = StringUtils.isHaveFromList(collectStatusList, lists.get(viewPager.getCurrentItem()).getId());
        if (isHaveMobile) {
            StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect_p, 1);
            btn_collect.setText("已收藏");
        } else {
            StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect, 1);
            btn_collect.setText("收藏");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void rightRate() {//重新设置正确率
        // Recounts from scratch on each call, so wrongAnswer and the counters always reflect
        // myAnswer as it is now.
        wrongAnswer.clear();//错题信息
        int rightCount = 0;//正确率题目数
        int wrongCount = 0;//错误率题目数
        for (int i = 0; i < lists.size(); i++) {

            int real = getRealNumber(i);
            ExamBean.DataBean.ListBean itemBean = lists.get(i);
            if (itemBean.getType().equals("A3") || itemBean.getType().equals("A4")
                    || itemBean.getType().equals("C") || itemBean.getType().equals("M1")
                    || itemBean.getType().equals("B1") || itemBean.getType().equals("P")) {
                List<ExamBean.DataBean.ListBean.ChildBean> listChild = itemBean.getChild();
                for (int k = 0; k < listChild.size(); k++) {
                    // Sequence number of child k, counted back from the last child as in b1. The
                    // slot for it in myAnswer is result - 1.
                    int result = real - (listChild.size() - 1 - k);//当前小题在真实position的具体数字

                    String myAnswer = PractiseChapterActivity.myAnswer.get(result - 1);
                    ExamBean.DataBean.ListBean.ChildBean childBean = listChild.get(k);
                    // Unanswered slots are neither right nor wrong and are skipped before any
                    // comparison.
                    if (TextUtils.isEmpty(myAnswer)) continue;
                    // A match needs exact string equality with the correct answer, so a
                    // multi-choice answer must list the same keys in the same order and format.
                    if (childBean.getAnswers().equals(myAnswer)) {
                        rightCount++;
                    } else {
                        wrongCount++;
                    }

                    if (!childBean.getAnswers().equals(myAnswer)) {
                        wrongAnswer.add(result);
                    }
                }
            } else {
                // Z2 items are left out of the counts. getList stores their correct answer, or an
                // empty string, in myAnswer, so comparing them would add nothing.
                if (!itemBean.getType().equals("Z2")) {
                    String myAnswer = PractiseChapterActivity.myAnswer.get(real - 1);

                    if (TextUtils.isEmpty(myAnswer)) continue;
                    if (itemBean.getAnswers().equals(myAnswer)) {
                        rightCount++;
                    } else {
                        wrongCount++;
                    }

                    if (!itemBean.getAnswers().equals(myAnswer)) {
                        wrongAnswer.add(real);
                    }
                }
            }
        }

        txt_right_count.setText(String.valueOf(rightCount));

        txt_wrong_count.setText(String.valueOf(wrongCount));
    }

    @OnClick({R.id.btn_submit, R.id.txt_current})
    void submitNumber() {
        boolean isPause = false;
        // Chapter practice passes isPause = true to the answer card dialog; other types pass
        // false.
        if ("chapter".equals(type)) {
            isPause = true;
        } else {
            isPause = false;
        }

        // Refreshes allList, the total and current_sel first, so the card matches the page shown
        // now.
        setCategory();
        DialogHelper.practiseChapterDialog(activity,
                viewPager,
                allList,
                txt_current.getText().toString(),
                txt_total.getText().toString(),
                current_sel,
                txt_right_count.getText().toString(),
                txt_wrong_count.getText().toString(),
                myAnswer,
                wrongAnswer,
                isPause,
                new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {//重做
                        dialog.dismiss();
                        reDo();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        submitDialog(dialog);
                    }
                });
    }

    /**
     * dialog2 is the answer card dialog. Both dialogs are closed before the request so neither
     * remains over the result screen.
     */
    public void submitDialog(Dialog dialog2) {
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_sure_submit),
                new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog2.dismiss();
                        dialog.dismiss();
                        // A JSONException while building the answer array is only logged, and
                        // nothing is sent in that case.
                        try {
                            submit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Top-level questions from the server, one per pager page. getList may remove entries from
     * this list as it walks it.
     */
    private List<ExamBean.DataBean.ListBean> lists;
    /**
     * Only read for non-chapter submissions, where it is sent as exam_id.
     */
    int exam_id;

    public void getList() {
        String url = "";
        if ("chapter".equals(type)) {
            url = "https://api.example/v2/chapter/exams";
        } else {
            url = "https://api.example/v2/afterclass/lists";
        }
        HashMap<String, String> map = new HashMap<>();
        // Page 1 with size 999 is used to fetch all questions in a single request.
        map.put("page", String.valueOf(1));
        map.put("size", "999");
        if ("chapter".equals(type)) {
            map.put("child_site_id", getIntent().getStringExtra("child_site_id"));
        } else {
            // For exercises the same intent extra is sent as paper_id.
            map.put("paper_id", getIntent().getStringExtra("child_site_id"));
        }
        String parentName = getIntent().getStringExtra("parentName");
        if (parentName != null && !"".equals(parentName)) {
            //带有父级名称时附加内容参数
            map.put("content", getIntent().getStringExtra("content"));
            map.put("is_exercises", "2");
        }

        okHttpHelper.requestGet(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("数据加载中", false);
            }

            @Override
            public void response(String response) {
                hideLoading();
                ExamBean bean = MGson.newGson().fromJson(response, ExamBean.class);
                // Code 0 means success. Any other code shows the server message, and the screen
                // keeps its empty state.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {

                        isExamMode = true;//默认考试模式

                        // The mode selector appears when the server mode is 0 or for any chapter
                        // practice. Recite mode is offered only for chapters.
                        if (bean.getData().getMode() == 0 || "chapter".equals(type)) {
                            rg_answer_mode.setVisibility(View.VISIBLE);

                            if ("chapter".equals(type)) {
                                rb_recite_mode.setVisibility(View.VISIBLE);
                            }

                            // The exam button is checked before the listener is attached, so this
                            // first check posts no tag 81 event.
                            rg_answer_mode.check(R.id.rb_exam_mode);//默认考试模式
                            rg_answer_mode.setOnCheckedChangeListener(onCheckedChangeListener);
                        }

                        exam_id = bean.getData().getExam_id();
                        lists = bean.getData().getLists();
                        if (lists != null && lists.size() > 0) {
                            // setCategory runs here, before the loop below removes empty compound
                            // items and before myAnswer is rebuilt.
                            setCategory();
                            // myAnswer is replaced, so answers from a previous load or a restored
                            // state are discarded in favour of the server's my_answer values.
                            myAnswer = new ArrayList<>();
                            wrongAnswer = new ArrayList<>();
                            for (int i = 0; i < lists.size(); i++) {

                                ExamBean.DataBean.ListBean itemBean = lists.get(i);
                                if (itemBean.getType().equals("A1") || itemBean.getType().equals("A2") || itemBean.getType().equals("X")
                                        || itemBean.getType().equals("Z1") || itemBean.getType().equals("Z2")) {//A1 A2 X 单题
                                    if (itemBean.getType().equals("Z2")) {
                                        // A Z2 item that was answered stores its correct answer
                                        // instead of the user's text; an unanswered one stores an
                                        // empty string.
                                        myAnswer.add(StringUtils.isEmpty(itemBean.getMy_answer()) ? "" : itemBean.getAnswers());
                                    } else {
                                        myAnswer.add(StringUtils.isEmpty(itemBean.getMy_answer()) ? "" : itemBean.getMy_answer());
                                    }


                                    //当前题目，存在已选择项
                                    if (!StringUtils.isEmpty(itemBean.getMy_answer())) {

                                        // my_answer is a comma-separated list of option keys. Each
                                        // matching option is marked selected, so "A,C" selects
                                        // options A and C when the page is drawn.
                                        ArrayList<String> itemIds = new ArrayList<>(Arrays.asList(itemBean.getMy_answer().split(",")));
                                        for (String key : itemIds) {
                                            for (ExamBean.DataBean.ListBean.OptionBean optionBean : itemBean.getOptions()) {
                                                if (key.equals(optionBean.getKey())) {
                                                    optionBean.setSel(true);
                                                }
                                            }
                                        }

                                    }

                                } else {//大题
                                    // Each child adds one myAnswer slot in order, which keeps slot
                                    // index = sequence number - 1 in line with getRealNumber.
                                    if (itemBean.getChild() != null && itemBean.getChild().size() > 0) {
                                        List<ExamBean.DataBean.ListBean.ChildBean> listChild = itemBean.getChild();
                                        for (ExamBean.DataBean.ListBean.ChildBean childBean : listChild) {
                                            myAnswer.add(StringUtils.isEmpty(childBean.getMy_answer()) ? "" : childBean.getMy_answer());

                                            //当前题目，存在已选择项
                                            if (!StringUtils.isEmpty(childBean.getMy_answer())) {

                                                ArrayList<String> itemIds = new ArrayList<>(Arrays.asList(childBean.getMy_answer().split(",")));
                                                for (String key : itemIds) {
                                                    for (ExamBean.DataBean.ListBean.OptionBean optionBean : childBean.getOptions()) {
                                                        if (key.equals(optionBean.getKey())) {
                                                            optionBean.setSel(true);
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    } else {
                                        // A compound item without children has no slots, so it is
                                        // removed. Stepping i back makes the next pass look at the
                                        // item that moved into this index.
                                        lists.remove(i);
                                        i--;
                                    }
                                }
                            }
                            // The pager and bottom bar appear only when at least one answer slot
                            // exists, so a list left empty after removals shows nothing.
                            if (myAnswer != null && myAnswer.size() > 0) {
                                setViewPager(lists);
                                layout_bottom.setVisibility(View.VISIBLE);
                            }
                        }

                        // A non-empty exam name from the server replaces the title from the
                        // intent. The title is later passed on to redo and to the result screen.
                        if (!TextUtils.isEmpty(bean.getData().getName())) {
                            title = bean.getData().getName();
                        }
                        txt_practise_title.setText(title);
                    }

                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * The redo request names the chapter or the exercise the same way getList does.
     */
    public void reDo() {
        HashMap<String, String> map = new HashMap<>();
        String url = "";
        if ("chapter".equals(type)) {
            map.put("child_site_id", getIntent().getStringExtra("child_site_id"));
            url = "https://api.example/v2/chapter/redo";
        } else {
            map.put("paper_id", getIntent().getStringExtra("child_site_id"));//作业id
            url = "https://api.example/v2/afterclass/redo";
        }
        okHttpHelper.requestPost(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("数据提交中", false);
            }

            @Override
            public void response(String response) {
                hideLoadingNoDelay();
                BaseBean bean = MGson.newGson().fromJson(response, BaseBean.class);
                // On success this screen closes and a new instance starts with the same extras, so
                // it loads fresh data and sets up its state again.
                if (bean.getCode() == 0) {
                    close();
                    // Restarts with the same parentName and content, so the request after a redo
                    // keeps content and is_exercises.
                    PractiseChapterActivity.activityTo(activity, title,
                            getIntent().getStringExtra("child_site_id"), type,
                            getIntent().getStringExtra("parentName"), getIntent().getStringExtra("content"));
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * Static answer store with one string per sub-question, indexed by sequence number - 1. An
     * empty string means unanswered. Being static, it is visible to other classes, and it is saved
     * and restored around state loss.
     */
    public static List<String> myAnswer;

    public void submit() throws JSONException {
        String url = "";
        if ("chapter".equals(type)) {
            url = "https://api.example/v2/chapter/submit";
        } else {
            url = "https://api.example/v2/paper/class_submit";
        }
        // Chapters are identified by child_site_id, while exercises use the exam_id returned by
        // getList.
        HashMap<String, String> map = new HashMap<>();
        if ("chapter".equals(type)) {
            map.put("child_site_id", getIntent().getStringExtra("child_site_id"));
        } else {
            map.put("exam_id", String.valueOf(exam_id));
        }
        // Submission only goes ahead when myAnswer exists and has no more slots than the answer
        // card. Otherwise the method returns without sending anything.
        if (myAnswer != null && myAnswer.size() <= allList.size()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < lists.size(); i++) {
                int real = getRealNumber(i);
                ExamBean.DataBean.ListBean itemBean = lists.get(i);
                if (!itemBean.getType().equals("A3") && !itemBean.getType().equals("A4") &&
                        !itemBean.getType().equals("C") && !itemBean.getType().equals("M1") &&
                        !itemBean.getType().equals("B1") && !itemBean.getType().equals("P")) {
                    JSONObject object = new JSONObject();
                    String answer = myAnswer.get(real - 1);
                    // Only answered single questions are sent. Z2 is the exception and is sent
                    // even with an empty answer.
                    if ((answer != null && !"".equals(answer)) || itemBean.getType().equals("Z2")) {
                        object.put("id", itemBean.getId());
                        // child_id 0 marks an answer that belongs to the top-level question itself
                        // and not to a child.
                        object.put("child_id", 0);
                        object.put("answer", answer);
                        jsonArray.put(object);
                    }
                } else {
                    List<ExamBean.DataBean.ListBean.ChildBean> listChild = itemBean.getChild();
                    for (int k = 0; k < listChild.size(); k++) {
                        int result = real - (listChild.size() - 1 - k);//当前小题在真实position的具体数字
                        String answer = myAnswer.get(result - 1);
                        ExamBean.DataBean.ListBean.ChildBean childBean = listChild.get(k);
                        JSONObject object = new JSONObject();
                        // Children without an answer are left out. Each sent entry pairs the
                        // parent id with the child id.
                        if (answer != null && !"".equals(answer)) {
                            object.put("id", itemBean.getId());
                            object.put("child_id", childBean.getId());
                            object.put("answer", answer);
                            jsonArray.put(object);
                        }
                    }
                }
            }
            // With no answers at all, an empty questions value is sent instead of "[]".
            if (jsonArray.length() > 0) {
                map.put("questions", jsonArray.toString());
            } else {
                map.put("questions", "");
            }
            okHttpHelper.requestPost(url, map, new OkHttpHelper.OnOkHttpCallBack() {
                @Override
                public void start() {
                    showLoading("数据提交中", false);
                }

                @Override
                public void response(String response) {
                    hideLoadingNoDelay();
                    BaseBean bean = MGson.newGson().fromJson(response, BaseBean.class);
                    if (bean.getCode() == 0) {
                        close();
                        // On success the question list and answers are passed to the result screen
                        // as Gson JSON strings, along with the title, id and type.
                        PractiseResultActivity.activityTo(activity, new Gson().toJson(lists), new Gson().toJson(myAnswer),
                                title, getIntent().getStringExtra("child_site_id"), type);
                    } else {
                        T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                    }
                }

                @Override
                public void error() {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Built in setViewPager once questions have loaded.
     */
    private PractiseAdapter myFragmentPagerAdapter;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The static answer list could be lost if the process is recreated, so it is saved as a
        // JSON string with the instance state.
        String json = MGson.newGson().toJson(PractiseChapterActivity.myAnswer);
        outState.putString("myAnswer", json);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String myAnswer = savedInstanceState.getString("myAnswer");
        // Puts the saved answers back into the static field. A missing key gives a null string for
        // the parser.
        List<String> momo = MGson.newGson()
                .fromJson(myAnswer, new TypeToken<List<String>>() {
                }.getType());
        PractiseChapterActivity.myAnswer = momo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration in initData and removes the pager listener added in
        // setViewPager.
        EventBus.getDefault().unregister(this);
        viewPager.removeOnPageChangeListener(this);
    }

    /**
     * Share settings from getAiSysConfig. shareAiCount gives up while it is null or has no image.
     */
    private SysConfigBean.DataBean sysDateBean;
    /**
     * Set by getAiCount and shown by the share dialog opened on tag 82.
     */
    private int share_count;
    /**
     * Static remaining AI-analysis uses, set by getAiCount and addCount and readable by other
     * classes.
     */
    public static int usable_count;//可用次数

    /**
     * 获取用户ai解析使用次数
     */
    private void getAiCount() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api.example/ai/get_analysis_count", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 0) {
                        JSONObject objData = object.getJSONObject("data");
                        // Only a reply with code 0 updates the counts. Parse errors are logged,
                        // and the old values stay.
                        usable_count = objData.getInt("usable_count");
                        share_count = objData.getInt("share_count");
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
     * 获取到配置信息，用于分享
     */
    private void getAiSysConfig() {
        HashMap<String, String> map = new HashMap<>();
        // Asks the config endpoint for the entry with code "ai_share_lock".
        map.put("code", "ai_share_lock");
        okHttpHelper.requestGet("https://api.example/v2/home/sys_config", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                SysConfigBean bean = MGson.newGson().fromJson(response, SysConfigBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        sysDateBean = bean.getData();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                // A failed request only hides any loading indicator; sysDateBean keeps its
                // previous value.
                hideLoading();
            }
        });
    }

    /**
     * 分享ai解析到微信
     */
    private void shareAiCount() {
        String shareUrl = "";
        if (sysDateBean != null) {
            shareUrl = sysDateBean.getImage();
        }
        // Without a share image, or once the activity is destroyed, nothing is shared.
        if (StringUtils.isEmpty(shareUrl) || isDestroy()) {
            return;
        }
        //小程序分享ai数据
        WXEntryActivity.mini_app_share_ai_count = 1;
        // The image URL is passed twice, as the two URL arguments of WXShareUtil.
        WXShareUtil wxShareUtil = new WXShareUtil(activity, shareUrl, sysDateBean.getTitle(), sysDateBean.getDes(), shareUrl);
        wxShareUtil.initWx();
        wxShareUtil.showWx(0);
    }

    /**
     * 使用次数加1
     */
    private void addCount() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api.example/ai/add_analysis_count", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    // On success the static usable_count takes the server's new value. On failure
                    // the server message is shown and the count stays unchanged.
                    if (code == 0) {
                        JSONObject objData = object.getJSONObject("data");
                        usable_count = objData.getInt("usable_count");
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

    /**
     * Static sub-question id read by errorCorrect for compound questions. It is not set in this
     * class.
     */
    public static int child_question_id;//子题id
}
