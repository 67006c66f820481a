/*
 * Shows the report for a finished simulation exam, built from two JSON strings in the launching
 * intent: the page list and the answers given, one string per question number. initData parses
 * both, then completeRate counts non-empty answers and rightRate compares each answer with its
 * entry's or child's answer while totalling the scores. setRecyclerView then builds an answer card
 * with one cell per question, whose background shows right, wrong or empty. Question numbers come
 * from getRealNumber, and every lookup into myAnswer uses that number minus one.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.practise.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.king.view.circleprogressview.CircleProgressView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.simulation_test.SimulationTestDetailsActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.List;

public class SimulationResultActivity extends BaseActivity implements CircleProgressView.OnChangeListener {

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
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.txt_use_time)
    TextView txt_use_time;
    /**
     * Answer per question number, at index number minus one; an empty string marks an unanswered
     * question.
     */
    public List<String> myAnswer;
    private List<ExamBean.DataBean.ListBean> lists = new ArrayList<>();
    /**
     * One card cell per question, refilled by setCategory before the grid adapter receives it.
     */
    private List<AnswerCardBean> allList = new ArrayList<>();
    private String batch_num;

    /**
     * All values travel as String extras; json and myAnswer are JSON texts that initData parses
     * back into lists.
     */
    public static void activityTo(Activity activity, String json, String myAnswer, String time, String title, String batch_num) {
        Intent intent = new Intent(activity, SimulationResultActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("myAnswer", myAnswer);
        intent.putExtra("time", time);
        intent.putExtra("title", title);
        intent.putExtra("batch_num", batch_num);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.practise_result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_simulation_test_practise_result;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        txt_name.setText(getIntent().getStringExtra("title"));
        myAnswer = new ArrayList<>();
        String json = getIntent().getStringExtra("json");
        String myAnswer_ = getIntent().getStringExtra("myAnswer");
        String time = getIntent().getStringExtra("time");
        batch_num = getIntent().getStringExtra("batch_num");
        // myAnswer is parsed before lists because rightRate reads it by question number. If the
        // extra is missing or empty, myAnswer stays an empty list and completeRate is skipped.
        if (myAnswer_ != null && !TextUtils.isEmpty(myAnswer_)) {
            myAnswer = new Gson().fromJson(myAnswer_,
                    new TypeToken<List<String>>() {
                    }.getType());
            completeRate();


        }
        if (json != null && !TextUtils.isEmpty(json)) {
            // The page list is parsed with MGson rather than a plain Gson. If the JSON yields
            // null, the rate step is skipped, and setCategory checks lists for null as well.
            lists = MGson.newGson().fromJson(
                    json,
                    new TypeToken<List<ExamBean.DataBean.ListBean>>() {
                    }.getType());
            if (lists != null) {
                rightRate();
            }
        }
        txt_use_time.setText(time);
    }

    /**
     * Question number of the last question on the given page, counting each child of a group as one question.
     */
    public int getRealNumber(int position) {
        int realNumber = 0;
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean bean = lists.get(i);
            if (i <= position) {
                if (bean.getChild() != null && bean.getChild().size() > 0) {
                    realNumber += bean.getChild().size();
                } else {
                    realNumber += 1;
                }
            }
        }
        return realNumber;
    }

    public void rightRate() {

        int rightCount = 0;
        int wrongCount = 0;
        int nullCount = 0;
        double num = 0;
        // Every page is checked once. Grouped pages score each child separately, and all other
        // types are scored as one question against the entry's own answer.
        for (int i = 0; i < lists.size(); i++) {
            int realNumber = getRealNumber(i);
            ExamBean.DataBean.ListBean bean = lists.get(i);
            if (bean.getType().equals("A3")
                    || bean.getType().equals("A4")
                    || bean.getType()
                    .equals("C")
                    || bean.getType()
                    .equals("M1")
                    || bean.getType()
                    .equals("B1")
                    || bean.getType().equals("P")
                    ) {
                List<ExamBean.DataBean.ListBean.ChildBean> child = bean.getChild();
                for (int j = 0; j < child.size(); j++) {
                    // Children take the numbers that end at realNumber. With realNumber 4 and
                    // three children, j = 0, 1, 2 give 2, 3, 4, read from myAnswer indexes 1, 2,
                    // 3.
                    int currentNumber = (realNumber - (child.size() - 1 - j));
                    String myAnswers = myAnswer.get(currentNumber - 1);
                    ExamBean.DataBean.ListBean.ChildBean childBean = child.get(j);
                    if (TextUtils.isEmpty(myAnswers)) {
                        nullCount += 1;
                    } else if (childBean.getAnswers().equals(myAnswers)) {
                        rightCount += 1;
                        // num is a double, so the running total keeps fractions. With 2
                        // already scored, adding 2.5 gives 4.5.
                        num += Double.parseDouble(StringUtils.getTwoDouble(childBean.getScore()));
                    } else {
                        wrongCount += 1;
                    }
                }

            } else {
                String myAnswers = myAnswer.get(realNumber - 1);
                if (TextUtils.isEmpty(myAnswers)) {
                    nullCount += 1;
                } else if (bean.getAnswers().equals(myAnswers)) {
                    rightCount += 1;
                    num += Double.parseDouble(StringUtils.getTwoDouble(bean.getScore()));
                } else {
                    wrongCount += 1;
                }
            }

        }
        // The rate is over all answers, empty ones included: 3 right out of 8 gives 37.5. The
        // circle gets 37 because the cast drops the fraction, while the text uses the getTwoDouble
        // form of 37.5.
        double i = (double) rightCount * 100 / myAnswer.size();
        setCircleProgressView(rightCircle, (int) i);
        txt_right_count.setText(String.valueOf(rightCount));
        txt_wrong_count.setText(String.valueOf(wrongCount));
        txt_null_count.setText(String.valueOf(nullCount));
        txt_right_rate.setText(String.format(getTxtString(R.string.exam_right_rate),
                StringUtils.getTwoDouble(String.valueOf(i)))
                + "%");
        String string = StringUtils.getTwoDouble(String.valueOf(num));
        tv_score.setText(string);
    }

    public void completeRate() {
        int i1 = 0;
        for (int i = 0; i < myAnswer.size(); i++) {
            if (!TextUtils.isEmpty(myAnswer.get(i))) {
                i1 += 1;
            }
        }
        // Answered share of all questions: 6 non-empty answers out of 8 gives 75.0, so the circle
        // gets 75.
        double i = (double) i1 * 100 / myAnswer.size();
        setCircleProgressView(completeCircle, (int) i);
        txt_complete_rate.setText(String.format(getTxtString(R.string.exam_complete_rate),
                StringUtils.getTwoDouble(String.valueOf(i)))
                + "%");
    }

    @Override
    protected void setData() {
        setRecyclerView();
    }

    /**
     * Starts the circle animation and sets the same value as its progress; this activity is
     * registered as the change listener, whose callback does nothing.
     */
    public void setCircleProgressView(CircleProgressView circleProgressView,
                                      int i) {
        circleProgressView.showAnimation(i, 2000);
        circleProgressView.setProgress(i);
        circleProgressView.setOnChangeListener(this);
    }

    public void setRecyclerView() {
        // allList has to be rebuilt from lists before it is handed to the adapter.
        setCategory();
        setPractiseRec(activity, mRecyclerView, allList);
    }

    private void setPractiseRec(Context context, RecyclerView recyclerView,
                                List<AnswerCardBean> list) {
        RecyclerViewHelp.setGrid(context, recyclerView, 6, 20f, 15f);
        //设置recycleView 适配器
        CanRVAdapter<AnswerCardBean> mAdapter = new CanRVAdapter<AnswerCardBean>(
                recyclerView, R.layout.item_dialog_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper,
                                   int position, AnswerCardBean bean) {
                helper.setText(R.id.txt_name, bean.getNumber());
                // Cell numbers are 1-based, so subtracting one gives the answer index. An answer
                // equal to the right answer gets answer_card_10, a different one gets
                // answer_card_5, and an empty one gets answer_card_6.
                String answer = myAnswer.get(Integer.parseInt(bean.getNumber()) - 1);
                if (!TextUtils.isEmpty(answer)) {
                    if (answer.equals(bean.getRightAnswer())) {
                        helper.setBackgroundRes(
                                R.id.item,
                                R.drawable.answer_card_10);
                    } else {
                        helper.setBackgroundRes(
                                R.id.item,
                                R.drawable.answer_card_5);
                    }
                } else {
                    helper.setBackgroundRes(R.id.item,
                            R.drawable.answer_card_6);
                }
                helper.setTextColorRes(R.id.txt_name,
                        R.color.white);
            }

            @Override
            protected void setItemListener(final CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(list);
    }

    /**
     * Grouped types add one cell per child through b1; X, A1 and A2 add a single cell numbered by
     * getRealNumber; any other type adds no cell. Each cell also keeps its page position as
     * realIndex.
     */
    public void setCategory() {
        allList.clear();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                int realNumber = getRealNumber(i);
                ExamBean.DataBean.ListBean bean = lists.get(i);
                if (bean.getType().equals("A3")
                        || bean.getType().equals("A4")
                        || bean.getType()
                        .equals("C")
                        || bean.getType()
                        .equals("M1")
                        || bean.getType().equals("P")
                        || bean.getType().equals("B1")) {
                    b1(bean, i);
                } else if (bean.getType().equals("X") || bean.getType()
                        .equals("A1") || bean.getType()
                        .equals("A2")) {
                    AnswerCardBean bean1 = new AnswerCardBean();
                    bean1.setNumber(String.valueOf(realNumber));
                    bean1.setRealIndex(i);
                    bean1.setRightAnswer(bean.getAnswers());
                    allList.add(bean1);
                }
            }
        }
    }

    /**
     * Numbers children the same way rightRate does: with three children ending at question 4, the
     * cells are 2, 3 and 4, each carrying the child's own answer.
     */
    private void b1(ExamBean.DataBean.ListBean bean, int position) {

        int realNumber = getRealNumber(position);
        List<ExamBean.DataBean.ListBean.ChildBean> child = bean.getChild();
        for (int j = 0; j < child.size(); j++) {
            AnswerCardBean bean1 = new AnswerCardBean();
            bean1.setNumber(String.valueOf((realNumber - (child.size() - 1 - j))));
            bean1.setRealIndex(position);
            bean1.setRightAnswer(child.get(j).getAnswers());
            allList.add(bean1);
        }
    }


    @Override
    public void onProgressChanged(float v, float v1) {

    }

    @OnClick(R.id.btn_wrong)
    void wrong() {
        // Both buttons open the details screen for the same batch_num; they differ only in the
        // fourth argument, which is 1 here and 0 in all().
        SimulationTestDetailsActivity.activityTo(activity, batch_num, "", 1, 2, "");
    }

    @OnClick(R.id.btn_all)
    void all() {
        SimulationTestDetailsActivity.activityTo(activity, batch_num, "", 0, 2, "");
    }


    @Override
    protected void onResume() {
        super.onResume();
        hideLoadingNoDelay();

    }

}
