/*
 * Converts between dp and pixels using the display density of the given context, and reads the
 * screen width and height in pixels from the same display metrics.
 */
package com.beldevel.eduWp.common.util;

import android.content.Context;

public class Utils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5, plus 0.5 is 28.0, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding in reverse: 28 px at density 2.75 gives about 10.18, plus 0.5 truncates to
        // 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
