/*
 * Binds OrderExpiredFragment's refresh layout, recycler view and empty-state views from a root
 * view that the caller supplies, and clears them again in unbind. There is only the two-argument
 * constructor, so the fragment's inflated view must be passed in.
 */
package com.beldevel.eduWp.activity.main.user.mine.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class OrderExpiredFragment_ViewBinding implements Unbinder {
    private OrderExpiredFragment target;

    @UiThread
    public OrderExpiredFragment_ViewBinding(OrderExpiredFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type throws an error that
        // names the field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderExpiredFragment target = this.target;
        // unbind works only once per binding. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.layout_no_data = null;
        target.txt_no_data = null;
        target.mRecyclerView = null;
    }
}
