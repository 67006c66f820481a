/*
 * Binds the subject label and the grid RecyclerView into SubjectFragment's fields by id and type,
 * and unbind nulls them again. A second unbind throws IllegalStateException, since target is
 * cleared on the first.
 */
package com.beldevel.eduWp.activity.main.home.subject;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class SubjectFragment_ViewBinding implements Unbinder {
  private SubjectFragment target;

  @UiThread
  public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with a message naming the field.
    target.txt_subject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txt_subject'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_subject = null;
    target.mRecyclerView = null;
  }
}
