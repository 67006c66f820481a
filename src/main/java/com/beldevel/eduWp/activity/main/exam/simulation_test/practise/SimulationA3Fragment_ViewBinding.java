/*
 * Connects the six view fields of SimulationA3Fragment to views found by id under a root view, and
 * later clears them. The constructor must run before the fragment uses those fields. Each lookup
 * throws if its view is missing or has a different type.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.practise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class SimulationA3Fragment_ViewBinding implements Unbinder {
    private SimulationA3Fragment target;

    /**
     * All six fields are filled here in one pass, by id, from the given root view.
     */
    public SimulationA3Fragment_ViewBinding(SimulationA3Fragment target, View source) {
        this.target = target;

        target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", NestedScrollView.class);
        target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
        target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
        target.img_pic_2 = Utils.findRequiredViewAsType(source, R.id.img_pic_2, "field 'img_pic_2'", ImageView.class);
    }

    /**
     * Works only once per binding. The first call nulls target and the fragment's six fields, and
     * any later call throws.
     */
    @Override
    public void unbind() {
        SimulationA3Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_left = null;
        target.txt_practise_title_1 = null;
        target.txt_practise_title_2 = null;
        target.mRecyclerView = null;
        target.img_pic = null;
        target.img_pic_2 = null;
    }
}
