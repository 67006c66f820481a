/*
 * Connects MyWalletActivity's annotated fields and click methods to views in its layout, and
 * undoes that connection on unbind. The one-argument constructor searches the activity window's
 * decor view. The two-argument constructor looks up each view by id, assigns it to the matching
 * field, and attaches debounced click listeners to the withdraw, freeze and withdraw-detail
 * buttons. It keeps the three button views so that unbind can detach their listeners.
 */
package com.beldevel.eduWp.activity.main.user.mine.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * The button views are held only so that unbind can remove their listeners.
   */
  private View view2131296575;

  private View view2131296484;

  private View view2131296576;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field or method that needs the view, for the error raised
    // when the id can't be found or has the wrong type.
    target.txt_balance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txt_balance'", TextView.class);
    target.txt_total_revenue = Utils.findRequiredViewAsType(source, R.id.txt_total_revenue, "field 'txt_total_revenue'", TextView.class);
    target.txt_today_revenue = Utils.findRequiredViewAsType(source, R.id.txt_today_revenue, "field 'txt_today_revenue'", TextView.class);
    target.txt_month_revenue = Utils.findRequiredViewAsType(source, R.id.txt_month_revenue, "field 'txt_month_revenue'", TextView.class);
    target.txt_can_withdraw = Utils.findRequiredViewAsType(source, R.id.txt_can_withdraw, "field 'txt_can_withdraw'", TextView.class);
    target.txt_freeze = Utils.findRequiredViewAsType(source, R.id.txt_freeze, "field 'txt_freeze'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'withDraw'");
    view2131296575 = view;
    // DebouncingOnClickListener passes clicks through doClick, which calls the activity's handler
    // for this button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withDraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_freeze, "method 'freeze'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeze();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw_detail, "method 'withDrawDetail'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withDrawDetail();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.txt_balance = null;
    target.txt_total_revenue = null;
    target.txt_today_revenue = null;
    target.txt_month_revenue = null;
    target.txt_can_withdraw = null;
    target.txt_freeze = null;
    target.mRecyclerView = null;
    target.layout_no_data = null;
    target.txt_no_data = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the activity.
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
  }
}
