/*
 * Binds the practice screen's views into the activity's fields and routes taps on four views to
 * its handlers, then undoes both in unbind. The constructor looks up every view by id under the
 * given root and fails at once if an id is missing or the view has the wrong class. It keeps its
 * own reference to each clicked view so that unbind can detach the listener later. Construct it
 * once after the layout is set, and call unbind at most once.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldevel.eduWp.R;

/** Binds PractiseActivity's fields and click handlers, in the form ButterKnife generates. */
public class PractiseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to detect a second call.
   */
  private PractiseActivity target;

  /**
   * Clicked views are kept apart from the activity's fields so that unbind can remove their
   * listeners even where the activity has no field for the view, as with btn_submit.
   */
  private View viewbtn_back;
  private View viewbtn_collect;
  private View viewbtn_submit;
  private View viewtxt_current;

  @UiThread
  public PractiseActivity_ViewBinding(PractiseActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PractiseActivity_ViewBinding(final PractiseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent or the view is not of the
    // requested class, so a layout change surfaces here rather than as a later null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.txt_practise_time = Utils.findRequiredViewAsType(source, R.id.txt_practise_time, "field 'txt_practise_time'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.dayBottom = Utils.findRequiredViewAsType(source, R.id.day_bottom, "field 'dayBottom'", LinearLayout.class);
    target.txt_practise_title = Utils.findRequiredViewAsType(source, R.id.txt_practise_title, "field 'txt_practise_title'", TextView.class);
    // Fetched once without a type so that the same instance both fills the typed field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    viewbtn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'collect'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", TextView.class);
    viewbtn_collect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    // Handler only, with no activity field, so viewbtn_submit is the sole reference to this view.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    viewbtn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_current, "field 'txt_current' and method 'submitNumber'");
    target.txt_current = Utils.castView(view, R.id.txt_current, "field 'txt_current'", TextView.class);
    viewtxt_current = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitNumber();
      }
    });
  }

  @Override
  public void unbind() {
    PractiseActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txt_current = null;
    target.txt_total = null;
    target.txt_practise_time = null;
    target.btn_back = null;
    target.progressBar = null;
    target.dayBottom = null;
    target.btn_collect = null;
    target.txt_practise_title = null;

    // Listeners are removed through the stored views because the activity's fields were cleared
    // above and btn_submit never had a field.
    viewbtn_back.setOnClickListener(null);
    viewbtn_back = null;
    viewbtn_collect.setOnClickListener(null);
    viewbtn_collect = null;
    viewbtn_submit.setOnClickListener(null);
    viewbtn_submit = null;
    viewtxt_current.setOnClickListener(null);
    viewtxt_current = null;
  }
}
