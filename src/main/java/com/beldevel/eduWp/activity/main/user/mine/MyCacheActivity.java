/*
 * Shows the user's downloaded course videos as a three-level expandable list of course, catalog
 * and lesson, built by filtering the course tree kept on mUserInfo against the finished rows in
 * the Polyv download table. setData sets up the header button and creates the outer adapter before
 * setValue fills it, and an EventBus event with tag 21 recounts unfinished downloads and refills
 * the list. The top-right button switches an edit mode, read back from the button's own text, in
 * which lessons can be ticked, all selected, and then deleted from disk and from the table.
 * Outside edit mode a lesson tap opens playback unless its course has expired.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseSingleActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.CacheDownBean;
import com.beldevel.eduWp.bean.CourseCollectBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.polyv.bean.PolyvDownloadInfo;
import com.beldevel.eduWp.common.util.polyv.database.PolyvDownloadSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的缓存
 */
public class MyCacheActivity extends BaseActivity {

    /**
     * These views are assigned by MyCacheActivity_ViewBinding; they are null before binding and
     * after unbind.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.btn_check_all)
    TextView btn_check_all;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;

    @BindView(R.id.txt_cache_number)
    TextView txt_cache_number;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.btn_cache_doing)
    LinearLayout btn_cache_doing;

    /**
     * Outer adapter holding CacheDownBean courses. It is created in setRecyclerView, so setValue,
     * check and setDelIndex can only run after that call.
     */
    CanRVAdapter adapter;

