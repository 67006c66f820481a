/*
 * Attaches the seven view fields of the shipping detail screen to views found under a root and
 * clears them again on unbind. The one-argument constructor uses the activity's decor view as that
 * root. No click listeners are wired here, so unbind only sets the fields to null.
 */
package com.beldevel.eduWp.activity.main.user.express;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class ExpressDetailActivity_ViewBinding implements Unbinder {
  private ExpressDetailActivity target;

  public ExpressDetailActivity_ViewBinding(ExpressDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressDetailActivity_ViewBinding(ExpressDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.rec_express = Utils.findRequiredViewAsType(source, R.id.rec_express, "field 'rec_express'", RecyclerView.class);
    target.tv_express_name = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tv_express_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_goods_cover = Utils.findRequiredViewAsType(source, R.id.iv_goods_cover, "field 'iv_goods_cover'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpressDetailActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_course_name = null;
    target.rec_express = null;
    target.tv_express_name = null;
    target.tv_address = null;
    target.iv_goods_cover = null;
    target.tv_goods_name = null;
    target.tv_order_time = null;
  }
}
