/*
 * Connects OldAccountActivity's annotated fields and click methods to its layout views with
 * ButterKnife's helpers, and undoes that in unbind. The constructor looks up each required view,
 * assigns five fields and wires debounced clicks for accountDel, oldAccountLogin, check, userUrl
 * and privateUrl. The five clicked views are kept so unbind can detach their listeners.
 */
package com.beldevel.eduWp.activity.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class OldAccountActivity_ViewBinding implements Unbinder {
  private OldAccountActivity target;

  private View accountDelView;

  private View loginView;

  private View checkView;

  private View userUrlView;

  private View privateUrlView;

  /**
   * Uses the window's decor view, so the activity's layout must already be set or the required
   * lookups throw.
   */
  public OldAccountActivity_ViewBinding(OldAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldAccountActivity_ViewBinding(final OldAccountActivity target, View source) {
    this.target = target;

    View view;
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
    // btn_account_del is both a field and the accountDel target, so one lookup serves both and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_account_del, "field 'btn_account_del' and method 'accountDel'");
    target.btn_account_del = Utils.castView(view, R.id.btn_account_del, "field 'btn_account_del'", ImageButton.class);
    accountDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountDel();
      }
    });
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
    // btn_login and btn_check are click targets only; the check state is shown in the separate
    // img_check field, while btn_check receives the tap.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'oldAccountLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oldAccountLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'check'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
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
  }

  /**
   * A second call throws because target is already null. Clearing target first drops the activity
   * reference; then the fields are nulled and each listener is removed.
   */
  @Override
  public void unbind() {
    OldAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.edit_account = null;
    target.btn_account_del = null;
    target.edit_pwd = null;
    target.img_check = null;

    accountDelView.setOnClickListener(null);
    accountDelView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    userUrlView.setOnClickListener(null);
    userUrlView = null;
    privateUrlView.setOnClickListener(null);
    privateUrlView = null;
  }
}
