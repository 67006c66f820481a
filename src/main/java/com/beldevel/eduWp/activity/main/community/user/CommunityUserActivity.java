/*
 * Shows a community member's profile page from the member id, avatar and name passed as Intent
 * extras by activityTo. setData fills the header and builds the tab pager. getNumber posts the
 * member id to the count endpoint and refreshes the fan, follow and praise counts, the follow
 * button label and the account badge. It runs on every resume, after a successful follow change,
 * and when an EventBus event with tag 54 arrives. The follow button's text decides whether a click
 * follows or unfollows, so getNumber and the click handler keep that text in step with the server,
 * while comparing the signed-in user's id with the member id switches own-profile extras on or
 * off.
 */
package com.beldevel.eduWp.activity.main.community.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.community.publish.CommunityPublishActivity;
import com.beldevel.eduWp.activity.main.community.user.fans.CommunityFansActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CommunityUserNumberBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityUserActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.btn_attention_user)
    TextView btn_attention_user;
    @BindView(R.id.img_official)
    ImageView img_official;
    @BindView(R.id.txt_official)
    TextView txt_official;

    /**
     * Starts the profile screen. These three extras are the only source of member id, avatar and
     * name for this activity, and are read back through getIntent in setData, getNumber, the
     * follow request and the fans buttons. A null member_id makes every own-profile comparison
     * false, so the page then renders as someone else's profile.
     */
    public static void activityTo(Activity activity, String member_id, String avatar,String name) {
        Intent intent = new Intent(activity, CommunityUserActivity.class);
        intent.putExtra("member_id", member_id);
        intent.putExtra("avatar", avatar);
        intent.putExtra("name", name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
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
    protected int getLayoutId() {
        return R.layout.acty_community_user;
    }

    @Override
    protected void initData() {
        whiteBarIcon();

        // Registered here and unregistered in onDestroy. The pair must stay matched, since
        // EventBus keeps a reference to registered subscribers and would otherwise keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean pollvip) {
        // Delivered on the main thread. Only tag 54 triggers a count refresh; any other tag falls
        // through the switch with no effect.
        switch (pollvip.getTag()) {
            case 54:
                getNumber();
                break;
        }
    }

    @Override
    protected void setData() {
        setBasicData();
        //添加viewpager的fragment
        setViewPager();
        txt_name.setText(getIntent().getStringExtra("name"));
        GlideUtils.loadAvatar(activity, getIntent().getStringExtra("avatar"),avatar);

        //当前用户的id和传进来的member_id相同的时候，隐藏这个按钮
        if (mUserInfo.getUser_id().equals(activity.getIntent().getStringExtra("member_id"))) {
            btn_attention_user.setVisibility(View.GONE);
        } else {
            btn_attention_user.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        getNumber();
    }

    public void setBasicData() {
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.mipmap.ic_back_white);
        // Only the signed-in user's own profile shows the draft entry. Its text, color, size and
        // icon are set either way, so the view is ready whenever it is visible.
        if (mUserInfo.getUser_id().equals(getIntent().getStringExtra("member_id"))) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }

        tv_right.setText(" 草稿箱");
        tv_right.setTextColor(getTxtColor(R.color.white));
        tv_right.setTextSize(14);
        StringUtils.setTextViewDraw(activity, tv_right, R.mipmap.ic_community_draft, 3);
    }

    public void setViewPager() {
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        myFragmentPagerAdapter.addFragment(UserDynamicFragment.getInstance(), "动态");
        // The messages tab exists only on the owner's profile. The pager therefore holds three
        // pages for the owner (dynamic, messages, collect) and two for anyone else, so tab
        // positions differ between the two cases.
        if (mUserInfo.getUser_id().equals(getIntent().getStringExtra("member_id")))
            myFragmentPagerAdapter.addFragment(UserMessageFragment.getInstance(), "消息");
        myFragmentPagerAdapter.addFragment(UserCollectFragment.getInstance(), "收藏");

        viewPager.setAdapter(myFragmentPagerAdapter);
        // With saving disabled, the pager does not restore its own state, such as the selected
        // page, after recreation. It starts again from the adapter built just above.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // A limit of 3 covers the largest case of three pages, so every tab fragment stays alive
        // once created instead of being torn down when swiped away.
        viewPager.setOffscreenPageLimit(3);
    }

    @OnClick(R.id.tv_right)
    void tv_right() {
        CommunityPublishActivity.activityTo(activity, 0);
    }

    @OnClick(R.id.btn_attention_user)
    void btn_attention_user() {
        //判断是关注还是取消
        String attention = btn_attention_user.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("to_member_id", getIntent().getStringExtra("member_id"));
        params.put("op_type", "+关注".equals(attention) ? "1" : "0");
        okHttpHelper.requestPost("https://api-app.example/v1/community/follow", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String str) {
                BaseBean bean = MGson.newGson().fromJson(str, BaseBean.class);
                if (bean.getCode() == 0) {
                    // Counts are reloaded because the fan number changed. The label flip below
                    // does not change its color; the color follows only once getNumber's response
                    // arrives and rewrites both from is_followed.
                    getNumber();
                    if ("+关注".equals(attention)) {
                        T.showShort(activity, "关注成功");
                        btn_attention_user.setText("已关注");
                    } else {
                        T.showShort(activity, "取消成功");
                        btn_attention_user.setText("+关注");
                    }
                } else {
                    // A nonzero code shows a message mapped from the code and server text, and
                    // leaves the label unchanged, so the next click repeats the same action.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Called from onResume, after a successful follow change and on event tag 54, so it can run
     * several times in quick succession. Each response simply overwrites the header with its data.
     */
    public void getNumber() {
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id", getIntent().getStringExtra("member_id"));

        okHttpHelper.requestPost("https://api-app.example/v1/community/home_count", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String str) {
                // hideLoading runs before parsing, on every server response regardless of the
                // code.
                hideLoading();
                CommunityUserNumberBean bean = MGson.newGson().fromJson(str, CommunityUserNumberBean.class);
                // A nonzero code or missing data leaves every count, the follow label and the
                // badge as they were.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    ((TextView) findViewById(R.id.txt_fans)).setText(String.valueOf(bean.getData().getFans_num()));
                    ((TextView) findViewById(R.id.txt_attention)).setText(String.valueOf(bean.getData().getFollow_num()));
                    ((TextView) findViewById(R.id.txt_praise)).setText(String.valueOf(bean.getData().getStar_num()));
                    // is_followed equal to 1 gives the grey '已关注' label. Any other value,
                    // including 0, gives the green '+关注' label, which is what the next click
                    // compares against.
                    if (bean.getData().getIs_followed() == 1) {
                        //已关注
                        btn_attention_user.setText("已关注");
                        btn_attention_user.setTextColor(Color.parseColor("#B9B9B9"));
                    } else {
                        //+关注
                        btn_attention_user.setText("+关注");
                        btn_attention_user.setTextColor(getTxtColor(R.color.main_green));
                    }

                    //判断是否显示官方账号
                    if (bean.getData().getMember_info() != null) {
                        // member_type 'g' and 't' each show the badge with a different caption,
                        // and any other type hides it. When member_info is null, the badge keeps
                        // its previous visibility.
                        if ("g".equals(bean.getData().getMember_info().getMember_type())) {
                            img_official.setVisibility(View.VISIBLE);
                            txt_official.setVisibility(View.VISIBLE);
                            txt_official.setText("官方账号");
                        } else if ("t".equals(bean.getData().getMember_info().getMember_type())) {
                            img_official.setVisibility(View.VISIBLE);
                            txt_official.setVisibility(View.VISIBLE);
                            txt_official.setText("老师账号");
                        } else {
                            img_official.setVisibility(View.GONE);
                            txt_official.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }

    @OnClick(R.id.btn_fans)
    void btn_fans() {
        // Both buttons open the same fans activity for the displayed member and differ only in the
        // first argument, 0 here and 1 below.
        CommunityFansActivity.activityTo(activity,0,getIntent().getStringExtra("member_id"));
    }

    @OnClick(R.id.btn_attention)
    void btn_attention() {
        CommunityFansActivity.activityTo(activity,1,getIntent().getStringExtra("member_id"));
    }
}
