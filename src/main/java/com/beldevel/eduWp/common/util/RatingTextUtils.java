/*
 * Shows a Chinese rating label for a score from 0 to 5 in a TextView. Score 0 hides the view but
 * keeps its layout space, and 1 through 5 set the matching text and make the view visible.
 */
package com.beldevel.eduWp.common.util;

import android.view.View;
import android.widget.TextView;

public class RatingTextUtils {
    public static void setRatingText(int score, TextView textView) {
        // A score outside 0–5 matches no case, so the view keeps its previous text and visibility.
        switch (score) {
            case 0:
                textView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                textView.setText("非常差");
                textView.setVisibility(View.VISIBLE);
                break;
            case 2:
                textView.setText("较差");
                textView.setVisibility(View.VISIBLE);
                break;
            case 3:
                textView.setText("一般");
                textView.setVisibility(View.VISIBLE);
                break;
            case 4:
                textView.setText("较认可");
                textView.setVisibility(View.VISIBLE);
                break;
            case 5:
                textView.setText("很认可");
                textView.setVisibility(View.VISIBLE);
                break;
        }

    }
}
