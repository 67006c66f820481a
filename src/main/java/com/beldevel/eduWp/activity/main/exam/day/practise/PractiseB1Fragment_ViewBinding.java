/*
 * Connects each view field of PractiseB1Fragment to the view with the matching id inside the given
 * source view; findRequiredViewAsType fails if a view is missing or of another type. unbind nulls
 * those same fields so the fragment no longer holds the views, and clears target so that only the
 * first call succeeds.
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

public class PractiseB1Fragment_ViewBinding implements Unbinder {
  private PractiseB1Fragment target;

  /**
   * Keeps the fragment so unbind can later clear the same fields it set here.
   */
  public PractiseB1Fragment_ViewBinding(PractiseB1Fragment target, View source) {
    this.target = target;

    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.questionRecyclerView = Utils.findRequiredViewAsType(source, R.id.questionRecyclerView, "field 'questionRecyclerView'", RecyclerView.class);
    target.b1RecyclerView = Utils.findRequiredViewAsType(source, R.id.b1RecyclerView, "field 'b1RecyclerView'", RecyclerView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
  }

  @Override
  public void unbind() {
    PractiseB1Fragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.txt_practise_title_2 = null;
    target.questionRecyclerView = null;
    target.b1RecyclerView = null;
    target.img_pic = null;
    target.layout_top = null;
    target.btn_drag = null;
  }
}
