/*
 * Binds SingleFragment's mWebView by id from the given root view, failing if it is missing or not
 * a WebView; unbind clears target first, so a second call throws.
 */
package com.beldevel.eduWp.activity.main.home.detail.single;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class SingleFragment_ViewBinding implements Unbinder {
  private SingleFragment target;

  public SingleFragment_ViewBinding(SingleFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    SingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
