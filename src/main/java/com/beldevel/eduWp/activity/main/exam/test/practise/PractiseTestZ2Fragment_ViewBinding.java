/*
 * Wires a PractiseTestZ2Fragment to its inflated layout: the constructor stores each required view
 * in the fragment's fields and gives the show-analysis text and the edit icon debounced click
 * listeners. Both listeners pass the clicked view to the fragment's onclick, which branches on its
 * id. unbind nulls every field it set and detaches both listeners; it may run only once, and a
 * second call throws IllegalStateException.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseTestZ2Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PractiseTestZ2Fragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are gone.
   */
  private View view7f090804;

  private View view7f0902c4;

  /**
   * A missing id or a wrong view type makes Utils throw with the quoted field description, so no
   * field is left null after construction.
   */
  public PractiseTestZ2Fragment_ViewBinding(final PractiseTestZ2Fragment target, View source) {
    this.target = target;

    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.audioRecyclerView = Utils.findRequiredViewAsType(source, R.id.audioRecyclerView, "field 'audioRecyclerView'", RecyclerView.class);
    // Looked up as a plain View so the same instance is cast into the field and given the
    // listener; the clicked view p0 is passed on so onclick can tell the two sources apart.
    View view = Utils.findRequiredView(source, R.id.tv_show_analysis, "field 'tv_show_analysis' and method 'onclick'");
    target.tv_show_analysis = Utils.castView(view, R.id.tv_show_analysis, "field 'tv_show_analysis'", TextView.class);
    view7f090804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.layout_analysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layout_analysis'", LinearLayout.class);
    target.li_analysis_total = Utils.findRequiredViewAsType(source, R.id.li_analysis_total, "field 'li_analysis_total'", LinearLayout.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
    target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);
    // The local view is reused for the edit icon; its listener also calls onclick, where the
    // iv_edit case opens the recording dialog.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onclick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PractiseTestZ2Fragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.txt_practise_title_2 = null;
    target.img_pic = null;
    target.audioRecyclerView = null;
    target.tv_show_analysis = null;
    target.layout_analysis = null;
    target.li_analysis_total = null;
    target.txt_answer = null;
    target.pic_layout = null;
    target.iv_edit = null;
    target.videoLayout = null;
    target.liVideo = null;
    target.audioLayout = null;
    target.liAudio = null;

    // Detaching both listeners drops their references to the fragment, so neither view calls
    // onclick after unbinding.
    view7f090804.setOnClickListener(null);
    view7f090804 = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}
