/*
 * Binds FailSiteFragment's views by id from the given root and routes taps on tv_go, through a
 * debouncing listener, to the fragment's tv_go method. Missing views fail at bind time. unbind
 * nulls every bound field, detaches the click listener and may run only once.
 */
package com.beldevel.eduWp.activity.main.exam.fail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class FailSiteFragment_ViewBinding implements Unbinder {
  private FailSiteFragment target;

  /**
   * Holds the tv_go view so that unbind can remove its click listener after the fragment's fields
   * are cleared.
   */
  private View view7f0907c2;

  public FailSiteFragment_ViewBinding(final FailSiteFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    // The view is looked up once as a plain View, then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'tv_go'");
    target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
    view7f0907c2 = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one has
    // been handled, so rapid taps call tv_go once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_go();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FailSiteFragment target = this.target;
    // A second call to unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.tv_go = null;
    target.mRecyclerView = null;

    // Removing the listener stops the view from holding a reference to the fragment after unbind.
    view7f0907c2.setOnClickListener(null);
    view7f0907c2 = null;
  }
}
