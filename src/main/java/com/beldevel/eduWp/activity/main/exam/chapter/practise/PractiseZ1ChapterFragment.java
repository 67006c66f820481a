/*
 * Shows one single-choice practice question: its stem, image and option list, and after an answer
 * the correct answer, the analysis text and images, analysis video and audio players, a list of
 * extra audio players, and per-question statistics fetched over HTTP. The question travels as JSON
 * in the fragment arguments, and the user's choice is kept in the static
 * PractiseChapterActivity.myAnswer list at index real_number - 1. The isExamMode and isReciteMode
 * flags decide when the analysis appears and how option rows are coloured. setData builds the
 * views in a fixed order, and showAnalysis runs from setBasicData, lazyLoad and EventBus tag 81.
 * onDestroy unregisters from EventBus and releases every player it created.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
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
import com.beldevel.eduWp.bean.QuestionTotalBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.TypeUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.polyv.player.PolyvPlayerAudioCoverView;
import com.beldevel.eduWp.common.util.polyv.player.PolyvPlayerMediaController;
import com.beldevel.eduWp.common.util.polyv.player.PolyvPlayerPreviewView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 章节练习-选择题
 */
public class PractiseZ1ChapterFragment extends BaseFragment {

    /**
     * Option list; setRecyclerView fills it with the question's options and colours each row from
     * the saved answer.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * One row per entry of bean.getAudio_url(), each row with its own player.
     */
    @BindView(R.id.audioRecyclerView)
    RecyclerView audioRecyclerView;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;
    @BindView(R.id.layout_analysis_detail)
    LinearLayout layout_analysis_detail;
    /**
     * Section for the analysis video; initVideoView makes it visible, and showAnalysis hides it
     * while the analysis is not shown.
     */
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    /**
     * Shows the saved answer, green when it equals the right answer and yellow otherwise.
     */
    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;
    @BindView(R.id.li_video)
    LinearLayout liVideo;
    @BindView(R.id.li_audio)
    LinearLayout liAudio;
    @BindView(R.id.item_right_answer)
    TextView item_right_answer;
    /**
     * Shown only for type "chapter" when the question number is nonzero.
     */
    @BindView(R.id.tv_true_num)
    TextView tv_true_num;
    /**
     * Shown only for type "chapter"; holds at most the last six characters of the question id.
     */
    @BindView(R.id.tv_id_num)
    TextView tv_id_num;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.txt_answer)
    TextView txt_answer;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    /**
     * Rating is set to the level returned by getTotal.
     */
    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;
    /**
     * getTotal writes the user's and everyone's attempt statistics here through
     * StringUtils.setUserExercise.
     */
    @BindView(R.id.tv_total)
    TextView tv_total;
    /**
     * Made visible only for users whose type is "t"; tapping it records audio and uploads it
     * through uploadAudio.
     */
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    /**
     * 视频视图
     */
    private PolyvVideoView videoView = null;
    /**
     * Created in initVideoView and disabled in onDestroy.
     */
    private PolyvPlayerMediaController videoController = null;
    /**
     * Preview whose callback sets the video path, so nothing loads until it fires.
     */
    private PolyvPlayerPreviewView videoFirstStartView = null;
    /**
     * 音频视图
     */
    private PolyvVideoView audioView = null;
    /**
     * Controller for audioView, created in initAudioView and disabled in onDestroy.
     */
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    /**
     * Cover attached to the analysis audio player and its controller.
     */
    private PolyvPlayerAudioCoverView audioCoverView = null;

    /**
     * Players bound in the extra-audio list; each call to that adapter's setView appends one, and
     * onDestroy destroys them all.
     */
    private List<PolyvVideoView> playAudioViews;
    /**
     * Controllers of the extra-audio rows, filled alongside playAudioViews and disabled in
     * onDestroy.
     */
    private List<PolyvPlayerMediaController> mediaControllers;
    /**
     * Option adapter; stays null until setRecyclerView runs, which is why setTxtSize and
     * showAnalysis check it first.
     */
    CanRVAdapter adapter;
    /**
     * 题对象
     */
    private ExamBean.DataBean.ListBean bean;

    /**
     * 1-based number of the question, shown before the stem; real_number - 1 is its index in
     * PractiseChapterActivity.myAnswer.
     */
    private int real_number = 1;

    /**
     * Intent extra read in setData; "chapter" fixes font sizes and adds year, unit, number and id
     * to the header.
     */
    private String type;

    /**
     * Stores the number and the question serialised with Gson in the arguments, so onCreate can
     * rebuild both from the Bundle.
     */
    public static PractiseZ1ChapterFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseZ1ChapterFragment pf = new PractiseZ1ChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        bundle.putString("json", new Gson().toJson(bean));
        pf.setArguments(bundle);
        return pf;
    }

    @Override
    protected void lazyLoad() {
        // Skips the work while the fragment is hidden or has no question.
        if (!isVisible || bean == null) {
            return;
        }
        int position = real_number;
        // Posts tag 6 with the 1-based number as a string, then refreshes the analysis.
        EventBus.getDefault().post(new EventBusBean(6, String.valueOf(position)));
        // 显示答案
        showAnalysis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the arguments before calling super.onCreate; a missing Bundle gives number 1 and
        // no question.
        Bundle arguments = getArguments();
        int real_number = arguments != null ? arguments.getInt("real_number", 1) : 1;
        // A stored 0 falls back to 1, so getInstance(0, q) behaves like getInstance(1, q).
        this.real_number = real_number != 0 ? real_number : 1;

        String data = arguments != null ? arguments.getString("json") : "";
        // With an empty or missing JSON string, bean stays null and setBasicData and showAnalysis
        // return or hide their sections.
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            bean = gson.fromJson(data, ExamBean.DataBean.ListBean.class);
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
    protected void initData() {
        super.initData();
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        // Re-read each time setData runs, before any view is filled.
        type = activity.getIntent().getStringExtra("type");
        // Without the shared answer list nothing is built, so adapter and the player lists stay
        // null.
        if (PractiseChapterActivity.myAnswer == null) {
            return;
        }
        // Order matters: setBasicData creates playAudioViews and mediaControllers before
        // setAudioRecyclerView binds rows that append to them, and setRecyclerView creates the
        // adapter that setTxtSize then refreshes. getTotal runs asynchronously and fills its views
        // when the response arrives.
        getTotal();
        setBasicData();
        setAudioRecyclerView();
        setRecyclerView();
        setTxtSize();
    }

    /**
     * 接收事件处理方法
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        // Tag 51 reapplies the font size and tag 81 reruns showAnalysis; other tags are ignored.
        switch (event.getTag()) {
            case 51:
                setTxtSize();
                break;
            case 81:
                showAnalysis();
                break;
            default:
                break;
        }
    }

    /**
     * 设置字体大小
     */
    public void setTxtSize() {
        // Type "chapter" always uses 17sp; otherwise the user's setting 0, 1 or 2 maps to 17, 19
        // or 21sp, and any other value leaves the sizes as they are.
        if ("chapter".equals(type)) {
            txt_practise_title_2.setTextSize(17);
            txt_answer.setTextSize(17);
        } else {
            int index = mUserInfo.getTxtSize();
            switch (index) {
                case 0:
                    txt_practise_title_2.setTextSize(17);
                    txt_answer.setTextSize(17);
                    break;
                case 1:
                    txt_practise_title_2.setTextSize(19);
                    txt_answer.setTextSize(19);
                    break;
                case 2:
                    txt_practise_title_2.setTextSize(21);
                    txt_answer.setTextSize(21);
                    break;
                default:
                    break;
            }
            // Rebinding lets option rows pick up their own size in setView, which runs 2sp smaller
            // than the stem (15, 17 or 19).
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setBasicData() {
        if (bean == null) {
            return;
        }
        txt_title_type_img.setText("Z1");
        if ("chapter".equals(type)) {
            // Builds the header from optional parts; with year Y and unit U it reads
            // "(技能单选题-Y-U)", and with both empty it is "(技能单选题)".
            StringBuilder txt1 = new StringBuilder();
            txt1.append("(技能单选题");
            if (!StringUtils.isEmpty(bean.getYear())) {
                txt1.append("-").append(bean.getYear());
            }
            if (!StringUtils.isEmpty(bean.getUnit())) {
                txt1.append("-").append(bean.getUnit());
            }
            txt1.append(")");
            txt_practise_title_1.setText(txt1);
            if (bean.getNumber() != 0) {
                tv_true_num.setVisibility(View.VISIBLE);
                tv_true_num.setText("考题号:" + bean.getNumber());
            }
            if (!StringUtils.isEmpty(bean.getId())) {
                // Keeps the last six characters; an id "abcdefgh" shows "cdefgh", and Math.max
                // keeps a shorter id whole.
                String index = bean.getId().substring(Math.max(0, bean.getId().length() - 6));
                tv_id_num.setText("ID:" + index);
                tv_id_num.setVisibility(View.VISIBLE);
            }
        } else {
            txt_practise_title_1.setText("(技能单选题)");
        }
        // Prefixes the stem with the number, so question 3 with content Q shows "3.Q".
        txt_practise_title_2.setText(real_number + "." + bean.getContent());
        txt_practise_title_2.setVisibility(View.VISIBLE);
        // 添加图片
        if (bean.getImg() != null && !"".equals(bean.getImg())) {
            img_pic.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(activity, bean.getImg(), img_pic);
            img_pic.setOnClickListener(v -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
        } else {
            img_pic.setVisibility(View.GONE);
        }

        // Created here so the extra-audio adapter bound next has lists to append to.
        playAudioViews = new ArrayList<>();
        mediaControllers = new ArrayList<>();
        if (mUserInfo.getType().equals("t")) {
            iv_edit.setVisibility(View.VISIBLE);
        }
        // Applies the current answer state once the basic views are filled.
        showAnalysis();
    }

    @OnClick(R.id.iv_edit)
    void editRecord() {
        // The record dialog hands the recorded audio's URL to uploadAudio.
        DialogHelper.recordDialog((BaseActivity) activity, this::uploadAudio);
    }

    /**
     * 显示答案、解析
     */
    private void showAnalysis() {
        // In exam mode the analysis, video and audio stay hidden, unless recite mode is also on.
        // They also stay hidden when there is no question or no shared answer list.
        if ((PractiseChapterActivity.isExamMode && !PractiseChapterActivity.isReciteMode) || bean == null || PractiseChapterActivity.myAnswer == null) {
            if (layout_analysis != null) {
                layout_analysis.setVisibility(View.GONE);
            }
            if (videoLayout != null) {
                videoLayout.setVisibility(View.GONE);
            }
            if (audioLayout != null) {
                audioLayout.setVisibility(View.GONE);
            }
        } else {
            // Maps the 1-based number to a list index and clamps an index equal to the list size
            // to the last entry; with 5 answers, question 6 reads index 4.
            int position = real_number - 1;
            if (position == -1) {
                position = 1;
            }
            if (position == PractiseChapterActivity.myAnswer.size()) {
                position = PractiseChapterActivity.myAnswer.size() - 1;
            }
            String mine_answer = PractiseChapterActivity.myAnswer.get(position);
            String right_answer = bean.getAnswers();
            // With no saved answer the analysis stays hidden, except in recite mode, which shows
            // it for unanswered questions as well.
            if ((mine_answer == null || "".equals(mine_answer)) && !PractiseChapterActivity.isReciteMode) {
                if (layout_analysis != null) {
                    layout_analysis.setVisibility(View.GONE);
                }
                if (videoLayout != null) {
                    videoLayout.setVisibility(View.GONE);
                }
                if (audioLayout != null) {
                    audioLayout.setVisibility(View.GONE);
                }
            } else {
                layout_analysis.setVisibility(View.VISIBLE);
                item_right_answer.setText(right_answer);
                txt_answer.setText(bean.getAnalysis());
                StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());
                item_mine_answer.setText(mine_answer);
                // Colours the saved answer: "B" against a right answer "B" is green, "C" against
                // "B" is yellow.
                item_mine_answer.setTextColor(activity.getResources().getColor(mine_answer != null && mine_answer.equals(right_answer) ? R.color.main_green : R.color.main_yellow));

                // Each player is created at most once; later calls leave an existing player and
                // its section as they are.
                if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoView == null) {
                    initVideoView();
                }
                if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioView == null) {
                    initAudioView();
                }
                // Tag 7 is posted each time the analysis is shown.
                EventBus.getDefault().post(new EventBusBean(7));
            }
        }
        // Rebinding recolours the option rows against the current myAnswer entry.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the video player layout into liVideo, hides the screencast and picture-in-picture
     * buttons, and links the controller to the view. Playback starts only when the preview's
     * callback fires, and playing the video pauses the analysis audio so the two never play
     * together.
     */
    private void initVideoView() {
        View videoViewLayout = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = videoViewLayout.findViewById(R.id.polyv_video_view);
        videoFirstStartView = videoViewLayout.findViewById(R.id.polyv_player_first_start_view);
        videoController = videoViewLayout.findViewById(R.id.polyv_player_media_controller);
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        videoController.hideFullScreenAndBit();
        // The controller is configured against the section container it lives in.
        videoController.initConfig(videoLayout);
        videoViewLayout.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
        // 关联controller和videoView
        videoView.setMediaController(videoController);
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        // The path is set only when the preview calls back, so the video is not loaded until the
        // user starts it from the preview.
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> videoController.preparedView());
        // Taps toggle the controller only while the player is in a playback state or has ended
        // with an exception.
        videoView.setOnGestureClickListener((bool, direction) -> {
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
                // Pauses the analysis audio if it is playing when the video starts.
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
        // Attaches the inflated player and shows its section.
        liVideo.addView(videoViewLayout);
        videoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same setup as initVideoView for the analysis audio, with a cover view attached, priority
     * mode "audio", and a play listener that pauses the video instead.
     */
    private void initAudioView() {
        View audioViewLayout = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = audioViewLayout.findViewById(R.id.polyv_audio_view);
        audioController = (PolyvPlayerMediaController) audioViewLayout.findViewById(R.id.audio_player_media_controller);
        audioCoverView = (PolyvPlayerAudioCoverView) audioViewLayout.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = (PolyvPlayerPreviewView) audioViewLayout.findViewById(R.id.audio_player_first_start_view);
        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);
        audioController.setAudioCoverView(audioCoverView);
        // 关联controller和videoView
        audioView.setMediaController(audioController);
        audioFirstStartView.show();
        // Shows only the cover for this player until playback starts.
        audioCoverView.onlyShowCover(audioView);
        // uploadAudio later calls showUrl again on this preview with a newly uploaded URL.
        audioFirstStartView.showUrl(bean.getAnalysis_audio());
        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });
        ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> audioController.preparedView());
        audioView.setOnGestureClickListener((bool, direction) -> {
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
                // Pauses the analysis video if it is playing when the audio starts.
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
        liAudio.addView(audioViewLayout);
        audioLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one audio player per entry of bean.getAudio_url(), set up like initAudioView but with
     * the row's own URL. These rows get no play/pause listener, so they do not pause the analysis
     * players.
     */
    private void setAudioRecyclerView() {

        RecyclerViewHelp.setVertical(activity, audioRecyclerView);
        CanRVAdapter<ExamBean.DataBean.ListBean.AudioUrl> audioAdapter = new CanRVAdapter<ExamBean.DataBean.ListBean.AudioUrl>(audioRecyclerView, R.layout.item_audio) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.AudioUrl audioUrl) {
                // Rows are labelled from 1, so position 0 reads "音频1：".
                helper.setText(R.id.tv_audio_name, "音频" + (i + 1) + "：");
                PolyvVideoView audioView = (PolyvVideoView) helper.getView(R.id.polyv_audio_view);
                PolyvPlayerMediaController audioController = (PolyvPlayerMediaController) helper.getView(R.id.audio_player_media_controller);
                PolyvPlayerAudioCoverView audioCoverView = (PolyvPlayerAudioCoverView) helper.getView(R.id.polyv_audio_cover_view);
                PolyvPlayerPreviewView audioFirstStartView = (PolyvPlayerPreviewView) helper.getView(R.id.audio_player_first_start_view);
                audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                audioController.hideFullScreenAndBit();
                // Every row's controller is configured against audioLayout, like the analysis
                // audio controller.
                audioController.initConfig(audioLayout);
                audioController.setAudioCoverView(audioCoverView);
                audioView.setMediaController(audioController);
                audioFirstStartView.show();
                audioCoverView.onlyShowCover(audioView);
                // The row's URL is applied only when its preview calls back.
                audioFirstStartView.setCallback(() -> {
                    audioView.setVideoPath(audioUrl.getUrl());
                    audioView.setPriorityMode("audio");
                });
                ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> audioController.preparedView());
                audioView.setOnGestureClickListener((bool, direction) -> {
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
                // Each bound player and controller is recorded so onDestroy can release it.
                playAudioViews.add(audioView);
                mediaControllers.add(audioController);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };
        audioRecyclerView.setAdapter(audioAdapter);
        audioAdapter.setList(bean.getAudio_url());
    }

    /**
     * 设置选项
     */
    private void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.OptionBean optionBean) {
                // The row letter from positionToWord(i) is compared with the saved answer and with
                // the right answer to pick its icon and colour.
                String local_answer = PractiseChapterActivity.myAnswer.get(real_number - 1);
                String mine_answer = StringUtils.positionToWord(i);
                String answer = PractiseChapterActivity.myAnswer != null ? PractiseChapterActivity.myAnswer.get(real_number - 1) : "";
                local_answer = (local_answer == null || "".equals(local_answer)) ? answer : local_answer;
                String right_answer = bean.getAnswers();
                // Unanswered or in exam mode: recite mode marks the right answer green, otherwise
                // the saved choice is marked green. Answered outside exam mode: the right answer
                // is green, a wrong saved choice is yellow and the rest are neutral; with right
                // answer A and saved C, row 0 is green and row 2 yellow.
                if (TextUtils.isEmpty(local_answer) || PractiseChapterActivity.isExamMode) {
                    if (PractiseChapterActivity.isReciteMode) {
                        if (mine_answer.equals(right_answer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else {
                        if (mine_answer.equals(local_answer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                } else {
                    if (isChecked()) {
                        if (mine_answer.equals(right_answer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else if (mine_answer.equals(local_answer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }
                // Row text is the key and value joined by a dot, for example "A.text".
                helper.setText(R.id.item_answer, optionBean.getKey() + "." + optionBean.getValue());
                ImageView img = helper.getImageView(R.id.img_pic);
                if (optionBean.getImg() != null && !"".equals(optionBean.getImg())) {
                    img.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, optionBean.getImg(), img);
                } else {
                    img.setVisibility(View.GONE);
                }
                // Option text is 15sp for "chapter", otherwise 15, 17 or 19sp for settings 0, 1 or
                // 2.
                if ("chapter".equals(type)) {
                    helper.getTextView(R.id.item_answer).setTextSize(15);
                } else {
                    int index = mUserInfo.getTxtSize();
                    switch (index) {
                        case 0:
                            helper.getTextView(R.id.item_answer).setTextSize(15);
                            break;
                        case 1:
                            helper.getTextView(R.id.item_answer).setTextSize(17);
                            break;
                        case 2:
                            helper.getTextView(R.id.item_answer).setTextSize(19);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Clicks on a whole row and on its image are both reported to onItemChildClick.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        mRecyclerView.setAdapter(adapter);
        if (bean != null) {
            List<ExamBean.DataBean.ListBean.OptionBean> list = bean.getOptions();
            if (list != null) {
                for (ExamBean.DataBean.ListBean.OptionBean option : list) {
                    // Pre-selects the option whose key equals the saved answer; the size check
                    // keeps get within the list.
                    if (PractiseChapterActivity.myAnswer != null && PractiseChapterActivity.myAnswer.size() >= real_number && option.getKey().equals(PractiseChapterActivity.myAnswer.get(real_number - 1))) {
                        option.setSel(true);
                    }
                }
            }
            adapter.setList(list);
        }
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.OptionBean option = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                if (v.getId() == R.id.img_pic) {
                    // Passes the image of the tapped row to the full-screen viewer together with
                    // the option's URL.
                    ImageView imgView = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity, imgView, option.getImg());
                } else if (v.getId() == R.id.item) {
                    // Recite mode ignores option taps.
                    if (PractiseChapterActivity.isReciteMode) {
                        return;
                    }
                    // Exam mode toggles the tapped option. Except for type "X", every other option
                    // is cleared first so only one stays selected. The letter, or "" when
                    // deselected, is written to myAnswer. After a 500 ms wait on a background
                    // thread, tag 69 is posted with the number.
                    if (PractiseChapterActivity.isExamMode) {
                        if (!option.isSel()) {
                            if (bean != null && !bean.getType().equals("X")) {
                                for (int i = 0; i < adapter.getItemCount(); i++) {
                                    ExamBean.DataBean.ListBean.OptionBean op = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                                    op.setSel(false);
                                }
                            }
                            option.setSel(true);
                            if (PractiseChapterActivity.myAnswer != null && PractiseChapterActivity.myAnswer.size() >= real_number) {
                                PractiseChapterActivity.myAnswer.set(real_number - 1, StringUtils.positionToWord(position));
                            }
                        } else {
                            option.setSel(false);
                            if (PractiseChapterActivity.myAnswer != null && PractiseChapterActivity.myAnswer.size() >= real_number) {
                                PractiseChapterActivity.myAnswer.set(real_number - 1, "");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(500);
                                    EventBus.getDefault().post(new EventBusBean(69, String.valueOf(real_number)));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    } else {
                        // Practice mode accepts only the first choice: it stores the letter and
                        // shows the answer, analysis and players in place, as showAnalysis does;
                        // once answered, further taps change nothing.
                        if (!isChecked()) {
                            option.setSel(true);
                            adapter.notifyDataSetChanged();
                            PractiseChapterActivity.myAnswer.set(real_number - 1, StringUtils.positionToWord(position));
                            layout_analysis.setVisibility(View.VISIBLE);
                            String right_answer = bean.getAnswers();
                            item_right_answer.setText(right_answer);
                            txt_answer.setText(bean.getAnalysis());
                            StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());
                            String mine_answer = PractiseChapterActivity.myAnswer.get(real_number - 1);
                            item_mine_answer.setText(mine_answer);
                            item_mine_answer.setTextColor(activity.getResources().getColor(mine_answer.equals(right_answer) ? R.color.main_green : R.color.main_yellow));

                            // As in showAnalysis, a player is added only while its view is null;
                            // an existing player's section is shown again.
                            if (!StringUtils.isEmpty(bean.getAnalysis_video())) {
                                if (videoView == null) {
                                    initVideoView();
                                } else {
                                    videoLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            if (!StringUtils.isEmpty(bean.getAnalysis_audio())) {
                                if (audioView == null) {
                                    initAudioView();
                                } else {
                                    audioLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断是否作答
     *
     * @return bool
     */
    public boolean isChecked() {
        // Answered means a non-empty myAnswer entry or any option marked selected; needs the
        // adapter to exist, so call it only after setRecyclerView.
        String local_answer = PractiseChapterActivity.myAnswer.get(real_number - 1);
        if (null != local_answer && !"".equals(local_answer)) {
            return true;
        } else {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ExamBean.DataBean.ListBean.OptionBean option = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                if (option.isSel()) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Posts the question id and the recorded audio's URL. On code 0 it shows a toast, stores the
     * URL as the analysis audio and refreshes the preview if the audio section is visible; other
     * codes and errors do nothing.
     */
    private void uploadAudio(String audio_url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("audio_url", audio_url);
        okHttpHelper.requestPost("https://api.example/v2/question/upload_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String result) {
                BaseMoreBean bean1 = MGson.newGson().fromJson(result, BaseMoreBean.class);
                if (bean1.getCode() == 0) {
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

    /**
     * Requests statistics for this question and reads only the first entry of each returned list.
     * An empty list leaves that figure at 0 and the rate at "0%", otherwise StringUtils.getPercent
     * computes the rate from correct and attempted counts. The level sets both the rating bar and
     * the difficulty text from TypeUtils.getLevel.
     */
    private void getTotal() {
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String result) {
                QuestionTotalBean bean = MGson.newGson().fromJson(result, QuestionTotalBean.class);
                if (bean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = bean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = bean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> child_level = bean.getData().getChild_level();
                    int child_lv = 0;
                    if (child_level.size() > 0) {
                        child_lv = child_level.get(0).getLevel();
                    }
                    int my_total = 0;
                    int my_true = 0;
                    String my_rate = "0%";
                    if (my_calc.size() > 0) {
                        my_total = my_calc.get(0).getDo_nums();
                        my_true = my_calc.get(0).getCorrect_nums();
                        my_rate = StringUtils.getPercent(my_true, my_total);
                    }
                    int total_total = 0;
                    int total_true = 0;
                    String total_rate = "0%";
                    if (total_calc.size() > 0) {
                        total_total = total_calc.get(0).getDo_nums();
                        total_true = total_calc.get(0).getCorrect_nums();
                        total_rate = StringUtils.getPercent(total_true, total_total);
                    }

                    rb_difficulty.setRating(child_lv);
                    tv_difficulty.setText(TypeUtils.getLevel(child_lv));
                    StringUtils.setUserExercise(my_total, my_true, my_rate, total_total, total_true, total_rate, tv_total);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initData before releasing the players.
        EventBus.getDefault().unregister(this);

        // Each player, controller and list is released and nulled or cleared, so a missing one is
        // skipped.
        if (videoView != null) {
            videoView.setOnPlayPauseListener(null);
            videoView.destroy();
            videoView = null;
        }
        if (audioView != null) {
            audioView.destroy();
            audioView.setOnPlayPauseListener(null);
            audioView = null;
        }
        if (videoController != null) {
            videoController.disable();
            videoController = null;
        }
        if (audioController != null) {
            audioController.disable();
            audioController = null;
        }

        // Releases every extra-audio player and controller recorded while binding rows.
        if (playAudioViews != null && playAudioViews.size() > 0) {
            for (PolyvVideoView videoView : playAudioViews) {
                videoView.setOnPlayPauseListener(null);
                videoView.destroy();
            }
            playAudioViews.clear();
        }
        if (mediaControllers != null && mediaControllers.size() > 0) {
            for (PolyvPlayerMediaController controller : mediaControllers) {
                controller.disable();
            }
            mediaControllers.clear();
        }
    }
}
