/*
 * Shows a live course's detail page, made of a header with name, booking count, cover and
 * favourite and booking buttons, a three-page pager of intro, lesson list and recommendations, and
 * an optional video area at the top. The launch status decides whether the video area opens at
 * once and whether the bottom bar shows. getInfo then loads the details and builds the pager once.
 * Lesson taps inside the pager arrive as EventBus events and play in the same video area.
 * Favourite and booking actions post to the server and change local state only after a code 0
 * reply.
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
import com.google.android.material.tabs.TabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.comment.CommentActivity;
import com.beldevel.eduWp.activity.main.home.detail.live.HotFragment;
import com.beldevel.eduWp.activity.main.home.detail.live.LessonFragment;
import com.beldevel.eduWp.activity.main.home.detail.live.LiveFragment;
import com.beldevel.eduWp.activity.main.user.set.ContactUsActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CourseLiveBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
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
 * 直播课详情：介绍 / 目录 / 热门推荐，目录点击（事件 35）在顶部视频区播放。
 */
public class CourseLiveActivity extends BaseActivity {

    /**
     * Page titles in pager order. The length also sets the offscreen page limit, so every page
     * stays alive.
     */
    public static String[] TITLES = {"课程介绍", "课程目录", "热门推荐"};

    @BindView(R.id.topLayout)
    TabLayout topLayout;
    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.mXTabLayout)
    TabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.txt_course_name)
    TextView txt_course_name;
    @BindView(R.id.txt_course_person_number)
    TextView txt_course_person_number;
    @BindView(R.id.txt_subscribe_person_number)
    TextView txt_subscribe_person_number;
    @BindView(R.id.btn_collect)
    TextView btn_collect;
    @BindView(R.id.btn_ready_subscribe)
    TextView btn_ready_subscribe;
    @BindView(R.id.img_course_cover)
    ImageView img_course_cover;
    @BindView(R.id.btn_share)
    ImageView btn_share;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.layout_line)
    View layout_line;
    @BindView(R.id.layout_info)
    RelativeLayout layout_info;
    @BindView(R.id.layout_comment_more)
    LinearLayout layout_comment_more;
    @BindView(R.id.layout_comment_add)
    LinearLayout layout_comment_add;
    @BindView(R.id.layout_live)
    RelativeLayout layout_live;
    @BindView(R.id.plvlc_video_viewstub)
    ViewStub videoLyViewStub;
    @BindView(R.id.plvlc_ppt_landscape_channel_controller)
    ViewStub landscapeChannelControllerViewStub;

    /**
     * Null until getInfo succeeds. share falls back to an empty cover while it is null.
     */
    private CourseLiveBean.DataBean data;
    /**
     * 0 or 1 as reported by the server or set after a favourite reply, and the button's label and
     * icon are derived from it.
     */
    private int is_fav = 0;
    /**
     * 0 means not booked. It picks both the booking endpoint and the button label.
     */
    private int is_book = 0;
    /**
     * Created on the first showVideoArea call and reused afterwards, so only one player view is
     * ever added to layout_live.
     */
    private PolyvVideoView videoView;
    private LessonPlayer player;

    /**
     * type is "table" when opened from the timetable, else ""; status 0未开始,1直播中,2回放,3暂无课程,4直播结束.
     */
    public static void activityTo(Activity context, int lesson_id, int goods_id, String type, int status, String channel_id, String vid) {
        Intent intent = new Intent(context, CourseLiveActivity.class);
        intent.putExtra("lesson_id", lesson_id);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("channel_id", channel_id);
        intent.putExtra("vid", vid);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_course_live;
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
        // Registered here and unregistered in onDestroy, and onMessageEvent depends on it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        // A missing status defaults to 0, which skips the video area and shows the bottom bar.
        int status = getIntent().getIntExtra("status", 0);
        // 直播中或回放时直接进入视频区
        if (status == 1 || (status == 2 && !TextUtils.isEmpty(getIntent().getStringExtra("vid")))) {
            // With status 1 the vid may be empty, in which case the area is shown without
            // playback. Status 2 with an empty vid skips the area entirely.
            showVideoArea(getIntent().getStringExtra("vid"));
        }
        // The bottom bar appears only for status 0, and every other status, including the playing
        // ones, hides it.
        layout_bottom.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        getInfo();
    }

    public void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        // Missing ids are sent as "0".
        map.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        map.put("lesson_id", String.valueOf(getIntent().getIntExtra("lesson_id", 0)));
        okHttpHelper.requestGet("https://api-app.example/v1/freelive/view", map, new OkHttpHelper.OnOkHttpCallBack() {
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
                CourseLiveBean bean = MGson.newGson().fromJson(value, CourseLiveBean.class);
                // A nonzero code or missing data leaves the header, flags and pager untouched.
                if (bean.getCode() != 0 || bean.getData() == null) {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                    return;
                }
                data = bean.getData();
                txt_course_name.setText(data.getName());
                txt_subscribe_person_number.setText(String.format(getTxtString(R.string.subscribe_over_person_number), data.getInit_book_num()));
                GlideUtils.loadImg(activity, data.getCover(), R.mipmap.ic_default_5, R.mipmap.ic_default_5, img_course_cover);
                // is_fav and is_book are reset from the server on every load, overriding any local
                // change.
                is_fav = data.getIs_fav();
                setCollect();
                is_book = data.getIs_book();
                btn_ready_subscribe.setText(getTxtString(is_book == 0 ? R.string.ready_subscribe : R.string.online_subscribe_over));
                // The pager is built only on the first successful load. Later calls, such as the
                // one from readSubscribe, refresh the header but keep the fragments made from the
                // first load's content, teacher and lesson tree.
                if (viewPager.getAdapter() == null) {
                    MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
                    // Content falls back to an empty string, and the teacher and tree are handed
                    // to the fragments as JSON strings.
                    adapter.addFragment(LiveFragment.getInstance(data.getContent() == null ? "" : data.getContent(), MGson.newGson().toJson(data.getTeacher())), TITLES[0]);
                    adapter.addFragment(LessonFragment.getInstance(MGson.newGson().toJson(data.getTree())), TITLES[1]);
                    adapter.addFragment(HotFragment.getInstance(), TITLES[2]);
                    viewPager.setAdapter(adapter);
                    viewPager.setOffscreenPageLimit(TITLES.length);
                    // Both tab layouts are attached to the same pager, so selecting a tab in
                    // either one moves the page and keeps both in step.
                    mXTabLayout.setupWithViewPager(viewPager);
                    topLayout.setupWithViewPager(viewPager);
                }
            }
        });
    }

    private void setCollect() {
        // The icon and the text both follow is_fav, so this must run after every change to it.
        StringUtils.setTextViewDraw(activity, btn_collect, is_fav == 0 ? R.mipmap.ic_course_detail_collect : R.mipmap.ic_course_detail_collect_p, 1);
        btn_collect.setText(getTxtString(is_fav == 0 ? R.string.collect : R.string.collect_over));
    }

    /**
     * 视频区：Polyv 播放器视图，直播（无 vid）只显示区域，回放按 vid 播放。
     */
    private void showVideoArea(String vid) {
        layout_live.setVisibility(View.VISIBLE);
        // A later call skips creation and reuses the same view and player.
        if (videoView == null) {
            videoView = new PolyvVideoView(this);
            layout_live.addView(videoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            player = new LessonPlayer(this, videoView, () -> {
            });
        }
        // Without a vid the area is only made visible. With one, playback starts using the goods
        // and lesson ids from the intent.
        if (!TextUtils.isEmpty(vid)) {
            player.play(vid, getIntent().getIntExtra("goods_id", 0), 0, 0, getIntent().getIntExtra("lesson_id", 0), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        // Events are acted on only while this activity is resumed. A liveChange posted while it is
        // paused or stopped is dropped, not queued.
        if (bean.getTag() == EventBusBean.liveChange && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // The event's object is turned into a string and read as a lesson's JSON, and its vid
            // then drives the video area.
            CourseLiveBean.DataBean.TreeBean.LessonBean lesson = MGson.newGson().fromJson(bean.getObject().toString(), CourseLiveBean.DataBean.TreeBean.LessonBean.class);
            showVideoArea(lesson.getVid());
        }
    }

    // strValue: do 收藏 cancel 取消收藏
    @OnClick(R.id.btn_collect)
    void btnCollect() {
        // The action is fixed from is_fav at click time, and a successful reply sets is_fav from
        // that action rather than toggling it. For example, is_fav 0 sends do and ends at 1.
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
                    is_fav = "do".equals(action) ? 1 : 0;
                    setCollect();
                    T.showShort(activity, is_fav == 1 ? "收藏成功" : "取消收藏");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * 预约 / 取消预约
     */
    @OnClick(R.id.btn_ready_subscribe)
    void readSubscribe() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        // The endpoint depends on is_book at click time, using the save path when it is 0 and the
        // cancel path when it is 1.
        okHttpHelper.requestPost(is_book == 0 ? "https://api-app.example/v1/mine/books_save" : "https://api-app.example/v1/mine/books_cancel", map, new OkHttpHelper.OnOkHttpCallBack() {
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
                    // Flips the local flag so the label changes at once, then getInfo reloads and
                    // overwrites is_book with the server's value.
                    is_book = is_book == 0 ? 1 : 0;
                    btn_ready_subscribe.setText(getTxtString(is_book == 0 ? R.string.ready_subscribe : R.string.online_subscribe_over));
                    getInfo();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    @OnClick(R.id.btn_share)
    void share() {
        String name = txt_course_name.getText().toString();
        // The share link carries the goods and lesson ids from the intent, and the course name is
        // passed as both title and description.
        new ShareUtil(activity).shareDialog("https://wxs.example/#/share-live?goods_id=" + getIntent().getIntExtra("goods_id", 0)
                + "&lesson_id=" + getIntent().getIntExtra("lesson_id", 0), name, name, data == null ? "" : data.getCover());
    }

    @OnClick(R.id.btn_consult)
    void consult() {
        ContactUsActivity.activityTo(activity, mUserInfo.getExamCity());
    }

    @OnClick({R.id.layout_comment, R.id.btn_comment_more})
    void comment() {
        // Both the comment row and the more-comments button open the comments for the same goods
        // id.
        CommentActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoView is null when the video area was never opened.
        if (videoView != null) {
            videoView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
