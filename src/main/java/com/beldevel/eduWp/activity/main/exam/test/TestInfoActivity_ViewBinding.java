/*
 * Finds the text views and the start button of a TestInfoActivity inside a root view and stores
 * them in the activity's fields. It then sends taps on that button to target.start(). The
 * one-argument constructor searches the window's decor view, so the activity's layout must already
 * be set when it runs. unbind() undoes the wiring: it nulls every bound field and detaches the
 * click listener. unbind() may be called only once per binding.
 */
package com.beldevel.eduWp.activity.main.exam.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class TestInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). A null value here is how a second unbind()
   * call is detected.
   */
  private TestInfoActivity target;

  /**
   * Holds the button that calls start(), so that unbind() can remove its listener later.
   */
  private View view7f090127;

  /**
   * Uses the decor view as the search root. If this runs before the layout is set, every required
   * lookup below fails.
   */
  public TestInfoActivity_ViewBinding(TestInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestInfoActivity_ViewBinding(final TestInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id, or if the view is not a
    // TextView. The quoted string names the field in the error message.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_start_time = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
    target.txt_question_num = Utils.findRequiredViewAsType(source, R.id.txt_question_num, "field 'txt_question_num'", TextView.class);
    target.txt_question_score = Utils.findRequiredViewAsType(source, R.id.txt_question_score, "field 'txt_question_score'", TextView.class);
    target.txt_question_time = Utils.findRequiredViewAsType(source, R.id.txt_question_time, "field 'txt_question_time'", TextView.class);
    target.txt_desc_1 = Utils.findRequiredViewAsType(source, R.id.txt_desc_1, "field 'txt_desc_1'", TextView.class);
    target.txt_desc_2 = Utils.findRequiredViewAsType(source, R.id.txt_desc_2, "field 'txt_desc_2'", TextView.class);
    target.txt_desc_3 = Utils.findRequiredViewAsType(source, R.id.txt_desc_3, "field 'txt_desc_3'", TextView.class);
    target.txt_desc_4 = Utils.findRequiredViewAsType(source, R.id.txt_desc_4, "field 'txt_desc_4'", TextView.class);
    target.txt_desc_5 = Utils.findRequiredViewAsType(source, R.id.txt_desc_5, "field 'txt_desc_5'", TextView.class);
    target.txt_desc_6 = Utils.findRequiredViewAsType(source, R.id.txt_desc_6, "field 'txt_desc_6'", TextView.class);
    target.txt_desc_7 = Utils.findRequiredViewAsType(source, R.id.txt_desc_7, "field 'txt_desc_7'", TextView.class);
    target.txt_desc_8 = Utils.findRequiredViewAsType(source, R.id.txt_desc_8, "field 'txt_desc_8'", TextView.class);
    target.txt_desc_9 = Utils.findRequiredViewAsType(source, R.id.txt_desc_9, "field 'txt_desc_9'", TextView.class);
    target.txt_desc_10 = Utils.findRequiredViewAsType(source, R.id.txt_desc_10, "field 'txt_desc_10'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'start'");
    view7f090127 = view;
    // The debouncing listener drops a repeat tap that comes before the first one has been handled,
    // so a double tap runs start() once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.start();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and then cleared before any field is touched. A second call therefore
    // fails the null check and throws, instead of working on an activity that was already
    // released.
    TestInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_start_time = null;
    target.txt_question_num = null;
    target.txt_question_score = null;
    target.txt_question_time = null;
    target.txt_desc_1 = null;
    target.txt_desc_2 = null;
    target.txt_desc_3 = null;
    target.txt_desc_4 = null;
    target.txt_desc_5 = null;
    target.txt_desc_6 = null;
    target.txt_desc_7 = null;
    target.txt_desc_8 = null;
    target.txt_desc_9 = null;
    target.txt_desc_10 = null;

    // The anonymous listener captures target. Detaching it stops the button from keeping the
    // activity reachable after unbind.
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
  }
}
