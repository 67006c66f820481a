/*
 * Binds MyCacheActivity's views and click handlers. The constructors look up each required view in
 * the source view, cast it and assign it to the activity's fields, then attach debounced listeners
 * that forward taps to tv_right, checkAll, cacheDoing and sureDel. unbind reverses all of this and
 * can succeed only once.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class MyCacheActivity_ViewBinding implements Unbinder {
  private MyCacheActivity target;

  private View tvRightView;
  private View btnCheckAllView;
  private View btnCacheDoingView;
  private View btnSureDelView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public MyCacheActivity_ViewBinding(MyCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCacheActivity_ViewBinding(final MyCacheActivity target, View source) {
    this.target = target;

    // Each required lookup fails when its id is missing from the layout; the description string
    // names the field or method in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'tv_right'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap cannot toggle edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_right();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_all, "field 'btn_check_all' and method 'checkAll'");
    target.btn_check_all = Utils.castView(view, R.id.btn_check_all, "field 'btn_check_all'", TextView.class);
    btnCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAll();
      }
    });
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.txt_cache_number = Utils.findRequiredViewAsType(source, R.id.txt_cache_number, "field 'txt_cache_number'", TextView.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cache_doing, "field 'btn_cache_doing' and method 'cacheDoing'");
    target.btn_cache_doing = Utils.castView(view, R.id.btn_cache_doing, "field 'btn_cache_doing'", LinearLayout.class);
    btnCacheDoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cacheDoing();
      }
    });
    // btn_sure_del has no field on the activity, only the sureDel handler, so this view is kept
    // just so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_sure_del, "method 'sureDel'");
    btnSureDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureDel();
      }
    });
  }

  @Override
  public void unbind() {
    MyCacheActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_right = null;
    target.btn_check_all = null;
    target.layout_bottom = null;
    target.txt_cache_number = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.btn_cache_doing = null;

    // Removing the listeners stops the views from holding references back to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnCheckAllView.setOnClickListener(null);
    btnCheckAllView = null;
    btnCacheDoingView.setOnClickListener(null);
    btnCacheDoingView = null;
    btnSureDelView.setOnClickListener(null);
    btnSureDelView = null;
  }
}
