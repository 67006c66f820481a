/*
 * Inflates a small layout and, on each highlight, writes the entry's y value into its text view.
 */
package com.beldevel.eduWp.common.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.beldevel.eduWp.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Marker of the accuracy line chart: shows the highlighted rate in percent.
 */
public class RateChartMarkView extends MarkerView {
    private final TextView textView;

    public RateChartMarkView(Context context) {
        super(context, R.layout.layout_chart_mark);
        textView = findViewById(R.id.tv_chart_mark);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The value is printed as a percentage as-is, with one decimal, in the default locale:
        // 87.46 shows 87.5%, while 0.87 would show 0.9%.
        textView.setText(String.format("%.1f%%", e.getY()));
        // Runs after setText because MarkerView's refreshContent measures and lays out the view,
        // so the new text's size is used.
        super.refreshContent(e, highlight);
    }
}
