/*
 * Looks up the views of a SimulationTestDetailsActivity by resource id and stores them in the
 * activity's fields. It also attaches click handlers that all forward to the activity's single
 * OnClick method. The constructor does every lookup at once and fails straight away if a required
 * view is missing or has the wrong type. unbind reverses this: it nulls the activity's fields and
 * detaches each listener. The private view fields exist only so that unbind can reach the
 * clickable views again, and unbind may run at most once per instance.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.ViewPagerSlide;

public class SimulationTestDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SimulationTestDetailsActivity target;

  /**
   * Each of these eleven fields keeps one clickable view found in the constructor so unbind can
   * remove its listener; seven of those views have no field in the activity, so these fields are
   * the only references to them.
   */
  private View view7f0902c2;

  private View view7f0904aa;

  private View view7f0904b6;

  private View view7f0904c7;

  private View view7f0903e5;

  private View view7f090426;

  private View view7f090485;

  private View view7f090483;

  private View view7f090437;

  private View view7f0904a2;

  private View view7f0904af;

  /**
   * Searches the activity's whole window decor view, so the content view must already be set when
   * this runs or the required lookups throw.
   */
  public SimulationTestDetailsActivity_ViewBinding(SimulationTestDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every click listener below captures it; source is the root searched
   * for every id.
   */
  public SimulationTestDetailsActivity_ViewBinding(final SimulationTestDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain findRequiredView keeps only the View type, while the AsType variants also cast and
    // report a type mismatch using the quoted field description.
    target.layout_test_left = Utils.findRequiredView(source, R.id.layout_test_left, "field 'layout_test_left'");
    target.left_top = Utils.findRequiredViewAsType(source, R.id.left_top, "field 'left_top'", LinearLayout.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_not_answer = Utils.findRequiredViewAsType(source, R.id.tv_not_answer, "field 'tv_not_answer'", TextView.class);
    target.tv_suspected_num = Utils.findRequiredViewAsType(source, R.id.tv_suspected_num, "field 'tv_suspected_num'", TextView.class);
    target.tv_simulator_hint = Utils.findRequiredViewAsType(source, R.id.tv_simulator_hint, "field 'tv_simulator_hint'", TextView.class);
    target.analysis_title = Utils.findRequiredViewAsType(source, R.id.analysis_title, "field 'analysis_title'", LinearLayout.class);
    target.rlv_question_type = Utils.findRequiredViewAsType(source, R.id.rlv_question_type, "field 'rlv_question_type'", RecyclerView.class);
    target.left_bottom = Utils.findRequiredViewAsType(source, R.id.left_bottom, "field 'left_bottom'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.confirmation = Utils.findRequiredView(source, R.id.confirmation, "field 'confirmation'");
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_questions_num = Utils.findRequiredViewAsType(source, R.id.tv_questions_num, "field 'tv_questions_num'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.examinee_notice = Utils.findRequiredView(source, R.id.examinee_notice, "field 'examinee_notice'");
    target.exam_rules = Utils.findRequiredView(source, R.id.exam_rules, "field 'exam_rules'");
    target.examinee_commitment = Utils.findRequiredView(source, R.id.examinee_commitment, "field 'examinee_commitment'");
    target.enter_test = Utils.findRequiredView(source, R.id.enter_test, "field 'enter_test'");
    target.simulator_test = Utils.findRequiredView(source, R.id.simulator_test, "field 'simulator_test'");
    target.tv_question_type_title = Utils.findRequiredViewAsType(source, R.id.tv_question_type_title, "field 'tv_question_type_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerSlide.class);
    // A view that is both a field and a click target is found once, cast into the activity field,
    // kept in the matching private field, then given a listener; the description names both uses
    // so a failure message shows which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_suspected, "field 'tv_suspected' and method 'OnClick'");
    target.tv_suspected = Utils.castView(view, R.id.tv_suspected, "field 'tv_suspected'", TextView.class);
    view7f0902c2 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
    // doClick, so a rapid double tap does not run OnClick twice back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same OnClick, which has to tell the
        // buttons apart by the view it receives.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_not_done, "field 'tv_btn_not_done' and method 'OnClick'");
    target.tv_btn_not_done = Utils.castView(view, R.id.tv_btn_not_done, "field 'tv_btn_not_done'", TextView.class);
    view7f0904aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_suspected, "field 'tv_btn_suspected' and method 'OnClick'");
    target.tv_btn_suspected = Utils.castView(view, R.id.tv_btn_suspected, "field 'tv_btn_suspected'", TextView.class);
    view7f0904b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_test, "field 'tv_finish_test' and method 'OnClick'");
    target.tv_finish_test = Utils.castView(view, R.id.tv_finish_test, "field 'tv_finish_test'", TextView.class);
    view7f0904c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on, views are bound only for clicks and are not assigned to activity fields, so
    // the private field is the only place this class keeps them.
    view = Utils.findRequiredView(source, R.id.tv_sure_confirmation, "method 'OnClick'");
    view7f0903e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_notice, "method 'OnClick'");
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_rules, "method 'OnClick'");
    view7f090485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_commitment, "method 'OnClick'");
    view7f090483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_test, "method 'OnClick'");
    view7f090437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up, "method 'OnClick'");
    view7f0904a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down, "method 'OnClick'");
    view7f0904af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes any later call throw instead of
    // writing into an activity that was already released.
    SimulationTestDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches these fields gets null rather than a view from
    // the old layout.
    target.layout_test_left = null;
    target.left_top = null;
    target.tv_duration = null;
    target.tv_count = null;
    target.tv_not_answer = null;
    target.tv_suspected_num = null;
    target.tv_simulator_hint = null;
    target.analysis_title = null;
    target.rlv_question_type = null;
    target.left_bottom = null;
    target.mRecyclerView = null;
    target.confirmation = null;
    target.tv_subject = null;
    target.tv_unit = null;
    target.tv_questions_num = null;
    target.tv_total = null;
    target.examinee_notice = null;
    target.exam_rules = null;
    target.examinee_commitment = null;
    target.enter_test = null;
    target.simulator_test = null;
    target.tv_question_type_title = null;
    target.viewPager = null;
    target.tv_suspected = null;
    target.tv_btn_not_done = null;
    target.tv_btn_suspected = null;
    target.tv_finish_test = null;

    // Each listener holds the activity, so removing it breaks the link from the view back to the
    // activity before the private reference is dropped.
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f0904aa.setOnClickListener(null);
    view7f0904aa = null;
    view7f0904b6.setOnClickListener(null);
    view7f0904b6 = null;
    view7f0904c7.setOnClickListener(null);
    view7f0904c7 = null;
    view7f0903e5.setOnClickListener(null);
    view7f0903e5 = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f090485.setOnClickListener(null);
    view7f090485 = null;
    view7f090483.setOnClickListener(null);
    view7f090483 = null;
    view7f090437.setOnClickListener(null);
    view7f090437 = null;
    view7f0904a2.setOnClickListener(null);
    view7f0904a2 = null;
    view7f0904af.setOnClickListener(null);
    view7f0904af = null;
  }
}
