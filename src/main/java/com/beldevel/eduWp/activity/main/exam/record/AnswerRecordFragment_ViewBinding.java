/*
 * Binds the fragment's views with Butter Knife. The constructor finds each required view under the
 * given root, assigns it to the fragment's fields, and routes clicks on tv_go to the fragment's
 * tv_go method through a debouncing listener. The clicked view is also kept here so unbind can
 * detach that listener after nulling the fields. Calling unbind a second time throws.
 */
package com.beldevel.eduWp.activity.main.exam.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class AnswerRecordFragment_ViewBinding implements Unbinder {
  private AnswerRecordFragment target;

  /**
   * Holds the tv_go view separately because the fragment's field is set to null in unbind, yet the
   * listener still has to be removed from that same view.
   */
  private View tvGoView;

  @UiThread
  public AnswerRecordFragment_ViewBinding(final AnswerRecordFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    // The view is first looked up as a plain View so the same instance can be cast for the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'tv_go'");
    target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
    tvGoView = view;
    // The debouncing listener collapses rapid repeated taps into a single tv_go call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_go();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.tv_go = null;
    target.mRecyclerView = null;

    // Clearing the listener drops the view's reference to the listener, which captures the
    // fragment.
    tvGoView.setOnClickListener(null);
    tvGoView = null;
  }
}
