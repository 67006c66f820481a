/*
 * Connects SearchAllFragment to its layout. The constructor finds each required view by id, stores
 * it in the fragment's fields, and attaches debounced click listeners to the four "more" views
 * that call the matching fragment methods. unbind() reverses this by clearing the fields and
 * detaching the listeners. It may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.beldevel.eduWp.activity.main.user.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class SearchAllFragment_ViewBinding implements Unbinder {
  private SearchAllFragment target;

  /**
   * Kept so that unbind can detach the click listeners after the fragment's fields are cleared.
   */
  private View btnMore1View;
  private View btnMore2View;
  private View btnMore3View;
  private View btnMore4View;

  public SearchAllFragment_ViewBinding(SearchAllFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from source, and the message names the
    // field or method that needed it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView3, "field 'mRecyclerView3'", RecyclerView.class);
    target.mRecyclerView4 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView4, "field 'mRecyclerView4'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_more_1, "method 'btn_more_1'");
    btnMore1View = view;
    // Debounced listeners ignore rapid repeated taps, so a quick double tap posts only one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_2, "method 'btn_more_2'");
    btnMore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_3, "method 'btn_more_3'");
    btnMore3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_4, "method 'btn_more_4'");
    btnMore4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more_4();
      }
    });
  }

  @Override
  public void unbind() {
    SearchAllFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views of a destroyed layout.
    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;
    target.mRecyclerView3 = null;
    target.mRecyclerView4 = null;

    // The listeners call back into target, so they are removed before the view references are
    // dropped.
    btnMore1View.setOnClickListener(null);
    btnMore1View = null;
    btnMore2View.setOnClickListener(null);
    btnMore2View = null;
    btnMore3View.setOnClickListener(null);
    btnMore3View = null;
    btnMore4View.setOnClickListener(null);
    btnMore4View = null;
  }
}
