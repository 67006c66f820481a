/*
 * Connects OrderDetailCompleteActivity's view fields to the views in a layout and sends two
 * buttons' clicks to the activity's methods, then undoes both in unbind. The constructor looks up
 * each view by id under the source view and casts it to the field's type. It keeps the two
 * clickable views in its own fields so unbind can remove their listeners. unbind may run only
 * once: it clears the held target first, so a second call throws IllegalStateException.
 */
package com.beldevel.eduWp.activity.main.user.mine.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.beldevel.eduWp.R;

public class OrderDetailCompleteActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  private OrderDetailCompleteActivity target;

  /**
   * Kept only so unbind can remove the click listener from the ready-study button.
   */
  private View btnReadyStudyView;

  private View btnBuyAgainView;

  public OrderDetailCompleteActivity_ViewBinding(OrderDetailCompleteActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailCompleteActivity_ViewBinding(final OrderDetailCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so a layout change fails here rather than as a later null.
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", RCImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_sku = Utils.findRequiredViewAsType(source, R.id.txt_sku, "field 'txt_sku'", TextView.class);
    target.txt_sn = Utils.findRequiredViewAsType(source, R.id.txt_sn, "field 'txt_sn'", TextView.class);
    target.txt_add_time = Utils.findRequiredViewAsType(source, R.id.txt_add_time, "field 'txt_add_time'", TextView.class);
    target.txt_pay_time = Utils.findRequiredViewAsType(source, R.id.txt_pay_time, "field 'txt_pay_time'", TextView.class);
    target.txt_pay_type = Utils.findRequiredViewAsType(source, R.id.txt_pay_type, "field 'txt_pay_type'", TextView.class);
    target.txt_money_price = Utils.findRequiredViewAsType(source, R.id.txt_money_price, "field 'txt_money_price'", TextView.class);
    target.txt_money_amount = Utils.findRequiredViewAsType(source, R.id.txt_money_amount, "field 'txt_money_amount'", TextView.class);
    target.txt_price_symbol = Utils.findRequiredViewAsType(source, R.id.txt_price_symbol, "field 'txt_price_symbol'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_value = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txt_value'", TextView.class);
    // The button is looked up once as a plain View, then cast for the field and reused for the
    // listener, so one lookup serves both the field and the click method.
    view = Utils.findRequiredView(source, R.id.btn_ready_study, "field 'btn_ready_study' and method 'btn_ready_study'");
    target.btn_ready_study = Utils.castView(view, R.id.btn_ready_study, "field 'btn_ready_study'", TextView.class);
    btnReadyStudyView = view;
    // The debouncing listener collapses rapid repeated taps, so the activity's btn_ready_study
    // handler does not run several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_ready_study();
      }
    });
    target.line_pay_time = Utils.findRequiredView(source, R.id.line_pay_time, "field 'line_pay_time'");
    target.layout_pay_time = Utils.findRequiredViewAsType(source, R.id.layout_pay_time, "field 'layout_pay_time'", LinearLayout.class);
    target.layout_pay_type = Utils.findRequiredViewAsType(source, R.id.layout_pay_type, "field 'layout_pay_type'", LinearLayout.class);
    target.layout_buy_again = Utils.findRequiredViewAsType(source, R.id.layout_buy_again, "field 'layout_buy_again'", LinearLayout.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_user_phone = Utils.findRequiredViewAsType(source, R.id.txt_user_phone, "field 'txt_user_phone'", TextView.class);
    target.txt_user_address = Utils.findRequiredViewAsType(source, R.id.txt_user_address, "field 'txt_user_address'", TextView.class);
    target.txt_actual_pay = Utils.findRequiredViewAsType(source, R.id.txt_actual_pay, "field 'txt_actual_pay'", TextView.class);
    target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
    // The buy-again button gets only a click handler and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_buy_again, "method 'buyAgain'");
    btnBuyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyAgain();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailCompleteActivity target = this.target;
    // Copying the target to a local and nulling the field before clearing means any later call
    // throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cover = null;
    target.txt_title = null;
    target.txt_sku = null;
    target.txt_sn = null;
    target.txt_add_time = null;
    target.txt_pay_time = null;
    target.txt_pay_type = null;
    target.txt_money_price = null;
    target.txt_money_amount = null;
    target.txt_price_symbol = null;
    target.txt_price = null;
    target.txt_status = null;
    target.txt_value = null;
    target.btn_ready_study = null;
    target.line_pay_time = null;
    target.layout_pay_time = null;
    target.layout_pay_type = null;
    target.layout_buy_again = null;
    target.txt_user_name = null;
    target.txt_user_phone = null;
    target.txt_user_address = null;
    target.txt_actual_pay = null;
    target.layout_address = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    btnReadyStudyView.setOnClickListener(null);
    btnReadyStudyView = null;
    btnBuyAgainView.setOnClickListener(null);
    btnBuyAgainView = null;
  }
}
