/*
 * Shows one exam question labelled Z2 together with its analysis. getInstance stores the question
 * number and the question bean as JSON in the fragment arguments, onCreate restores both, and
 * setData fills in the titles, an optional picture, and the analysis text, images, video and
 * audio. The video and audio players are inflated on demand into their containers, and each one
 * pauses the other when it starts playing. For users whose type is "t", an edit icon opens a
 * recording dialog; the recorded URL is uploaded for the question and refreshes the audio preview.
 * onDestroy releases whichever players were created.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PractiseZ2AnalysisFragment extends BaseFragment {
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
     * These stay null until initVideoView runs, which is why onDestroy and the audio player's
     * onPlay check them for null before use.
     */
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;

    /**
     * These stay null until initAudioView runs. uploadAudio touches audioFirstStartView only when
     * audioLayout is visible, and only initAudioView makes it visible.
     */
    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;

    /**
     * The question number shown before the question text. After onCreate it is at least 1 unless a
     * negative value was passed in.
     */
    private int real_number;
    private ExamBean.DataBean.ListBean bean;


    /**
     * The bean goes into the arguments as a JSON string so that a fragment re-created from its
     * arguments can rebuild it. For example, getInstance(3, bean) stores real_number 3 and json
     * holding the serialized bean.
     */
    public static PractiseZ2AnalysisFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseZ2AnalysisFragment fragment = new PractiseZ2AnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("real_number", real_number);
        args.putString("json", new Gson().toJson(bean));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // A missing bundle or a missing key gives 1. An explicit 0 is also turned into 1, so the
        // title never begins with "0.".
        real_number = bundle != null ? bundle.getInt("real_number", 1) : 1;
        if (real_number == 0) {
            real_number = 1;
        }

        // Without a bundle, json_data is empty and bean stays null. setBasicData then leaves the
        // views untouched, and lazyLoad posts nothing.
        String json_data = bundle != null ? bundle.getString("json") : "";

        if (!TextUtils.isEmpty(json_data)) {
            bean = new Gson().fromJson(json_data, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day_analysis_new;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void setData() {
        setBasicData();
    }

    /**
     * iv_edit is the only view routed here; the binding class passes the clicked view in.
     */
    @OnClick({R.id.iv_edit})
    void onclick(View v){
        switch (v.getId()){
            case R.id.iv_edit:
                // The recording dialog calls back with a URL, which is handed to uploadAudio. The
                // cast requires the host activity to be a BaseActivity.
                DialogHelper.recordDialog((BaseActivity) activity, url -> uploadAudio(url));
                break;
        }
    }

    public void setBasicData() {
        if (bean != null) {
            txt_title_type_img.setText("Z2");
            txt_practise_title_1.setText("(技能问答题)");
            // Puts the number and the question text together; for example, real_number 2 and
            // content "X" give "2.X".
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);

            // The picture is shown only for a non-null, non-empty URL. Tapping it opens
            // ImageShowActivity with the picture view and that URL.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(view -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }

            //显示解析
            showAnalysis();

            // The icon is only ever made visible here and is never hidden again, so for other user
            // types it keeps the layout's visibility.
            if (mUserInfo.getType().equals("t")) {
                iv_edit.setVisibility(View.VISIBLE);
            }

        }
    }

    /*解析*/
    private void showAnalysis() {
        // The analysis is always shown expanded: the toggle text and the total row are hidden and
        // the answer section is made visible.
        tv_show_analysis.setVisibility(View.GONE);
        layout_analysis.setVisibility(View.VISIBLE);
        li_analysis_total.setVisibility(View.GONE);
        txt_answer.setText(bean.getAnalysis());
        StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());

        // Checking for GONE stops a second player from being inflated if showAnalysis runs again,
        // because initVideoView sets videoLayout to VISIBLE. The same applies to audio on the next
        // check.
        if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoLayout.getVisibility() == View.GONE) {
            initVideoView();
        }
        if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {
            initAudioView();
        }
    }

    private void initVideoView() {
        // liVideo is passed only as the parent for layout parameters. attachToRoot is false, so
        // the view joins the container later through addView.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = itemView.findViewById(R.id.polyv_video_view);
        videoFirstStartView = itemView.findViewById(R.id.polyv_player_first_start_view);
        videoController = itemView.findViewById(R.id.polyv_player_media_controller);
        // Hides the screencast and picture-in-picture buttons in both the portrait and the
        // landscape controls.
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        videoController.hideFullScreenAndBit();
        videoController.initConfig(videoLayout);
        itemView.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
        videoView.setMediaController(videoController);
        //设置播放加载网络状态
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        // The video path is set only when the preview view invokes this callback, so no media
        // loads until then.
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });
        videoView.setOnPreparedListener(() -> videoController.preparedView());
        // Taps toggle the controller only after playback has started or ended with an exception.
        // Earlier taps are ignored.
        videoView.setOnGestureClickListener((start, end) -> {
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

        // When video starts, any playing audio is paused, so the two players do not sound at the
        // same time.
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

        // The container is shown only after the player has been added. From then on, its VISIBLE
        // state marks the player as created for showAnalysis and uploadAudio.
        liVideo.addView(itemView);
        videoLayout.setVisibility(View.VISIBLE);
    }

    private void initAudioView() {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = itemView.findViewById(R.id.polyv_audio_view);
        audioController = itemView.findViewById(R.id.audio_player_media_controller);
        audioCoverView = itemView.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = itemView.findViewById(R.id.audio_player_first_start_view);
        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);
        // The cover view is linked to both the controller and the audio player before the preview
        // is shown.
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
        audioView.setOnGestureClickListener((start, end) -> {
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

        liAudio.addView(itemView);
        audioLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the question id and the recorded URL as POST form fields. The start and error
     * callbacks are empty.
     */
    private void uploadAudio(String audio_url) {
        Map<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("audio_url", audio_url);

        okHttpHelper.requestPost("https://api.example/v2/question/upload_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                BaseMoreBean baseBean = MGson.newGson().fromJson(response, BaseMoreBean.class);
                // A code of 0 counts as success. The new URL is stored in the bean, and the
                // preview is updated only if the audio player already exists. Otherwise the URL is
                // only kept in the bean.
                if (baseBean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    bean.setAnalysis_audio(audio_url);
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

    @Override
    protected void lazyLoad() {
        // Posts only while the fragment is visible and has a bean. The event carries 6 and the
        // question number as a string, for example "3".
        if (isVisible) {
            if (bean != null) {
                EventBus.getDefault().post(new EventBusBean(6, String.valueOf(real_number)));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each player's play/pause listener is removed before the player is destroyed, so neither
        // one calls into the other during teardown.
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
