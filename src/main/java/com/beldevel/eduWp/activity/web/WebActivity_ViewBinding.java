/*
 * Connects WebActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each id in the source view, fails if a required view is missing or has the
 * wrong type, assigns the views to the target's fields and wraps the click methods in debouncing
 * listeners. unbind() reverses all of this and may run only once.
 */
package com.beldevel.eduWp.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View btnBackView;

  private View tvRightView;

  private View tvNextView;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view, so the layout must already be set or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'btn_back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls btn_back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onCollect'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'next'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind() throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.mWebView = null;
    target.progressBar = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tv_next = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
