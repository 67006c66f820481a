/*
 * Shows a course catalog as a two-level list: sections parsed from the "json" argument, each of
 * which can expand into a nested list of its lessons with status labels, practice buttons and a
 * preview button. Arguments are read in onCreate, and setRecyclerView builds both levels and picks
 * the first section to open. Taps on lesson rows, and the lesson named in the launching intent, go
 * through play, which checks audition and purchase state and then posts an EventBus event with tag
 * 16 carrying the lesson as JSON. The fragment stays registered on EventBus from initData until
 * onDestroy. Tag 57 replaces the lesson at curPosition and tag 64 advances to the next lesson, so
 * both rely on curPosition, fatherPosition and lessonList having been set by an earlier play.
 */
package com.beldevel.eduWp.activity.main.home.detail.single;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.CourseSingleBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：目录课
 */
public class CatalogFragment extends BaseFragment {

    /**
     * Filled in by CatalogFragment_ViewBinding from the fragment layout.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Adapter for the outer section list; each expanded section gets its own local lesson adapter
     * in setCatalogRecyclerView.
     */
    CanRVAdapter adapter;
    boolean expend;
    /**
     * Raw JSON taken from the arguments, and an empty string when absent; setRecyclerView parses
     * all three.
     */
    private String json;
    private String baseJson;
    private String lastLearnJson;

    /**
     * Index of the last played lesson within lessonList; autoPlay advances from it and tag 57
     * overwrites that entry.
     */
    private int curPosition;
    /**
     * Index in list of the section that holds the last played lesson.
     */
    private int fatherPosition;
    private List<CourseSingleBean.DataBean.CatalogsBean.LessonBean> lessonList;
    /**
     * Parsed sections, the same objects the outer adapter renders, so setSel on an entry changes
     * what is drawn on the next notify.
     */
    private List<CourseSingleBean.DataBean.CatalogsBean> list;
    /**
     * Compared by lesson_id against each lesson row to show the last-play marker.
     */
    private CourseSingleBean.DataBean.LastLearnBean last_learn;

    /**
     * Whole course response; its goods info and interact data decide whether a lesson may open
     * without purchase.
     */
    private CourseSingleBean baseBean;
    /**
     * Starts as true, so until setIsBuy(false) is called every lesson renders and plays as
     * purchased.
     */
    private boolean isBuy = true;

    /**
     * Values go into the argument Bundle rather than fields so they are still there when the
     * fragment is recreated.
     */
    public static CatalogFragment getInstance(boolean expend, String json, String baseJson, String lastLearnJson) {
        CatalogFragment catalogFragment = new CatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("expend", expend);
        bundle.putString("json", json);
        bundle.putString("baseJson", baseJson);
        bundle.putString("lastLearnJson", lastLearnJson);
        catalogFragment.setArguments(bundle);
        return catalogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are copied into fields before super.onCreate; with no Bundle, expend is false
        // and every JSON string is empty.
        Bundle arguments = getArguments();
        expend = arguments != null && arguments.getBoolean("expend");
        json = arguments != null ? arguments.getString("json", "") : "";
        baseJson = arguments != null ? arguments.getString("baseJson", "") : "";
        lastLearnJson = arguments != null ? arguments.getString("lastLearnJson", "") : "";
        super.onCreate(savedInstanceState);
    }

    /**
     * Only stores the flag; rows pick it up the next time they are bound, because no refresh is
     * triggered here.
     */
    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * The whole catalog is built here; lazyLoad does nothing, so all data comes from arguments or
     * setRefreshData.
     */
    @Override
    protected void setData() {
        setRecyclerView();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold_detail_gold;
    }

    /**
     * Registration here is paired with unregister in onDestroy.
     */
    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Replaces list with the parsed sections. Before setRecyclerView has run the adapter is null
     * and only the field changes; an empty array also changes the field but leaves the adapter
     * showing its previous sections.
     */
    public void setRefreshData(String json) {
        if (!TextUtils.isEmpty(json)) {
            list = MGson.newGson().fromJson(json,
                    new TypeToken<List<CourseSingleBean.DataBean.CatalogsBean>>() {
                    }.getType());
            if (adapter != null) {
                if (list.size() > 0) {
                    adapter.setList(list);
                }
            }
        }
    }

