/*
 * Connects the home fragment to its inflated layout. It stores the lists, banner, refresh and
 * scroll containers, empty-state views, message badge and menu rows in the fragment's fields, and
 * it attaches click handlers to seven views that call the fragment's navigation methods. This
 * binding has only the two-argument constructor, so the fragment must pass its own root view. A
 * missing id or a type mismatch throws during construction, which leaves the fields bound up to
 * that point set and the rest untouched. unbind nulls the fragment's fields, then removes each
 * stored listener, and throws if run twice.
 */
package com.beldevel.eduWp.activity.main.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.VerticalScrollTextView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

/** Binds HomeFragment's fields and click handlers, in the form ButterKnife generates. */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind. The null check there is what stops a
   * second unbind.
   */
  private HomeFragment target;

  /**
   * Views with click handlers are kept here separately because four of them (btn_goods_hot,
   * layout_free_online, layout_free_most, btn_search) have no fragment field, and unbind still
   * needs to detach their listeners.
   */
  private View viewbtn_goods_hot;
  private View viewtv_left;
  private View viewlayout_free_online;
  private View viewlayout_free_most;
  private View viewbtn_msg;
  private View viewbtn_search;
  private View viewlayout_news;

  /**
   * source is the root that every lookup searches under, so it must be the inflated layout that
   * contains all the ids below.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws with the quoted description if the id is absent or the view is of
    // another class.
    target.freeRec = Utils.findRequiredViewAsType(source, R.id.freeRec, "field 'freeRec'", RecyclerView.class);
    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.mMZBanner, "field 'mMZBanner'", MZBannerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mVerticalScrollTextView = Utils.findRequiredViewAsType(source, R.id.mVerticalScrollTextView, "field 'mVerticalScrollTextView'", VerticalScrollTextView.class);
    // These two views are fetched as plain View with no cast, so any view class is accepted for
    // them.
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.layout_null_bar = Utils.findRequiredView(source, R.id.layout_null_bar, "field 'layout_null_bar'");
    target.categoryRec = Utils.findRequiredViewAsType(source, R.id.categoryRec, "field 'categoryRec'", RecyclerView.class);
    target.mostStarRec = Utils.findRequiredViewAsType(source, R.id.mostStarRec, "field 'mostStarRec'", RecyclerView.class);
    target.freeMostRec = Utils.findRequiredViewAsType(source, R.id.freeMostRec, "field 'freeMostRec'", RecyclerView.class);
    target.hotRec = Utils.findRequiredViewAsType(source, R.id.hotRec, "field 'hotRec'", RecyclerView.class);
    target.layout_data_bottom = Utils.findRequiredViewAsType(source, R.id.layout_data_bottom, "field 'layout_data_bottom'", LinearLayout.class);
    target.layout_home_right = Utils.findRequiredViewAsType(source, R.id.layout_home_right, "field 'layout_home_right'", LinearLayout.class);
    target.txt_msg_count = Utils.findRequiredViewAsType(source, R.id.txt_msg_count, "field 'txt_msg_count'", TextView.class);
    target.layout_group = Utils.findRequiredViewAsType(source, R.id.layout_group, "field 'layout_group'", LinearLayout.class);
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", LinearLayout.class);
    target.layout_vod = Utils.findRequiredViewAsType(source, R.id.layout_vod, "field 'layout_vod'", LinearLayout.class);
    target.layout_teacher = Utils.findRequiredViewAsType(source, R.id.layout_teacher, "field 'layout_teacher'", LinearLayout.class);
    // The first listener is attached only after all the field lookups above have succeeded, so a
    // failed lookup leaves no listeners registered.
    view = Utils.findRequiredView(source, R.id.btn_goods_hot, "method 'btn_goods_hot'");
    viewbtn_goods_hot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_goods_hot();
      }
    });
    // tv_left both fills a typed field and triggers subjectSel. The cast throws if the layout
    // changes it from a TextView.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'subjectSel'");
    target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
    viewtv_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subjectSel();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_free_online, "method 'toFreeOnline'");
    viewlayout_free_online = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFreeOnline();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_free_most, "method 'toFreeMostOnline'");
    viewlayout_free_most = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFreeMostOnline();
      }
    });
    // btn_msg is cast to ImageButton, while its count badge txt_msg_count was bound on its own
    // above.
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btn_msg' and method 'message'");
    target.btn_msg = Utils.castView(view, R.id.btn_msg, "field 'btn_msg'", ImageButton.class);
    viewbtn_msg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    viewbtn_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // layout_news is both a typed LinearLayout field and a click target for news.
    view = Utils.findRequiredView(source, R.id.layout_news, "field 'layout_news' and method 'news'");
    target.layout_news = Utils.castView(view, R.id.layout_news, "field 'layout_news'", LinearLayout.class);
    viewlayout_news = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.news();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Reading target into a local first lets the method null the field at once and still clear the
    // fragment's views through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freeRec = null;
    target.mMZBanner = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.mVerticalScrollTextView = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.layout_null_bar = null;
    target.categoryRec = null;
    target.mostStarRec = null;
    target.freeMostRec = null;
    target.hotRec = null;
    target.layout_data_bottom = null;
    // tv_left, btn_msg and layout_news are cleared here along with the plain fields. The listener
    // references below point to the same view instances and are cleared on their own.
    target.tv_left = null;
    target.layout_home_right = null;
    target.btn_msg = null;
    target.txt_msg_count = null;
    target.layout_news = null;
    target.layout_group = null;
    target.layout_video = null;
    target.layout_vod = null;
    target.layout_teacher = null;

    // Listeners are removed in the order they were attached, and each call drops an anonymous
    // listener that captures the fragment.
    viewbtn_goods_hot.setOnClickListener(null);
    viewbtn_goods_hot = null;
    viewtv_left.setOnClickListener(null);
    viewtv_left = null;
    viewlayout_free_online.setOnClickListener(null);
    viewlayout_free_online = null;
    viewlayout_free_most.setOnClickListener(null);
    viewlayout_free_most = null;
    viewbtn_msg.setOnClickListener(null);
    viewbtn_msg = null;
    viewbtn_search.setOnClickListener(null);
    viewbtn_search = null;
    viewlayout_news.setOnClickListener(null);
    viewlayout_news = null;
  }
}
