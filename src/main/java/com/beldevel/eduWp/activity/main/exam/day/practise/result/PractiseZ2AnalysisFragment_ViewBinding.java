/*
 * Attaches the views of an inflated layout to a PractiseZ2AnalysisFragment. The constructor looks
 * up each required view by id, casts it to the field's type and assigns it, and routes clicks on
 * the edit icon to the fragment's onclick method with the clicked view. unbind nulls every bound
 * field, detaches that click listener, and may run only once per binding.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseZ2AnalysisFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind clears it, and a null value means the bindings are already gone.
   */
  private PractiseZ2AnalysisFragment target;

  /**
   * Keeps the edit icon so its listener can be removed after the fragment's iv_edit field has been
   * nulled.
   */
  private View ivEditView;

  @UiThread
  public PractiseZ2AnalysisFragment_ViewBinding(final PractiseZ2AnalysisFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or if the view is of another class, so
    // the layout must contain every id listed here.
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.audioRecyclerView = Utils.findRequiredViewAsType(source, R.id.audioRecyclerView, "field 'audioRecyclerView'", RecyclerView.class);
    target.tv_show_analysis = Utils.findRequiredViewAsType(source, R.id.tv_show_analysis, "field 'tv_show_analysis'", TextView.class);
    target.layout_analysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layout_analysis'", LinearLayout.class);
    target.li_analysis_total = Utils.findRequiredViewAsType(source, R.id.li_analysis_total, "field 'li_analysis_total'", LinearLayout.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
    target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);
    // The edit icon is fetched untyped because it is both cast to ImageView for the field and used
    // as the click target.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onclick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onclick can switch on its id; iv_edit is the only
        // id wired here.
        target.onclick(p0);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractiseZ2AnalysisFragment target = this.target;
    // Calling unbind twice throws instead of clearing an already cleared fragment again.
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

    // Clearing the listener removes the anonymous class's hold on the fragment.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
