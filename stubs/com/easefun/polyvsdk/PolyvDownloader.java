// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: one video download. Nothing is downloaded: start reports the failure on the main thread.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;

public class PolyvDownloader {
    private IPolyvDownloaderProgressListener2 progressListener;

    public void start(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (progressListener != null) {
                progressListener.onDownloadFail(new PolyvDownloaderErrorReason(PolyvDownloaderErrorReason.ErrorType.DOWNLOAD_NOT_AVAILABLE));
            }
        });
    }

    /** Nothing was stored, so there is nothing to delete. */
    public void deleteVideo() {
    }

    public boolean isDownloading() {
        return false;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 l) {
        progressListener = l;
    }

    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener l) {
    }

    public void setPolyvDownloadStartListener2(IPolyvDownloaderStartListener2 l) {
    }

    public void setPolyvDownloadWaitingListener(IPolyvDownloaderWaitingListener l) {
    }
}
