/*
 * Binds SearchOpenFragment's four annotated view fields from an inflated view tree and clears them
 * again. Each lookup is required by id and type, and unbind() may run only once per binding.
 */
package com.beldevel.eduWp.activity.main.user.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class SearchOpenFragment_ViewBinding implements Unbinder {
  private SearchOpenFragment target;

  /**
   * Keeps the fragment so unbind() can later clear the same fields that were filled here.
   */
  public SearchOpenFragment_ViewBinding(SearchOpenFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchOpenFragment target = this.target;
    // A second unbind() throws instead of doing nothing, since target was already set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
  }
}
