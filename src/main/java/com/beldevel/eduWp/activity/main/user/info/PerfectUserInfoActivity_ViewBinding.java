/*
 * Wires PerfectUserInfoActivity to its layout. The constructor looks up five views under the
 * source root and stores them in the activity's fields. It gives the three text buttons debounced
 * click listeners, and all of them pass the tapped view to target.onclick, which can tell them
 * apart by id. The three clickable views are also kept here so unbind can detach their listeners.
 * unbind may run at most once, and afterwards the activity's view fields are null.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.MyViewPager;

public class PerfectUserInfoActivity_ViewBinding implements Unbinder {
  private PerfectUserInfoActivity target;

  /**
   * Held only so unbind can remove the tv_right listener; the other two View fields do the same
   * for tv_last and tv_next.
   */
  private View view7f0907f4;

  private View view7f0907d3;

  private View view7f0907dc;

  public PerfectUserInfoActivity_ViewBinding(PerfectUserInfoActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public PerfectUserInfoActivity_ViewBinding(final PerfectUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, with the description string in the message, instead of leaving a
    // null field behind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onclick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0907f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_my_title = Utils.findRequiredViewAsType(source, R.id.tv_my_title, "field 'tv_my_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tv_last' and method 'onclick'");
    target.tv_last = Utils.castView(view, R.id.tv_last, "field 'tv_last'", TextView.class);
    view7f0907d3 = view;
    // Same onclick target as tv_right, so the handler must branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onclick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view7f0907dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectUserInfoActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.tv_my_title = null;
    target.viewPager = null;
    target.tv_last = null;
    target.tv_next = null;

    view7f0907f4.setOnClickListener(null);
    view7f0907f4 = null;
    view7f0907d3.setOnClickListener(null);
    view7f0907d3 = null;
    view7f0907dc.setOnClickListener(null);
    view7f0907dc = null;
  }
}
