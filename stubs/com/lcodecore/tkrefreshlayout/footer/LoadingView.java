// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written from the app's calls.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;

/** The load-more footer: a plain arc, swept while loading. */
public class LoadingView extends View implements IBottomView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweep;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF999999);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 4f;
        if (r <= 0 || sweep <= 0) return;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawArc(oval, -90, sweep, false, paint);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        sweep = Math.min(1f, fraction) * 300;
        invalidate();
    }

    /**
     * Here the arc is set once and never turns, whereas the library's footer runs a spinning
     * loading animation until onFinish.
     */
    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        sweep = 300;
        invalidate();
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        onPullingUp(fraction, maxBottomHeight, bottomHeight);
    }

    @Override
    public void onFinish() {
        reset();
    }

    @Override
    public void reset() {
        sweep = 0;
        invalidate();
    }
}
