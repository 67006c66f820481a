// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** An axis: its range (set or taken from the data), labels, axis line and grid lines. */
public abstract class AxisBase extends ComponentBase {
    private int axisLineColor = 0xFF808080, gridColor = 0xFFC0C0C0, labelCount = 6;
    private boolean drawGridLines = true, drawLabels = true, forceLabels, customMin, customMax;
    private float axisMinimum, axisMaximum;
    private ValueFormatter valueFormatter;

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    /** The axis range: the values set, else the data's. */
    public float[] getRange(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin, max = customMax ? axisMaximum : dataMax;
        // When max is not above min, the range here runs from min to min plus 1; for a flat range
        // the library instead widens it by 1 on each side.
        return max > min ? new float[]{min, max} : new float[]{min, min + 1};
    }

    public void setLabelCount(int count, boolean force) {
        // The library also caps the count at 25; here only the floor of 2 applies.
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    /** The label values: count evenly spaced ones when forced, else round steps over the range. */
    public List<Float> getLabelValues(float min, float max, float minStep) {
        List<Float> values = new ArrayList<>();
        if (forceLabels) {
            for (int i = 0; i < labelCount; i++) values.add(min + (max - min) * i / (labelCount - 1));
            return values;
        }
        double raw = (max - min) / labelCount, magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.max(minStep, Math.ceil(raw / magnitude) * magnitude);
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) values.add((float) v);
        return values;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter() {
        };
        return valueFormatter;
    }
}
