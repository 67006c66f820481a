/*
 * Connects PractiseAnalysisActivity to its layout. The constructor looks up each required view in
 * the source tree, stores the typed views in the activity's fields, and attaches debounced click
 * listeners that call collect or submit. The three clicked views are also kept in this object's
 * own fields so unbind can detach their listeners later. unbind must run exactly once: it clears
 * the target reference and every bound field, and a second call throws.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseAnalysisActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value is how unbind detects that the bindings were already
     * cleared.
     */
    private PractiseAnalysisActivity target;

    /**
     * These view fields exist only so unbind can remove the click listeners it attached.
     */
    private View view7f0900c6;
    private View view7f09012c;
    private View view7f090331;

    public PractiseAnalysisActivity_ViewBinding(PractiseAnalysisActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public PractiseAnalysisActivity_ViewBinding(final PractiseAnalysisActivity target, View source) {
        this.target = target;

        View view;
        target.txt_practise_title = Utils.findRequiredViewAsType(source, R.id.txt_practise_title, "field 'txt_practise_title'", TextView.class);
        target.txt_right_count = Utils.findRequiredViewAsType(source, R.id.txt_right_count, "field 'txt_right_count'", TextView.class);
        target.txt_wrong_count = Utils.findRequiredViewAsType(source, R.id.txt_wrong_count, "field 'txt_wrong_count'", TextView.class);
        target.txt_current = Utils.findRequiredViewAsType(source, R.id.txt_current, "field 'txt_current'", TextView.class);
        target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
        // btn_collect is both a bound field and a click target, so it is looked up once, cast for
        // the field, and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'collect'");
        target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", TextView.class);
        view7f0900c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collect();
            }
        });
        // btn_submit and layout_number both call submit, so tapping either one has the same
        // effect.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view7f09012c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_number, "method 'submit'");
        view7f090331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before anything else, so any later call sees
        // null and throws.
        PractiseAnalysisActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txt_practise_title = null;
        target.txt_right_count = null;
        target.txt_wrong_count = null;
        target.txt_current = null;
        target.txt_total = null;
        target.viewPager = null;
        target.layout_bottom = null;
        target.btn_collect = null;

        // The anonymous listeners hold the activity, so they are removed here before the view
        // references are dropped.
        view7f0900c6.setOnClickListener(null);
        view7f0900c6 = null;
        view7f09012c.setOnClickListener(null);
        view7f09012c = null;
        view7f090331.setOnClickListener(null);
        view7f090331 = null;
    }
}
