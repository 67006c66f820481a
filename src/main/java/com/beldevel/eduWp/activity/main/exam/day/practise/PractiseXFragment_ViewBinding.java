/*
 * Binds a PractiseXFragment's seven view fields to views looked up by id in an inflated layout and
 * clears them on unbind. The constructor keeps the fragment and fills each field from the source
 * view. unbind releases the fragment first, then nulls every field so the fragment keeps no views
 * after its layout is gone.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseXFragment_ViewBinding implements Unbinder {
  private PractiseXFragment target;

  /**
   * Each lookup fails with an exception naming the field when the id is missing from source or the
   * view is of another type, so every id must exist in the layout.
   */
  public PractiseXFragment_ViewBinding(PractiseXFragment target, View source) {
    this.target = target;

    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
  }

  @Override
  public void unbind() {
    PractiseXFragment target = this.target;
    // The first unbind nulls target, so calling it twice throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.txt_practise_title_2 = null;
    target.mRecyclerView = null;
    target.img_pic = null;
    target.layout_top = null;
    target.btn_drag = null;
  }
}
