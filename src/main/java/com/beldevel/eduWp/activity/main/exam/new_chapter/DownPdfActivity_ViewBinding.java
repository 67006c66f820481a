/*
 * Binds DownPdfActivity's label and download button, and connects clicks on the download and share
 * views to btn_down() and share() through debouncing listeners. The bound views are kept so that
 * unbind can detach their listeners and clear the activity's fields.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class DownPdfActivity_ViewBinding implements Unbinder {
  private DownPdfActivity target;

  private View view7f0900d3;
  private View view7f090123;

  @UiThread
  public DownPdfActivity_ViewBinding(DownPdfActivity target) {
    // With no root view given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownPdfActivity_ViewBinding(final DownPdfActivity target, View source) {
    this.target = target;

    View view;
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'btn_down' and method 'btn_down'");
    target.btn_down = Utils.castView(view, R.id.btn_down, "field 'btn_down'", TextView.class);
    // Kept only so unbind can remove this view's listener.
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_down();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    view7f090123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownPdfActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.btn_down = null;

    // Removing the listeners drops the views' references to the activity.
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f090123.setOnClickListener(null);
    view7f090123 = null;
  }
}
