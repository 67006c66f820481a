/*
 * Walks the user through a seven-page questionnaire in a view pager, with a title line showing the
 * current page's question plus back, next and skip controls. curPosition mirrors the pager's
 * selected page and drives both navigation and the title. onPageSelected keeps it in step whether
 * the page changes by button or by the pager itself. EventBus messages tagged 73 and 80 remove or
 * re-insert the lastExamFrag page at index 1, so registration in initData and unregistration in
 * onDestroy bracket the activity's life. Tapping skip, or next on the last page, closes the
 * screen.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.info.item.EditInfoFragment;
import com.beldevel.eduWp.activity.main.user.info.item.SelectInfoFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.ui.widget.MyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善基础信息
 */
public class PerfectUserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_my_title)
    TextView tv_my_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    @BindView(R.id.tv_last)
    TextView tv_last;
    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Index of the page being shown. It starts at 0 and is updated both by the buttons and by
     * onPageSelected.
     */
    private int curPosition;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    private SelectInfoFragment numExamFrag, isSkillFrag, trainFrag, educationFrag, corpDepartFrag, corpTypeFrag;
    private EditInfoFragment lastExamFrag;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_perfect_user_info;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.perfect_information);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getTxtString(R.string.answer_skip));
        setViewPager();
        setMyTitle();
    }

    @OnClick({R.id.tv_right, R.id.tv_last, R.id.tv_next})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_right://跳过填写
                close();
                break;
            case R.id.tv_last:
                // Back does nothing on the first page, where setMyTitle also hides the button.
                if (curPosition == 0) {
                    return;
                }
                curPosition = curPosition - 1;
                viewPager.setCurrentItem(curPosition);
                break;
            case R.id.tv_next:
                // The pager's child count is used as the page count, which holds while all pages
                // stay attached. With seven pages, next on index 6 closes the screen instead of
                // moving.
                if (curPosition == viewPager.getChildCount() - 1) {
                    close();
                    return;
                }
                // setCurrentItem also fires onPageSelected, which sets curPosition again and
                // refreshes the title.
                curPosition = curPosition + 1;
                viewPager.setCurrentItem(curPosition);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        switch (eventBusBean.getTag()) {
            case 73:///移除上一年考试成绩页
                // The count checks make repeated events harmless: index 1 is removed only when all
                // seven pages are present, and it is re-added only when one is missing.
                if (viewPager.getChildCount() == 7) {
                    myFragmentPagerAdapter.delPage(1);
                }
                break;
            case 80:///添加上一年考试成绩页
                if (viewPager.getChildCount() == 6) {
                    // Re-inserts the same lastExamFrag instance at index 1 with its original
                    // title, so the later pages shift back up by one.
                    myFragmentPagerAdapter.addPage(1, lastExamFrag, "您上年的笔试成绩是");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void setViewPager() {
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Only the training page is created with true as the second argument. The order of the
        // addFragment calls below sets page indices 0 to 6, and index 1 must stay lastExamFrag for
        // the add and remove events.
        numExamFrag = SelectInfoFragment.getInstance(0, false);
        lastExamFrag = EditInfoFragment.getInstance();
        isSkillFrag = SelectInfoFragment.getInstance(1, false);
        trainFrag = SelectInfoFragment.getInstance(2, true);
        educationFrag = SelectInfoFragment.getInstance(3, false);
        corpDepartFrag = SelectInfoFragment.getInstance(4, false);
        corpTypeFrag = SelectInfoFragment.getInstance(5, false);
        //viewpager顺序
        myFragmentPagerAdapter.addFragment(numExamFrag, "您参与考试的次数是");
        myFragmentPagerAdapter.addFragment(lastExamFrag, "您上年的笔试成绩是");
        myFragmentPagerAdapter.addFragment(isSkillFrag, "您是否需要考技能");
        myFragmentPagerAdapter.addFragment(trainFrag, "您报考过哪些机构的培训班");
        myFragmentPagerAdapter.addFragment(educationFrag, "您的学历是");
        myFragmentPagerAdapter.addFragment(corpDepartFrag, "您的工作科室是");
        myFragmentPagerAdapter.addFragment(corpTypeFrag, "您的工作单位是");
        viewPager.setAdapter(myFragmentPagerAdapter);
        // Turning off state saving keeps the pager from restoring a saved page on recreation, so
        // it starts at page 0 in step with curPosition.
        viewPager.setSaveEnabled(false);
        // A limit of 7 keeps every page's view attached, which the child-count checks in onclick
        // and onMessageEvent rely on.
        viewPager.setOffscreenPageLimit(7);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    //页面切换监听
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            curPosition = position;
            setMyTitle();

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setMyTitle() {
        // Reads the title from the adapter, so it must run after setViewPager, as it does in
        // setData. With curPosition 0 it shows the first question and hides the back button.
        tv_my_title.setText(myFragmentPagerAdapter.getPageTitle(curPosition));
        if (curPosition == 0) {
            tv_last.setVisibility(View.GONE);
        } else {
            tv_last.setVisibility(View.VISIBLE);
        }
    }

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, PerfectUserInfoActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }
}
