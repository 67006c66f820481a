/*
 * A click-to-start placeholder. The whole frame is clickable; a click hides it and fires
 * Callback.onClickStart. show and showUrl only make it visible again, and the url is not used.
 */
package com.beldevel.eduWp.common.util.polyv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 播放前的封面：点一下就收起并通知页面开始加载视频。
 */
public class PolyvPlayerPreviewView extends FrameLayout {
    public interface Callback {
        void onClickStart();
    }

    private Callback callback;

    public PolyvPlayerPreviewView(Context context) {
        this(context, null);
    }

    public PolyvPlayerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView start = new TextView(context);
        start.setText("点击播放");
        addView(start);
        setOnClickListener(v -> {
            // Hidden before the callback, so a callback that calls show leaves it visible.
            setVisibility(GONE);
            // With no callback set, a click only hides the preview.
            if (callback != null) callback.onClickStart();
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** url 是视频地址，封面图取不到（点播 SDK 不出首帧），所以只显示点击播放。 */
    public void showUrl(String url) {
        show();
    }
}
