/*
 * Binds MyCourseActivity's tab strip and pager fields to views from its layout and clears them
 * again on unbind. Binding happens once in the constructor, and unbind() may follow at most once.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beldevel.eduWp.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseActivity target = this.target;
    // A second unbind() fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.viewPager = null;
  }
}
