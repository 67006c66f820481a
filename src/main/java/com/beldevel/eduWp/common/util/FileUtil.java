/*
 * Encodes a bitmap into a byte array held in memory.
 */
package com.beldevel.eduWp.common.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FileUtil {

    /** PNG bytes of a bitmap (WeChat share thumbnails). */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
