/*
 * Connects a PractiseResultActivity to its layout. The constructor looks up each view by id into
 * the activity's fields and attaches debouncing click listeners that call again, wrong and all. It
 * keeps the three button views so that unbind can detach them. unbind reverses this work and may
 * run only once per binding.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.king.view.circleprogressview.CircleProgressView;
import com.beldevel.eduWp.R;

public class PractiseResultActivity_ViewBinding implements Unbinder {
  private PractiseResultActivity target;

  private View viewAgain;

  private View viewWrong;

  private View viewAll;

  /**
   * Binds against the activity's decor view, so any view in its window can be found.
   */
  public PractiseResultActivity_ViewBinding(PractiseResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PractiseResultActivity_ViewBinding(final PractiseResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so the layout and the fields must match.
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_right_rate = Utils.findRequiredViewAsType(source, R.id.txt_right_rate, "field 'txt_right_rate'", TextView.class);
    target.txt_complete_rate = Utils.findRequiredViewAsType(source, R.id.txt_complete_rate, "field 'txt_complete_rate'", TextView.class);
    target.txt_right_count = Utils.findRequiredViewAsType(source, R.id.txt_right_count, "field 'txt_right_count'", TextView.class);
    target.txt_wrong_count = Utils.findRequiredViewAsType(source, R.id.txt_wrong_count, "field 'txt_wrong_count'", TextView.class);
    target.txt_null_count = Utils.findRequiredViewAsType(source, R.id.txt_null_count, "field 'txt_null_count'", TextView.class);
    target.rightCircle = Utils.findRequiredViewAsType(source, R.id.rightCircle, "field 'rightCircle'", CircleProgressView.class);
    target.completeCircle = Utils.findRequiredViewAsType(source, R.id.completeCircle, "field 'completeCircle'", CircleProgressView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.txt_use_time = Utils.findRequiredViewAsType(source, R.id.txt_use_time, "field 'txt_use_time'", TextView.class);
    target.txt_days = Utils.findRequiredViewAsType(source, R.id.txt_days, "field 'txt_days'", TextView.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'again'");
    viewAgain = view;
    // The debouncing listener drops repeat clicks that arrive quickly, so one tap starts the share
    // or analysis flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.again();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wrong, "method 'wrong'");
    viewWrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.wrong();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'all'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.all();
      }
    });
  }

  @Override
  public void unbind() {
    PractiseResultActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_right_rate = null;
    target.txt_complete_rate = null;
    target.txt_right_count = null;
    target.txt_wrong_count = null;
    target.txt_null_count = null;
    target.rightCircle = null;
    target.completeCircle = null;
    target.mRecyclerView = null;
    target.txt_use_time = null;
    target.txt_days = null;
    target.mXTabLayout = null;
    target.viewPager = null;

    // Clears the listeners so the views no longer hold the binding, and through it the activity.
    viewAgain.setOnClickListener(null);
    viewAgain = null;
    viewWrong.setOnClickListener(null);
    viewWrong = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
  }
}
