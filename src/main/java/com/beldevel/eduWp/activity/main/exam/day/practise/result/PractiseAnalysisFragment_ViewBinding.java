/*
 * Binds the views of a practice-analysis layout onto fields of a PractiseAnalysisFragment, and
 * later releases them. The constructor looks up each view by resource ID under the given root view
 * and assigns it to the matching target field. Two of those views are wired to the fragment's
 * onclick handler through debouncing listeners. unbind must run once after the constructor: it
 * clears every field it set, detaches both listeners and marks the binding as spent, so a second
 * call fails.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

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

public class PractiseAnalysisFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the clearing step knows which fragment to reset; null afterwards is the
   * only record that the bindings were cleared.
   */
  private PractiseAnalysisFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still remove the click listener after
   * that field has been nulled.
   */
  private View btnAiAnswerView;

  /**
   * Plays the same role as btnAiAnswerView, for the edit icon.
   */
  private View ivEditView;

  /**
   * source is the inflated root view. Each lookup throws, naming the field, if the ID is absent or
   * the view has the wrong class, so the layout must contain all twenty-one views before this
   * runs.
   */
  public PractiseAnalysisFragment_ViewBinding(final PractiseAnalysisFragment target, View source) {
    this.target = target;

    View view;
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_question = Utils.findRequiredViewAsType(source, R.id.txt_practise_question, "field 'txt_practise_question'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_analysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layout_analysis'", LinearLayout.class);
    target.layout_analysis_detail = Utils.findRequiredViewAsType(source, R.id.layout_analysis_detail, "field 'layout_analysis_detail'", LinearLayout.class);
    target.item_right_answer = Utils.findRequiredViewAsType(source, R.id.item_right_answer, "field 'item_right_answer'", TextView.class);
    target.item_mine_answer = Utils.findRequiredViewAsType(source, R.id.item_mine_answer, "field 'item_mine_answer'", TextView.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
    target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.rb_difficulty = Utils.findRequiredViewAsType(source, R.id.rb_difficulty, "field 'rb_difficulty'", AppCompatRatingBar.class);
    target.tv_difficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tv_difficulty'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // Found as a plain View first so one reference can both be cast into the field and carry the
    // listener; the message names the field and the method so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_ai_answer, "field 'btn_ai_answer' and method 'onclick'");
    target.btn_ai_answer = Utils.castView(view, R.id.btn_ai_answer, "field 'btn_ai_answer'", TextView.class);
    btnAiAnswerView = view;
    // Clicks go to the fragment's onclick with the clicked view; the debouncing base drops rapid
    // repeat taps, so one press does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onclick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    ivEditView = view;
    // The edit icon shares the same onclick entry point, and the handler receives this view as its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // From here the field names differ from the IDs (videoLayout comes from layout_video), and the
    // error messages name the field, not the ID.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before this.target is cleared so the rest of the method can still reach
    // the fragment; a second call finds null and throws.
    PractiseAnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a layout that has gone
    // away.
    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.txt_practise_question = null;
    target.txt_practise_title_2 = null;
    target.mRecyclerView = null;
    target.layout_analysis = null;
    target.layout_analysis_detail = null;
    target.item_right_answer = null;
    target.item_mine_answer = null;
    target.txt_answer = null;
    target.pic_layout = null;
    target.img_pic = null;
    target.rb_difficulty = null;
    target.tv_difficulty = null;
    target.tv_total = null;
    target.btn_ai_answer = null;
    target.iv_edit = null;
    target.videoLayout = null;
    target.liVideo = null;
    target.audioLayout = null;
    target.liAudio = null;

    // Each listener captures target, so removing it breaks the reference from the view back to the
    // fragment.
    btnAiAnswerView.setOnClickListener(null);
    btnAiAnswerView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
