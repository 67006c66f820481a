// Stand-in for Android-PickerView, old API (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/** A vertical wheel: the current item in the middle, dragged or tapped to pick another. */
public class WheelView extends View {

    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int current, downIndex;
    private boolean cyclic;
    private float downY, offset;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        current = Math.max(0, Math.min(current, count() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        current = Math.max(0, Math.min(index, Math.max(0, count() - 1)));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (itemHeight() * VISIBLE), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    /**
     * Items are drawn flat and evenly spaced here, where the library's wheel draws them bent onto
     * a curve like a drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        float h = itemHeight(), cy = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
        for (int k = -VISIBLE / 2 - 1; k <= VISIBLE / 2 + 1; k++) {
            int i = current + k;
            if (cyclic) i = ((i % n) + n) % n;
            else if (i < 0 || i >= n) continue;
            Object item = adapter.getItem(i);
            float y = cy + k * h + offset;
            paint.setColor(k == 0 ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(String.valueOf(item), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    /** Moves by steps rows, within the list unless cyclic. */
    private void step(int steps) {
        int n = count();
        if (n == 0) return;
        int next = current + steps;
        current = cyclic ? ((next % n) + n) % n : Math.max(0, Math.min(next, n - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                moved = false;
                downIndex = current;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - downY;
                downY = event.getY();
                moved |= Math.abs(offset) > h / 4;
                while (offset > h / 2) {
                    offset -= h;
                    step(-1);
                }
                while (offset < -h / 2) {
                    offset += h;
                    step(1);
                }
                invalidate();
                return true;
            // The library's wheel keeps turning after a fling, eases to the nearest item and tells
            // the listener after a short posted delay. This stub has none of that: lifting the
            // finger snaps the offset to zero at once, and the listener is called right here.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap is read as a jump to the tapped row. The stub moves there instantly, where
                // the library scrolls there smoothly.
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    step(Math.round((event.getY() - getHeight() / 2f) / h));
                }
                offset = 0;
                invalidate();
                if (listener != null && current != downIndex) listener.onItemSelected(current);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
