// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: keeps one downloader per (vid, bitrate, file type).
package com.easefun.polyvsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();

    public static String getKey(String vid, int bitrate, int fileType) {
        return vid + "_" + bitrate + "_" + fileType;
    }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate, int fileType) {
        String key = getKey(vid, bitrate, fileType);
        PolyvDownloader d = downloaders.get(key);
        if (d == null) downloaders.put(key, d = new PolyvDownloader(vid, bitrate, fileType));
        return d;
    }

    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate, int fileType) {
        PolyvDownloader d = downloaders.remove(getKey(vid, bitrate, fileType));
        return d != null ? d : new PolyvDownloader(vid, bitrate, fileType);
    }

    /**
     * This always returns false in this stub, so no download is ever reported as waiting.
     */
    public static boolean isWaitingDownload(String vid, int bitrate, int fileType) {
        return false;
    }

    public static synchronized void startUnfinished(List<String> keys, Context context) {
        for (String key : keys) {
            PolyvDownloader d = downloaders.get(key);
            if (d != null) d.start(context);
        }
    }

    /**
     * This does nothing in this stub, whereas the Polyv SDK stops every running download.
     */
    public static void stopAll() {
    }
}
