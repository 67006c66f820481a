/*
 * Looks up the scroll view, list and bottom layout of FreeMostOnlineActivity by id, assigns them
 * to its fields, and releases them again in unbind.
 */
package com.beldevel.eduWp.activity.main.home.free;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.LockableNestedScrollView;

public class FreeMostOnlineActivity_ViewBinding implements Unbinder {
  private FreeMostOnlineActivity target;

  public FreeMostOnlineActivity_ViewBinding(FreeMostOnlineActivity target) {
    // With no root view given, lookups start from the window's decor view, so the activity's
    // content must already be in place or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FreeMostOnlineActivity_ViewBinding(FreeMostOnlineActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LockableNestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_data_bottom = Utils.findRequiredViewAsType(source, R.id.layout_data_bottom, "field 'layout_data_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FreeMostOnlineActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mRecyclerView = null;
    target.layout_data_bottom = null;
  }
}
