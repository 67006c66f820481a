/*
 * Shows a course catalog as a two-level list: tapping a chapter row expands or collapses a nested
 * list of its lessons. Each lesson row shows its status, time, and buttons for a preview and for
 * before-class or after-class practice. The chapters arrive as a JSON array string, first through
 * the "json" fragment argument read in onCreate and later through setRefreshData, and Gson parses
 * both into TreeBean lists. Expansion state lives in each TreeBean's sel flag, so every toggle
 * rebinds the whole outer list, and each bind of an expanded row builds a new inner adapter.
 * Tapping a lesson posts an EventBus event carrying the lesson as JSON; the buttons open
 * WebActivity or PractiseChapterActivity.
 */
package com.beldevel.eduWp.activity.main.home.detail.live;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.CourseLiveBean;
import com.beldevel.eduWp.bean.CourseSingleBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LessonFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    CanRVAdapter adapter;

    /**
     * JSON array of chapters taken from the "json" argument. It holds "" when the fragment has no
     * arguments.
     */
    private String json;

    /**
     * Stores the JSON in the arguments Bundle, which Android keeps when it recreates the fragment.
     */
    public static LessonFragment getInstance(String json){
        LessonFragment fragment = new LessonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json",json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Sets json before super.onCreate runs. The "" default lets initValue's isEmpty check skip
        // parsing when no JSON was given.
        json = arguments!=null?arguments.getString("json",""):"";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold_detail_gold;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Sends no request. The list is filled only from the json argument and from setRefreshData.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setData() {

        setRecyclerView();

        // Runs after setRecyclerView because initValue calls adapter.setList on the adapter built
        // there.
        initValue();
    }

    public void initValue(){
        if(!TextUtils.isEmpty(json)){
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TreeBean objects rather than plain maps.
            List<CourseLiveBean.DataBean.TreeBean> bean = new Gson().fromJson(json, new TypeToken<List<CourseLiveBean.DataBean.TreeBean>>() {
            }.getType());
            adapter.setList(bean);
        }
    }

    /**
     * Replaces the chapters with newly supplied JSON. The call is skipped while the adapter is
     * still null (view not set up) and when the parsed list is empty, so "[]" keeps the old
     * chapters.
     */
    public void setRefreshData(String json){
        if(!TextUtils.isEmpty(json)){
            List<CourseLiveBean.DataBean.TreeBean>  bean = new Gson().fromJson(json, new TypeToken<List<CourseLiveBean.DataBean.TreeBean>>() {
            }.getType());
            if(adapter!=null && bean.size()>0){
                adapter.setList(bean);
            }
        }
    }

    public void  setRecyclerView(){
        RecyclerViewHelp.setVertical(activity,mRecyclerView);
        adapter = new CanRVAdapter<CourseLiveBean.DataBean.TreeBean>(mRecyclerView, R.layout.item_course_live_catalog) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CourseLiveBean.DataBean.TreeBean item) {
                helper.setText(R.id.item_name,item.getName());

                // This local is the row's own nested list view and shadows the fragment's field of
                // the same name.
                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);

                ImageView img_arrow = helper.getView(R.id.img_arrow);

                // Hides the divider under the last row only. Both branches set visibility
                // explicitly because row views are reused.
                if(position == adapter.getItemCount()-1){
                    helper.setVisibility(R.id.layout_bar_line,View.GONE);
                }else {
                    helper.setVisibility(R.id.layout_bar_line,View.VISIBLE);
                }

                // When expanded, the row's nested list is shown only if the chapter has lessons,
                // and the arrow rotates to 0. When collapsed, the nested list is hidden and the
                // arrow rotates to 180. Every bind of an expanded row creates a fresh inner
                // adapter.
                if(item.isSel()){
                    if(item.getLesson()!=null && item.getLesson().size()>0){
                        LessonFragment.this.setRecyclerView(mRecyclerView,item.getLesson());
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }else {
                        mRecyclerView.setVisibility(View.GONE);
                    }

                    img_arrow.setRotation(0);

                }else {
                    mRecyclerView.setVisibility(View.GONE);

                    img_arrow.setRotation(180);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        /*
         * 展开列表
         * */
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View clickText, int position) {
                super.onItemChildClick(clickText, position);

                // Flips the chapter's sel flag. notifyDataSetChanged then rebinds every row so
                // setView reads the new flag; for example, a collapsed chapter that is tapped gets
                // sel true and shows its lessons.
                CourseLiveBean.DataBean.TreeBean item = (CourseLiveBean.DataBean.TreeBean)adapter.getItem(position);

                if (item.isSel()){
                    item.setSel(false);
                }else {
                    item.setSel(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the lesson list inside one chapter row. The local adapter shadows the field, so
     * getItem in the listener below reads from this inner adapter.
     */
    public void setRecyclerView(RecyclerView mRecyclerView, final List<CourseLiveBean.DataBean.TreeBean.LessonBean> list){
        RecyclerViewHelp.setVertical(activity,mRecyclerView);
        CanRVAdapter adapter = new CanRVAdapter<CourseLiveBean.DataBean.TreeBean.LessonBean>(mRecyclerView, R.layout.item_course_detail_catalog) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CourseLiveBean.DataBean.TreeBean.LessonBean item) {
                // Status 3 and any value not handled by the branches below fall through to the
                // final else.
                int status = item.getStatus(); //0未开始,1直播中,2回放,3暂无课程,4直播结束
                int is_excellent = item.getIs_excellent(); //是否精品 0 不是 1是

                if (status == 1) {
                    helper.setText(R.id.txt_status, "直播中");
                    helper.setTextColorRes(R.id.txt_status, R.color.main_yellow);
                    // beg_time is multiplied by 1000L to turn seconds into milliseconds. The long
                    // literal keeps the product from overflowing int: 3,000,000 * 1000 is
                    // 3,000,000,000, which is above the int maximum of 2,147,483,647.
                    helper.setText(R.id.txt_time, StringUtils.formatDate(item.getBeg_time()*1000L));
                } else if (status == 2) {
                    // A replay is labelled by is_excellent, and its time shows the video duration
                    // from gennerTimeMinuteNew instead of a start time.
                    helper.setText(R.id.txt_status, is_excellent == 1?"精品课":"回放");
                    helper.setTextColorRes(R.id.txt_status, R.color.main_green);
                    helper.setText(R.id.txt_time, StringUtils.gennerTimeMinuteNew(item.getVod_duration()));
                } else if (status == 0) {
                    helper.setText(R.id.txt_status, "未开始");
                    helper.setTextColorRes(R.id.txt_status, R.color.main_999);
                    helper.setText(R.id.txt_time, StringUtils.formatDate(item.getBeg_time()*1000L));
                } else if (status == 4) {
                    helper.setText(R.id.txt_status, "直播结束");
                    helper.setTextColorRes(R.id.txt_status, R.color.main_999);
                    helper.setVisibility(R.id.txt_time,View.GONE);
                    helper.setText(R.id.txt_time, StringUtils.formatDate(item.getBeg_time()*1000L));
                } else {
                    helper.setText(R.id.txt_status, "暂无课程");
                    helper.setTextColorRes(R.id.txt_status, R.color.main_999);
                    helper.setVisibility(R.id.txt_time,View.GONE);
                    helper.setText(R.id.txt_time, StringUtils.formatDate(item.getBeg_time()*1000L));
                }
                helper.setText(R.id.txt_catalog_name,item.getName());

                // Hides both practice buttons first and then shows them only if a matching paper
                // is found, because views are reused from other lessons. After-class uses
                // INVISIBLE, which keeps its space; before-class uses GONE, which does not.
                helper.setVisibility(R.id.btn_after_class, View.INVISIBLE);
                helper.setVisibility(R.id.btn_before_class, View.GONE);

                if(item.getPapers()!=null && item.getPapers().size()>0){
                    for (CourseSingleBean.DataBean.CatalogsBean.LessonBean.Papers papers:item.getPapers()) {
                        // is_before 0 means after class and any other value means before class. An
                        // empty paper id or "0" counts as no paper.
                        if(papers.getIs_before() == 0){
                            //课后
                            if(!TextUtils.isEmpty(papers.getPaper_id()) && !"0".equals(papers.getPaper_id())){
                                helper.setVisibility(R.id.btn_after_class, View.VISIBLE);
                            }
                        }else {
                            //课前
                            if(!TextUtils.isEmpty(papers.getPaper_id()) && !"0".equals(papers.getPaper_id())){
                                helper.setVisibility(R.id.btn_before_class, View.VISIBLE);
                            }
                        }
                    }
                }

                // The preview button shows only for a non-null preview URL that is neither "" nor
                // "0".
                if(item.getPreview_url()!=null && !"".equals(item.getPreview_url()) && !"0".equals(item.getPreview_url())){
                    helper.setVisibility(R.id.btn_preview,View.VISIBLE);
                }else {
                    helper.setVisibility(R.id.btn_preview,View.INVISIBLE);
                }

                // Hides the whole button strip only when there are no papers and the preview URL
                // is null or empty.
                if((item.getPapers()==null||item.getPapers().size()==0) && TextUtils.isEmpty(item.getPreview_url())){
                    helper.setVisibility(R.id.layout_btn,View.GONE);
                }else {
                    helper.setVisibility(R.id.layout_btn,View.VISIBLE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Registers four children: the row and its three buttons. The switch below tells
                // them apart by view id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_preview);
                helper.setItemChildClickListener(R.id.btn_before_class);
                helper.setItemChildClickListener(R.id.btn_after_class);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Fills the list right after attaching the adapter, since each expanded bind builds it
        // from scratch.
        adapter.setList(list);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View clickText, int position) {
                super.onItemChildClick(clickText, position);

                CourseLiveBean.DataBean.TreeBean.LessonBean bean = (CourseLiveBean.DataBean.TreeBean.LessonBean) adapter.getItem(position);

                switch (clickText.getId()) {
                    case R.id.item: //直播
                        int status = bean.getStatus();

                         //0未开始,1直播中,2回放,3暂无课程,4直播结束
                        if(status ==2 || status ==3){
                            if(TextUtils.isEmpty(bean.getVid())){
                                T.showShort(activity,"暂无视频");
                                return;
                            }
                        }

                        // Posts EventBusBean with code 35 and the lesson serialized by MGson. Any
                        // subscriber for EventBusBean receives it.
                        EventBusBean eventbusbean = new EventBusBean(35, MGson.newGson().toJson(bean));
                        EventBus.getDefault().post(eventbusbean);

                        break;

                    case R.id.btn_preview: //课前预习任务
                        WebActivity.activityTo(activity,bean.getPreview_url(),bean.getPreview_name());
                        break;

                    case R.id.btn_before_class: //课前试题
                        // setBeforeExam returns "" when no before-class paper has an id. "0" is
                        // rejected here as well.
                        String exam_before_id = setBeforeExam(bean);
                        if("".equals(exam_before_id)||"0".equals(exam_before_id)){
                            T.showShort(activity,"暂无课前练习");
                            return;
                        }
                        PractiseChapterActivity.activityTo(activity,bean.getName(),exam_before_id,"before_class");
                        break;

                    case R.id.btn_after_class: //课后试题
                        // Reads the lesson's own paper_id, not an entry in its papers list.
                        if("".equals(bean.getPaper_id())||"0".equals(bean.getPaper_id())){
                            T.showShort(activity,"暂无课后练习");
                            return;
                        }
                        PractiseChapterActivity.activityTo(activity,bean.getName(),bean.getPaper_id(),"after_class");
                        break;
                }
            }
        });
    }

    /**
     * Returns the id of the first paper with is_before 1 and a non-empty id, or "" when there is
     * none. For example, papers [(1, ""), (1, "12")] gives "12". A "0" id is returned as is and
     * left for the caller to reject.
     */
    private String setBeforeExam(CourseLiveBean.DataBean.TreeBean.LessonBean item){
        String exam_before_id = "";
        if(item.getPapers()!=null && item.getPapers().size()>0){
            for (CourseSingleBean.DataBean.CatalogsBean.LessonBean.Papers papers:item.getPapers()) {
                if(papers.getIs_before() == 1){
                    //课前
                    if(!TextUtils.isEmpty(papers.getPaper_id())){
                        exam_before_id = papers.getPaper_id();
                        break;
                    }
                }
            }
        }

        return exam_before_id;
    }
}
