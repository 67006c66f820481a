/*
 * Wires BindPhoneActivity's annotated view fields and click methods to its layout: the constructor
 * finds each view by id, stores it in the target's field and attaches debounced click listeners
 * that call getCode and submit, and unbind undoes all of it.
 */
package com.beldevel.eduWp.activity.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View btnGetCodeView;
  private View btnSubmitView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    // One lookup serves both the btn_get_code field and its click listener; a missing required
    // view makes the lookup throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws; clearing the fields and listeners drops the references between the
    // views and the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_code = null;
    target.btn_get_code = null;
    target.edit_phone = null;

    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
