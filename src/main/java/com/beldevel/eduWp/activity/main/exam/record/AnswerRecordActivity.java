/*
 * Shows a tabbed screen of answer history. setData fills a view pager with four
 * AnswerRecordFragment pages, each built with a kind code and a label, and links the pager to the
 * XTabLayout so tab titles follow the pages. activityTo is the entry point that starts the screen
 * with a zoom transition.
 */
package com.beldevel.eduWp.activity.main.exam.record;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;

public class AnswerRecordActivity extends BaseActivity {


    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    protected int getLayoutId() {
        return R.layout.acty_fail_site;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String setTitle() {
        return "答题记录";
    }

    @Override
    protected void setData() {
        setViewPager();
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }


    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, AnswerRecordActivity.class));
        // The transition override comes after startActivity so it applies to this launch.
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }



    /**
     * Each page gets a kind code (5, 3, 1, 2) that the fragment sends as its "kind" request
     * parameter; tabs appear in the order of the addFragment calls.
     */
    public void setViewPager() {
        MyFragmentPagerAdapter myAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        myAdapter.addFragment(AnswerRecordFragment.getInstance(5, "每日一练"), "每日一练");
        myAdapter.addFragment(AnswerRecordFragment.getInstance(3, "考试测评"), "考试测评");
        myAdapter.addFragment(AnswerRecordFragment.getInstance(1, "历年考题"), "历年考题");
        myAdapter.addFragment(AnswerRecordFragment.getInstance(2, "课前/后练习"), "课前/后练习");
        viewPager.setAdapter(myAdapter);
        // Turning off state saving stops the pager from restoring its own saved state when the
        // screen is re-created.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // With four pages, any page has at most three others off screen, so a limit of 4 keeps
        // every page alive instead of rebuilding it on tab switches.
        viewPager.setOffscreenPageLimit(4);
    }
}
