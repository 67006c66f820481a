/*
 * Assigns FreeOnlineActivity's scroll view, list and bottom layout from views found by id, each
 * lookup failing if the view is absent or of another type; unbind nulls them.
 */
package com.beldevel.eduWp.activity.main.home.free;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.LockableNestedScrollView;

public class FreeOnlineActivity_ViewBinding implements Unbinder {
  private FreeOnlineActivity target;

  public FreeOnlineActivity_ViewBinding(FreeOnlineActivity target) {
    // This constructor uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FreeOnlineActivity_ViewBinding(FreeOnlineActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LockableNestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_data_bottom = Utils.findRequiredViewAsType(source, R.id.layout_data_bottom, "field 'layout_data_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FreeOnlineActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mRecyclerView = null;
    target.layout_data_bottom = null;
  }
}
