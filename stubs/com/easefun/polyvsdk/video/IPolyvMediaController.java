// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: what a video view needs from its media controller.
package com.easefun.polyvsdk.video;

public interface IPolyvMediaController {
    void setMediaPlayer(PolyvVideoView player);
}
