/*
 * Connects the four view fields of SearchCourseFragment to views found by id in the inflated root,
 * using Butterknife's required-view lookups, which fail at once if an id is missing or has the
 * wrong type. unbind nulls those fields and the target reference. A second unbind throws because
 * target is already null.
 */
package com.beldevel.eduWp.activity.main.user.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class SearchCourseFragment_ViewBinding implements Unbinder {
  private SearchCourseFragment target;

  public SearchCourseFragment_ViewBinding(SearchCourseFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchCourseFragment target = this.target;
    // Guards against a double unbind, since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
  }
}
