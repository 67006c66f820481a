/*
 * Binds GuideActivity's pager, dot row and go button to views and routes debounced clicks on the
 * button to go(); unbind clears all of these again.
 */
package com.beldevel.eduWp.activity.splash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View goView;

  /**
   * Uses the window's decor view as the root, so the activity's content must be set before this
   * runs.
   */
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go, "field 'go' and method 'go'");
    target.go = Utils.castView(view, R.id.go, "field 'go'", TextView.class);
    // Held separately so unbind can detach the listener after target.go has been nulled.
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Throws on a second call, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.layout = null;
    target.go = null;

    goView.setOnClickListener(null);
    goView = null;
  }
}
