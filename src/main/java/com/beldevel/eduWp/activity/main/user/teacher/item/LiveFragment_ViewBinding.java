/*
 * Binds LiveFragment's more button, no-data text and recycler view, routes button clicks to
 * loadMore, and undoes all of this on unbind.
 */
package com.beldevel.eduWp.activity.main.user.teacher.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  private View btnMoreView;

  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'loadMore'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", TextView.class);
    // The button is kept separately so unbind can remove its listener after target's fields are
    // cleared.
    btnMoreView = view;
    // The debouncing listener drops clicks that arrive before its posted reset runs, so one fast
    // double tap advances the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMore();
      }
    });
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_more = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;

    // Removing the listener stops the view from holding the fragment through the click callback.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
