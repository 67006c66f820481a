/*
 * Shows the outcome of a finished practice paper and offers follow-up actions. initData reads the
 * questions and the learner's answers from intent extras and gives each question a number of
 * answer slots. It then computes completion, correctness and score. getRealNumber maps each
 * question to its slots in the flat answer list, and rightRate, completeRate, setCategory and
 * wrongAnalysis all rely on that mapping. setData then wires a pull-to-refresh goods list fetched
 * page by page and a six-column answer card. The analysis buttons are gated by is_share: while it
 * is 0 a share dialog sends a mini-program card through the WeChat SDK, and an EventBus event with
 * tag 65 posts the share status and, on success, opens the gate.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise.result;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.gson.reflect.TypeToken;
import com.king.view.circleprogressview.CircleProgressView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseAnalysisActivity;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.bean.SysConfigBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.FileUtil;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CircleProgressView.OnChangeListener so the activity can register itself on both
 * progress circles in setCircleProgressView.
 */
public class PractiseResultActivity extends BaseActivity implements CircleProgressView.OnChangeListener {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    /**
     * One entry per answer slot, in paper order; the entry for slot number n sits at index n - 1,
     * and an empty string means the slot was left unanswered.
     */
    public List<String> myAnswer;
    /**
     * Questions of the paper. After initData each item's amount is its child count, or 1 when it
     * has no children, and getRealNumber sums those amounts.
     */
    private List<ExamBean.DataBean.ListBean> lists = new ArrayList<>();

    /**
     * Every extra put here is read back by key in this activity. json, myAnswer, title, time and
     * sysDateJson are read in initData, is_share becomes the share gate, and type, title and id
     * are reused when the paper is redone or its share status is posted.
     */
    public static void activityTo(Activity context, String json, String myAnswer, String time, int type, String title, int id, int isShare, String sysDateJson) {
        Intent intent = new Intent(context, PractiseResultActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("myAnswer", myAnswer);
        intent.putExtra("time", time);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("is_share", isShare);
        intent.putExtra("sysDateJson", sysDateJson);
        context.startActivity(intent);
        // Swaps the default transition for the zoom animations; it follows startActivity so that
        // it applies to this launch.
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);

    }

    @BindView(R.id.rightCircle)
    CircleProgressView rightCircle;
    @BindView(R.id.txt_right_count)
    TextView txt_right_count;
    @BindView(R.id.txt_wrong_count)
    TextView txt_wrong_count;
    @BindView(R.id.txt_null_count)
    TextView txt_null_count;

    @BindView(R.id.txt_use_time)
    TextView txt_use_time;
    @BindView(R.id.txt_score)
    TextView txt_score;

    @BindView(R.id.txt_complete_rate)
    TextView txt_complete_rate;
    @BindView(R.id.txt_right_rate)
    TextView txt_right_rate;
    @BindView(R.id.completeCircle)
    CircleProgressView completeCircle;
    @BindView(R.id.allRecyclerView)
    RecyclerView allRecyclerView;
    /**
     * Page of the goods list to request. onRefresh resets it to 1, onLoadMore increments it, and a
     * failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Answer-card cells, one per answer slot of the question types that setCategory handles;
     * rebuilt from lists each time setCategory runs.
     */
    private List<AnswerCardBean> allList = new ArrayList<>();
    /**
     * Share gate for the analysis buttons: 0 shows the share dialog and any other value opens the
     * analysis. It defaults to 1 when the extra is missing and becomes 1 after a successful status
     * update.
     */
    private int is_share;
    /**
     * Share card settings parsed from sysDateJson; share reads its image, app id, page path and
     * title.
     */
    private SysConfigBean.DataBean sysDateBean;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_exam_practise_test_result;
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
     * Created and registered in initWx, which runs first in initData, and used by share to send
     * the request.
     */
    private IWXAPI api;

