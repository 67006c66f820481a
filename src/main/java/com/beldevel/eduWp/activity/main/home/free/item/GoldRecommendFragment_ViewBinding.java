/*
 * Looks up the fragment's recycler view as a required view when constructed and clears the field
 * on unbind, which may succeed only once.
 */
package com.beldevel.eduWp.activity.main.home.free.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class GoldRecommendFragment_ViewBinding implements Unbinder {
    private GoldRecommendFragment target;

    public GoldRecommendFragment_ViewBinding(GoldRecommendFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GoldRecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail with IllegalStateException.
        this.target = null;

        target.mRecyclerView = null;
    }
}
