/*
 * Shows one stage of a gold course. A GET with the goods, stage and sku ids returns the catalog,
 * the intro, the purchase state, the last lesson learned and one related package. The server's
 * purchase flag replaces the caller's flag and is pushed into the catalog fragment, and it also
 * decides which buttons show and whether trial limits apply. A catalog tap arrives as an EventBus
 * event, sets the current lesson and is played by LessonPlayer in a player view inside the live
 * layout. Registration and player teardown are paired in initData and onDestroy.
 */
package com.beldevel.eduWp.activity.main.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.comment.CommentActivity;
import com.beldevel.eduWp.activity.main.home.detail.down.DownActivity;
import com.beldevel.eduWp.activity.main.home.detail.report.LearnReportActivity;
import com.beldevel.eduWp.activity.main.home.detail.single.CatalogFragment;
import com.beldevel.eduWp.activity.main.home.detail.single.SingleFragment;
import com.beldevel.eduWp.activity.main.user.pay.OrderSureActivity;
import com.beldevel.eduWp.activity.main.user.set.ContactUsActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.CacheDownBean;
import com.beldevel.eduWp.bean.CourseSingleBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.share.ShareUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精品课的单个阶段：目录 + 介绍，目录点击（事件 16）在视频区播放。
 * 是否购买以 /v1/goods/details/stage 的 goodsInfo.is_buy 为准，未购买时目录只放试看课（"请先购买"）。
 */
public class CourseSingleActivity extends BaseActivity {

