/*
 * Shows the result of a practice session. It parses the question list and the flat answer list
 * passed in the intent, scores them, and fills two progress circles, the right, wrong and empty
 * totals, and a breakdown list per question type. Each question takes `amount` answer slots (its
 * child count, or 1), and getRealNumber turns a question index into the 1-based position of its
 * last slot, which every scoring loop uses to find answers in myAnswer. Below the results, a
 * pull-to-refresh layout pages a goods list from the server, tracked by the page field. Buttons
 * open an analysis screen for all questions or only wrong and unanswered ones, or, after a confirm
 * dialog, ask the server to reset the practice and reopen it.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise.result;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.king.view.circleprogressview.CircleProgressView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseAnalysisActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.ChapterPractiseBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the progress-circle listener only so setCircleProgressView can register this
 * activity; the callback itself does nothing.
 */
public class PractiseResultActivity extends BaseActivity implements CircleProgressView.OnChangeListener {

    private String title;

    @BindView(R.id.rightCircle)
    CircleProgressView rightCircle;
    @BindView(R.id.completeCircle)
    CircleProgressView completeCircle;
    @BindView(R.id.txt_right_count)
    TextView txt_right_count;
    @BindView(R.id.txt_wrong_count)
    TextView txt_wrong_count;
    @BindView(R.id.txt_null_count)
    TextView txt_null_count;

    @BindView(R.id.txt_right_rate)
    TextView txt_right_rate;
    @BindView(R.id.txt_complete_rate)
    TextView txt_complete_rate;
    @BindView(R.id.txt_complete)
    TextView txt_complete;