    @Override
    protected void initData() {
        initWx();
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // while this activity exists.
        EventBus.getDefault().register(this);
        txt_name.setText(getIntent().getStringExtra("title"));
        myAnswer = new ArrayList<>();
        String json = getIntent().getStringExtra("json");
        String myAnswer_Str = getIntent().getStringExtra("myAnswer");
        String time = getIntent().getStringExtra("time");
        String sysDateJson = getIntent().getStringExtra("sysDateJson");
        is_share = getIntent().getIntExtra("is_share", 1);
        // Without a json extra, lists stays the empty list from its initializer, so the loops that
        // walk it do nothing.
        if (json != null && !TextUtils.isEmpty(json)) {
            lists = MGson.newGson().fromJson(json, new TypeToken<List<ExamBean.DataBean.ListBean>>() {
            }.getType());
            for (ExamBean.DataBean.ListBean listBean :
                    lists) {
                // A question with children takes one answer slot per child, and any other question
                // takes one slot. Example: child counts 0, 3, 0 give amounts 1, 3, 1.
                if (listBean.getChild() != null && listBean.getChild().size() > 0) {
                    listBean.setAmount(listBean.getChild().size());
                } else {
                    listBean.setAmount(1);
                }
            }
        }
        // completeRate runs only when answers were passed, because it reads myAnswer by slot
        // index.
        if (myAnswer_Str != null && !TextUtils.isEmpty(myAnswer_Str)) {
            myAnswer = new Gson().fromJson(myAnswer_Str, new TypeToken<List<String>>() {
            }.getType());
            completeRate();
        }
        if (lists != null) {
            rightRate();
        }
        if (sysDateJson != null && !TextUtils.isEmpty(sysDateJson)) {
            sysDateBean = MGson.newGson().fromJson(sysDateJson, SysConfigBean.DataBean.class);
        }
        // The use time is shown only when the time extra contains a colon. The first two
        // colon-separated parts fill the use_time format; for example, "12:05" gives "12" and
        // "05". Otherwise the text view keeps its layout text.
        if (time.contains(":")) {
            txt_use_time.setText(String.format(getTxtString(R.string.use_time), time.split(":")[0], time.split(":")[1]));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收到事件后，处理事件
     *
     * @param eventBean 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBean) {
        // Only tag 65 is handled; events with any other tag are ignored.
        switch (eventBean.getTag()) {
            case 65:
                updateShareStatus();
                break;
        }
    }

    /**
     * Builds the SDK entry point from the application context with the app id and registers the
     * app under that id before any share request is sent.
     */
    public void initWx() {
        api = WXAPIFactory.createWXAPI(getApplicationContext(), WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
    }

    /**
     * Returns the 1-based number of the last answer slot owned by the item at position, by summing
     * the amounts of items 0 through position. Example: amounts 1, 3, 1 give 1, 4 and 5 for
     * positions 0, 1 and 2. It walks the whole list on every call and needs the amounts set in
     * initData.
     */
    public int getRealNumber(int position) {
        int amount = 0;
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean bean = lists.get(i);
            if (i <= position) {
                amount += bean.getAmount();
            }
        }
        return amount;
    }


    /**
     * Sorts every answer slot into right, wrong or unanswered, adds the score of each right one,
     * and shows the counts, the rate and the score. Items of type A3, A4, C, M1, B1 and P are
     * judged child by child. Z2 items always count as right and add their score without their
     * answer being looked at.
     */
    public void rightRate() {
        int rightCount = 0;
        int wrongCount = 0;
        int nullCount = 0;
        double score = 0;

        for (int i = 0; i < lists.size(); i++) {
            int realNumber = getRealNumber(i);
            ExamBean.DataBean.ListBean bean = lists.get(i);
            if (bean.getType().equals("A3") || bean.getType().equals("A4") || bean.getType().equals("C") || bean.getType().equals("M1") || bean.getType().equals("B1") || bean.getType().equals("P")) {
                List<ExamBean.DataBean.ListBean.ChildBean> child_list = bean.getChild();
                for (int j = 0; j < child_list.size(); j++) {
                    // Maps child j to its slot: the last child owns realNumber and earlier
                    // children count back from it. Example: realNumber 4 with 3 children gives
                    // slots 2, 3 and 4 for j = 0, 1 and 2.
                    int number = realNumber - (child_list.size() - 1 - j);
                    String mine = myAnswer.get(number - 1);
                    ExamBean.DataBean.ListBean.ChildBean childBean = child_list.get(j);
                    if (TextUtils.isEmpty(mine)) {
                        nullCount++;
                    } else if (childBean.getAnswers().equals(mine)) {
                        rightCount++;
                        // score is a double, so fractional scores such as 1.5 are kept in the
                        // total.
                        score += Double.parseDouble(StringUtils.getTwoDouble(childBean.getScore()));
                    } else {
                        wrongCount++;
                    }
                }
            } else {
                if (bean.getType().equals("Z2")) {
                    rightCount++;
                    score += Double.parseDouble(StringUtils.getTwoDouble(bean.getScore()));
                } else {
                    String mine = myAnswer.get(realNumber - 1);
                    if (TextUtils.isEmpty(mine)) {
                        nullCount++;
                    } else if (!bean.getAnswers().equals(mine)) {
                        wrongCount++;
                    } else {
                        rightCount++;
                        score += Double.parseDouble(StringUtils.getTwoDouble(bean.getScore()));
                    }
                }
            }
        }

        // The rate is right slots over all answer slots in myAnswer, not over answered ones.
        // Example: 7 right of 10 gives 70.0, while 2 of 3 gives 66.66… and the int cast passes 66
        // to the circle.
        double right_rate = rightCount * 100d / myAnswer.size();
        setCircleProgressView(rightCircle, (int) right_rate);
        txt_right_count.setText(String.valueOf(rightCount));
        txt_wrong_count.setText(String.valueOf(wrongCount));
        txt_null_count.setText(String.valueOf(nullCount));
        txt_right_rate.setText(String.format(getTxtString(R.string.exam_right_rate), StringUtils.getTwoDouble(String.valueOf(right_rate)))+"%");
        String scoreStr = StringUtils.getTwoDouble(String.valueOf(score));
        // The score goes through getTwoDouble once and is used twice: inside the text_score
        // format, and as the search text handed to matcherSearchText along with a colour and a 15
        // dp size.
        txt_score.setText(StringUtils.matcherSearchText(Color.parseColor("#FF7E00"), Utils.dip2px(activity, 15), 0, String.format(getTxtString(R.string.text_score), scoreStr), scoreStr));
    }

    /**
     * Counts answered slots by walking the items the same way rightRate does. Z2 items count as
     * answered whatever their entry holds. Example: 8 answered of 10 slots gives 80.0 percent.
     */
    public void completeRate() {
        int amount = 0;
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean listBean = lists.get(i);
            int realNumber = getRealNumber(i);
            if (listBean.getType().equals("A3") || listBean.getType().equals("A4") || listBean.getType().equals("C") || listBean.getType().equals("M1") || listBean.getType().equals("B1") || listBean.getType().equals("P")) {
                List<ExamBean.DataBean.ListBean.ChildBean> child_list = listBean.getChild();
                for (int j = 0; j < child_list.size(); j++) {
                    int number = realNumber - (child_list.size() - 1 - j);
                    String mine = myAnswer.get(number - 1);
                    if (!TextUtils.isEmpty(mine)) {
                        amount++;
                    }
                }
            } else {
                // The entry is read before the Z2 check, so a Z2 item still needs an entry at its
                // slot index.
                if (!TextUtils.isEmpty(myAnswer.get(realNumber - 1)) || lists.get(i).getType().equals("Z2")) {
                    amount++;
                }
            }
        }
        //完成率
        double complete_rate = amount * 100d / myAnswer.size();
        setCircleProgressView(completeCircle, (int) complete_rate);
        txt_complete_rate.setText(String.format(getTxtString(R.string.exam_complete_rate), StringUtils.getTwoDouble(String.valueOf(complete_rate)))+"%");

    }

