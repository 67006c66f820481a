// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/** Settings shared by axes, legend and description. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** In dp. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        // Stored as given, while MPAndroidChart clamps it to 6..24 dp and keeps pixels.
        textSize = size;
    }
}
