/*
 * Shows the post-practice analysis page for one Z1 single-choice question. It displays the stem
 * and its image, the options marked against the correct and the user's answer, the analysis text
 * and images, optional analysis video and audio players, a list of extra audio clips, and
 * difficulty and accuracy statistics fetched from the server. onCreate restores the question
 * number and the question bean from the arguments. setData then starts getTotal asynchronously and
 * builds the views through setBasicData, setAudioRecyclerView and setRecyclerView, in that order.
 * The single video and audio players pause each other on play, and onDestroy releases every player
 * and controller, including those created per audio row.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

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

/**
 * Fragment for one question; its arguments must be set by getInstance, because onCreate reads
 * "real_number" and "json" from them.
 */
public class PractiseZ1AnalysisFragment extends BaseFragment {

    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    @BindView(R.id.li_video)
    LinearLayout liVideo;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.li_audio)
    LinearLayout liAudio;
    @BindView(R.id.audioRecyclerView)
    RecyclerView audioRecyclerView;
    @BindView(R.id.txt_answer)
    TextView txt_answer;
    @BindView(R.id.item_right_answer)
    TextView item_right_answer;
    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;
    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.layout_analysis_detail)
    LinearLayout layout_analysis_detail;

    /**
     * One-based position of the question. It prefixes the stem text and indexes
     * PractiseAnalysisActivity.myAnswer at real_number - 1.
     */
    private int real_number;

    /**
     * Set only when the arguments carry non-empty JSON. setBasicData and the options list skip
     * work when it is null, while getTotal, setAudioRecyclerView and uploadAudio expect it to be
     * set.
     */
    private ExamBean.DataBean.ListBean bean;
    /**
     * Players and controllers created for each row of the extra-audio list, kept here so onDestroy
     * can destroy and disable them; both lists are created in setBasicData.
     */
    private List<PolyvVideoView> playAudioViews;
    private List<PolyvPlayerMediaController> mediaControllers;
    /**
     * Options adapter, kept as a field so the item-child click listener can look up the tapped
     * option by position.
     */
    CanRVAdapter adapter;

    /**
     * The bean is stored as a Gson JSON string in the argument bundle, and onCreate parses it back
     * into a ListBean.
     */
    public static PractiseZ1AnalysisFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseZ1AnalysisFragment fragment = new PractiseZ1AnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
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
    public void onCreate(Bundle savedInstanceState) {
        // Reads the arguments before calling super.onCreate, so real_number and bean are already
        // in place when the base class runs.
        Bundle bundle = getArguments();
        int anInt = 1;
        if (bundle != null) {
            anInt = bundle.getInt("real_number", 1);
        }
        // A missing value defaults to 1, and an explicit 0 is also mapped to 1; for example 0
        // becomes 1 and 5 stays 5, so real_number - 1 is never negative for these inputs.
        real_number = anInt == 0 ? 1 : anInt;
        String json = "";
        if (bundle != null) {
            json = bundle.getString("json");
        }
        // With empty JSON bean stays null, and setBasicData then leaves the question views
        // unfilled.
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {
        getTotal();
        setBasicData();
        setAudioRecyclerView();
        setRecyclerView();
    }


    @OnClick(R.id.iv_edit)
    void editRecord() {
        // Passes uploadAudio as the callback that receives the recorded audio URL.
        DialogHelper.recordDialog((BaseActivity) activity, this::uploadAudio);
    }

    /**
     * Fills the stem, image, analysis, correct and user answers, and creates the analysis video
     * and audio players when the question has them.
     */
    public void setBasicData() {
        if (bean != null) {
            // 设置题目题型
            txt_title_type_img.setText("Z1");
            // 设置题目标题
            txt_practise_title_1.setText("(技能单选题)");
            // 设置题干
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);

            // 设置题干配图
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(v -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }


            // 视频或多个音频播放处理
            playAudioViews = new ArrayList<>();
            mediaControllers = new ArrayList<>();

            //设置解析
            txt_answer.setText(bean.getAnalysis());
            StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());
            layout_analysis.setVisibility(View.VISIBLE);
            // 设置正确答案
            item_right_answer.setText(bean.getAnswers());
            // 设置用户选择答案
            String user_select_answer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
            item_mine_answer.setText(user_select_answer);
            item_mine_answer.setTextColor(activity.getResources().getColor(user_select_answer.equals(bean.getAnswers()) ? R.color.main_green : R.color.main_yellow));

            // 解析视频
            if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoLayout.getVisibility() == View.GONE) {
                initVideoView();
            }
            // 解析音频
            if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {
                initAudioView();
            }
            // The edit button is made visible only for user type "t"; for other types it keeps
            // whatever visibility the layout gives it.
            if (mUserInfo.getType().equals("t")) {
                iv_edit.setVisibility(View.VISIBLE);
            }

        }
    }

    // 解析视频
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;

    /**
     * Inflates the player layout into liVideo and hides the cast, picture-in-picture, fullscreen
     * and cache controls. The video path is set only inside the preview view's callback, so the
     * video is not loaded until that callback runs.
     */
    private void initVideoView() {
        // 初始化控制器
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = view.findViewById(R.id.polyv_video_view);
        videoFirstStartView = view.findViewById(R.id.polyv_player_first_start_view);
        videoController = view.findViewById(R.id.polyv_player_media_controller);
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        videoController.hideFullScreenAndBit();
        // Gives the controller videoLayout as its container.
        videoController.initConfig(videoLayout);
        view.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);

        videoView.setMediaController(videoController);
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });
        videoView.setOnPreparedListener(() -> videoController.preparedView());
        // A tap toggles the controller only while the player is in a playback state or has
        // completed with an exception; taps at other times are ignored.
        videoView.setOnGestureClickListener((x, y) -> {
            if (videoView.isInPlaybackState()
                    || videoView.isExceptionCompleted()) {
                if (videoController == null) {
                    return;
                }
                if (videoController.isShowing()) {
                    videoController.hide();
                } else {
                    videoController.show();
                }

            }
        });
        // Starting the video pauses the analysis audio if it is playing, so these two players
        // never play together. The row players in the audio list are not paused here.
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
        // Making the layout visible also marks the video as initialized for the check in
        // setBasicData.
        videoLayout.setVisibility(View.VISIBLE);
    }

    // 解析音频播放
    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;

    /**
     * Follows the same steps as initVideoView, but adds a cover view linked to the controller. The
     * preview is shown without a URL, and the path is set only when its callback runs.
     */
    private void initAudioView() {
        // 初始化控制器
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = view.findViewById(R.id.polyv_audio_view);
        audioController = view.findViewById(R.id.audio_player_media_controller);
        audioCoverView = view.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = view.findViewById(R.id.audio_player_first_start_view);
        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);
        audioController.setAudioCoverView(audioCoverView);

        audioView.setMediaController(audioController);
        audioFirstStartView.show();
        // Shows only the cover for this player until playback is started.
        audioCoverView.onlyShowCover(audioView);
        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });
        audioView.setOnPreparedListener(() -> audioController.preparedView());
        audioView.setOnGestureClickListener((x, y) -> {
            if (audioView.isInPlaybackState()
                    || audioView.isExceptionCompleted()) {
                if (audioController == null) {
                    return;
                }
                if (audioController.isShowing()) {
                    audioController.hide();
                } else {
                    audioController.show();
                }

            }
        });
        audioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                // Starting the audio pauses the analysis video if it is playing, mirroring the
                // video player's listener.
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
     * 设置音频 RecyclerView
     */
    private void setAudioRecyclerView() {
        RecyclerViewHelp.setVertical(activity, audioRecyclerView);

        CanRVAdapter<ExamBean.DataBean.ListBean.AudioUrl> adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.AudioUrl>(audioRecyclerView, R.layout.item_audio) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int position, ExamBean.DataBean.ListBean.AudioUrl item) {
                holderHelper.setText(R.id.tv_audio_name, "音频" + (position + 1) + "：");
                // 音频播放模块
                PolyvVideoView audioView = holderHelper.getView(R.id.polyv_audio_view);
                PolyvPlayerMediaController audioController = holderHelper.getView(R.id.audio_player_media_controller);
                PolyvPlayerAudioCoverView audioCoverView = holderHelper.getView(R.id.polyv_audio_cover_view);
                PolyvPlayerPreviewView audioFirstStartView = holderHelper.getView(R.id.audio_player_first_start_view);
                audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                audioController.hideFullScreenAndBit();
                // Row controllers are configured with audioLayout, the same container the analysis
                // audio controller uses.
                audioController.initConfig(audioLayout);
                audioController.setAudioCoverView(audioCoverView);

                audioView.setMediaController(audioController);

                audioFirstStartView.show();
                audioCoverView.onlyShowCover(audioView);
                // Each row's preview callback plays that row's own URL, captured from the bound
                // item.
                audioFirstStartView.setCallback(() -> {
                    audioView.setVideoPath(item.getUrl());
                    audioView.setPriorityMode("audio");
                });
                audioView.setOnPreparedListener(() -> audioController.preparedView());
                audioView.setOnGestureClickListener((x, y) -> {
                    if (audioView.isInPlaybackState()
                            || audioView.isExceptionCompleted()) {
                        if (audioController == null) {
                            return;
                        }
                        if (audioController.isShowing()) {
                            audioController.hide();
                        } else {
                            audioController.show();
                        }
                    }
                });
                // Appended on each bind so that onDestroy can destroy the player and disable its
                // controller.
                playAudioViews.add(audioView);
                mediaControllers.add(audioController);
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {

            }
        };

        audioRecyclerView.setAdapter(adapter);
        // Reads bean.getAudio_url() directly, so this needs a non-null bean.
        adapter.setList(bean.getAudio_url());
    }

    /**
     * Lists the options, marking the correct one, the user's wrong pick, and the rest in neutral
     * style.
     */
    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int position, ExamBean.DataBean.ListBean.OptionBean item) {
                // Each row shows the key and value joined by a dot, plus the option image when its
                // URL is non-empty.
                holderHelper.setText(R.id.item_answer, item.getKey() + "." + item.getValue());
                ImageView view = holderHelper.getImageView(R.id.img_pic);
                if (item.getImg() != null && !"".equals(item.getImg())) {
                    view.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, item.getImg(), view);
                } else {
                    view.setVisibility(View.GONE);
                }
                String user_select_answer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
                // The correct option is checked first, so if the user picked it, the row shows the
                // green mark rather than the yellow one. A row turns yellow only when it is the
                // user's pick and not the answer. Rows are matched by converting the position with
                // StringUtils.positionToWord.
                if (bean.getAnswers().equals(StringUtils.positionToWord(position))) {
                    holderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                    holderHelper.setTextColorRes(R.id.item_answer, R.color.main_green);
                } else if (user_select_answer.equals(StringUtils.positionToWord(position))) {
                    holderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                    holderHelper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                } else {
                    holderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    holderHelper.setTextColorRes(R.id.item_answer, R.color.main_333);
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                // Registers the option image as a child click target, which is delivered to
                // onItemChildClick below.
                holderHelper.setItemChildClickListener(R.id.img_pic);
            }
        };

        mRecyclerView.setAdapter(adapter);

        if (bean != null) {
            adapter.setList(bean.getOptions());
        }

        // Finds the tapped row's view through the layout manager, so its image view can be passed
        // to the image screen together with the option's image URL.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View parent, int position) {
                super.onItemChildClick(parent, position);
                ExamBean.DataBean.ListBean.OptionBean kpBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                View view = mRecyclerView.getLayoutManager().findViewByPosition(position);
                ImageView imageView = view.findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity, imageView, kpBean.getImg());
            }

        });
    }

    /**
     * Posts question_id and the new audio_url. On code 0 it shows a toast and stores the URL in
     * the bean; the start and error callbacks do nothing.
     */
    private void uploadAudio(String audio_url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        params.put("audio_url", audio_url);

        okHttpHelper.requestPost("https://api.example/v2/question/upload_analysis_audio", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String result) {
                BaseMoreBean baseMoreBean = MGson.newGson().fromJson(result, BaseMoreBean.class);
                if (baseMoreBean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    bean.setAnalysis_audio(audio_url);
                    // Only refreshes the preview URL when the audio player already exists and is
                    // visible. If the question had no analysis audio before, no player is created
                    // here.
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
     * Fetches per-question statistics. The first child_level entry gives the difficulty, the first
     * my_calc entry gives the user's done and correct counts, and the first total_calc entry gives
     * the overall counts.
     */
    private void getTotal() {
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String result) {
                // This local bean holds the response and hides the question field inside the
                // callback.
                QuestionTotalBean bean = MGson.newGson().fromJson(result, QuestionTotalBean.class);
                if (bean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = bean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = bean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> child_level = bean.getData().getChild_level();
                    // Defaults apply when a list is empty, so the rating becomes 0, the counts 0
                    // and the percentages "0%".
                    int mLevel = 0;
                    int mDoNums = 0;
                    int mCorrectNums = 0;
                    String mAv = "0%";
                    int gDoNums = 0;
                    int gCorrectNums = 0;
                    String gAv = "0%";
                    if (child_level.size() > 0) {
                        mLevel = child_level.get(0).getLevel();
                    }

                    if (my_calc.size() > 0) {
                        mDoNums = my_calc.get(0).getDo_nums();
                        mCorrectNums = my_calc.get(0).getCorrect_nums();
                        // The percentage text is built from correct count over done count, using
                        // the same helper for the user and overall figures.
                        mAv = StringUtils.getPercent(mCorrectNums, mDoNums);
                    }

                    if (total_calc.size() > 0) {
                        gDoNums = total_calc.get(0).getDo_nums();
                        gCorrectNums = total_calc.get(0).getCorrect_nums();
                        gAv = StringUtils.getPercent(gCorrectNums, gDoNums);
                    }

                    // The same integer level drives both the star rating and the text label from
                    // TypeUtils.getLevel.
                    rb_difficulty.setRating(mLevel);
                    tv_difficulty.setText(TypeUtils.getLevel(mLevel));

                    StringUtils.setUserExercise(mDoNums, mCorrectNums, mAv, gDoNums, gCorrectNums, gAv, tv_total);


                }
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Posts event code 7 with the question number as a string, only when the fragment is
        // visible and has a question.
        if (isVisible && bean != null) {
            EventBus.getDefault().post(new EventBusBean(7, String.valueOf(real_number)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each field is nulled after release, so the play listeners' null checks skip players that
        // are already gone.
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
        // Both lists are null when setBasicData never ran with a question, hence the null checks.
        // Clearing them drops the references after release.
        if (playAudioViews != null && playAudioViews.size() > 0) {
            for (PolyvVideoView polyvVideoView : playAudioViews) {
                polyvVideoView.setOnPlayPauseListener(null);
                polyvVideoView.destroy();
            }
            playAudioViews.clear();
        }
        if (mediaControllers != null && mediaControllers.size() > 0) {
            for (PolyvPlayerMediaController mediaController : mediaControllers) {
                mediaController.disable();
            }
            mediaControllers.clear();
        }

    }

}
