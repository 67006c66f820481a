/*
 * Builds a tabbed review screen for wrong answers. setData fills a pager with five
 * FailSiteFragment pages and links it to the tab layout. Each page is created with a different
 * source number, which the fragment sends with its requests. activityTo is the static entry point
 * that opens the screen with a zoom transition.
 */
package com.beldevel.eduWp.activity.main.exam.fail;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;

public class FailSiteActivity extends BaseActivity {

    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_fail_site;
    }

    @Override
    protected String setTitle() {
        return "错题回顾";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        setViewPager();


    }

    public void setViewPager() {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // The number given to each page is its source value, and the tab order (5, 4, 3, 1, 2)
        // does not follow number order. The page with source 5 also skips the lazy load.
        adapter.addFragment(FailSiteFragment.getInstance(5), "每日一练");
        adapter.addFragment(FailSiteFragment.getInstance(4), "章节练习");
        adapter.addFragment(FailSiteFragment.getInstance(3), "考试测评");
        adapter.addFragment(FailSiteFragment.getInstance(1), "历年考题");
        adapter.addFragment(FailSiteFragment.getInstance(2), "课前/后练习");

        viewPager.setAdapter(adapter);
        // The pager does not save or restore its own state, such as the current page, when the
        // activity is recreated.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // With five pages, any limit of four or more keeps every page in memory once created, so
        // switching tabs does not destroy fragments.
        viewPager.setOffscreenPageLimit(5);
    }

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, FailSiteActivity.class));
        // Called right after startActivity so that the zoom animations replace the default
        // transition for this launch.
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }
}
