/*
 * Shows the simulation exam home screen as two tabs, one for taking tests and one for past exam
 * records, whose content depends on a system setting fetched from the server. setData starts a GET
 * request for the setting with code simulation_lock. Only a response with code 0 and non-null data
 * stores the bean and builds the pager; a nonzero code shows an error toast instead. The stored
 * bean is passed to both tab fragments as a JSON string.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.simulation_test.fragment.HistoryExamRecordFragment;
import com.beldevel.eduWp.activity.main.exam.simulation_test.fragment.SimulationTestFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.SysConfigBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

/**
 * 模拟考试主页
 */

public class SimulatorTestHomeActivity extends BaseActivity {
    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private SysConfigBean.DataBean sysDateBean;

    /**
     * Opens this screen from another activity, with a zoom transition applied right after
     * startActivity.
     */
    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, SimulatorTestHomeActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.simulator_test_sys);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the fragment_course layout, which must contain the mXTabLayout and viewPager ids
        // that the binding requires.
        return R.layout.fragment_course;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void setData() {
       // The pager is built in the network callback rather than here, so the tabs stay empty until
       // a successful response arrives.
       getSysConfig();
    }

    private void getSysConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", "simulation_lock");

        // The start and error callbacks do nothing, so a failed request leaves the screen without
        // tabs and shows no message.
        okHttpHelper.requestGet("https://api.example/v2/home/sys_config", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String result) {
                SysConfigBean appinitBean = MGson.newGson().fromJson(result, SysConfigBean.class);
                if (appinitBean.getCode() == 0) {
                    // A successful response without data is ignored and the user gets no feedback.
                    if (appinitBean.getData() != null) {
                        sysDateBean=appinitBean.getData();
                        setViewPager();
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(appinitBean.getCode(), appinitBean.getMsg()));
                }
            }

            @Override
            public void error() {

            }
        });

    }

    public void setViewPager() {
        // The bean is turned back into JSON because the fragments' getInstance methods take a
        // String.
        String str=new Gson().toJson(sysDateBean);
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // 添加Fragment视图
        mAdapter.addFragment(SimulationTestFragment.getInstance(str), getTxtString(R.string.simulator_test));
        mAdapter.addFragment(HistoryExamRecordFragment.getInstance(str), getTxtString(R.string.history_exam_record));
        viewPager.setAdapter(mAdapter);
        // Turning off saved state keeps the pager from restoring its own previous state when the
        // activity is recreated.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps both tab fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
    }
}
