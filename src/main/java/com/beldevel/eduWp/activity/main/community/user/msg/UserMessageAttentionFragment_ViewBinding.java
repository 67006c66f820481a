/*
 * Finds the fragment's four bound views in the inflated layout and stores them into its fields; a
 * missing id or wrong view type fails inside the findRequired calls. unbind sets those fields back
 * to null.
 */
package com.beldevel.eduWp.activity.main.community.user.msg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class UserMessageAttentionFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null here marks the bindings as cleared, which is why a second
   * unbind throws.
   */
  private UserMessageAttentionFragment target;

  public UserMessageAttentionFragment_ViewBinding(UserMessageAttentionFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserMessageAttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails fast.
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
  }
}