    /**
     * Unlike the open-course screen, the catalog comes first here at index 0.
     */
    public static String[] TITLES = {"课程目录", "课程介绍"};

    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.txt_course_name)
    TextView txt_course_name;
    @BindView(R.id.img_course_cover)
    ImageView img_course_cover;
    @BindView(R.id.item_img)
    ImageView item_img;
    @BindView(R.id.item_title)
    TextView item_title;
    @BindView(R.id.item_count)
    TextView item_count;
    @BindView(R.id.layout_part)
    LinearLayout layout_part;
    @BindView(R.id.btn_sign_up)
    TextView btn_sign_up;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_learn_report)
    ImageView iv_learn_report;
    @BindView(R.id.layout_comment_more)
    LinearLayout layout_comment_more;
    @BindView(R.id.layout_comment_add)
    LinearLayout layout_comment_add;
    /**
     * Container that the player view fills; showVideoArea makes it visible on each played lesson.
     */
    @BindView(R.id.layout_live)
    RelativeLayout layout_live;
    @BindView(R.id.plvlc_video_viewstub)
    ViewStub videoLyViewStub;
    @BindView(R.id.plvlc_ppt_landscape_channel_controller)
    ViewStub landscapeChannelControllerViewStub;

    /**
     * Null until getInfo succeeds; signUp and share check for this before using it.
     */
    private CourseSingleBean.DataBean data;
    /**
     * Starts false, so downloads are refused until the server has confirmed a purchase.
     */
    private boolean isBuy = false;
    private PolyvVideoView videoView;
    private LessonPlayer player;
    /**
     * Lesson being played, replaced by every catalog event before showVideoArea runs; play reads
     * its section and lesson ids, and the end callback changes this same object.
     */
    private CourseSingleBean.DataBean.CatalogsBean.LessonBean lesson;
    private CatalogFragment catalogFragment;

    /**
     * From the gold course's stage list; isBuy there is the caller's view, the server's decides here.
     */
    public static void activityTo(Activity context, int type, int goods_id, int stage_id, int sku_id, boolean isBuy) {
        // Delegates with section and lesson 0, expend false and an empty vid.
        activityTo(context, type, goods_id, stage_id, 0, 0, sku_id, isBuy, false, "");
    }

    /**
     * From my courses (course_id and index as passed there).
     */
    public static void activityTo(Activity context, int type, int goods_id, int stage_id, int sku_id, int course_id, boolean isBuy, int index) {
        // Builds the same intent as the other entry points, then adds course_id and index.
        Intent intent = getIntent(context, type, goods_id, stage_id, 0, 0, sku_id, isBuy, false, "");
        intent.putExtra("course_id", course_id);
        intent.putExtra("index", index);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * From study history / offline cache: section_id and lesson_id pick the lesson the catalog plays.
     */
    public static void activityTo(Activity context, int type, int goods_id, int stage_id, int section_id, int lesson_id, int sku_id, boolean isBuy, boolean expend, String vid) {
        context.startActivity(getIntent(context, type, goods_id, stage_id, section_id, lesson_id, sku_id, isBuy, expend, vid));
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * Every entry point goes through this builder, so all of these extras are always present in
     * the intent.
     */
    private static Intent getIntent(Activity context, int type, int goods_id, int stage_id, int section_id, int lesson_id, int sku_id, boolean isBuy, boolean expend, String vid) {
        Intent intent = new Intent(context, CourseSingleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("stage_id", stage_id);
        intent.putExtra("section_id", section_id);
        intent.putExtra("lesson_id", lesson_id);
        intent.putExtra("sku_id", sku_id);
        intent.putExtra("isBuy", isBuy);
        intent.putExtra("expend", expend);
        intent.putExtra("vid", vid);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_course_single;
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
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        getInfo();
    }

    public void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        // Each missing extra is sent as 0.
        map.put("stage_id", String.valueOf(getIntent().getIntExtra("stage_id", 0)));
        map.put("sku_id", String.valueOf(getIntent().getIntExtra("sku_id", 0)));
        okHttpHelper.requestGet("https://api-app.example/v1/goods/details/stage", map, new OkHttpHelper.OnOkHttpCallBack() {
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
                CourseSingleBean bean = MGson.newGson().fromJson(value, CourseSingleBean.class);
                // A non-zero code or missing data shows the error and builds no tabs.
                if (bean.getCode() != 0 || bean.getData() == null) {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                    return;
                }
                data = bean.getData();
                CourseSingleBean.DataBean.GoodsInfoBean info = data.getGoodsInfo();
                // A missing goodsInfo counts as not bought.
                isBuy = info != null && info.getIs_buy() == 1;
                tv_title.setText(data.getName());
                // The header shows the whole course name when goodsInfo exists and the stage name
                // otherwise; tv_title always shows the stage name.
                txt_course_name.setText(info != null ? info.getName() : data.getName());
                GlideUtils.loadImg(activity, data.getCover(), R.mipmap.ic_default_5, R.mipmap.ic_default_5, img_course_cover);
                // Bought hides sign-up and the trial bar and shows the learn report; not bought
                // does the reverse.
                btn_sign_up.setVisibility(isBuy ? View.GONE : View.VISIBLE);
                findViewById(R.id.btn_try_buy).setVisibility(isBuy ? View.GONE : View.VISIBLE);
                findViewById(R.id.btn_try_close).setVisibility(isBuy ? View.GONE : View.VISIBLE);
                iv_learn_report.setVisibility(isBuy ? View.VISIBLE : View.GONE);
                // Only the first related package is shown; an empty or missing list hides the
                // whole block.
                if (data.getMoreGoods() != null && data.getMoreGoods().size() > 0) {
                    layout_part.setVisibility(View.VISIBLE);
                    CourseSingleBean.DataBean.MoreGoodsBean more = data.getMoreGoods().get(0);
                    GlideUtils.loadImg(activity, more.getCover(), R.mipmap.ic_default_5, R.mipmap.ic_default_5, item_img);
                    item_title.setText(more.getName());
                    item_count.setText(more.getSku());
                } else {
                    layout_part.setVisibility(View.GONE);
                }
                // The catalog gets the expend flag, the catalog JSON, the raw response and the
                // last-learned lesson as JSON, or an empty string when there is none.
                catalogFragment = CatalogFragment.getInstance(getIntent().getBooleanExtra("expend", false),
                        MGson.newGson().toJson(data.getCatalogs()), value,
                        data.getLast_learn() == null ? "" : MGson.newGson().toJson(data.getLast_learn()));
                // Set straight after creation, so the fragment starts with the server's purchase
                // state.
                catalogFragment.setIsBuy(isBuy);
                MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(catalogFragment, TITLES[0]);
                adapter.addFragment(SingleFragment.getInstance(data.getContent() == null ? "" : data.getContent()), TITLES[1]);
                viewPager.setAdapter(adapter);
                // An offscreen limit equal to the tab count keeps both fragments alive.
                viewPager.setOffscreenPageLimit(TITLES.length);
            }
        });
    }

    /**
     * 视频区：Polyv 播放器视图，按课时 vid 播放（直播课时只显示区域）；播完时目录更新该课时（事件 57）并播下一节（事件 64）。
     */
    private void showVideoArea(String vid) {
        // Set on every call, so the area also shows again after being hidden.
        layout_live.setVisibility(View.VISIBLE);
        if (videoView == null) {
            videoView = new PolyvVideoView(this);
            layout_live.addView(videoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The end callback clears the lesson's gif flag, sends the updated lesson to the
            // catalog and then asks for auto-play; it reads the lesson field as it stands at that
            // moment, which is the last one set by onMessageEvent.
            player = new LessonPlayer(this, videoView, () -> {
                lesson.setShowGif(false);
                catalogFragment.onMessageEvent(new EventBusBean(EventBusBean.refreshCatalog, lesson));
                catalogFragment.onMessageEvent(new EventBusBean(EventBusBean.autoPlay));
            });
        }
        if (!TextUtils.isEmpty(vid)) {
            // Bought or non-sample lessons pass 0 for the whole lesson; for example, when not
            // bought with sample 1 and sample_limit 180, the value passed is 180.
            player.play(vid, getIntent().getIntExtra("goods_id", 0), getIntent().getIntExtra("stage_id", 0), lesson.getSection_id(), lesson.getLesson_id(),
                    isBuy || lesson.getSample() != 1 ? 0 : lesson.getSample_limit());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        // The event is ignored unless this screen is RESUMED.
        if (bean.getTag() == EventBusBean.showSingleVideoArea && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // lesson must be assigned before showVideoArea, because both play and the end callback
            // read it.
            lesson = MGson.newGson().fromJson(bean.getObject().toString(), CourseSingleBean.DataBean.CatalogsBean.LessonBean.class);
            showVideoArea(lesson.getVid());
        }
    }

    @OnClick(R.id.btn_sign_up)
    void signUp() {
        if (data == null || data.getGoodsInfo() == null) {
            return;
        }
        CourseSingleBean.DataBean.GoodsInfoBean info = data.getGoodsInfo();
        // The order uses goodsInfo's cover, name, price, entity flag and entity info, where the
        // open-course screen sends 0 and an empty string.
        OrderSureActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0), getIntent().getIntExtra("sku_id", 0),
                info.getCover(), info.getName(), info.getPrice(), 0, info.getIs_entity(), info.getEntity_info());
    }

    @OnClick(R.id.iv_learn_report)
    void learnReport() {
        LearnReportActivity.activityTo(activity, String.valueOf(getIntent().getIntExtra("goods_id", 0)));
    }

    @OnClick(R.id.btn_try_close)
    void btn_try_close() {
        findViewById(R.id.btn_try_close).setVisibility(View.GONE);
        findViewById(R.id.btn_try_buy).setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_share)
    void share() {
        String name = txt_course_name.getText().toString();
        // The share link carries both goods_id and sku_id.
        new ShareUtil(activity).shareDialog("https://wxs.example/#/share-pack?goods_id=" + getIntent().getIntExtra("goods_id", 0)
                + "&sku_id=" + getIntent().getIntExtra("sku_id", 0), name, name, data == null ? "" : data.getCover());
    }

    /**
     * 整套课程（精品课详情）
     */
    @OnClick(R.id.btn_more)
    void btnMore() {
        CourseGoldActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0));
    }

    @OnClick(R.id.btn_try_buy)
    void btn_try_buy() {
        // Same path as sign-up, including its null checks.
        signUp();
    }

    @OnClick(R.id.item)
    void item() {
        if (data != null && data.getMoreGoods() != null && data.getMoreGoods().size() > 0) {
            // Opens the related package by its own id, not by this course's goods_id.
            CourseGoldActivity.activityTo(activity, data.getMoreGoods().get(0).getId());
        }
    }

    @OnClick(R.id.btn_comment_more)
    void comment() {
        CommentActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0));
    }

    @OnClick(R.id.layout_comment)
    void score() {
        CommentActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0));
    }

    @OnClick(R.id.btn_down)
    void down() {
        if (!isBuy) {
            T.showShort(activity, "请先购买");
            return;
        }
        // 下载的课程与目录存入本地缓存（我的缓存按已下载的课时显示）
        CacheDownBean cache = MGson.newGson().fromJson(MGson.newGson().toJson(data), CacheDownBean.class);
        cache.setGoods_id(getIntent().getIntExtra("goods_id", 0));
        cache.setStage_id(getIntent().getIntExtra("stage_id", 0));
        for (CourseSingleBean.DataBean.CatalogsBean catalog : data.getCatalogs()) {
            // Adds the lesson count of every catalog to whatever value the copy produced; for
            // example, 5 and 8 lessons add 13.
            cache.setClass_hour(cache.getClass_hour() + catalog.getLesson().size());
        }
        mUserInfo.addCache(cache);
        DownActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0), getIntent().getIntExtra("stage_id", 0), getIntent().getIntExtra("sku_id", 0));
    }

    @OnClick(R.id.btn_consult)
    void consult() {
        ContactUsActivity.activityTo(activity, mUserInfo.getExamCity());
    }

    @Override
    public void onDestroy() {
        // The player view is destroyed with the screen, and unregistering stops the bus from
        // keeping a reference to this activity.
        super.onDestroy();
        if (videoView != null) {
            videoView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
