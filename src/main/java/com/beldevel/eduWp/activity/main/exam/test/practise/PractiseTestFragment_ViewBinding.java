/*
 * Binds the question views of a PractiseTestFragment from a root view into its fields. These are
 * the titles, answer list, picture, difficulty rating, analysis area, answer text, and video and
 * audio containers. Two views, btn_ai_answer and iv_edit, send their taps to the same
 * onclick(View) method, which receives the tapped view. Both clickable views are also kept in this
 * binding so that unbind() can detach their listeners after nulling all twenty-one fields.
 * unbind() may run only once.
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

public class PractiseTestFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(). That is how a repeated unbind() is detected.
   */
  private PractiseTestFragment target;

  /**
   * This field and the next hold the two clickable views, for listener removal in unbind().
   */
  private View view7f0900b1;

  private View view7f0902c4;

  /**
   * There is no decor-view constructor, so the fragment must pass its inflated layout as source.
   * Any required id missing from it makes construction throw.
   */
  public PractiseTestFragment_ViewBinding(final PractiseTestFragment target, View source) {
    this.target = target;

    View view;
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
    // The cast is checked against AppCompatRatingBar, so a plain RatingBar in the layout would
    // fail this lookup.
    target.rb_difficulty = Utils.findRequiredViewAsType(source, R.id.rb_difficulty, "field 'rb_difficulty'", AppCompatRatingBar.class);
    target.tv_difficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tv_difficulty'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.layout_analysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layout_analysis'", LinearLayout.class);
    target.item_right_answer = Utils.findRequiredViewAsType(source, R.id.item_right_answer, "field 'item_right_answer'", TextView.class);
    target.item_mine_answer = Utils.findRequiredViewAsType(source, R.id.item_mine_answer, "field 'item_mine_answer'", TextView.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
    // findRequiredView fails if the id is missing. castView then fails if the view is not a
    // TextView, naming btn_ai_answer in the error.
    view = Utils.findRequiredView(source, R.id.btn_ai_answer, "field 'btn_ai_answer' and method 'onclick'");
    target.btn_ai_answer = Utils.castView(view, R.id.btn_ai_answer, "field 'btn_ai_answer'", TextView.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on, so onclick must tell btn_ai_answer and iv_edit apart by
        // the view it receives.
        target.onclick(clicked);
      }
    });
    // iv_edit shares the onclick handler with btn_ai_answer and gets its own debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onclick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    // The field name and the id differ here: videoLayout comes from layout_video, and the same
    // holds for the three fields below. Renaming either side must keep each pair matched.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call throw before any field is touched.
    PractiseTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.txt_practise_title_2 = null;
    target.mRecyclerView = null;
    target.pic_layout = null;
    target.img_pic = null;
    target.layout_top = null;
    target.btn_drag = null;
    target.rb_difficulty = null;
    target.tv_difficulty = null;
    target.tv_total = null;
    target.layout_analysis = null;
    target.item_right_answer = null;
    target.item_mine_answer = null;
    target.txt_answer = null;
    target.btn_ai_answer = null;
    target.iv_edit = null;
    target.videoLayout = null;
    target.liVideo = null;
    target.audioLayout = null;
    target.liAudio = null;

    // Both listeners capture target. Removing them stops the views from holding onto the fragment
    // once it is unbound.
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}
