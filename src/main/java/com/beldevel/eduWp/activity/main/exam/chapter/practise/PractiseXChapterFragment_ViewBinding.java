/*
 * Binds PractiseXChapterFragment's question page in the same shape as the plain chapter fragment.
 * It binds no tv_id_num view, and it adds a click target on layout_analysis_top. The constructor
 * fills the fragment's fields from ids under the source view and attaches four debounced click
 * listeners. Three of them forward the view to onclick, and one calls layout_analysis_top with no
 * argument. unbind nulls the fields, then removes all four listeners, and may be called only once.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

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

public class PractiseXChapterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. Null after unbind, which is what makes a second unbind throw.
   */
  private PractiseXChapterFragment target;

  private View btnErrorCorrectView;

  private View btnAiAnswerView;

  private View ivEditView;

  /**
   * layout_analysis_top has no fragment field. This reference exists only so unbind can detach its
   * listener.
   */
  private View layoutAnalysisTopView;

  public PractiseXChapterFragment_ViewBinding(PractiseXChapterFragment target, View source) {
    this.target = target;

    // Every lookup is required: an absent id or a wrong view class throws during construction,
    // with the quoted field name in the message.
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    // Unlike the plain chapter binding, no tv_id_num lookup follows tv_true_num here, so this
    // layout need not contain that id.
    target.tv_true_num = Utils.findRequiredViewAsType(source, R.id.tv_true_num, "field 'tv_true_num'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rb_difficulty = Utils.findRequiredViewAsType(source, R.id.rb_difficulty, "field 'rb_difficulty'", AppCompatRatingBar.class);
    target.tv_difficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tv_difficulty'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.layout_analysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layout_analysis'", LinearLayout.class);
    target.layout_analysis_detail = Utils.findRequiredViewAsType(source, R.id.layout_analysis_detail, "field 'layout_analysis_detail'", LinearLayout.class);
    target.item_right_answer = Utils.findRequiredViewAsType(source, R.id.item_right_answer, "field 'item_right_answer'", TextView.class);
    target.item_mine_answer = Utils.findRequiredViewAsType(source, R.id.item_mine_answer, "field 'item_mine_answer'", TextView.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
    target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
    View view;
    // The view is found untyped, kept in btnErrorCorrectView for unbind, then cast into the
    // fragment's field. A cast failure names btn_error_correct.
    view = Utils.findRequiredView(source, R.id.btn_error_correct, "field 'btn_error_correct' and method 'onclick'");
    target.btn_error_correct = Utils.castView(view, R.id.btn_error_correct, "field 'btn_error_correct'", TextView.class);
    btnErrorCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three of these listeners pass the clicked view to the same onclick. The fragment
        // separates them by the view it receives.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ai_answer, "field 'btn_ai_answer' and method 'onclick'");
    target.btn_ai_answer = Utils.castView(view, R.id.btn_ai_answer, "field 'btn_ai_answer'", TextView.class);
    btnAiAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onclick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });

    // The media containers are bound after the click wiring. Their field names (videoLayout,
    // liVideo, audioLayout, liAudio) differ from the ids layout_video, li_video, layout_audio and
    // li_audio.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);
    // This view is bound only for its click. The error text names the layout_analysis_top method,
    // since there is no field to name.
    view = Utils.findRequiredView(source, R.id.layout_analysis_top, "method 'layout_analysis_top'");
    layoutAnalysisTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // layout_analysis_top takes no view argument, unlike onclick. Tapping the analysis header
        // calls it directly, still debounced against double taps.
        target.layout_analysis_top();
      }
    });
  }

  @Override
  public void unbind() {
    PractiseXChapterFragment target = this.target;
    // A second unbind throws here because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.tv_true_num = null;
    target.txt_practise_title_2 = null;
    target.mRecyclerView = null;
    target.rb_difficulty = null;
    target.tv_difficulty = null;
    target.tv_total = null;
    target.layout_analysis = null;
    target.layout_analysis_detail = null;
    target.item_right_answer = null;
    target.item_mine_answer = null;
    target.txt_answer = null;
    target.pic_layout = null;
    target.img_pic = null;
    target.layout_top = null;
    target.btn_drag = null;
    target.btn_error_correct = null;
    target.btn_ai_answer = null;
    target.iv_edit = null;

    // These four media fields are cleared like the rest, so the fragment holds no view from the
    // old layout after unbind.
    target.videoLayout = null;
    target.liVideo = null;
    target.audioLayout = null;
    target.liAudio = null;

    // The listeners are detached through the binding's references, because the captured fragment
    // would otherwise stay reachable from these views.
    btnErrorCorrectView.setOnClickListener(null);
    btnErrorCorrectView = null;
    btnAiAnswerView.setOnClickListener(null);
    btnAiAnswerView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    // layout_analysis_top's listener is removed last. Its view was never stored on the fragment,
    // so this is the only place it is released.
    layoutAnalysisTopView.setOnClickListener(null);
    layoutAnalysisTopView = null;
  }
}
