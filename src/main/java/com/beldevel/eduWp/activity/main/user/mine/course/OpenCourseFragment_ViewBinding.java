/*
 * Wires OpenCourseFragment's view fields from a root view and sends taps on tv_go to
 * btn_course_sel. unbind later clears them. The constructor looks up each id and casts it, and the
 * Utils lookups throw if a required view is missing. The tv_go view is also kept in tvGoView so
 * its listener can be detached after the fragment's own field is nulled.
 */
package com.beldevel.eduWp.activity.main.user.mine.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class OpenCourseFragment_ViewBinding implements Unbinder {
    private OpenCourseFragment target;

    private View tvGoView;

    public OpenCourseFragment_ViewBinding(final OpenCourseFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'tv_go' and method 'btn_course_sel'");
        target.tv_go = Utils.castView(view, R.id.tv_go, "field 'tv_go'", TextView.class);
        tvGoView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps opens course
        // selection only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_course_sel();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OpenCourseFragment target = this.target;
        // Unbinding is allowed once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.layout_no_data = null;
        target.txt_no_data = null;
        target.tv_go = null;
        target.mRecyclerView = null;

        // Uses the stored view because target.tv_go was already set to null above.
        tvGoView.setOnClickListener(null);
        tvGoView = null;
    }
}
