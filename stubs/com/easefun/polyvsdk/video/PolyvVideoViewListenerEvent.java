// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: the listener part of the video view: holds the listeners and reports to them.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;

public abstract class PolyvVideoViewListenerEvent extends FrameLayout {
    protected IPolyvOnPlayPauseListener onPlayPauseListener;
    protected IPolyvOnGestureClickListener onGestureClickListener;
    protected IPolyvOnPreparedListener2 onPreparedListener;

    public PolyvVideoViewListenerEvent(Context context) {
        super(context);
    }

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener l) {
        onPlayPauseListener = l;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener l) {
        onGestureClickListener = l;
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 l) {
        onPreparedListener = l;
    }

    /** A single tap on the view reaches the gesture listener (not a double tap, not on the right). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onGestureClickListener != null) {
            onGestureClickListener.callback(false, false);
        }
        return true;
    }
}
