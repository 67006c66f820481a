// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * A web of spokes (one per entry, labelled by the x axis formatter with the entry index) and rings
 * (at the y axis labels), with each data set drawn as a polygon.
 */
public class RadarChart extends Chart<RadarData> {
    private final YAxis mYAxis = new YAxis();
    /**
     * This flag is stored but never read, because this stub has no touch rotation; the library
     * lets the user spin the web by default.
     */
    private boolean rotationEnabled = true;
    private float webLineWidth = 2.5f, webLineWidthInner = 1.5f;
    private int webColor = 0xFF7A7A7A, webColorInner = 0xFF7A7A7A, webAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public MPPointF getCenterOffsets() {
        return new MPPointF(getWidth() / 2f, getHeight() / 2f);
    }

    /** The web's outer radius in pixels. */
    public float getRadius() {
        // This is a fixed fraction of the view here; the library derives the radius from its
        // content area.
        return Math.min(getWidth(), getHeight()) / 2f * 0.7f;
    }

    /** Degrees between spokes. */
    public float getSliceAngle() {
        int n = 0;
        if (mData != null) for (IRadarDataSet set : mData.getDataSets()) n = Math.max(n, set.getEntryCount());
        return 360f / Math.max(1, n);
    }

    /** Where the first spoke points, in degrees (clockwise from 3 o'clock). */
    public float getRotationAngle() {
        // This angle is fixed here; in the library it starts at 270 but changes as the user
        // rotates the web.
        return 270f;
    }

    public float getYChartMin() {
        float[] b = mData == null ? new float[4] : mData.getBounds();
        return mYAxis.getRange(Math.min(0, b[2]), b[3])[0];
    }

    public float getYChartMax() {
        float[] b = mData == null ? new float[4] : mData.getBounds();
        return mYAxis.getRange(Math.min(0, b[2]), b[3])[1];
    }

    /** Pixels per y unit. */
    public float getFactor() {
        return getRadius() / (getYChartMax() - getYChartMin());
    }

    /** The pixel position of value on spoke index. */
    public MPPointF getPosition(int index, float value) {
        double angle = Math.toRadians(getRotationAngle() + getSliceAngle() * index);
        float r = (value - getYChartMin()) * getFactor();
        MPPointF c = getCenterOffsets();
        return new MPPointF(c.x + (float) (r * Math.cos(angle)), c.y + (float) (r * Math.sin(angle)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) return;
        drawLegend(canvas);
        int n = Math.round(360f / getSliceAngle());
        MPPointF c = getCenterOffsets();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(webColor);
        mPaint.setAlpha(webAlpha);
        mPaint.setStrokeWidth(webLineWidth * mDensity);
        for (int i = 0; i < n; i++) {
            MPPointF p = getPosition(i, getYChartMax());
            canvas.drawLine(c.x, c.y, p.x, p.y, mPaint);
        }
        mPaint.setColor(webColorInner);
        mPaint.setAlpha(webAlpha);
        mPaint.setStrokeWidth(webLineWidthInner * mDensity);
        List<Float> rings = mYAxis.getLabelValues(getYChartMin(), getYChartMax(), 0);
        for (float v : rings) canvas.drawPath(polygon(n, null, v), mPaint);
        for (int r = 0; r < rings.size(); r++) {
            if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) break;
            if (r == rings.size() - 1 && !mYAxis.isDrawTopYLabelEntryEnabled()) break;
            MPPointF p = getPosition(0, rings.get(r));
            canvas.drawText(mYAxis.getValueFormatter().getFormattedValue(rings.get(r)), p.x + 2 * mDensity, p.y,
                    textPaint(mYAxis.getTextColor(), mYAxis.getTextSize()));
        }
        mPaint.setAlpha(255);
        mPaint.setStrokeWidth(mDensity);
        for (IRadarDataSet set : mData.getDataSets()) {
            Path path = polygon(set.getEntryCount(), set, 0);
            mPaint.setColor(set.getColor());
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint);
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAlpha(80);
                canvas.drawPath(path, mPaint);
                mPaint.setAlpha(255);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint p = textPaint(mXAxis.getTextColor(), mXAxis.getTextSize());
            p.setTextAlign(Paint.Align.CENTER);
            float outer = getYChartMax() + (getYChartMax() - getYChartMin()) * 0.15f;
            for (int i = 0; i < n; i++) {
                String label;
                try {
                    label = mXAxis.getValueFormatter().getFormattedValue(i);
                } catch (RuntimeException e) {
                    label = "";
                }
                MPPointF pos = getPosition(i, outer);
                canvas.drawText(label, pos.x, pos.y + p.getTextSize() / 3, p);
            }
            p.setTextAlign(Paint.Align.LEFT);
        }
    }

    /** The closed path over n spokes at the set's values, or at value when set is null. */
    private Path polygon(int n, IRadarDataSet set, float value) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            MPPointF p = getPosition(i, set == null ? value : set.getEntryForIndex(i).getY());
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        path.close();
        return path;
    }
}
