/*
 * Binds each annotated view field of a RankFragment to the view with the matching id in the given
 * root view, and later clears those fields so the fragment stops referencing its views.
 * Construction binds, and unbind clears once; a second unbind throws.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  /**
   * ButterKnife's findRequiredViewAsType throws if the id is missing from source or the view is
   * not of the stated class. The quoted field name appears in that error message.
   */
  public RankFragment_ViewBinding(RankFragment target, View source) {
    this.target = target;

    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_rank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txt_rank'", TextView.class);
    target.txt_do = Utils.findRequiredViewAsType(source, R.id.txt_do, "field 'txt_do'", TextView.class);
    target.txt_rank_word = Utils.findRequiredViewAsType(source, R.id.txt_rank_word, "field 'txt_rank_word'", TextView.class);
    target.txt_rank_point_1 = Utils.findRequiredViewAsType(source, R.id.txt_rank_point_1, "field 'txt_rank_point_1'", TextView.class);
    target.txt_rank_point_2 = Utils.findRequiredViewAsType(source, R.id.txt_rank_point_2, "field 'txt_rank_point_2'", TextView.class);
    target.txt_rank_point_3 = Utils.findRequiredViewAsType(source, R.id.txt_rank_point_3, "field 'txt_rank_point_3'", TextView.class);
    target.txt_rank_1 = Utils.findRequiredViewAsType(source, R.id.txt_rank_1, "field 'txt_rank_1'", TextView.class);
    target.txt_rank_2 = Utils.findRequiredViewAsType(source, R.id.txt_rank_2, "field 'txt_rank_2'", TextView.class);
    target.txt_rank_3 = Utils.findRequiredViewAsType(source, R.id.txt_rank_3, "field 'txt_rank_3'", TextView.class);
    target.txt_notice = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'txt_notice'", TextView.class);
    target.btn_do = Utils.findRequiredViewAsType(source, R.id.btn_do, "field 'btn_do'", TextView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", TextView.class);
    // layout_null is declared as a plain View, so it needs only the lookup and no cast.
    target.layout_null = Utils.findRequiredView(source, R.id.layout_null, "field 'layout_null'");
  }

  @Override
  public void unbind() {
    RankFragment target = this.target;
    // Clearing target marks the binding as spent, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so code that
    // touches these fields after unbind gets a NullPointerException.
    target.layout_top = null;
    target.mRecyclerView = null;
    target.avatar = null;
    target.txt_name = null;
    target.txt_rank = null;
    target.txt_do = null;
    target.txt_rank_word = null;
    target.txt_rank_point_1 = null;
    target.txt_rank_point_2 = null;
    target.txt_rank_point_3 = null;
    target.txt_rank_1 = null;
    target.txt_rank_2 = null;
    target.txt_rank_3 = null;
    target.txt_notice = null;
    target.btn_do = null;
    target.btn_share = null;
    target.layout_null = null;
  }
}
