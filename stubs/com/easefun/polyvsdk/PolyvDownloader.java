// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: one video download. Nothing is fetched: start writes a placeholder file for the vid under the download directory and reports start, progress and success on the main thread; deleteVideo removes the file.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PolyvDownloader {
    /** The SDK's download directory, known once a download has started. */
    private static File downloadDir;
    private final String name;
    private final int bitrate;
    private IPolyvDownloaderProgressListener2 progressListener;
    private IPolyvDownloaderStartListener2 startListener;
    private boolean downloading;

    PolyvDownloader(String vid, int bitrate, int fileType) {
        name = vid + "_" + bitrate + (fileType == 0 ? ".mp4" : ".mp3");
        this.bitrate = bitrate;
    }

    public void start(Context context) {
        downloadDir = new File(context.getApplicationContext().getFilesDir(), "polyvdownload");
        downloading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!downloading) return;
            if (startListener != null) startListener.onStart();
            byte[] placeholder = name.getBytes(StandardCharsets.UTF_8);
            downloadDir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(downloadDir, name))) {
                out.write(placeholder);
            } catch (IOException e) {
                downloading = false;
                if (progressListener != null) progressListener.onDownloadFail(new PolyvDownloaderErrorReason(PolyvDownloaderErrorReason.ErrorType.DOWNLOAD_NOT_AVAILABLE));
                return;
            }
            downloading = false;
            if (progressListener != null) {
                progressListener.onDownload(placeholder.length, placeholder.length);
                progressListener.onDownloadSuccess(bitrate);
            }
        });
    }

    /** Removes the downloaded file. */
    public void deleteVideo() {
        downloading = false;
        if (downloadDir != null) new File(downloadDir, name).delete();
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 l) {
        progressListener = l;
    }

    /**
     * The listener is ignored in this stub, so no speed updates ever arrive, whereas the Polyv SDK
     * reports download speed to it.
     */
    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener l) {
    }

    public void setPolyvDownloadStartListener2(IPolyvDownloaderStartListener2 l) {
        startListener = l;
    }

    /**
     * The listener is ignored in this stub, whereas the Polyv SDK notifies it when a download is
     * queued to wait.
     */
    public void setPolyvDownloadWaitingListener(IPolyvDownloaderWaitingListener l) {
    }
}
