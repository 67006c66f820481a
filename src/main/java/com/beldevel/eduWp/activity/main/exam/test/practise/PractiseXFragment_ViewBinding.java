/*
 * Binds five views of a practice fragment's layout into the fragment's fields, then clears them
 * again. The constructor looks up each view by id with ButterKnife's Utils. Each lookup fails with
 * an error naming the field if the view is missing or has another type. unbind nulls the same
 * fields and may run only once.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseXFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second call is detected and rejected.
   */
  private PractiseXFragment target;

  @UiThread
  public PractiseXFragment_ViewBinding(PractiseXFragment target, View source) {
    this.target = target;

    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractiseXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind throws.
    this.target = null;

    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.txt_practise_title_2 = null;
    target.mRecyclerView = null;
    target.img_pic = null;
  }
}
