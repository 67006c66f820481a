// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: download start listener.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStartListener2 {
    void onStart();
}
