// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: play/pause/completion listener of the video view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {
    void onPause();

    void onPlay();

    void onCompletion();
}
