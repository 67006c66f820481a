/*
 * Renders views into white-backed ARGB_8888 bitmaps, scales bitmaps and saves them as PNG.
 * getBitmap uses the view's own size and measures it first if it has not been laid out.
 * getBitmapMore forces a width and draws onto a fixed width × height canvas. Both end in draw.
 * saveCroppedImage writes into Constant.getSavePath(activity).
 */
package com.beldevel.eduWp.common.util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.beldevel.eduWp.common.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把 View 画成图片（分享海报、小程序封面）并存到 Constant.getSavePath。
 */
public class ImageUtil {

    /** View 画成一张同样大小的图；还没量过的 View 先按内容大小量一次。 */
    public static Bitmap getBitmap(View view) {
        // A view that has never been laid out, such as one inflated but not attached, has a width
        // or height of 0.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // UNSPECIFIED lets the view take its content size in both directions.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            // layout is needed because getWidth and getHeight report the laid-out bounds, not the
            // measured size.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap throws for a width or height of 0, so each side is kept at least 1
        // pixel.
        return draw(view, Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
    }

    /** 布局画成 width x height 的图（超出部分裁掉，不足处白底）。 */
    public static Bitmap getBitmapMore(LinearLayout layout, int width, int height) {
        if (layout.getWidth() == 0) {
            // Exact width with unbounded height. The content's height can differ from the
            // requested height, and draw then crops it or leaves white below.
            layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        }
        return draw(layout, width, height);
    }

    private static Bitmap draw(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first, so transparent parts of the view come out white instead of
        // transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** 按宽度等比缩放。 */
    public static Bitmap scaleWidthImg(Bitmap bitmap, float width) {
        // Height keeps the aspect ratio: a 1000 × 600 bitmap scaled to width 500 becomes 500 ×
        // 300. A very flat image still gets at least 1 pixel of height.
        int height = Math.max(1, Math.round(bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, Math.round(width), height, true);
    }

    /** 存为 PNG：Constant.getSavePath(activity)/fileName（调用方随后从那里读回去分享）。 */
    public static void saveCroppedImage(Activity activity, String fileName, Bitmap bitmap) {
        File file = new File(Constant.getSavePath(activity), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failure is only logged, so the file may be missing or partial when the caller
            // reads it back.
            e.printStackTrace();
        }
    }
}
