/*
 * Looks up each of the fragment's views by id when constructed and clears them on unbind. Each
 * lookup throws if the id is missing or the view has the wrong type, and the message names the
 * field. tv_go gets a debounced click listener that calls btn_course_sel.
 */
package com.beldevel.eduWp.activity.main.user.mine.course;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class GoldCourseFragment_ViewBinding implements Unbinder {
  private GoldCourseFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field has been cleared.
   */
  private View tvGoView;

  public GoldCourseFragment_ViewBinding(final GoldCourseFragment target, View source) {
    this.target = target;

    View view;
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'btn_course_sel'");
    target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
    tvGoView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to btn_course_sel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_course_sel();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoldCourseFragment target = this.target;
    // Target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_search = null;
    target.edit_search = null;
    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.tv_go = null;
    target.mRecyclerView = null;

    tvGoView.setOnClickListener(null);
    tvGoView = null;
  }
}
