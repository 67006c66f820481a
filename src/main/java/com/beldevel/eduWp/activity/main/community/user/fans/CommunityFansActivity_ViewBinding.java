/*
 * Looks up the four views that CommunityFansActivity needs and assigns them to its fields, then
 * clears them on unbind. A binding can be unbound only once.
 */
package com.beldevel.eduWp.activity.main.community.user.fans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class CommunityFansActivity_ViewBinding implements Unbinder {
  private CommunityFansActivity target;

  /**
   * When no root is given, the activity window's decor view is used, so every lookup searches the
   * whole screen.
   */
  public CommunityFansActivity_ViewBinding(CommunityFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityFansActivity_ViewBinding(CommunityFansActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // findRequiredView returns a plain View with no class check, which fits because layout_no_data
    // is declared as View.
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are, so any second unbind throws instead of clearing
    // the fields again.
    CommunityFansActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
  }
}
