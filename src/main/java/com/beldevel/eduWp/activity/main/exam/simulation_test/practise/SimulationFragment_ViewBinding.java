/*
 * Binds the fragment's view fields and its AI button click handler by resource id, then releases
 * them on unbind. The constructor fills each field from the inflated source view and routes button
 * clicks to SimulationFragment.onclick; unbind nulls the same fields and removes that listener.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.practise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class SimulationFragment_ViewBinding implements Unbinder {
  private SimulationFragment target;

  /**
   * Kept so that unbind can remove the listener after the fragment's field has been nulled.
   */
  private View btnAiAnswerView;

  public SimulationFragment_ViewBinding(final SimulationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.layout_title_type = Utils.findRequiredViewAsType(source, R.id.layout_title_type, "field 'layout_title_type'", RelativeLayout.class);
    target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_analysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layout_analysis'", LinearLayout.class);
    target.item_right_answer = Utils.findRequiredViewAsType(source, R.id.item_right_answer, "field 'item_right_answer'", TextView.class);
    target.item_mine_answer = Utils.findRequiredViewAsType(source, R.id.item_mine_answer, "field 'item_mine_answer'", TextView.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
    target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    // The button is looked up once and used both for the field and for the click handler, so its
    // error text names both.
    view = Utils.findRequiredView(source, R.id.btn_ai_answer, "field 'btn_ai_answer' and method 'onclick'");
    target.btn_ai_answer = Utils.castView(view, R.id.btn_ai_answer, "field 'btn_ai_answer'", TextView.class);
    btnAiAnswerView = view;
    // The debouncing listener drops clicks that arrive too soon after another, so a quick double
    // tap makes only one AI request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SimulationFragment target = this.target;
    // A binding can be released only once; a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_title_type = null;
    target.txt_practise_title_2 = null;
    target.mRecyclerView = null;
    target.layout_analysis = null;
    target.item_right_answer = null;
    target.item_mine_answer = null;
    target.txt_answer = null;
    target.pic_layout = null;
    target.img_pic = null;
    target.btn_ai_answer = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    btnAiAnswerView.setOnClickListener(null);
    btnAiAnswerView = null;
  }
}
