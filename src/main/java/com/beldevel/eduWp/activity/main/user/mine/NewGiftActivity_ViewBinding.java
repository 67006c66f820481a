/*
 * Connects NewGiftActivity's price label and course grid to layout views and releases them on
 * unbind.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class NewGiftActivity_ViewBinding implements Unbinder {
  private NewGiftActivity target;

  @UiThread
  public NewGiftActivity_ViewBinding(NewGiftActivity target) {
    // Defaults the search root to the decor view, so binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGiftActivity_ViewBinding(NewGiftActivity target, View source) {
    this.target = target;

    // Throws if txt_price is missing or is not a TextView.
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() hit the check above and throw, instead of
    // nulling the fields twice.
    this.target = null;

    target.txt_price = null;
    target.mRecyclerView = null;
  }
}
