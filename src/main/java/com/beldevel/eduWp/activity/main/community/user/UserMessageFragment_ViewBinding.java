/*
 * Looks up the five views UserMessageFragment needs under a root view and assigns them to its
 * fields, then sets them back to null on unbind. A binding holds its fragment only until the first
 * unbind.
 */
package com.beldevel.eduWp.activity.main.community.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class UserMessageFragment_ViewBinding implements Unbinder {
  private UserMessageFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing under source or its view has the wrong
   * class; the quoted text names the field in that error.
   */
  public UserMessageFragment_ViewBinding(UserMessageFragment target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radio_dynamic = Utils.findRequiredViewAsType(source, R.id.radio_dynamic, "field 'radio_dynamic'", RadioButton.class);
    target.radio_attention = Utils.findRequiredViewAsType(source, R.id.radio_attention, "field 'radio_attention'", RadioButton.class);
    target.radio_comment = Utils.findRequiredViewAsType(source, R.id.radio_comment, "field 'radio_comment'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind call
    // finds null and throws.
    UserMessageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.radioGroup = null;
    target.radio_dynamic = null;
    target.radio_attention = null;
    target.radio_comment = null;
    target.viewPager = null;
  }
}
