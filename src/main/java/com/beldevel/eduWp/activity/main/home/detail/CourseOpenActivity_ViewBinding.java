/*
 * Connects CourseOpenActivity to its inflated layout. The constructor finds each required view by
 * id, stores it in a field of the activity, and attaches ten click listeners that call the
 * activity's handler methods (collect, study, trial close and buy, share, free listen, consult,
 * comment and down). Every view that gets a listener is also kept in one of the private View
 * fields, so that unbind can detach it. The binding must be built after the activity's layout is
 * set. unbind clears both the activity fields and the listeners, and may be called only once.
 */
package com.beldevel.eduWp.activity.main.home.detail;

import android.view.View;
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

public class CourseOpenActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; cleared by unbind, which uses the null value to reject a second call.
   */
  private CourseOpenActivity target;

  /**
   * These ten fields hold the views that got click listeners. Only btn_collect and btn_ready_study
   * are also exposed as activity fields; the rest are referenced only here.
   */
  private View btnCollectView;

  private View btnReadyStudyView;

  private View btnTryCloseView;

  private View btnShareView;

  private View btnFreeListenView;

  private View btnTryBuyView;

  private View btnConsultView;

  private View layoutCommentView;

  private View btnCommentMoreView;

  private View btnDownView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist in the layout
   * already set on the activity.
   */
  public CourseOpenActivity_ViewBinding(CourseOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseOpenActivity_ViewBinding(final CourseOpenActivity target, View source) {
    this.target = target;

    View view;
    // Every findRequiredViewAsType call throws IllegalStateException with the quoted field name
    // when the id is absent or the view has the wrong class, so the binding either completes fully
    // or fails at construction.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", TabLayout.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
    target.txt_course_name = Utils.findRequiredViewAsType(source, R.id.txt_course_name, "field 'txt_course_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_value = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txt_value'", TextView.class);
    target.txt_course_person_number = Utils.findRequiredViewAsType(source, R.id.txt_course_person_number, "field 'txt_course_person_number'", TextView.class);
    target.txt_subscribe_person_number = Utils.findRequiredViewAsType(source, R.id.txt_subscribe_person_number, "field 'txt_subscribe_person_number'", TextView.class);
    // btn_collect is looked up once, cast to TextView for the field, and kept in btnCollectView so
    // unbind can remove the listener that calls btnCollect.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'btnCollect'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", TextView.class);
    btnCollectView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, which keeps a double tap from calling the handler twice. It also captures
    // target, tying the view to the activity until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCollect();
      }
    });
    // btn_ready_study is wired to readStudy, the method name as the activity declares it.
    view = Utils.findRequiredView(source, R.id.btn_ready_study, "field 'btn_ready_study' and method 'readStudy'");
    target.btn_ready_study = Utils.castView(view, R.id.btn_ready_study, "field 'btn_ready_study'", TextView.class);
    btnReadyStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readStudy();
      }
    });
    target.img_course_cover = Utils.findRequiredViewAsType(source, R.id.img_course_cover, "field 'img_course_cover'", ImageView.class);
    target.tv_validity_period = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'tv_validity_period'", TextView.class);
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", RelativeLayout.class);
    target.layout_comment_more = Utils.findRequiredViewAsType(source, R.id.layout_comment_more, "field 'layout_comment_more'", LinearLayout.class);
    target.layout_comment_add = Utils.findRequiredViewAsType(source, R.id.layout_comment_add, "field 'layout_comment_add'", LinearLayout.class);
    // The trial close, free listen and trial buy buttons have only click bindings. The activity
    // reaches them only through btn_try_close, btn_free_listen and btn_try_buy.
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
    view = Utils.findRequiredView(source, R.id.btn_free_listen, "method 'btn_free_listen'");
    btnFreeListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_free_listen();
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
    view = Utils.findRequiredView(source, R.id.btn_consult, "method 'consult'");
    btnConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consult();
      }
    });
    // layout_comment and btn_comment_more both call comment(), so the two views share one handler.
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
    // btn_down is the last listener bound. Any click handler may rely on every field above, since
    // clicks can only arrive after the constructor returns.
    view = Utils.findRequiredView(source, R.id.btn_down, "method 'down'");
    btnDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down();
      }
    });
  }

  /**
   * Reads and nulls target first, so a repeated call throws before touching the already-cleared
   * listener fields. Afterwards every activity field set in the constructor is null.
   */
  @Override
  public void unbind() {
    CourseOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.mXTabLayout = null;
    target.viewPager = null;
    target.app_bar_layout = null;
    target.top_bar = null;
    target.txt_course_name = null;
    target.txt_price = null;
    target.txt_value = null;
    target.txt_course_person_number = null;
    target.txt_subscribe_person_number = null;
    target.btn_collect = null;
    target.btn_ready_study = null;
    target.img_course_cover = null;
    target.tv_validity_period = null;
    target.layout_info = null;
    target.layout_comment_more = null;
    target.layout_comment_add = null;

    // Each listener is removed before its field is cleared. Detaching breaks the reference from
    // the view through the listener to the activity, so a lingering view does not keep the
    // activity reachable.
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnReadyStudyView.setOnClickListener(null);
    btnReadyStudyView = null;
    btnTryCloseView.setOnClickListener(null);
    btnTryCloseView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnFreeListenView.setOnClickListener(null);
    btnFreeListenView = null;
    btnTryBuyView.setOnClickListener(null);
    btnTryBuyView = null;
    btnConsultView.setOnClickListener(null);
    btnConsultView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    btnCommentMoreView.setOnClickListener(null);
    btnCommentMoreView = null;
    // btnDownView is released last, matching the order in which the listeners were attached.
    btnDownView.setOnClickListener(null);
    btnDownView = null;
  }
}
