/*
 * Connects SelectInfoFragment's three view fields (the root layout, the refresh layout and the
 * grid) to views in the given layout. unbind clears them again, and it may be called only once.
 */
package com.beldevel.eduWp.activity.main.user.info.item;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class SelectInfoFragment_ViewBinding implements Unbinder {
    private SelectInfoFragment target;

    public SelectInfoFragment_ViewBinding(SelectInfoFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type. The fragment can therefore use these fields in setData without null
        // checks.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectInfoFragment target = this.target;
        // The target reference is nulled first, so unbinding twice throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be released while the fragment object stays
        // alive.
        target.layout = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;
    }
}
