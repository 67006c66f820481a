/*
 * Play/pause control over the base controller's videoView. The button toggles playback, then
 * refresh syncs the button text and the audio cover's label with isPlaying. preparedView shows the
 * bar and starts playback. show does nothing after disable, while hide always works. initConfig
 * only hides the bar, and hideFullScreenAndBit does nothing.
 */
package com.beldevel.eduWp.common.util.polyv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;

/**
 * 播放器控制栏：一个播放/暂停按钮，布局里写在它下面的子 View（投屏、画中画按钮）照常保留。
 * 视频准备好后显示，点画面时由页面切换显示/隐藏；页面销毁时 disable() 后不再显示。
 */
public class PolyvPlayerMediaController extends PolyvBaseMediaController {
    private final TextView btnPlay;
    private PolyvPlayerAudioCoverView audioCoverView;
    private boolean disabled;

    public PolyvPlayerMediaController(Context context) {
        this(context, null);
    }

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        btnPlay = new TextView(context);
        btnPlay.setText("播放");
        btnPlay.setOnClickListener(v -> {
            // videoView comes from the base class and may not be set yet; until it is, clicks do
            // nothing.
            if (videoView == null) return;
            if (videoView.isPlaying()) videoView.pause();
            else videoView.start();
            // Refreshed after the toggle, so the text shows the new state.
            refresh();
        });
        addView(btnPlay);
    }

    /** 全屏时要挂回的父布局；这里没有全屏（见 hideFullScreenAndBit），所以只是回到初始状态：准备好之前不显示。 */
    public void initConfig(LinearLayout parent) {
        hide();
    }

    /** 这个控制栏本来就没有全屏和清晰度按钮，没有可隐藏的。 */
    public void hideFullScreenAndBit() {
    }

    public void setAudioCoverView(PolyvPlayerAudioCoverView audioCoverView) {
        this.audioCoverView = audioCoverView;
    }

    /** 视频准备好了（用户已点了开始）：显示控制栏并开始播放。 */
    public void preparedView() {
        show();
        if (videoView != null) videoView.start();
        // Reads isPlaying right after start, so the label reflects whatever the view reports at
        // that moment.
        refresh();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // disabled is never reset, so once disable has run the bar stays hidden.
        if (disabled) return;
        refresh();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void disable() {
        disabled = true;
        hide();
    }

    private void refresh() {
        // A missing video view counts as not playing.
        boolean playing = videoView != null && videoView.isPlaying();
        btnPlay.setText(playing ? "暂停" : "播放");
        if (audioCoverView != null) audioCoverView.setPlaying(playing);
    }
}
