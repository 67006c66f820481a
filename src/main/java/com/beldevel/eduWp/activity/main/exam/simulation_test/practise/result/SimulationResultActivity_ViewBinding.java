/*
 * Connects SimulationResultActivity to its views. The constructor finds each view by id in the
 * source view and stores it in the matching activity field. It also hooks the btn_wrong and
 * btn_all clicks to wrong() and all(). unbind reverses this: it clears the fields and listeners
 * and allows only one call.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.practise.result;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.circleprogressview.CircleProgressView;
import com.beldevel.eduWp.R;

public class SimulationResultActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private SimulationResultActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View btnWrong;
    private View btnAll;

    public SimulationResultActivity_ViewBinding(SimulationResultActivity activity) {
        // Searches the whole window, using the decor view as the root of the lookup.
        this(activity, activity.getWindow().getDecorView());
    }

    public SimulationResultActivity_ViewBinding(SimulationResultActivity target, View source) {
        this.target = target;

        // Each lookup gets a description string that names the field or method needing the view,
        // so a failed lookup can report which one was missing.
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_right_rate = Utils.findRequiredViewAsType(source, R.id.txt_right_rate, "field 'txt_right_rate'", TextView.class);
        target.txt_complete_rate = Utils.findRequiredViewAsType(source, R.id.txt_complete_rate, "field 'txt_complete_rate'", TextView.class);
        target.txt_right_count = Utils.findRequiredViewAsType(source, R.id.txt_right_count, "field 'txt_right_count'", TextView.class);
        target.txt_wrong_count = Utils.findRequiredViewAsType(source, R.id.txt_wrong_count, "field 'txt_wrong_count'", TextView.class);
        target.txt_null_count = Utils.findRequiredViewAsType(source, R.id.txt_null_count, "field 'txt_null_count'", TextView.class);
        target.rightCircle = Utils.findRequiredViewAsType(source, R.id.rightCircle, "field 'rightCircle'", CircleProgressView.class);
        target.completeCircle = Utils.findRequiredViewAsType(source, R.id.completeCircle, "field 'completeCircle'", CircleProgressView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.txt_use_time = Utils.findRequiredViewAsType(source, R.id.txt_use_time, "field 'txt_use_time'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_wrong, "method 'wrong'");
        btnWrong = view;
        // The debouncing listener forwards the click to target.wrong(); because it reads the
        // target parameter, it is not affected when unbind clears this.target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wrong();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_all, "method 'all'");
        btnAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.all();
            }
        });
    }

    @Override
    public void unbind() {
        SimulationResultActivity target = this.target;
        // target is cleared before the fields, so a repeated call fails here instead of clearing
        // views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_name = null;
        target.txt_right_rate = null;
        target.txt_complete_rate = null;
        target.txt_right_count = null;
        target.txt_wrong_count = null;
        target.txt_null_count = null;
        target.rightCircle = null;
        target.completeCircle = null;
        target.mRecyclerView = null;
        target.tv_score = null;
        target.txt_use_time = null;

        // Removing the listeners means the buttons no longer hold callbacks into the activity
        // after unbinding.
        btnWrong.setOnClickListener(null);
        btnWrong = null;
        btnAll.setOnClickListener(null);
        btnAll = null;
    }
}
