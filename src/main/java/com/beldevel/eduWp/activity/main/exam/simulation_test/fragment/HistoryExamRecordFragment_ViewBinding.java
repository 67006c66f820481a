/*
 * Binds the fragment's four view fields from its inflated layout and clears them again on unbind.
 * Each lookup is required, so if an id is missing from the layout, construction fails with a
 * message naming the field.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class HistoryExamRecordFragment_ViewBinding implements Unbinder {
    private HistoryExamRecordFragment target;

    public HistoryExamRecordFragment_ViewBinding(HistoryExamRecordFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryExamRecordFragment target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.layout_no_data = null;
        target.txt_no_data = null;
        target.mRecyclerView = null;
    }
}
