// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Lines through the entries over a bottom x axis and a left y axis; a touch highlights the nearest entry. */
public class LineChart extends Chart<LineData> {
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    /**
     * These three gesture flags are stored but never read, because this stub has no zoom or
     * dragging; the library allows pinch zoom, double-tap zoom and dragging by default and
     * switches them with these setters.
     */
    private boolean scaleEnabled = true, doubleTapToZoomEnabled = true, dragEnabled = true;
    private float left, top, right, bottom, xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * The right axis is kept only for its settings and is never drawn here, unlike the library,
     * where it is enabled and drawn by default.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    private String xLabel(float v) {
        try {
            return mXAxis.getValueFormatter().getFormattedValue(v);
        } catch (RuntimeException e) {
            return "";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) return;
        float[] b = mData.getBounds();
        // The y range here always reaches down to 0 and leaves no space around the data, unlike
        // the library's y axis, which by default adds ten percent above and below the data range.
        float[] xr = mXAxis.getRange(b[0], b[1]), yr = mAxisLeft.getRange(Math.min(0, b[2]), b[3]);
        xMin = xr[0];
        xMax = xr[1];
        yMin = yr[0];
        yMax = yr[1];
        float pad = 8 * mDensity;
        top = pad + drawLegend(canvas);
        Paint p = textPaint(mAxisLeft.getTextColor(), mAxisLeft.getTextSize());
        java.util.List<Float> yLabels = mAxisLeft.getLabelValues(yMin, yMax, 0);
        left = pad;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            for (float v : yLabels) left = Math.max(left, p.measureText(mAxisLeft.getValueFormatter().getFormattedValue(v)) + 2 * pad);
        }
        right = getWidth() - pad * 2;
        bottom = getHeight() - pad - (mXAxis.isEnabled() ? textPaint(0, mXAxis.getTextSize()).getTextSize() + pad : 0);
        if (mAxisLeft.isEnabled()) {
            for (float v : yLabels) {
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mAxisLeft.getGridColor());
                    canvas.drawLine(left, py(v), right, py(v), mPaint);
                }
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    String s = mAxisLeft.getValueFormatter().getFormattedValue(v);
                    p = textPaint(mAxisLeft.getTextColor(), mAxisLeft.getTextSize());
                    canvas.drawText(s, left - pad - p.measureText(s), py(v) + p.getTextSize() / 3, p);
                }
            }
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, mPaint);
        }
        if (mXAxis.isEnabled()) {
            for (float v : mXAxis.getLabelValues(xMin, xMax, 1)) {
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    canvas.drawLine(px(v), top, px(v), bottom, mPaint);
                }
                String s = xLabel(v);
                p = textPaint(mXAxis.getTextColor(), mXAxis.getTextSize());
                canvas.drawText(s, px(v) - p.measureText(s) / 2, bottom + pad + p.getTextSize() * 0.8f, p);
            }
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(set.getColor());
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint);
            if (set.isDrawFilledEnabled() && set.getEntryCount() > 0) {
                path.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom);
                path.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
                path.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAlpha(80);
                canvas.drawPath(path, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), 3 * mDensity, mPaint);
                if (set.isDrawValuesEnabled()) {
                    p = textPaint(set.getColor(), 9);
                    // Values here are formatted with the left axis formatter; the library formats
                    // them with the data set's own value formatter.
                    String s = mAxisLeft.getValueFormatter().getFormattedValue(e.getY());
                    canvas.drawText(s, px(e.getX()) - p.measureText(s) / 2, py(e.getY()) - 5 * mDensity, p);
                }
            }
        }
        if (mHighlight != null && mHighlight.getDataSetIndex() < mData.getDataSetCount()) {
            ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            float x = px(mHighlight.getX()), y = py(mHighlight.getY());
            if (set.isDrawHighlightIndicatorsEnabled()) {
                mPaint.setColor(0xFFBBBBBB);
                canvas.drawLine(x, top, x, bottom, mPaint);
                canvas.drawLine(left, y, right, y, mPaint);
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == mHighlight.getX() && e.getY() == mHighlight.getY()) drawMarker(canvas, e, x, y);
            }
        }
    }

    /** A touch highlights the entry nearest to it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getEntryCount() == 0 || right <= left) return super.onTouchEvent(event);
        float best = Float.MAX_VALUE;
        Highlight found = null;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - event.getX()) * 4 + Math.abs(py(e.getY()) - event.getY());
                if (d < best) {
                    best = d;
                    found = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        mHighlight = found;
        invalidate();
        return true;
    }
}
