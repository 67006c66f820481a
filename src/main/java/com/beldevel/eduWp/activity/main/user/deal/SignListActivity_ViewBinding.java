/*
 * Binds the five views that SignListActivity uses by id onto its fields, and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the root, so the
 * content view must already be set. unbind may run only once; a second call throws.
 */
package com.beldevel.eduWp.activity.main.user.deal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class SignListActivity_ViewBinding implements Unbinder {
  private SignListActivity target;

  public SignListActivity_ViewBinding(SignListActivity target) {
    // The decor view holds the whole window, so any id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public SignListActivity_ViewBinding(SignListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignListActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
  }
}
