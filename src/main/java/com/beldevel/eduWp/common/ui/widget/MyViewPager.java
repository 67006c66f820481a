/*
 * Adds no behaviour of its own: both constructors only forward to ViewPagerSlide, so any swipe
 * locking comes from there.
 */
package com.beldevel.eduWp.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The question/step pager; lockable against swipes like {@link ViewPagerSlide}.
 */
public class MyViewPager extends ViewPagerSlide {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
