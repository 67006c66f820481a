/*
 * Connects EditAddressActivity to its layout. The constructor looks up each required view by id,
 * assigns the six view fields, and installs debounced click listeners that call rightBtn,
 * imgSwitch, save and areaChoose. The four clickable views are kept so unbind can detach their
 * listeners. Unbind also clears the activity's fields, and calling it a second time throws
 * IllegalStateException.
 */
package com.beldevel.eduWp.activity.main.user.info.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  private EditAddressActivity target;

  private View tvRightView;

  private View imgSwitchView;

  private View btnSaveView;

  private View btnAreaView;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Looks up views under the window's decor view, so the activity's content layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted field or method text when an id is absent from
    // the layout. castView also checks the view's type.
    target.edit_addressee = Utils.findRequiredViewAsType(source, R.id.edit_addressee, "field 'edit_addressee'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.txt_area = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txt_area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'rightBtn'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap runs rightBtn, save and the other handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightBtn();
      }
    });
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'img_switch' and method 'imgSwitch'");
    target.img_switch = Utils.castView(view, R.id.img_switch, "field 'img_switch'", ImageView.class);
    imgSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgSwitch();
      }
    });
    // btn_save and btn_area bind only click methods, with no field, so only the listener reference
    // is stored here.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_area, "method 'areaChoose'");
    btnAreaView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.edit_addressee = null;
    target.edit_mobile = null;
    target.txt_area = null;
    target.tv_right = null;
    target.edit_address = null;
    target.img_switch = null;

    // Removing the listeners stops the views from calling into the released activity; the stored
    // view references are then dropped too.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgSwitchView.setOnClickListener(null);
    imgSwitchView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnAreaView.setOnClickListener(null);
    btnAreaView = null;
  }
}
