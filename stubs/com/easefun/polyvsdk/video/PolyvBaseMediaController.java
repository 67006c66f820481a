// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: base of the app's media controller view; keeps the video view it controls.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout implements IPolyvMediaController {
    protected PolyvVideoView videoView;

    public PolyvBaseMediaController(Context context) {
        super(context);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMediaPlayer(PolyvVideoView player) {
        this.videoView = player;
    }
}
