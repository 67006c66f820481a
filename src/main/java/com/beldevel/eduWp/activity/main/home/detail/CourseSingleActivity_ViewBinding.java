/*
 * Connects a course detail screen to its layout: it looks up views inside a root view, assigns
 * them to the activity's fields, and routes clicks on eleven views to methods on that activity.
 * All lookups and listener setup happen once, in the constructor, in a fixed order. Views that
 * have a click handler are also kept in this object's own fields so that unbind() can later remove
 * their listeners. unbind() must be called at most once; it clears the activity's view fields and
 * every listener registered here.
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
import com.beldevel.eduWp.R;

/**
 * Holds the activity being bound until unbind() clears it; a null target means the bindings are
 * already gone.
 */
public class CourseSingleActivity_ViewBinding implements Unbinder {
  private CourseSingleActivity target;

  /**
   * Each of these fields keeps the view whose click listener was set in the constructor, so that
   * unbind() can detach that listener even when the activity has no field for the view.
   */
  private View btnSignUpView;

  private View ivLearnReportView;

  private View btnTryCloseView;

  private View btnShareView;

  private View btnMoreView;

  private View btnTryBuyView;

  private View itemView;

  private View btnCommentMoreView;

  private View layoutCommentView;

  private View btnDownView;

  private View btnConsultView;

  /**
   * Uses the window's decor view as the lookup root, so every id below is searched across the
   * whole window hierarchy.
   */
  public CourseSingleActivity_ViewBinding(CourseSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing from source or the view has the wrong type;
   * the quoted description is only used in that error message. Because of this, a layout lacking
   * any of these ids fails here instead of later with a null field.
   */
  public CourseSingleActivity_ViewBinding(final CourseSingleActivity target, View source) {
    this.target = target;

    // One local variable is reused for every view that gets a click listener; after each handler
    // is set up, its value is copied into the matching field.
    View view;
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.txt_course_name = Utils.findRequiredViewAsType(source, R.id.txt_course_name, "field 'txt_course_name'", TextView.class);
    target.img_course_cover = Utils.findRequiredViewAsType(source, R.id.img_course_cover, "field 'img_course_cover'", ImageView.class);
    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_count = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'item_count'", TextView.class);
    target.layout_part = Utils.findRequiredViewAsType(source, R.id.layout_part, "field 'layout_part'", LinearLayout.class);
    // Looked up as a plain View first and cast afterwards, because the same view is needed both as
    // a typed activity field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btn_sign_up' and method 'signUp'");
    target.btn_sign_up = Utils.castView(view, R.id.btn_sign_up, "field 'btn_sign_up'", TextView.class);
    btnSignUpView = view;
    // The debouncing listener ignores clicks that arrive before the previous click's reset has
    // run, so a rapid double tap calls signUp() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_learn_report, "field 'iv_learn_report' and method 'learnReport'");
    target.iv_learn_report = Utils.castView(view, R.id.iv_learn_report, "field 'iv_learn_report'", ImageView.class);
    ivLearnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.learnReport();
      }
    });
    target.layout_comment_more = Utils.findRequiredViewAsType(source, R.id.layout_comment_more, "field 'layout_comment_more'", LinearLayout.class);
    target.layout_comment_add = Utils.findRequiredViewAsType(source, R.id.layout_comment_add, "field 'layout_comment_add'", LinearLayout.class);
    target.layout_live = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layout_live'", RelativeLayout.class);
    // These fields hold the ViewStub placeholders themselves, not inflated content; if a stub is
    // inflated later, it leaves the hierarchy and this field still refers to the stub.
    target.videoLyViewStub = Utils.findRequiredViewAsType(source, R.id.plvlc_video_viewstub, "field 'videoLyViewStub'", ViewStub.class);
    target.landscapeChannelControllerViewStub = Utils.findRequiredViewAsType(source, R.id.plvlc_ppt_landscape_channel_controller, "field 'landscapeChannelControllerViewStub'", ViewStub.class);
    // This view gets a click handler but no activity field, so the field in this class is the only
    // place it is kept.
    view = Utils.findRequiredView(source, R.id.btn_try_close, "method 'btn_try_close'");
    btnTryCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_try_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'btnMore'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_try_buy, "method 'btn_try_buy'");
    btnTryBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_try_buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.item, "method 'item'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item();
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
    // Clicks on the whole comment layout go to score(), while the separate more button goes to
    // comment().
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'score'");
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.score();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "method 'down'");
    btnDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_consult, "method 'consult'");
    btnConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consult();
      }
    });
  }

  @Override
  public void unbind() {
    CourseSingleActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so even a partly finished unbind leaves this
    // object marked as cleared.
    this.target = null;

    // These assignments mirror the typed lookups in the constructor; a field added there needs a
    // matching line here.
    target.top_bar = null;
    target.viewPager = null;
    target.app_bar_layout = null;
    target.txt_course_name = null;
    target.img_course_cover = null;
    target.item_img = null;
    target.item_title = null;
    target.item_count = null;
    target.layout_part = null;
    target.btn_sign_up = null;
    target.tv_title = null;
    target.iv_learn_report = null;
    target.layout_comment_more = null;
    target.layout_comment_add = null;
    target.layout_live = null;
    target.videoLyViewStub = null;
    target.landscapeChannelControllerViewStub = null;

    // Detaching each listener drops its reference to the activity, and nulling the field releases
    // the view itself.
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    ivLearnReportView.setOnClickListener(null);
    ivLearnReportView = null;
    btnTryCloseView.setOnClickListener(null);
    btnTryCloseView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnTryBuyView.setOnClickListener(null);
    btnTryBuyView = null;
    itemView.setOnClickListener(null);
    itemView = null;
    btnCommentMoreView.setOnClickListener(null);
    btnCommentMoreView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    btnDownView.setOnClickListener(null);
    btnDownView = null;
    btnConsultView.setOnClickListener(null);
    btnConsultView = null;
  }
}
