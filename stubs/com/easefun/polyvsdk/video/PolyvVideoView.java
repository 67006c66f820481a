// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: the video view. It takes a vid, reports prepared, play, pause and completion, and plays nothing.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private String vid;
    private boolean prepared;
    private boolean playing;

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** "audio" or "video"; nothing is played either way. */
    public void setPriorityMode(String mode) {
    }

    public void setMediaController(IPolyvMediaController controller) {
        if (controller != null) controller.setMediaPlayer(this);
    }

    /** Takes the vid; once the main looper runs, it reports prepared (nothing is loaded). */
    public void setVideoPath(String vid) {
        this.vid = vid;
        prepared = false;
        playing = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (vid == null || !vid.equals(this.vid)) return;
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared();
        });
    }

    /** For the app's media controller (play button): reports play once prepared, then completion, as there is nothing to play. */
    public void start() {
        if (!prepared || playing) return;
        playing = true;
        if (onPlayPauseListener != null) onPlayPauseListener.onPlay();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!playing) return;
            playing = false;
            if (onPlayPauseListener != null) onPlayPauseListener.onCompletion();
        });
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        if (onPlayPauseListener != null) onPlayPauseListener.onPause();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public boolean isExceptionCompleted() {
        return false;
    }

    public void destroy() {
        playing = false;
        prepared = false;
        vid = null;
    }
}