    /**
     * Opens this screen from the given activity with a zoom transition.
     */
    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, MyCacheActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_mine_cache;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.mine_cache);
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; without it onMessageEvent receives no refresh
        // events.
        EventBus.getDefault().register(MyCacheActivity.this);

        // Fills the static field that deleteCache uses to remove table rows.
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. Only tag 21 is handled: the counter and
     * the in-progress entry reflect downloads below 100 percent, then the cached list is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBean) {
        if (eventBean.getTag() == 21) {
            List<PolyvDownloadInfo> l = getTask(PolyvDownloadSQLiteHelper.getInstance(activity).getAll(), false);
            // A null result, when getAll returned null, and an empty list both show 0 and hide the
            // in-progress entry and its divider line.
            if (l != null && l.size() > 0) {
                txt_cache_number.setText(String.valueOf(l.size()));//缓存视频数量
                btn_cache_doing.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_bar_line).setVisibility(View.VISIBLE);
            } else {
                txt_cache_number.setText(String.valueOf(0));//缓存视频数量
                btn_cache_doing.setVisibility(View.GONE);
                findViewById(R.id.layout_bar_line).setVisibility(View.GONE);
            }
            setValue();
        }
    }

    @Override
    protected void setData() {
        // The order matters: setRecyclerView creates adapter, which setValue then fills.
        setRightTop();
        setRecyclerView();
        setValue();
    }

    /**
     * Rebuilds the course tree so it holds only lessons with status 2 whose video is fully
     * downloaded. Catalogs left without lessons and courses left without catalogs are dropped, and
     * each course records how many lessons remain. Example: catalog A has two status-2 lessons,
     * one finished and one not, and catalog B has one finished lesson with status 1; the course
     * keeps only A with one lesson, and its cache number is 1.
     */
    public void setValue() {
        List<CacheDownBean> list = new ArrayList<>();
        // The beans are trimmed in place, so the objects held by mUserInfo change even when the
        // result list ends up empty.
        List<CacheDownBean> bean = mUserInfo.getCache();
        for (int i = 0; i < bean.size(); i++) {
            CacheDownBean b = bean.get(i);

            List<CacheDownBean.CatalogsBean> list1 = b.getCatalogs();
            int cache = 0;
            List<CacheDownBean.CatalogsBean> list2 = new ArrayList<>();
            if (list1 != null && list1.size() > 0) {
                for (int r = 0; r < list1.size(); r++) {
                    CacheDownBean.CatalogsBean bi = list1.get(r);
                    List<CacheDownBean.CatalogsBean.LessonBean> length = bi.getLesson();
                    if (length.size() > 0) {
                        List<CacheDownBean.CatalogsBean.LessonBean> list3 = new ArrayList<>();
                        for (int j = 0; j < length.size(); j++) {
                            CacheDownBean.CatalogsBean.LessonBean lb = length.get(j);
                            // isCache reads the whole download table again on each call, once per
                            // candidate lesson.
                            if (lb.getStatus() == 2 && isCache(lb.getVid())) {
                                // A lesson is marked expired when the user's matching course
                                // record has a dead_time that compareDay rejects, or when no such
                                // record exists.
                                CourseCollectBean.GoodsBean courseCollectBean = isExpired(b.getGoods_id());
                                if (courseCollectBean != null) {
                                    //收藏课程过期则下载也过期
                                    boolean isPast = !StringUtils.compareDay(courseCollectBean.getDead_time());
                                    lb.setExpired(isPast);
                                } else {
                                    lb.setExpired(true);//找不到收藏记录则默认为过期
                                }
                                cache++;
                                list3.add(lb);
                            }
                        }
                        bi.setLesson(list3);
                    }
                    if (bi.getLesson().size() > 0) {
                        list2.add(bi);
                    }
                }
                b.setCatalogs(list2);
            }
            b.setCache_number(cache);
            if (b.getCatalogs().size() > 0) {
                list.add(b);
            }
        }
        // The stored list is replaced only when something remains. Otherwise it keeps every
        // course, though their catalogs were already trimmed above.
        if (list.size() > 0) {
            mUserInfo.setCache(list);
        }

        adapter.setList(list);
        // Shows the empty-state view with the no-download text when the adapter has no items.
        setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_down), R.mipmap.ic_no_data_3,
                adapter.getItemCount());
    }

    /**
     * Despite its name, this returns the user's course record with the same goods_id, or null when
     * none matches; setValue derives expiry from that record.
     */
    private CourseCollectBean.GoodsBean isExpired(int goods_id) {
        List<CourseCollectBean.GoodsBean> goodsBeanList = mUserInfo.getMyCourse();
        for (CourseCollectBean.GoodsBean list : goodsBeanList) {
            if (goods_id == list.getGoods_id()) {
                return list;
            }
        }
        return null;
    }

    /**
     * True only when vid matches a download at exactly 100 percent; downloads still in progress
     * don't count.
     */
    public boolean isCache(String vid) {
        List<PolyvDownloadInfo> list = getTask(PolyvDownloadSQLiteHelper.getInstance(activity).getAll(), true);
        for (int i = 0; i < list.size(); i++) {
            String vids = list.get(i).getVid();
            if (vid.equals(vids)) {
                return true;
            }
        }

        return false;
    }

    //右边按钮
    public void setRightTop() {
        // The text set here is the edit-mode flag. Other methods compare tv_right's text with the
        // edit and cancel strings, so the screen starts in the non-edit state.
        tv_right.setText(getTxtString(R.string.edit));
        tv_right.setTextColor(getTxtColor(R.color.main_666));
        tv_right.setTextSize(15);
        tv_right.setVisibility(View.VISIBLE);
        // Counts downloads still under 100 percent to label the in-progress entry and decide
        // whether to show it.
        List<PolyvDownloadInfo> l = getTask(PolyvDownloadSQLiteHelper.getInstance(activity).getAll(), false);
        txt_cache_number.setText(String.valueOf(l.size()));//缓存视频数量
        if (l.size() > 0) {
            btn_cache_doing.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_bar_line).setVisibility(View.VISIBLE);
        } else {
            btn_cache_doing.setVisibility(View.GONE);
            findViewById(R.id.layout_bar_line).setVisibility(View.GONE);
        }
    }

    //课程列表
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // For a course or a catalog, isSel means expanded. For a lesson, it means ticked for
        // deletion.
        adapter = new CanRVAdapter<CacheDownBean>(mRecyclerView, R.layout.item_mine_cache) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CacheDownBean bean) {
                helper.setText(R.id.txt_course_name, bean.getName());//标题
                GlideUtils.loadImg(activity, bean.getCover(), R.mipmap.ic_default_2,
                        R.mipmap.ic_default_2, helper.getView(R.id.item_img));
                helper.setText(R.id.txt_course_class_hour,
                        String.format(getResources().getString(R.string.course_class_hour),
                                String.valueOf(bean.getClass_hour())));//课时数

                helper.setText(R.id.txt_course_period,
                        String.format(getResources().getString(R.string.cache_video_number),
                                String.valueOf(bean.getCache_number())));//已下载视频个数

                if (bean.isSel()) {
                    if (bean.getCatalogs().size() > 0) {
                        helper.setVisibility(R.id.layout_desc, View.VISIBLE);
                        helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                        // Each bind of an expanded course builds a fresh catalog adapter on the
                        // row's nested list, passing goods_id and stage_id down for playback.
                        MyCacheActivity.this.setRecyclerView(helper.getView(R.id.mRecyclerView), bean.getCatalogs(), bean.getGoods_id(), bean.getStage_id());
                    } else {
                        helper.setVisibility(R.id.layout_desc, View.GONE);
                        helper.setVisibility(R.id.mRecyclerView, View.GONE);
                    }
                    helper.setImageResource(R.id.item_arrow, R.mipmap.ic_arrow_up);
                } else {
                    helper.setVisibility(R.id.layout_desc, View.GONE);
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
                // A tap toggles expansion. The full refresh rebinds every row and so rebuilds the
                // nested lists.
                CacheDownBean bean = (CacheDownBean) adapter.getItem(position);
                if (bean.isSel()) {
                    bean.setSel(false);
                } else {
                    bean.setSel(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    //课程章节列表
    public void setRecyclerView(RecyclerView mRecyclerView, List<CacheDownBean.CatalogsBean> list,
                                int goods_id, int stage_id) {
        // Binds one course's catalogs into the nested list passed in. The mRecyclerView parameter
        // shadows the field, so the outer list is untouched.
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        CanRVAdapter adapter = new CanRVAdapter<CacheDownBean.CatalogsBean>(mRecyclerView, R.layout.item_mine_cache_course) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CacheDownBean.CatalogsBean bean) {
                helper.setText(R.id.txt_course_name, bean.getName());//标题

                // An expanded catalog gets a fresh lesson adapter, while a collapsed one hides its
                // list.
                if (bean.isSel()) {
                    if (bean.getLesson().size() > 0) {
                        helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                        setItemRecyclerView(helper.getView(R.id.mRecyclerView), bean.getLesson(), goods_id, stage_id);
                    } else {
                        helper.setVisibility(R.id.mRecyclerView, View.GONE);
                    }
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
        adapter.setList(list);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // adapter here is the local catalog adapter, not the field, so a tap refreshes
                // only this course's catalogs.
                CacheDownBean.CatalogsBean bean = (CacheDownBean.CatalogsBean) adapter.getItem(position);
                if (bean.isSel()) {
                    bean.setSel(false);
                } else {
                    bean.setSel(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    //课程章节子列表（视频）
    public void setItemRecyclerView(RecyclerView mRecyclerView, List<CacheDownBean.CatalogsBean.LessonBean> list,
                                    int goods_id, int stage_id) {
        // Binds one catalog's lessons. Each row shows the lesson name and its formatted duration,
        // plus a tick image while edit mode is on.
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        CanRVAdapter adapter = new CanRVAdapter<CacheDownBean.CatalogsBean.LessonBean>(mRecyclerView,
                R.layout.item_mine_cache_course_item) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CacheDownBean.CatalogsBean.LessonBean bean) {
                helper.setText(R.id.txt_name, bean.getLesson_name());//标题
                helper.setText(R.id.txt_time, StringUtils.gennerTimeMinuteNew(bean.getVod_duration()));//时长
                // Edit mode is detected by tv_right currently showing the cancel string set in
                // tv_right().
                if (tv_right.getText().toString().equals(getTxtString(R.string.cancel))) {
                    helper.setVisibility(R.id.img_sel, View.VISIBLE);
                    if (bean.isSel()) {
                        helper.setImageResource(R.id.img_sel, R.mipmap.ic_cache_sel_p);
                    } else {
                        helper.setImageResource(R.id.img_sel, R.mipmap.ic_cache_sel_n);
                    }
                } else {
                    helper.setVisibility(R.id.img_sel, View.GONE);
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
                CacheDownBean.CatalogsBean.LessonBean bean = (CacheDownBean.CatalogsBean.LessonBean) adapter.getItem(position);
                // In edit mode a tap toggles the lesson's delete selection; otherwise it plays the
                // lesson.
                if (tv_right.getText().toString().equals(getTxtString(R.string.cancel))) {
                    if (bean.isSel()) {
                        bean.setSel(false);
                    } else {
                        bean.setSel(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An expired lesson never opens; the toast tells the user the purchased course
                    // has expired.
                    if (bean.isExpired()) {
                        T.showShort(activity, "您购买的该课程已过期");
                        return;
                    }
                    // A course stage_id of 0 routes to CourseOpenActivity with the lesson's own
                    // stage id. Any other value opens CourseSingleActivity with the course's stage
                    // id. Both receive the lesson's vid.
                    if (stage_id == 0) {
                        CourseOpenActivity.activityTo(activity, goods_id, bean.getStage_id(),
                                bean.getSection_id(), bean.getLesson_id(), bean.getVid(), 1, true);
                    } else {
                        CourseSingleActivity.activityTo(activity, 0, goods_id, stage_id,
                                bean.getSection_id(), bean.getLesson_id(), 0, true, false, bean.getVid());
                    }

                }
            }
        });

        adapter.setList(list);
    }

    @OnClick(R.id.tv_right)
    void tv_right() {
        // Swaps the label between edit and cancel and shows the bottom delete bar only in edit
        // mode. Text matching neither string changes nothing but still triggers the refresh.
        String tg = tv_right.getText().toString();
        String edit = getTxtString(R.string.edit);
        String cancel = getTxtString(R.string.cancel);
        if (tg.equals(edit)) {//当前为编辑 点击则变成取消
            layout_bottom.setVisibility(View.VISIBLE);
            tv_right.setText(cancel);
        } else if (tg.equals(cancel)) {//当前为取消 点击则变成编辑
            layout_bottom.setVisibility(View.GONE);
            tv_right.setText(edit);
        }
        // Refreshing the outer adapter rebinds the nested lesson adapters, so their tick images
        // appear or hide.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_check_all)
    void checkAll() {
        // The button label doubles as state. Check-all ticks every lesson and flips to the
        // cancel-all label; cancel-all clears them and flips back.
        String txt = btn_check_all.getText().toString();
        String checkAll = getTxtString(R.string.check_all);
        String cancelAll = getTxtString(R.string.check_all_cancel);
        if (txt.equals(checkAll)) {
            check(true);
            btn_check_all.setText(cancelAll);
        } else if (txt.equals(cancelAll)) {
            check(false);
            btn_check_all.setText(checkAll);
        }
    }

    /**
     * Sets every lesson's selection to bool. Courses and catalogs are marked expanded in both
     * cases, so the ticks are visible.
     */
    public void check(boolean bool) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CacheDownBean bean = (CacheDownBean) adapter.getItem(i);
            bean.setSel(true);
            if (bean.getCatalogs().size() > 0) {
                for (int j = 0; j < bean.getCatalogs().size(); j++) {
                    CacheDownBean.CatalogsBean b = bean.getCatalogs().get(j);
                    b.setSel(true);
                    if (b.getLesson().size() > 0) {
                        for (int k = 0; k < b.getLesson().size(); k++) {
                            b.getLesson().get(k).setSel(bool);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the downloaded file and table row of each ticked lesson, then rebuilds the tree
     * without them, pruning catalogs and courses that end up empty, as setValue does.
     */
    public void setDelIndex() {
        List<CacheDownBean> list = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CacheDownBean bean = (CacheDownBean) adapter.getItem(i);
            List<CacheDownBean.CatalogsBean> bi = bean.getCatalogs();
            List<CacheDownBean.CatalogsBean> list1 = new ArrayList<>();
            if (bi.size() > 0) {
                for (int j = 0; j < bi.size(); j++) {
                    CacheDownBean.CatalogsBean b = bi.get(j);
                    List<CacheDownBean.CatalogsBean.LessonBean> list2 = b.getLesson();
                    if (list2.size() > 0) {
                        List<CacheDownBean.CatalogsBean.LessonBean> list3 = new ArrayList<>();
                        for (int k = 0; k < list2.size(); k++) {
                            CacheDownBean.CatalogsBean.LessonBean lb = list2.get(k);
                            if (!lb.isSel()) {
                                list3.add(lb);
                            } else {
                                deleteCache(lb.getVid());//删除
                            }
                        }
                        b.setLesson(list3);
                    }
                    if (b.getLesson().size() > 0) {
                        list1.add(b);
                    }
                }
                bean.setCatalogs(list1);
            }
            if (bean.getCatalogs().size() > 0) {
                list.add(bean);
            }
        }
        // Refreshes the list, shows the empty state when nothing is left, and closes the loading
        // indicator shown by sureDel.
        adapter.setList(list);

        setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_down), R.mipmap.ic_no_data_3,
                adapter.getItemCount());

        hideLoading();
    }

    @OnClick(R.id.btn_sure_del)
    void sureDel() {
        // Deletion starts only after the right-hand dialog button. It runs synchronously on the
        // main thread after the loading indicator appears.
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_sure_del), new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                showLoading("删除中...", false);
                setDelIndex();
            }
        });
    }

    @OnClick(R.id.btn_cache_doing)
    void cacheDoing() {
        // Opens the screen that lists unfinished downloads.
        MyCacheDownActivity.activityTo(activity);
    }

    /**
     * Static, so it is shared by all instances. It is set in initData and used by deleteCache.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;

    /**
     * Splits download rows by completion: bool true keeps rows at exactly 100 percent, and false
     * keeps the rest. The percent is integer getPercent * 100 / getTotal, and a zero total counts
     * as 0. Example: 1023 of 1024 gives 99, an unfinished row, while 1024 of 1024 gives 100.
     * Returns null when data is null.
     */
    private List<PolyvDownloadInfo> getTask(List<PolyvDownloadInfo> data, boolean bool) {
        if (data == null) {
            return null;
        }
        List<PolyvDownloadInfo> downloadInfoList = new ArrayList<PolyvDownloadInfo>();

        for (PolyvDownloadInfo bean : data) {
            long current = bean.getPercent();
            long total = bean.getTotal();
            int percent = total == 0 ? 0 : (int) (current * 100 / total);
            if (percent == 100) {
                if (bool)
                    downloadInfoList.add(bean);
            } else {
                if (!bool)
                    downloadInfoList.add(bean);
            }
        }

        return downloadInfoList;
    }

    /**
     * Removes only the first finished download whose vid matches: first its video files through
     * PolyvDownloaderManager, then its table row through the static helper. Unmatched or
     * unfinished vids are left alone.
     */
    public void deleteCache(String vid) {
        List<PolyvDownloadInfo> l = getTask(PolyvDownloadSQLiteHelper.getInstance(activity).getAll(), true);
        for (int i = 0; i < l.size(); i++) {
            PolyvDownloadInfo down = l.get(i);
            String vids = down.getVid();
            if (vid.equals(vids)) {
                PolyvDownloaderManager.clearPolyvDownload(down.getVid(), down.getBitrate(), down.getFileType()).deleteVideo();
                downloadSQLiteHelper.delete(down);
                return;
            }
        }
    }
}
