// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/** The chart's description text (drawn only when enabled and not empty). */
public class Description extends ComponentBase {
    private String text = "";

    public String getText() {
        return text;
    }
}
