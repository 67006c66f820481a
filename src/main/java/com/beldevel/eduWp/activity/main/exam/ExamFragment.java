/*
 * Drives the question-bank tab. It loads the exam subjects under the user's main subject and keeps
 * the selected exam both in fields and in mUserInfo. It then fetches practice statistics for that
 * exam and pages a hot goods list into a pull-to-refresh RecyclerView. examSubject runs on every
 * resume and on a tag-1 EventBus event, then chains into questionInfo, whose exam_id decides
 * whether the daily-exam button or the chapter layout shows. cate fills subjectList so
 * setSimulatorTest can compute parentId, which toMimiSimulatorTest later reads. The remaining
 * click handlers log analytics and open other screens.
 */
package com.beldevel.eduWp.activity.main.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.ChapterActivity;
import com.beldevel.eduWp.activity.main.exam.chapter.ChapterSearchActivity;
import com.beldevel.eduWp.activity.main.exam.collect.QuestionCollectNewActivity;
import com.beldevel.eduWp.activity.main.exam.day.practise.PractiseActivity;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseResultActivity;
import com.beldevel.eduWp.activity.main.exam.fail.FailSiteActivity;
import com.beldevel.eduWp.activity.main.exam.new_chapter.ChapterDiySelectActivity;
import com.beldevel.eduWp.activity.main.exam.new_chapter.RankActivity;
import com.beldevel.eduWp.activity.main.exam.new_chapter.StudyDateActivity;
import com.beldevel.eduWp.activity.main.exam.simulation_test.SimulatorTestHomeActivity;
import com.beldevel.eduWp.activity.main.exam.test.EvaluationActivity;
import com.beldevel.eduWp.activity.main.exam.test.TestActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.subject.SubjectSelActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.CateBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.ExamSubjectBean;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.bean.QuestionHomeBean;
import com.beldevel.eduWp.bean.SubjectBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.pick.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State is shared across asynchronous callbacks. page drives paging, exam_id comes from
 * questionInfo, and current_exam_id and current_exam_name mirror the selection stored in
 * mUserInfo. parentId is set by setSimulatorTest. The network callbacks write these fields and
 * update views directly.
 */
