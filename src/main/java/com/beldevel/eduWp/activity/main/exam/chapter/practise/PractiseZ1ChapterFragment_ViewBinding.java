/*
 * Binds the views of a PractiseZ1ChapterFragment from an inflated layout using ButterKnife. The
 * constructor looks up each required view by id and stores it in the fragment's field, then wires
 * the edit icon's click to editRecord. unbind reverses all of this by nulling each bound field and
 * detaching that click listener. unbind may run only once, because a second call throws.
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

public class PractiseZ1ChapterFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fragment's fields; it becomes null after unbind, which marks
   * the binding as released.
   */
  private PractiseZ1ChapterFragment target;

  /**
   * Keeps the edit icon so that unbind can remove its click listener after the fragment's iv_edit
   * field has already been nulled.
   */
  private View view7f0902c4;

  public PractiseZ1ChapterFragment_ViewBinding(final PractiseZ1ChapterFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.tv_true_num = Utils.findRequiredViewAsType(source, R.id.tv_true_num, "field 'tv_true_num'", TextView.class);
    target.tv_id_num = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tv_id_num'", TextView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.audioRecyclerView = Utils.findRequiredViewAsType(source, R.id.audioRecyclerView, "field 'audioRecyclerView'", RecyclerView.class);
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
    // iv_edit is first fetched as a plain View because the same view also receives a listener, and
    // the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'editRecord'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view7f0902c4 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so rapid taps reach editRecord once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRecord();
      }
    });
    // From here the field names differ from the layout ids: videoLayout is bound to layout_video,
    // liVideo to li_video, audioLayout to layout_audio, and liAudio to li_audio.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so its fields can still be
    // cleared below.
    PractiseZ1ChapterFragment target = this.target;
    // This guards against a second unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.txt_practise_title_2 = null;
    target.tv_true_num = null;
    target.tv_id_num = null;
    target.img_pic = null;
    target.audioRecyclerView = null;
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
    target.iv_edit = null;
    target.videoLayout = null;
    target.liVideo = null;
    target.audioLayout = null;
    target.liAudio = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}
