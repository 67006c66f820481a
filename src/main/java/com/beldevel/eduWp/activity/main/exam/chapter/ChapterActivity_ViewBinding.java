/*
 * Binds ChapterActivity's annotated view fields to views found under a root view, the window's
 * decor view by default, and clears them on unbind.
 */
package com.beldevel.eduWp.activity.main.exam.chapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class ChapterActivity_ViewBinding implements Unbinder {
  private ChapterActivity target;

  public ChapterActivity_ViewBinding(ChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChapterActivity_ViewBinding(ChapterActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type throws here instead of leaving a
    // null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    ChapterActivity target = this.target;
    // Unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
  }
}
