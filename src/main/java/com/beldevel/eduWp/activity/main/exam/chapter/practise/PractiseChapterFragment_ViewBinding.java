/*
 * Binds PractiseChapterFragment's question page: text, answer list, difficulty rating, analysis
 * panes, media containers and three clickable views. The constructor resolves every id under the
 * source view into the fragment's fields. It also attaches click listeners that all forward to the
 * fragment's single onclick handler. unbind reverses both steps: it nulls the fields, then
 * detaches the listeners through references held in this binding. unbind must follow construction
 * and may be called only once.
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

public class PractiseChapterFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. Its non-null value is the only sign that the binding is still live.
   */
  private PractiseChapterFragment target;

  /**
   * These three fields keep the clickable views so that unbind can clear their listeners
   * independently of the fragment's fields.
   */
  private View btnErrorCorrectView;

  private View btnAiAnswerView;

  private View ivEditView;

  public PractiseChapterFragment_ViewBinding(PractiseChapterFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different class. A layout
    // edit that drops or retypes one of these views fails as soon as the fragment binds.
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.tv_true_num = Utils.findRequiredViewAsType(source, R.id.tv_true_num, "field 'tv_true_num'", TextView.class);
    target.tv_id_num = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tv_id_num'", TextView.class);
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
    // Each of the three clickable views is found untyped, cast into its field and kept here. They
    // share one handler, so the fragment must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_error_correct, "field 'btn_error_correct' and method 'onclick'");
    target.btn_error_correct = Utils.castView(view, R.id.btn_error_correct, "field 'btn_error_correct'", TextView.class);
    btnErrorCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as p0. onclick can switch on its id to separate error
        // correction, the AI answer and edit.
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
    // The debouncing listener suppresses a second tap that arrives before it is re-enabled, so one
    // quick double tap on edit triggers onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });

    // The field names differ from the ids: videoLayout comes from layout_video and liVideo from
    // li_video. The quoted text uses the field name, so a lookup error names videoLayout, not the
    // id.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PractiseChapterFragment target = this.target;
    // Clearing the target before the field nulling means any later unbind fails fast with this
    // message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor one for one, so no bound view stays reachable from
    // the fragment after unbind.
    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.tv_true_num = null;
    target.tv_id_num = null;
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

    target.videoLayout = null;
    target.liVideo = null;
    target.audioLayout = null;
    target.liAudio = null;

    // Listener removal uses the binding's own references, because the fragment's fields for these
    // views were just set to null.
    btnErrorCorrectView.setOnClickListener(null);
    btnErrorCorrectView = null;
    btnAiAnswerView.setOnClickListener(null);
    btnAiAnswerView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
