/*
 * Shows one teacher's profile screen: a header with name, certificate text, HTML description and
 * avatar, above a tab strip with three course-list fragments. Callers start it through activityTo,
 * which stores the teacher id as an intent extra. The header request and the fragments each read
 * that same extra from the activity's intent. The base class calls setData, which records an
 * analytics event, builds the pager first and then fetches the profile, filling the bound views
 * when the reply arrives.
 */
package com.beldevel.eduWp.activity.main.user.teacher;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.teacher.item.GoldFragment;
import com.beldevel.eduWp.activity.main.user.teacher.item.LiveFragment;
import com.beldevel.eduWp.activity.main.user.teacher.item.OpenFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.TeacherInfoBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class TeacherInfoActivity extends BaseActivity {

    @Override
    protected String setTitle() {
        return getTxtString(R.string.teacher_info);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles in pager order; setViewPager indexes them 0 to 2 and uses the array length as the
     * off-screen limit, so a new tab needs both a title and a fragment.
     */
    public static String[] TITLES = new String[]{"精品课程", "免费直播", "专项课"};


    @BindView(R.id.item_name)
    TextView item_name;
    @BindView(R.id.item_instr)
    TextView item_instr;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    @BindView(R.id.img_teacher)
    CircleImageView img_teacher;

    public static void activityTo(Activity activity, int teacher_id) {
        Intent intent = new Intent(activity, TeacherInfoActivity.class);
        intent.putExtra("teacher_id", teacher_id);
        activity.startActivity(intent);
        // Replaces the default transition with the zoom animations; it must follow startActivity
        // to apply to this launch.
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.acty_teacher_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        MobclickAgent.onEvent(activity, "teacherDetail");

        setViewPager();
        getTeacherInfo();
    }

    public void setViewPager() {
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(GoldFragment.getInstance(), TITLES[0]);
        adapter.addFragment(LiveFragment.getInstance(), TITLES[1]);
        adapter.addFragment(OpenFragment.getInstance(), TITLES[2]);

        viewPager.setAdapter(adapter);
        // Stops the pager from saving and restoring its own state, such as the current page, when
        // the activity is recreated.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // With three pages, a limit of 3 keeps every fragment's view retained once it has been
        // created.
        viewPager.setOffscreenPageLimit(TITLES.length);
    }

    public void getTeacherInfo() {
        HashMap<String, String> map = new HashMap<>();
        // A missing extra becomes 0, and 0 is still sent as the teacher id.
        map.put("teacher_id", String.valueOf(getIntent().getIntExtra("teacher_id", 0)));
        okHttpHelper.requestGet("https://api.example/v1/common/teacher/details", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
                hideLoading();

            }

            @Override
            public void response(String result) {
                hideLoading();
                TeacherInfoBean bean = MGson.newGson().fromJson(result, TeacherInfoBean.class);
                // Code 0 means success. Any other code shows a short toast built from the code and
                // the server message, and the header keeps its layout defaults.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        item_name.setText(bean.getData().getName());
                        item_instr.setText(bean.getData().getCert());
                        // The description arrives as HTML markup and is rendered as styled text
                        // rather than shown raw.
                        txt_desc.setText(Html.fromHtml(bean.getData().getDesc()));
                        GlideUtils.loadImg(activity, bean.getData().getAvatar(), img_teacher);

                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
