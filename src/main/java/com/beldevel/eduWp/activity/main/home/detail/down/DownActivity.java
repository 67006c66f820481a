/*
 * Lists the lessons of a course that can still be downloaded, lets the user pick some, and queues
 * their video downloads with the Polyv SDK. setData loads either a staged course through getInfo
 * or a free course through getOpenInfo, drops lessons already fully cached in the local download
 * database, and shows the rest as expandable catalogs in a two-level RecyclerView whose selection
 * flags live on the bean objects themselves. sureDown checks that a lesson is selected and what
 * network is active before startDown opens the cache screen and starts one DownloadListener per
 * selected lesson. Each listener loads video info on an AsyncTask, stores the task through the
 * static SQLite helper, and starts a downloader whose listener writes completion back through that
 * helper. An EventBus event tagged 21 reloads the list.
 */
package com.beldevel.eduWp.activity.main.home.detail.down;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.hpplay.common.utils.NetworkUtil;
import com.beldevel.eduWp.AppContext;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.mine.MyCacheActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCacheDownActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.CourseOpenBean;
import com.beldevel.eduWp.bean.CourseSingleBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.polyv.PolyvErrorMessageUtils;
import com.beldevel.eduWp.common.util.polyv.PolyvNetworkUtils;
import com.beldevel.eduWp.common.util.polyv.bean.PolyvDownloadInfo;
import com.beldevel.eduWp.common.util.polyv.database.PolyvDownloadSQLiteHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state is the catalog adapter plus the intent extras; whether stage_id is zero decides
 * which loader runs, both on first display and on reload.
 */
