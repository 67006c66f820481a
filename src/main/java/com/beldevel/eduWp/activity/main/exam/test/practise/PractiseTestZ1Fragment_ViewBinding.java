/*
 * Wires a PractiseTestZ1Fragment to its inflated layout: the constructor looks up each required
 * view in the source view, casts it and stores it in the fragment's field, and gives the edit icon
 * a debounced click listener that calls the fragment's editRecord. unbind undoes this by nulling
 * every field it set and detaching that listener, and it may run only once; a second call throws.
 * The fragment's view fields are therefore usable only between this binder's construction and its
 * unbind.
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

public class PractiseTestZ1Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PractiseTestZ1Fragment target;

  /**
   * Keeps the edit icon view so unbind can remove its click listener after the fragment's own
   * field has been nulled.
   */
  private View view7f0902c4;

  /**
   * Each lookup is required: if an id is missing from source or the view has another type, Utils
   * throws with the quoted field description instead of leaving a null field. target is final so
   * the click listener below can capture it.
   */
  public PractiseTestZ1Fragment_ViewBinding(final PractiseTestZ1Fragment target, View source) {
    this.target = target;

    target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
    target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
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
    // The edit icon is looked up once as a plain View and then cast for the field, so the same
    // instance is stored and receives the listener; the description names editRecord too, so a
    // failed lookup points at both.
    View view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'editRecord'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view7f0902c4 = view;
    // ButterKnife's debouncing listener ignores a click that follows another before the first has
    // been handled, so a double tap doesn't call editRecord twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRecord();
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
    target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
    target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PractiseTestZ1Fragment target = this.target;
    // Reading target into a local and clearing the field first makes a second unbind fail fast
    // with IllegalStateException instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title_type_img = null;
    target.txt_practise_title_1 = null;
    target.txt_practise_title_2 = null;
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

    // Removing the listener drops the lambda's reference to the fragment, so the icon no longer
    // calls editRecord after unbinding.
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}
