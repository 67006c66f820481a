/*
 * Binds TableActivity's annotated fields and click methods to the views in its layout. The
 * constructor looks up each required view by id, assigns it to the matching field and, for
 * clickable ones, installs a debouncing listener that calls the target's method. unbind reverses
 * this and can run only once.
 */
package com.beldevel.eduWp.activity.main.table;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.beldevel.eduWp.R;

public class TableActivity_ViewBinding implements Unbinder {
  private TableActivity target;

  private View viewTxtTime;

  private View viewBtnTimeToday;

  private View viewBtnTimeLast;

  private View viewBtnTimeNext;

  public TableActivity_ViewBinding(TableActivity target) {
    // Without an explicit root view, lookups start from the activity window's decor view, so the
    // whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TableActivity_ViewBinding(final TableActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception when the id is missing from the layout, so a renamed
    // or removed view breaks binding at screen start instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'txt_time'");
    target.txt_time = Utils.castView(view, R.id.txt_time, "field 'txt_time'", TextView.class);
    viewTxtTime = view;
    // ButterKnife's debouncing listener drops a click arriving while a previous click is still
    // being handled, so rapid taps call txt_time only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_time();
      }
    });
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.txt_today_online_number = Utils.findRequiredViewAsType(source, R.id.txt_today_online_number, "field 'txt_today_online_number'", TextView.class);
    target.openRecyclerView = Utils.findRequiredViewAsType(source, R.id.openRecyclerView, "field 'openRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_time_today, "method 'btn_time_today'");
    viewBtnTimeToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_time_today();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_last, "method 'btn_time_last'");
    viewBtnTimeLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_time_last();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_next, "method 'btn_time_next'");
    viewBtnTimeNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_time_next();
      }
    });
  }

  @Override
  public void unbind() {
    TableActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_time = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.txt_today_online_number = null;
    target.openRecyclerView = null;

    // Listeners are removed from the stored views because they hold the target activity, and the
    // views must not keep it alive.
    viewTxtTime.setOnClickListener(null);
    viewTxtTime = null;
    viewBtnTimeToday.setOnClickListener(null);
    viewBtnTimeToday = null;
    viewBtnTimeLast.setOnClickListener(null);
    viewBtnTimeLast = null;
    viewBtnTimeNext.setOnClickListener(null);
    viewBtnTimeNext = null;
  }
}
