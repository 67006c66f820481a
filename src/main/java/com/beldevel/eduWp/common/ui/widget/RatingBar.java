/*
 * Builds five ImageView stars in code; each click handler draws the new rating and then notifies
 * the listener. The rating is never stored, so the stars themselves are the only state.
 */
package com.beldevel.eduWp.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldevel.eduWp.R;

/**
 * Five stars; tapping the n-th star sets the rating to n and tells the listener.
 */
public class RatingBar extends LinearLayout {
    private static final int STARS = 5;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            star.setPadding(pad, pad, pad, pad);
            // Copied for each star so every click handler keeps its own 1-based count.
            final int count = i + 1;
            star.setOnClickListener(v -> {
                setRating(count);
                // The stars are redrawn before the listener runs; a null listener is simply
                // skipped.
                if (onRatingChangeListener != null) onRatingChangeListener.onRatingChange(count);
            });
            addView(star);
        }
        // Starts with every star empty.
        setRating(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    /**
     * Lights star i when i < rating, so fractions round up: 3 lights three stars and 3.5 lights
     * four. It never notifies the listener and assumes the first five children are the stars.
     */
    public void setRating(float rating) {
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating
                    ? R.mipmap.ic_community_info_star_p : R.mipmap.ic_community_info_star_n);
        }
    }
}
