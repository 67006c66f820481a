// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Turns an axis or entry value into its label. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        // MPAndroidChart returns String.valueOf(value).
        return new DecimalFormat("0.##").format(value);
    }
}