    /**
     * Order matters: the adapter exists before the sections are loaded, and baseBean and
     * last_learn are parsed before the intent lesson is played, because play and row binding read
     * them.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<CourseSingleBean.DataBean.CatalogsBean>(mRecyclerView, R.layout.item_course_detail_single) {

            @Override
            protected void setView(CanHolderHelper helper, int position, CourseSingleBean.DataBean.CatalogsBean bean) {

                helper.setText(R.id.item_name, bean.getName());
                helper.setVisibility(R.id.layout_bar_line, View.GONE);
                // Shows the listen-for-free tag when getIsSample finds a sample lesson and the
                // course is not bought.
                helper.setVisibility(R.id.item_can_listen, getIsSample(bean.getLesson()) ? View.VISIBLE : View.GONE);

                // The sel flag controls expansion; the inner list is rebuilt every time this row
                // is bound.
                if (bean.isSel()) {
                    helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                    setCatalogRecyclerView(helper.getView(R.id.mRecyclerView), bean.getLesson(), position);

                    helper.setImageResource(R.id.item_arrow, R.mipmap.ic_arrow_up);
                } else {
                    helper.setVisibility(R.id.mRecyclerView, View.GONE);
                    helper.setImageResource(R.id.item_arrow, R.mipmap.ic_arrow_down);

                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the row root is clickable, so a tap anywhere on it toggles the section.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {


            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // Flips sel on the tapped section and redraws every row; several sections can be
                // open at once.
                CourseSingleBean.DataBean.CatalogsBean bean = (CourseSingleBean.DataBean.CatalogsBean) adapter.getItem(position);
                if (bean.isSel()) {
                    bean.setSel(false);
                } else {
                    bean.setSel(true);
                }
                adapter.notifyDataSetChanged();

            }
        });

        // With empty json nothing is loaded, the item count stays zero and the initial selection
        // below is skipped.
        if (!TextUtils.isEmpty(json)) {
            list = MGson.newGson().fromJson(json,
                    new TypeToken<List<CourseSingleBean.DataBean.CatalogsBean>>() {
                    }.getType());
            adapter.setList(list);
        }

        if (baseJson != null && !"".equals(baseJson)) {
            baseBean = MGson.newGson().fromJson(baseJson, CourseSingleBean.class);
        }
        if (lastLearnJson != null && !"".equals(lastLearnJson)) {
            last_learn = MGson.newGson().fromJson(lastLearnJson, CourseSingleBean.DataBean.LastLearnBean.class);
        }

        // Intent extras default to 0, and section_id 0 means no lesson was requested.
        if (adapter.getItemCount() > 0) {
            int sectionId = activity.getIntent().getIntExtra("section_id", 0);
            int lessonId = activity.getIntent().getIntExtra("lesson_id", 0);
            // Opens every section whose id equals section_id and plays the lesson in it whose
            // lesson_id matches. If no lesson matches, the section still opens but nothing plays;
            // if no section matches, nothing opens.
            if (sectionId != 0) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    CourseSingleBean.DataBean.CatalogsBean bean = (CourseSingleBean.DataBean.CatalogsBean) adapter.getItem(i);
                    if (sectionId == bean.getId()) {
                        for (CourseSingleBean.DataBean.CatalogsBean.LessonBean lesson : bean.getLesson()) {
                            if (lessonId == lesson.getLesson_id()) {
                                // Recorded as a tap would, so status updates and auto-play continue from it.
                                curPosition = bean.getLesson().indexOf(lesson);
                                fatherPosition = i;
                                lessonList = bean.getLesson();
                                play(lesson);
                            }
                        }
                        bean.setSel(true);

                    }

                }
                adapter.notifyDataSetChanged();
            } else {
                // Without a requested section, the first one opens.
                CourseSingleBean.DataBean.CatalogsBean bean = (CourseSingleBean.DataBean.CatalogsBean) adapter.getItem(0);
                bean.setSel(true);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the lesson list for one section; fatherPosition is that section's index in the outer
     * list and is captured for the click handler.
     */
    public void setCatalogRecyclerView(RecyclerView mRecyclerView,
                                       List<CourseSingleBean.DataBean.CatalogsBean.LessonBean> lesson, int fatherPosition) {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        CanRVAdapter adapter = new CanRVAdapter<CourseSingleBean.DataBean.CatalogsBean.LessonBean>(mRecyclerView, R.layout.item_course_detail_single_catalog) {


            @Override
            protected void setView(CanHolderHelper helper, int position, CourseSingleBean.DataBean.CatalogsBean.LessonBean bean) {

                // The animated indicator marks the lesson play last flagged with showGif.
                ImageView itemGif = helper.getImageView(R.id.item_gif);
                if (bean.isShowGif()) {
                    itemGif.setVisibility(View.VISIBLE);
                    GlideUtils.loadGif(activity, R.mipmap.ic_course_gif, itemGif);
                } else {
                    itemGif.setVisibility(View.GONE);
                }

                // Reset to yellow first because holders are reused; the branches below switch to
                // red or grey where needed.
                helper.setTextColorRes(R.id.txt_status, R.color.main_yellow);

                helper.setText(R.id.txt_catalog_name, bean.getLesson_name());
                boolean isJingPin = bean.getIs_excellent() == 1;
                // Status 2 (replay) shows the video duration, 1 (live) and 0 (not started) show
                // the start time, 4 (live ended) hides the time, and anything else, including 3,
                // shows "no course".
                if (bean.getStatus() == 2) {
                    helper.setText(R.id.txt_time, StringUtils.gennerTimeMinuteNew(bean.getVod_duration()));


                    // A bought course labels the lesson premium or replay; an unbought sample
                    // lesson shows a trial label with its sample limit and an icon.
                    if (isBuy) {
                        helper.setText(R.id.txt_status, isJingPin ? "精品课" : "回放");
                        StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), 0, 3);

                    } else {

                        if (bean.getSample() == 1) {
                            helper.setText(R.id.txt_status, "试看" + StringUtils.gennerTimeMinuteNew(bean.getSample_limit()));
                            StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), R.mipmap.ic_try_look, 3);
                        } else {
                            helper.setText(R.id.txt_status, isJingPin ? "精品课" : "回放");
                            StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), 0, 3);
                        }
                    }

                } else if (bean.getStatus() == 1) {
                    // beg_time is in seconds; multiplying by 1000L makes the product a long in
                    // milliseconds, so it cannot overflow int.
                    helper.setText(R.id.txt_time, StringUtils.formatDate(bean.getBeg_time() * 1000L));
                    helper.setText(R.id.txt_status, "直播中");
                    helper.setTextColorRes(R.id.txt_status, R.color.main_red);
                    StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), 0, 3);
                } else if (bean.getStatus() == 0) {
                    helper.setText(R.id.txt_time, StringUtils.formatDate(bean.getBeg_time() * 1000L));
                    helper.setText(R.id.txt_status, "未开始");
                    helper.setTextColorRes(R.id.txt_status, R.color.main_999);
                    StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), 0, 3);
                } else if (bean.getStatus() == 4) {
                    helper.setVisibility(R.id.txt_time, View.GONE);
                    helper.setText(R.id.txt_status, "直播结束");
                    helper.setTextColorRes(R.id.txt_status, R.color.main_999);
                    StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), 0, 3);
                } else {
                    helper.setVisibility(R.id.txt_time, View.GONE);
                    helper.setText(R.id.txt_status, "暂无课程");
                    helper.setTextColorRes(R.id.txt_status, R.color.main_999);
                    StringUtils.setTextViewDraw(activity, helper.getTextView(R.id.txt_status), 0, 3);
                }


                // Both practice buttons start hidden; after-class uses INVISIBLE, which keeps its
                // space, while before-class uses GONE.
                helper.setVisibility(R.id.btn_after_class, View.INVISIBLE);
                helper.setVisibility(R.id.btn_before_class, View.GONE);

                //课前/课后练习
                if (bean.getPapers() != null && bean.getPapers().size() > 0) {
                    // Papers with is_before 0 enable the after-class button and any other value
                    // enables before-class, but only when paper_id is neither empty nor "0".
                    for (CourseSingleBean.DataBean.CatalogsBean.LessonBean.Papers papers : bean.getPapers()) {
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


                //课件预览
                if (bean.getPreview_url() != null && !"".equals(bean.getPreview_url()) && !"0".equals(bean.getPreview_url())) {
                    helper.setVisibility(R.id.btn_preview, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.btn_preview, View.INVISIBLE);
                }

                //上次播放
                if (last_learn != null && last_learn.getLesson_id() == bean.getLesson_id()) {
                    helper.setVisibility(R.id.txt_last_play, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.txt_last_play, View.GONE);
                }


                // The button row stays visible when any paper entry or preview URL exists, even if
                // every button inside it ended up hidden.
                if ((bean.getPapers() != null && bean.getPapers().size() != 0) || !TextUtils.isEmpty(bean.getPreview_url())) {
                    helper.setVisibility(R.id.layout_btn, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_btn, View.GONE);
                }
            }


            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Row tap plays the lesson; the three buttons open the preview or the practice
                // screens.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_preview);
                helper.setItemChildClickListener(R.id.btn_before_class);
                helper.setItemChildClickListener(R.id.btn_after_class);
            }

        };
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lesson);
        adapter.setOnItemListener(new CanOnItemListener() {


            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                CourseSingleBean.DataBean.CatalogsBean.LessonBean LessonBean = (CourseSingleBean.DataBean.CatalogsBean.LessonBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        // Recording the position, section and list lets tag 57 and autoPlay
                        // continue from this lesson.
                        curPosition = position;
                        CatalogFragment.this.fatherPosition = fatherPosition;
                        lessonList = adapter.getList();
                        play(LessonBean);
                        break;
                    case R.id.btn_preview:


                        // Opens without purchase when the course allows shared audition
                        // (share_audition_days above 0, is_auditioned 1, audition_surplus above 0)
                        // or the lesson is a sample. Since && binds tighter than ||, the sample
                        // case also needs baseBean, its data, goods info and interact to be
                        // non-null.
                        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getGoodsInfo() != null
                                && baseBean.getData().getInteract() != null && (baseBean.getData().getGoodsInfo().getShare_audition_days() > 0 && baseBean.getData().getInteract().getIs_auditioned() == 1 && baseBean.getData().getInteract().getAudition_surplus() > 0 || LessonBean.getSample() == 1)) {

                            WebActivity.activityTo(activity, LessonBean.getPreview_url(), LessonBean.getPreview_name());
                            return;
                        }
                        if (!isBuy) {
                            T.showShort(activity, "请先购买");
                            return;
                        }

                        WebActivity.activityTo(activity, LessonBean.getPreview_url(), LessonBean.getPreview_name());
                        break;
                    case R.id.btn_before_class:

                        // Taken from the lesson's papers list, and empty when none is marked as
                        // before-class.
                        String paper_id = setBeforeExam(LessonBean);


                        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getGoodsInfo() != null
                                && baseBean.getData().getInteract() != null && (baseBean.getData().getGoodsInfo().getShare_audition_days() > 0 && baseBean.getData().getInteract().getIs_auditioned() == 1 && baseBean.getData().getInteract().getAudition_surplus() > 0 || LessonBean.getSample() == 1)) {
                            PractiseChapterActivity.activityTo(activity, LessonBean.getLesson_name(), paper_id, "before_class");
                            return;
                        }
                        if (!isBuy) {
                            T.showShort(activity, "请先购买");
                            return;
                        }

                        // On the purchase path, an empty id or "0" means no before-class practice.
                        if ("".equals(paper_id) || "0".equals(paper_id)) {
                            T.showShort(activity, "暂无课前练习");
                            return;
                        }
                        PractiseChapterActivity.activityTo(activity, LessonBean.getLesson_name(), paper_id, "before_class");

                        break;
                    case R.id.btn_after_class:

                        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getGoodsInfo() != null
                                && baseBean.getData().getInteract() != null && (baseBean.getData().getGoodsInfo().getShare_audition_days() > 0 && baseBean.getData().getInteract().getIs_auditioned() == 1 && baseBean.getData().getInteract().getAudition_surplus() > 0 || LessonBean.getSample() == 1)) {

                            // After-class uses the lesson's own paper_id, while the button's
                            // visibility came from the papers list.
                            PractiseChapterActivity.activityTo(activity, LessonBean.getLesson_name(), LessonBean.getPaper_id(), "after_class");
                            return;
                        }

                        if (!isBuy) {
                            T.showShort(activity, "请先购买");
                            return;
                        }

                        if ("".equals(LessonBean.getPaper_id()) || "0".equals(LessonBean.getPaper_id())) {
                            T.showShort(activity, "暂无课后练习");
                            return;
                        }
                        PractiseChapterActivity.activityTo(activity, LessonBean.getLesson_name(), LessonBean.getPaper_id(), "after_class");
                        break;
                }
            }
        });
    }

    /**
     * Returns the first non-empty paper_id among papers with is_before 1, or "" when there is
     * none; "0" is returned as is and rejected by the caller.
     */
    private String setBeforeExam(CourseSingleBean.DataBean.CatalogsBean.LessonBean LessonBean) {

        if (LessonBean.getPapers() != null && LessonBean.getPapers().size() > 0) {
            for (CourseSingleBean.DataBean.CatalogsBean.LessonBean.Papers papers : LessonBean.getPapers()) {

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
     * True only when the course is not bought and some lesson has sample 1 with a positive
     * sample_limit; an empty list gives false.
     */
    private boolean getIsSample(List<CourseSingleBean.DataBean.CatalogsBean.LessonBean> lesson) {

        for (CourseSingleBean.DataBean.CatalogsBean.LessonBean bean : lesson) {

            if (bean.getSample() == 1 && bean.getSample_limit() > 0 && !isBuy) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the adapter can be refreshed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {

        switch (bean.getTag()) {

            case 57://更新状态
                // Swaps the event's lesson in at curPosition and hands the list back to its
                // section, so the row shows the new status.
                lessonList.set(curPosition, (CourseSingleBean.DataBean.CatalogsBean.LessonBean) bean.getObject());
                list.get(fatherPosition).setLesson(lessonList);
                adapter.notifyDataSetChanged();
                break;
            case 64://自动播放下一节

                autoPlay();
                break;
        }

    }

    /**
     * Moves to the next lesson in the same section, or else to the first lesson of the next
     * section when that section has any. For example, with three lessons and curPosition 2, it
     * goes to section fatherPosition+1 at index 0; an empty next section or the last section stops
     * playback.
     */
    private void autoPlay() {

        CourseSingleBean.DataBean.CatalogsBean.LessonBean lesson = null;
        if (curPosition < lessonList.size() - 1) {

            curPosition += 1;
            lesson = lessonList.get(curPosition);
        } else {
            if (fatherPosition < list.size() - 1 && !list.get(fatherPosition + 1).getLesson().isEmpty()) {
                fatherPosition += 1;
                curPosition = 0;
                CourseSingleBean.DataBean.CatalogsBean bean = list.get(fatherPosition);
                // Marked open here, but it is only redrawn when play reaches notifyDataSetChanged.
                bean.setSel(true);

                lessonList = bean.getLesson();
                lesson = lessonList.get(curPosition);
            }
        }
        if (lesson != null) {
            play(lesson);
        }
    }

    private void play(CourseSingleBean.DataBean.CatalogsBean.LessonBean LessonBean) {
        // Shared audition skips every status and purchase check; unlike the buttons, a sample
        // lesson alone does not qualify here.
        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getGoodsInfo() != null
                && baseBean.getData().getInteract() != null && (baseBean.getData().getGoodsInfo().getShare_audition_days() > 0 && baseBean.getData().getInteract().getIs_auditioned() == 1 && baseBean.getData().getInteract().getAudition_surplus() > 0)) {
            for (CourseSingleBean.DataBean.CatalogsBean bean : list) {
                for (int i = 0; i < bean.getLesson().size(); i++) {
                    bean.getLesson().get(i).setShowGif(false);
                }
            }
            LessonBean.setShowGif(true);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventBusBean(16, MGson.newGson().toJson(LessonBean)));
            return;
        }
        // Replay needs a vid and, when not bought, a sample lesson; status 3 only needs a vid;
        // every other status needs purchase.
        if (LessonBean.getStatus() == 2) { //回放
            if (!TextUtils.isEmpty(LessonBean.getVid())) {
                if (LessonBean.getSample() != 1 && !isBuy) {
                    T.showShort(activity, "请先购买");
                    return;
                }
            } else {
                T.showShort(activity, "暂无视频");
                return;
            }
        } else if (LessonBean.getStatus() == 3) {
            if (TextUtils.isEmpty(LessonBean.getVid())) {
                T.showShort(activity, "暂无视频");
                return;
            }
        } else if (!isBuy) {
            T.showShort(activity, "请先购买");
            return;
        }
        // Clears the flag on every lesson so only this one keeps the indicator after the redraw.
        for (CourseSingleBean.DataBean.CatalogsBean bean : list) {
            for (int i = 0; i < bean.getLesson().size(); i++) {
                bean.getLesson().get(i).setShowGif(false);
            }
        }
        LessonBean.setShowGif(true);
        adapter.notifyDataSetChanged();
        // Tag 16 carries the chosen lesson serialized as JSON.
        EventBus.getDefault().post(new EventBusBean(16, MGson.newGson().toJson(LessonBean)));
    }
}
