/*
 * Binds a PractiseResultActivity's result-screen views and three button clicks with ButterKnife,
 * then undoes that binding. The constructor looks up each required view in a source view tree,
 * checks its type and stores it in the matching activity field. It also gives the three buttons
 * listeners that call again, wrong and all. Those button views are kept in fields so that unbind
 * can detach their listeners later. unbind clears everything and works once; a second call throws.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise.result;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.circleprogressview.CircleProgressView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class PractiseResultActivity_ViewBinding implements Unbinder {
  private PractiseResultActivity target;

  private View view7f0902a5;

  private View view7f0902d2;

  private View view7f0901f4;

  /**
   * Searches the window's whole decor view, so the activity's layout must already be set before
   * this runs, or the lookups fail.
   */
  public PractiseResultActivity_ViewBinding(PractiseResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from the source tree or the view has the
   * wrong type; the quoted string names the field in that error.
   */
  public PractiseResultActivity_ViewBinding(final PractiseResultActivity target, View source) {
    this.target = target;

    // Reused as a scratch holder for each of the three buttons in turn.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.txt_complete = Utils.findRequiredViewAsType(source, R.id.txt_complete, "field 'txt_complete'", TextView.class);
    target.txt_right_rate = Utils.findRequiredViewAsType(source, R.id.txt_right_rate, "field 'txt_right_rate'", TextView.class);
    target.txt_complete_rate = Utils.findRequiredViewAsType(source, R.id.txt_complete_rate, "field 'txt_complete_rate'", TextView.class);
    target.txt_right_count = Utils.findRequiredViewAsType(source, R.id.txt_right_count, "field 'txt_right_count'", TextView.class);
    target.txt_wrong_count = Utils.findRequiredViewAsType(source, R.id.txt_wrong_count, "field 'txt_wrong_count'", TextView.class);
    target.txt_null_count = Utils.findRequiredViewAsType(source, R.id.txt_null_count, "field 'txt_null_count'", TextView.class);
    target.rightCircle = Utils.findRequiredViewAsType(source, R.id.rightCircle, "field 'rightCircle'", CircleProgressView.class);
    target.completeCircle = Utils.findRequiredViewAsType(source, R.id.completeCircle, "field 'completeCircle'", CircleProgressView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotRecyclerView, "field 'hotRecyclerView'", RecyclerView.class);
    // The button is kept in a field because the anonymous listener captures target, and unbind
    // must remove it to drop that reference.
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'again'");
    view7f0902a5 = view;
    // The debouncing listener ignores a rapid second tap, so one quick double press starts the
    // action once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.again();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wrong, "method 'wrong'");
    view7f0902d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wrong();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'all'");
    view7f0901f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.all();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fields reachable after this.target is cleared, and the null check
    // makes a repeated unbind fail loudly instead of silently.
    PractiseResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after they are torn down.
    target.refreshLayout = null;
    target.scrollView = null;
    target.txt_complete = null;
    target.txt_right_rate = null;
    target.txt_complete_rate = null;
    target.txt_right_count = null;
    target.txt_wrong_count = null;
    target.txt_null_count = null;
    target.rightCircle = null;
    target.completeCircle = null;
    target.mRecyclerView = null;
    target.txt_name = null;
    target.hotRecyclerView = null;

    // Removing each listener breaks the link from the button back to the activity; without it the
    // views would keep target reachable.
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
  }
}
