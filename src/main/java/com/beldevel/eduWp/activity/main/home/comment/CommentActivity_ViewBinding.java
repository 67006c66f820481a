/*
 * Attaches CommentActivity's view fields by looking up each layout id in a source view, and
 * detaches them on unbind. The one-argument constructor uses the activity window's decor view as
 * the source. Each findRequiredView call throws when the id is missing or has the wrong type, and
 * the quoted field name appears in the message. unbind nulls its own reference before clearing the
 * fields, so a second call throws IllegalStateException.
 */
package com.beldevel.eduWp.activity.main.home.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
    target.txt_total_num = Utils.findRequiredViewAsType(source, R.id.txt_total_num, "field 'txt_total_num'", TextView.class);
    // layout_no_data is only used as a plain View, so it is looked up without a type check.
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // The guard catches a repeated unbind, because the reference is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.scrollView = null;
    target.mRecyclerView = null;
    target.img_avatar = null;
    target.edit_comment = null;
    target.txt_total_num = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
  }
}
