/*
 * Binds SignatureActivity's drawing view and sends clicks from both buttons to its onclick method.
 * The one-argument constructor searches from the window's decor view. unbind removes both click
 * listeners, clears the field and may run only once.
 */
package com.beldevel.eduWp.activity.main.user.deal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.LinePathView;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  /**
   * Kept so that unbind can detach the listener; otherwise the button would keep a reference to
   * the activity.
   */
  private View tvClearRewrite;

  private View tvSubmitSignature;

  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    target.linePathView = Utils.findRequiredViewAsType(source, R.id.linePathView, "field 'linePathView'", LinePathView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_rewrite, "method 'onclick'");
    tvClearRewrite = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, so a double tap on submit
    // does not start two uploads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons go to the same method, which tells them apart by view id.
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_signature, "method 'onclick'");
    tvSubmitSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linePathView = null;

    // Removing the listeners drops the only link from the views back to the activity.
    tvClearRewrite.setOnClickListener(null);
    tvClearRewrite = null;
    tvSubmitSignature.setOnClickListener(null);
    tvSubmitSignature = null;
  }
}
