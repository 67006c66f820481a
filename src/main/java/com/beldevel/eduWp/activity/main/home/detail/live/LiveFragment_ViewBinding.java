/*
 * Puts five views from the given root view into the LiveFragment's fields and routes clicks on the
 * teacher button to btn_teacher. The constructor must run before unbind, which clears the fields
 * and the listener and may run only once.
 */
package com.beldevel.eduWp.activity.main.home.detail.live;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Keeps the teacher button so unbind can detach its click listener without looking the view up
   * again.
   */
  private View view7f090132;

  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // that does not match fails at binding time.
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_instr = Utils.findRequiredViewAsType(source, R.id.item_instr, "field 'item_instr'", TextView.class);
    target.item_desc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'item_desc'", TextView.class);
    target.img_teacher = Utils.findRequiredViewAsType(source, R.id.img_teacher, "field 'img_teacher'", CircleImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_teacher, "method 'btn_teacher'");
    view7f090132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_teacher();
      }
    });
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    // Clearing the target first makes a second unbind call throw instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_name = null;
    target.item_instr = null;
    target.item_desc = null;
    target.img_teacher = null;
    target.mWebView = null;

    view7f090132.setOnClickListener(null);
    view7f090132 = null;
  }
}
