/*
 * Connects DayPractiseActivity's fields and click handlers to its layout in ButterKnife's binding
 * style. The constructor looks up each required view by id and stores it in the target's field. It
 * also attaches debounced click listeners to btn_sel and btn_go that call btnSel and examGo.
 * unbind clears those fields and listeners, and it can run only once per binding.
 */
package com.beldevel.eduWp.activity.main.exam.day;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.circleprogressview.CircleProgressView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class DayPractiseActivity_ViewBinding implements Unbinder {
  private DayPractiseActivity target;

  private View view7f090120;

  private View view7f0900e7;

  public DayPractiseActivity_ViewBinding(DayPractiseActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DayPractiseActivity_ViewBinding(final DayPractiseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the description text
    // names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.txt_paper_name = Utils.findRequiredViewAsType(source, R.id.txt_paper_name, "field 'txt_paper_name'", TextView.class);
    target.txt_exam_accuracy = Utils.findRequiredViewAsType(source, R.id.txt_exam_accuracy, "field 'txt_exam_accuracy'", TextView.class);
    target.txt_exam_rank = Utils.findRequiredViewAsType(source, R.id.txt_exam_rank, "field 'txt_exam_rank'", TextView.class);
    target.rankProgressView = Utils.findRequiredViewAsType(source, R.id.rankProgressView, "field 'rankProgressView'", CircleProgressView.class);
    target.txt_exam_person_number = Utils.findRequiredViewAsType(source, R.id.txt_exam_person_number, "field 'txt_exam_person_number'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressView, "field 'circleProgressView'", CircleProgressView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.weekRecyclerView = Utils.findRequiredViewAsType(source, R.id.weekRecyclerView, "field 'weekRecyclerView'", RecyclerView.class);
    // btn_sel is both a bound field and a click target, so it is fetched once, cast for the field
    // and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sel, "field 'btn_sel' and method 'btnSel'");
    target.btn_sel = Utils.castView(view, R.id.btn_sel, "field 'btn_sel'", ImageView.class);
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSel();
      }
    });
    target.layout_data_bottom = Utils.findRequiredViewAsType(source, R.id.layout_data_bottom, "field 'layout_data_bottom'", LinearLayout.class);
    // btn_go is only a click target, so no field is assigned and the view is kept just so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'examGo'");
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.examGo();
      }
    });
  }

  @Override
  public void unbind() {
    DayPractiseActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.scrollView = null;
    target.txt_paper_name = null;
    target.txt_exam_accuracy = null;
    target.txt_exam_rank = null;
    target.rankProgressView = null;
    target.txt_exam_person_number = null;
    target.circleProgressView = null;
    target.mRecyclerView = null;
    target.weekRecyclerView = null;
    target.btn_sel = null;
    target.layout_data_bottom = null;

    // Removing the listeners stops the two views from holding references to the activity through
    // their click handlers.
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
  }
}
