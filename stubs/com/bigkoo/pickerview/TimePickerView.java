// Stand-in for Android-PickerView, old API (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** A bottom dialog of wheels for the fields of its type; 确定 hands the picked date to the listener. */
public class TimePickerView {

    /**
     * Only two of the old picker's types exist here, whereas the library also offers ALL,
     * YEAR_MONTH_DAY and MONTH_DAY_HOUR_MIN.
     */
    public enum Type { HOURS_MINS, YEAR_MONTH }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private int startYear = 1900, endYear = 2100;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic, cancelable = true;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    private WheelView wheel(LinearLayout row, int from, int to, int value) {
        ArrayList<Integer> items = new ArrayList<>();
        for (int i = from; i <= to; i++) items.add(i);
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCyclic(cyclic);
        wheel.setCurrentItem(value - from);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView button(LinearLayout bar, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        bar.addView(button);
        return button;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(bar, "取消");
        bar.addView(new android.view.View(context), new LinearLayout.LayoutParams(0, 1, 1));
        TextView submit = button(bar, "确定");
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        root.addView(row);
        WheelView first, second;
        if (type == Type.YEAR_MONTH) {
            first = wheel(row, startYear, endYear, Math.max(startYear, Math.min(endYear, time.get(Calendar.YEAR))));
            second = wheel(row, 1, 12, time.get(Calendar.MONTH) + 1);
        } else {
            first = wheel(row, 0, 23, time.get(Calendar.HOUR_OF_DAY));
            second = wheel(row, 0, 59, time.get(Calendar.MINUTE));
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar picked = (Calendar) time.clone();
            if (type == Type.YEAR_MONTH) {
                picked.set(Calendar.DAY_OF_MONTH, 1);
                picked.set(Calendar.YEAR, startYear + first.getCurrentItem());
                picked.set(Calendar.MONTH, second.getCurrentItem());
            } else {
                picked.set(Calendar.HOUR_OF_DAY, first.getCurrentItem());
                picked.set(Calendar.MINUTE, second.getCurrentItem());
            }
            time.setTime(picked.getTime());
            dialog.dismiss();
            if (listener != null) listener.onTimeSelect(picked.getTime());
        });
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
