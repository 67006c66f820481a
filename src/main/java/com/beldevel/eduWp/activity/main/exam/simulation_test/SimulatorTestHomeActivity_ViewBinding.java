/*
 * Binds the home activity's tab layout and view pager by id into its fields, and unbind sets them
 * back to null.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;

public class SimulatorTestHomeActivity_ViewBinding implements Unbinder {
  private SimulatorTestHomeActivity target;

  /**
   * Searches from the window decor view, so the content view must already be set.
   */
  public SimulatorTestHomeActivity_ViewBinding(SimulatorTestHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimulatorTestHomeActivity_ViewBinding(SimulatorTestHomeActivity target, View source) {
    this.target = target;

    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SimulatorTestHomeActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.viewPager = null;
  }
}
