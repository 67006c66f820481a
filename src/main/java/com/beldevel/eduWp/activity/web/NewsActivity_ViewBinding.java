/*
 * Connects NewsActivity's back button, web view, progress bar and right-hand text to its fields by
 * id. Taps on the back button go to btn_back() and taps on the right-hand text go to onCollect().
 * A missing or wrongly typed view makes the constructor throw during binding. The two clickable
 * views are kept so unbind() can remove their listeners; unbind() clears everything and throws if
 * called twice.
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

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  private View btnBackView;

  private View tvRightView;

  /**
   * Searches from the window's decor view, so the layout must already be set or the required
   * lookups throw.
   */
  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'btn_back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onCollect'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() fail at the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.btn_back = null;
    target.mWebView = null;
    target.progressBar = null;
    target.tv_right = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
