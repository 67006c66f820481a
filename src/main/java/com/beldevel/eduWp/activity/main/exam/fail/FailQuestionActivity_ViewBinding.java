/*
 * Connects FailQuestionActivity's annotated fields and click methods to its layout: each view is
 * looked up by id in a root view, cast to the field's type and assigned. Click listeners on
 * tv_right, btn_collect and btn_submit call the matching activity methods. unbind clears it all
 * once.
 */
package com.beldevel.eduWp.activity.main.exam.fail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class FailQuestionActivity_ViewBinding implements Unbinder {
  private FailQuestionActivity target;

  private View tvRightView;

  private View btnCollectView;

  private View btnSubmitView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set or the required
   * lookups fail.
   */
  public FailQuestionActivity_ViewBinding(FailQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FailQuestionActivity_ViewBinding(final FailQuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'tv_right'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    // The view is kept so unbind can detach its listener.
    tvRightView = view;
    // Clicks arriving in quick succession are filtered before reaching the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_right();
      }
    });
    target.txt_current = Utils.findRequiredViewAsType(source, R.id.txt_current, "field 'txt_current'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'collect'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", TextView.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    // btn_submit has no field, so only its listener is wired.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    FailQuestionActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.txt_current = null;
    target.txt_total = null;
    target.viewPager = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.layout_bottom = null;
    target.btn_collect = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
