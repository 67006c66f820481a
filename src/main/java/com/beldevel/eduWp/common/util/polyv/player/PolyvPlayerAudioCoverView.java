/*
 * An overlay frame holding one TextView whose text tracks play state. The media controller calls
 * setPlaying on each refresh, and onlyShowCover only makes the frame visible without using the
 * video view.
 */
package com.beldevel.eduWp.common.util.polyv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 音频播放时盖在播放器上的封面，显示播放状态（由控制栏更新）。
 */
public class PolyvPlayerAudioCoverView extends FrameLayout {
    private final TextView label;

    public PolyvPlayerAudioCoverView(Context context) {
        this(context, null);
    }

    public PolyvPlayerAudioCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
        // Starts with the idle text until the controller reports playback.
        setPlaying(false);
    }

    /** 只显示封面，不做动画。 */
    public void onlyShowCover(PolyvVideoView videoView) {
        setVisibility(VISIBLE);
    }

    /**
     * Package-private, so only classes in this package, such as the controller, change the label.
     */
    void setPlaying(boolean playing) {
        label.setText(playing ? "音频播放中" : "音频");
    }
}
