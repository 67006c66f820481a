/*
 * Gates both touch entry points on one flag, so touch scrolling can be turned on and off at
 * runtime.
 */
package com.beldevel.eduWp.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose scrolling by touch can be switched off.
 */
public class LockableNestedScrollView extends NestedScrollView {
    private boolean scrollable = true;

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollable = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, touches are neither intercepted nor consumed, so children and parents still
        // receive them; scrollTo and other programmatic scrolling are unaffected.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
