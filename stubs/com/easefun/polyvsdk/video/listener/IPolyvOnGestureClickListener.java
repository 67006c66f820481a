// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: tap listener of the video view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    void callback(boolean start, boolean end);
}
