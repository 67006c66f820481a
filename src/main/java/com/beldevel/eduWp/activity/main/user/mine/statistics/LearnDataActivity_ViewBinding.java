/*
 * Binds the learning-statistics screen's views into the activity's fields and sends clicks from
 * five views to the activity's single onclick handler. The constructor looks up each id under the
 * source view, casts it to the expected type, and ButterKnife's required-view helpers throw if an
 * id is missing or has the wrong type. Four of the clickable views are also assigned to activity
 * fields, while the share view is kept only here. unbind undoes this: it clears every field on the
 * activity, then detaches the five listeners. It works once, and a second call throws.
 */
package com.beldevel.eduWp.activity.main.user.mine.statistics;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class LearnDataActivity_ViewBinding implements Unbinder {
  private LearnDataActivity target;

  private View btnRightView;

  private View liWeekWatchView;

  private View liWeekEvaView;

  private View liWeekRateView;

  private View shareView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set,
   * or the required lookups will throw.
   */
  public LearnDataActivity_ViewBinding(LearnDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LearnDataActivity_ViewBinding(final LearnDataActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    View view;
    // Looks the view up untyped and casts it afterwards, so the same View can be both stored as a
    // field and used as a click target. The message text names both uses for the error it would
    // report.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onclick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", ImageButton.class);
    // Kept in this binding so unbind can remove the listener later.
    btnRightView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onclick, which has to tell them apart by the view it
        // receives.
        target.onclick(p0);
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.tv_reg_days = Utils.findRequiredViewAsType(source, R.id.tv_reg_days, "field 'tv_reg_days'", TextView.class);
    target.tv_day_watch = Utils.findRequiredViewAsType(source, R.id.tv_day_watch, "field 'tv_day_watch'", TextView.class);
    target.tv_day_eva = Utils.findRequiredViewAsType(source, R.id.tv_day_eva, "field 'tv_day_eva'", TextView.class);
    target.tv_day_rate = Utils.findRequiredViewAsType(source, R.id.tv_day_rate, "field 'tv_day_rate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_week_watch, "field 'li_week_watch' and method 'onclick'");
    target.li_week_watch = Utils.castView(view, R.id.li_week_watch, "field 'li_week_watch'", LinearLayout.class);
    liWeekWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_week_watch = Utils.findRequiredViewAsType(source, R.id.tv_week_watch, "field 'tv_week_watch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_week_eva, "field 'li_week_eva' and method 'onclick'");
    target.li_week_eva = Utils.castView(view, R.id.li_week_eva, "field 'li_week_eva'", LinearLayout.class);
    liWeekEvaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_week_eva = Utils.findRequiredViewAsType(source, R.id.tv_week_eva, "field 'tv_week_eva'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_week_rate, "field 'li_week_rate' and method 'onclick'");
    target.li_week_rate = Utils.castView(view, R.id.li_week_rate, "field 'li_week_rate'", LinearLayout.class);
    liWeekRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_week_rate = Utils.findRequiredViewAsType(source, R.id.tv_week_rate, "field 'tv_week_rate'", TextView.class);
    target.iv_subscript = Utils.findRequiredViewAsType(source, R.id.iv_subscript, "field 'iv_subscript'", ImageView.class);
    target.tv_week_total = Utils.findRequiredViewAsType(source, R.id.tv_week_total, "field 'tv_week_total'", TextView.class);
    target.tv_compare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tv_compare'", TextView.class);
    target.li_week_trend = Utils.findRequiredViewAsType(source, R.id.li_week_trend, "field 'li_week_trend'", LinearLayout.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.learnChart = Utils.findRequiredViewAsType(source, R.id.learn_chart, "field 'learnChart'", LineChart.class);
    target.rateChart = Utils.findRequiredViewAsType(source, R.id.rate_chart, "field 'rateChart'", LineChart.class);
    target.tv_total_watch = Utils.findRequiredViewAsType(source, R.id.tv_total_watch, "field 'tv_total_watch'", TextView.class);
    target.tv_total_eva = Utils.findRequiredViewAsType(source, R.id.tv_total_eva, "field 'tv_total_eva'", TextView.class);
    target.tv_total_rate = Utils.findRequiredViewAsType(source, R.id.tv_total_rate, "field 'tv_total_rate'", TextView.class);
    // The share view gets a listener but no activity field, so shareView is the only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onclick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields still be cleared after this.target is nulled. Nulling it
    // first is what makes a second unbind throw.
    LearnDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_back = null;
    target.btn_right = null;
    target.avatar = null;
    target.txt_name = null;
    target.tv_reg_days = null;
    target.tv_day_watch = null;
    target.tv_day_eva = null;
    target.tv_day_rate = null;
    target.li_week_watch = null;
    target.tv_week_watch = null;
    target.li_week_eva = null;
    target.tv_week_eva = null;
    target.li_week_rate = null;
    target.tv_week_rate = null;
    target.iv_subscript = null;
    target.tv_week_total = null;
    target.tv_compare = null;
    target.li_week_trend = null;
    target.tv_unit = null;
    target.learnChart = null;
    target.rateChart = null;
    target.tv_total_watch = null;
    target.tv_total_eva = null;
    target.tv_total_rate = null;

    // Removing the listeners drops the anonymous listeners, each of which captures the activity
    // through the final target parameter.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    liWeekWatchView.setOnClickListener(null);
    liWeekWatchView = null;
    liWeekEvaView.setOnClickListener(null);
    liWeekEvaView = null;
    liWeekRateView.setOnClickListener(null);
    liWeekRateView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