    /**
     * The scroll and refresh behaviour is set up first, then the lists, and the first goods page
     * is fetched last; setRecyclerView must come before getList because the response writes to
     * adapter.
     */
    @Override
    protected void setData() {
        initScroll();
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        getList();
    }

    public void initScroll() {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh is enabled only while the scroll view is at its top, so a
                // downward drag in the middle of the content scrolls it instead of starting a
                // refresh.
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
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        //刷新时保持内容不动，typical有回弹动画
        refreshLayout.setOverScrollRefreshShow(false);


        // Lets the layout start a load-more on its own when the list reaches its bottom.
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
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts from the first page, and getList replaces the list when page
                // is 1.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page advances before the request; getList's error path steps it back so the
                // same page is asked for again on the next load-more.
                page++;
                getList();
            }
        });
    }

    public void setCircleProgressView(CircleProgressView circleProgressView, int per) {
        // Starts a 2000 ms animation towards per and also sets the final value; per is the
        // truncated percentage from rightRate or completeRate.
        circleProgressView.showAnimation(per, 2000);
        circleProgressView.setProgress(per);
        circleProgressView.setOnChangeListener(this);
    }

    /**
     * Required by OnChangeListener; the activity registers itself on each circle but does nothing
     * with the updates.
     */
    @Override
    public void onProgressChanged(float now, float max) {

    }

    /**
     * Adapter of the goods list. getList fills it, so setHotRecyclerView must build it before the
     * first response arrives.
     */
    CanRVAdapter adapter;

    /**
     * setCategory fills allList before setPractiseRec hands that list to the answer-card adapter.
     */
    public void setRecyclerView() {
        setHotRecyclerView();
        setCategory();
        setPractiseRec(activity, allRecyclerView, allList);

    }

    public void setHotRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Each row shows the sold count in the sign_over_person_number format, the name, the
        // price, and the cover loaded through GlideUtils with ic_default_2 passed for both
        // fallback images.
        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView, R.layout.item_exam) {
            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean model) {
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(model.getInit_sale_num())));
                helper.setText(R.id.item_title, model.getName());
                helper.setText(R.id.item_price, model.getPrice());
                GlideUtils.loadImg(activity, model.getCover(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) helper.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // A tap on the item view opens the course detail for that row's goods id.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                GoodsListBean.GoodsBean model = (GoodsListBean.GoodsBean) adapter.getItem(position);
                CourseGoldActivity.activityTo(activity, model.getId());

            }
        });
    }


    private void setPractiseRec(final Context context, RecyclerView recyclerView, List<AnswerCardBean> list) {
        // Six-column grid, with one cell per entry of allList.
        RecyclerViewHelp.setGrid(context, recyclerView, 6, 20f, 15f);
        // This local adapter shadows the field adapter, so getList keeps writing only to the goods
        // list.
        final CanRVAdapter adapter = new CanRVAdapter<AnswerCardBean>(recyclerView, R.layout.item_dialog_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, AnswerCardBean model) {
                helper.setText(R.id.txt_name, model.getNumber());
                // The cell's number is parsed back to find its slot, so cell n reads myAnswer at n
                // - 1. Green with answer_card_1 marks an exact match with the right answer, yellow
                // with answer_card_7 a different answer, and grey with answer_card_2 an empty
                // entry.
                String myAnswer_Str = myAnswer.get(Integer.parseInt(model.getNumber()) - 1);
                if (!TextUtils.isEmpty(myAnswer_Str)) {
                    if (myAnswer_Str.equals(model.getRightAnswer())) {
                        helper.setTextColorRes(R.id.txt_name, R.color.main_green);
                        helper.setBackgroundRes(R.id.item, R.drawable.answer_card_1);
                    } else {
                        helper.setTextColorRes(R.id.txt_name, R.color.main_yellow);
                        helper.setBackgroundRes(R.id.item, R.drawable.answer_card_7);
                    }
                } else {
                    helper.setTextColorRes(R.id.txt_name, R.color.main_999);
                    helper.setBackgroundRes(R.id.item, R.drawable.answer_card_2);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                AnswerCardBean bean = (AnswerCardBean) adapter.getItem(position);
            }
        });
    }

    /**
     * Rebuilds allList from lists. Items of type A3, A4, C, M1, P and B1 add one cell per child
     * through b1, while X, A1 and A2 add one cell for their own slot. Any other type, Z2 included,
     * gets no cell. Clearing first keeps repeated calls from duplicating cells.
     */
    public void setCategory() {
        allList.clear();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                int realNumber = getRealNumber(i);
                ExamBean.DataBean.ListBean listBean = lists.get(i);
                if (listBean.getType().equals("A3") || listBean.getType().equals("A4") || listBean.getType().equals("C") || listBean.getType().equals("M1") || listBean.getType().equals("P") || listBean.getType().equals("B1")) {
                    b1(listBean, i);
                } else if (listBean.getType().equals("X") || listBean.getType().equals("A1") || listBean.getType().equals("A2")) {
                    AnswerCardBean bean = new AnswerCardBean();
                    bean.setNumber(String.valueOf(realNumber));
                    // realIndex records the item's position in lists, not its slot number.
                    bean.setRealIndex(i);
                    bean.setRightAnswer(listBean.getAnswers());
                    allList.add(bean);
                }
            }
            Logger.d("allList" + MGson.newGson().toJson(allList));
        }
    }

    /**
     * Adds one answer-card cell per child of a grouped item, numbered with the same count-back
     * rule as rightRate. Example: an item at index 1 with 3 children and amounts 1, 3, 1 yields
     * cells 2, 3 and 4, all with realIndex 1.
     */
    public void b1(ExamBean.DataBean.ListBean listBean, int realIndex) {
        int realNumber = getRealNumber(realIndex);
        List<ExamBean.DataBean.ListBean.ChildBean> child_list = listBean.getChild();
        for (int i = 0; i < child_list.size(); i++) {
            int number = realNumber - (child_list.size() - 1 - i);
            AnswerCardBean bean = new AnswerCardBean();
            bean.setNumber(String.valueOf(number));
            bean.setRealIndex(realIndex);
            bean.setRightAnswer(child_list.get(i).getAnswers());
            allList.add(bean);
        }
    }

    @OnClick(R.id.txt_again)
    void again() {
        reDo();
    }

    /**
     * Asks the server to reset the paper given by the id extra, with a loading dialog shown
     * meanwhile. On code 0 it opens the practice test again with the same type, title and id and
     * closes this result screen. Any other code shows the server's error message and stays here.
     */
    public void reDo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("paper_id", String.valueOf(getIntent().getIntExtra("id", 0)));
        okHttpHelper.requestPost("https://api-eva.example/v2/afterclass/redo", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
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
                    PractiseTestActivity.activityTo(activity, getIntent().getIntExtra("type", 1), getIntent().getStringExtra("title"), getIntent().getIntExtra("id", 0));
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }
            }
        });
    }


    /**
     * The wrong-answer analysis opens only once is_share is non-zero; before that, the share
     * dialog shows instead.
     */
    @OnClick(R.id.txt_wrong_analysis)
    void wrong() {
        if (is_share == 0) {
            showShareDialog();
        } else {
            wrongAnalysis();
        }
    }

    @OnClick(R.id.txt_all_analysis)
    void all() {
        if (is_share == 0) {
            showShareDialog();
        } else {
            showLoading("处理中...", false);
            // Passes the original json and answer extras unchanged so the analysis covers every
            // question, with 2 as the type where wrongAnalysis passes 1.
            PractiseAnalysisActivity.activityTo(activity, getIntent().getStringExtra("json"), getIntent().getStringExtra("myAnswer"), 2, getTxtString(R.string.practise_result), txt_name.getText().toString());
        }
    }

    /**
     * Hides the loading that all and wrongAnalysis show before starting the analysis activity,
     * once this screen is visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideLoadingNoDelay();
    }

    /**
     * Collects the wrong or unanswered slots and opens the analysis with only those. wrong_list1
     * holds the learner's entries and wrong_list2 the matching items, in the same slot order, so
     * entry k answers the k-th slot of the filtered items. Z2 items are never included. Example: a
     * 3-child item whose second child is wrong yields one copied item with that single child and
     * one entry.
     */
    public void wrongAnalysis() {
        List<String> wrong_list1 = new ArrayList<>();
        List<ExamBean.DataBean.ListBean> wrong_list2 = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean listBean = lists.get(i);
            int realNumber = getRealNumber(i);
            if (listBean.getType().equals("A3") || listBean.getType().equals("A4") || listBean.getType().equals("C") || listBean.getType().equals("M1") || listBean.getType().equals("B1") || listBean.getType().equals("P")) {
                List<ExamBean.DataBean.ListBean.ChildBean> wrong_child_list = new ArrayList<>();
                List<ExamBean.DataBean.ListBean.ChildBean> child_list = listBean.getChild();
                for (int j = 0; j < child_list.size(); j++) {
                    int number = realNumber - (child_list.size() - 1 - j);
                    String mine = myAnswer.get(number - 1);
                    ExamBean.DataBean.ListBean.ChildBean childBean = child_list.get(j);
                    if (TextUtils.isEmpty(mine)) {
                        // Unanswered slots are listed with their empty entry, so the analysis
                        // shows them alongside the wrong ones.
                        wrong_list1.add(mine);
                        wrong_child_list.add(childBean);
                    } else if (!childBean.getAnswers().equals(mine)) {
                        wrong_list1.add(mine);
                        wrong_child_list.add(childBean);
                    }
                }
                if (wrong_child_list.size() > 0) {
                    // This replaces the children of a copy of the item, so the item in lists
                    // keeps all its children and the copy keeps only the wrong or unanswered ones.
                    ExamBean.DataBean.ListBean wrongBean = MGson.newGson().fromJson(MGson.newGson().toJson(listBean), ExamBean.DataBean.ListBean.class);
                    wrongBean.setChild(wrong_child_list);
                    wrong_list2.add(wrongBean);
                }
            } else {
                if (!listBean.getType().equals("Z2")) {
                    String mine = myAnswer.get(realNumber - 1);
                    if (TextUtils.isEmpty(mine)) {
                        wrong_list1.add(mine);
                        // Single-slot items are added as they are, without a copy, since their
                        // children are not replaced.
                        wrong_list2.add(listBean);
                    } else if (!listBean.getAnswers().equals(mine)) {
                        wrong_list1.add(mine);
                        wrong_list2.add(listBean);
                    }
                }
            }
        }
        showLoading("处理中...", false);
        PractiseAnalysisActivity.activityTo(activity, new Gson().toJson(wrong_list2), new Gson().toJson(wrong_list1), 1, getTxtString(R.string.practise_result), txt_name.getText().toString());
    }

    /**
     * Posts the page, short set to hots, the user's subject id as cate_id and type set to pack,
     * then fills or extends the goods adapter from the reply.
     */
    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("short", "hots");
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("type", "pack");
        okHttpHelper.requestPost("https://api-app.example/v1/goods/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On failure the refresh or load-more indicator is stopped; a failed later page
                // also steps page back so that it is requested again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
            }

            @Override
            public void response(String json) {
                GoodsListBean bean = MGson.newGson().fromJson(json, GoodsListBean.class);
                if (bean.getCode() == 0) {
                    // Page 1 replaces the whole list, and the adapter is cleared first when that
                    // page comes back empty. Later pages append, and an empty later page only
                    // shows a no-more notice.
                    if (page == 1) {
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData());
                    } else {
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            adapter.addMoreList(bean.getData());
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The indicator is stopped after every response, whatever the code, so the layout
                // does not stay in its loading state.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }


    private void showShareDialog() {
        // The left button only dismisses the dialog; the right button dismisses it and starts
        // share.
        DialogHelper.defaultDialog(activity, getTxtString(R.string.result_share_title), getTxtString(R.string.cancel), getTxtString(R.string.immediately_share), new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                share();
            }
        });
    }

    /**
     * Loads the share image as a bitmap and, once it arrives, sends a mini-program card to a chat
     * session. sysDateBean must be set, since its image, app id, path and title are read here. No
     * load starts once the activity is destroyed.
     */
    public void share() {
        final String imgUrl = sysDateBean.getImg();
        if (!isDestroy()) {
            Glide
                    .with(activity)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //分享小程序
                            WXEntryActivity.mini_app_share_question_previous = 1;
                            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                            miniProgram.webpageUrl = "https://wxs.example/#/app-h5"; // 兼容低版本的网页链接
                            // The release type is used when the user's ip status is produce, and
                            // the preview type otherwise.
                            miniProgram.miniprogramType = "produce".equals(mUserInfo.getIpStatus()) ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;//正式版:0，测试版:1，体验版:2
                            miniProgram.userName = sysDateBean.getAppid();// 小程序原始id
                            miniProgram.path = sysDateBean.getPath();//小程序页面路径
                            WXMediaMessage msg = new WXMediaMessage(miniProgram);
                            msg.title = sysDateBean.getTitle(); // 小程序消息title
                            // Scales the bitmap to 500 by 400 with filtering before converting it
                            // to bytes for thumbData.
                            Bitmap thumb = Bitmap.createScaledBitmap(resource, 500, 400, true);
                            msg.thumbData = FileUtil.bmpToByteArray(thumb); // 小程序消息thumbData

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            // Sending does not change is_share; that happens only when a tag 65
                            // event triggers updateShareStatus and the server answers with code 0.
                            api.sendReq(req);
                        }
                    });
        }
    }

    /**
     * 分享之后修改分享状态
     */
    private void updateShareStatus() {
        // Posts the paper id from the id extra, with type set to 0.
        HashMap<String, String> map = new HashMap<>();
        map.put("paper_id", String.valueOf(getIntent().getIntExtra("id", 0)));
        map.put("type", "0");
        okHttpHelper.requestPost("https://api-eva.example/v2/home/add_paper_share_status", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                BaseBean baseBean = MGson.newGson().fromJson(json, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    // Opens the share gate, so both analysis buttons now go straight to the
                    // analysis.
                    is_share = 1;
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }
            }
        });
    }
}
