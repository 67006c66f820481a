/*
 * Binds LearnReportActivity's views to its fields by id and routes clicks on three views to the
 * activity's onClick through debouncing listeners. The constructor looks up every view and throws
 * if one is missing or has the wrong type; unbind reverses all of this and may run only once.
 */
package com.beldevel.eduWp.activity.main.home.detail.report;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircularProgressView;

public class LearnReportActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; that null check is how a second unbind is detected.
   */
  private LearnReportActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fields are nulled.
   */
  private View rightView;
  private View goView;
  private View switchShiftView;

  public LearnReportActivity_ViewBinding(LearnReportActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LearnReportActivity_ViewBinding(final LearnReportActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    // One local is reused for the three clickable views, each stored in its own field before the
    // next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    rightView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.li_data = Utils.findRequiredViewAsType(source, R.id.li_data, "field 'li_data'", LinearLayout.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_finish_num = Utils.findRequiredViewAsType(source, R.id.tv_finish_num, "field 'tv_finish_num'", TextView.class);
    target.tv_total_watch = Utils.findRequiredViewAsType(source, R.id.tv_total_watch, "field 'tv_total_watch'", TextView.class);
    target.tv_accuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tv_accuracy'", TextView.class);
    target.cpv_accuracy = Utils.findRequiredViewAsType(source, R.id.cpv_accuracy, "field 'cpv_accuracy'", CircularProgressView.class);
    target.tv_circular_accuracy = Utils.findRequiredViewAsType(source, R.id.tv_circular_accuracy, "field 'tv_circular_accuracy'", TextView.class);
    target.rlv_learn_report = Utils.findRequiredViewAsType(source, R.id.rlv_learn_report, "field 'rlv_learn_report'", RecyclerView.class);
    target.tv_not_learn = Utils.findRequiredViewAsType(source, R.id.tv_not_learn, "field 'tv_not_learn'", TextView.class);
    // Found as a plain View because the field's declared type is View, so no cast is needed.
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'onClick'");
    target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_switch_shift has no field in the activity, only a click route, so it is looked up without
    // a cast.
    view = Utils.findRequiredView(source, R.id.tv_switch_shift, "method 'onClick'");
    switchShiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LearnReportActivity target = this.target;
    // A second call fails here instead of silently nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the bound views.
    target.tv_title = null;
    target.btn_back = null;
    target.tv_right = null;
    target.li_data = null;
    target.tv_goods_name = null;
    target.tv_finish_num = null;
    target.tv_total_watch = null;
    target.tv_accuracy = null;
    target.cpv_accuracy = null;
    target.tv_circular_accuracy = null;
    target.rlv_learn_report = null;
    target.tv_not_learn = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.tv_go = null;

    // Removing the listeners releases the anonymous classes that hold the target activity.
    rightView.setOnClickListener(null);
    rightView = null;
    goView.setOnClickListener(null);
    goView = null;
    switchShiftView.setOnClickListener(null);
    switchShiftView = null;
  }
}
