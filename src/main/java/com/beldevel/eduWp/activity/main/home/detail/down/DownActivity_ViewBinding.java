/*
 * Connects a DownActivity to the views of its layout: each required view is looked up by id in a
 * source view, stored in an activity field, and three of them get click handlers that call
 * rightTop, checkAll and sureDown on the activity. unbind undoes this by nulling the activity's
 * fields and detaching the listeners, and it may run only once.
 */
package com.beldevel.eduWp.activity.main.home.detail.down;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class DownActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private DownActivity target;

  private View view7f0907f4;

  private View view7f0900c3;

  /**
   * Only reference to the btn_sure_down view, which is bound for its click alone and has no field
   * on the activity, so unbind can still detach its listener.
   */
  private View view7f090130;

  public DownActivity_ViewBinding(DownActivity target) {
    // The decor view holds the whole window, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DownActivity_ViewBinding(final DownActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'rightTop'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0907f4 = view;
    // The debouncing listener drops rapid repeat taps, so rightTop is not fired twice by one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightTop();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_all, "field 'btn_check_all' and method 'checkAll'");
    target.btn_check_all = Utils.castView(view, R.id.btn_check_all, "field 'btn_check_all'", TextView.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAll();
      }
    });
    // layout_no_data is kept as a plain View with no cast, since only its visibility-level View
    // API is needed.
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure_down, "method 'sureDown'");
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureDown();
      }
    });
  }

  @Override
  public void unbind() {
    DownActivity target = this.target;
    // A second unbind throws instead of silently touching nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.mRecyclerView = null;
    target.btn_check_all = null;
    target.layout_no_data = null;
    target.txt_no_data = null;

    // Listeners are removed so the views stop holding anonymous handlers that reference the old
    // activity.
    view7f0907f4.setOnClickListener(null);
    view7f0907f4 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
  }
}
