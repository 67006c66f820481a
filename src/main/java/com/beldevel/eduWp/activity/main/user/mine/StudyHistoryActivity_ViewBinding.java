/*
 * Looks up StudyHistoryActivity's refresh layout, empty-state views and list in the given root and
 * assigns them to its fields. unbind() nulls those fields and may run only once.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class StudyHistoryActivity_ViewBinding implements Unbinder {
  private StudyHistoryActivity target;

  @UiThread
  public StudyHistoryActivity_ViewBinding(StudyHistoryActivity target) {
    // Searches from the decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyHistoryActivity_ViewBinding(StudyHistoryActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // layout_no_data is declared as a plain View, so it is looked up without a type check.
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyHistoryActivity target = this.target;
    // A repeated unbind() throws here instead of returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
  }
}
