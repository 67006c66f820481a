/*
 * Shows the day, week and total leaderboard tabs for the current exam, together with a hidden
 * share card. Two requests fill the card with the user's name and avatar and with the days and
 * question counts. An event tagged 40, carrying JSON with "index" and "rank", puts the rank on the
 * card and picks its title and fileName through share(), then shows the overlay. The two share
 * buttons draw the card layout into a bitmap, save it under fileName and pass the same file to the
 * share helper. Tapping the overlay hides it again.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.new_chapter.item.RankFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.bean.QuestionHomeBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.PermissionsChecker;
import com.beldevel.eduWp.common.util.share.ImageUtil;
import com.beldevel.eduWp.common.util.share.WXShareUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RankActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title; // 标题
    @BindView(R.id.btn_right)
    ImageButton btn_right; // 规则
    @BindView(R.id.btn_back)
    ImageButton btn_back;

    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout; // 日,周，总
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    // 分享图片
    @BindView(R.id.layout_parent)
    RelativeLayout layout_parent;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.txt_sign_online_1)
    TextView txt_sign_online_1;
    @BindView(R.id.txt_sign_online_2)
    TextView txt_sign_online_2;
    @BindView(R.id.txt_pic_point)
    TextView txt_pic_point;
    @BindView(R.id.txt_pic_name)
    TextView txt_pic_name;
    @BindView(R.id.pic_avatar)
    CircleImageView pic_avatar;
    @BindView(R.id.txt_pic_title)
    TextView txt_pic_title;

    /**
     * Empty until share() receives index 0, 1 or 2. Any other index keeps the previous name, so a
     * save before a valid share uses an empty name.
     */
    private String fileName = "";

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, RankActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_rank;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "排行榜";
    }

    @Override
    protected void initData() {
        whiteBarIcon();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        tv_title.setTextColor(getTxtColor(R.color.white));
        btn_back.setImageResource(R.mipmap.ic_back_white);
        // Shown here because this button opens the rules dialog.
        btn_right.setVisibility(View.VISIBLE);

        setViewPager();
        userInfo();
        questionInfo();
        MobclickAgent.onEvent(activity, "questionBankRankingList");
    }

    public void setViewPager() {
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Tab indices 0, 1 and 2 follow the tab order and are the same values share() maps to a
        // title and file name.
        pagerAdapter.addFragment(RankFragment.getInstance(0), "日榜");
        pagerAdapter.addFragment(RankFragment.getInstance(1), "周榜");
        pagerAdapter.addFragment(RankFragment.getInstance(2), "总榜");
        viewPager.setAdapter(pagerAdapter);
        // The ViewPager does not save or restore its own state.
        viewPager.setSaveEnabled(false);
        // A limit of 3 is more than the two pages beside any tab, so all three fragments stay
        // alive.
        viewPager.setOffscreenPageLimit(3);
        mXTabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.btn_right) // 规则
    void rule() {
        DialogHelper.rankRuleDialog(activity);
    }

    @OnClick(R.id.layout_parent)
    void layoutParent() {
        layout_parent.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_wx)
    void btnWx() {
        MobclickAgent.onEvent(activity, "shareRanking");
        // The card layout is saved under fileName and the same name is then opened from the save
        // path, so share() must have set fileName first.
        ImageUtil.saveCroppedImage(activity, fileName, ImageUtil.getBitmap(layout));
        WXShareUtil.shareWechatFriend(activity, new File(Constant.getSavePath(context), fileName));
    }

    @OnClick(R.id.btn_circle)
    void btnCircle() {
        MobclickAgent.onEvent(activity, "shareRanking");
        ImageUtil.saveCroppedImage(activity, fileName, ImageUtil.getBitmap(layout));
        // The moments share adds a caption, which the friend share above does not.
        WXShareUtil.shareWechatMoment(activity, "扫二维码跟我一起答题", new File(Constant.getSavePath(context), fileName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBus) {
        if (eventBus.getTag() == 40) { // 分享
            try {
                // Without storage permission the user sees a toast and the overlay is not shown,
                // so nothing can be saved.
                if (!PermissionsChecker.requestStorage(activity)) {
                    T.showShort(activity, "请打开存储权限");
                    return;
                }
                // The event object's text must be JSON. A missing "index" or "rank" throws
                // JSONException, which is only logged, so the card is not shown.
                JSONObject object = new JSONObject(eventBus.getObject().toString());
                int tag = object.getInt("index");
                String rank = object.getString("rank");
                // A rank of "5", for example, is shown as "第 5 名".
                txt_pic_point.setText("第 " + rank + " 名");
                share(tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void share(int tag) {
        // The overlay becomes visible for any tag. A tag outside 0..2 leaves the title and
        // fileName from the previous share.
        layout_parent.setVisibility(View.VISIBLE);
        if (tag == 0) {
            fileName = "日榜.jpg";
            txt_pic_title.setText("学海题库每日一练日榜");
        } else if (tag == 1) {
            fileName = "周榜.jpg";
            txt_pic_title.setText("学海题库每日一练周榜");
        } else if (tag == 2) {
            fileName = "总榜.jpg";
            txt_pic_title.setText("学海题库每日一练总榜");
        }
    }

    public void userInfo() {
        Map<String, String> param = new HashMap<>();
        okHttpHelper.requestPost("https://api-app.quizapp.example/v1/mine/profile", param, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                hideLoading();
                InfoBean bean = MGson.newGson().fromJson(json, InfoBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null && bean.getData().getMember() != null &&
                            bean.getData().getMember().getProfile() != null) {
                        String nickname = bean.getData().getMember().getProfile().getNickname();
                        String truename = bean.getData().getMember().getProfile().getTruename();
                        // An empty true name falls back to the nickname. Both values are still
                        // passed to setDefaultName, which picks the name shown on the card.
                        if (StringUtils.isEmpty(truename)) {
                            mUserInfo.setRealName(nickname);
                        } else {
                            mUserInfo.setRealName(truename);
                        }
                        StringUtils.setDefaultName(txt_pic_name, nickname, truename);
                        // The avatar is loaded only when data, member and profile are all present,
                        // together with the name above.
                        GlideUtils.loadAvatar(activity, bean.getData().getMember().getProfile().getAvatar(), pic_avatar);
                    }
                }
            }

            @Override
            public void error() {
            }
        });
    }

    public void questionInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("subject_id", mUserInfo.getCurrent_exam_id());
        okHttpHelper.requestGet("https://api-eva.quizapp.example/v2/home", param, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                QuestionHomeBean bean = MGson.newGson().fromJson(json, QuestionHomeBean.class);
                // Only a code-0 reply with data fills the card's day and question counts.
                // Otherwise they keep the layout's text.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        txt_sign_online_1.setText(String.valueOf(bean.getData().getDays()));
                        txt_sign_online_2.setText(String.valueOf(bean.getData().getDo_nums()));
                    }
                }
            }

            @Override
            public void error() {
            }
        });
    }
}
