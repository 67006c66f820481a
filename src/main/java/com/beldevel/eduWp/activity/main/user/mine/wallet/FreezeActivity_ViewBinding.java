/*
 * Binds the frozen-funds screen's no-data layout, its message text and its list view into the
 * activity's fields, and clears them again on unbind. Each lookup under the source view throws if
 * the id is missing or has the wrong type. Clearing target first makes a second unbind throw.
 */
package com.beldevel.eduWp.activity.main.user.mine.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class FreezeActivity_ViewBinding implements Unbinder {
  private FreezeActivity target;

  public FreezeActivity_ViewBinding(FreezeActivity target) {
    // Looks up views under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FreezeActivity_ViewBinding(FreezeActivity target, View source) {
    this.target = target;

    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FreezeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
  }
}
