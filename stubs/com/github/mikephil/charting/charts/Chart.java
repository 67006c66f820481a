// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Holds the data and components of a chart; subclasses draw them, this draws legend, marker and "no data". */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected IMarker mMarker;
    protected Highlight mHighlight;
    protected String mNoDataText = "No chart data available.";
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    /**
     * The library animates the entries in along the x axis over the given time; this stub only
     * redraws at once and ignores the duration.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Sets the paint for text of the given colour and size in dp. */
    protected Paint textPaint(int color, float sizeDp) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setTextSize(sizeDp * mDensity);
        return mPaint;
    }

    /** Draws the legend at the top centre; returns the height it takes. */
    protected float drawLegend(Canvas canvas) {
        // The library's legend sits at the bottom left by default; this stub always puts it at the
        // top centre, and LineChart moves its plot down by the height returned.
        if (!mLegend.isEnabled() || mData == null) return 0;
        Paint p = textPaint(mLegend.getTextColor(), mLegend.getTextSize());
        float box = p.getTextSize(), gap = mLegend.getXEntrySpace() * mDensity, width = 0;
        for (IDataSet<?> set : mData.getDataSets()) width += box * 1.5f + p.measureText(String.valueOf(set.getLabel())) + gap;
        float x = (getWidth() - width + gap) / 2, y = box * 1.5f;
        for (IDataSet<?> set : mData.getDataSets()) {
            p.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, p);
            x += box * 1.5f;
            p.setColor(mLegend.getTextColor());
            canvas.drawText(String.valueOf(set.getLabel()), x, y, p);
            x += p.measureText(String.valueOf(set.getLabel())) + gap;
        }
        return box * 2.5f;
    }

    /** Draws the description text at the bottom right. */
    protected void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText().isEmpty()) return;
        Paint p = textPaint(mDescription.getTextColor(), mDescription.getTextSize());
        canvas.drawText(mDescription.getText(), getWidth() - p.measureText(mDescription.getText()) - 4 * mDensity,
                getHeight() - 4 * mDensity, p);
    }

    /** Draws the marker for the highlighted entry at the given pixel position. */
    protected void drawMarker(Canvas canvas, Entry entry, float x, float y) {
        if (mMarker == null || mHighlight == null || entry == null) return;
        mMarker.refreshContent(entry, mHighlight);
        mMarker.draw(canvas, x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            Paint p = textPaint(0xFFF7BD33, 12);
            p.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(mNoDataText), getWidth() / 2f, getHeight() / 2f, p);
            p.setTextAlign(Paint.Align.LEFT);
            return;
        }
        drawDescription(canvas);
    }
}
