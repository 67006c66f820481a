/*
 * Connects CourseLiveActivity to its inflated layout: tab bars, pager, app bar, course texts,
 * bottom and info layouts, and the two ViewStub placeholders for the video area. The constructor
 * finds each view by id, assigns it to an activity field, and wires click listeners on six views
 * to the activity's handlers. The six private View fields keep those views for unbind, which
 * clears the activity fields and detaches the listeners. Construct the binding after the layout is
 * set and unbind only once.
 */
package com.beldevel.eduWp.activity.main.home.detail;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.beldevel.eduWp.R;

public class CourseLiveActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it, so a repeated unbind throws IllegalStateException.
   */
  private CourseLiveActivity target;

  private View btnCollectView;

  private View btnReadySubscribeView;

  private View btnShareView;

  private View btnConsultView;

  private View layoutCommentView;

  private View btnCommentMoreView;

  /**
   * Binds against the decor view, so this must run after setContentView, or else the first
   * required lookup throws.
   */
  public CourseLiveActivity_ViewBinding(CourseLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseLiveActivity_ViewBinding(final CourseLiveActivity target, View source) {
    this.target = target;

    View view;
    // topLayout and mXTabLayout are both typed as TabLayout here. If the layout puts a different
    // class under either id, the cast check fails at construction.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", TabLayout.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.txt_course_name = Utils.findRequiredViewAsType(source, R.id.txt_course_name, "field 'txt_course_name'", TextView.class);
    target.txt_course_person_number = Utils.findRequiredViewAsType(source, R.id.txt_course_person_number, "field 'txt_course_person_number'", TextView.class);
    target.txt_subscribe_person_number = Utils.findRequiredViewAsType(source, R.id.txt_subscribe_person_number, "field 'txt_subscribe_person_number'", TextView.class);
    // btn_collect is looked up once and serves both as the TextView field and as the click target
    // for btnCollect, kept in btnCollectView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'btnCollect'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", TextView.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCollect();
      }
    });
    // The view for btn_ready_subscribe is wired to readSubscribe, the method name as the activity
    // declares it.
    view = Utils.findRequiredView(source, R.id.btn_ready_subscribe, "field 'btn_ready_subscribe' and method 'readSubscribe'");
    target.btn_ready_subscribe = Utils.castView(view, R.id.btn_ready_subscribe, "field 'btn_ready_subscribe'", TextView.class);
    btnReadySubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readSubscribe();
      }
    });
    target.img_course_cover = Utils.findRequiredViewAsType(source, R.id.img_course_cover, "field 'img_course_cover'", ImageView.class);
    // btn_share is bound both as an ImageView field and as the click target for share, so its id
    // must point to an ImageView or a subclass.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'share'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    // layout_line uses findRequiredView with no class check, so any View type in the layout
    // satisfies it; the field's declared type must accept a plain View.
    target.layout_line = Utils.findRequiredView(source, R.id.layout_line, "field 'layout_line'");
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", RelativeLayout.class);
    target.layout_comment_more = Utils.findRequiredViewAsType(source, R.id.layout_comment_more, "field 'layout_comment_more'", LinearLayout.class);
    target.layout_comment_add = Utils.findRequiredViewAsType(source, R.id.layout_comment_add, "field 'layout_comment_add'", LinearLayout.class);
    target.layout_live = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layout_live'", RelativeLayout.class);
    // The ViewStub fields read ids whose names differ from the field names (plvlc_video_viewstub
    // and plvlc_ppt_landscape_channel_controller), so renaming either id requires changing these
    // lines. Binding only stores the stubs; nothing here inflates them.
    target.videoLyViewStub = Utils.findRequiredViewAsType(source, R.id.plvlc_video_viewstub, "field 'videoLyViewStub'", ViewStub.class);
    target.landscapeChannelControllerViewStub = Utils.findRequiredViewAsType(source, R.id.plvlc_ppt_landscape_channel_controller, "field 'landscapeChannelControllerViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.btn_consult, "method 'consult'");
    btnConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consult();
      }
    });
    // layout_comment and btn_comment_more both call comment(), giving two entry points to one
    // handler.
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'comment'");
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment_more, "method 'comment'");
    btnCommentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
  }

  /**
   * Takes and clears target before any other work, so a second call throws instead of reaching the
   * already-nulled listener fields. Afterwards the activity's bound fields are null and must not
   * be used.
   */
  @Override
  public void unbind() {
    CourseLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.top_bar = null;
    target.mXTabLayout = null;
    target.viewPager = null;
    target.app_bar_layout = null;
    target.txt_course_name = null;
    target.txt_course_person_number = null;
    target.txt_subscribe_person_number = null;
    target.btn_collect = null;
    target.btn_ready_subscribe = null;
    target.img_course_cover = null;
    target.btn_share = null;
    target.layout_bottom = null;
    target.layout_line = null;
    target.layout_info = null;
    target.layout_comment_more = null;
    target.layout_comment_add = null;
    target.layout_live = null;
    // The stub fields are cleared like the others, whatever the activity did with them after
    // binding.
    target.videoLyViewStub = null;
    target.landscapeChannelControllerViewStub = null;

    // Detaching each listener removes the reference the view holds, through the listener, to the
    // activity.
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnReadySubscribeView.setOnClickListener(null);
    btnReadySubscribeView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnConsultView.setOnClickListener(null);
    btnConsultView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    btnCommentMoreView.setOnClickListener(null);
    btnCommentMoreView = null;
  }
}
