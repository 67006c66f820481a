/*
 * Connects CommunityUserActivity's view fields and click handlers to the views of a layout, and
 * detaches them again in unbind. The constructor looks up each view by id and fails if one is
 * missing. It stores each clickable view in a field and attaches a listener that forwards taps to
 * the matching activity method. unbind clears the activity's fields and those listeners and may
 * run only once.
 */
package com.beldevel.eduWp.activity.main.community.user;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class CommunityUserActivity_ViewBinding implements Unbinder {
    private CommunityUserActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners. The btn_fans and
     * btn_attention views have no field on the activity, so these are the only references to them.
     */
    private View view7f0907f4;
    private View view7f0900b6;
    private View view7f0900df;
    private View view7f0900b5;

    public CommunityUserActivity_ViewBinding(CommunityUserActivity target) {
        // Without an explicit source, views are searched in the whole window's decor view, so the
        // activity's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CommunityUserActivity_ViewBinding(final CommunityUserActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent or the view has the wrong type. A layout
        // lacking any of these views therefore fails here rather than later with a null field.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'tv_right'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        view7f0907f4 = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call, so a quick double
        // tap on a button such as follow reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_right();
            }
        });
        target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_attention_user, "field 'btn_attention_user' and method 'btn_attention_user'");
        target.btn_attention_user = Utils.castView(view, R.id.btn_attention_user, "field 'btn_attention_user'", TextView.class);
        view7f0900b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_attention_user();
            }
        });
        target.img_official = Utils.findRequiredViewAsType(source, R.id.img_official, "field 'img_official'", ImageView.class);
        target.txt_official = Utils.findRequiredViewAsType(source, R.id.txt_official, "field 'txt_official'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_fans, "method 'btn_fans'");
        view7f0900df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_fans();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_attention, "method 'btn_attention'");
        view7f0900b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_attention();
            }
        });
    }

    @Override
    public void unbind() {
        CommunityUserActivity target = this.target;
        // A second unbind finds target null and throws; this is the only guard against unbinding
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.tv_right = null;
        target.mXTabLayout = null;
        target.viewPager = null;
        target.txt_name = null;
        target.avatar = null;
        target.btn_attention_user = null;
        target.img_official = null;
        target.txt_official = null;

        // Listeners are removed as well as the fields, so the views no longer hold the anonymous
        // listener objects that reference the activity.
        view7f0907f4.setOnClickListener(null);
        view7f0907f4 = null;
        view7f0900b6.setOnClickListener(null);
        view7f0900b6 = null;
        view7f0900df.setOnClickListener(null);
        view7f0900df = null;
        view7f0900b5.setOnClickListener(null);
        view7f0900b5 = null;
    }
}
