/*
 * Draws extra circles on top of the finished radar chart. After the base onDraw, it walks every
 * entry of every data set and draws a 1 dp ring and/or a filled dot centred on that entry's point.
 * The setters only store flags, radii and colour arrays, so they take effect on the next draw.
 */
package com.beldevel.eduWp.common.ui.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A RadarChart that also marks each value with a circle: a filled inner one and/or a ring around
 * it, each with its own radius (dp) and colours (one per data set).
 */
public class MyRadarChart extends RadarChart {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both flags are off and both radii are 0 by default, so nothing extra is drawn until the
     * setters are called.
     */
    private boolean drawInner, drawOuter;
    private float innerRadius, outerRadius;
    private int[] innerColors, outerColors;

    public MyRadarChart(Context context) {
        super(context);
    }

    public MyRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueCircle(boolean inner, boolean outer) {
        drawInner = inner;
        drawOuter = outer;
    }

    public void setValueCircleRadius(float inner, float outer) {
        innerRadius = inner;
        outerRadius = outer;
    }

    /** Null colours fall back to the data set's colour. */
    public void setValueCircleColor(int[] inner, int[] outer) {
        innerColors = inner;
        outerColors = outer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) return;
        // Radii are given in dp and turned into pixels here: 3 dp at density 2.75 draws an 8.25 px
        // circle. The ring's stroke is 1 dp.
        float density = getResources().getDisplayMetrics().density;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IRadarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                MPPointF p = getPosition(i, set.getEntryForIndex(i).getY());
                // The ring is drawn before the dot, so a dot whose radius is at least as large
                // covers it.
                if (drawOuter && outerRadius > 0) {
                    circlePaint.setStyle(Paint.Style.STROKE);
                    circlePaint.setStrokeWidth(density);
                    circlePaint.setColor(color(outerColors, s, set));
                    canvas.drawCircle(p.x, p.y, outerRadius * density, circlePaint);
                }
                if (drawInner && innerRadius > 0) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    circlePaint.setColor(color(innerColors, s, set));
                    canvas.drawCircle(p.x, p.y, innerRadius * density, circlePaint);
                }
            }
        }
    }

    private static int color(int[] colors, int index, IRadarDataSet set) {
        // Colours are picked by data set index and cycle: with three sets and two colours, set 2
        // takes colors[0]. A null or empty array uses the set's own colour.
        return colors == null || colors.length == 0 ? set.getColor() : colors[index % colors.length];
    }
}
