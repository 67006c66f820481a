/*
 * Wires the practice result screen by looking up its score, count, rate and progress views, scroll
 * and refresh containers and both lists by id, and writing them into the activity's fields. It
 * also makes three text views clickable, calling again, wrong and all. A missing id or a class
 * mismatch throws while the binding is being built. unbind clears the activity's fields first and
 * then the listeners, and it must run only once.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise.result;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldevel.eduWp.R;
import com.king.view.circleprogressview.CircleProgressView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/** Binds PractiseResultActivity's fields and click handlers, in the form ButterKnife generates. */
public class PractiseResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the binding as spent.
   */
  private PractiseResultActivity target;

  /**
   * None of these three views has a field on the activity, so these references are the only way
   * unbind can reach them to remove their listeners.
   */
  private View viewtxt_again;
  private View viewtxt_wrong_analysis;
  private View viewtxt_all_analysis;

  @UiThread
  public PractiseResultActivity_ViewBinding(PractiseResultActivity target) {
    // Searches the decor view, which requires the content view to be inflated already.
    this(target, target.getWindow().getDecorView());
  }

  public PractiseResultActivity_ViewBinding(final PractiseResultActivity target, View source) {
    this.target = target;

    View view;
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    // Library view classes such as the refresh layout and the circle progress view go through the
    // same type check as platform widgets, so a layout that swaps in a different class fails here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rightCircle = Utils.findRequiredViewAsType(source, R.id.rightCircle, "field 'rightCircle'", CircleProgressView.class);
    target.txt_right_count = Utils.findRequiredViewAsType(source, R.id.txt_right_count, "field 'txt_right_count'", TextView.class);
    target.txt_wrong_count = Utils.findRequiredViewAsType(source, R.id.txt_wrong_count, "field 'txt_wrong_count'", TextView.class);
    target.txt_null_count = Utils.findRequiredViewAsType(source, R.id.txt_null_count, "field 'txt_null_count'", TextView.class);
    target.txt_use_time = Utils.findRequiredViewAsType(source, R.id.txt_use_time, "field 'txt_use_time'", TextView.class);
    target.txt_score = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txt_score'", TextView.class);
    target.txt_complete_rate = Utils.findRequiredViewAsType(source, R.id.txt_complete_rate, "field 'txt_complete_rate'", TextView.class);
    target.txt_right_rate = Utils.findRequiredViewAsType(source, R.id.txt_right_rate, "field 'txt_right_rate'", TextView.class);
    target.completeCircle = Utils.findRequiredViewAsType(source, R.id.completeCircle, "field 'completeCircle'", CircleProgressView.class);
    target.allRecyclerView = Utils.findRequiredViewAsType(source, R.id.allRecyclerView, "field 'allRecyclerView'", RecyclerView.class);
    // The description names only the handler, and a missing-view error will report exactly that
    // text.
    view = Utils.findRequiredView(source, R.id.txt_again, "method 'again'");
    viewtxt_again = view;
    // The debouncing listener drops taps that arrive in quick succession, so again, wrong and all
    // each run once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.again();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wrong_analysis, "method 'wrong'");
    viewtxt_wrong_analysis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wrong();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_all_analysis, "method 'all'");
    viewtxt_all_analysis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all();
      }
    });
  }

  @Override
  public void unbind() {
    PractiseResultActivity target = this.target;
    // Throws on a repeated unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.scrollView = null;
    target.rightCircle = null;
    target.txt_right_count = null;
    target.txt_wrong_count = null;
    target.txt_null_count = null;
    target.txt_use_time = null;
    target.txt_score = null;
    target.txt_complete_rate = null;
    target.txt_right_rate = null;
    target.completeCircle = null;
    target.allRecyclerView = null;

    // Detaching the listeners drops each anonymous listener, along with its captured reference to
    // the activity, from the view.
    viewtxt_again.setOnClickListener(null);
    viewtxt_again = null;
    viewtxt_wrong_analysis.setOnClickListener(null);
    viewtxt_wrong_analysis = null;
    viewtxt_all_analysis.setOnClickListener(null);
    viewtxt_all_analysis = null;
  }
}
