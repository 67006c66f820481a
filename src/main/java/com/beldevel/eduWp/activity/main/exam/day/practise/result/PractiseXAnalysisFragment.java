/*
 * Shows the review of one multiple-choice practice question: the stem, an optional image, the
 * options coloured by correct versus chosen answer, the written analysis with its images, and
 * optional video and audio analysis players. The question arrives as JSON in the fragment
 * arguments and is parsed into bean in onCreate; setData then wires the drag handle, requests
 * answer statistics, fills the static views and builds the option list. The user's answer and the
 * remaining AI-analysis count are static fields of PractiseAnalysisActivity, so this fragment
 * reads and changes state it shares with that activity. The video and audio players pause each
 * other when one starts, and both are released in onDestroy.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.polyv.player.PolyvPlayerAudioCoverView;
import com.beldevel.eduWp.common.util.polyv.player.PolyvPlayerMediaController;
import com.beldevel.eduWp.common.util.polyv.player.PolyvPlayerPreviewView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PractiseXAnalysisFragment extends BaseFragment {

    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Raw-typed adapter over the question's options; onItemChildClick reads items back from it by
     * position and casts them to OptionBean.
     */
    CanRVAdapter adapter;

    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;




    //解析
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;
    @BindView(R.id.item_right_answer)
    TextView item_right_answer;
    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;
    @BindView(R.id.txt_answer)
    TextView txt_answer;
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;



    /*
     * 视频播放相关变量
     * */
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;
    @BindView(R.id.li_video)
    LinearLayout liVideo;
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;

    /*
     * 音频播放相关变量
     * */
    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;
    @BindView(R.id.li_audio)
    LinearLayout liAudio;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.btn_ai_answer)
    TextView btn_ai_answer;

    @BindView(R.id.btn_drag)
    ImageView btn_drag;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    @BindView(R.id.layout_analysis_detail)
    LinearLayout layout_analysis_detail;

    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;

    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;

    @BindView(R.id.tv_total)
    TextView tv_total;
    /**
     * The question being reviewed, rebuilt from the arguments JSON in onCreate; stays null when no
     * JSON was passed, and its analysis audio URL is overwritten after a successful upload.
     */
    private ExamBean.DataBean.ListBean bean;
    /**
     * Created only at the end of setBasicData, so the AI button handler depends on setBasicData
     * having already run.
     */
    private DialogHelper dialogHelper;
    /**
     * One-based question number used both in the title and as myAnswer index real_number - 1; a
     * missing value or 0 becomes 1.
     */
    private int real_number;

    /**
     * Float.MIN_VALUE serves as a sentinel for "no previous move point"; it is reset on ACTION_UP
     * so the next drag starts fresh.
     */
    float  lastY =Float.MIN_VALUE;
    /**
     * Lets the user resize layout_top by dragging btn_drag vertically: each move adds the raw-Y
     * change since the previous move to the layout height. For example, moving from raw Y 500 to
     * 520 gives y = 20 and grows the height by 20 pixels when the bounds allow.
     */
    public void dragLayout()
    {

        btn_drag.setOnTouchListener((v, event) -> {

            // Masking drops the pointer-index bits, so a move from any pointer is treated as
            // ACTION_MOVE.
            if ((event.getAction()&MotionEvent.ACTION_MASK)==MotionEvent.ACTION_MOVE) {
                // The first move after a reset only records its position; the height changes from
                // the second move on.
                if (lastY!=Float.MIN_VALUE) {
                    float y=event.getRawY()-lastY;

                    int h1 = Utils.dip2px(activity,200);

                    int h2 =Utils.dip2px(activity,30);
                    int h0=Utils.getScreenHeight(activity);

                    // Growing is allowed only while the height is below the screen height minus
                    // 200dp and 30dp, and shrinking only while it is above 200dp. If dip2px gives
                    // 600 and 90 on a 2000-pixel screen, the top area can grow until 1310 pixels
                    // and shrink until 600; one step may pass these limits slightly because only
                    // the current height is checked.
                    if ((layout_top.getHeight() < h0-h1-h2&& y>0)|| (layout_top.getHeight() > h1&& y<0)) {
                        // The height change is posted to run on a later UI pass; y is captured as
                        // the delta of this move.
                        layout_top.post(() -> {
                            ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                            // The int += float assignment truncates toward zero, so a delta of 2.7
                            // adds 2 pixels and -2.7 removes 2.
                            layoutParams.height += y;

                            layout_top.setLayoutParams(layoutParams);

                        });
                    }

                    this.view.invalidate();
                }
                // lastY moves on every move event even when the bounds block resizing, so a drag
                // past a limit is not stored up and replayed afterwards.
                lastY=event.getRawY();
            }

                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    lastY = Float.MIN_VALUE;
                }



            // Consuming every event, ACTION_DOWN included, keeps the later move and up events of
            // the gesture coming to this listener.
            return true;
        });


    }



    /**
     * Serialises the question with Gson into the arguments Bundle, so the fragment can rebuild
     * bean from the arguments alone when onCreate runs.
     */
    public static PractiseXAnalysisFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseXAnalysisFragment fragment = new PractiseXAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        this.real_number = bundle != null ? bundle.getInt("real_number", 1) : 1;
        this.real_number = this.real_number == 0 ? 1 : this.real_number;
        // With no arguments, json is empty, the parse is skipped and bean stays null.
        String json = bundle != null ? bundle.getString("json") : "";
        if (!TextUtils.isEmpty(json))
            this.bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {

        dragLayout();

        getTotal();

        setBasicData();

        setRecyclerView();
    }

    @OnClick({R.id.iv_edit, R.id.btn_ai_answer})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                // The recording dialog returns the recorded file's URL, which is sent to the
                // server by uploadAudio.
                DialogHelper.recordDialog((BaseActivity) activity, url -> {
                    uploadAudio(url);
                });
                break;
            case R.id.btn_ai_answer:
                // usable_count is shared through a static field. At zero or below, event 82 is
                // posted instead of a request.
                if (PractiseAnalysisActivity.usable_count > 0) {
                    getAiAnalysis();
                    // The dialog opens at once while the request is still running; getAiAnalysis
                    // fills it later through setAiAnalysis.
                    dialogHelper.showAiDialog(activity);
                } else {
                    EventBus.getDefault().post(new EventBusBean(82));
                }
                break;
        }
    }



    @SuppressLint("SetTextI18n")
    public void setBasicData() {
        if (bean != null) {
            txt_title_type_img.setText(bean.getType());
            txt_practise_title_1.setText("(多项选题)");
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);
            // The image is shown only for a non-null, non-empty URL; tapping it opens the
            // full-size viewer with the image view passed along.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(v -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }
        }
        txt_answer.setText(bean.getAnalysis());


        //解析图片
        StringUtils.setLinearLayoutImage(activity,pic_layout,bean.getAnalysis_image());

        layout_analysis.setVisibility(View.VISIBLE);


        item_right_answer.setText(bean.getAnswers());
        // Question 3 reads index 2 of the shared answer list.
        String myAnswer =
                PractiseAnalysisActivity.myAnswer.get(real_number - 1);
        item_mine_answer.setText(myAnswer);


        // Uses exact string equality, so the chosen answer turns green only when it matches the
        // right answer character for character; for example "BA" against "AB" is shown in yellow.
        item_mine_answer.setTextColor(activity.getResources().getColor(myAnswer.equals(bean.getAnswers()) ? R.color.main_green : R.color.main_yellow));


        // initVideoView makes videoLayout visible, so this check keeps a second player from being
        // inflated if setBasicData runs again; the audio check below works the same way.
        if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoLayout.getVisibility() == View.GONE) {
            initVideoView();
        }
        if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {

            initAudioView();
        }

        // The edit (record) icon is made visible only when the user type is "t"; otherwise it
        // keeps whatever visibility the layout gives it.
        if (mUserInfo.getType().equals("t")) {
            iv_edit.setVisibility(View.VISIBLE);
        }
        btn_ai_answer.setVisibility(View.VISIBLE);
        dialogHelper = new DialogHelper();

    }

    /**
     * Inflates the video player layout without attaching it, hides the screencast and
     * picture-in-picture buttons, ties the controller to videoLayout, and adds the view to liVideo
     * at the end.
     */
    private void initVideoView() {
        // 设置视频数据源
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = view.findViewById(R.id.polyv_video_view);
        videoFirstStartView = view.findViewById(R.id.polyv_player_first_start_view);
        videoController = (PolyvPlayerMediaController) view.findViewById(R.id.polyv_player_media_controller);
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        videoController.hideFullScreenAndBit();
        videoController.initConfig(videoLayout);
        //隐藏清晰度切换按钮
        view.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);

        videoView.setMediaController(videoController);

        // The first-start view is only given the URL here; the player receives its path in the
        // callback, so nothing loads until the user starts playback.
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });

        videoView.setOnPreparedListener(() -> videoController.preparedView());

        // A tap toggles the control bar only while the player is in a playback state or has ended
        // with an exception.
        videoView.setOnGestureClickListener((start, end) -> {
            // 点击切换控制栏显示/隐藏
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (videoController != null) {
                    if (videoController.isShowing())
                        videoController.hide();
                    else
                        videoController.show();
                }

            }
        });

        // Starting the video pauses the audio player if it is playing, so the two never play
        // together.
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                if (audioView != null) {
                    if (audioView.isPlaying()) {
                        audioView.pause();
                    }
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
     * Builds the audio player the same way as the video player, with a cover view attached to the
     * controller; unlike the video path, the first-start view is shown without a URL.
     */
    private void initAudioView() {
        // 设置音频数据源
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = view.findViewById(R.id.polyv_audio_view);
        audioController = (PolyvPlayerMediaController) view.findViewById(R.id.audio_player_media_controller);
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
        audioCoverView.onlyShowCover(audioView);

        // As with video, the audio source is set only when the user starts playback from the
        // first-start view.
        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });

        audioView.setOnPreparedListener(() -> audioController.preparedView());

        audioView.setOnGestureClickListener((start, end) -> {
            // 点击切换控制栏显示/隐藏
            if (audioView.isInPlaybackState() || audioView.isExceptionCompleted()) {
                if (audioController != null) {
                    if (audioController.isShowing())
                        audioController.hide();
                    else
                        audioController.show();
                }

            }
        });

        // Mirror of the video listener: starting the audio pauses a playing video.
        audioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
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
     * Lists the options as "key.value" with an optional image. Each row is marked by checking
     * whether the label StringUtils.positionToWord gives for its position appears in the right
     * answer or in the user's answer string.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void setView(CanHolderHelper canHolderHelper, int position, ExamBean.DataBean.ListBean.OptionBean optionBean) {
                canHolderHelper.setText(R.id.item_answer, optionBean.getKey() + "." + optionBean.getValue());
                ImageView imageView = canHolderHelper.getImageView(R.id.img_pic);
                if (optionBean.getImg() != null && !"".equals(optionBean.getImg())) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, optionBean.getImg(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                String myAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
                // The right-answer check comes first, so a correct option is green with the
                // correct icon whether or not the user chose it; only chosen wrong options turn
                // yellow, and all others are neutral. The check is a substring test on the answer
                // strings.
                if (bean.getAnswers().contains(StringUtils.positionToWord(position))) {
                    canHolderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                    canHolderHelper.setTextColorRes(R.id.item_answer, R.color.main_green);
                } else if (!TextUtils.isEmpty(myAnswer)) {
                    if (myAnswer.contains(StringUtils.positionToWord(position))) {
                        canHolderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                        canHolderHelper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                    } else {
                        canHolderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        canHolderHelper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                } else {
                    canHolderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    canHolderHelper.setTextColorRes(R.id.item_answer, R.color.main_333);

                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on the option image reach onItemChildClick; taps elsewhere in the row
                // are not routed there.
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Without a question the adapter stays empty.
        if (bean != null) adapter.setList(bean.getOptions());
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The row view is looked up through the layout manager so the tapped image view
                // can be handed to the full-size viewer together with the option's image URL.
                ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                View v = mRecyclerView.getLayoutManager().findViewByPosition(position);
                ImageView imgPic = (ImageView) mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity, imgPic, optionBean.getImg());
            }
        });
    }

    /**
     * Sends the question id and the recorded audio URL to the upload endpoint. On code 0 it shows
     * a toast, stores the URL in bean and, if the audio player already exists, points its
     * first-start view at the new URL; if no audio player has been built yet, the URL is kept in
     * bean only.
     */
    private void uploadAudio(final String audio_url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("audio_url", audio_url);
        okHttpHelper.requestPost("https://api.example/v2/question/upload_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String response) {
                // This local bean hides the field, which is why the field is reached as
                // PractiseXAnalysisFragment.this.bean below.
                BaseMoreBean bean = MGson.newGson().fromJson(response, BaseMoreBean.class);
                if (bean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    PractiseXAnalysisFragment.this.bean.setAnalysis_audio(audio_url);
                    if (!StringUtils.isEmpty(PractiseXAnalysisFragment.this.bean.getAnalysis_audio()) && PractiseXAnalysisFragment.this.audioLayout.getVisibility() == View.VISIBLE) {
                        audioFirstStartView.showUrl(PractiseXAnalysisFragment.this.bean.getAnalysis_audio());
                    }
                }

            }

            @Override
            public void error() {

            }

            @Override
            public void start() {

            }
        });

    }

    /**
     * Requests answer statistics for the question and uses only the first entry of each returned
     * list, so empty lists leave the counts at 0 and the rates at "0%".
     */
    private void getTotal() {
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String response) {
                QuestionTotalBean bean = MGson.newGson().fromJson(response, QuestionTotalBean.class);
                if (bean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> calcs = bean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> totalCalcs = bean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> childLevels = bean.getData().getChild_level();
                    // The difficulty level from the first child_level entry, or 0 when the list is
                    // empty, drives both the star rating and the difficulty text.
                    int level = childLevels.size() > 0 ? childLevels.get(0).getLevel() : 0;
                    int myDo = 0, myRight = 0;
                    String myPerRight = "0%";
                    if (calcs.size() > 0) {
                        // For example, do_nums 10 and correct_nums 7 give myDo 10, myRight 7 and
                        // the rate StringUtils.getPercent(7, 10).
                        myDo = calcs.get(0).getDo_nums();
                        myRight = calcs.get(0).getCorrect_nums();
                        myPerRight = StringUtils.getPercent(myRight, myDo);
                    }
                    int totalDo = 0, totalRight = 0;
                    String totalPerRight = "0%";
                    if (totalCalcs.size() > 0) {
                        totalDo = totalCalcs.get(0).getDo_nums();
                        totalRight = totalCalcs.get(0).getCorrect_nums();
                        totalPerRight = StringUtils.getPercent(totalRight, totalDo);
                    }
                    rb_difficulty.setRating(level);
                    tv_difficulty.setText(TypeUtils.getLevel(level));
                    StringUtils.setUserExercise(myDo, myRight, myPerRight, totalDo, totalRight, totalPerRight, tv_total);

                }


            }

            @Override
            public void error() {

            }

            @Override
            public void start() {

            }
        });
    }

    /**
     * Requests an AI explanation for the whole question; child_id is always sent as "0".
     */
    private void getAiAnalysis() {
        if (bean == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("child_id", "0");
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String response) {
                // The shared counter drops on every response before it is parsed, so a response
                // without a usable result still uses up one analysis.
                PractiseAnalysisActivity.usable_count--;
                AiAnalysisBean bean = MGson.newGson().fromJson(response, AiAnalysisBean.class);
                // The dialog is updated only when the response holds a non-empty result; otherwise
                // it keeps its earlier content.
                if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getResult()))
                    dialogHelper.setAiAnalysis(bean.getData().getResult());

            }

            @Override
            public void error() {

            }

            @Override
            public void start() {

            }
        });

    }

    @Override
    protected void lazyLoad() {
        if (isVisible && bean != null) {
            EventBus.getDefault().post(new EventBusBean(7, String.valueOf(real_number)));
        }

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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 释放播放器
        if (videoView != null) {
            videoView.setOnPlayPauseListener(null);
            videoView.destroy();
        }
        // 释放播放器
        if (audioView != null) {
            audioView.setOnPlayPauseListener(null);
            audioView.destroy();
        }
        // 释放控制器
        if (videoController != null) {
            videoController.disable();
        }
        if (audioController != null) {
            audioController.disable();
        }
    }
}
