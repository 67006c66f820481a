/*
 * Binds MyCollectActivity's tab layout and pager fields to views found by id, and clears them
 * again on unbind.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beldevel.eduWp.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
    private MyCollectActivity target;

    public MyCollectActivity_ViewBinding(MyCollectActivity target) {
        // The decor view is the search root, so the activity's content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
        this.target = target;

        target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.mXTabLayout, "field 'mXTabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCollectActivity target = this.target;
        // A second unbind throws, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXTabLayout = null;
        target.viewPager = null;
    }
}
