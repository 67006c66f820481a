/*
 * Shows one skill question-and-answer (Z2) practice question and reveals its analysis text and
 * images, plus optional video and audio players. getInstance stores the question as JSON in the
 * arguments, and onCreate parses it back; setData then fills the header and question text once
 * PractiseChapterActivity.myAnswer exists. The analysis is revealed by a tap on tv_show_analysis,
 * by recite mode, by lazyLoad when the page becomes visible, or by an EventBus event tagged 81,
 * while tag 51 reapplies text sizes. The video and audio players pause each other when one starts
 * and are destroyed with the fragment, which also unregisters from EventBus. The edit icon records
 * audio and uploads it as the question's analysis audio.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PractiseZ2ChapterFragment extends BaseFragment {
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.tv_true_num)
    TextView tv_true_num;
    @BindView(R.id.tv_id_num)
    TextView tv_id_num;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.audioRecyclerView)
    RecyclerView audioRecyclerView;

    @BindView(R.id.tv_show_analysis)
    TextView tv_show_analysis;
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;
    @BindView(R.id.txt_answer)
    TextView txt_answer;
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;
    @BindView(R.id.li_analysis_total)
    LinearLayout li_analysis_total;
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
     * The question is parsed from the "json" argument and stays null if that argument is missing
     * or empty, in which case setBasicData and lazyLoad do nothing.
     */
    private ExamBean.DataBean.ListBean bean;
    /**
     * This one-based number is shown before the question text; a missing or zero value becomes 1.
     */
    private int real_number;
    /**
     * Read from the hosting activity's "type" intent extra; the value "chapter" turns on the
     * year/unit title, exam number and ID, and fixes the text size at 17.
     */
    private String type;


    /**
     * Stores the bean as a Gson JSON string under "json" and the number under "real_number";
     * onCreate reverses both.
     */
    public static PractiseZ2ChapterFragment getInstance(int num, ExamBean.DataBean.ListBean bean) {
        PractiseZ2ChapterFragment f = new PractiseZ2ChapterFragment();
        Bundle b = new Bundle();
        b.putInt("real_number", num);
        b.putString("json", new Gson().toJson(bean));
        f.setArguments(b);
        return f;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day_analysis_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no arguments, real_number becomes 1 and json is empty, so bean stays null.
        Bundle b = getArguments();
        real_number = b != null ? b.getInt("real_number", 1) : 1;
        // The getInt default only covers a missing key, so this line also maps a stored 0 to 1.
        real_number = real_number != 0 ? real_number : 1;
        String json = b != null ? b.getString("json") : "";
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is undone in onDestroy, and the subscribed events are delivered on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        type = activity.getIntent().getStringExtra("type");
        // Nothing is filled in until the activity's shared myAnswer is set.
        if (PractiseChapterActivity.myAnswer != null) {
            setBasicData();
        }
    }

    @OnClick({R.id.tv_show_analysis, R.id.iv_edit})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_show_analysis:
                showAnalysis();
                break;
            case R.id.iv_edit:
                // The dialog's result string is passed to uploadAudio, which sends it as the audio
                // URL.
                DialogHelper.recordDialog((BaseActivity) activity, s -> uploadAudio(s));
                break;
        }
    }

    /**
     * Tag 51 reapplies text sizes and tag 81 reveals the analysis; any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        switch (event.getTag()) {
            case 51:
                setTxtSize();
                break;
            case 81:
                showAnalysis();
                break;
        }
    }

    /**
     * Outside chapter mode, a stored size of 1 sets both the question and answer text to 19sp. A
     * value outside 0–2 leaves the current sizes unchanged.
     */
    public void setTxtSize() {
        if ("chapter".equals(type)) {
            txt_practise_title_2.setTextSize(17);
            txt_answer.setTextSize(17);
        } else {
            int txtSize = mUserInfo.getTxtSize();
            if (txtSize == 0) {
                txt_practise_title_2.setTextSize(17);
                txt_answer.setTextSize(17);
            } else if (txtSize == 1) {
                txt_practise_title_2.setTextSize(19);
                txt_answer.setTextSize(19);
            } else if (txtSize == 2) {
                txt_practise_title_2.setTextSize(21);
                txt_answer.setTextSize(21);
            }
        }
    }

    public void setBasicData() {
        if (bean != null) {
            txt_title_type_img.setText("Z2");
            txt_practise_title_1.setText("(技能问答题)");
            if ("chapter".equals(type)) {
                StringBuilder str = new StringBuilder("(技能问答题");
                if (!StringUtils.isEmpty(bean.getYear())) {
                    str.append("-").append(bean.getYear());
                }
                if (!StringUtils.isEmpty(bean.getUnit())) {
                    str.append("-").append(bean.getUnit());
                }
                str.append(")");
                txt_practise_title_1.setText(str);
                if (bean.getNumber() != 0) {
                    tv_true_num.setVisibility(View.VISIBLE);
                    tv_true_num.setText("考题号:" + bean.getNumber());
                }
                if (!StringUtils.isEmpty(bean.getId())) {
                    // Shows only the last six characters of the ID, so "ab12345678" becomes
                    // "345678". A shorter ID such as "abcd" is shown whole, because Math.max keeps
                    // the start at 0.
                    tv_id_num.setText("ID:" + bean.getId().substring(Math.max(0, bean.getId().length() - 6)));
                    tv_id_num.setVisibility(View.VISIBLE);
                }
            } else {
                txt_practise_title_1.setText("(技能问答题)");
            }
            // For example, real_number 3 and content "X" display as "3.X".
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(v -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }
            // Recite mode reveals the analysis immediately and hides the button that would
            // otherwise reveal it.
            if (PractiseChapterActivity.isReciteMode) {
                tv_show_analysis.setVisibility(View.GONE);
                showAnalysis();
            } else {
                tv_show_analysis.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * li_analysis_total is always hidden here. Each player is built only when its URL is non-empty
     * and its layout is still GONE, so repeated calls from the button, event 81 or lazyLoad do not
     * add a second player.
     */
    private void showAnalysis() {
        tv_show_analysis.setVisibility(View.GONE);
        layout_analysis.setVisibility(View.VISIBLE);
        li_analysis_total.setVisibility(View.GONE);
        txt_answer.setText(bean.getAnalysis());
        StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());
        if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoLayout.getVisibility() == View.GONE) {
            initVideoView();
        }
        if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {
            initAudioView();
        }
    }

    /**
     * These player views exist only after initVideoView or initAudioView has run, which is why
     * they are null-checked wherever the other player or onDestroy touches them.
     */
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;
    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;

    private void initVideoView() {
        // liVideo is used as the parent for layout params, but attachToRoot is false, so the
        // player is added explicitly at the end.
        final View player = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = player.findViewById(R.id.polyv_video_view);
        videoFirstStartView = player.findViewById(R.id.polyv_player_first_start_view);
        videoController = player.findViewById(R.id.polyv_player_media_controller);
        // The screencast and picture-in-picture buttons are hidden on this inline player.
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        //隐藏清晰度和全屏
        videoController.hideFullScreenAndBit();
        videoController.initConfig(videoLayout);
        player.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
        videoView.setMediaController(videoController);
        // The preview shows the URL first, and the video path is handed to videoView only inside
        // the preview's callback, not at build time.
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });
        videoView.setOnPreparedListener(() -> videoController.preparedView());
        // A tap toggles the controller only while the view is in a playback state or has completed
        // with an exception.
        videoView.setOnGestureClickListener((lastClickTime, videoWidth) -> {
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
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                // Starting the video pauses the audio player if it is playing, and the audio
                // player does the reverse, so only one plays at a time.
                if (audioView != null && audioView.isPlaying()) {//停止另一个播放器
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
        liVideo.addView(player);
        // Making videoLayout visible is what stops showAnalysis from building this player a second
        // time.
        videoLayout.setVisibility(View.VISIBLE);
    }

    private void initAudioView() {
        final View player = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = player.findViewById(R.id.polyv_audio_view);
        audioController = player.findViewById(R.id.audio_player_media_controller);
        audioCoverView = player.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = player.findViewById(R.id.audio_player_first_start_view);
        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        //隐藏清晰度和全屏
        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);
        // Unlike the video controller, the audio controller is given a cover view, and that view
        // is set to show only the cover over audioView.
        audioController.setAudioCoverView(audioCoverView);
        audioView.setMediaController(audioController);
        audioFirstStartView.show();
        audioCoverView.onlyShowCover(audioView);
        audioFirstStartView.showUrl(bean.getAnalysis_audio());
        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });
        audioView.setOnPreparedListener(() -> audioController.preparedView());
        audioView.setOnGestureClickListener((lastClickTime, videoWidth) -> {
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
                if (videoView != null && videoView.isPlaying()) {//停止另一个播放器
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
        liAudio.addView(player);
        audioLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Posts question_id and audio_url to the upload endpoint. On code 0 it shows a success toast
     * and stores the URL as the bean's analysis audio, while other codes leave the state
     * unchanged.
     */
    private void uploadAudio(String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("audio_url", url);
        okHttpHelper.requestPost("https://api.edu-host.example/v2/question/upload_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String ResponseString) {
                // This local bean shadows the field, so the question is reached below as
                // PractiseZ2ChapterFragment.this.bean.
                BaseMoreBean bean = MGson.newGson().fromJson(ResponseString, BaseMoreBean.class);
                if (bean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    PractiseZ2ChapterFragment.this.bean.setAnalysis_audio(url);
                    // If the audio player is already shown, only its preview URL is updated. If it
                    // was never built, the next showAnalysis call builds it with the new URL.
                    if (!StringUtils.isEmpty(PractiseZ2ChapterFragment.this.bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.VISIBLE) {
                        audioFirstStartView.showUrl(PractiseZ2ChapterFragment.this.bean.getAnalysis_audio());
                    }
                }
            }

            @Override
            public void error() {
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // When the page is visible and has a question, this reveals the analysis and posts tag 6
        // with the page number as a string, for example "3".
        if (isVisible && bean != null) {
            int num = real_number;
            showAnalysis();
            EventBus.getDefault().post(new EventBusBean(6, String.valueOf(num)));
        }
    }

    @Override
    public void onDestroy() {//销毁Fragment时销毁播放器
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each player's play/pause listener is removed before destroy, which drops its cross-pause
        // reference to the other player.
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
