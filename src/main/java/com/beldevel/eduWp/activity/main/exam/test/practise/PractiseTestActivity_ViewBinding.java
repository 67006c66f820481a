/*
 * Binds the PractiseTestActivity's header, timer, question counter, pager, progress bar and bottom
 * bar from its window into the activity's fields. It also attaches click handlers for back,
 * collect, pause and submit. Two different views, layout_number and btn_submit, both call
 * submitNumber(), so any change to that method affects both. Each clickable view is kept in a
 * field of this binding so unbind() can detach its listener after nulling the activity's fields.
 * unbind() may run only once.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseTestActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Afterwards, null marks the binding as cleared.
   */
  private PractiseTestActivity target;

  /**
   * This field and the four below each hold one clickable view, kept only so that unbind() can
   * remove its listener.
   */
  private View view7f0900b7;

  private View view7f0900c6;

  private View view7f090331;

  private View view7f09012c;

  private View view7f090102;

  /**
   * Searches the decor view, so the activity's content view must be set before this binding is
   * created.
   */
  public PractiseTestActivity_ViewBinding(PractiseTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PractiseTestActivity_ViewBinding(final PractiseTestActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the handler. findRequiredView fails if the id is
    // missing, and castView then fails if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    view7f0900b7 = view;
    // Debounced, so a rapid double tap on back calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    // rg_answer_mode is only bound. No checked-change listener is attached here.
    target.rg_answer_mode = Utils.findRequiredViewAsType(source, R.id.rg_answer_mode, "field 'rg_answer_mode'", RadioGroup.class);
    target.txt_practise_time = Utils.findRequiredViewAsType(source, R.id.txt_practise_time, "field 'txt_practise_time'", TextView.class);
    target.txt_practise_title = Utils.findRequiredViewAsType(source, R.id.txt_practise_title, "field 'txt_practise_title'", TextView.class);
    target.txt_current = Utils.findRequiredViewAsType(source, R.id.txt_current, "field 'txt_current'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Like btn_back, btn_collect is stored in the activity and also wired to collect().
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'collect'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", TextView.class);
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.collect();
      }
    });
    // layout_number is not stored in any field of the activity. Only this binding keeps it, so
    // that unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.layout_number, "method 'submitNumber'");
    view7f090331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitNumber();
      }
    });
    // This is a second route into submitNumber(): tapping either layout_number or btn_submit runs
    // the same method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitNumber'");
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "method 'pause'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pause();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws IllegalStateException.
    PractiseTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.rg_answer_mode = null;
    target.txt_practise_time = null;
    target.txt_practise_title = null;
    target.txt_current = null;
    target.txt_total = null;
    target.viewPager = null;
    target.layout_bottom = null;
    target.progressBar = null;
    target.btn_collect = null;

    // The listeners are removed after the activity's fields are nulled. This still works because
    // the binding's own fields still point at the views.
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
  }
}
