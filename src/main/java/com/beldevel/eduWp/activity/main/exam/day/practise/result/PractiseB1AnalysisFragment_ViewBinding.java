/*
 * Binds eight views of the B1 practice-analysis layout into fields of a PractiseB1AnalysisFragment
 * and clears them again. The constructor resolves each view by resource ID under the given root
 * and assigns it to the matching field. No click handlers are attached here, so unbind only has
 * fields to null. unbind is one-shot: it drops the target reference first and throws if it is
 * called again.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseB1AnalysisFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a later unbind call checks this and throws instead of clearing twice.
   */
  private PractiseB1AnalysisFragment target;

  /**
   * Every lookup is required: a missing ID or a view of the wrong class throws, and the message
   * names the field.
   */
  public PractiseB1AnalysisFragment_ViewBinding(PractiseB1AnalysisFragment target, View source) {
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
    PractiseB1AnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets exactly the eight fields the constructor set, so the fragment keeps no views once its
    // layout is gone.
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
