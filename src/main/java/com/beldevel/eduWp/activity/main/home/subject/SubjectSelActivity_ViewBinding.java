/*
 * Binds the activity's VerticalTabLayout and RecyclerView fields to the views with ids
 * verticalTabLayout and mRecyclerView. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches a given root. unbind sets both fields back to null so
 * the activity no longer holds the views.
 */
package com.beldevel.eduWp.activity.main.home.subject;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class SubjectSelActivity_ViewBinding implements Unbinder {
  private SubjectSelActivity target;

  @UiThread
  public SubjectSelActivity_ViewBinding(SubjectSelActivity target) {
    // The window's decor view is the root of the whole activity layout, so both ids are looked up
    // across the entire screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectSelActivity_ViewBinding(SubjectSelActivity target, View source) {
    this.target = target;

    target.verticalTabLayout = Utils.findRequiredViewAsType(source, R.id.verticalTabLayout, "field 'verticalTabLayout'", VerticalTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectSelActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalTabLayout = null;
    target.mRecyclerView = null;
  }
}
