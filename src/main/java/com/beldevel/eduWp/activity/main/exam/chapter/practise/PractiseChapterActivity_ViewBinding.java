/*
 * Wires PractiseChapterActivity's views and click handlers. Fields are filled from the layout, and
 * five views get click listeners that call methods on the activity. The activity's view fields and
 * the binding's own listener references are both kept until unbind. unbind clears the fields,
 * detaches every listener and drops the references, so it must follow construction and run at most
 * once.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.MyViewPager;

public class PractiseChapterActivity_ViewBinding implements Unbinder {
  private PractiseChapterActivity target;

  /**
   * The clickable views are kept here separately from the activity's fields. This lets unbind
   * remove their listeners even after it has nulled the activity's copies.
   */
  private View btnBackView;

  private View tvRightView;

  private View btnSubmitView;

  private View btnCollectView;

  /**
   * layout_number has no activity field. This reference is the only handle unbind has to detach
   * its listener.
   */
  private View layoutNumberView;

  /**
   * With no explicit root, the window's decor view is searched. The activity's content must
   * already be set, or the lookups throw.
   */
  public PractiseChapterActivity_ViewBinding(PractiseChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PractiseChapterActivity_ViewBinding(final PractiseChapterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView finds the view untyped so it can be stored as a listener holder and then
    // cast separately for the field. A failed cast throws, naming btn_back.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the library re-enables it on the
    // main thread. A quick double tap therefore calls back() once. The anonymous class captures
    // target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'tv_right'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_right();
      }
    });
    target.rg_answer_mode = Utils.findRequiredViewAsType(source, R.id.rg_answer_mode, "field 'rg_answer_mode'", RadioGroup.class);
    target.rb_recite_mode = Utils.findRequiredViewAsType(source, R.id.rb_recite_mode, "field 'rb_recite_mode'", RadioButton.class);
    target.txt_practise_title = Utils.findRequiredViewAsType(source, R.id.txt_practise_title, "field 'txt_practise_title'", TextView.class);
    target.txt_right_count = Utils.findRequiredViewAsType(source, R.id.txt_right_count, "field 'txt_right_count'", TextView.class);
    target.txt_wrong_count = Utils.findRequiredViewAsType(source, R.id.txt_wrong_count, "field 'txt_wrong_count'", TextView.class);
    target.txt_current = Utils.findRequiredViewAsType(source, R.id.txt_current, "field 'txt_current'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    // btn_submit and layout_number below both call submitNumber. A tap on either view reaches the
    // same activity method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submitNumber'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'collect'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", TextView.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    // Only a click handler is bound here, with no field. The error text names the method rather
    // than a field.
    view = Utils.findRequiredView(source, R.id.layout_number, "method 'submitNumber'");
    layoutNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitNumber();
      }
    });
  }

  @Override
  public void unbind() {
    PractiseChapterActivity target = this.target;
    // A second call throws because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_right = null;
    target.rg_answer_mode = null;
    target.rb_recite_mode = null;
    target.txt_practise_title = null;
    target.txt_right_count = null;
    target.txt_wrong_count = null;
    target.txt_current = null;
    target.txt_total = null;
    target.viewPager = null;
    target.layout_bottom = null;
    target.btn_submit = null;
    target.btn_collect = null;

    // Removing each listener drops the captured activity from the views. Without this, a view that
    // outlives the activity would still hold it through its listener.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    layoutNumberView.setOnClickListener(null);
    layoutNumberView = null;
  }
}
