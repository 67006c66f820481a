/*
 * Shows one free or on-demand course. A single GET fills the header, the collect state, the
 * purchase buttons and three pager tabs, and the parsed course is kept in data for every later
 * click. Catalog taps arrive as EventBus events on the main thread and become playback in a player
 * view that replaces the cover image the first time it is needed. LessonPlayer runs that playback
 * and, when a lesson started from the catalog ends, asks the catalog fragment to go on. isLocked
 * is computed from price, is_buy and the audition counters, and it decides between buying and
 * studying, the trial length and whether downloading is allowed.
 */
package com.beldevel.eduWp.activity.main.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.comment.CommentActivity;
import com.beldevel.eduWp.activity.main.home.detail.down.DownActivity;
import com.beldevel.eduWp.activity.main.home.detail.open.CatalogFragment;
import com.beldevel.eduWp.activity.main.home.detail.open.OpenFragment;
import com.beldevel.eduWp.activity.main.home.detail.open.RecommendFragment;
import com.beldevel.eduWp.activity.main.user.mine.MyCourseActivity;
import com.beldevel.eduWp.activity.main.user.pay.OrderSureActivity;
import com.beldevel.eduWp.activity.main.user.set.ContactUsActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CacheDownBean;
import com.beldevel.eduWp.bean.CourseOpenBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.share.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公开课 / 点播课详情：介绍 / 目录 / 推荐。目录点击（事件 9 点播、35 直播）在封面处的视频区播放；
 * 是否购买来自 /v1/freevod/view_version2，未购买的付费课只能试看。
 */
public class CourseOpenActivity extends BaseActivity {

    /**
     * Tab titles in pager order; getInfo adds the fragments in this same order, so index 1 is the
     * catalog that readStudy jumps to, and the array length is also used as the offscreen page
     * limit.
     */
    public static String[] TITLES = {"课程介绍", "课程目录", "相关推荐"};

