/*
 * Binds the refresh layout, scroll view, list, tab layout, pager and btn_more of
 * FreeMostOnlineMoreActivity by id, and routes clicks on btn_more to btnMore.
 */
package com.beldevel.eduWp.activity.main.home.free;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.AutoHeightViewPager;

public class FreeMostOnlineMoreActivity_ViewBinding implements Unbinder {
  private FreeMostOnlineMoreActivity target;

  /**
   * Holds the btn_more view so unbind can detach its click listener.
   */
  private View view7f0900f5;

  public FreeMostOnlineMoreActivity_ViewBinding(FreeMostOnlineMoreActivity target) {
    // Without a root view, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FreeMostOnlineMoreActivity_ViewBinding(final FreeMostOnlineMoreActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoHeightViewPager.class);
    View view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'btnMore'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", TextView.class);
    view7f0900f5 = view;
    // The debouncing listener ignores clicks that arrive back to back before the first is
    // processed, then calls btnMore, which raises page and loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMore();
      }
    });
  }

  @Override
  public void unbind() {
    FreeMostOnlineMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.refreshLayout = null;
    target.scrollView = null;
    target.mRecyclerView = null;
    target.mXTabLayout = null;
    target.viewPager = null;
    target.btn_more = null;

    // The listener captures the activity, so it is removed before the stored view is dropped,
    // leaving the view no reference back to the activity.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
