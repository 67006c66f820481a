/*
 * Connects TableMonthActivity's layout to the activity: six views are stored in its fields and
 * four views get click listeners that call its handler methods. The one-argument constructor binds
 * against the window's decor view. unbind nulls the fields, removes each click listener and drops
 * the kept view references. Calling it a second time throws.
 */
package com.beldevel.eduWp.activity.main.table;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.beldevel.eduWp.R;

public class TableMonthActivity_ViewBinding implements Unbinder {
  private TableMonthActivity target;

  /**
   * These four references exist only so unbind can remove the listeners set on them; views that
   * are only stored in fields are not kept here.
   */
  private View txtTimeView;

  private View btnTimeTodayView;

  private View btnTimeLastView;

  private View btnTimeNextView;

  @UiThread
  public TableMonthActivity_ViewBinding(TableMonthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableMonthActivity_ViewBinding(final TableMonthActivity target, View source) {
    this.target = target;

    View view;
    // txt_time is both a bound field and a click target, so it is found once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txt_time' and method 'txt_time'");
    target.txt_time = Utils.castView(view, R.id.txt_time, "field 'txt_time'", TextView.class);
    txtTimeView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to
    // the activity's handler.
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
    // Views that only carry a handler are found without a cast; the message string names the
    // method if the id is missing.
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
  @CallSuper
  public void unbind() {
    TableMonthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_time = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.txt_today_online_number = null;
    target.openRecyclerView = null;

    // Each listener is removed before its view reference is dropped, since the listeners hold the
    // activity and would otherwise keep calling into it.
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
