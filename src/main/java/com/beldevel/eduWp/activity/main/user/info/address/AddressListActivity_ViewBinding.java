/*
 * Binds AddressListActivity's views with ButterKnife. The constructor looks up the four required
 * views under source by id, stores them in the activity's fields, and puts a debounced click
 * listener on btn_add that calls addAddress. unbind clears those fields and the listener, and it
 * may run only once.
 */
package com.beldevel.eduWp.activity.main.user.info.address;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View addAddressView;

  public AddressListActivity_ViewBinding(AddressListActivity activity) {
    // Uses the window's decor view as the root for every lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the description string names the
    // field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addAddress'");
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;

    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }
}
