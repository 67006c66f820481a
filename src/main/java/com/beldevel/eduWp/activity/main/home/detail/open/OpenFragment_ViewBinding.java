/*
 * Connects the seven view fields of the course introduction fragment to the layout by id, and
 * clears them on unbind. Each lookup is a required-view lookup: the string names the field so that
 * a missing view or a view of the wrong class can be reported against it. After unbind the
 * fragment's view fields are null.
 */
package com.beldevel.eduWp.activity.main.home.detail.open;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class OpenFragment_ViewBinding implements Unbinder {
  private OpenFragment target;

  public OpenFragment_ViewBinding(OpenFragment target, View source) {
    this.target = target;

    // Fields are filled one by one from the same source view; all seven ids must exist in the
    // fragment's layout.
    target.btn_teacher = Utils.findRequiredViewAsType(source, R.id.btn_teacher, "field 'btn_teacher'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mostStarRec = Utils.findRequiredViewAsType(source, R.id.mostStarRec, "field 'mostStarRec'", RecyclerView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_instr = Utils.findRequiredViewAsType(source, R.id.item_instr, "field 'item_instr'", TextView.class);
    target.item_desc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'item_desc'", TextView.class);
    target.img_teacher = Utils.findRequiredViewAsType(source, R.id.img_teacher, "field 'img_teacher'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    OpenFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding drops its own reference before clearing the fragment's fields, so it holds
    // nothing afterwards.
    this.target = null;

    target.btn_teacher = null;
    target.mWebView = null;
    target.mostStarRec = null;
    target.item_name = null;
    target.item_instr = null;
    target.item_desc = null;
    target.img_teacher = null;
  }
}