    @BindView(R.id.txt_name)
    TextView txt_name;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hotRecyclerView)
    RecyclerView hotRecyclerView;

    CanRVAdapter adapter;
    CanRVAdapter hotAdapter;


    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Current goods-list page, starting at 1. Refresh resets it to 1, load-more raises it, and a
     * failed load-more lowers it again so the same page is asked for next time.
     */
    private int page = 1;

    /**
     * One string per answer slot, in question order. Slot n (1-based, as getRealNumber returns it)
     * is at index n-1, and an empty string means the slot was left blank. It is set to an empty
     * list before any parsing, so it is not null on entry to the scoring methods.
     */
    public List<String> myAnswer;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Raw question JSON, kept so all() can pass it unchanged to the analysis screen.
     */
    private String json;

    /**
     * Parsed questions. It stays null when the intent carried no question JSON, and then rightRate
     * is skipped.
     */
    private List<ExamBean.DataBean.ListBean> lists;
    /**
     * Raw answer JSON, kept so all() can pass it unchanged to the analysis screen.
     */
    private String myAnswerStr;

    /**
     * Sent to the server as child_site_id when type is "chapter", and as paper_id for any other
     * type.
     */
    private String id;
    /**
     * Chooses the redo endpoint and the section label given to the analysis screen; only "chapter"
     * and "after_class" get a label.
     */
    private String type;

    /**
     * Starts this screen. json must be a JSON array of question beans and myAnswer a JSON array of
     * strings holding one entry per answer slot.
     */
    public static void activityTo(Activity activity, String json, String myAnswer, String title, String id, String type) {
        Intent intent = new Intent(activity, PractiseResultActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("myAnswer", myAnswer);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);

        // Applies the zoom enter and exit animations; this call has to follow startActivity to
        // take effect.
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_exam_practise_chapter_result;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {

        return getTxtString(R.string.practise_result);
    }


    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        txt_name.setText(title);

        myAnswer = new ArrayList<>();

        json = getIntent().getStringExtra("json");
        myAnswerStr = getIntent().getStringExtra("myAnswer");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");


        // Questions are parsed with MGson, while the answers below use plain Gson.
        if (json != null && !TextUtils.isEmpty(json)) {
            lists = MGson.newGson().fromJson(json, new TypeToken<List<ExamBean.DataBean.ListBean>>() {
            }.getType());


            // Each question's amount is the number of answer slots it takes: its child count for a
            // question with children, otherwise 1. A question with three children gets 3, and one
            // with a null or empty child list gets 1.
            for (ExamBean.DataBean.ListBean bean : lists) {
                if (bean.getChild() != null && bean.getChild().size() > 0) {
                    bean.setAmount(bean.getChild().size());
                } else {
                    bean.setAmount(1);
                }
            }

        }

        // Answers are parsed only when present; otherwise myAnswer stays the empty list created
        // above.
        if (myAnswerStr != null && !TextUtils.isEmpty(myAnswerStr)) {
            List<String> me = new Gson().fromJson(myAnswerStr, new TypeToken<List<String>>() {
            }.getType());
            myAnswer = me;

            // Runs only when answers exist, and it also reads lists, so both extras are expected
            // together.
            completeRate();
        }
        if (lists != null) {

            // Fills the right-rate circle and the three totals from the same slot mapping that
            // completeRate uses.
            rightRate();

        }

    }


    @Override
    protected void setData() {


        // Scroll, refresh and adapter setup all come before startRefresh, because the refresh
        // calls getList, whose response fills hotAdapter.
        initScroll();
        initRefreshLayout();

        setRefreshLayout();

        setRecyclerView();
        setHotRecyclerView();

        refreshLayout.startRefresh();

    }

    public void initScroll() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Pull-to-refresh and overscroll are switched on only while the scroll view sits
                // at its top. Further down, they are off, so a downward drag scrolls the content
                // instead of starting a refresh.
                if (scrollY <= 0) {
                    refreshLayout.setNestedScrollingEnabled(true);
                    refreshLayout.setEnableOverScroll(true);
                    refreshLayout.setEnableRefresh(true);

                } else {
                    refreshLayout.setNestedScrollingEnabled(false);
                    refreshLayout.setEnableOverScroll(false);
                    refreshLayout.setEnableRefresh(false);
                }

            }
        });

    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);

        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
        // Pulling past the top does not show the refresh header on overscroll; load-more runs
        // automatically when the bottom is reached.
        refreshLayout.setOverScrollRefreshShow(false);


        refreshLayout.setAutoLoadMore(true);


    }

    public void setRefreshLayout() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);

            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always reloads from the first page, and getList then replaces the
                // goods list instead of appending to it.
                page = 1;

                getList();


            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request; getList's error path lowers it again if
                // the load fails.
                page = page + 1;

                getList();
            }
        });
    }


    @Override
    public void onProgressChanged(float value, float duration) {


    }

    // Number of answers up to and including the item at position (1-based index of its last answer)
    public int getRealNumber(int position) {

        // With amounts [1, 3, 1], position 0 gives 1, position 1 gives 4 and position 2 gives 5.
        // Every item is visited, but only those at or before position are added.
        int count = 0;
        for (int k = 0; k < lists.size(); k++) {
            ExamBean.DataBean.ListBean bean = lists.get(k);
            if (k <= position) {
                count += bean.getAmount();
            }
        }

        return count;
    }

    public void rightRate() {

        int right_number = 0;
        int wrong_number = 0;
        int null_number = 0;

        for (int q = 0; q < lists.size(); q++) {

            int actual_position = getRealNumber(q);

            ExamBean.DataBean.ListBean bean = lists.get(q);

            // These types hold child questions, and each child owns one answer slot; all other
            // types own a single slot.
            if (bean.getType().equals("A3")
                    || bean.getType().equals("A4")
                    || bean.getType().equals("C")
                    || bean.getType().equals("M1")
                    || bean.getType().equals("B1")
                    || bean.getType().equals("P")) {

                List<ExamBean.DataBean.ListBean.ChildBean> child = bean.getChild();

                for (int w = 0; w < child.size(); w++) {

                    // Maps child w to its slot by counting back from the group's last slot. With 3
                    // children and actual_position 4, children 0, 1 and 2 get slots 2, 3 and 4, so
                    // they read indices 1, 2 and 3.
                    int realNum = actual_position - (child.size() - 1 - w);


                    String m = myAnswer.get(realNum - 1);
                    ExamBean.DataBean.ListBean.ChildBean childBean = child.get(w);
                    if (TextUtils.isEmpty(m)) {
                        null_number++;
                    } else {
                        if (childBean.getAnswers().equals(m)) {

                            right_number++;
                        } else {

                            wrong_number++;

                        }
                    }


                }


            } else {
                // Z2 counts as right without reading its slot, but that slot still counts in the
                // myAnswer.size() denominator below.
                if (bean.getType().equals("Z2")) {

                    right_number++;

                } else {


                    String m = myAnswer.get(actual_position - 1);
                    if (TextUtils.isEmpty(m)) {
                        null_number++;
                    } else {
                        if (bean.getAnswers().equals(m)) {

                            right_number++;
                        } else {
                            wrong_number++;
                        }
                    }


                }
            }


        }


        // The denominator is the total number of answer slots, not the number of questions. For
        // example, 7 right out of 10 slots gives 70.0.
        double x = (double) right_number * 100 / (double) myAnswer.size();

        // The cast drops the fraction, so 66.67 shows as 66 on the circle, while the text below
        // gets the unrounded double.
        setCircleProgressView(rightCircle, (int) x);


        txt_right_count.setText(String.valueOf(right_number));
        txt_wrong_count.setText(String.valueOf(wrong_number));
        txt_null_count.setText(String.valueOf(null_number));

        // Fills the rate into the localized template and then appends a percent sign.
        txt_right_rate.setText(String.format(getTxtString(R.string.exam_right_rate), StringUtils.getTwoDouble(String.valueOf(x))) + "%");

    }

    public void completeRate() {

        int completeCount = 0;

        for (int w = 0; w < lists.size(); w++) {
            ExamBean.DataBean.ListBean bean = lists.get(w);

            int actual_position = getRealNumber(w);

            if (bean.getType().equals("A3")
                    || bean.getType().equals("A4")
                    || bean.getType().equals("C")
                    || bean.getType().equals("M1")
                    || bean.getType().equals("B1")
                    || bean.getType().equals("P")) {

                List<ExamBean.DataBean.ListBean.ChildBean> child = bean.getChild();


                for (int h = 0; h < child.size(); h++) {
                    int realNum = actual_position - (child.size() - 1 - h);
                    if (!TextUtils.isEmpty(myAnswer.get(realNum - 1))) {
                        completeCount++;
                    }


                }


            } else {
                // A Z2 question always counts as complete, whether or not its slot holds an
                // answer.
                if (!TextUtils.isEmpty(myAnswer.get(actual_position - 1)) || lists.get(w).getType().equals("Z2")) {
                    completeCount++;
                }
            }

        }


        // For example, 8 filled slots out of 10 gives 80.0. The same slot total is shown as the
        // denominator in txt_complete.
        double x = (double) completeCount * 100 / (double) myAnswer.size();

        setCircleProgressView(completeCircle, (int) x);
        txt_complete_rate.setText(String.format(getTxtString(R.string.exam_complete_rate), StringUtils.getTwoDouble(String.valueOf(x))) + "%");
        // Shows the filled-slot count over the total slot count, e.g. 8/10.
        txt_complete.setText("本次答题  " + completeCount + "/" + myAnswer.size());
    }

    public void setCircleProgressView(CircleProgressView view, int value) {
        // Starts a 2000 ms animation to the value and also sets the progress directly.
        view.showAnimation(value, 2000);
        view.setProgress(value);
        view.setOnChangeListener(this);
    }

    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(context, mRecyclerView);
        adapter = new CanRVAdapter<ChapterPractiseBean>(mRecyclerView, R.layout.item_exam_practise_chapter_result) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ChapterPractiseBean bean) {

                helper.setText(R.id.txt_name, bean.getName());
                helper.setText(R.id.txt_right_count, "" + bean.getRight_number());
                helper.setText(R.id.txt_wrong_count, "" + bean.getWrong_number());
                helper.setText(R.id.txt_null_count, "" + bean.getNull_number());

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };
        mRecyclerView.setAdapter(adapter);

        // Rows appear in this call order. setCategory1 needs lists and myAnswer already filled and
        // the adapter created just above.
        setCategory1("A1/A2");
        setCategory1("A3");
        setCategory1("A4");
        setCategory1("C");
        setCategory1("M1");
        setCategory1("P");
        setCategory1("B1");
        setCategory1("X");
        setCategory1("Z1");
        setCategory1("Z2");

    }

    public void setHotRecyclerView() {

        RecyclerViewHelp.setVertical(activity, hotRecyclerView);
        hotAdapter = new CanRVAdapter<GoodsListBean.GoodsBean>(hotRecyclerView, R.layout.item_exam) {
            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean bean) {

                // Fills the stored sign-up count into the localized count template.
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(bean.getInit_sale_num())));

                helper.setText(R.id.item_title, bean.getName());
                helper.setText(R.id.item_price, bean.getPrice());

                GlideUtils.loadImg(activity, bean.getCover(),
                        R.mipmap.ic_default_2,
                        R.mipmap.ic_default_2,
                        (ImageView) helper.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

                // Clicks are registered only on the child view R.id.item, and they reach the
                // listener below as item-child clicks.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                GoodsListBean.GoodsBean bean = (GoodsListBean.GoodsBean) hotAdapter.getItem(position);

                // Opens the course screen for the tapped goods item's id.
                CourseGoldActivity.activityTo(activity, bean.getId());

            }
        });

    }


    /**
     * Scores only the questions whose type matches str, with the same slot rules as rightRate. It
     * then appends one row to the breakdown adapter.
     */
    public void setCategory1(String str) {

        int right_number = 0;
        int wrong_number = 0;
        int null_number = 0;

        for (int q = 0; q < lists.size(); q++) {
            ExamBean.DataBean.ListBean bean = lists.get(q);

            int actual_position = getRealNumber(q);

            // The label "A1/A2" groups both single-slot types under one row; every other label
            // must equal the question type exactly.
            if (str.equals("A1/A2")) {
                if (bean.getType().equals("A1") || bean.getType().equals("A2")) {


                    String m = myAnswer.get(actual_position - 1);
                    if (TextUtils.isEmpty(m)) {
                        null_number++;

                    } else {
                        if (bean.getAnswers().equals(m)) {
                            right_number++;

                        } else {

                            wrong_number++;


                        }
                    }
                }

            } else {
                if (str.equals(bean.getType())) {

                    // X and Z1 compare their single slot with the question's answer, while Z2
                    // counts as right without reading its slot.
                    if (bean.getType().equals("X") || bean.getType().equals("Z1") || bean.getType().equals("Z2")) {

                        if (bean.getType().equals("Z2")) {

                            right_number++;
                        } else {
                            String m = myAnswer.get(actual_position - 1);
                            if (TextUtils.isEmpty(m)) {
                                null_number++;
                            } else {
                                if (bean.getAnswers().equals(m)) {

                                    right_number++;
                                } else {
                                    wrong_number++;
                                }
                            }
                        }

                    } else if (bean.getType().equals("A3")
                            || bean.getType().equals("A4")
                            || bean.getType().equals("C")
                            || bean.getType().equals("M1")
                            || bean.getType().equals("P")
                            || bean.getType().equals("B1")
                    ) {

                        List<ExamBean.DataBean.ListBean.ChildBean> child = bean.getChild();
                        for (int w = 0; w < child.size(); w++) {

                            int realNum = actual_position - (child.size() - 1 - w);


                            String m = myAnswer.get(realNum - 1);
                            ExamBean.DataBean.ListBean.ChildBean childBean = child.get(w);
                            if (TextUtils.isEmpty(m)) {
                                null_number++;
                            } else {
                                if (childBean.getAnswers().equals(m)) {

                                    right_number++;
                                } else {

                                    wrong_number++;

                                }
                            }
                        }

                    }


                }


            }

        }

        // A row is added only when the type actually occurs, so types absent from the practice
        // leave no empty rows.
        if (right_number != 0 || wrong_number != 0 || null_number != 0) {
            List<ChapterPractiseBean> list = new ArrayList<>();

            ChapterPractiseBean bean = new ChapterPractiseBean();
            bean.setName(str);
            bean.setRight_number(right_number);
            bean.setWrong_number(wrong_number);
            bean.setNull_number(null_number);

            list.add(bean);

            adapter.addMoreList(list);
        }
    }

    @OnClick({R.id.reDo})
    void again() {

        // Only the right button goes on to reDo; the left one just closes the dialog.
        DialogHelper.defaultDialog(activity, "是否确定重做？", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                reDo();

            }
        });

    }

    @OnClick({R.id.wrong})
    void wrong() {

        wrongAnalysis();

    }

    @OnClick({R.id.all})
    void all() {

        // The loading overlay stays up until this screen resumes, when onResume hides it.
        showLoading("处理中...", false);

        String str = "";
        // Section label for the analysis screen, chosen from type; any other type leaves it empty.
        if ("chapter".equals(type)) {
            str = "章节练习";
        } else if ("after_class".equals(type)) {
            str = "课后习题";
        }


        // Passes the full question and answer JSON together with mode 2, while wrongAnalysis
        // passes a filtered set with mode 1.
        PractiseAnalysisActivity.activityTo(activity, json, myAnswerStr, 2, str, txt_name.getText().toString());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the overlay that all() or wrongAnalysis showed before leaving for the analysis
        // screen.
        hideLoadingNoDelay();
    }

    public void wrongAnalysis() {

        // myAn and list are built in step: each kept plain question adds one answer, and each kept
        // group copy adds one answer per kept child, in the same order. This keeps the flattened
        // answers lined up with the filtered questions.
        List<String> myAn = new ArrayList<>();

        List<ExamBean.DataBean.ListBean> list = new ArrayList<>();


        for (int q = 0; q < lists.size(); q++) {
            ExamBean.DataBean.ListBean bean = lists.get(q);

            int actual_position = getRealNumber(q);

            if (bean.getType().equals("A3")
                    || bean.getType().equals("A4")
                    || bean.getType().equals("C")
                    || bean.getType().equals("M1")
                    || bean.getType().equals("B1")
                    || bean.getType().equals("P")) {

                List<ExamBean.DataBean.ListBean.ChildBean> childBeans = new ArrayList<>();
                List<ExamBean.DataBean.ListBean.ChildBean> child = bean.getChild();

                for (int w = 0; w < child.size(); w++) {

                    int realNum = actual_position - (child.size() - 1 - w);


                    String m = myAnswer.get(realNum - 1);
                    ExamBean.DataBean.ListBean.ChildBean childBean = child.get(w);
                    // Unanswered slots are kept alongside wrong ones, carrying their empty answer
                    // string.
                    if (TextUtils.isEmpty(m)) {
                        myAn.add(m);
                        childBeans.add(childBean);
                    } else {
                        // A correct answer adds nothing, so that child is left out of the copy.
                        if (childBean.getAnswers().equals(m)) {

                        } else {
                            myAn.add(m);
                            childBeans.add(childBean);
                        }
                    }

                }


                if (childBeans.size() > 0) {
                    // This replaces the child list on a copy of the bean, so the bean held in lists
                    // keeps all its children and only the copy keeps the wrong or unanswered ones.
                    ExamBean.DataBean.ListBean wrongBean = MGson.newGson().fromJson(MGson.newGson().toJson(bean), ExamBean.DataBean.ListBean.class);
                    wrongBean.setChild(childBeans);
                    list.add(wrongBean);
                }


            } else {
                // Z2 questions are never marked wrong, so they are always left out of the
                // analysis.
                if (bean.getType().equals("Z2")) {


                } else {


                    String m = myAnswer.get(actual_position - 1);
                    if (TextUtils.isEmpty(m)) {
                        myAn.add(m);
                        list.add(bean);
                    } else {
                        if (bean.getAnswers().equals(m)) {

                        } else {
                            myAn.add(m);
                            list.add(bean);
                        }
                    }


                }
            }
        }


        // An empty myAn means every scored slot was right, so a toast is shown and the screen is
        // not opened.
        if (myAn.size() == 0) {
            T.showShort(activity, "没有错题");
        } else {
            showLoading("处理中...", false);

            String str = "";
            if ("chapter".equals(type)) {
                str = "章节练习";
            } else if ("after_class".equals(type)) {
                str = "课后习题";
            }


            // Sends the filtered questions and their matching answers as fresh JSON with mode 1.
            PractiseAnalysisActivity.activityTo(activity, new Gson().toJson(list), new Gson().toJson(myAn), 1, str, txt_name.getText().toString());
        }


    }


    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Requests the subject's goods list of type pack, sorted by hots, one page at a time.
        map.put("short", "hots");
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("type", "pack");


        okHttpHelper.requestPost("https://api-app.edu-service.example/v1/goods/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // Only the indicator for the running action is stopped. A failed load-more also
                // lowers page, so the next load asks for the same page again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
            }

            @Override
            public void response(String json) {


                GoodsListBean moreBean = MGson.newGson().fromJson(json, GoodsListBean.class);

                if (moreBean.getCode() == 0) {

                    // On the first page the list is replaced; an empty result first clears the
                    // adapter before setList is called.
                    if (page == 1) {

                        if (moreBean.getData() == null || moreBean.getData().size() == 0) {
                            hotAdapter.clear();
                        }

                        hotAdapter.setList(moreBean.getData());

                    } else {
                        // Later pages append only when data came back; otherwise a toast is shown
                        // and page keeps its raised value.
                        if (moreBean.getData() != null && moreBean.getData().size() != 0) {

                            hotAdapter.addMoreList(moreBean.getData());
                        } else {
                            T.showShort(activity, "暂无更多");
                        }
                    }


                } else {
                    // A non-zero code shows the server's error text through CodeUtil and leaves
                    // the list as it is.
                    T.showShort(activity, CodeUtil.getErrorMsg(moreBean.getCode(), moreBean.getMsg()));
                }

                // The indicator is stopped whether or not the code was 0.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }

            }
        });

    }

    public void reDo() {

        final HashMap<String, String> map = new HashMap<>();


        String url;
        // A "chapter" redo sends child_site_id to the chapter endpoint; any other type sends
        // paper_id to the after-class endpoint.
        if ("chapter".equals(type)) {
            map.put("child_site_id", id);

            url = "https://api-eva.edu-service.example/v2/chapter/redo";
        } else {
            map.put("paper_id", id);

            url = "https://api-eva.edu-service.example/v2/afterclass/redo";
        }


        okHttpHelper.requestPost(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

                // The loading overlay appears when the request starts; error hides it, and
                // response hides it at once before parsing.
                showLoading("数据提交中", false);
            }

            @Override
            public void error() {
                hideLoading();

            }


            @Override
            public void response(String json) {

                hideLoadingNoDelay();

                BaseBean baseBean = MGson.newGson().fromJson(json, BaseBean.class);

                if (baseBean.getCode() == 0) {

                    // On success the practice is reopened with the same title, id and type, and
                    // then close() is called on this screen.
                    PractiseChapterActivity.activityTo(activity, title, id, type);

                    close();

                } else {
                    // On failure this screen stays open and shows the server's error text.
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }

            }
        });

    }


}
