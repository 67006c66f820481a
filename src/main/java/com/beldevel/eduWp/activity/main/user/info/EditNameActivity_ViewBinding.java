/*
 * Connects EditNameActivity to its layout. It finds the label, the input and the clear button and
 * stores them in the activity's fields. Debounced clicks on the clear and save buttons go to
 * clearName and saveName. unbind clears those fields and detaches both listeners, and it throws if
 * called a second time.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  private View btnDelView;

  private View btnSaveView;

  public EditNameActivity_ViewBinding(EditNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    View view;
    // The clear button is both an activity field and a click target, so it is looked up once, cast
    // to ImageButton and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'clearName'");
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", ImageButton.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearName();
      }
    });
    // The save button has no activity field; its view is kept here only so that unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveName'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveName();
      }
    });
  }

  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.edit_name = null;
    target.btn_del = null;

    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