    @BindView(R.id.topLayout)
    TabLayout topLayout;
    @BindView(R.id.mXTabLayout)
    TabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.txt_course_name)
    TextView txt_course_name;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.txt_value)
    TextView txt_value;
    @BindView(R.id.txt_course_person_number)
    TextView txt_course_person_number;
    @BindView(R.id.txt_subscribe_person_number)
    TextView txt_subscribe_person_number;
    @BindView(R.id.btn_collect)
    TextView btn_collect;
    @BindView(R.id.btn_ready_study)
    TextView btn_ready_study;
    @BindView(R.id.img_course_cover)
    ImageView img_course_cover;
    @BindView(R.id.tv_validity_period)
    TextView tv_validity_period;
    @BindView(R.id.layout_info)
    RelativeLayout layout_info;
    @BindView(R.id.layout_comment_more)
    LinearLayout layout_comment_more;
    @BindView(R.id.layout_comment_add)
    LinearLayout layout_comment_add;

    /**
     * Course from the last successful getInfo; it stays null until then, which is why the click
     * handlers that read it return early on null.
     */
    private CourseOpenBean.DataBean data;
    /**
     * 0 means not collected and 1 collected; it is taken from the server's interact block and
     * changed afterwards only when a collect request succeeds.
     */
    private int is_fav = 0;
    /**
     * Both are created lazily in showVideoArea at most once per activity; every later lesson
     * reuses the same view and player.
     */
    private PolyvVideoView videoView;
    private LessonPlayer player;
    // 正在播的课时来自目录（播完时目录播下一节，事件 64）
    private boolean fromCatalog;
    /**
     * Kept so the player's end callback can call the fragment directly; it is null until getInfo
     * succeeds.
     */
    private CatalogFragment catalogFragment;

    /**
     * Only goods_id is passed, so the tab index defaults to 0 and btn_try_buy sends sku_id 0.
     */
    public static void activityTo(Activity context, int goods_id) {
        Intent intent = new Intent(context, CourseOpenActivity.class);
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * From my courses: index is the tab to show, isNew continues the new-user guide in the catalog.
     */
    public static void activityTo(Activity context, int goods_id, int sku_id, int course_id, int index, boolean isNew) {
        Intent intent = new Intent(context, CourseOpenActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("sku_id", sku_id);
        intent.putExtra("course_id", course_id);
        intent.putExtra("index", index);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * From the offline cache: plays the cached lesson's vid at once.
     */
    public static void activityTo(Activity context, int goods_id, int stage_id, int section_id, int lesson_id, String vid, int index, boolean isLocal) {
        Intent intent = new Intent(context, CourseOpenActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("stage_id", stage_id);
        intent.putExtra("section_id", section_id);
        intent.putExtra("lesson_id", lesson_id);
        intent.putExtra("vid", vid);
        intent.putExtra("index", index);
        intent.putExtra("isLocal", isLocal);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_course_open;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        // Paired with the unregister call in onDestroy; events posted before this point are not
        // delivered to this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        tv_validity_period.setVisibility(View.GONE);
        // The offline entry starts the cached vid before the course info arrives, with limit 0
        // meaning the whole lesson; isLocked is not consulted here because data is still null.
        if (getIntent().getBooleanExtra("isLocal", false) && !TextUtils.isEmpty(getIntent().getStringExtra("vid"))) {
            showVideoArea(getIntent().getStringExtra("vid"), 0);
        }
        getInfo();
    }

    public void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        // A missing extra sends goods_id 0.
        map.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        okHttpHelper.requestGet("https://api-app.example/v1/freevod/view_version2", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("获取中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String value) {
                hideLoading();
                CourseOpenBean bean = MGson.newGson().fromJson(value, CourseOpenBean.class);
                // A non-zero code or missing data shows the error and leaves the screen as it was:
                // no tabs are created and data keeps its earlier value.
                if (bean.getCode() != 0 || bean.getData() == null) {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                    return;
                }
                data = bean.getData();
                txt_course_name.setText(data.getName());
                // A price of 0 or less shows the free label; for example, a price of 99 is shown
                // as ￥99.
                txt_price.setText(data.getPrice() > 0 ? "￥" + data.getPrice() : "免费");
                txt_course_person_number.setText(String.format(getTxtString(R.string.study_over_person_number), String.valueOf(data.getInit_book_num())));
                GlideUtils.loadImg(activity, data.getCover(), R.mipmap.ic_default_5, R.mipmap.ic_default_5, img_course_cover);
                // A missing interact block counts as not collected.
                is_fav = data.getInteract() == null ? 0 : data.getInteract().getIs_fav();
                setCollect();
                btn_ready_study.setText(isLocked() ? "立即购买" : "立即学习");
                // The trial-buy bar shows only while locked; the free-listen button also needs a
                // positive share_audition_days.
                findViewById(R.id.btn_try_buy).setVisibility(isLocked() ? View.VISIBLE : View.GONE);
                findViewById(R.id.btn_free_listen).setVisibility(isLocked() && data.getShare_audition_days() > 0 ? View.VISIBLE : View.GONE);
                MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
                // The intro tab gets the content (an empty string when null) and the teacher list
                // turned back into JSON.
                adapter.addFragment(OpenFragment.getInstance(data.getContent() == null ? "" : data.getContent(), MGson.newGson().toJson(data.getTeachers())), TITLES[0]);
                // The catalog receives the tree as JSON, the whole raw response string and the
                // isNew flag from the launching intent.
                catalogFragment = CatalogFragment.getInstance(MGson.newGson().toJson(data.getTree()), value, getIntent().getBooleanExtra("isNew", false));
                adapter.addFragment(catalogFragment, TITLES[1]);
                adapter.addFragment(RecommendFragment.getInstance(), TITLES[2]);
                viewPager.setAdapter(adapter);
                viewPager.setOffscreenPageLimit(TITLES.length);
                // Both tab layouts are bound to the same pager, so selecting a tab in either one
                // moves the other.
                mXTabLayout.setupWithViewPager(viewPager);
                topLayout.setupWithViewPager(viewPager);
                viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
            }
        });
    }

    /**
     * 付费且未购买、也没有试听机会时锁定（与目录的"请先购买"规则一致）
     */
    private boolean isLocked() {
        // The audition counts only when the course offers share days, the user has claimed it
        // (is_auditioned 1) and audition_surplus is still above 0.
        boolean audition = data.getInteract() != null && data.getShare_audition_days() > 0
                && data.getInteract().getIs_auditioned() == 1 && data.getInteract().getAudition_surplus() > 0;
        // Worked cases: price 99, is_buy 0 and surplus 0 gives locked; the same with share days 7,
        // is_auditioned 1 and surplus 3 gives unlocked; a price of 0 is never locked.
        return data.getPrice() > 0 && data.getIs_buy() == 0 && !audition;
    }

    private void setCollect() {
        // Called after loading and after each successful toggle, so the icon and the label both
        // follow is_fav.
        StringUtils.setTextViewDraw(activity, btn_collect, is_fav == 0 ? R.mipmap.ic_course_detail_collect : R.mipmap.ic_course_detail_collect_p, 1);
        btn_collect.setText(getTxtString(is_fav == 0 ? R.string.collect : R.string.collect_over));
    }

    /**
     * 视频区：Polyv 播放器视图放在封面位置，按 vid 播放（limit：试看秒数，0 为整节）。
     */
    private void showVideoArea(String vid, int limit) {
        // On the first call only, the player view is inserted into the cover's parent at the
        // cover's index with the cover's layout params, so it takes the same spot; the cover is
        // then hidden.
        if (videoView == null) {
            videoView = new PolyvVideoView(this);
            ViewGroup parent = (ViewGroup) img_course_cover.getParent();
            parent.addView(videoView, parent.indexOfChild(img_course_cover), img_course_cover.getLayoutParams());
            img_course_cover.setVisibility(View.GONE);
            // The end callback calls the fragment's handler directly instead of posting on the
            // bus, so this activity's own subscriber never sees that event; a cached vid played
            // from setData leaves fromCatalog false.
            player = new LessonPlayer(this, videoView, () -> {
                if (fromCatalog) {
                    catalogFragment.onMessageEvent(new EventBusBean(EventBusBean.autoPlay));
                }
            });
        }
        // An empty vid only sets up the area and starts nothing.
        if (!TextUtils.isEmpty(vid)) {
            player.play(vid, getIntent().getIntExtra("goods_id", 0), getIntent().getIntExtra("stage_id", 0), getIntent().getIntExtra("section_id", 0), getIntent().getIntExtra("lesson_id", 0), limit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        switch (bean.getTag()) {
            case EventBusBean.showVideoArea:
            case EventBusBean.liveChange:
                // Only a screen in the RESUMED state reacts; other registered detail screens
                // behind it drop the event, and nothing is kept for later.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    break;
                }
                // The payload's toString is parsed as lesson JSON, so the sender must attach the
                // lesson as a JSON string.
                CourseOpenBean.DataBean.TreeBean.LessonBean lesson = MGson.newGson().fromJson(bean.getObject().toString(), CourseOpenBean.DataBean.TreeBean.LessonBean.class);
                fromCatalog = true;
                // A trial limit applies only to a sample lesson while the course is locked; for
                // example, sample_limit 300 on a locked course passes 300, and the same lesson
                // after purchase passes 0.
                showVideoArea(lesson.getVid(), lesson.getSample() == 1 && isLocked() ? lesson.getSample_limit() : 0);
                break;
        }
    }

    @OnClick(R.id.btn_collect)
    void btnCollect() {
        // The action is chosen from the state before the request; a failed request or an error
        // code leaves is_fav and the button unchanged.
        String action = is_fav == 0 ? "do" : "cancel";
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        okHttpHelper.requestPost("https://api-app.example/v1/mine/fav", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String value) {
                BaseBean bean = MGson.newGson().fromJson(value, BaseBean.class);
                if (bean.getCode() == 0) {
                    // The new state comes from the action that was sent, not from a toggle, so it
                    // always matches what the server was asked to do.
                    is_fav = "do".equals(action) ? 1 : 0;
                    setCollect();
                    T.showShort(activity, is_fav == 1 ? "收藏成功" : "取消收藏");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    @OnClick(R.id.btn_ready_study)
    void readStudy() {
        if (data == null) {
            return;
        }
        // A locked course goes straight to the order screen; otherwise the catalog tab at index 1
        // opens.
        if (isLocked()) {
            btn_try_buy();
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @OnClick(R.id.btn_try_close)
    void btn_try_close() {
        // This hides the trial bar only until the next successful getInfo, which sets its
        // visibility again.
        findViewById(R.id.btn_try_close).setVisibility(View.GONE);
        findViewById(R.id.btn_try_buy).setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_share)
    void share() {
        String name = txt_course_name.getText().toString();
        // Before loading, the title text and the cover fall back to empty strings.
        new ShareUtil(activity).shareDialog("https://wxs.example/#/share-open?goods_id=" + getIntent().getIntExtra("goods_id", 0),
                name, name, data == null ? "" : data.getCover());
    }

    /**
     * 分享试听：首次领取后进入我的课程（同 CourseGoldActivity）
     */
    @OnClick(R.id.btn_free_listen)
    void btn_free_listen() {
        // Nothing can be claimed while data is missing or the course offers no share days.
        if (data == null || data.getShare_audition_days() <= 0) {
            return;
        }
        // An audition that has already been used is refused locally, without a request.
        if (data.getInteract() != null && data.getInteract().getIs_auditioned() == 1) {
            T.showShort(activity, "您已使用了该课程的试听机会\n若想继续学习请先购买！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        okHttpHelper.requestGet("https://api-app.example/v1/share/audtion", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String value) {
                BaseBean bean = MGson.newGson().fromJson(value, BaseBean.class);
                if (bean.getCode() == 0) {
                    // On success this screen closes and my courses opens in its place.
                    close();
                    MyCourseActivity.activityTo(activity);
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    @OnClick(R.id.btn_try_buy)
    void btn_try_buy() {
        if (data == null) {
            return;
        }
        // sku_id is 0 unless the launcher passed one, and the price is sent in its string form.
        OrderSureActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0), getIntent().getIntExtra("sku_id", 0),
                data.getCover(), data.getName(), String.valueOf(data.getPrice()), 0, 0, "");
    }

    @OnClick(R.id.btn_consult)
    void consult() {
        ContactUsActivity.activityTo(activity, mUserInfo.getExamCity());
    }

    @OnClick({R.id.layout_comment, R.id.btn_comment_more})
    void comment() {
        CommentActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0));
    }

    @OnClick(R.id.btn_down)
    void down() {
        if (data == null) {
            return;
        }
        // Downloading is refused on the same locked rule that the study button uses.
        if (isLocked()) {
            T.showShort(activity, "请先购买");
            return;
        }
        // 下载的课程与目录存入本地缓存（我的缓存按已下载的课时显示）
        CacheDownBean cache = new CacheDownBean();
        cache.setGoods_id(data.getGoods_id());
        cache.setName(data.getName());
        cache.setCover(data.getCover());
        cache.setCatalogs(new ArrayList<>());
        // Each tree node becomes a catalog; lessons are copied through a JSON round trip so fields
        // with matching names carry over, and lesson_name is then set from name.
        for (CourseOpenBean.DataBean.TreeBean tree : data.getTree()) {
            CacheDownBean.CatalogsBean catalog = new CacheDownBean.CatalogsBean();
            catalog.setName(tree.getName());
            catalog.setLesson(new ArrayList<>());
            for (CourseOpenBean.DataBean.TreeBean.LessonBean l : tree.getLessons()) {
                CacheDownBean.CatalogsBean.LessonBean lesson = MGson.newGson().fromJson(MGson.newGson().toJson(l), CacheDownBean.CatalogsBean.LessonBean.class);
                lesson.setLesson_name(l.getName());
                catalog.getLesson().add(lesson);
            }
            // class_hour adds up the lesson count of every node; for example, nodes with 3 and 4
            // lessons give 7.
            cache.setClass_hour(cache.getClass_hour() + catalog.getLesson().size());
            cache.getCatalogs().add(catalog);
        }
        // The cache entry is stored before DownActivity is started.
        mUserInfo.addCache(cache);
        DownActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0));
    }

    @Override
    public void onDestroy() {
        // The player view is destroyed together with the screen, and unregistering stops the bus
        // from keeping a reference to this activity.
        super.onDestroy();
        if (videoView != null) {
            videoView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
