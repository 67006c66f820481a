package com.beldevel.eduWp.activity.main.home.detail;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;

import java.util.HashMap;

/**
 * 课时播放（单阶段、公开课、直播回放共用）：视频准备好时页面在前台即播放；暂停、播完或离开页面时把这段观看时长
 * 记到 /v1/mine/learn，没有网络时存为离线记录（MainActivity 联网时上传）。未购买课程的试看课时播到试看时长即停，显示试看条。
 */
class LessonPlayer implements IPolyvOnPlayPauseListener {
    private final BaseActivity activity;
    private final PolyvVideoView videoView;
    private final Runnable onCompletion;
    private int goods_id, stage_id, section_id, lesson_id;
    // 本段开始的位置（毫秒）
    private int from;
    // 试看时长（秒），0 为整节播放
    private int limit;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable trialEnd;

    LessonPlayer(BaseActivity activity, PolyvVideoView videoView, Runnable onCompletion) {
        this.activity = activity;
        this.videoView = videoView;
        this.onCompletion = onCompletion;
        trialEnd = () -> {
            videoView.pause();
            activity.findViewById(R.id.btn_try_buy).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btn_try_close).setVisibility(View.VISIBLE);
        };
        videoView.setOnPreparedListener(() -> {
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                videoView.start();
            }
        });
        videoView.setOnPlayPauseListener(this);
        activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE) {
                videoView.pause();
            }
        });
    }

    /** 播放一个课时，正在播的课时先记下；limit：试看时长（秒），0 为整节 */
    void play(String vid, int goods_id, int stage_id, int section_id, int lesson_id, int limit) {
        videoView.pause();
        this.limit = limit;
        this.goods_id = goods_id;
        this.stage_id = stage_id;
        this.section_id = section_id;
        this.lesson_id = lesson_id;
        videoView.setVideoPath(vid);
    }

    @Override
    public void onPlay() {
        from = videoView.getCurrentPosition();
        if (limit > 0) {
            handler.postDelayed(trialEnd, limit * 1000L - from);
        }
    }

    @Override
    public void onPause() {
        record();
    }

    @Override
    public void onCompletion() {
        record();
        onCompletion.run();
    }

    /** watch：这段看了多少秒，speed：看到的位置（秒） */
    private void record() {
        handler.removeCallbacks(trialEnd);
        int watch = (videoView.getCurrentPosition() - from) / 1000, speed = videoView.getCurrentPosition() / 1000;
        long addtime = System.currentTimeMillis();
        if (watch <= 0) {
            return;
        }
        if (!activity.networkGo()) {
            activity.mUserInfo.setOfflineRecords(goods_id, stage_id, section_id, lesson_id, watch, speed, addtime);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", String.valueOf(goods_id));
        map.put("stage_id", String.valueOf(stage_id));
        map.put("section_id", String.valueOf(section_id));
        map.put("lesson_id", String.valueOf(lesson_id));
        map.put("watch", String.valueOf(watch));
        map.put("speed", String.valueOf(speed));
        map.put("client", "android");
        map.put("addtime", String.valueOf(addtime / 1000));
        activity.okHttpHelper.requestPost("https://api-app.example/v1/mine/learn", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String value) {
            }
        });
    }
}
