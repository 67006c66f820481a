/*
 * Binds the views of one practice-question page to the fields of PractiseA3ChapterFragment and
 * later releases them. The constructor finds each id under the source view and stores the typed
 * view in the fragment. unbind nulls those same fields. The constructor must run before unbind,
 * and unbind may run only once.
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

public class PractiseA3ChapterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. Setting it to null in unbind marks the binding
   * as used up.
   */
  private PractiseA3ChapterFragment target;

  public PractiseA3ChapterFragment_ViewBinding(PractiseA3ChapterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches below source. If the id is absent or the view has another
    // type, it throws an IllegalStateException whose message includes the quoted field text, so a
    // layout mismatch fails at bind time rather than as a later null.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.tv_true_num = Utils.findRequiredViewAsType(source, R.id.tv_true_num, "field 'tv_true_num'", TextView.class);
    target.tv_id_num = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tv_id_num'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
  }

  @Override
  public void unbind() {
    PractiseA3ChapterFragment target = this.target;
    // Reading into a local and clearing the field first makes a second unbind throw instead of
    // silently nulling a fragment that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so later use of
    // these fields before a new binding sees null.
    target.layout = null;
    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.tv_true_num = null;
    target.tv_id_num = null;
    target.txt_practise_title_2 = null;
    target.mRecyclerView = null;
    target.img_pic = null;
    target.layout_top = null;
    target.btn_drag = null;
  }
}
