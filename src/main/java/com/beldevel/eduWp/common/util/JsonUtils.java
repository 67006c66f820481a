/*
 * Reads a whole file from the app's assets into a String, copying it through a 1 KB buffer into an
 * in-memory byte stream.
 */
package com.beldevel.eduWp.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonUtils {

    public static String getJsonString(
            Context context, String jsonFileName) {
        String result;
        AssetManager am;
        InputStream is;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        am = context.getAssets();
        // If opening or reading fails, the error is printed and the bytes copied so far are
        // returned. A missing asset therefore yields an empty string, not an exception.
        try {
            is = am.open(jsonFileName);
            int len = 0;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bytes are decoded with the platform's default charset.
        result = bos.toString();
        return result;

    }

}
