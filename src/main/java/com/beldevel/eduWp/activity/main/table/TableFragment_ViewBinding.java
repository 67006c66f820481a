/*
 * Connects TableFragment's annotated fields and click methods to the views of its inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it,
 * and attaches click listeners that call the matching fragment methods. unbind reverses this: it
 * nulls the fragment's view fields and removes the listeners, and a second call throws.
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

public class TableFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private TableFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View txtTimeView;

  private View btnTimeTodayView;

  private View btnTimeLastView;

  private View btnTimeNextView;

  public TableFragment_ViewBinding(final TableFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, using the description text in its message.
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'txt_time'");
    target.txt_time = Utils.castView(view, R.id.txt_time, "field 'txt_time'", TextView.class);
    txtTimeView = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, so a
    // double tap calls the method once.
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
    target.layout_null_bar = Utils.findRequiredView(source, R.id.layout_null_bar, "field 'layout_null_bar'");
    view = Utils.findRequiredView(source, R.id.btn_time_today, "method 'btn_time_today'");
    btnTimeTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_time_today();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_last, "method 'btn_time_last'");
    btnTimeLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_time_last();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_next, "method 'btn_time_next'");
    btnTimeNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_time_next();
      }
    });
  }

  @Override
  public void unbind() {
    TableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind call hits the check above and throws.
    this.target = null;

    target.txt_time = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.txt_today_online_number = null;
    target.openRecyclerView = null;
    target.layout_null_bar = null;

    // Removing listeners stops the views from keeping a reference to the fragment after unbinding.
    txtTimeView.setOnClickListener(null);
    txtTimeView = null;
    btnTimeTodayView.setOnClickListener(null);
    btnTimeTodayView = null;
    btnTimeLastView.setOnClickListener(null);
    btnTimeLastView = null;
    btnTimeNextView.setOnClickListener(null);
    btnTimeNextView = null;
  }
}