public class ExamFragment extends BaseFragment {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.layout_home_right)
    LinearLayout layout_home_right;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.btn_chapter_day)
    LinearLayout btn_chapter_day;
    @BindView(R.id.layout_chapter)
    LinearLayout layout_chapter;

    @BindView(R.id.btn_msg)
    ImageButton btn_msg;
    @BindView(R.id.btn_search)
    ImageButton btn_search;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_data_bottom)
    LinearLayout layout_data_bottom;
    @BindView(R.id.layout_null_bar)
    View layout_null_bar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_practise_day)
    TextView txt_practise_day;
    @BindView(R.id.txt_practise_count)
    TextView txt_practise_count;
    @BindView(R.id.txt_right_rate)
    TextView txt_right_rate;
    @BindView(R.id.txt_person)
    TextView txt_person;
    @BindView(R.id.btn_exam_simulator_test)
    ImageView btn_exam_simulator_test;
    /**
     * Category list from cate; it stays null until that request succeeds, and setSimulatorTest
     * returns early while it is null.
     */
    private List<SubjectBean> subjectList;
    CanRVAdapter adapter;
    /**
     * Page number sent to getList. onRefresh resets it to 1, onLoadMore increments it, and a
     * failed load-more request decrements it back.
     */
    private int page = 1;
    /**
     * Daily exam id from the last questionInfo response, reset to 0 at the start of each response.
     * A value above 0 swaps the chapter layout for the daily-exam button, and getAnalysis sends it
     * as exam_id.
     */
    private int exam_id = 0;
    /**
     * WeChat API handle built in initWx during setData; toMimiSimulatorTest needs it set before it
     * sends a request.
     */
    private IWXAPI api;
    /**
     * Exam subjects returned by examSubject plus one trailing switch entry with id "0"; tv_title
     * relies on that last position meaning a subject change.
     */
    public List<ExamSubjectBean.DataBean> examSubjects = new ArrayList<>();
    /**
     * Selected exam id; an empty string means no exam is selected, and questionInfo is then
     * skipped.
     */
    public String current_exam_id = "";
    public String current_exam_name = "";
    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads exam subjects on every resume, so a subject changed on another screen is picked
        // up when the user returns.
        examSubject();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam;
    }
    @Override
    protected void lazyLoad() {
    }
    @Override
    protected String setTitle() {
        String title = getTxtString(R.string.tab_exam);
        // Prefers the stored exam name over the tab string, so a previous selection titles the
        // screen on launch.
        current_exam_name =  mUserInfo.getCurrent_exam_name();
        if(current_exam_name!=null&&!"".equals(current_exam_name)){
            title = current_exam_name;
        }
        return title;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        // Tag 1 marks a main subject change. The stored exam selection is cleared before
        // examSubject, so its response picks the first exam of the new subject instead of keeping
        // the old one.
        if(bean.getTag()==1){
            tv_title.setText(mUserInfo.getSubject());
            // Recomputes parentId for the new subject id; this does nothing if cate has not yet
            // loaded subjectList.
            setSimulatorTest();
            mUserInfo.setCurrent_exam_id("");
            mUserInfo.setCurrent_exam_name("");
            examSubject();
        }
    }

    @OnClick(R.id.tv_title)
    void tv_title(){
        //考试类型切换
        if(examSubjects==null||examSubjects.size()==0){
            // With no subjects loaded yet, only a toast is shown and no picker opens.
            T.showShort(activity, "题库科目");
        }else{
            ArrayList<String> items = new ArrayList<>();
            // Preselects the wheel at the stored exam. For example, subjects [id "5", id "7",
            // switch id "0"] with stored id "7" give defaultPosition 1; with no match it stays at
            // 0.
            int defaultPosition = 0;
            for (int i = 0; i < examSubjects.size(); i++) {
                ExamSubjectBean.DataBean dataBean =   examSubjects.get(i);
                    items.add(dataBean.getName());
                    if(dataBean.getId().equals(mUserInfo.getCurrent_exam_id())){
                        defaultPosition = i;
                    }
            }
            Util.alertBottomWheelOption(activity, R.style.Dialog_Bottom_Up, items, defaultPosition, new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int position) {
                    // The last wheel item is the synthetic switch entry appended in examSubject,
                    // so choosing it opens subject selection instead of changing the exam.
                    if (position == items.size()-1) {
                        //切换科目
                        SubjectSelActivity.activityTo(activity,3);
                    }  else {
                        // Wheel positions match examSubjects index for index because items was
                        // built from it in order.
                        current_exam_name = items.get(position);
                        current_exam_id = examSubjects.get(position).getId();
                        // Persisting the choice lets the next examSubject response and setTitle
                        // restore it instead of defaulting to the first exam.
                        mUserInfo.setCurrent_exam_id(current_exam_id);
                        mUserInfo.setCurrent_exam_name(current_exam_name);
                        String title = getTxtString(R.string.tab_exam);
                        if(current_exam_name!=null&&!"".equals(current_exam_name)){
                            title = current_exam_name;
                        }
                        tv_title.setText(title);
                        T.showShort(activity, "题库科目切换为："+title);
                        // Reloads statistics and the daily-exam state for the newly chosen exam.
                        if(current_exam_id!=null&&!"".equals(current_exam_id)){
                            questionInfo();
                        }
                    }
                }
            });
        }
    }
    @OnClick(R.id.btn_search)
    void btn_search() {
        MobclickAgent.onEvent(activity, "questionBankSearch");
        ChapterSearchActivity.activityTo(activity);
    }

    @Override
    protected void setData() {
        // Order matters here. The refresh listener and adapter must be in place before
        // startRefresh at the end, because onRefresh calls getList, whose response writes into
        // adapter.
        layout_home_right.setVisibility(View.VISIBLE);
        btn_msg.setVisibility(View.GONE);
        btn_search.setVisibility(View.VISIBLE);
        tv_title.setCompoundDrawablePadding(Utils.dip2px(activity,5));
        StringUtils.setTextViewDraw(activity,tv_title, R.mipmap.ic_subject_change,4);
        setBasicData();
        // Loads categories in the background; the simulator-test button keeps its layout
        // visibility until this succeeds.
        cate();
        initScroll();
        initWx();
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        refreshLayout.startRefresh();
    }

    public void initScroll() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh and overscroll are enabled only while the scroll view is at its
                // top, so dragging down in the middle of the content scrolls it instead of
                // starting a refresh.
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
    public void initWx() {
        // Creates and registers the WeChat API handle that toMimiSimulatorTest uses to open mini
        // programs.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }
    public void initRefreshLayout() {
        //设置头部
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        //设置底部
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        //越界回弹时不显示刷新头
        refreshLayout.setOverScrollRefreshShow(false);

        //设置自动加载更多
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
                // A refresh restarts paging at page 1 and re-enables load-more, which getList
                // turns off after an empty later page.
                page = 1;
                refreshLayout.setEnableLoadmore(true);
                //加载首页数据
                getList();
                // Statistics are refreshed too, but only when an exam is selected.
                if(current_exam_id!=null&&!"".equals(current_exam_id)){
                    questionInfo();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The request is skipped while isLoadOver is true, so page does not advance past
                // the end.
                if (!isLoadOver) {
                    page = page + 1;
                    getList();
                }
            }
        });
    }

    public void setBasicData() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //创建LinearLayout.LayoutParams
        linearParams.height = StringUtils.getStatusBarHeight(activity);// 控件的高强制设成状态栏高度
        layout_null_bar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView, R.layout.item_exam) {
            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean item) {
                // The sign-up count fills the sign_over_person_number format string with the
                // item's initial sale number.
                String sign_over_person_number = String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(item.getInit_sale_num()));
                helper.setText(R.id.item_count, sign_over_person_number);
                helper.setText(R.id.item_title, item.getName());
                helper.setText(R.id.item_price, item.getPrice());
                ImageView img = (ImageView) helper.getView(R.id.item_img);
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, img);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the child view with id item is made clickable, so taps arrive through
                // onItemChildClick below.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The position fetches the bound GoodsBean, whose id opens the course detail
                // screen.
                GoodsListBean.GoodsBean item = (GoodsListBean.GoodsBean) adapter.getItem(position);
                CourseGoldActivity.activityTo(activity, item.getId());
            }
        });
    }

    @OnClick(R.id.btn_practise_wrong)
    void wrongPractise() {
        FailSiteActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_practise_zhengti)
    void chapterPractise() {
        MobclickAgent.onEvent(activity, "chapterPractice");
        ChapterActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_practise_bank)
    void topicPractise() {
        MobclickAgent.onEvent(activity, "questionBankHistoryYear");
        TestActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_exam)
    void examTest() {
        MobclickAgent.onEvent(activity, "questionBankTest");
        EvaluationActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_collect)
    void questionCollect() {
        QuestionCollectNewActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_exam_simulator_test)
    void simulatorTest() {
        toMimiSimulatorTest();
    }

    @OnClick(R.id.btn_preparation)
    void readyStudy() {
    }

    @OnClick(R.id.btn_rank)
    void rank() {
        RankActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_chapter_diy)
    void chapterDiy() {
        MobclickAgent.onEvent(activity, "customSelectedQuestion");
        ChapterDiySelectActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_chapter_random)
    void chapterRandom() {
        MobclickAgent.onEvent(activity, "systemSelectedQuestion");
        // Resets stored practice progress (position, elapsed time, lock flag and saved answers),
        // so random practice starts fresh instead of resuming an earlier session.
        mUserInfo.setQuestionPosition(0);
        mUserInfo.setQuestionTime(0l);
        mUserInfo.setOpenLock(false);
        mUserInfo.setSaveMyAnswer(new ArrayList<>());
        PractiseActivity.activityTo(activity, "", "random");
    }

    @OnClick(R.id.btn_chapter_day)
    void chapterDay() {
        // Fetches the daily exam result for the current exam_id. The button is shown only when
        // questionInfo reported an exam_id above 0.
        getAnalysis();
    }

    @OnClick(R.id.btn_study_date)
    void btn_study_date() {
        StudyDateActivity.activityTo(activity);
    }

    public void getList() {
        HashMap<String, String> maps = new HashMap<>();
        // Sends the current page with fixed sort and type values, and the user's subject id as
        // cate_id.
        maps.put("page", String.valueOf(page));
        maps.put("short", "hots");
        maps.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        maps.put("type", "pack");
        okHttpHelper.requestPost("https://api-app.edu-app.example/v1/goods/lists", maps, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On failure, page 1 only stops the refresh animation. A later page also rolls
                // page back by one, so after failing on page 3 the next load-more asks for page 3
                // again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
            }

            @Override
            public void response(String json) {
                GoodsListBean goodsList = MGson.newGson().fromJson(json, GoodsListBean.class);
                if (goodsList.getCode() == 0) {
                    // Page 1 replaces the whole list, and an empty first page clears the adapter
                    // first so old items do not remain.
                    if (page == 1) {
                        if (goodsList.getData() == null || goodsList.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(goodsList.getData());
                        layout_data_bottom.setVisibility(View.GONE);
                    } else {
                        // An empty later page marks the end: the bottom marker shows and load-more
                        // is disabled until the next refresh.
                        if (goodsList.getData() == null || goodsList.getData().size() == 0) {
                            layout_data_bottom.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            adapter.addMoreList(goodsList.getData());
                            layout_data_bottom.setVisibility(View.GONE);
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(goodsList.getCode(), goodsList.getMsg()));
                }
                // The refresh or load-more animation is finished for success and server-error
                // codes alike.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    public void questionInfo() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("subject_id", current_exam_id);
        okHttpHelper.requestGet("https://api-eva.edu-app.example/v2/home", maps, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }
            @Override
            public void error() {

            }
            @Override
            public void response(String json) {
                // exam_id is cleared before parsing, so a non-zero code or missing data leaves it
                // at 0 rather than at the previous exam's id.
                exam_id = 0;
                QuestionHomeBean questionHomeBean = MGson.newGson().fromJson(json, QuestionHomeBean.class);
                if (questionHomeBean.getCode() == 0) {
                    if(questionHomeBean.getData()!=null){
                        txt_practise_day.setText(String.valueOf(questionHomeBean.getData().getDays()));
                        txt_practise_count.setText(String.valueOf(questionHomeBean.getData().getDo_nums()));
                        double percent = questionHomeBean.getData().getAccuracy();
                        // Accuracy arrives as a fraction and is scaled to a percentage before
                        // formatting. For example, 0.875 becomes the string "87.5" handed to
                        // getTwoDouble.
                        txt_right_rate.setText(StringUtils.getTwoDouble("" + (percent*100d)));
                        String perples = String.valueOf(questionHomeBean.getData().getPerples());
                        txt_person.setText("(" + perples +"人参与)");
                        exam_id = questionHomeBean.getData().getExam_id();
                        // A positive exam_id means a daily exam exists for this subject, so the
                        // daily-exam button replaces the chapter layout.
                        if(exam_id>0){
                            layout_chapter.setVisibility(View.GONE);
                            btn_chapter_day.setVisibility(View.VISIBLE);
                        }else{
                            layout_chapter.setVisibility(View.VISIBLE);
                            btn_chapter_day.setVisibility(View.GONE);
                        }
                        //显示排行
                        showRank(questionHomeBean.getData().getRank_points());
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(questionHomeBean.getCode(), questionHomeBean.getMsg()));
                }
            }
        });
    }

    /**
     * Shows one rank dialog per entry. With two entries, the type-2 entry is passed first and the
     * type-1 entry second, whatever their order in the list. Any other pair of types, a longer or
     * empty list, or null shows nothing.
     */
    public void showRank(List<QuestionHomeBean.DataBean.RankBean> rank_points){
        if(rank_points!=null){
            if(rank_points.size()==1){//只有一条排行
                DialogHelper.showDailyRank(activity,rank_points.get(0));
            }else if(rank_points.size()==2){
                int type1 = rank_points.get(0).getType();
                int type2 = rank_points.get(1).getType();
                if(type1==1&&type2==2){
                    DialogHelper.showDailyRank(activity,rank_points.get(1));
                    DialogHelper.showDailyRank(activity,rank_points.get(0));
                }else if(type1==2&&type2==1){
                    DialogHelper.showDailyRank(activity,rank_points.get(0));
                    DialogHelper.showDailyRank(activity,rank_points.get(1));
                }
            }
        }
    }
    public void examSubject() {
        HashMap<String, String> maps = new HashMap<>();
        // Asks for the exam subjects under the user's main subject id; the response sets the
        // current exam and then chains into questionInfo.
        maps.put("subject_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestGet("https://api-eva.edu-app.example/v2/home/subject", maps, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On a network error the selection fields are cleared and questionInfo is not
                // called, so the statistics keep their last shown values.
                current_exam_id = "";
                current_exam_name = "";
            }

            @Override
            public void response(String json) {
                ExamSubjectBean examSubjectBean = MGson.newGson().fromJson(json, ExamSubjectBean.class);
                if (examSubjectBean.getCode() == 0) {
                    if (examSubjectBean.getData() != null) {
                        examSubjects.clear();
                        examSubjects = examSubjectBean.getData();
                        if(examSubjects.size()>0){
                            // A stored selection is kept only when both its id and name are
                            // non-empty. Otherwise the first returned exam becomes the selection
                            // and is saved to mUserInfo.
                            if("".equals(mUserInfo.getCurrent_exam_id())||"".equals(mUserInfo.getCurrent_exam_name())){
                                current_exam_id = examSubjects.get(0).getId();
                                current_exam_name = examSubjects.get(0).getName();
                                mUserInfo.setCurrent_exam_id(current_exam_id);
                                mUserInfo.setCurrent_exam_name(current_exam_name);
                            }else{
                                current_exam_id =  mUserInfo.getCurrent_exam_id();
                                current_exam_name =  mUserInfo.getCurrent_exam_name();
                            }
                        }else{
                            // An empty subject list clears the selection.
                            current_exam_id = "";
                            current_exam_name = "";
                        }
                        // A synthetic entry with id "0" is appended last; tv_title treats the last
                        // wheel position as the switch-subject action.
                        ExamSubjectBean.DataBean item = new ExamSubjectBean.DataBean();
                        item.setName("切换大科目");
                        item.setId("0");
                        examSubjects.add(item);
                    } else {
                        current_exam_id = "";
                        current_exam_name = "";
                    }
                } else {
                    current_exam_id = "";
                    current_exam_name = "";
                    T.showShort(activity, CodeUtil.getErrorMsg(examSubjectBean.getCode(), examSubjectBean.getMsg()));
                }
                // questionInfo runs only when an exam ended up selected, so a failed or empty
                // response leaves the statistics untouched.
                if(current_exam_id!=null&&!"".equals(current_exam_id)){
                    questionInfo();
                }
            }
        });
    }

    public void getAnalysis() {
        HashMap<String, String> maps = new HashMap<>();
        // exam_id comes from the last questionInfo response.
        maps.put("exam_id", String.valueOf(exam_id));
        okHttpHelper.requestGet("https://api-eva.edu-app.example/v2/daily/exam/detail", maps, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // The blocking loading dialog is hidden in both error and response, before any
                // parsing.
                showLoading("试卷获取中",false);
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                ExamBean bean = MGson.newGson().fromJson(json, ExamBean.class);
                if (bean.getCode() == 0) {
                    // Nothing opens when the data or the paper is missing.
                    if(bean.getData()!=null&&bean.getData().getPaper()!=null){
                        List<ExamBean.DataBean.ListBean> lists = bean.getData().getLists();
                        // Answers are flattened so each entry lines up with one question or
                        // sub-question of lists. Both lists go to the result screen as JSON
                        // strings, along with the formatted time and the paper name.
                        List<String> userAnswers = doList(lists);
                        String total_time = StringUtils.gennerTimeMinute(bean.getData().getPaper().getUse_time());
                        PractiseResultActivity.activityTo(activity,new Gson().toJson(lists),new Gson().toJson(userAnswers), total_time, bean.getData().getPaper().getPaper_name(), "");
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
    /**
     * Flattens user answers in question order. The composite types listed below add one entry per
     * child, and any other type adds one entry. A null answer becomes "". For example, a single
     * question followed by an A3 group with three children yields four strings; a null list yields
     * an empty list.
     */
    public List<String> doList(List<ExamBean.DataBean.ListBean> list) {
        List<String> myAnswer = new ArrayList<>();
        if (list != null) {
            for (ExamBean.DataBean.ListBean listBean : list) {
                String type = listBean.getType();
                //组合题型按子题逐个收集作答
                if (type.equals("A3") || type.equals("A4") || type.equals("C") || type.equals("M1") || type.equals("B1") || type.equals("P")) {
                    for (ExamBean.DataBean.ListBean.ChildBean childBean : listBean.getChild()) {
                        myAnswer.add(childBean.getMy_answer()==null?"":childBean.getMy_answer());
                    }
                } else {
                    myAnswer.add(listBean.getMy_answer()==null?"":listBean.getMy_answer());
                }
            }
        }
        return myAnswer;
    }
    public void cate() {
        HashMap<String, String> maps = new HashMap<>();
        // The category list is posted with no parameters; failures are ignored and subjectList
        // stays as it was.
        okHttpHelper.requestPost("https://api-app.edu-app.example/v1/common/cates", maps, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String json) {
                CateBean cateBean = MGson.newGson().fromJson(json, CateBean.class);
                if (cateBean.getCode() == 0) {
                    subjectList = cateBean.getData();
                    // parentId and the simulator button can only be computed after this list
                    // arrives.
                    setSimulatorTest();
                }
            }
        });
    }
    private int parentId;

    private void setSimulatorTest() {
        // Until cate has succeeded nothing changes, and parentId keeps its previous value.
        if (subjectList == null) return;
        for (SubjectBean subjectBean : subjectList) {
            // The last category whose id equals the user's subject id sets parentId; with no
            // match, parentId is left unchanged.
            if (mUserInfo.getSubjectId() == subjectBean.getId()) {
                parentId = subjectBean.getParent();
            }
        }
        // Only these five parent ids have a simulator test, so the button is hidden for every
        // other value.
        if (parentId == 1 || parentId == 11 || parentId == 14 || parentId == 17 || parentId == 21) {
            btn_exam_simulator_test.setVisibility(View.VISIBLE);
        } else {
            btn_exam_simulator_test.setVisibility(View.GONE);
        }
    }

    private void toMimiSimulatorTest() {
        String userName = "";
        // Parent id 1 opens the in-app simulator home. The other visible ids map to a mini program
        // user name and are opened through WeChat.
        if (parentId == 1) {
            SimulatorTestHomeActivity.activityTo(activity);
        } else {
            if (parentId == 11) {
                userName = "gh_placeholder_11";
            } else if (parentId == 14) {
                userName = "gh_placeholder_14";
            } else if (parentId == 17) {
                userName = "gh_placeholder_17";
            } else if (parentId == 21) {
                userName = "gh_placeholder_21";
            }
            // The request opens the mini program at its default path with type 0; api must already
            // be set by initWx.
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = "";
            req.miniprogramType = 0;//可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

}
