/*
 * Reports and clears Glide's image cache. getCacheSize adds up the photo cache folder recursively
 * and formats the total with a binary unit. clearImageAllCache clears memory at once and the disk
 * cache on a new thread.
 */
package com.beldevel.eduWp.common.util.cache;

import android.os.Handler;

import com.beldevel.eduWp.AppContext;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's image cache.
 */
public class ImageCatchUtil {
    private static final ImageCatchUtil instance = new ImageCatchUtil();

    public static ImageCatchUtil getInstance() {
        return instance;
    }

    /** The disk cache size, e.g. "0.0B", "12.3KB", "4.5MB". */
    public String getCacheSize() {
        double size = folderSize(Glide.getPhotoCacheDir(AppContext.context));
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches GB: 1572864 bytes
        // gives 1536, then 1.5, so "1.5MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    /** Clears the memory cache (call on the main thread), then the disk cache on a worker; handler gets a message when done. */
    public void clearImageAllCache(Handler handler) {
        Glide.get(AppContext.context).clearMemory();
        // Glide requires clearDiskCache to run off the main thread, so a new thread is started for
        // each call. The handler gets a message with what = 0 from that thread.
        new Thread(() -> {
            Glide.get(AppContext.context).clearDiskCache();
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Recursive size: a missing path counts 0, a file its length, and a directory the sum of its
     * children. A directory whose listing fails counts 0.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
