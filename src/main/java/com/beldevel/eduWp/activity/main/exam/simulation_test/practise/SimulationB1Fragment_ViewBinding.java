/*
 * Connects SimulationB1Fragment's view fields to the inflated layout. The constructor finds each
 * field's view by id, checked against the expected type, and unbind later sets every field back to
 * null. The lookups use Butter Knife's findRequiredViewAsType, and the description string passed
 * with each lookup names the field when a view is missing or of another type.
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

/**
 * 模拟考试 B1类别
 */
public class SimulationB1Fragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which marks this binding as used up.
     */
    private SimulationB1Fragment target;

    public SimulationB1Fragment_ViewBinding(SimulationB1Fragment target, View source) {
        this.target = target;

        target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", NestedScrollView.class);
        target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
        target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
        target.questionRecyclerView = Utils.findRequiredViewAsType(source, R.id.questionRecyclerView, "field 'questionRecyclerView'", RecyclerView.class);
        target.question2RecyclerView = Utils.findRequiredViewAsType(source, R.id.question2RecyclerView, "field 'question2RecyclerView'", RecyclerView.class);
        target.b1RecyclerView = Utils.findRequiredViewAsType(source, R.id.b1RecyclerView, "field 'b1RecyclerView'", RecyclerView.class);
        target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
        target.img_pic_2 = Utils.findRequiredViewAsType(source, R.id.img_pic_2, "field 'img_pic_2'", ImageView.class);
    }

    @Override
    public void unbind() {
        SimulationB1Fragment target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old views.
        target.layout_left = null;
        target.txt_practise_title_1 = null;
        target.txt_practise_title_2 = null;
        target.questionRecyclerView = null;
        target.question2RecyclerView = null;
        target.b1RecyclerView = null;
        target.img_pic = null;
        target.img_pic_2 = null;
    }
}
