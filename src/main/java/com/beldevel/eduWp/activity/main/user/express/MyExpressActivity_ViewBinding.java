/*
 * Looks up each required view of MyExpressActivity by id and stores it in the activity's matching
 * field; unbind later clears those fields. Construction has to follow the activity's content view
 * being set, because every lookup is required.
 */
package com.beldevel.eduWp.activity.main.user.express;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class MyExpressActivity_ViewBinding implements Unbinder {
  private MyExpressActivity target;

  public MyExpressActivity_ViewBinding(MyExpressActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public MyExpressActivity_ViewBinding(MyExpressActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or has the wrong view type; the quoted field
    // name is used in that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyExpressActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.refreshLayout = null;
    target.layout_no_data = null;
    target.txt_no_data = null;
    target.mRecyclerView = null;
  }
}
