/*
 * Binds the title text views, recycler view, picture, top layout and drag handle of a
 * PractiseTestA3Fragment from a root view into the fragment's fields. No click handlers are
 * attached. unbind() clears every field and may run only once.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseTestA3Fragment_ViewBinding implements Unbinder {
  private PractiseTestA3Fragment target;

  /**
   * There is no single-argument constructor here, so the caller must pass the fragment's inflated
   * layout as source.
   */
  public PractiseTestA3Fragment_ViewBinding(PractiseTestA3Fragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view has a different type. The quoted field
    // name appears in that error.
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    // btn_drag is bound only as an ImageView. No listener is attached here, so any drag behaviour
    // must be set up by the fragment.
    target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
  }

  @Override
  public void unbind() {
    PractiseTestA3Fragment target = this.target;
    // The first unbind() set target to null, so a repeated call fails here rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
