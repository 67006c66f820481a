/*
 * Binds the splash screen's views to SplashActivity fields and routes taps on the ad image and the
 * time text to the activity's splash_ad() and txt_time() methods. The constructor looks up each
 * view by id under a root view and stores it in the activity. It keeps the two clickable views so
 * unbind() can detach their listeners. unbind() may run only once; it nulls the activity's fields
 * and these references.
 */
package com.beldevel.eduWp.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View splashAdView;

  private View txtTimeView;

  /**
   * Uses the window's decor view as the search root, so the ids can sit anywhere in the activity's
   * layout.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.layout_splash = Utils.findRequiredViewAsType(source, R.id.layout_splash, "field 'layout_splash'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.splash_ad, "field 'splash_ad' and method 'splash_ad'");
    target.splash_ad = Utils.castView(view, R.id.splash_ad, "field 'splash_ad'", ImageView.class);
    splashAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.splash_ad();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'txt_time'");
    target.txt_time = Utils.castView(view, R.id.txt_time, "field 'txt_time'", TextView.class);
    txtTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_time();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second call throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_splash = null;
    target.splash_ad = null;
    target.txt_time = null;

    splashAdView.setOnClickListener(null);
    splashAdView = null;
    txtTimeView.setOnClickListener(null);
    txtTimeView = null;
  }
}
