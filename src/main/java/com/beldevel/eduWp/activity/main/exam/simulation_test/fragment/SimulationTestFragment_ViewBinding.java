/*
 * Connects the fragment's two text views and its list view to their layout views and routes clicks
 * on the text views to select_exam_unit and tv_generating_exam. unbind undoes all of this. The two
 * clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class SimulationTestFragment_ViewBinding implements Unbinder {

    private SimulationTestFragment target;

    private View view7f090800;
    private View view7f0907c1;

    /**
     * Each required lookup fails with the quoted field and method names if the layout lacks that
     * id. The debouncing listeners drop repeat taps that arrive in quick succession.
     */
    public SimulationTestFragment_ViewBinding(SimulationTestFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tv_select_exam_unit, "field 'tv_select_exam_unit' and method 'select_exam_unit'");
        target.tv_select_exam_unit = Utils.castView(view, R.id.tv_select_exam_unit, "field 'tv_select_exam_unit'", TextView.class);
        view7f090800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select_exam_unit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_generating_exam, "field 'tv_generating_exam' and method 'tv_generating_exam'");
        target.tv_generating_exam = Utils.castView(view, R.id.tv_generating_exam, "field 'tv_generating_exam'", TextView.class);
        view7f0907c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_generating_exam();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears target. Fields and listeners are
        // nulled so that neither the fragment nor the views are held after unbinding.
        SimulationTestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select_exam_unit = null;
        target.tv_generating_exam = null;
        target.mRecyclerView = null;

        view7f090800.setOnClickListener(null);
        view7f090800 = null;
        view7f0907c1.setOnClickListener(null);
        view7f0907c1 = null;
    }
}
