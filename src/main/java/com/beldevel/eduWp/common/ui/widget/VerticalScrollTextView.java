/*
 * Rotates through a list of single-line texts on the UI thread. startPlay posts the next runnable,
 * which every INTERVAL ms advances currentIndex, calls show to set the text and slide it in, and
 * then reposts itself. setDataSource replaces the list and goes back to the first text without
 * changing the schedule. stopPlay, or detaching from the window, removes the pending runnable and
 * ends the loop.
 */
package com.beldevel.eduWp.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line notice that shows its texts in turn, each sliding up from below every few seconds.
 */
public class VerticalScrollTextView extends AppCompatTextView {
    private static final long INTERVAL = 3000;
    private final List<String> data = new ArrayList<>();
    private int currentIndex;
    private boolean playing;
    /**
     * Keeps rescheduling itself even when there are no texts, so texts set later start turning
     * without another startPlay call. With three texts the index goes 0, 1, 2, 0.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (data.isEmpty()) {
                postDelayed(this, INTERVAL);
                return;
            }
            currentIndex = (currentIndex + 1) % data.size();
            show();
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setDataSource(List<String> list) {
        data.clear();
        if (list != null) data.addAll(list);
        // Resetting the index keeps it inside the new list, so show never reads past its end.
        currentIndex = 0;
        setText(data.isEmpty() ? "" : data.get(0));
    }

    /** Index of the text shown now. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void startPlay() {
        // The guard stops a second call from posting a second runnable, which would double the
        // pace.
        if (playing) return;
        playing = true;
        postDelayed(next, INTERVAL);
    }

    public void stopPlay() {
        playing = false;
        removeCallbacks(next);
    }

    private void show() {
        setText(data.get(currentIndex));
        // The text starts one view height below its place and slides up over 300 ms.
        TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
        in.setDuration(300);
        startAnimation(in);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
