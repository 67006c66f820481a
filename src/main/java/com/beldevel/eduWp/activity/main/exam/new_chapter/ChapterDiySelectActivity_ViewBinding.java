/*
 * Connects ChapterDiySelectActivity's annotated view fields to its layout and sends clicks on
 * btn_start to start(). Build it once after the content view is set, and unbind it once, since a
 * second unbind() throws.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class ChapterDiySelectActivity_ViewBinding implements Unbinder {
  private ChapterDiySelectActivity target;

  private View startView;

  public ChapterDiySelectActivity_ViewBinding(ChapterDiySelectActivity target) {
    // Uses the activity's decor view as the search root, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChapterDiySelectActivity_ViewBinding(final ChapterDiySelectActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    // btn_start is both a field and a click target, so its view is kept in startView for unbind().
    View view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'start'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.start();
      }
    });
  }

  @Override
  public void unbind() {
    ChapterDiySelectActivity target = this.target;
    // A repeated call fails at once because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.btn_start = null;

    // Detaching the listener stops the button from holding a reference to the activity after
    // unbinding.
    startView.setOnClickListener(null);
    startView = null;
  }
}
