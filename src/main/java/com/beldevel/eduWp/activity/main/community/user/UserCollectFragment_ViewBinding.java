/*
 * Fills the four bound view fields of UserCollectFragment from a source view and clears them again
 * on unbind.
 */
package com.beldevel.eduWp.activity.main.community.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class UserCollectFragment_ViewBinding implements Unbinder {
  private UserCollectFragment target;

  public UserCollectFragment_ViewBinding(UserCollectFragment target, View source) {
    this.target = target;

    // Each lookup uses the required form, so a missing id or a view of another type stops binding
    // with an exception naming the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * The stored target is cleared before its fields, so a second unbind throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    UserCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
  }
}
