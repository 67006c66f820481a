/*
 * Attaches a CommunityFragment to its inflated view. It fills the tab layout, pager and status-bar
 * placeholder fields, and routes debounced clicks from btn_right and btn_add to the fragment's
 * methods of the same names. The two button views are kept so that unbind can remove their
 * listeners. unbind clears everything and may be called only once.
 */
package com.beldevel.eduWp.activity.main.community;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  private View btnRightView;
  private View btnAddView;

  /**
   * There is only this constructor, so the caller must supply the root view to search.
   */
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // layout_null_bar is fetched as a plain View, with no type check.
    target.layout_null_bar = Utils.findRequiredView(source, R.id.layout_null_bar, "field 'layout_null_bar'");
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'btn_right'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_right();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btn_add'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add();
      }
    });
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.viewPager = null;
    target.layout_null_bar = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
