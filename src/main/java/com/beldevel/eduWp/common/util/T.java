/*
 * Shows toasts from any Context but skips them when that Context is an Activity that is finishing
 * or destroyed. Every overload passes the application context to Toast except showLong with a
 * resource id, which passes the given context.
 */
package com.beldevel.eduWp.common.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class T {
  private T() {
    // The class holds only static helpers, and any construction, even through reflection, throws.
    throw new UnsupportedOperationException("cannot be instantiated");
  }

  public static void showShort(Context context, CharSequence message) {
      if (!isDestroy(context)) {
          Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
      }
  }

  public static void showShort(Context context, int message) {
      if (!isDestroy(context)) {
          Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
      }
  }

  public static void showLong(Context context, CharSequence message) {
      if (!isDestroy(context)) {
          Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
      }
  }

  public static void showLong(Context context, int message) {
      if (!isDestroy(context)) {
          Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      }
  }

  /**
   * The duration is passed to Toast unchanged, typically Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
   */
  public static void show(Context context, CharSequence message, int duration) {
      if (!isDestroy(context)) {
          Toast.makeText(context.getApplicationContext(), message, duration).show();
      }
  }

  public static void show(Context context, int message, int duration) {
      if (!isDestroy(context)) {
          Toast.makeText(context.getApplicationContext(), message, duration).show();
      }
  }

    /**
     * A context that is not an Activity, including null, is always reported as live.
     */
    private static boolean isDestroy(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
