/*
 * Fills the chart's marker text each time a point is highlighted. The first line is the x value
 * passed through the given axis formatter, and the second is the highlighted data set's label
 * followed by the point's value.
 */
package com.beldevel.eduWp.common.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.beldevel.eduWp.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Marker of the week chart: the day (from the x axis formatter) and the highlighted set's value.
 */
public class WeekChartMarkView extends MarkerView {
    private final TextView textView;
    private final ValueFormatter xAxisValueFormatter;
    private final LineChart lineChart;

    public WeekChartMarkView(Context context, ValueFormatter xAxisValueFormatter, LineChart lineChart) {
        super(context, R.layout.layout_chart_mark);
        this.xAxisValueFormatter = xAxisValueFormatter;
        this.lineChart = lineChart;
        textView = findViewById(R.id.tv_chart_mark);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The label is empty when the chart holds no data; otherwise it is the set's label
        // followed by a full-width colon.
        String label = lineChart.getData() == null ? ""
                : lineChart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getLabel() + "：";
        float y = e.getY();
        // Whole values drop their decimal part: 5.0 shows as 5, while 5.5 stays 5.5.
        textView.setText(xAxisValueFormatter.getFormattedValue(e.getX()) + "\n" + label
                + (y == (int) y ? String.valueOf((int) y) : String.valueOf(y)));
        // Called after the text is set, so the base marker works with the new content.
        super.refreshContent(e, highlight);
    }
}
