/*
 * Attaches LoginActivity's view fields and click methods to its layout using ButterKnife's
 * helpers, and detaches them again in unbind. The constructor resolves each id against a root
 * view, fills fifteen activity fields and wires debounced click listeners that call the activity's
 * methods. The eleven views that get listeners are also held here so they can be reached later.
 * unbind may run only once after construction: it nulls the activity's fields and removes every
 * listener.
 */
package com.beldevel.eduWp.activity.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these View fields holds a view that received a click listener, so unbind can detach
   * it; views bound only as activity fields need no slot here.
   */
  private View getCodeView;

  private View loginView;

  private View phoneDelView;

  private View otherLeftView;

  private View otherRightView;

  private View checkView;

  private View phoneLoginView;

  private View userUrlView;

  private View privateUrlView;

  private View wxView;

  private View wxLoginView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set; otherwise
   * the required lookups below fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the quoted
   * field or method when an id is absent, and castView throws when the view has a different type.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.layout_wx_login = Utils.findRequiredViewAsType(source, R.id.layout_wx_login, "field 'layout_wx_login'", LinearLayout.class);
    target.layout_phone_login = Utils.findRequiredViewAsType(source, R.id.layout_phone_login, "field 'layout_phone_login'", LinearLayout.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // in getCodeView so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so a fast
    // double tap runs getCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_del, "field 'btn_phone_del' and method 'phoneDel'");
    target.btn_phone_del = Utils.castView(view, R.id.btn_phone_del, "field 'btn_phone_del'", ImageButton.class);
    phoneDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other_left, "field 'btn_other_left' and method 'otherLoginLeft'");
    target.btn_other_left = Utils.castView(view, R.id.btn_other_left, "field 'btn_other_left'", TextView.class);
    otherLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherLoginLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other_right, "field 'btn_other_right' and method 'otherLoginRight'");
    target.btn_other_right = Utils.castView(view, R.id.btn_other_right, "field 'btn_other_right'", TextView.class);
    otherRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherLoginRight();
      }
    });
    target.layout_code = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layout_code'", LinearLayout.class);
    target.layout_pwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'layout_pwd'", LinearLayout.class);
    // layout_line is taken as a plain View with no cast, so any view type under that id is
    // accepted.
    target.layout_line = Utils.findRequiredView(source, R.id.layout_line, "field 'layout_line'");
    view = Utils.findRequiredView(source, R.id.img_check, "field 'img_check' and method 'check'");
    target.img_check = Utils.castView(view, R.id.img_check, "field 'img_check'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    target.txt_login_type = Utils.findRequiredViewAsType(source, R.id.txt_login_type, "field 'txt_login_type'", TextView.class);
    // From here on the ids are click targets only, so no activity field is set; the view is stored
    // just so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'changePhoneLogin'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'userUrl'");
    userUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree_, "method 'privateUrl'");
    privateUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateUrl();
      }
    });
    // wxLogin is wired to two views, btn_wx and tv_wx_login; tapping either runs the same method,
    // and each needs its own stored view for unbind.
    view = Utils.findRequiredView(source, R.id.btn_wx, "method 'wxLogin'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_login, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
  }

  /**
   * A second call finds target already null and throws. Clearing target first drops this binding's
   * reference to the activity; the fields are then nulled and each listener removed, releasing the
   * anonymous listeners that captured target.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_wx_login = null;
    target.layout_phone_login = null;
    target.edit_phone = null;
    target.edit_code = null;
    target.edit_pwd = null;
    target.btn_get_code = null;
    target.btn_login = null;
    target.btn_phone_del = null;
    target.btn_other_left = null;
    target.btn_other_right = null;
    target.layout_code = null;
    target.layout_pwd = null;
    target.layout_line = null;
    target.img_check = null;
    target.txt_login_type = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    phoneDelView.setOnClickListener(null);
    phoneDelView = null;
    otherLeftView.setOnClickListener(null);
    otherLeftView = null;
    otherRightView.setOnClickListener(null);
    otherRightView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    userUrlView.setOnClickListener(null);
    userUrlView = null;
    privateUrlView.setOnClickListener(null);
    privateUrlView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
