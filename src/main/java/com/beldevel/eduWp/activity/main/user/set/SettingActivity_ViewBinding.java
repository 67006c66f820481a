/*
 * Connects SettingActivity's layout to the activity: the constructor looks up each required view,
 * stores nine of them in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods. The twelve clickable views are also kept in this object's own
 * fields, because unbind() must reach them again to detach their listeners. The intended order is
 * to construct the binding once the layout exists and call unbind() exactly once afterwards.
 */
package com.beldevel.eduWp.activity.main.user.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

/**
 * Binding object for one SettingActivity; target is the only link back to the activity and is set
 * to null on unbind, which lets unbind detect a second call.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view1909;

  private View view1908;

  private View view1907;

  private View view1906;

  private View view1905;

  private View view1904;

  private View view1903;

  private View view1902;

  private View view1901;

  private View view1900;

  private View view2048;

  private View view2047;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or every required lookup below fails.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, if the
    // id is absent or the view has the wrong type, so a layout change shows up here rather than as
    // a later null dereference.
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.tv_bind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tv_bind'", TextView.class);
    target.txt_size = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txt_size'", TextView.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    target.txt_have_update = Utils.findRequiredViewAsType(source, R.id.txt_have_update, "field 'txt_have_update'", TextView.class);
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'img_switch'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.btn_produce = Utils.findRequiredViewAsType(source, R.id.btn_produce, "field 'btn_produce'", RadioButton.class);
    target.btn_dev = Utils.findRequiredViewAsType(source, R.id.btn_dev, "field 'btn_dev'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_set_pwd, "method 'setPwd'");
    view1909 = view;
    // Each handler is a DebouncingOnClickListener, which drops a click that arrives while an
    // earlier click's debounce is still pending, so a quick double tap does not, for example,
    // start setPwd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "method 'changePwd'");
    view1908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch, "method 'btn_switch'");
    view1907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_switch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'btn_clear'");
    view1906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_info, "method 'editInfo'");
    view1905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'btnLoginOut'");
    view1904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_close, "method 'btn_account_close'");
    view1903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_account_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'update'");
    view1902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private, "method 'agree'");
    view1901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btn_private, btn_agree, layout_wx and btn_record all call the same agree method and pass
        // the clicked view, so SettingActivity has to tell them apart from that argument.
        target.agree(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'agree'");
    view1900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx, "method 'agree'");
    view2048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "method 'agree'");
    view2047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree(p0);
      }
    });
  }

  /**
   * Runs once the activity's views are no longer needed; a second call throws instead of silently
   * doing nothing.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call hit the IllegalStateException above.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy.
    target.txt_phone = null;
    target.tv_bind = null;
    target.txt_size = null;
    target.txt_version = null;
    target.txt_have_update = null;
    target.img_switch = null;
    target.radioGroup = null;
    target.btn_produce = null;
    target.btn_dev = null;

    // Every anonymous listener captures target, so each one is detached before its stored view is
    // released; afterwards a tap on a still-attached view calls nothing.
    view1909.setOnClickListener(null);
    view1909 = null;
    view1908.setOnClickListener(null);
    view1908 = null;
    view1907.setOnClickListener(null);
    view1907 = null;
    view1906.setOnClickListener(null);
    view1906 = null;
    view1905.setOnClickListener(null);
    view1905 = null;
    view1904.setOnClickListener(null);
    view1904 = null;
    view1903.setOnClickListener(null);
    view1903 = null;
    view1902.setOnClickListener(null);
    view1902 = null;
    view1901.setOnClickListener(null);
    view1901 = null;
    view1900.setOnClickListener(null);
    view1900 = null;
    view2048.setOnClickListener(null);
    view2048 = null;
    view2047.setOnClickListener(null);
    view2047 = null;
  }
}
