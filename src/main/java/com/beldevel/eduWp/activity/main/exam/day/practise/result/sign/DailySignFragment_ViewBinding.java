/*
 * Looks up the ranking fragment's list, rank panel and rank text in the given root view, stores
 * them in the fragment's fields, and clears them on unbind. Each lookup is required, so a layout
 * missing one of these ids fails at construction.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result.sign;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.beldevel.eduWp.R;

public class DailySignFragment_ViewBinding implements Unbinder {
  private DailySignFragment target;

  public DailySignFragment_ViewBinding(DailySignFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_rank = Utils.findRequiredViewAsType(source, R.id.layout_rank, "field 'layout_rank'", RCRelativeLayout.class);
    target.txt_rank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txt_rank'", TextView.class);
  }

  @Override
  public void unbind() {
    DailySignFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.layout_rank = null;
    target.txt_rank = null;
  }
}
