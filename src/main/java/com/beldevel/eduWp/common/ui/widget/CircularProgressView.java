/*
 * Draws a grey full ring, then a coloured arc over it, both with one round-capped stroke of 4 dp;
 * setProgress stores a clamped value and triggers a redraw.
 */
package com.beldevel.eduWp.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc from 12 o'clock covering progress out of 100.
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the ring inside the view; an 8 px stroke on a 100×100
        // view gives an oval from 4 to 96.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#31C9C3"));
        // Starts at -90 degrees (the top) and sweeps clockwise, so 25 gives 90 degrees and ends at
        // three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
