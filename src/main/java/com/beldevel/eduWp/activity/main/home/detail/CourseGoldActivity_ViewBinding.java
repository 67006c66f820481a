/*
 * Connects CourseGoldActivity to the views of its inflated layout. The constructor finds each
 * required view by resource id, stores it in a field of the activity, and attaches click listeners
 * that call the activity's handler methods. The private View fields keep every view that got a
 * listener, so that unbind can detach them later. The binding must be built after the activity's
 * layout is set, and unbind may run only once; after it the activity's view fields are null again.
 */
package com.beldevel.eduWp.activity.main.home.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.VerticalScrollTextView;

public class CourseGoldActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private CourseGoldActivity target;

  /**
   * Each private View field holds a view that received a click listener, so unbind can remove it.
   * For share, free listen, type, consult and both comment views, the activity has no field of its
   * own.
   */
  private View btnCollectView;

  private View btnReadySignUpView;

  private View btnShareView;

  private View btnFreeListenView;

  private View txtTypeView;

  private View btnConsultView;

  private View layoutCommentView;

  private View btnCommentMoreView;

  /**
   * Looks up views from the window's decor view, so it reaches anything set by setContentView.
   * Calling it before the layout is set makes the required-view lookups below throw.
   */
  public CourseGoldActivity_ViewBinding(CourseGoldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseGoldActivity_ViewBinding(final CourseGoldActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here rather than later as a null field.
    target.txt_course_name = Utils.findRequiredViewAsType(source, R.id.txt_course_name, "field 'txt_course_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_value = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txt_value'", TextView.class);
    target.mVerticalScrollTextView = Utils.findRequiredViewAsType(source, R.id.mVerticalScrollTextView, "field 'mVerticalScrollTextView'", VerticalScrollTextView.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // kept in the private field for unbind. The description string names both uses, so an error
    // message says which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'btnCollect'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", TextView.class);
    btnCollectView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap does not run btnCollect twice. The listener captures
    // target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ready_sign_up, "field 'btn_ready_sign_up' and method 'readySignUp'");
    target.btn_ready_sign_up = Utils.castView(view, R.id.btn_ready_sign_up, "field 'btn_ready_sign_up'", TextView.class);
    btnReadySignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readySignUp();
      }
    });
    target.img_course_cover = Utils.findRequiredViewAsType(source, R.id.img_course_cover, "field 'img_course_cover'", ImageView.class);
    target.tv_validity_period = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'tv_validity_period'", TextView.class);
    target.layout_comment_more = Utils.findRequiredViewAsType(source, R.id.layout_comment_more, "field 'layout_comment_more'", LinearLayout.class);
    target.layout_comment_add = Utils.findRequiredViewAsType(source, R.id.layout_comment_add, "field 'layout_comment_add'", LinearLayout.class);
    // Share has only a click binding; the activity gets no field for this button.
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
    view = Utils.findRequiredView(source, R.id.txt_type, "method 'selClass'");
    txtTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selClass();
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
    // layout_comment and btn_comment_more both route to comment(), so either view opens the same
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
   * Reads and clears target first, so a second call throws instead of calling setOnClickListener
   * on already-null view fields. After this returns, any activity code that uses the bound fields
   * will throw NullPointerException.
   */
  @Override
  public void unbind() {
    CourseGoldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_course_name = null;
    target.txt_price = null;
    target.txt_value = null;
    target.mVerticalScrollTextView = null;
    target.mXTabLayout = null;
    target.viewPager = null;
    target.mRecyclerView = null;
    target.app_bar_layout = null;
    target.btn_collect = null;
    target.btn_ready_sign_up = null;
    target.img_course_cover = null;
    target.tv_validity_period = null;
    target.layout_comment_more = null;
    target.layout_comment_add = null;

    // Removing each listener breaks the chain from view to listener to activity, so a view that
    // outlives the activity does not keep it reachable.
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnReadySignUpView.setOnClickListener(null);
    btnReadySignUpView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnFreeListenView.setOnClickListener(null);
    btnFreeListenView = null;
    txtTypeView.setOnClickListener(null);
    txtTypeView = null;
    btnConsultView.setOnClickListener(null);
    btnConsultView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    btnCommentMoreView.setOnClickListener(null);
    btnCommentMoreView = null;
  }
}
