/*
 * Connects GoldFragment's recycler view, no-data layout and no-data text to their layout views,
 * and clears those fields on unbind.
 */
package com.beldevel.eduWp.activity.main.user.teacher.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class GoldFragment_ViewBinding implements Unbinder {
  private GoldFragment target;

  public GoldFragment_ViewBinding(GoldFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // layout_no_data needs no cast because the field is a plain View; a missing id still throws.
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    GoldFragment target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
  }
}
