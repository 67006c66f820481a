/*
 * Connects TeacherInfoActivity's annotated view fields to the views in its layout and later
 * releases them. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches a given root. unbind must run at most once.
 */
package com.beldevel.eduWp.activity.main.user.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class TeacherInfoActivity_ViewBinding implements Unbinder {
  private TeacherInfoActivity target;

  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so layout mismatches
    // surface here at bind time.
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_instr = Utils.findRequiredViewAsType(source, R.id.item_instr, "field 'item_instr'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.img_teacher = Utils.findRequiredViewAsType(source, R.id.img_teacher, "field 'img_teacher'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    TeacherInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was cleared the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.viewPager = null;
    target.item_name = null;
    target.item_instr = null;
    target.txt_desc = null;
    target.img_teacher = null;
  }
}
