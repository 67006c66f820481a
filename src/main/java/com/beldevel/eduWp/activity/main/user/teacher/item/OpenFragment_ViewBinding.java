/*
 * Connects OpenFragment's fields to views under the given root and routes debounced clicks on the
 * more button to loadMore; unbind clears the fields and the listener again.
 */
package com.beldevel.eduWp.activity.main.user.teacher.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class OpenFragment_ViewBinding implements Unbinder {
  private OpenFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field has been nulled.
   */
  private View btnMoreView;

  public OpenFragment_ViewBinding(final OpenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks btn_more; the same
    // view backs both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'loadMore'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", TextView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMore();
      }
    });
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_more = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;

    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
