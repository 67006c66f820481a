/*
 * Shows a course catalog as a two-level list: chapters parsed from the "json" argument, each of
 * which expands into its own nested list of lessons. A GET request loads the purchase flag and the
 * price. Those two values decide each lesson's status label, and whether a tap on a lesson, its
 * preview or its practice buttons goes ahead or gets a purchase prompt. Playback is handed off by
 * posting an EventBus event that carries the lesson as JSON, and an incoming tag-64 event moves on
 * to the next lesson. When isNew is set, a guide over the first lesson row appears after about a
 * second.
 */
package com.beldevel.eduWp.activity.main.home.detail.open;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.CourseOpenBean;
import com.beldevel.eduWp.bean.CourseSingleBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatalogFragment extends BaseFragment {

    /**
     * Raw JSON array of chapters. An empty string means no chapters are parsed at setup.
     */
    private String json;
    CanRVAdapter adapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private List<CourseOpenBean.DataBean.TreeBean> tree;
    /**
     * JSON of the whole course. Once parsed into baseBean, it supplies the audition fields that
     * every click gate and play() check first.
     */
    private String baseJson;
    private CourseOpenBean baseBean;
    CanRVAdapter catalogAdapter;
    /**
     * Lesson list of the most recently bound expanded chapter. guide8 highlights its first row.
     */
    private RecyclerView catalogRec;
    private boolean isNew;
    /**
     * is_buy and price stay 0 until getInfo succeeds. While price is 0, no purchase prompt is ever
     * shown.
     */
    private int is_buy = 0;
    private double price = 0;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    /**
     * Set when a lesson is tapped. autoPlay reads this pair to find the next lesson in the same
     * chapter.
     */
    private int curPosition;
    private List<CourseOpenBean.DataBean.TreeBean.LessonBean> lessonList;


    /**
     * Passes the arguments through a Bundle so onCreate can read them back. isNew decides whether
     * the guide is shown.
     */
    public static CatalogFragment getInstance(String json, String baseJson, boolean isNew) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("baseJson", baseJson);
        args.putBoolean("isNew", isNew);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments fall back to empty strings, which the later isEmpty checks treat as
        // "nothing to parse".
        json = args != null ? args.getString("json", "") : "";
        baseJson = args != null ? args.getString("baseJson", "") : "";
        isNew = args != null && args.getBoolean("isNew", false);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Registration here is paired with unregister in onDestroy, so onMessageEvent only
        // receives posts between those two calls.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold_detail_gold;
    }

    @Override
    protected void setData() {
        setRecyclerView();

        // getInfo answers asynchronously, so the list first renders with is_buy and price at 0 and
        // is rebound when the reply arrives.
        getInfo();
        // The range emits 0 at once and 1 after one second, then completes. That delay gives the
        // lesson rows time to lay out before guide8 asks for the first child view.
        Observable
                .intervalRange(0L, 2L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    if (isNew) {
                        guide8();
                    }
                })
                .subscribe();

    }

    /**
     * Replaces the chapter list from a JSON array. An empty string or an empty parsed list leaves
     * the current rows as they are. Before setRecyclerView has run, the list is stored but not
     * shown.
     */
    public void setRefreshData(String params) {
        if (!TextUtils.isEmpty(params)) {

            this.tree = MGson.newGson().fromJson(params,
                    new TypeToken<List<CourseOpenBean.DataBean.TreeBean>>() {
                    }.getType());

            if (adapter != null) {
                if (tree.size() > 0) {

                    adapter.setList(this.tree);
                }
            }
        }
    }

    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Chapter row: name, arrow, and a try-listen marker that is visible only for sample
        // chapters of a course that has not been bought. Each time an expanded chapter is bound, a
        // fresh lesson adapter is built, and catalogRec and catalogAdapter are pointed at it.
        adapter = new CanRVAdapter<CourseOpenBean.DataBean.TreeBean>(mRecyclerView, R.layout.item_course_detail_single) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CourseOpenBean.DataBean.TreeBean item) {
                helper.setText(R.id.item_name, item.getName());
                helper.setVisibility(R.id.layout_bar_line, View.GONE);

                helper.setVisibility(R.id.item_can_listen, (item.getSample() == 1 && is_buy == 0) ? View.VISIBLE : View.GONE);
                if (item.isSel()) {
                    helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                    catalogRec = helper.getView(R.id.mRecyclerView);
                    setCatalogRecyclerView(helper.getView(R.id.mRecyclerView), item.getLessons());
                    helper.setImageResource(R.id.item_arrow, R.mipmap.ic_arrow_up);
                } else {
                    helper.setVisibility(R.id.mRecyclerView, View.GONE);
                    helper.setImageResource(R.id.item_arrow, R.mipmap.ic_arrow_down);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // Flips only the tapped chapter, so several chapters can be open at once. The full
                // rebind rebuilds the lesson lists of every open chapter.
                CourseOpenBean.DataBean.TreeBean item = (CourseOpenBean.DataBean.TreeBean) adapter.getItem(position);
                if (item.isSel()) {
                    item.setSel(false);
                } else {
                    item.setSel(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        if (!TextUtils.isEmpty(json)) {
            this.tree = MGson.newGson().fromJson(json,
                    new TypeToken<List<CourseOpenBean.DataBean.TreeBean>>() {
                    }.getType());
            adapter.setList(this.tree);
        }
        if (baseJson != null && !"".equals(baseJson)) {
            this.baseBean = MGson.newGson().fromJson(baseJson,
                    CourseOpenBean.class);
        }

        // The empty-state text is decided only here. setRefreshData does not update it later.
        if (adapter.getItemCount() == 0) {
            txt_no_data.setVisibility(View.VISIBLE);
        } else {
            txt_no_data.setVisibility(View.GONE);
        }


        // Marks the first chapter as expanded so its lessons appear without a tap.
        CourseOpenBean.DataBean.TreeBean treeBean = (CourseOpenBean.DataBean.TreeBean) adapter.getItem(0);
        if (treeBean != null) {
            treeBean.setSel(true);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Binds one chapter's lessons to its nested list. The catalogAdapter field is overwritten each
     * time, which is why the click handler below reads the adapter back from the recycler view it
     * was given.
     */
    public void setCatalogRecyclerView(RecyclerView mRecyclerView, List<CourseOpenBean.DataBean.TreeBean.LessonBean> list) {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        catalogAdapter = new CanRVAdapter<CourseOpenBean.DataBean.TreeBean.LessonBean>(mRecyclerView, R.layout.item_course_detail_open_catalog) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CourseOpenBean.DataBean.TreeBean.LessonBean item) {
                helper.setText(R.id.txt_catalog_name, item.getName());
                // By default the time column shows the lesson duration. Live and not-started
                // lessons overwrite it with beg_time multiplied by 1000, so beg_time is treated as
                // seconds.
                helper.setText(R.id.txt_time, StringUtils.gennerTimeMinuteNew(item.getVod_duration()));
                // Called first with resource 0, and again with the trial icon only in the trial
                // branches, so a recycled row does not keep an icon it no longer needs.
                StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), 0, 3);
                int status = item.getStatus();
                boolean isExcellent = item.getIs_excellent() == 1 ? true : false;

                // Status codes: 1 live now, 2 recorded, 0 not started, 4 live ended, anything else
                // no course. The paid and free branches differ only for status 2. With price 50
                // and is_buy 0, a sample lesson shows "试看" plus its sample_limit and the trial
                // icon. Once is_buy is 1, the same lesson shows "回放", or "精品课" when is_excellent
                // is 1.
                if (price > 0) {

                    if (status == 1) {
                        helper.setText(R.id.txt_status, "直播中");
                        helper.setText(R.id.txt_time, StringUtils.formatDate(item.getBeg_time() * 1000));
                    } else if (status == 2) {
                        if (is_buy == 0) {

                            if (item.getSample() == 1) {
                                helper.setText(R.id.txt_status, "试看" + StringUtils.gennerTimeMinuteNew(item.getSample_limit()));
                                StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), R.mipmap.ic_try_look, 3);
                            } else {
                                helper.setText(R.id.txt_status, isExcellent ? "精品课" : "回放");
                            }

                        } else {

                            helper.setText(R.id.txt_status, isExcellent ? "精品课" : "回放");
                        }
                    } else if (status == 0) {
                        helper.setText(R.id.txt_status, "未开始");
                        helper.setText(R.id.txt_time, StringUtils.formatDate(item.getBeg_time() * 1000));
                    } else if (status == 4) {
                        helper.setText(R.id.txt_status, "直播结束").setVisibility(R.id.txt_time, View.GONE);
                    } else {
                        helper.setText(R.id.txt_status, "暂无课程").setVisibility(R.id.txt_time, View.GONE);
                    }
                } else {
                    if (status == 1) {
                        helper.setText(R.id.txt_status, "直播中");
                        helper.setText(R.id.txt_time, StringUtils.formatDate(item.getBeg_time() * 1000));
                    } else if (status == 2) {
                        if (item.getSample() == 1) {
                            helper.setText(R.id.txt_status, "试看" + StringUtils.gennerTimeMinuteNew(item.getSample_limit()));
                            StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), R.mipmap.ic_try_look, 3);
                        } else {
                            helper.setText(R.id.txt_status, isExcellent ? "精品课" : "回放");
                        }
                    } else if (status == 0) {
                        helper.setText(R.id.txt_status, "未开始");
                        helper.setText(R.id.txt_time, StringUtils.formatDate(item.getBeg_time() * 1000));
                    } else if (status == 4) {
                        helper.setText(R.id.txt_status, "直播结束").setVisibility(R.id.txt_time, View.GONE);
                    } else {
                        helper.setText(R.id.txt_status, "暂无课程").setVisibility(R.id.txt_time, View.GONE);
                    }
                }

                // Both buttons are reset on every bind because rows are reused. The after-class
                // button stays INVISIBLE and keeps its space, while the before-class button is
                // GONE.
                helper.setVisibility(R.id.btn_after_class, View.INVISIBLE);
                helper.setVisibility(R.id.btn_before_class, View.GONE);

                // Each paper with a non-empty id other than "0" turns on the after-class button
                // when is_before is 0, and the before-class button for any other value.
                if (item.getPapers() != null && item.getPapers().size() > 0) {
                    for (CourseSingleBean.DataBean.CatalogsBean.LessonBean.Papers papers : item.getPapers()) {
                        if (papers.getIs_before() == 0) {
                            if (!TextUtils.isEmpty(papers.getPaper_id()) && !"0".equals(papers.getPaper_id())) {
                                helper.setVisibility(R.id.btn_after_class, View.VISIBLE);
                            }
                        } else {
                            if (!TextUtils.isEmpty(papers.getPaper_id()) && !"0".equals(papers.getPaper_id())) {
                                helper.setVisibility(R.id.btn_before_class, View.VISIBLE);
                            }
                        }
                    }
                }

                // A null, empty or "0" preview URL hides only the preview button.
                if (item.getPreview_url() != null && !"".equals(item.getPreview_url()) && !"0".equals(item.getPreview_url())) {
                    helper.setVisibility(R.id.btn_preview, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.btn_preview, View.INVISIBLE);
                }
                // The whole button row is hidden only when there are no papers and the preview URL
                // is empty. A URL of "0" keeps the row visible even though the preview button
                // inside it is hidden.
                if ((item.getPapers() == null || item.getPapers().size() == 0) && TextUtils.isEmpty(item.getPreview_url())) {
                    helper.setVisibility(R.id.layout_btn, View.GONE);
                } else {
                    helper.setVisibility(R.id.layout_btn, View.VISIBLE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_preview);
                helper.setItemChildClickListener(R.id.btn_before_class);
                helper.setItemChildClickListener(R.id.btn_after_class);
            }
        };
        mRecyclerView.setAdapter(catalogAdapter);
        catalogAdapter.setList(list);
        catalogAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // Reads the adapter back from this lesson list, since the shared catalogAdapter
                // field may belong to a different chapter by now.
                CanRVAdapter lessonAdapter = (CanRVAdapter) mRecyclerView.getAdapter();
                CourseOpenBean.DataBean.TreeBean.LessonBean item = (CourseOpenBean.DataBean.TreeBean.LessonBean) lessonAdapter.getItem(position);
                switch (view.getId()) {
                    // The practice screen opens at once when an audition is active (share days
                    // above 0, auditioned 1, remaining uses above 0) or the lesson is a sample.
                    // Otherwise, a paid course that has not been bought gets a purchase prompt.
                    // Everything else falls through to the paper id check. This button uses the
                    // lesson's own paper_id, not the papers list.
                    case R.id.btn_after_class: {

                        // 只要有一次体验机会
                        if (baseBean != null
                                && baseBean.getData() != null
                                && baseBean.getData().getInteract() != null
                                && ((baseBean.getData().getShare_audition_days() > 0
                                && baseBean.getData().getInteract().getIs_auditioned() == 1
                                && baseBean.getData().getInteract().getAudition_surplus() > 0)
                                || item.getSample() == 1)) {


                            PractiseChapterActivity.activityTo(activity, item.getName(), item.getPaper_id(), "after_class");
                            return;

                        } else if (item.getSample() == 1) {
                            // sample lessons need no purchase
                        } else if (price > 0) {
                            if (is_buy == 0) {
                                T.showShort(activity, "请先购买");
                                return;
                            }
                        }

                        // An empty id or "0" means the lesson has no after-class practice.
                        if (!"".equals(item.getPaper_id()) && !"0".equals(item.getPaper_id())) {
                            PractiseChapterActivity.activityTo(activity, item.getName(), item.getPaper_id(), "after_class");
                        } else {
                            T.showShort(activity, "暂无课后练习");
                        }

                    }
                    break;
                    // Saves the tapped position and this chapter's list so that tag-64 events
                    // continue from here.
                    case R.id.item:
                        curPosition = position;
                        lessonList = lessonAdapter.getList();
                        play(item);
                        break;

                    case R.id.btn_before_class: {

                        // Looked up before the gate, because both the audition path and the normal
                        // path open the screen with this id.
                        String paperId = setBeforeExam(item);

                        // 只要有一次体验机会
                        if (baseBean != null
                                && baseBean.getData() != null
                                && baseBean.getData().getInteract() != null
                                && ((baseBean.getData().getShare_audition_days() > 0
                                && baseBean.getData().getInteract().getIs_auditioned() == 1
                                && baseBean.getData().getInteract().getAudition_surplus() > 0)
                                || item.getSample() == 1)) {
                            PractiseChapterActivity.activityTo(activity, item.getName(), paperId, "before_class");
                            return;

                        } else if (item.getSample() == 1) {
                            // sample lessons need no purchase
                        } else if (price > 0) {
                            if (is_buy == 0) {
                                T.showShort(activity, "请先购买");
                                return;
                            }
                        }
                        // setBeforeExam returns "" when no before-class paper has an id, which
                        // leads to the "no pre-class practice" message here.
                        if (!"".equals(paperId) && !"0".equals(paperId)) {
                            PractiseChapterActivity.activityTo(activity, item.getName(), paperId, "before_class");
                        } else {
                            T.showShort(activity, "暂无课前练习");

                        }
                    }
                    break;

                    // Same gate as the practice buttons. When nothing blocks it, the web page
                    // opens with the lesson's preview URL and name, without checking the URL
                    // first.
                    case R.id.btn_preview: {
                        if (baseBean != null
                                && baseBean.getData() != null
                                && baseBean.getData().getInteract() != null
                                && ((baseBean.getData().getShare_audition_days() > 0
                                && baseBean.getData().getInteract().getIs_auditioned() == 1
                                && baseBean.getData().getInteract().getAudition_surplus() > 0)
                                || item.getSample() == 1)) {


                            WebActivity.activityTo(activity, item.getPreview_url(), item.getPreview_name());
                            return;
                        } else if (item.getSample() == 1) {
                            // sample lessons need no purchase
                        } else if (price > 0) {
                            if (is_buy == 0) {
                                T.showShort(activity, "请先购买");
                                return;
                            }
                        }
                        WebActivity.activityTo(activity, item.getPreview_url(), item.getPreview_name());
                    }

                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns the id of the first paper with is_before 1 and a non-empty id, or "" when there is
     * none. For example, papers [(is_before 0, "7"), (is_before 1, "9")] give "9".
     */
    private String setBeforeExam(CourseOpenBean.DataBean.TreeBean.LessonBean item) {

        if (item.getPapers() != null && item.getPapers().size() > 0) {

            for (CourseSingleBean.DataBean.CatalogsBean.LessonBean.Papers papers : item.getPapers()) {

                if (papers.getIs_before() == 1) {

                    if (!TextUtils.isEmpty(papers.getPaper_id())) {

                        return papers.getPaper_id();

                    }
                }
            }
        }
        return "";
    }

    /**
     * Sends the goods_id from the hosting activity's intent, or 0 when it is absent. Only a reply
     * with code 0 and data updates is_buy and price. After the update the chapter list is rebound
     * so labels and the try-listen markers are recomputed. On error both values keep their current
     * ones.
     */
    public void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", String.valueOf(activity.getIntent().getIntExtra("goods_id", 0)));

        okHttpHelper.requestGet("https://api.example/v1/freevod/view_version2",
                map, new OkHttpHelper.OnOkHttpCallBack() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void response(String response) {
                        hideLoading();
                        CourseOpenBean bean = MGson.newGson().fromJson(response,
                                CourseOpenBean.class);

                        if (bean.getCode() == 0) {
                            CourseOpenBean.DataBean data = bean.getData();
                            if (data != null) {

                                is_buy = data.getIs_buy();
                                price = data.getPrice();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void error() {
                        hideLoading();
                    }
                });
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Tag 64 triggers autoPlay, and every other tag is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(EventBusBean event) {
        switch (event.getTag()) {
            case 64:
                autoPlay();
                break;
        }
    }

    /**
     * Expects a lesson to have been tapped first, since lessonList is set only in that case. With
     * three lessons and curPosition 1, it plays index 2. At index 2 it does nothing.
     */
    private void autoPlay() {

        if (curPosition < lessonList.size() - 1) {
            curPosition++;
            CourseOpenBean.DataBean.TreeBean.LessonBean lessonBean = lessonList.get(curPosition);
            play(lessonBean);
        }


    }

    /**
     * An active audition posts tag 9 whatever the lesson status is. Otherwise a non-sample lesson
     * in a paid course that has not been bought gets a purchase prompt. A live lesson (status 1)
     * posts tag 35, and any other status posts tag 9. A null lesson posts nothing.
     */
    private void play(CourseOpenBean.DataBean.TreeBean.LessonBean lessonBean) {

        // 只要有一次体验机会
        if (baseBean != null
                && baseBean.getData() != null
                && baseBean.getData().getInteract() != null
                && baseBean.getData().getShare_audition_days() > 0
                && baseBean.getData().getInteract().getIs_auditioned() == 1
                && baseBean.getData().getInteract().getAudition_surplus() > 0) {


            EventBus.getDefault().post(new EventBusBean(9, MGson.newGson().toJson(lessonBean)));
            return;

        } else if (lessonBean != null && lessonBean.getSample() != 1 && price > 0 && is_buy == 0) {
            T.showShort(activity, "请先购买");
            return;
        }
        if (lessonBean != null) {

            if (lessonBean.getStatus() == 1) {//直播
                EventBus.getDefault().post(new EventBusBean(35, MGson.newGson().toJson(lessonBean)));

            } else {
                EventBus.getDefault().post(new EventBusBean(9, MGson.newGson().toJson(lessonBean)));
            }
        }
    }

    /**
     * Needs a bound lesson list whose first row is already laid out, which the one-second delay in
     * setData allows for. alwaysShow makes the guide appear on each call. When the guide is
     * removed, setGuide runs.
     */
    private void guide8() {

        if (catalogAdapter == null || catalogAdapter.getItemCount() == 0) {
            return;
        }
        if (catalogRec.getChildAt(0) == null) {
            return;
        }

        NewbieGuide.with(activity)
                .setLabel("guide8")//设置引导层标示区分多个引导层，必传！否则报错
                .alwaysShow(true)//总是显示，调试时可以打开
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(catalogRec.getChildAt(0), HighLight.Shape.ROUND_RECTANGLE, 10, 0, new RelativeGuide(R.layout.dialog_guide_8, Gravity.TOP))
                        .setEverywhereCancelable(true)
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                        setGuide();
                    }
                })

                .show();
    }


    /**
     * Reports the dismissed guide by posting an empty parameter map. Nothing in this fragment
     * changes based on the reply or on an error.
     */
    public void setGuide() {

        HashMap<String, String> params = new HashMap<>();
        okHttpHelper.requestPost("https://api.example/v1/member/new_course_guide",
                params,
                new OkHttpHelper.OnOkHttpCallBack() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void response(String response) {
                        BaseMoreBean baseMoreBean = MGson.newGson().fromJson(response, BaseMoreBean.class);
                        baseMoreBean.getCode();
                    }

                    @Override
                    public void error() {

                    }
                });
    }
}
