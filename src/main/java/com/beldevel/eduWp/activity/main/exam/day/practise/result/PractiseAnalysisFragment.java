/*
 * Shows one question's review page inside the practice analysis pager. The page holds the question
 * text, the options marked as correct, chosen or neither, the correct answer and the user's
 * answer, the written and picture analysis, optional analysis video and audio players, and
 * difficulty and answer statistics fetched from the server. getInstance serialises the question
 * into the arguments, onCreate restores it along with a 1-based question number, and setData then
 * starts the statistics request, fills the static views and builds the option list. The user's
 * answer is read from PractiseAnalysisActivity.myAnswer by that number, AI analysis requests are
 * gated by the activity's shared usable_count, and users of type "t" can record and upload
 * analysis audio.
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
import com.beldevel.eduWp.bean.AiAnalysisBean;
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

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PractiseAnalysisFragment extends BaseFragment {

    /**
     * Option list adapter, created in setRecyclerView and also read by the child-click listener to
     * get the tapped option.
     */
    CanRVAdapter adapter;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.item_right_answer)
    TextView item_right_answer;
    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_practise_question)
    TextView txt_practise_question;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.btn_ai_answer)
    TextView btn_ai_answer;
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;
    @BindView(R.id.layout_analysis_detail)
    LinearLayout layout_analysis_detail;
    @BindView(R.id.txt_answer)
    TextView txt_answer;
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;
    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;

    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    @BindView(R.id.li_video)
    LinearLayout liVideo;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.li_audio)
    LinearLayout liAudio;

    /**
     * 1-based position of the question; the user's answer is looked up at index real_number - 1.
     */
    private int real_number;
    /**
     * Null when the arguments are missing or hold no JSON.
     */
    private ExamBean.DataBean.ListBean bean;
    /**
     * Created in setBasicData only when bean is non-null. It shows the AI dialog and later
     * receives the asynchronous result.
     */
    private DialogHelper dialogHelper;

    /**
     * The question travels as JSON in the arguments bundle, which the system restores when it
     * recreates the fragment; fields set in code would be lost.
     */
    public static PractiseAnalysisFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseAnalysisFragment daypValyticsFragment = new PractiseAnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("real_number", real_number);
        args.putString("json", new Gson().toJson(bean));
        daypValyticsFragment.setArguments(args);
        return daypValyticsFragment;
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
        Bundle arguments = this.getArguments();
        // A missing or zero number becomes 1, so the index real_number - 1 is 0 rather than -1.
        real_number = arguments != null ? arguments.getInt("real_number", 1) : 1;
        if (real_number == 0) {
            real_number = 1;
        }
        String json = arguments != null ? arguments.getString("json") : "";
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {
        // getTotal only starts a request, and its response fills the rating and statistics views
        // later. The next two calls fill the page at once.
        getTotal();
        setBasicData();
        setRecyclerView();
    }

    @OnClick({R.id.btn_ai_answer, R.id.iv_edit})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_ai_answer:
                // usable_count is a static counter shared across all pages. While it is above zero,
                // the dialog opens at once and the result is filled in when the response arrives.
                // At zero or below, event 82 is posted instead.
                if(PractiseAnalysisActivity.usable_count > 0){
                    getAiAnalysis();
                    dialogHelper.showAiDialog(activity);
                }else{
                    EventBus.getDefault().post(new EventBusBean(82));
                }
                break;
            case R.id.iv_edit:
                // The recording dialog hands back a string that is uploaded as the audio_url for
                // this question.
                DialogHelper.recordDialog((BaseActivity) activity, s1 -> uploadAudio(s1));
                break;
        }
    }

    /**
     * Fills the static parts of the page from bean. It does nothing when bean is null, and in that
     * case dialogHelper is left unset.
     */
    public void setBasicData() {
        if (bean != null) {
            String type = bean.getType();
            txt_title_type_img.setText("A1/A2");
            txt_practise_title_1.setText("(单选题)");
            // For example, question 3 shows "3." followed by the question content.
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);
            // Only these types show the shared stem from getCommon_content; every other type hides
            // it.
            if (type.equals("A3") || type.equals("A4") || type.equals("C") ||  type.equals("M1")|| type.equals("B1")) {
                txt_practise_question.setVisibility(View.VISIBLE);
                txt_practise_question.setText(bean.getCommon_content());
            } else {
                txt_practise_question.setVisibility(View.GONE);
            }
            // The image is shown only when the URL is non-null and non-empty, and tapping it opens
            // the full-size viewer.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);

                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(v -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }

            txt_answer.setText(bean.getAnalysis());
            StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());
            layout_analysis.setVisibility(View.VISIBLE);
            item_right_answer.setText(bean.getAnswers());
            String myAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
            item_mine_answer.setText(myAnswer);
            // The two answers are compared as exact strings: green when they match ("B" against
            // "B"), yellow otherwise.
            item_mine_answer.setTextColor(activity.getResources().getColor(myAnswer.equals(bean.getAnswers()) ? R.color.main_green : R.color.main_yellow));

            // The GONE check stops a player from being built twice: the init method sets the
            // layout VISIBLE at its end, so a repeated setBasicData skips it.
            if (!StringUtils.isEmpty(bean.getAnalysis_video())  && videoLayout.getVisibility() == View.GONE) {
                initVideoView();
            }
            if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {
                initAudioView();
            }

            // This only ever shows the edit icon. For other users it keeps whatever visibility the
            // layout gives it.
            if(mUserInfo.getType().equals("t")){
                iv_edit.setVisibility(View.VISIBLE);
            }

            btn_ai_answer.setVisibility(View.VISIBLE);

            dialogHelper = new DialogHelper();
        }
    }

    /**
     * These stay null until initVideoView runs, which is why onDestroy and the audio listener
     * check them before use.
     */
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;

    /**
     * Inflates the player into liVideo and hides its screencast and picture-in-picture buttons.
     * Playback does not start here: the video path is set only when the user taps the preview
     * view.
     */
    private void initVideoView() {
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = root.findViewById(R.id.polyv_video_view);
        videoFirstStartView = root.findViewById(R.id.polyv_player_first_start_view);
        videoController = root.findViewById(R.id.polyv_player_media_controller);

        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);

        videoController.hideFullScreenAndBit();
        videoController.initConfig(videoLayout);

        root.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);

        videoView.setMediaController(videoController);

        videoFirstStartView.showUrl(bean.getAnalysis_video());
        // The path is read from bean at tap time, so nothing loads until the user asks for it.
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });
        videoView.setOnPreparedListener(() -> videoController.preparedView());
        videoView.setOnGestureClickListener((x, y) -> {
            // A tap toggles the controller only while the player is in a playback state or has
            // completed with an error; at other times it is ignored.
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (videoController != null) {
                    if (videoController.isShowing()) {
                        videoController.hide();
                    } else
                        videoController.show();
                }
            }
        });
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                // Starting the video pauses the audio player, so only one plays at a time; the
                // audio player has the mirror rule.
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

        // Making videoLayout visible also marks the player as built for the check in setBasicData.
        liVideo.addView(root);
        videoLayout.setVisibility(View.VISIBLE);
    }

    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;

    /**
     * Mirrors initVideoView but also attaches a cover view. The preview is shown without a URL,
     * and the path is read from bean only when the user taps it, so audio uploaded later is the
     * one played.
     */
    private void initAudioView() {
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = root.findViewById(R.id.polyv_audio_view);
        audioController = root.findViewById(R.id.audio_player_media_controller);
        audioCoverView = root.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = root.findViewById(R.id.audio_player_first_start_view);

        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);

        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);

        audioController.setAudioCoverView(audioCoverView);
        audioView.setMediaController(audioController);

        audioFirstStartView.show();
        audioCoverView.onlyShowCover(audioView);
        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });
        audioView.setOnPreparedListener(() -> audioController.preparedView());
        audioView.setOnGestureClickListener((x, y) -> {
            if (audioView.isInPlaybackState() || audioView.isExceptionCompleted()) {
                if (audioController != null) {
                    if (audioController.isShowing()) {
                        audioController.hide();
                    } else
                        audioController.show();
                }
            }
        });
        audioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                // Starting the audio pauses the video player.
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
        liAudio.addView(root);
        audioLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the option list. Each row's mark depends on the correct answer and the user's answer
     * for this question.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {

            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.OptionBean dataBean) {
                helper.setText(R.id.item_answer, dataBean.getKey() + "." + dataBean.getValue());
                ImageView iv = helper.getImageView(R.id.img_pic);

                if (dataBean.getImg() != null && !"".equals(dataBean.getImg())) {
                    iv.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, dataBean.getImg(), iv);
                } else {
                    iv.setVisibility(View.GONE);
                }

                String myAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
                // The correct answer is checked first, so a correctly chosen row shows only the
                // green mark. With correct answer C and chosen answer A, row C is green, row A is
                // yellow, and the rest are neutral.
                if (bean.getAnswers().equals(StringUtils.positionToWord(i))) {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                } else if (myAnswer.equals(StringUtils.positionToWord(i))) {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                } else {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the option image is registered as a child click target, so only image taps
                // reach onItemChildClick.
                helper.setItemChildClickListener(R.id.img_pic);
            }

        };

        mRecyclerView.setAdapter(adapter);
        // With no bean the adapter stays empty.
        if (bean != null)
            adapter.setList(bean.getOptions());

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                // The row view is fetched from the layout manager so the tapped row's own
                // ImageView is passed to the viewer together with the option's image URL.
                View view1 = mRecyclerView.getLayoutManager().findViewByPosition(position);
                ImageView iv_pic = view1.findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity, iv_pic, optionBean.getImg());

            }
        });
    }

    /**************************** Network ****************************/

    /**
     * 上传解析录音
     */
    private void uploadAudio(String audio_url) {

        // Sends the question id with the URL returned by the recording dialog.
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        params.put("audio_url", audio_url);
        okHttpHelper.requestPost("https://api.example/v2/question/upload_analysis_audio", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                BaseMoreBean baseMoreBean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                if (baseMoreBean.getCode() == 0) {

                    T.showShort(activity, "上传成功");
                    // On code 0 the local bean takes the new URL. If the audio player already
                    // exists its preview is refreshed; if it does not, none is created here.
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
     * Fetches this question's difficulty level and answer statistics, then fills the rating bar,
     * the difficulty label and tv_total.
     */
    private void getTotal() {
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                // This local bean shadows the question field inside the callback.
                QuestionTotalBean bean = MGson.newGson().fromJson(json, QuestionTotalBean.class);
                if (bean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = bean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = bean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> child_level = bean.getData().getChild_level();

                    int do_nums = 0;
                    int correct_nums = 0;
                    String errorRate = "0%";

                    int do_nums2 = 0;
                    int correct_nums2 = 0;
                    String errorRate2 = "0%";

                    // Only the first entry of each list is used. An empty list leaves its values
                    // at 0 and "0%".
                    int level = 0;
                    if (child_level.size() > 0) {
                        level = child_level.get(0).getLevel();
                    }

                    if (my_calc.size() > 0) {
                        do_nums = my_calc.get(0).getDo_nums();
                        correct_nums = my_calc.get(0).getCorrect_nums();
                        // The percentage text comes from StringUtils.getPercent, using the correct
                        // count and the attempted count of this first entry.
                        errorRate = StringUtils.getPercent(correct_nums, do_nums);
                    }
                    // The second set of figures is read from total_calc in the same way and shown
                    // alongside the first.
                    if (total_calc.size() > 0) {
                        do_nums2 = total_calc.get(0).getDo_nums();
                        correct_nums2 = total_calc.get(0).getCorrect_nums();
                        errorRate2 = StringUtils.getPercent(correct_nums2, do_nums2);
                    }
                    // One level value drives both the star rating and the text label from
                    // TypeUtils.getLevel.
                    rb_difficulty.setRating(level);
                    tv_difficulty.setText(TypeUtils.getLevel(level));
                    StringUtils.setUserExercise(do_nums, correct_nums, errorRate, do_nums2, correct_nums2, errorRate2, tv_total);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Requests the AI analysis for the question and passes any non-empty result to the dialog that
     * onclick has already shown.
     */
    private void getAiAnalysis() {
        if (bean == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        // child_id is always sent as "0".
        params.put("child_id", "0");
        okHttpHelper.requestPost("https://api.example/ai/analysis", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                // The shared counter drops on every response, before parsing, so a response with
                // an empty result still uses up one request.
                PractiseAnalysisActivity.usable_count--;
                AiAnalysisBean aiAnalysisBean = MGson.newGson().fromJson(json, AiAnalysisBean.class);
                // With no result the dialog is left as it was first shown.
                if (aiAnalysisBean.getData() == null || StringUtils.isEmpty(aiAnalysisBean.getData().getResult())) {
                    return;
                } else {
                    dialogHelper.setAiAnalysis(aiAnalysisBean.getData().getResult());
                }
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    protected void lazyLoad() {
        // When the page is visible and holds a question, it posts event 7 with the 1-based number
        // as a string, for example "3" for the third question.
        if (isVisible && bean != null) {
            int answer = real_number;
            EventBus.getDefault().post(new EventBusBean(7, String.valueOf(answer)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Each pause listener is removed before its player is destroyed, so neither onPlay
            // reaches the other player during teardown.
            videoView.setOnPlayPauseListener(null);
            videoView.destroy();
        }
        if (audioView != null) {
            audioView.setOnPlayPauseListener(null);
            audioView.destroy();
        }
        if (videoController != null) {
            videoController.disable();
        }
        if (audioController != null) {
            audioController.disable();
        }
    }
}
