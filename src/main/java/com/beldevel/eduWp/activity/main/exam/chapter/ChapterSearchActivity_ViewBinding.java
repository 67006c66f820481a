/*
 * Wires ChapterSearchActivity's @BindView fields and @OnClick methods to views in a layout tree,
 * and can undo that wiring. The constructor looks up each required view by id, casts it and stores
 * it on the target. btn_del and btn_cancel get debouncing click listeners that call btn_del() and
 * cancel(). unbind clears those fields and listeners so the activity no longer holds the views.
 */
package com.beldevel.eduWp.activity.main.exam.chapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class ChapterSearchActivity_ViewBinding implements Unbinder {
  private ChapterSearchActivity target;

  private View btnDelView;
  private View btnCancelView;

  /**
   * Uses the window's decor view as the tree, so the content view must already be set or the
   * required lookups fail.
   */
  public ChapterSearchActivity_ViewBinding(ChapterSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChapterSearchActivity_ViewBinding(final ChapterSearchActivity target, View source) {
    this.target = target;

    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.historyRecyclerView, "field 'historyRecyclerView'", RecyclerView.class);
    View view;
    // btn_del is both a field and a click source, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'btn_del'");
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", TextView.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_del();
      }
    });
    // btn_cancel only carries a click handler and has no field.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ChapterSearchActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_search = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.edit_content = null;
    target.scrollView = null;
    target.historyRecyclerView = null;
    target.btn_del = null;

    // The listeners are removed so the views stop referring to the target through the anonymous
    // handlers.
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
