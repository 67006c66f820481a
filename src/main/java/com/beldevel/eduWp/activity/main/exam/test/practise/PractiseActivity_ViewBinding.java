/*
 * Connects PractiseActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each required view by id, assigns it to the activity, and attaches click listeners that
 * call back(), submitNumber() and pause(). unbind reverses this by clearing the activity's fields
 * and removing the listeners, and it can run only once per binding.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseActivity_ViewBinding implements Unbinder {
  private PractiseActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners; layout_number and btn_pause
   * have no field in the activity.
   */
  private View btnBackView;

  private View layoutNumberView;

  private View btnPauseView;

  public PractiseActivity_ViewBinding(PractiseActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public PractiseActivity_ViewBinding(final PractiseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap cannot run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.txt_practise_time = Utils.findRequiredViewAsType(source, R.id.txt_practise_time, "field 'txt_practise_time'", TextView.class);
    target.txt_practise_title = Utils.findRequiredViewAsType(source, R.id.txt_practise_title, "field 'txt_practise_title'", TextView.class);
    target.txt_current = Utils.findRequiredViewAsType(source, R.id.txt_current, "field 'txt_current'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_number, "method 'submitNumber'");
    layoutNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "method 'pause'");
    btnPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pause();
      }
    });
  }

  @Override
  public void unbind() {
    PractiseActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.txt_practise_time = null;
    target.txt_practise_title = null;
    target.txt_current = null;
    target.txt_total = null;
    target.viewPager = null;
    target.progressBar = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    layoutNumberView.setOnClickListener(null);
    layoutNumberView = null;
    btnPauseView.setOnClickListener(null);
    btnPauseView = null;
  }
}
