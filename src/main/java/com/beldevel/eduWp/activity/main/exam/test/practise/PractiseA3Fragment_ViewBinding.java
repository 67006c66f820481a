/*
 * Binds the fragment's two title TextViews, its type-label view and its question RecyclerView by
 * view id when the layout is inflated. unbind clears them again. Binding and unbinding pair
 * one-to-one per instance.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseA3Fragment_ViewBinding implements Unbinder {
    private PractiseA3Fragment target;

    public PractiseA3Fragment_ViewBinding(PractiseA3Fragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view id is missing from the layout or has the wrong
        // type, so a layout mismatch fails here at bind time.
        target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
        target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
        target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PractiseA3Fragment target = this.target;
        // A second unbind on the same instance throws, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the stored target before nulling the fragment's fields, so later calls hit the
        // check above.
        this.target = null;

        target.txt_title_type_img = null;
        target.txt_practise_title_1 = null;
        target.txt_practise_title_2 = null;
        target.mRecyclerView = null;
    }
}
