/*
 * Binds a PractiseTestXFragment's views from a root view into its fields. The set is the same as
 * the one bound for PractiseTestFragment, plus layout_analysis_detail. That makes twenty-two
 * fields covering titles, answer list, analysis area, answer text, picture, difficulty rating, and
 * video and audio containers. btn_ai_answer and iv_edit both send taps to onclick(View), which
 * gets the tapped view. Both views are also kept in this binding so that unbind() can remove their
 * listeners after clearing the fields. unbind() works only once.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseTestXFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind(), so a later call throws.
   */
  private PractiseTestXFragment target;

  /**
   * Holds one of the two views wired to onclick; the next field holds the other. Both are detached
   * in unbind().
   */
  private View view7f0900b1;

  private View view7f0902c4;

  /**
   * The root view must come from the caller. The constructor throws at the first required id that
   * source lacks or that has the wrong view type.
   */
  public PractiseTestXFragment_ViewBinding(final PractiseTestXFragment target, View source) {
    this.target = target;

    View view;
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_analysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layout_analysis'", LinearLayout.class);
    // layout_analysis_detail is the one view that PractiseTestFragment's binding does not bind.
    // The layout used with this fragment must contain it, or binding fails.
    target.layout_analysis_detail = Utils.findRequiredViewAsType(source, R.id.layout_analysis_detail, "field 'layout_analysis_detail'", LinearLayout.class);
    target.item_right_answer = Utils.findRequiredViewAsType(source, R.id.item_right_answer, "field 'item_right_answer'", TextView.class);
    target.item_mine_answer = Utils.findRequiredViewAsType(source, R.id.item_mine_answer, "field 'item_mine_answer'", TextView.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
    target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
    // One lookup serves as both field and click source. castView throws if btn_ai_answer is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_ai_answer, "field 'btn_ai_answer' and method 'onclick'");
    target.btn_ai_answer = Utils.castView(view, R.id.btn_ai_answer, "field 'btn_ai_answer'", TextView.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onclick receives the tapped view, so it must branch on which of the two views was
        // tapped.
        target.onclick(clicked);
      }
    });
    // iv_edit shares the onclick handler and has its own debounced listener. Rapid repeat taps on
    // it are dropped.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onclick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    // This lookup requires an AppCompatRatingBar. A view of another type under rb_difficulty makes
    // construction throw.
    target.rb_difficulty = Utils.findRequiredViewAsType(source, R.id.rb_difficulty, "field 'rb_difficulty'", AppCompatRatingBar.class);
    target.tv_difficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tv_difficulty'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // videoLayout, liVideo, audioLayout and liAudio are bound from ids spelled differently from
    // the fields (layout_video, li_video, layout_audio, li_audio). Both names must be kept in step
    // when either changes.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // If target is already null, unbind() has run before and throws.
    PractiseTestXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.txt_practise_title_2 = null;
    target.mRecyclerView = null;
    target.layout_analysis = null;
    target.layout_analysis_detail = null;
    target.item_right_answer = null;
    target.item_mine_answer = null;
    target.txt_answer = null;
    target.pic_layout = null;
    target.img_pic = null;
    target.layout_top = null;
    target.btn_drag = null;
    target.btn_ai_answer = null;
    target.iv_edit = null;
    target.rb_difficulty = null;
    target.tv_difficulty = null;
    target.tv_total = null;
    target.videoLayout = null;
    target.liVideo = null;
    target.audioLayout = null;
    target.liAudio = null;

    // Listener removal comes after the fields are nulled. It uses this binding's own copies of the
    // two views, so the nulled fragment fields do not matter here.
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}
