/*
 * Binds the layout, tv_right, refreshLayout and mRecyclerView fields of SelectTrainActivity under
 * the source root. Debounced taps on tv_right call target.submit. unbind nulls those fields,
 * detaches the one listener, and may be called only once.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class SelectTrainActivity_ViewBinding implements Unbinder {
  private SelectTrainActivity target;

  /**
   * Kept only so unbind can remove the submit listener from tv_right.
   */
  private View view7f0907f4;

  public SelectTrainActivity_ViewBinding(SelectTrainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTrainActivity_ViewBinding(final SelectTrainActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'submit'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0907f4 = view;
    // The debouncing listener ignores a tap that follows the previous one too quickly, which keeps
    // a fast double tap from calling submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // Missing any of these ids throws here, when the activity binds, rather than later on first
    // use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTrainActivity target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tv_right = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;

    view7f0907f4.setOnClickListener(null);
    view7f0907f4 = null;
  }
}
