/*
 * Binds the views of an unpaid-order detail screen to fields of OrderDetailUnpaidActivity and
 * wires two buttons to its submit and editAddress methods, using ButterKnife's Unbinder contract.
 * The one-argument constructor passes the activity window's decor view to the two-argument
 * constructor, which does every lookup. unbind reverses each assignment and detaches both
 * listeners. A binding must be built after the activity's content view is set, because each lookup
 * is required to find its view, and it can be unbound only once.
 */
package com.beldevel.eduWp.activity.main.user.mine.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.beldevel.eduWp.R;

public class OrderDetailUnpaidActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that null marks the binding as already
     * cleared.
     */
    private OrderDetailUnpaidActivity target;

    /**
     * The button views are kept in fields so unbind can remove their click listeners later.
     */
    private View btnSubmit;
    private View btnAddress;

    @UiThread
    public OrderDetailUnpaidActivity_ViewBinding(OrderDetailUnpaidActivity target) {
        // The decor view is the root of the whole window, so any id in the activity's content
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailUnpaidActivity_ViewBinding(final OrderDetailUnpaidActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // quoted text names the field in the error. A layout change that drops one of these ids
        // therefore breaks the screen at start-up.
        target.txt_unpaid_time = Utils.findRequiredViewAsType(source, R.id.txt_unpaid_time, "field 'txt_unpaid_time'", TextView.class);
        target.txt_sn = Utils.findRequiredViewAsType(source, R.id.txt_sn, "field 'txt_sn'", TextView.class);
        target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
        target.txt_user_address = Utils.findRequiredViewAsType(source, R.id.txt_user_address, "field 'txt_user_address'", TextView.class);
        target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", RCImageView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
        target.txt_value = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txt_value'", TextView.class);
        target.txt_sku = Utils.findRequiredViewAsType(source, R.id.txt_sku, "field 'txt_sku'", TextView.class);
        target.txt_add_time = Utils.findRequiredViewAsType(source, R.id.txt_add_time, "field 'txt_add_time'", TextView.class);
        target.txt_money_price = Utils.findRequiredViewAsType(source, R.id.txt_money_price, "field 'txt_money_price'", TextView.class);
        target.txt_money_amount = Utils.findRequiredViewAsType(source, R.id.txt_money_amount, "field 'txt_money_amount'", TextView.class);
        target.txt_actual_pay = Utils.findRequiredViewAsType(source, R.id.txt_actual_pay, "field 'txt_actual_pay'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
        btnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        // The debouncing listener ignores clicks that arrive right after one it has handled, so a
        // quick double tap calls submit only once.
        btnSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        btnAddress = Utils.findRequiredView(source, R.id.btn_address, "method 'editAddress'");
        btnAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editAddress();
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailUnpaidActivity target = this.target;
        // A second call throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_unpaid_time = null;
        target.txt_sn = null;
        target.txt_user_name = null;
        target.txt_user_address = null;
        target.img_cover = null;
        target.txt_title = null;
        target.txt_price = null;
        target.txt_value = null;
        target.txt_sku = null;
        target.txt_add_time = null;
        target.txt_money_price = null;
        target.txt_money_amount = null;
        target.txt_actual_pay = null;
        target.radioGroup = null;
        target.layout_address = null;

        // The listeners are anonymous classes that hold the activity. They are removed before the
        // button references are dropped so the views no longer keep the activity reachable.
        btnSubmit.setOnClickListener(null);
        btnSubmit = null;
        btnAddress.setOnClickListener(null);
        btnAddress = null;
    }
}
