/*
 * Binds StudyDateActivity's view fields and click handlers to views found by id under a root view,
 * and undoes that in unbind. Plain fields are looked up and cast in one step. Clickable views are
 * found once, optionally cast into a field, kept privately and given a debounced listener that
 * calls an activity method. Several views share a handler: txt_status_1 and layout_circle_1 both
 * call layout_circle_1(), txt_status_2 and layout_circle_2 both call layout_circle_2(), and
 * txt_status_3 and layout_circle_3 both call txt_status_3(). unbind may run once; it nulls the
 * activity fields and detaches the ten listeners through the kept views.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.beldevel.eduWp.R;

public class StudyDateActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; nulled by unbind so a repeated unbind can be detected.
   */
  private StudyDateActivity target;

  /**
   * Ten kept views, one per click listener, read only by unbind to remove those listeners.
   */
  private View txtStatus1View;

  private View txtStatus2View;

  private View txtStatus3View;

  private View layoutCircle1View;

  private View layoutCircle2View;

  private View layoutCircle3View;

  private View btnShareView;

  private View btnPdfView;

  private View btnLeftView;

  private View btnRightView;

  public StudyDateActivity_ViewBinding(StudyDateActivity target) {
    // Searches the window's decor view, so setContentView must have run first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public StudyDateActivity_ViewBinding(final StudyDateActivity target, View source) {
    this.target = target;

    // Field-only lookups: each throws if its id is absent or the view is not of the requested
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", LinearLayout.class);
    target.txt_date_word = Utils.findRequiredViewAsType(source, R.id.txt_date_word, "field 'txt_date_word'", TextView.class);
    target.layout_progress_1 = Utils.findRequiredViewAsType(source, R.id.layout_progress_1, "field 'layout_progress_1'", ImageView.class);
    target.layout_progress_2 = Utils.findRequiredViewAsType(source, R.id.layout_progress_2, "field 'layout_progress_2'", ImageView.class);
    target.layout_progress_3 = Utils.findRequiredViewAsType(source, R.id.layout_progress_3, "field 'layout_progress_3'", ImageView.class);
    View view;
    // The status label reuses the layout_circle_1 handler, so tapping this text or the circle at
    // layout_circle_1 has the same effect.
    view = Utils.findRequiredView(source, R.id.txt_status_1, "field 'txt_status_1' and method 'layout_circle_1'");
    target.txt_status_1 = Utils.castView(view, R.id.txt_status_1, "field 'txt_status_1'", TextView.class);
    txtStatus1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_status_2, "field 'txt_status_2' and method 'layout_circle_2'");
    target.txt_status_2 = Utils.castView(view, R.id.txt_status_2, "field 'txt_status_2'", TextView.class);
    txtStatus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_2();
      }
    });
    // Unlike the first two pairs, the third pair is routed to the method named txt_status_3, and
    // layout_circle_3 below uses that same method.
    view = Utils.findRequiredView(source, R.id.txt_status_3, "field 'txt_status_3' and method 'txt_status_3'");
    target.txt_status_3 = Utils.castView(view, R.id.txt_status_3, "field 'txt_status_3'", TextView.class);
    txtStatus3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_status_3();
      }
    });
    // Found as a View, stored as a LinearLayout field, and given a listener; the listener sits on
    // this circle view, separate from the one on txt_status_1.
    view = Utils.findRequiredView(source, R.id.layout_circle_1, "field 'layout_circle_1' and method 'layout_circle_1'");
    target.layout_circle_1 = Utils.castView(view, R.id.layout_circle_1, "field 'layout_circle_1'", LinearLayout.class);
    layoutCircle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_1();
      }
    });
    // Lookups run in source order; if any id is missing, construction stops at that point, leaving
    // later fields unset while earlier listeners stay attached.
    target.img_gift_1 = Utils.findRequiredViewAsType(source, R.id.img_gift_1, "field 'img_gift_1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_circle_2, "field 'layout_circle_2' and method 'layout_circle_2'");
    target.layout_circle_2 = Utils.castView(view, R.id.layout_circle_2, "field 'layout_circle_2'", LinearLayout.class);
    layoutCircle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_2();
      }
    });
    target.img_gift_2 = Utils.findRequiredViewAsType(source, R.id.img_gift_2, "field 'img_gift_2'", ImageView.class);
    // layout_circle_3 calls txt_status_3(), matching the status label's handler above.
    view = Utils.findRequiredView(source, R.id.layout_circle_3, "field 'layout_circle_3' and method 'txt_status_3'");
    target.layout_circle_3 = Utils.castView(view, R.id.layout_circle_3, "field 'layout_circle_3'", LinearLayout.class);
    layoutCircle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_status_3();
      }
    });
    target.img_gift_3 = Utils.findRequiredViewAsType(source, R.id.img_gift_3, "field 'img_gift_3'", ImageView.class);
    target.txt_days = Utils.findRequiredViewAsType(source, R.id.txt_days, "field 'txt_days'", TextView.class);
    target.txt_days_cumulative = Utils.findRequiredViewAsType(source, R.id.txt_days_cumulative, "field 'txt_days_cumulative'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_add_point_1 = Utils.findRequiredViewAsType(source, R.id.txt_add_point_1, "field 'txt_add_point_1'", TextView.class);
    target.txt_add_point_2 = Utils.findRequiredViewAsType(source, R.id.txt_add_point_2, "field 'txt_add_point_2'", TextView.class);
    target.txt_add_point_3 = Utils.findRequiredViewAsType(source, R.id.txt_add_point_3, "field 'txt_add_point_3'", TextView.class);
    // The ids calendarLayout and calendarView differ from the field names mCalendarLayout and
    // mCalendarView; error messages quote the field names.
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    // The four buttons from here on are click-only and have no activity field.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pdf, "method 'btn_pdf'");
    btnPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_pdf();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'btn_left'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_left();
      }
    });
    // Looks up btn_right under this activity's own root and wires it to this activity's
    // btn_right() method.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'btn_right'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_right();
      }
    });
  }

  @Override
  public void unbind() {
    StudyDateActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity stops referencing the view tree.
    target.mRecyclerView = null;
    target.layout_share = null;
    target.txt_date_word = null;
    target.layout_progress_1 = null;
    target.layout_progress_2 = null;
    target.layout_progress_3 = null;
    target.txt_status_1 = null;
    target.txt_status_2 = null;
    target.txt_status_3 = null;
    target.layout_circle_1 = null;
    target.img_gift_1 = null;
    target.layout_circle_2 = null;
    target.img_gift_2 = null;
    target.layout_circle_3 = null;
    target.img_gift_3 = null;
    target.txt_days = null;
    target.txt_days_cumulative = null;
    target.txt_date = null;
    target.txt_add_point_1 = null;
    target.txt_add_point_2 = null;
    target.txt_add_point_3 = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;

    // Detaches all ten listeners. Each one captures the activity, so a view that outlives it would
    // otherwise still hold the activity.
    txtStatus1View.setOnClickListener(null);
    txtStatus1View = null;
    txtStatus2View.setOnClickListener(null);
    txtStatus2View = null;
    txtStatus3View.setOnClickListener(null);
    txtStatus3View = null;
    layoutCircle1View.setOnClickListener(null);
    layoutCircle1View = null;
    layoutCircle2View.setOnClickListener(null);
    layoutCircle2View = null;
    layoutCircle3View.setOnClickListener(null);
    layoutCircle3View = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnPdfView.setOnClickListener(null);
    btnPdfView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
