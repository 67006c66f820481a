/*
 * Fills the four bound view fields of OrderCompleteFragment from a layout root and clears them
 * again. The constructor looks up each view by id and throws if a view is missing or has the wrong
 * type. unbind nulls every field, and calling it a second time throws IllegalStateException.
 */
package com.beldevel.eduWp.activity.main.user.mine.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class OrderCompleteFragment_ViewBinding implements Unbinder {
    private OrderCompleteFragment target;

    public OrderCompleteFragment_ViewBinding(OrderCompleteFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderCompleteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind finds null and throws.
        this.target = null;

        target.refreshLayout = null;
        target.layout_no_data = null;
        target.txt_no_data = null;
        target.mRecyclerView = null;
    }
}
