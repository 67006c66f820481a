/*
 * Connects EditAddressActivity's four form fields and two buttons to views in a layout, and undoes
 * that on unbind. The one-argument constructor uses the window's decor view as the source. The
 * two-argument constructor looks up each view by id, failing if any is missing, and routes clicks
 * on btn_save to save and on btn_area to areaChoose through debouncing listeners. The two button
 * views are stored only so that unbind can detach their listeners.
 */
package com.beldevel.eduWp.activity.main.user.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  private View view2131296454;

  private View view2131296396;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.edit_addressee = Utils.findRequiredViewAsType(source, R.id.edit_addressee, "field 'edit_addressee'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.txt_area = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txt_area'", TextView.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_area, "method 'areaChoose'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaChoose();
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    // Because target is cleared right after this check, unbind can succeed only once; any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the listeners removes this binding's references between the views
    // and the activity.
    target.edit_addressee = null;
    target.edit_mobile = null;
    target.txt_area = null;
    target.edit_address = null;

    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}
