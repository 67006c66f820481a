/*
 * Looks up the fragment's recycler view and footer layout in the inflated view and stores them in
 * its fields, then clears them again on unbind. Both ids are required views of the expected types,
 * and unbind can succeed only once.
 */
package com.beldevel.eduWp.activity.main.home.free.item;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class FreeMostOnlineItemFragment_ViewBinding implements Unbinder {
    private FreeMostOnlineItemFragment target;

    public FreeMostOnlineItemFragment_ViewBinding(FreeMostOnlineItemFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.layout_data_bottom = Utils.findRequiredViewAsType(source, R.id.layout_data_bottom, "field 'layout_data_bottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FreeMostOnlineItemFragment target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.layout_data_bottom = null;
    }
}
