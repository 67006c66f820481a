/*
 * Binds the views of a practice page that holds two lists to the fields of
 * PractiseB1ChapterFragment, and releases them on unbind. The constructor resolves each id under
 * the source view and writes the typed result into the fragment. unbind clears the same set of
 * fields. The binding keeps no listeners, so unbinding only drops references.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseB1ChapterFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the fragment. It is null after the first unbind.
   */
  private PractiseB1ChapterFragment target;

  public PractiseB1ChapterFragment_ViewBinding(PractiseB1ChapterFragment target, View source) {
    this.target = target;

    // Any id that cannot be found, or whose view cannot be cast to the given class, throws at
    // construction. The quoted text names the field in that error.
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.tv_true_num = Utils.findRequiredViewAsType(source, R.id.tv_true_num, "field 'tv_true_num'", TextView.class);
    target.tv_id_num = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tv_id_num'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    // questionRecyclerView and b1RecyclerView are two separate RecyclerView ids. The fragment
    // receives both, and each must exist in the layout.
    target.questionRecyclerView = Utils.findRequiredViewAsType(source, R.id.questionRecyclerView, "field 'questionRecyclerView'", RecyclerView.class);
    target.b1RecyclerView = Utils.findRequiredViewAsType(source, R.id.b1RecyclerView, "field 'b1RecyclerView'", RecyclerView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
  }

  @Override
  public void unbind() {
    PractiseB1ChapterFragment target = this.target;
    // A repeated unbind throws here because the target was cleared by the previous call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here match the ones assigned in the constructor. A field added to one
    // list must be added to the other, or it keeps the old view after unbind.
    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.tv_true_num = null;
    target.tv_id_num = null;
    target.txt_practise_title_2 = null;
    target.questionRecyclerView = null;
    target.b1RecyclerView = null;
    target.img_pic = null;
    target.layout_top = null;
    target.btn_drag = null;
  }
}
