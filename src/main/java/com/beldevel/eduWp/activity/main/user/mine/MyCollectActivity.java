/*
 * Shows the user's favourites in four pager tabs, one per category, with each tab title carrying a
 * count. The counts come from a GET request in getNumber, and only a successful response builds
 * the pager, so until then no tabs appear. The request runs on first display and again on every
 * event-bus event with tag 50. Each success rebuilds the whole pager with fresh fragments.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.android.material.tabs.TabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.mine.course.FreeOnlineFragment;
import com.beldevel.eduWp.activity.main.user.mine.course.GoldCourseFragment;
import com.beldevel.eduWp.activity.main.user.mine.course.MessageDetailFragment;
import com.beldevel.eduWp.activity.main.user.mine.course.OpenCourseFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.CourseNumberBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.mXTabLayout)
    TabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    public static void activityTo(Activity mActivity) {
        Intent intent = new Intent(mActivity, MyCollectActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.mine_collect);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so count refreshes stop once the activity
        // is gone.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        int tag = eventBusBean.getTag();
        if (tag == 50) {
            getNumber();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setData() {
        getNumber();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_mine_collect;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    /**
     * Tab order differs from parameter order: pack, open, free_live, then news. For pack 3,
     * free_live 0, open 5 and news 2, the titles end in (3), (5), (0) and (2).
     */
    public void setViewPager(int pack, int free_live, int open, int news) {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(GoldCourseFragment.getInstance("collect"), "精品课程(" + pack + ")");
        adapter.addFragment(OpenCourseFragment.getInstance("collect"), "单项课(" + open + ")");
        adapter.addFragment(FreeOnlineFragment.getInstance("collect"), "免费直播(" + free_live + ")");
        adapter.addFragment(MessageDetailFragment.getInstance(), "资讯(" + news + ")");
        viewPager.setAdapter(adapter);
        // With state saving off, the pager does not save or restore its own state, such as the
        // current page.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // A limit of 4 covers all four pages, so none is destroyed while the user swipes.
        viewPager.setOffscreenPageLimit(4);
    }

    public void getNumber() {
        String url = "https://api-app.school.example/v1/mine/course_num";
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestGet(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                // The pager is built only for code 0 with both the data and its fav part present;
                // any other reply, and any failed request, leaves the screen as it was.
                CourseNumberBean bean = MGson.newGson().fromJson(response, CourseNumberBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        CourseNumberBean.DataBean.CollectBean sub2 = bean.getData().getFav();
                        if (sub2 != null) {
                            setViewPager(sub2.getPack(), sub2.getFree_live(), sub2.getOpen(), bean.getData().getNews());
                        }
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }
}
