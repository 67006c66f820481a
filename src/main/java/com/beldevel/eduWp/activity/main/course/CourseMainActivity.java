/*
 * Opens the gold course screen as a tab strip over a pager, with one CourseItemFragment per goods
 * group of the user's subject. setData calls group, which requests up to 100 groups, prepends a
 * fixed 全部 tab with id 0, and hands the list to setViewPager. setViewPager builds the pages on the
 * activity's fragment manager and links the tabs to the pager. A non-zero response code shows the
 * server's message instead.
 */
package com.beldevel.eduWp.activity.main.course;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.item.CourseItemFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.GoodsGroupBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseMainActivity extends BaseActivity {



    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;



    /**
     * Starts the screen with no extras; everything it shows comes from the group request.
     */
    public static void activityTo(Activity mActy) {
        Intent intent = new Intent(mActy, CourseMainActivity.class);
        mActy.startActivity(intent);
        mActy.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected void initData() {



    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.gold_course);
    }

    @Override
    protected void setData() {
        group();
    }


    public void setViewPager(List<GoodsGroupBean.GroupBean> mList) {

        if (mList == null || mList.size() == 0) {
            return;
        }

        // Pages are attached to the activity's own fragment manager, since this screen is an
        // activity rather than a fragment.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        String[] mTitle = new String[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            mTitle[i] = mList.get(i).getName();
            adapter.addFragment(CourseItemFragment.getInstance(mList.get(i).getId()), mTitle[i]);
        }

        viewPager.setAdapter(adapter);
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);

        // The offscreen limit equals the tab count, so no page is dropped for being offscreen once
        // it has been created.
        viewPager.setOffscreenPageLimit(mList.size());



    }



    public void group() {

        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("size", "100");
        params.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));

        okHttpHelper.requestPost("https://api-app.edu-shop.example/v1/goods/groups", params, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void response(String data) {
                // hideLoading runs before parsing, so the loading state ends on both success and
                // error codes.
                hideLoading();
                GoodsGroupBean bean = MGson.newGson().fromJson(data, GoodsGroupBean.class);
                if (bean.getCode() == 0) {

                    List<GoodsGroupBean.GroupBean> mList = new ArrayList<>();
                    GoodsGroupBean.GroupBean tabBean = new GoodsGroupBean.GroupBean();
                    tabBean.setId(0);
                    tabBean.setName("全部");

                    // The leading tab is added even when the server returns no groups, so at least
                    // the page for id 0 is shown.
                    mList.add(tabBean);
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mList.addAll(bean.getData());
                    }

                    setViewPager(mList);

                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.acty_course_main;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }
}
