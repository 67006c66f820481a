// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: prepared listener of the video view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
