/*
 * Binds SuggestionActivity's layout: it fills the edit_suggestion and mRecyclerView fields and
 * forwards debounced taps on btn_suggestion to suggestion(). It keeps the button in view1815 so
 * unbind() can detach that listener later.
 */
package com.beldevel.eduWp.activity.main.user.set;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  private View view1815;

  /**
   * Looks views up from the window's decor view, so setContentView must already have run.
   */
  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.edit_suggestion = Utils.findRequiredViewAsType(source, R.id.edit_suggestion, "field 'edit_suggestion'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_suggestion, "method 'suggestion'");
    view1815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestion();
      }
    });
  }

  /**
   * Throws if called twice. Otherwise it clears the target and its two view fields, then removes
   * the button's listener, which still captures the activity.
   */
  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_suggestion = null;
    target.mRecyclerView = null;

    view1815.setOnClickListener(null);
    view1815 = null;
  }
}
