/*
 * Connects FreeOnlineFragment's annotated fields to views in its inflated layout and routes taps
 * on tv_go to btn_course_sel. The constructor looks up each view by id, casts it to the field's
 * type, and fails if one is missing. unbind clears those fields and the click listener so the
 * fragment no longer holds the views.
 */
package com.beldevel.eduWp.activity.main.user.mine.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class FreeOnlineFragment_ViewBinding implements Unbinder {
  private FreeOnlineFragment target;

  /**
   * Kept so unbind can detach the click listener set in the constructor.
   */
  private View view2131298242;

  public FreeOnlineFragment_ViewBinding(final FreeOnlineFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'btn_course_sel'");
    target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
    view2131298242 = view;
    // The debouncing listener drops rapid repeat taps before calling btn_course_sel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_course_sel();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FreeOnlineFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.tv_go = null;
    target.mRecyclerView = null;

    view2131298242.setOnClickListener(null);
    view2131298242 = null;
  }
}
