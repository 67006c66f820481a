/*
 * Shows the user's courses in three pager tabs and runs a first-use guide over the second tab.
 * setData builds the pager with zero counts and opens the tab passed as the "index" extra;
 * getNumber then fetches the counts and renames the tabs in place. After each successful count,
 * the open entry of the response's has_new_flag decides whether to switch to tab 1 and show the
 * guide. Skipping the guide posts to the guide endpoint, while continuing hands off to the
 * open-course fragment's guide7. Counts refresh again on each event with tag 50.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.android.material.tabs.TabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.mine.course.FreeOnlineFragment;
import com.beldevel.eduWp.activity.main.user.mine.course.GoldCourseFragment;
import com.beldevel.eduWp.activity.main.user.mine.course.OpenCourseFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.CourseNumberBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseActivity extends BaseActivity {
    @BindView(R.id.mXTabLayout)
    TabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Kept so the guide can continue into this fragment's guide7 step.
     */
    private OpenCourseFragment openCourseFragment;
    /**
     * Holds the last count response; setCurrentItem reads its new-content flags, so it is valid
     * only after a successful getNumber.
     */
    private CourseNumberBean bean;


    public static void activityTo(Activity mActivity) {
        Intent intent = new Intent(mActivity, MyCourseActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }


    /**
     * The index selects the starting tab, and the valid tabs are 0 to 2; without this extra, tab 0
     * opens.
     */
    public static void activityTo(Activity mActivity, int index) {
        Intent intent = new Intent(mActivity, MyCourseActivity.class);
        intent.putExtra("index", index);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.mine_course);
    }

    @Override
    protected void initData() {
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
        // Order matters: the tabs must exist before setCount renames them through getTabAt.
        setViewPager();
        getNumber();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_mine_course;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    public void setViewPager() {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(GoldCourseFragment.getInstance("course"), "精品课程(0)");
        openCourseFragment = OpenCourseFragment.getInstance("course");
        adapter.addFragment(openCourseFragment, "单项课(0)");
        adapter.addFragment(FreeOnlineFragment.getInstance("course"), "免费直播(0)");
        viewPager.setAdapter(adapter);
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // A limit of 3 keeps all three pages alive.
        viewPager.setOffscreenPageLimit(3);

        int index = getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(index);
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
                // Stored in the field rather than a local because setCurrentItem reads it after
                // setCount.
                bean = MGson.newGson().fromJson(response, CourseNumberBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        CourseNumberBean.DataBean.CourseBean sub = bean.getData().getCourse();
                        if (sub != null) {
                            setCount(sub.getPack(), sub.getFree_live(), sub.getOpen());
                        }
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Retitles the existing tabs rather than rebuilding the pager, so fragments and the current
     * page survive; titles follow tab order, so open goes to tab 1 and free_live to tab 2.
     */
    private void setCount(int pack, int free_live, int open) {
        mXTabLayout.getTabAt(0).setText("精品课程(" + pack + ")");
        mXTabLayout.getTabAt(1).setText("单项课(" + open + ")");
        mXTabLayout.getTabAt(2).setText("免费直播(" + free_live + ")");

        setCurrentItem();
    }


    /**
     * 新手引导
     */
    private void setCurrentItem() {

        // Reached only after the response checks for code 0 and non-null data; while the open flag
        // is 1, the guide appears again on every refresh, including those from tag 50 events.
        if (bean.getData().getHas_new_flag().getOpen() == 1) {
            viewPager.setCurrentItem(1);
            guide6();
        }

    }

    private void guide6() {
        // Highlights the view of tab 1, the tab setCurrentItem has just selected.
        View countView = Objects.requireNonNull(mXTabLayout.getTabAt(1)).view;
        NewbieGuide.with(activity)//传入activity
                .setLabel("guide6")//设置引导层标示，用于区分不同引导层
                .alwaysShow(true)//设置每次都显示引导层
                .addGuidePage(GuidePage.newInstance()//添加一页引导页
                        .setLayoutRes(R.layout.dialog_guide_6)//引导页布局
                        .addHighLight(countView, HighLight.Shape.ROUND_RECTANGLE, 10, 0, null)//添加高亮的view
                        .setEverywhereCancelable(false)//是否点击任意区域跳转或消失
                        .setOnLayoutInflatedListener((view, controller) -> {

                            TextView txt_skip = view.findViewById(R.id.tv_skip);
                            TextView tv_guide_6 = view.findViewById(R.id.tv_guide_6);
                            // Skip removes the guide and reports it through setGuide; the other
                            // button does not call setGuide, and instead starts guide7 before
                            // removing this layer.
                            txt_skip.setOnClickListener(v -> {
                                controller.remove();
                                setGuide();
                            });
                            tv_guide_6.setOnClickListener(v -> {
                                openCourseFragment.guide7();
                                controller.remove();
                            });

                        })
                ).show();//显示引导层
    }

    /**
     * 跳过/完成新手引导
     */
    public void setGuide() {
        String url = "https://api-app.school.example/v1/member/new_course_guide";
        HashMap<String, String> map = new HashMap<>();
        // Sent with an empty parameter map; the parsed reply changes nothing on screen.
        okHttpHelper.requestPost(url, map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                BaseMoreBean bean = MGson.newGson().fromJson(response, CourseNumberBean.class);
                bean.getCode();
            }

            @Override
            public void error() {

            }
        });
    }

}
