/*
 * Connects FailXAnalysisFragment to the views of its inflated layout and sends clicks on three of
 * them to the fragment's single onclick method. The constructor looks up each view in source by id
 * and stores it in the matching fragment field. It also remembers the three clickable views so
 * that unbind() can remove their listeners later. unbind() clears every field and may be called
 * only once per binding. The binding must be built after the layout exists and must be unbound
 * before those views are dropped.
 */
package com.beldevel.eduWp.activity.main.exam.fail;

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

public class FailXAnalysisFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so a null value means the binding is already released.
   */
  private FailXAnalysisFragment target;

  /**
   * Kept separately because unbind() nulls the fragment's own fields before it detaches the
   * listeners, and these references let it still reach the views.
   */
  private View failDelView;
  private View aiAnswerView;
  private View editView;

  public FailXAnalysisFragment_ViewBinding(final FailXAnalysisFragment target, View source) {
    this.target = target;

    // The description string is used in the exception that Butter Knife throws when the id is
    // missing from source, so a layout without tv_fail_del fails here.
    View view = Utils.findRequiredView(source, R.id.tv_fail_del, "field 'tv_fail_del' and method 'onclick'");
    // castView checks that the found view really is a TextView and throws with the given
    // description if it is not.
    target.tv_fail_del = Utils.castView(view, R.id.tv_fail_del, "field 'tv_fail_del'", TextView.class);
    failDelView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three click targets call the same onclick, so the fragment must tell them apart by
        // the id of v.
        target.onclick(v);
      }
    });

    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rb_difficulty = Utils.findRequiredViewAsType(source, R.id.rb_difficulty, "field 'rb_difficulty'", AppCompatRatingBar.class);
    target.tv_difficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tv_difficulty'", TextView.class);

    target.tv_total=Utils.findRequiredViewAsType(source,R.id.tv_total,"field 'tv_total'",TextView.class);
    target.layout_analysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layout_analysis'", LinearLayout.class);
    target.layout_analysis_detail = Utils.findRequiredViewAsType(source, R.id.layout_analysis_detail, "field 'layout_analysis_detail'", LinearLayout.class);
    target.item_right_answer = Utils.findRequiredViewAsType(source, R.id.item_right_answer, "field 'item_right_answer'", TextView.class);
    target.item_mine_answer = Utils.findRequiredViewAsType(source, R.id.item_mine_answer, "field 'item_mine_answer'", TextView.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);

    target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);

    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
    // The local view variable is reused for each click target after the previous one has been
    // saved to its own field.
    view = Utils.findRequiredView(source, R.id.btn_ai_answer, "field 'btn_ai_answer' and method 'onclick'");
    target.btn_ai_answer = Utils.castView(view, R.id.btn_ai_answer, "field 'btn_ai_answer'", TextView.class);
    aiAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onclick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });

    // Field names differ from the ids here: videoLayout is bound from layout_video and liVideo
    // from li_video, and the audio pair follows the same pattern.
    target.videoLayout = Utils.findRequiredViewAsType(source,R.id.layout_video,"field 'videoLayout'",LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source,R.id.li_video,"field 'liVideo'",LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source,R.id.layout_audio,"field 'audioLayout'",LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source,R.id.li_audio,"field 'liAudio'",LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fragment fields are still
    // reachable.
    FailXAnalysisFragment target = this.target;
    // A second call to unbind() throws instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be garbage collected while the fragment object itself
    // lives on.
    target.tv_fail_del = null;
    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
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
    target.btn_ai_answer = null;
    target.iv_edit = null;

    target.videoLayout = null;
    target.liVideo = null;
    target.audioLayout = null;
    target.liAudio = null;

    // Listeners are removed through the saved views because the fragment fields were nulled above;
    // without this the views would keep a reference to the fragment.
    failDelView.setOnClickListener(null);
    failDelView = null;
    aiAnswerView.setOnClickListener(null);
    aiAnswerView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
