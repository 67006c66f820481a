/*
 * Binds TeacherFragment's RecyclerView from the given root view and nulls it on unbind, which may
 * run once.
 */
package com.beldevel.eduWp.activity.main.home.detail.gold;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class TeacherFragment_ViewBinding implements Unbinder {
  private TeacherFragment target;

  public TeacherFragment_ViewBinding(TeacherFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks mRecyclerView or it is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherFragment target = this.target;
    // A second unbind throws instead of acting on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
