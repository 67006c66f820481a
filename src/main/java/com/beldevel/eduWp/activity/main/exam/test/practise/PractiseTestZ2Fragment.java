/*
 * Shows one skill question-and-answer practice item: the question arrives as JSON in the fragment
 * arguments, onCreate parses it, and setData fills the title, content and optional picture.
 * Tapping the show-analysis text reveals the analysis text and images and, the first time, builds
 * a video player and an audio player for whichever analysis media exist. The two players reach
 * each other through their play listeners, so starting one pauses the other. Users of type "t" can
 * record audio, which is uploaded and then written into the question bean and the audio preview.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.mine.ImageShowActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.polyv.player.PolyvPlayerAudioCoverView;
import com.beldevel.eduWp.common.util.polyv.player.PolyvPlayerMediaController;
import com.beldevel.eduWp.common.util.polyv.player.PolyvPlayerPreviewView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PractiseTestZ2Fragment extends BaseFragment {

    /**
     * Question being shown; it stays null when no JSON argument was given, in which case
     * setBasicData and lazyLoad do nothing, while showAnalysis and uploadAudio read it without a
     * check.
     */
    private ExamBean.DataBean.ListBean bean;

    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.audioRecyclerView)
    RecyclerView audioRecyclerView;

    @BindView(R.id.tv_show_analysis)
    TextView tv_show_analysis;
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;


    @BindView(R.id.li_analysis_total)
    LinearLayout li_analysis_total;

    @BindView(R.id.txt_answer)
    TextView txt_answer;

    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;

    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    @BindView(R.id.li_video)
    LinearLayout liVideo;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.li_audio)
    LinearLayout liAudio;

    /**
     * Number printed before the question text; onCreate never leaves it at 0.
     */
    private int real_number;
    /**
     * Players are built lazily by initVideoView and initAudioView, so each stays null until an
     * analysis with that media has been shown; the play listeners and onDestroy null-check them
     * for that reason.
     */
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;
    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;

    /**
     * The bean travels as Gson JSON in the arguments Bundle, and onCreate parses it into a new
     * object, so later changes to the passed bean are not seen by the fragment.
     */
    public static PractiseTestZ2Fragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseTestZ2Fragment fragment = new PractiseTestZ2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing bundle or key yields 1, and an explicit 0 is also mapped to 1; for example
        // getInstance(0, bean) shows the question as "1." followed by its content.
        int real_number = 1;
        if (bundle != null) {
            real_number = bundle.getInt("real_number", 1);
        }
        this.real_number = real_number == 0 ? 1 : real_number;
        String json = "";
        if (bundle != null) {
            json = bundle.getString("json");
        }
        // An empty or missing JSON string leaves bean null.
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day_analysis_new;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setData() {
        setBasicData();
    }

    /**
     * Both ids share this handler through PractiseTestZ2Fragment_ViewBinding, and the clicked
     * view's id picks the action.
     */
    @OnClick({R.id.iv_edit, R.id.tv_show_analysis})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                //上传录音
                DialogHelper.recordDialog((BaseActivity) activity,
                        url -> {

                            uploadAudio(url);
                        }
                );
                break;
            case R.id.tv_show_analysis:
                showAnalysis();
                break;
        }
    }


    /**
     * Fills the header with the fixed Z2 label and the numbered question text; nothing happens
     * when bean is null.
     */
    public void setBasicData() {
        if (bean != null) {
            txt_title_type_img.setText("Z2");
            txt_practise_title_1.setText("(技能问答题)");
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);
            // A null or empty image keeps the picture hidden; otherwise Glide loads it, and a tap
            // opens ImageShowActivity with the same view and url.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(view -> {
                    ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
                });
            } else {
                img_pic.setVisibility(View.GONE);
            }

            tv_show_analysis.setVisibility(View.VISIBLE);

            // Only type "t" users get the edit icon shown here; nothing in this method hides it
            // for others, so their visibility comes from the layout.
            if (mUserInfo.getType().equals("t")) {
                iv_edit.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Swaps the show-analysis trigger for the analysis block, so the trigger can't be tapped again
     * once the analysis is open.
     */
    private void showAnalysis() {

        tv_show_analysis.setVisibility(View.GONE);
        layout_analysis.setVisibility(View.VISIBLE);

        // The analysis-total row is kept hidden for this question.
        li_analysis_total.setVisibility(View.GONE);


        txt_answer.setText(bean.getAnalysis());

        StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());

        // Each player is built only while its container is still GONE; the init methods make the
        // container VISIBLE, so a repeated call never adds a second player. An empty media string
        // skips that player entirely.
        if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoLayout.getVisibility() == View.GONE) {
            ///////////////解析视频
            initVideoView();
        }
        if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {
            ///////////////解析音频
            initAudioView();
        }
    }


    /**
     * Inflates the video layout without attaching it, configures the controller and listeners,
     * then adds the view to liVideo and shows videoLayout, which is the flag showAnalysis checks.
     */
    private void initVideoView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = (PolyvVideoView) view.findViewById(R.id.polyv_video_view);

        videoFirstStartView = (PolyvPlayerPreviewView) view
                .findViewById(R.id.polyv_player_first_start_view);
        // 配置播放器控制栏视图
        videoController = (PolyvPlayerMediaController) view.findViewById(R.id.polyv_player_media_controller);
        // These four controller buttons are hidden and hideFullScreenAndBit is applied before
        // initConfig ties the controller to videoLayout.
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        videoController.hideFullScreenAndBit();
        videoController.initConfig(videoLayout);
        view.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);

        // 关联播放器
        videoView.setMediaController(videoController);

        // The preview shows the url first; the video path is set only when the preview's callback
        // fires, so nothing is loaded before then.
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");

        });

        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> videoController.preparedView());


        // A tap toggles the controller only while the view is in a playback state or has ended
        // with an exception; before that, taps are ignored.
        videoView.setOnGestureClickListener((hasShownMediaCon, orientationPortrait) -> {
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (videoController != null) {
                    if (videoController.isShowing()) {
                        videoController.hide();
                    } else {
                        videoController.show();
                    }
                }
            }
        });
        // Starting video pauses the audio player if it exists and is playing, so the two never
        // play together; initAudioView installs the mirror-image rule.
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                if (audioView != null && audioView.isPlaying()) {
                    audioView.pause();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompletion() {

            }
        });


        liVideo.addView(view);

        videoLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the audio player the same way as initVideoView, with a cover view attached to the
     * controller and the preview shown at once; starting audio pauses the video player.
     */
    private void initAudioView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        // 配置播放器视图
        audioView = (PolyvVideoView) view.findViewById(R.id.polyv_audio_view);
        audioController = (PolyvPlayerMediaController) view.findViewById(R.id.audio_player_media_controller);
        audioCoverView = (PolyvPlayerAudioCoverView) view.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = (PolyvPlayerPreviewView) view.findViewById(R.id.audio_player_first_start_view);
        // 完整版播放控制面板的配置
        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);
        audioController.setAudioCoverView(audioCoverView);
        // 完整版播放控制面板的关联
        audioView.setMediaController(audioController);

        // Preview and cover are shown before any path is set, so the audio panel has visible
        // content until the preview callback sets the audio path.
        audioFirstStartView.show();
        audioCoverView.onlyShowCover(audioView);

        audioFirstStartView.showUrl(bean.getAnalysis_audio());
        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });
        ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> audioController.preparedView());

        audioView.setOnGestureClickListener((hasShownMediaCon, orientationPortrait) -> {
            if (audioView.isInPlaybackState() || audioView.isExceptionCompleted()) {
                if (audioController != null) {
                    if (audioController.isShowing()) {
                        audioController.hide();
                    } else {
                        audioController.show();
                    }
                }
            }
        });
        audioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompletion() {

            }
        });

        liAudio.addView(view);
        audioLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the question id and the recorded url; the start and error callbacks are empty, so a
     * failed upload changes nothing on screen or in bean.
     */
    private void uploadAudio(String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("audio_url", url);
        okHttpHelper.requestPost("https://api.exam-service.example/v2/question/upload_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                BaseMoreBean moreBean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                // Only code 0 counts as success: the url is stored in bean, so a later
                // showAnalysis builds the audio player from it, and an audio panel already on
                // screen gets its preview pointed at the new url; the empty check here tests that
                // url itself.
                if (moreBean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    bean.setAnalysis_audio(url);

                    if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.VISIBLE) {
                        audioFirstStartView.showUrl(bean.getAnalysis_audio());
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }


    /**
     * Posts an EventBusBean carrying the question number as text, but only while the fragment is
     * visible and has a question.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && bean != null) {


            EventBus.getDefault().post(
                    new EventBusBean(6, String.valueOf(real_number))
            );
        }
    }

    /**
     * Play listeners are cleared before destroy so neither player's callback can reach the other
     * during teardown; players that were never built are still null and are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (videoView != null) {
            videoView.setOnPlayPauseListener(null);
            videoView.destroy();
        }
        if (audioView != null) {
            audioView.setOnPlayPauseListener(null);
            audioView.destroy();
        }
    }
}
