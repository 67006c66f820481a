/*
 * Binds the two EditText fields of SetPwdActivity under the source root and attaches a debounced
 * click listener to btn_submit that calls target.submit. The button has no field, so its view is
 * kept here for unbind. unbind nulls the fields, detaches the listener, and may run only once.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View view7f09012c;

  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    target.edit_pwd_again = Utils.findRequiredViewAsType(source, R.id.edit_pwd_again, "field 'edit_pwd_again'", EditText.class);
    // Described as method-only, because the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    SetPwdActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_pwd = null;
    target.edit_pwd_again = null;

    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
  }
}
