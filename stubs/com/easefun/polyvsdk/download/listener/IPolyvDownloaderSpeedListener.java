// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: download speed listener.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderSpeedListener {
    void onSpeed(int speed);
}
