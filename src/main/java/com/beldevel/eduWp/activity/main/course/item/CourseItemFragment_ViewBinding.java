/*
 * Connects CourseItemFragment's view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the view with its expected type.
 * unbind releases target first, so a second call throws, and then nulls each field.
 */
package com.beldevel.eduWp.activity.main.course.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class CourseItemFragment_ViewBinding implements Unbinder {
  private CourseItemFragment target;

  public CourseItemFragment_ViewBinding(CourseItemFragment target, View source) {
    this.target = target;

    // A required lookup fails at once if the id is absent from source, instead of leaving a null
    // field for later code to hit.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_data_bottom = Utils.findRequiredViewAsType(source, R.id.layout_data_bottom, "field 'layout_data_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseItemFragment target = this.target;
    // Clearing this.target before the fields makes unbind single-use: the second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.scrollView = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
    target.layout_data_bottom = null;
  }
}
