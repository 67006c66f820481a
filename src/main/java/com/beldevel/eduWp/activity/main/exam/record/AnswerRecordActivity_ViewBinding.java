/*
 * Binds the activity's views with Butter Knife. The constructor looks up the tab layout and the
 * pager by id and writes them into the activity's fields. unbind hands the references back by
 * setting those fields to null, and it works only once.
 */
package com.beldevel.eduWp.activity.main.exam.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;

public class AnswerRecordActivity_ViewBinding implements Unbinder {
  private AnswerRecordActivity target;

  @UiThread
  public AnswerRecordActivity_ViewBinding(AnswerRecordActivity target) {
    // Using the window's decor view as the root lets the ids resolve anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerRecordActivity_ViewBinding(AnswerRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerRecordActivity target = this.target;
    // A second unbind fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.viewPager = null;
  }
}
