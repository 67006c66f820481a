/*
 * Binds FailSiteActivity's tab layout and pager by id, failing if either view is missing. unbind
 * nulls both fields and may run only once.
 */
package com.beldevel.eduWp.activity.main.exam.fail;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;

public class FailSiteActivity_ViewBinding implements Unbinder {
  private FailSiteActivity target;

  public FailSiteActivity_ViewBinding(FailSiteActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FailSiteActivity_ViewBinding(FailSiteActivity target, View source) {
    this.target = target;

    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FailSiteActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.viewPager = null;
  }
}
