/*
 * Fills the fragment's bound view fields from the inflated layout and sends btn_top clicks to the
 * fragment's btn_top method through a debouncing listener. The constructor sets every field at
 * bind time, and unbind reverses it by nulling the fields and the click listener. A second unbind
 * throws IllegalStateException because target has already been cleared.
 */
package com.beldevel.eduWp.activity.main.community.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class CommunityItemFragment_ViewBinding implements Unbinder {
  private CommunityItemFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's btn_top field has been
   * nulled.
   */
  private View btnTopView;

  public CommunityItemFragment_ViewBinding(final CommunityItemFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'btn_top' and method 'btn_top'");
    target.btn_top = Utils.castView(view, R.id.btn_top, "field 'btn_top'", ImageView.class);
    btnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_top();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which lets the check above reject any later call.
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.btn_top = null;
    target.mRecyclerView = null;

    btnTopView.setOnClickListener(null);
    btnTopView = null;
  }
}
