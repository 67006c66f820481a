/*
 * Connects RankActivity's view fields and click handlers to views found under a root view, and
 * later releases them. The constructor looks up each required view by id and stores it, cast to
 * the field's type, into the activity. For each clickable view it keeps the view in a private
 * field and attaches a debounced listener that calls an activity method. unbind reverses all of
 * this once. It clears the activity's fields and uses the kept views to detach their listeners.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class RankActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private RankActivity target;

  /**
   * These four views are kept only so unbind can detach their listeners; the activity has no
   * fields for btn_cancel, btn_wx or btn_wx_circle, so these references are the only way back to
   * those views.
   */
  private View btnRightView;

  private View btnCancelView;

  private View btnWxView;

  private View btnWxCircleView;

  public RankActivity_ViewBinding(RankActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise each required lookup fails with an exception that quotes the description
    // string.
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    View view;
    // btn_right is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and the same instance is reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'rule'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", ImageButton.class);
    btnRightView = view;
    // The debouncing listener drops rapid repeat taps before they reach target.rule().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rule();
      }
    });
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.txt_pic_point = Utils.findRequiredViewAsType(source, R.id.txt_pic_point, "field 'txt_pic_point'", TextView.class);
    target.txt_pic_name = Utils.findRequiredViewAsType(source, R.id.txt_pic_name, "field 'txt_pic_name'", TextView.class);
    target.txt_pic_title = Utils.findRequiredViewAsType(source, R.id.txt_pic_title, "field 'txt_pic_title'", TextView.class);
    target.txt_sign_online_1 = Utils.findRequiredViewAsType(source, R.id.txt_sign_online_1, "field 'txt_sign_online_1'", TextView.class);
    target.txt_sign_online_2 = Utils.findRequiredViewAsType(source, R.id.txt_sign_online_2, "field 'txt_sign_online_2'", TextView.class);
    target.pic_avatar = Utils.findRequiredViewAsType(source, R.id.pic_avatar, "field 'pic_avatar'", CircleImageView.class);
    // Click-only binding: nothing is written into the activity, only the listener and the kept
    // reference.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'layoutParent'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutParent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "method 'btnWx'");
    btnWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx_circle, "method 'btnCircle'");
    btnWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCircle();
      }
    });
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // Throws on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_back = null;
    target.btn_right = null;
    target.mXTabLayout = null;
    target.viewPager = null;
    target.layout_parent = null;
    target.layout = null;
    target.txt_pic_point = null;
    target.txt_pic_name = null;
    target.txt_pic_title = null;
    target.txt_sign_online_1 = null;
    target.txt_sign_online_2 = null;
    target.pic_avatar = null;

    // Listeners are removed before references are dropped, since each anonymous listener captures
    // the activity and would keep it reachable from the view.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnWxView.setOnClickListener(null);
    btnWxView = null;
    btnWxCircleView.setOnClickListener(null);
    btnWxCircleView = null;
  }
}