public class DownActivity extends BaseActivity {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.layout_no_data)
    View layout_no_data;

    @BindView(R.id.btn_check_all)
    TextView btn_check_all;

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    /**
     * Outer adapter holding catalog beans; every selection, check-all and download pass walks its
     * items, so it must be set by setRecyclerView before any loader or click handler runs.
     */
    CanRVAdapter adapter;

    /**
     * Passes no stage_id, so getIntExtra falls back to 0 and the screen takes the free-course path
     * through getOpenInfo.
     */
    public static void activityTo(Activity activity, int goods_id) {
        Intent intent = new Intent(activity, DownActivity.class);
        intent.putExtra("goods_id", goods_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * A non-zero stage_id sends the screen down the staged path through getInfo; a stage_id of 0
     * still takes the free-course path.
     */
    public static void activityTo(Activity activity, int goods_id, int stage_id, int sku_id) {
        Intent intent = new Intent(activity, DownActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("stage_id", stage_id);
        intent.putExtra("sku_id", sku_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_down_course;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.down_course);
    }

    /**
     * Fills the static helper used by DownloadListener and MyDownloadListener and subscribes to
     * EventBus; onDestroy undoes the subscription.
     */
    @Override
    protected void initData() {

        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);

        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the loaders can touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean busBean) {
        // Only tag 21 triggers a reload; tag 22, which this screen posts itself after queuing a
        // download, is ignored here.
        if (busBean.getTag() == 21) {
            if (getIntent().getIntExtra("stage_id", 0) == 0) {
                getOpenInfo();
            } else {
                getInfo();
            }
        }
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    /**
     * The adapter must exist before either loader runs, because their callbacks call
     * adapter.setList and adapter.getItemCount.
     */
    @Override
    protected void setData() {
        setBasicData();
        setRecyclerView();

        if (getIntent().getIntExtra("stage_id", 0) == 0) {
            getOpenInfo();
        } else {
            getInfo();
        }
    }

    public void setBasicData() {
        tv_right.setText(getTxtString(R.string.down_course_look));
        tv_right.setTextColor(getTxtColor(R.color.main_999));
        tv_right.setTextSize(13);
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * Catalog rows expand or collapse from the bean's own sel flag; tapping a row flips that flag
     * and redraws the whole list.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<CourseSingleBean.DataBean.CatalogsBean>(mRecyclerView, R.layout.item_course_detail_single) {
            @Override
            protected void setView(CanHolderHelper canHolderHelper, int i, CourseSingleBean.DataBean.CatalogsBean info) {
                canHolderHelper.setText(R.id.item_name, info.getName());

                // An expanded row gets a fresh inner adapter on every bind, built over the
                // catalog's lesson list, so lesson flags survive rebinds because they sit on the
                // beans, not on the adapter.
                if (info.isSel()) {
                    canHolderHelper.setVisibility(R.id.layout_bar_line, View.GONE);
                    canHolderHelper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                    setItemRecyclerView((RecyclerView) canHolderHelper.getView(R.id.mRecyclerView), info.getLesson());
                    canHolderHelper.setImageResource(R.id.item_arrow, R.mipmap.ic_arrow_up);
                } else {
                    canHolderHelper.setVisibility(R.id.layout_bar_line, View.GONE);
                    canHolderHelper.setVisibility(R.id.mRecyclerView, View.GONE);
                    canHolderHelper.setImageResource(R.id.item_arrow, R.mipmap.ic_arrow_down);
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
            public void onItemChildClick(View v, int i) {
                super.onItemChildClick(v, i);

                // Collapsing only hides lessons; their selection flags stay as they were and still
                // count for download.
                CourseSingleBean.DataBean.CatalogsBean info = (CourseSingleBean.DataBean.CatalogsBean) adapter.getItem(i);
                if (info.isSel()) {
                    info.setSel(false);
                } else {
                    info.setSel(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the inner lesson list for one catalog; the list object is shared with the catalog
     * bean, so toggling here is what check, isHaveCheck and startDown later read.
     */
    public void setItemRecyclerView(RecyclerView mRecyclerView, List<CourseSingleBean.DataBean.CatalogsBean.LessonBean> list) {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        CanRVAdapter adapter = new CanRVAdapter<CourseSingleBean.DataBean.CatalogsBean.LessonBean>(mRecyclerView, R.layout.item_down_item) {
            @Override
            protected void setView(CanHolderHelper canHolderHelper, int i, CourseSingleBean.DataBean.CatalogsBean.LessonBean info) {

                canHolderHelper.setText(R.id.txt_name, info.getLesson_name());
                canHolderHelper.setText(R.id.txt_time, StringUtils.gennerTimeMinuteNew(info.getVod_duration()));


                if (info.isSel()) {
                    canHolderHelper.setImageResource(R.id.img_sel, R.mipmap.ic_cache_sel_p);
                } else {
                    canHolderHelper.setImageResource(R.id.img_sel, R.mipmap.ic_cache_sel_n);
                }

                // Hides the divider under the last lesson only; with three lessons, rows 0 and 1
                // show it and row 2 does not.
                if (i == (list.size() - 1)) {
                    canHolderHelper.setVisibility(R.id.line_null, View.GONE);
                } else {
                    canHolderHelper.setVisibility(R.id.line_null, View.VISIBLE);
                }


            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setList(list);
        // Flips the lesson's sel flag and redraws only this inner list.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int i) {
                super.onItemChildClick(v, i);

                CourseSingleBean.DataBean.CatalogsBean.LessonBean info = (CourseSingleBean.DataBean.CatalogsBean.LessonBean) adapter.getItem(i);

                if (info.isSel()) {
                    info.setSel(false);
                } else {
                    info.setSel(true);
                }


                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.tv_right)
    void rightTop() {
        MyCacheActivity.activityTo(activity);
    }


    /**
     * Toggles by comparing the button's current text with the two string resources; if the text
     * matches neither, nothing changes.
     */
    @OnClick(R.id.btn_check_all)
    void checkAll() {
        String now = btn_check_all.getText().toString();
        String all = getTxtString(R.string.check_all);
        String nall = getTxtString(R.string.check_all_cancel);

        if (now.equals(all)) {
            check(true);
            btn_check_all.setText(nall);
        } else if (now.equals(nall)) {
            check(false);
            btn_check_all.setText(all);
        }
    }

    /**
     * Returns true at the first selected lesson found in any catalog, scanning catalogs in adapter
     * order.
     */
    public boolean isHaveCheck() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CourseSingleBean.DataBean.CatalogsBean info = (CourseSingleBean.DataBean.CatalogsBean) adapter.getItem(i);
            // Marks each visited catalog as expanded without notifying the adapter; catalogs after
            // the first hit are not visited.
            info.setSel(true);

            if (info.getLesson().size() > 0) {
                for (int j = 0; j < info.getLesson().size(); j++) {
                    if (info.getLesson().get(j).isSel()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets every lesson in every catalog to the given state and expands all catalogs, then redraws
     * once.
     */
    public void check(boolean check) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CourseSingleBean.DataBean.CatalogsBean info = (CourseSingleBean.DataBean.CatalogsBean) adapter.getItem(i);
            info.setSel(true);

            if (info.getLesson().size() > 0) {
                for (int j = 0; j < info.getLesson().size(); j++) {
                    info.getLesson().get(j).setSel(check);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Checks that a lesson is selected, then chooses between an error toast, a confirm dialog and
     * an immediate start from the network name.
     */
    @OnClick(R.id.btn_down_sure)
    void sureDown() {


        if (!isHaveCheck()) {
            T.showShort(activity, "请勾选下载");
            return;
        }


        // The network name is replaced by the SSID on Wi-Fi, so only the fixed error and
        // mobile-network texts reach the first two branches.
        String word = NetworkUtil.getNetWorkName(getApplicationContext());
        int mNetWorkType = PolyvNetworkUtils.getNetWorkType(getApplicationContext());


        // network type 1 is Wi-Fi
        if (1 == mNetWorkType) {
            word = PolyvNetworkUtils.getWIFISSID(getApplicationContext());
        }

        if ("网络错误".equals(word)) {

            T.showShort(activity, "网络错误");

        } else if ("移动网络".equals(word)) {

            // A user setting of 1 skips the confirm dialog on mobile data; any other value asks
            // first and downloads only on the right button.
            if (mUserInfo.getWifiDown() == 1) {
                startDown();
            } else {
                DialogHelper.defaultDialog(activity, "非wifi网络，是否下载？", "取消下载", "确定", new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        startDown();
                    }
                });
            }
        } else {
            startDown();
        }

    }

    /**
     * Opens the cache screen first, then starts the downloads on the current thread's looper after
     * 200 ms, reading the selections still held on the adapter's beans.
     */
    public void startDown() {

        T.showShort(activity, "下载中");

        MyCacheDownActivity.activityTo(activity);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < adapter.getItemCount(); i++) {
                    CourseSingleBean.DataBean.CatalogsBean info = (CourseSingleBean.DataBean.CatalogsBean) adapter.getItem(i);

                    for (CourseSingleBean.DataBean.CatalogsBean.LessonBean info2 : info.getLesson()) {
                        if (info2.isSel()) {
                            // One listener per selected lesson; each runs its own info lookup, so
                            // several lookups can be in flight at once.
                            DownActivity.DownloadListener listener = new DownloadListener(info2.getVid(), info2.getLesson_name());
                            listener.start();

                        }
                    }
                }
            }
        }, 200);
    }

    /**
     * Loads the staged course and rebuilds the catalogs from it, keeping only lessons with status
     * 2 that are not already fully cached.
     */
    public void getInfo() {

        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        params.put("stage_id", String.valueOf(getIntent().getIntExtra("stage_id", 0)));
        params.put("sku_id", String.valueOf(getIntent().getIntExtra("sku_id", 0)));

        okHttpHelper.requestGet("https://api.example/v1/goods/details/stage", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("获取中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {
                hideLoading();

                // Parsing assumes a non-null JSON body; a non-zero code shows the mapped error
                // text and leaves the list unchanged.
                CourseSingleBean model = MGson.newGson().fromJson(result, CourseSingleBean.class);

                if (model.getCode() == 0) {
                    CourseSingleBean.DataBean bean = model.getData();

                    if (bean != null) {
                        List<CourseSingleBean.DataBean.CatalogsBean> catalogs = bean.getCatalogs();
                        List<CourseSingleBean.DataBean.CatalogsBean> catalogs1 = new ArrayList<>();

                        // A null or empty catalog list leaves the adapter unchanged, so the empty
                        // view then reflects whatever was shown before.
                        if (catalogs != null && catalogs.size() > 0) {
                            for (int i = 0; i < catalogs.size(); i++) {
                                // Catalogs are copied into new beans so the filtered lesson list
                                // can replace the server one without changing the parsed model.
                                CourseSingleBean.DataBean.CatalogsBean catalog = new CourseSingleBean.DataBean.CatalogsBean();


                                CourseSingleBean.DataBean.CatalogsBean catalogsBean = catalogs.get(i);

                                List<CourseSingleBean.DataBean.CatalogsBean.LessonBean> lessonBeans = new ArrayList<>();


                                for (int j = 0; j < catalogsBean.getLesson().size(); j++) {

                                    CourseSingleBean.DataBean.CatalogsBean.LessonBean info = catalogsBean.getLesson().get(j);


                                    // isHaveCache reads the whole download table on every call, so
                                    // this loop does one full read per lesson.
                                    if (info.getStatus() == 2 && !isHaveCache(info.getVid())) {
                                        lessonBeans.add(info);
                                    }
                                }


                                catalog.setId(catalogsBean.getId());
                                catalog.setName(catalogsBean.getName());
                                catalog.setLesson(lessonBeans);
                                // New catalogs start expanded, so their lessons are visible at
                                // once.
                                catalog.setSel(true);

                                // Catalogs whose lessons were all filtered out are dropped; two
                                // catalogs with 3 and 0 remaining lessons leave one row.
                                if (lessonBeans.size() > 0) {
                                    catalogs1.add(catalog);
                                }
                            }

                            adapter.setList(catalogs1);
                        }

                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(model.getCode(), model.getMsg()));
                }

                // Runs after both success and error codes, so the empty view always matches the
                // adapter's current count.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_down), R.mipmap.ic_no_data_3, adapter.getItemCount());
            }
        });
    }


    /**
     * Loads the free course and wraps all its lessons in a single catalog named after the course;
     * if no lesson is left after filtering, the list becomes empty.
     */
    public void getOpenInfo() {

        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        okHttpHelper.requestGet("https://api.example/v1/freevod/view_version2", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("获取中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {
                hideLoading();
                CourseOpenBean model = MGson.newGson().fromJson(result, CourseOpenBean.class);

                if (model.getCode() == 0) {
                    CourseOpenBean.DataBean data = model.getData();
                    if (data != null) {
                        List<CourseSingleBean.DataBean.CatalogsBean> customList = new ArrayList<>();

                        CourseSingleBean.DataBean.CatalogsBean catalog = new CourseSingleBean.DataBean.CatalogsBean();


                        // getTree flattens every tree node's lessons into one list, dropping
                        // lessons already cached.
                        List<CourseSingleBean.DataBean.CatalogsBean.LessonBean> beans = getTree(data.getTree());


                        catalog.setId(data.getGoods_id());
                        catalog.setName(data.getName());
                        catalog.setLesson(beans);
                        catalog.setSel(true);

                        if (beans.size() > 0) {
                            customList.add(catalog);
                        }


                        adapter.setList(customList);
                    }

                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(model.getCode(), model.getMsg()));
                }

                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_down), R.mipmap.ic_no_data_3, adapter.getItemCount());
            }
        });
    }


    /**
     * Converts free-course lessons into the staged lesson bean type so both paths share one
     * adapter; each converted lesson is given status 2.
     */
    public List<CourseSingleBean.DataBean.CatalogsBean.LessonBean> getTree(List<CourseOpenBean.DataBean.TreeBean> list) {
        List<CourseSingleBean.DataBean.CatalogsBean.LessonBean> result = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<CourseOpenBean.DataBean.TreeBean.LessonBean> ls = list.get(i).getLessons();

                // Lessons keep tree order, with node order first and lesson order within each node
                // second.
                for (CourseOpenBean.DataBean.TreeBean.LessonBean sub : ls) {
                    if (!isHaveCache(sub.getVid())) {
                        CourseSingleBean.DataBean.CatalogsBean.LessonBean bean = new CourseSingleBean.DataBean.CatalogsBean.LessonBean();
                        bean.setVid(sub.getVid());
                        bean.setLesson_name(sub.getName());
                        bean.setVod_duration(sub.getVod_duration());
                        bean.setStatus(2);

                        result.add(bean);
                    }
                }
            }
        }

        return result;
    }


    /**
     * True only when a finished record in the download database has this vid; a partial download
     * returns false, so its lesson stays offered.
     */
    public boolean isHaveCache(String vid) {

        List<PolyvDownloadInfo> downloadInfoList_downloaded = PolyvDownloadSQLiteHelper.getInstance(activity).getAll();
        List<PolyvDownloadInfo> downloadInfo = getTask(downloadInfoList_downloaded, true);

        for (int i = 0; i < downloadInfo.size(); i++) {
            if (vid.equals(downloadInfo.get(i).getVid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits stored records by completion, computed as percent times 100 divided by total in
     * integer arithmetic: percent 50 of total 200 gives 25, so unfinished.
     */
    private List<PolyvDownloadInfo> getTask(List<PolyvDownloadInfo> downloadInfos, boolean isFinished) {
        if (downloadInfos == null)
            return null;

        List<PolyvDownloadInfo> result = new ArrayList<>();

        for (PolyvDownloadInfo downloadInfo : downloadInfos) {
            long total = downloadInfo.getTotal();
            long percent = downloadInfo.getPercent();
            int current = 0;
            // A total of 0 leaves completion at 0, so such a record always counts as unfinished.
            if (total != 0)
                current = (int) (percent * 100 / total);
            // Only an exact 100 is finished; with integer division, percent 199 of total 200 gives
            // 99 and stays unfinished.
            if (current == 100) {
                if (isFinished)
                    result.add(downloadInfo);
            } else if (!isFinished)
                result.add(downloadInfo);
        }
        return result;
    }


    /**
     * Static so the static MyDownloadListener can reach it; it is filled in initData, and
     * DownloadListener skips its work while it is null.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;

    /**
     * Carries one lesson's vid and title from selection to the downloader; start must run on the
     * main thread because the task's callback touches the UI.
     */
    private class DownloadListener {

        private String vid;
        private String title;

        DownloadListener(String vid, String title) {
            this.vid = vid;
            this.title = title;
        }

        public void start() {
            LoadVideoInfoTask videoInfoTask = new LoadVideoInfoTask(new ILoadVideoInfoListener() {

                @Override
                public void onloaded(PolyvVideoVO videoVO) {
                    // A null result means the background lookup threw; the lesson is not queued.
                    if (videoVO == null) {
                        Toast.makeText(context, "获取下载信息失败，请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Records the task with bitrate 1 and file type 0, the same values then passed
                    // to getPolyvDownloader, so the stored record and the running downloader
                    // agree.
                    PolyvDownloadInfo info = new PolyvDownloadInfo(vid, videoVO.getDuration(), videoVO.getFileSizeMatchVideoType(1, 0), 1, title);
                    info.setFileType(0);
                    // isAdd decides duplicates, so a lesson already recorded gets only the queued
                    // toast and no second downloader.
                    if (downloadSQLiteHelper != null && !downloadSQLiteHelper.isAdd(info)) {
                        downloadSQLiteHelper.insert(info);
                        final PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, 1, info.getFileType());
                        downloader.setPolyvDownloadProressListener2(new MyDownloadListener(context, info));
                        downloader.start(context);

                        // Sets the app-wide downloading flag and posts tag 22 for other screens;
                        // this class's subscriber reacts only to tag 21.
                        AppContext.isDowning = true;
                        EventBus.getDefault().post(new EventBusBean(22));
                    } else
                        ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show());
                }

            });
            videoInfoTask.execute(vid);
        }
    }


    private interface ILoadVideoInfoListener {
        void onloaded(PolyvVideoVO checkVideoParams);
    }

    /**
     * Static, so it holds no reference to the activity; its only link back is the listener it is
     * given.
     */
    private static class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {

        private final ILoadVideoInfoListener listener;

        LoadVideoInfoTask(ILoadVideoInfoListener listener) {
            this.listener = listener;
        }

        /**
         * Any exception from the SDK lookup is logged and turned into a null result for the
         * listener.
         */
        @Override
        protected PolyvVideoVO doInBackground(String... params) {
            try {
                return PolyvSDKUtil.loadVideoJSON2Video(params[0]);
            } catch (Exception e) {
                Log.e("doInBackground", PolyvSDKUtil.getExceptionFullMessage(e, -1));
            }
            return null;
        }

        /**
         * Runs on the main thread, which is why onloaded can show toasts and start downloads
         * directly.
         */
        @Override
        protected void onPostExecute(PolyvVideoVO polyvVideoVO) {
            super.onPostExecute(polyvVideoVO);
            listener.onloaded(polyvVideoVO);
        }

    }

    /**
     * Static progress listener for one download; it writes completion to the shared helper and
     * reports failures as a toast.
     */
    private static class MyDownloadListener implements IPolyvDownloaderProgressListener2 {

        /**
         * Held weakly; the failure toast is skipped once the context has been collected.
         */
        private WeakReference<Context> contextWeakReference;
        private long total;
        private PolyvDownloadInfo downloadInfo;

        MyDownloadListener(Context context, PolyvDownloadInfo downloadInfo) {
            this.contextWeakReference = new WeakReference<>(context);
            this.downloadInfo = downloadInfo;
        }

        /**
         * Only the latest total is kept; the current byte count is not stored.
         */
        @Override
        public void onDownload(long current, long total) {
            this.total = total;
        }

        /**
         * Writes total as both values, so getTask later computes 100 percent for this record and
         * isHaveCache filters its lesson out.
         */
        @Override
        public void onDownloadSuccess(int bitrate) {
            // A total of 0 becomes 1 so the stored pair is 1 of 1 rather than 0 of 0, which
            // getTask would count as unfinished.
            if (total == 0) {
                total = 1;
            }
            this.downloadInfo.setBitrate(bitrate);

            downloadSQLiteHelper.update(downloadInfo, total, total);
        }

        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason errorReason) {
            //获取下载失败原因
            String error = PolyvErrorMessageUtils.getDownloaderErrorMessage(errorReason.getType(), downloadInfo.getFileType()) + "(error code " + errorReason.getType().getCode() + ")";

            //打印下载失败的日志
            Log.e("onDownloadFail", error);

            //Toast输出下载失败原因
            if (contextWeakReference.get() != null) {
                // Long toast carrying the SDK error text and its code; the log line above is
                // written even when no context remains.
                Toast.makeText(contextWeakReference.get(), error, Toast.LENGTH_LONG).show();
            }
        }

    }


}
