/*
 * Connects PractiseChapterActivity's fields to views in its layout and routes clicks on five views
 * to collect, back, submitNumber (two views) and tv_right through debounced listeners. The
 * constructor does all lookups up front, and unbind nulls the fields and detaches the listeners.
 * Binding must happen after the activity's layout is set, and unbind may be called only once.
 */
package com.beldevel.eduWp.activity.main.exam.collect;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldevel.eduWp.R;

/** Binds PractiseChapterActivity's fields and click handlers, in the form ButterKnife generates. */
public class PractiseChapterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private PractiseChapterActivity target;

  /**
   * These view references exist only so unbind can detach their click listeners.
   */
  private View viewbtn_collect;
  private View viewbtn_back;
  private View view7f090331;
  private View view7f09012c;
  private View viewtv_right;

  @UiThread
  public PractiseChapterActivity_ViewBinding(PractiseChapterActivity target) {
    // The window's decor view is used as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PractiseChapterActivity_ViewBinding(final PractiseChapterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails at bind time rather than on first use.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.txt_right_count = Utils.findRequiredViewAsType(source, R.id.txt_right_count, "field 'txt_right_count'", TextView.class);
    target.txt_wrong_count = Utils.findRequiredViewAsType(source, R.id.txt_wrong_count, "field 'txt_wrong_count'", TextView.class);
    target.txt_current = Utils.findRequiredViewAsType(source, R.id.txt_current, "field 'txt_current'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.txt_practise_title = Utils.findRequiredViewAsType(source, R.id.txt_practise_title, "field 'txt_practise_title'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    // One lookup serves both the field and the click handler; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'collect'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", TextView.class);
    viewbtn_collect = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so collect is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    viewbtn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // These two views are looked up by numeric id, have no field, and both call submitNumber.
    view = Utils.findRequiredView(source, 2131297073, "method 'submitNumber'");
    view7f090331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitNumber();
      }
    });
    view = Utils.findRequiredView(source, 2131296556, "method 'submitNumber'");
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'tv_right'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewtv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_right();
      }
    });
  }

  @Override
  public void unbind() {
    PractiseChapterActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txt_right_count = null;
    target.txt_wrong_count = null;
    target.txt_current = null;
    target.txt_total = null;
    target.txt_practise_title = null;
    target.btn_back = null;
    target.btn_submit = null;
    target.btn_collect = null;
    target.tv_right = null;
    target.layout_bottom = null;

    // Detaching the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    viewbtn_collect.setOnClickListener(null);
    viewbtn_collect = null;
    viewbtn_back.setOnClickListener(null);
    viewbtn_back = null;
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
    viewtv_right.setOnClickListener(null);
    viewtv_right = null;
  }
}
