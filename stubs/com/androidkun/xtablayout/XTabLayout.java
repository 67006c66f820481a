// Stand-in for XTabLayout (com.androidkun.xtablayout), written from the app's calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of text tabs bound to a ViewPager: one tab per page title, tapping a tab shows its page. */
public class XTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager pager) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        viewPager = pager;
        adapter = pager == null ? null : pager.getAdapter();
        if (adapter != null) adapter.registerDataSetObserver(observer);
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (viewPager == pager) select(position);
                }
            });
        }
        populate();
    }

    private void populate() {
        strip.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            // Fixed grey text colours and no indicator here; XTabLayout reads tab colours from its
            // XML attributes and draws a selected-tab indicator.
            tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFF333333, 0xFF999999}));
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            final int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
    }
}
