/*
 * Shows a swipeable full-screen gallery of image URLs passed in an Intent, with a "current/total"
 * counter, and tapping any image closes the screen. The static launchers put the URL array and the
 * starting index into extras. initData reads the array, using an empty one if it is absent.
 * setData builds a ViewPager whose pages are created on demand from that array. The counter is
 * written once for the starting page and after that by the page-change listener.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.util.GlideUtils;

/**
 * 查看大图：可左右滑动，点击图片关闭。
 */
public class ImageShowActivity extends BaseActivity {

    /**
     * The adapter and the counter both read this array. It is never null after initData, so
     * getCount returns 0 instead of failing when no extra was sent.
     */
    private String[] urls;

    public static void startImageActivity(Activity activity, ImageView imageView, String url) {
        // The single-image case wraps the URL in a one-element array and starts at index 0.
        startImageActivity(activity, new ImageView[]{imageView}, new String[]{url}, 0);
    }

    public static void startImageActivity(Activity activity, ImageView[] imageViews, String[] urls, int position) {
        Intent intent = new Intent(activity, ImageShowActivity.class);
        // Only the URLs and the start index travel in the Intent; setData reads the index back and
        // passes it to setCurrentItem.
        intent.putExtra("urls", urls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_image_show;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }

    @Override
    protected void initData() {
        urls = getIntent().getStringArrayExtra("urls");
        if (urls == null) {
            urls = new String[0];
        }
    }

    @Override
    protected void setData() {
        TextView tv_title = findViewById(R.id.tv_title);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a new ImageView that is added to the container and returned as the
                // page key. isViewFromObject relies on that identity, and destroyItem removes the
                // same view.
                ImageView img = new ImageView(activity);
                GlideUtils.loadImg(activity, urls[position], img);
                img.setOnClickListener(v -> close());
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five pages shows "3/5".
                tv_title.setText((position + 1) + "/" + urls.length);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // The text is set directly because setCurrentItem does not report an already-current page,
        // such as index 0, to the listener. With no URLs the counter stays blank instead of
        // showing "1/0".
        tv_title.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
    }
}
