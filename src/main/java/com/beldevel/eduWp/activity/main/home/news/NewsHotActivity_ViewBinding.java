/*
 * Binds NewsHotActivity's five view fields, including the root layout that setData colours, by
 * looking up each id under a source view, and clears them on unbind. The lookup helper fails with
 * the given field description when a required id is missing.
 */
package com.beldevel.eduWp.activity.main.home.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class NewsHotActivity_ViewBinding implements Unbinder {
    private NewsHotActivity target;

    public NewsHotActivity_ViewBinding(NewsHotActivity target) {
        // Defaults the root to the window's decor view, so ids are found anywhere in the activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public NewsHotActivity_ViewBinding(NewsHotActivity target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewsHotActivity target = this.target;
        // Only one unbind is allowed: the target reference is cleared first, so a repeated call
        // throws instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.refreshLayout = null;
        target.layout_no_data = null;
        target.txt_no_data = null;
        target.mRecyclerView = null;
    }
}
