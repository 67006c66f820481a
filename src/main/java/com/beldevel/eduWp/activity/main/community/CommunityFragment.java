/*
 * The community tab screen. When setData runs, it sizes a placeholder bar to the status-bar height
 * and builds a three-page ViewPager of CommunityItemFragment instances linked to an XTabLayout.
 * The right button fetches the current user's profile and, on a successful reply, opens
 * CommunityUserActivity for that member. The add button opens CommunityPublishActivity.
 */
package com.beldevel.eduWp.activity.main.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.community.item.CommunityItemFragment;
import com.beldevel.eduWp.activity.main.community.publish.CommunityPublishActivity;
import com.beldevel.eduWp.activity.main.community.user.CommunityUserActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class CommunityFragment extends BaseFragment {

    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.layout_null_bar)
    View layout_null_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setData() {
        setBasicData();
        setViewPager();
    }

    public void setBasicData() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar takes the full width and the status bar's height in pixels, so the content below
        // it starts under the status bar.
        layoutParams.height = StringUtils.getStatusBarHeight(activity);
        layout_null_bar.setLayoutParams(layoutParams);
    }

    public void setViewPager() {
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        // getInstance receives page index 0, 1 or 2, in the same order as the tab titles added
        // beside it.
        CommunityItemFragment fragment1 = CommunityItemFragment.getInstance(0);
        pagerAdapter.addFragment(fragment1, "关注");
        CommunityItemFragment fragment2 = CommunityItemFragment.getInstance(1);
        pagerAdapter.addFragment(fragment2, "热门");
        CommunityItemFragment fragment3 = CommunityItemFragment.getInstance(2);
        pagerAdapter.addFragment(fragment3, "干货");
        viewPager.setAdapter(pagerAdapter);
        // With saving turned off, the pager does not restore its own state when recreated, so it
        // starts from the item set below.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // A limit of 3 covers both neighbours of any of the three pages, so all three pages stay
        // alive at once.
        viewPager.setOffscreenPageLimit(3);
        // Opens on index 1, the "热门" tab.
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.btn_right)
    void btn_right() {
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty parameter map. start and error do nothing, so a failed request shows
        // nothing to the user.
        okHttpHelper.requestPost("https://api-app.eduapp.example/v1/mine/profile", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String result) {
                hideLoading();
                InfoBean infoBean = MGson.newGson().fromJson(result, InfoBean.class);
                // Only code 0 with both member and profile present leads anywhere; any other reply
                // is ignored. For example, code 0 with a member but a null profile does nothing.
                if (infoBean.getCode() == 0 && infoBean.getData() != null) {
                    if (infoBean.getData().getMember() != null && infoBean.getData().getMember().getProfile() != null) {
                        InfoBean.ChildBean.MemberBean memberBean = infoBean.getData().getMember();
                        if (memberBean != null) {
                            InfoBean.ChildBean.MemberBean.ProfileBean myProfile = memberBean.getProfile();
                            if (myProfile != null) {
                                CommunityUserActivity.activityTo(activity, memberBean.getMember_id(), myProfile.getAvatar(), myProfile.getNickname());
                            }
                        }
                    }
                }
            }

            @Override
            public void error() {
            }

        });
    }

    @OnClick(R.id.btn_add)
    void btn_add() {
        // Opens the publish screen, passing 0.
        CommunityPublishActivity.activityTo(activity, 0);
    }
}
