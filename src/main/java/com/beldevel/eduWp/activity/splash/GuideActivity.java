/*
 * Shows a three-page introduction pager with a row of dots, and on the last page replaces the dots
 * with a button that leaves the guide. initData fills the page views and the two lists of image
 * resource ids that instantiateItem applies to each page. setData then attaches the adapter and
 * draws the dots for page 0. The go button clears the user's guide flag and opens subject
 * selection, the main screen or login depending on login state and exam city, then closes this
 * screen.
 */
package com.beldevel.eduWp.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.auth.LoginActivity;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.activity.main.home.subject.SubjectSelActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager vp;

    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.go)
    TextView go;
    /**
     * Page views inflated from layout_guide; their count drives the adapter's page count, while
     * list's size drives the dots and the last-page check, so the three lists must stay the same
     * length.
     */
    private List<View> views;
    private ViewPagerAdapter vpAdapter;

    private List<String> list = new ArrayList<>();
    private List<String> listWord = new ArrayList<>();

    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected void initData() {
        whiteBarIcon();
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList<View>();
        // resource ids of the guide backgrounds and captions
        list.add("2131558513");
        list.add("2131558514");
        list.add("2131558515");

        // listWord pairs with list by position: page i uses list's entry as background and
        // listWord's as caption, both parsed with Integer.parseInt, so each must stay a plain
        // decimal number.
        listWord.add("2131558516");
        listWord.add("2131558517");
        listWord.add("2131558518");
        // Inflated with a null parent; the pager attaches each one in instantiateItem.
        views.add(inflater.inflate(R.layout.layout_guide, null));
        views.add(inflater.inflate(R.layout.layout_guide, null));
        views.add(inflater.inflate(R.layout.layout_guide, null));
    }

    @OnClick({R.id.go})
    void go() {
        // Clearing the flag first means SplashActivity's toActivity, which checks it, takes the
        // login or main route instead of opening the guide.
        mUserInfo.setGuide(false);
        if (mUserInfo.getIsLogin()) {
            // A logged-in user with no exam city is sent to subject selection first; otherwise
            // straight to the main screen.
            if (TextUtils.isEmpty(mUserInfo.getExamCity())) {
                SubjectSelActivity.activityTo(activity);
            } else {
                MainActivity.activityTo(activity);
            }
        } else {
            LoginActivity.activityTo(activity);
        }
        close();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_guide;
    }

    @Override
    protected void setData() {
        vpAdapter = new ViewPagerAdapter(views, this);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);
        // onPageSelected is not called for the initial page, so the dots for page 0 are drawn
        // here.
        setLayout(0);
    }


    @Override
    public void onPageSelected(int position) {
        // With three pages this is position 2: the dot row is hidden and the go button shown;
        // going back to an earlier page reverses both.
        if (position == list.size() - 1) {
            layout.setVisibility(View.GONE);
            go.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
            go.setVisibility(View.GONE);
            setLayout(position);
        }
    }

    public void setLayout(int position) {
        // The row is rebuilt from scratch on each call, one dot per entry in list, with only the
        // dot at position using the selected image.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView img = new ImageView(activity);
            if (i == position) {
                img.setImageResource(R.mipmap.ic_guide_dot_p);
            } else {
                img.setImageResource(R.mipmap.ic_guide_dot_n);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 5dp on each side, converted to pixels, so neighbouring dots sit 10dp apart.
            layoutParams.setMargins(Utils.dip2px(activity, 5), 0, Utils.dip2px(activity, 5), 0);
            img.setLayoutParams(layoutParams);
            layout.addView(img);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;
        private Activity activity;

        public ViewPagerAdapter(List<View> views, Activity activity) {
            this.views = views;
            this.activity = activity;
        }

        /**
         * Removes the page from the pager but keeps it in views, so the same View is added again
         * when the page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }


        @Override
        public int getCount() {
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(views.get(position), 0);

            // The page was added at child index 0, so this search of the container reaches this
            // page's img_bg and img_word before those of any other attached page.
            ImageView imgBg = container.findViewById(R.id.img_bg);
            ImageView imgWord = container.findViewById(R.id.img_word);
            imgBg.setImageResource(Integer.parseInt(list.get(position)));
            imgWord.setImageResource(Integer.parseInt(listWord.get(position)));
            // Returning the View itself as the key is what lets isViewFromObject compare by
            // identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public void restoreState(Parcelable state, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state, and restoreState ignores whatever it is
            // given.
            return null;
        }


        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the superclass handler; the method reports it as unhandled
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }
}
