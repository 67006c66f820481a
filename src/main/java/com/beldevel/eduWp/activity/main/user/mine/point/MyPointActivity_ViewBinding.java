/*
 * Connects the points screen's layout to its activity: it looks up required views by id, stores
 * three of them in the activity's fields, and routes clicks on nine views to matching activity
 * methods. The constructor does all lookup and wiring in one pass and keeps each clickable view in
 * a field, and unbind later uses those fields to detach every listener and clear the activity's
 * view fields. Binding must happen after the layout is inflated, and unbind may run only once.
 */
package com.beldevel.eduWp.activity.main.user.mine.point;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

/**
 * 我的积分
 */

public class MyPointActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to reject a
   * second call.
   */
  private MyPointActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener afterwards.
   */
  private View viewBtnBack;

  private View viewTvRight;

  private View viewBtnPractiseAgain;

  private View viewBtnSignUp;

  private View viewBtnPractise;

  private View viewBtnInfo;

  private View viewBtnRegister;

  private View viewBtnShare;

  private View viewBtnNewBoy;

  public MyPointActivity_ViewBinding(MyPointActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyPointActivity_ViewBinding(final MyPointActivity target, View source) {
    this.target = target;

    View view;
    // Throws when no view with this id exists under source; the quoted text names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'btn_back'");
    // Checks that the found view really is an ImageButton before assigning it, failing with the
    // quoted field name otherwise.
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    viewBtnBack = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // dispatched, so a quick double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'tv_right'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tv_right();
      }
    });
    // From here on the views only get click handlers; none of them is stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_practise_again, "method 'btn_practise_again'");
    viewBtnPractiseAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_practise_again();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'btn_sign_up'");
    viewBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_sign_up();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_practise, "method 'btn_practise'");
    viewBtnPractise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_practise();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "method 'btn_info'");
    viewBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'btn_register'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'btn_share'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_boy, "method 'btn_new_boy'");
    viewBtnNewBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_new_boy();
      }
    });
  }

  @Override
  public void unbind() {
    MyPointActivity target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so a stale field is not used after unbinding.
    target.btn_back = null;
    target.tv_title = null;
    target.tv_right = null;

    // Each anonymous listener captures the activity, so removing it stops a surviving view from
    // keeping the activity in memory.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewBtnPractiseAgain.setOnClickListener(null);
    viewBtnPractiseAgain = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewBtnPractise.setOnClickListener(null);
    viewBtnPractise = null;
    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnNewBoy.setOnClickListener(null);
    viewBtnNewBoy = null;
  }
}
