/*
 * Connects MyCacheDownActivity's annotated fields to views found in its layout and routes clicks
 * on the edit toggle, pause button and delete button to the matching handler methods. The
 * constructor does all lookups and listener wiring at once; unbind reverses it and can succeed
 * only once.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class MyCacheDownActivity_ViewBinding implements Unbinder {
    private MyCacheDownActivity target;

    private View tvRightView;
    private View btnPauseView;
    private View btnDelView;

    public MyCacheDownActivity_ViewBinding(MyCacheDownActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyCacheDownActivity_ViewBinding(final MyCacheDownActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent or the view has the wrong type; the quoted
        // text names the field in that error.
        target.lv_download = Utils.findRequiredViewAsType(source, R.id.lv_download, "field 'lv_download'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'tv_right'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        tvRightView = view;
        // The debouncing listener ignores clicks that follow too soon after one it has already
        // accepted, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_right();
            }
        });
        target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
        target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btn_pause' and method 'btn_pause'");
        target.btn_pause = Utils.castView(view, R.id.btn_pause, "field 'btn_pause'", TextView.class);
        btnPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_pause();
            }
        });
        // The delete button has no field, so only its view is kept, for removing the listener
        // later.
        view = Utils.findRequiredView(source, R.id.btn_del, "method 'btn_del'");
        btnDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_del();
            }
        });
    }

    @Override
    public void unbind() {
        MyCacheDownActivity target = this.target;
        // A cleared target marks a finished unbind, so a second call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_download = null;
        target.tv_right = null;
        target.layout_bottom = null;
        target.layout_no_data = null;
        target.txt_no_data = null;
        target.btn_pause = null;

        // Listeners are removed along with the fields so the views no longer hold references back
        // to the activity.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        btnPauseView.setOnClickListener(null);
        btnPauseView = null;
        btnDelView.setOnClickListener(null);
        btnDelView = null;
    }
}
