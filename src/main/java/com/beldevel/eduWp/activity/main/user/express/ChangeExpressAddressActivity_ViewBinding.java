/*
 * Connects the address-edit screen's fields to the views of its layout, routes both clickable
 * views to its onclick method, and undoes all of that on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. The listener
 * views are kept in fields so that unbind can detach them.
 */
package com.beldevel.eduWp.activity.main.user.express;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class ChangeExpressAddressActivity_ViewBinding implements Unbinder {
  private ChangeExpressAddressActivity target;

  private View view2131298341;

  private View view2131296436;

  public ChangeExpressAddressActivity_ViewBinding(ChangeExpressAddressActivity target) {
    // Searching from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeExpressAddressActivity_ViewBinding(final ChangeExpressAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a
    // mismatched layout fails at bind time.
    target.iv_goods_cover = Utils.findRequiredViewAsType(source, R.id.iv_goods_cover, "field 'iv_goods_cover'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_entity_name = Utils.findRequiredViewAsType(source, R.id.tv_entity_name, "field 'tv_entity_name'", TextView.class);
    target.edit_addressee = Utils.findRequiredViewAsType(source, R.id.edit_addressee, "field 'edit_addressee'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.txt_area = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txt_area'", TextView.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onclick'");
    view2131298341 = view;
    // Debouncing listeners share one gate, so a second tap in the same frame on either button is
    // dropped; both call onclick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_area, "method 'onclick'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeExpressAddressActivity target = this.target;
    // A second unbind is rejected because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods_cover = null;
    target.tv_goods_name = null;
    target.tv_order_time = null;
    target.tv_entity_name = null;
    target.edit_addressee = null;
    target.edit_mobile = null;
    target.txt_area = null;
    target.edit_address = null;

    // Clearing the listeners drops the anonymous classes that hold a reference to the activity.
    view2131298341.setOnClickListener(null);
    view2131298341 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
