// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: download queue listener.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderWaitingListener {
    void onEnterWaiting();
}
