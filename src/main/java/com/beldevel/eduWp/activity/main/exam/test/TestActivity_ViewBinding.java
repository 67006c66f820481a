/*
 * Connects TestActivity's annotated fields to views found under a root view, and routes clicks on
 * tv_go to target.go(). unbind releases those references and the listener. The one-argument
 * constructor uses the activity window's decor view as the root.
 */
package com.beldevel.eduWp.activity.main.exam.test;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * Keeps the tv_go view so unbind can detach its click listener.
   */
  private View view7f0907c2;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'go'");
    target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
    view7f0907c2 = view;
    // The debouncing listener suppresses repeated clicks that arrive together, so one burst of
    // taps does not call go() several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.layout_no_data = null;
    target.tv_go = null;
    target.txt_no_data = null;

    // Removing the listener stops the kept view from holding a reference to the activity through
    // it.
    view7f0907c2.setOnClickListener(null);
    view7f0907c2 = null;
  }
}
