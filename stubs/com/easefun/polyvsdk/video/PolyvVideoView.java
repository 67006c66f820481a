// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: the video view. It takes a vid, reports prepared, play, pause and completion, and plays nothing: every video lasts LENGTH, its position advancing with the clock while it plays.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    /** The length of every video here, in ms (one hour: longer than any lesson the app lists). */
    public static final int LENGTH = 60 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::complete;
    private String vid;
    private boolean prepared;
    private boolean playing;
    private int position;
    private long playedAt;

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

    /** Takes the vid (from its start; a playing video stops without a report); once the main looper runs, it reports prepared (nothing is loaded). */
    public void setVideoPath(String vid) {
        this.vid = vid;
        prepared = false;
        playing = false;
        position = 0;
        handler.removeCallbacks(end);
        handler.post(() -> {
            if (vid == null || !vid.equals(this.vid)) return;
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared();
        });
    }

    /** Reports play once prepared (from the start again after the end), and completion when the position reaches LENGTH. */
    public void start() {
        if (!prepared || playing) return;
        if (position >= LENGTH) position = 0;
        playing = true;
        playedAt = SystemClock.uptimeMillis();
        handler.postDelayed(end, LENGTH - position);
        if (onPlayPauseListener != null) onPlayPauseListener.onPlay();
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(end);
        if (onPlayPauseListener != null) onPlayPauseListener.onPause();
    }

    private void complete() {
        position = LENGTH;
        playing = false;
        if (onPlayPauseListener != null) onPlayPauseListener.onCompletion();
    }

    /** The position in ms. */
    public int getCurrentPosition() {
        return playing ? (int) Math.min(LENGTH, position + SystemClock.uptimeMillis() - playedAt) : position;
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
        handler.removeCallbacks(end);
        playing = false;
        prepared = false;
        vid = null;
    }
}
