/*
 * Live strokes are collected in a Path and drawn on top of a white cached bitmap. When the finger
 * lifts, the stroke is baked into that bitmap and the path is emptied. save encodes the bitmap,
 * optionally cropped by cutBlank to the inked area plus a margin, and clear repaints it white. The
 * bitmap exists only after the view has a non-zero size.
 */
package com.beldevel.eduWp.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: draws the finger's path on white; save writes it as a PNG.
 */
public class LinePathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Holds every finished stroke; it stays null until onSizeChanged sees a non-zero size.
     */
    private Bitmap bitmap;
    private Canvas cacheCanvas;
    /** Last touch point; both stay 0 until the pad is touched. */
    private int mX, mY;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the existing bitmap and canvas.
        if (w <= 0 || h <= 0) return;
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(bitmap);
        cacheCanvas.drawColor(Color.WHITE);
        // Finished strokes are copied at the top-left onto the new white bitmap, so they survive a
        // resize; whatever lies beyond a smaller size is cut off.
        if (old != null) cacheCanvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Handling DOWN and returning true below keeps the MOVE and UP events of this
                // gesture coming here.
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the previous point to the midpoint, which smooths the line: from
                // (10, 10) to (20, 30) it ends at (15, 20). mX and mY are whole pixels, so the
                // control point is truncated.
                path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Baking the stroke into the bitmap and emptying the path means onDraw paints it
                // once, from the bitmap.
                if (cacheCanvas != null) cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                // Other actions skip the point update and the redraw below.
                return super.onTouchEvent(event);
        }
        // Updated after every handled event, including UP, so it is still the lift point after the
        // stroke ends.
        mX = (int) x;
        mY = (int) y;
        invalidate();
        return true;
    }

    public int getmX() {
        return mX;
    }

    public int getmY() {
        return mY;
    }

    /** Wipes the pad; getmX/getmY are 0 again. */
    public void clear() {
        path.reset();
        mX = 0;
        mY = 0;
        // Only the pixels are repainted; the bitmap keeps its size.
        if (cacheCanvas != null) cacheCanvas.drawColor(Color.WHITE);
        invalidate();
    }

    /**
     * Writes the signature as a PNG into path (a directory gets a new file named by time, anything
     * else is the file itself) and returns the file's path. clearBlank cuts the white margin
     * down to blank pixels around the strokes.
     */
    public String save(String path, boolean clearBlank, int blank) throws IOException {
        // Before the first non-zero size there is no bitmap to encode.
        if (bitmap == null) throw new IOException("signature pad has no size");
        // Without clearBlank, the whole view-sized bitmap is written, margins included.
        Bitmap out = clearBlank ? cutBlank(bitmap, blank) : bitmap;
        // Here path is the String argument, which hides the Path field of the same name.
        File file = new File(path);
        // Only an existing directory gets a generated name; a path that does not exist yet is
        // taken as the file name.
        if (file.isDirectory()) file = new File(file, "signature_" + System.currentTimeMillis() + ".png");
        File dir = file.getParentFile();
        // Missing parent directories are created; if that fails, an IOException is thrown before
        // any file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // An existing file is overwritten, and try-with-resources closes the stream even when
        // encoding fails.
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            if (!out.compress(Bitmap.CompressFormat.PNG, 100, os)) throw new IOException("PNG encoding failed");
        }
        return file.getAbsolutePath();
    }

    /** The part of bmp holding non-white pixels, widened by blank on each side; bmp when all white. */
    private static Bitmap cutBlank(Bitmap bmp, int blank) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        // One int per pixel, so a 1000×500 pad needs 500,000 ints.
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Any pixel that is not exactly opaque white counts as ink, including the grey
                // anti-aliased edges of strokes.
                if (pixels[y * w + x] != Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // right stays -1 only when no ink was found.
        if (right < 0) return bmp;
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(w - 1, right + blank);
        bottom = Math.min(h - 1, bottom + blank);
        // Bounds are inclusive, hence the + 1: ink in x 50..80 and y 20..40 with blank 10 gives x
        // 40..90 and y 10..50, a 51×41 crop.
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }
}
