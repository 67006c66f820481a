/*
 * Shows one single-choice question with its options, answer key, analysis, images and optional
 * video and audio players. onCreate parses the question from the JSON argument. setData then
 * builds the option list, fills the header and calls showAnalysis, which uses the shared answer
 * list and the exam and recite flags to decide what to reveal. Answers live in the static myAnswer
 * list of PractiseChapterActivity at index real_number - 1: option taps write there and every
 * redraw reads from there, so other pages share that state. Three POST requests fetch answer
 * statistics, upload a recorded analysis audio and fetch an AI analysis. onDestroy unregisters
 * from the event bus and tears down any players that were built.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.isExamMode;
import static com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.isReciteMode;
import static com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.myAnswer;
import static com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity.usable_count;

/**
 * Describe:        练习题
 */

public class PractiseChapterFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.img_pic)
    ImageView img_pic;

    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;

    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;

    @BindView(R.id.txt_answer)
    TextView txt_answer;

    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;

    @BindView(R.id.tv_id_num)
    TextView tv_id_num;

    @BindView(R.id.tv_true_num)
    TextView tv_true_num;

    @BindView(R.id.item_right_answer)
    TextView item_right_answer;

    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;

    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;

    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;

    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;//难度系数

    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;//难度展示级别

    @BindView(R.id.tv_total)
    TextView tv_total;//解析类型的做题统计

    @BindView(R.id.btn_drag)
    ImageView btn_drag;//拖动调整顶部区域高度

    /**
     * The outer audio block whose visibility showAnalysis toggles and which the controller is
     * configured with; the inflated player itself is added to liAudio.
     */
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;

    @BindView(R.id.li_audio)
    LinearLayout liAudio;

    /**
     * The outer video block whose visibility showAnalysis toggles and which the controller is
     * configured with; the inflated player itself is added to liVideo.
     */
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;

    @BindView(R.id.li_video)
    LinearLayout liVideo;

    /**
     * Its height is changed directly through its layout params while btn_drag is dragged.
     */
    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    @BindView(R.id.layout_analysis_detail)
    LinearLayout layout_analysis_detail;

    @BindView(R.id.btn_error_correct)
    TextView btn_error_correct;

    @BindView(R.id.btn_ai_answer)
    TextView btn_ai_answer;


    /**
     * Stays null until setRecyclerView runs, which is why setTxtSize and showAnalysis check it
     * before notifying.
     */
    CanRVAdapter adapter;

    /**
     * One-based position of this question; it indexes myAnswer as real_number - 1. onCreate maps a
     * missing or zero argument to 1.
     */
    private int real_number;//试题序号

    /**
     * Read from the activity intent in setData; the value "chapter" fixes every text size and
     * selects the longer header with year, unit, exam number and ID.
     */
    private String type;//模块

    /**
     * Parsed from the "json" argument in onCreate and left null when that argument is empty;
     * getTotal, getAiAnalysis, setBasicData and lazyLoad then do nothing.
     */
    private ExamBean.DataBean.ListBean bean;

    /*音视频*/
    private PolyvVideoView videoView = null;
    /**
     * Each player field stays null until showAnalysis or an option tap builds it, and that null
     * check is what stops a second player from being inflated.
     */
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;
    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;

    /**
     * Created in setBasicData only when bean is present; the AI branch of onclick opens its dialog
     * and getAiAnalysis later writes the result into it.
     */
    private DialogHelper dialogHelper;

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
        // Paired with the unregister in onDestroy; every registered page receives each posted
        // event, not only the visible one.
        EventBus.getDefault().register(this);
    }

    //事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)  //  在ui线程执行
    public void onMessageEvent(EventBusBean myEventBus) {
        // Tag 81 re-evaluates the analysis block and tag 51 re-applies text sizes; any other tag
        // is ignored here.
        switch (myEventBus.getTag()) {
            case 81:
                showAnalysis();
                break;
            case 51:
                setTxtSize();
                break;

        }
    }

    /**
     * Chapter mode always uses 17. Otherwise the user setting maps 0, 1 and 2 to 17, 19 and 21, so
     * setting 1 gives 19; other values leave the sizes as they were.
     */
    public void setTxtSize() {
        if ("chapter".equals(type)) {
            txt_practise_title_2.setTextSize(17);
            txt_answer.setTextSize(17);
        } else {
            int txt_size = mUserInfo.getTxtSize();
            if (txt_size == 0) {
                txt_practise_title_2.setTextSize(17);
                txt_answer.setTextSize(17);
            } else if (txt_size == 1) {
                txt_practise_title_2.setTextSize(19);
                txt_answer.setTextSize(19);
            } else if (txt_size == 2) {
                txt_practise_title_2.setTextSize(21);
                txt_answer.setTextSize(21);
            }
            // Only this branch redraws the options, because setView reads the same setting and
            // sizes options two points smaller (15, 17, 19).
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }


    // 初始化视频播放器
    private void initVideoView() {
        // Inflated without attaching so that the finished view can be added to liVideo at the end,
        // after it has been configured. It requires bean to have a video address.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = (PolyvVideoView) view.findViewById(R.id.polyv_video_view);
        videoFirstStartView = view.findViewById(R.id.polyv_player_first_start_view);
        videoController = view.findViewById(R.id.polyv_player_media_controller);
        // Screencast and picture-in-picture buttons are hidden on both orientations of the
        // controller.
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        videoController.hideFullScreenAndBit();

        videoController.initConfig(videoLayout);
        view.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
        videoView.setMediaController(videoController);
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        // The video path is set only inside this start callback, so the media is not loaded until
        // the preview view fires it.
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });
        videoView.setOnPreparedListener(() -> videoController.preparedView());

        videoView.setOnGestureClickListener((boolean hasDoubleTapped, boolean desc) -> {
            // The controller is toggled only while a video is in playback state or ended by an
            // exception; taps before playback starts do nothing.
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (videoController != null) {
                    if (videoController.isShowing())
                        videoController.hide();
                    else
                        videoController.show();
                }
            }
        });

        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            //视频播放
            @Override
            public void onPlay() {
                // Starting the video pauses a playing audio, and the audio listener does the
                // reverse, so only one plays at a time.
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


    // 初始化音频播放器
    private void initAudioView() {
        // Built in the same way as the video player, except that a cover view is attached to the
        // controller and shown over the audio view.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        //音频播放器的实例化
        audioView = (PolyvVideoView) view.findViewById(R.id.polyv_audio_view);
        audioController = (PolyvPlayerMediaController) view.findViewById(R.id.audio_player_media_controller);
        audioCoverView = (PolyvPlayerAudioCoverView) view.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = (PolyvPlayerPreviewView) view.findViewById(R.id.audio_player_first_start_view);


        //音频控制器的操作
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
        audioFirstStartView.showUrl(bean.getAnalysis_audio());

        // As with video, the audio path is only set when the preview view's start callback fires.
        audioFirstStartView.setCallback(() -> {
            //点击首开页面开始播放音频时的回调
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });
        audioView.setOnPreparedListener(() -> audioController.preparedView());

        audioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            //音频播放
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
     * Float.MIN_VALUE is the smallest positive float and marks that there is no previous move
     * point; it is reset on ACTION_UP.
     */
    float lastY = Float.MIN_VALUE;

    public void dragLayout() {
        // Each ACTION_MOVE adds the vertical distance since the previous move to the height of
        // layout_top. Returning true consumes every event, so the button keeps receiving the move
        // stream.
        btn_drag.setOnTouchListener((view, motionEvent) -> {
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                // The first move after a touch only records its position; resizing starts with the
                // second move.
                if (lastY != Float.MIN_VALUE) {
                    final float dist = motionEvent.getRawY() - lastY;
                    int top = Utils.dip2px(activity, 200);
                    int bottom = Utils.dip2px(activity, 30);

                    // With values of 600 for the 200 conversion and 90 for the 30 conversion, on a
                    // 2000 pixel screen, maxHeight is 1310. The area may grow only below 1310 and
                    // shrink only above 600.
                    int maxHeight = Utils.getScreenHeight(activity) - top - bottom;
                    // The bound is checked against the height before this move is applied, so one
                    // move can carry the height past the bound by up to that move's distance.
                    if ((layout_top.getHeight() < maxHeight && dist > 0) || (layout_top.getHeight() > top && dist < 0)) {
                        layout_top.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                                // The new height is the current layout-param height plus the
                                // signed distance, so dragging down grows the area and dragging up
                                // shrinks it.
                                layoutParams.height = (int) (layoutParams.height + dist);
                                layout_top.setLayoutParams(layoutParams);
                            }
                        });

                    }
                    // Inside the lambda, this refers to the fragment, so this invalidates the
                    // fragment's view field.
                    this.view.invalidate();
                }
                lastY = motionEvent.getRawY();
            }
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                lastY = Float.MIN_VALUE;
            }
            return true;
        });
    }


    /**
     * The question travels as a JSON string in the arguments bundle, next to its one-based number.
     */
    public static PractiseChapterFragment getInstance(int real_number, String json) {
        PractiseChapterFragment fm = new PractiseChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        bundle.putString("json", json);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so real_number and bean are set before any
        // base-class setup that follows.
        Bundle bundle = getArguments();
        int number = 1;
        if (bundle != null) {
            number = bundle.getInt("real_number", 1);
        }
        real_number = number == 0 ? 1 : number;
        String json = "";
        if (bundle != null) {
            json = bundle.getString("json");
        }
        if (!TextUtils.isEmpty(json)) {
            bean = MGson.newGson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setData() {
        // The type is read here rather than in onCreate, so it is unset while onCreate runs.
        type = activity.getIntent().getStringExtra("type");
        dragLayout();
        getTotal();
        // Building the list first lets setBasicData's showAnalysis and setTxtSize redraw the
        // options. Without myAnswer, no list, header or analysis is shown at all.
        if (myAnswer != null) {
            setRecyclerView();
            setBasicData();
            setTxtSize();
        }
    }

    @OnClick({R.id.iv_edit, R.id.btn_error_correct, R.id.btn_ai_answer})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit://录制解析音频
                // The recorded audio address from the dialog goes straight to uploadAudio, which
                // attaches it to this question.
                DialogHelper.recordDialog((BaseActivity) activity, audio_url -> uploadAudio(audio_url));
                break;
            case R.id.btn_error_correct://纠错
                // Posts tag 52 for a listener elsewhere to act on.
                EventBus.getDefault().post(new EventBusBean(52));
                break;
            case R.id.btn_ai_answer://AI解析
                // When usable_count is above zero, the dialog opens
                // straight away and the result is filled in when the response arrives.
                if (usable_count > 0) {
                    getAiAnalysis();
                    dialogHelper.showAiDialog(activity);
                } else {
                    // With no uses left, no request is sent; tag 82 is posted instead.
                    EventBus.getDefault().post(new EventBusBean(82));
                }
                break;
        }
    }


    public void setBasicData() {
        // The correction button appears in every mode except chapter.
        if ("chapter".equals(type)) {
            btn_error_correct.setVisibility(View.GONE);
        } else {
            btn_error_correct.setVisibility(View.VISIBLE);
        }
        if (bean != null) {
            txt_title_type_img.setText("A1/A2");

            if ("chapter".equals(type)) {
                StringBuilder builder = new StringBuilder();
                builder.append("(");
                builder.append("单选题");
                // The header grows only with the parts that are present; with year Y and unit U it
                // reads "(单选题-Y-U)", and with neither it reads "(单选题)".
                if (!StringUtils.isEmpty(bean.getYear())) {
                    builder.append("-");
                    builder.append(bean.getYear());
                }
                if (!StringUtils.isEmpty(bean.getUnit())) {
                    builder.append("-");
                    builder.append(bean.getUnit());
                }
                builder.append(")");
                txt_practise_title_1.setText(builder);
                // A zero exam number leaves tv_true_num with whatever visibility the layout gives
                // it.
                if (bean.getNumber() != 0) {
                    tv_true_num.setVisibility(View.VISIBLE);
                    tv_true_num.setText("考题号:" + bean.getNumber());
                }
                if (!StringUtils.isEmpty(bean.getId())) {
                    // Only the last six characters of the ID are shown, so "1234567890" shows as
                    // "567890"; Math.max keeps shorter IDs whole instead of giving a negative
                    // start index.
                    tv_id_num.setText("ID:" + bean.getId().substring(Math.max(0, bean.getId().length() - 6)));
                    tv_id_num.setVisibility(View.VISIBLE);
                }
            } else {
                txt_practise_title_1.setText("(单选题)");
            }
            // The question text is prefixed with its one-based number, for example "3." for the
            // third page.
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);

            //图片
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                // Tapping the question image opens ImageShowActivity with the image view and the
                // image address.
                img_pic.setOnClickListener(v -> {
                    ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
                });
            } else {
                img_pic.setVisibility(View.GONE);
            }
            if (mUserInfo.getType().equals("t")) {//老师可编辑考题
                iv_edit.setVisibility(View.VISIBLE);
            }
            btn_ai_answer.setVisibility(View.VISIBLE);
            // A new helper is made on each call, so a dialog opened earlier is no longer the one
            // the AI response writes to.
            dialogHelper = new DialogHelper();
            showAnalysis();

        }
    }

    private void showAnalysis() {
        // Java precedence reads this as (isExamMode && !isReciteMode) || bean == null, so exam
        // mode hides the analysis unless recite mode is also on.
        if (isExamMode && !isReciteMode || bean == null) {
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
            // The stored answer index is real_number - 1, so page 3 reads index 2. If the index
            // equals the list size, it is clamped to the last entry: with three answers, page 4
            // reads index 2.
            int position = real_number - 1 == -1 ? 1 : real_number - 1;
            if (position == myAnswer.size()) {
                position = myAnswer.size() - 1;
            }
            String answer = myAnswer.get(position);
            String right_answer = bean.getAnswers();
            // Read as (answer present) || isReciteMode, so recite mode reveals the analysis even
            // before any option is chosen.
            if (answer != null && !"".equals(answer) || isReciteMode) {
                layout_analysis.setVisibility(View.VISIBLE);
                item_right_answer.setText(right_answer);
                txt_answer.setText(bean.getAnalysis());

                StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());

                item_mine_answer.setText(answer);
                // Green marks a stored answer equal to the answer key and yellow marks any other.
                // The comparison is an exact string match, so a key with several letters must
                // match exactly.
                if (answer != null && answer.equals(right_answer)) {
                    item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_green));
                } else {
                    item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_yellow));
                }
                // A player is built only while its field is null, which keeps a second player from
                // being inflated. An existing player's layout is shown again.
                if (!StringUtils.isEmpty(bean.getAnalysis_video())) {
                    if (videoView == null) {
                        initVideoView();//视频
                    } else {
                        videoLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (!StringUtils.isEmpty(bean.getAnalysis_audio())) {
                    if (audioView == null) {
                        initAudioView();//音频
                    } else {
                        audioLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Posts tag 7 whenever the analysis is shown.
                EventBus.getDefault().post(new EventBusBean(7));

            } else {
                if (layout_analysis != null) {
                    layout_analysis.setVisibility(View.GONE);
                }
                if (videoLayout != null) {
                    videoLayout.setVisibility(View.GONE);
                }
                if (audioLayout != null) {
                    audioLayout.setVisibility(View.GONE);
                }
            }
        }

        // Redrawn in every branch, so option colours follow the same answer and mode state as the
        // analysis block.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Each row shows "key.value", an optional image and a state icon and colour worked out
        // from myAnswer, the answer key and the mode flags. The rows do not read the option's own
        // selected flag.
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean optionBean) {
                helper.setText(R.id.item_answer, optionBean.getKey() + "." + optionBean.getValue());
                ImageView imageView = helper.getImageView(R.id.img_pic);
                if (optionBean.getImg() != null && !"".equals(optionBean.getImg())) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, optionBean.getImg(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                String positionWord = StringUtils.positionToWord(position);

                String myWord = "";
                if (myAnswer != null) {
                    // This reads index real_number - 1 without the clamp that showAnalysis applies
                    // to the same list.
                    myWord = myAnswer.get(real_number - 1);
                }
                String answerWord = bean.getAnswers();
                // When nothing is answered, or in exam mode, recite mode marks only the correct
                // option. Otherwise only the option equal to the stored answer is marked, which in
                // exam mode is the current pick.
                if (TextUtils.isEmpty(myWord) || isExamMode) {
                    if (isReciteMode) {
                        if (positionWord.equals(answerWord)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else {
                        if (positionWord.equals(myWord)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                } else {
                    // For an answered practice question with key B and stored answer C, row B gets
                    // the green icon, row C gets the yellow icon and every other row stays
                    // neutral.
                    if (isChecked()) {
                        //选项
                        if (positionWord.equals(answerWord)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else if (positionWord.equals(myWord)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else {
                        //未答题
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }
                //字体样式
                if ("chapter".equals(type)) {
                    helper.getTextView(R.id.item_answer).setTextSize(15);
                } else {
                    int txt_size = mUserInfo.getTxtSize();
                    if (txt_size == 0) {
                        helper.getTextView(R.id.item_answer).setTextSize(15);
                    } else if (txt_size == 1) {
                        helper.getTextView(R.id.item_answer).setTextSize(17);
                    } else if (txt_size == 2) {
                        helper.getTextView(R.id.item_answer).setTextSize(19);
                    }
                }
            }


            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Taps are registered on the whole row and on its image separately, and
                // onItemChildClick tells them apart by view id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.img_pic);

            }
        };
        mRecyclerView.setAdapter(adapter);
        if (bean != null) adapter.setList(bean.getOptions());

        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View v, final int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                if (v.getId() == R.id.img_pic) {
                    // The row view is looked up through the layout manager so that the on-screen
                    // image view can be handed to the image viewer.
                    ImageView imageView = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity, imageView, item.getImg());
                } else if (v.getId() == R.id.item) {
                    // Recite mode ignores option taps.
                    if (isReciteMode) return;
                    if (!isExamMode) {//非考试模式
                        // In practice mode only the first pick counts: once an answer is stored,
                        // isChecked is true and later taps change nothing.
                        if (!isChecked()) {//未答题
                            item.setSel(true);
                            adapter.notifyDataSetChanged();
                            // The stored answer is what setView and showAnalysis read, so it is
                            // written before the redraw that it affects happens.
                            myAnswer.set(real_number - 1, StringUtils.positionToWord(position));
                            layout_analysis.setVisibility(View.VISIBLE);

                            String right_answer = bean.getAnswers();
                            item_right_answer.setText(right_answer);
                            txt_answer.setText(bean.getAnalysis());
                            StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());

                            String answer = myAnswer.get(real_number - 1);
                            item_mine_answer.setText(answer);
                            // The answer just written comes from positionToWord, and this colour
                            // rule is the same one showAnalysis uses.
                            if (answer.equals(right_answer)) {
                                item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_green));
                            } else {
                                item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_yellow));
                            }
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
                    } else {//考试模式
                        // Exam mode toggles the tapped option. Selecting clears every other option
                        // first unless the question type is "X", and deselecting stores an empty
                        // string.
                        if (!item.isSel()) {
                            if (bean != null) {
                                if (!bean.getType().equals("X")) {
                                    for (int i = 0; i < adapter.getItemCount(); i++) {
                                        ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);//单选或判断题，单选扭转
                                        optionBean.setSel(false);
                                    }
                                }
                            }
                            item.setSel(true);
                            // The size check keeps the write inside the list. Only the word of the
                            // most recently tapped option is stored, even when several options are
                            // selected.
                            if (myAnswer != null && myAnswer.size() >= real_number) {
                                myAnswer.set(real_number - 1, StringUtils.positionToWord(position));
                            }
                        } else {
                            item.setSel(false);
                            if (myAnswer != null && myAnswer.size() >= real_number) {
                                myAnswer.set(real_number - 1, "");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Posts tag 7 after every tap on a row, in any mode except recite.
                    EventBus.getDefault().post(new EventBusBean(7));
                }

            }
        });
    }

    /**
     * True when this question's stored answer is non-null and non-empty. It needs myAnswer to be
     * non-null and to hold at least real_number entries, or the lookup throws.
     */
    public boolean isChecked() {
        String str = myAnswer.get(real_number - 1);
        return str != null && !"".equals(str);
    }


    private void uploadAudio(String audio_url) {
        HashMap<String, String> params = new HashMap<>();
        // The upload links the audio address to the question by its ID.
        params.put("question_id", bean.getId());
        params.put("audio_url", audio_url);
        okHttpHelper.requestPost("https://api.example/v2/question/upload_analysis_audio", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                BaseMoreBean baseMoreBean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                // Only a code of 0 counts as success. The new address is then saved into bean, so
                // a player built later by showAnalysis uses it.
                if (baseMoreBean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    bean.setAnalysis_audio(audio_url);
                    // An audio block that is already visible has its preview view pointed at the
                    // new address; otherwise nothing on screen changes.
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

    private void getTotal() {
        if (bean == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        // Fetches this question's difficulty rating and the answer counts for the user and for all
        // users, then fills the rating bar, the difficulty label and the summary line.
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                QuestionTotalBean questionTotalBean = MGson.newGson().fromJson(json, QuestionTotalBean.class);
                if (questionTotalBean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = questionTotalBean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = questionTotalBean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> child_level = questionTotalBean.getData().getChild_level();
                    int mlevel = 0;
                    // Only the first entry of each list is used; an empty list leaves the level at
                    // 0 and the counts at 0 with "0%".
                    if (child_level.size() > 0) {
                        mlevel = child_level.get(0).getLevel();//用户对于该试题难度系数
                    }

                    int quantity1 = 0;
                    int right_qu1 = 0;
                    String percent1 = "0%";
                    if (my_calc.size() > 0) {
                        quantity1 = my_calc.get(0).getDo_nums();
                        right_qu1 = my_calc.get(0).getCorrect_nums();
                        // The percentage comes from StringUtils.getPercent with the correct count
                        // first and the attempt count second, so 6 right out of 8 attempts passes
                        // (6, 8).
                        percent1 = StringUtils.getPercent(right_qu1, quantity1);
                    }
                    int quantity2 = 0;
                    int right_qu2 = 0;
                    String percent2 = "0%";
                    if (total_calc.size() > 0) {
                        quantity2 = total_calc.get(0).getDo_nums();
                        right_qu2 = total_calc.get(0).getCorrect_nums();
                        percent2 = StringUtils.getPercent(right_qu2, quantity2);
                    }
                    // The rating bar and TypeUtils.getLevel both receive the same level, so the
                    // stars and the label agree.
                    rb_difficulty.setRating(mlevel);
                    tv_difficulty.setText(TypeUtils.getLevel(mlevel));
                    StringUtils.setUserExercise(quantity1, right_qu1, percent1, quantity2, right_qu2, percent2, tv_total);
                }
            }

            @Override
            public void error() {

            }
        });
    }


    private void getAiAnalysis() {
        if (bean == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        // The child id is always sent as "0".
        params.put("child_id", "0");
        okHttpHelper.requestPost("https://api.example/ai/analysis", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                // The shared counter drops on every response, whether or not it contains a result,
                // and it can reach zero from here.
                PractiseChapterActivity.usable_count--;
                AiAnalysisBean aiAnalysisBean = MGson.newGson().fromJson(json, AiAnalysisBean.class);
                // A missing data object or an empty result leaves the open dialog unchanged.
                if (aiAnalysisBean.getData() != null && !StringUtils.isEmpty(aiAnalysisBean.getData().getResult())) {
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
        // Each time the page becomes visible, it posts tag 7 with its number as a string and
        // rebuilds the analysis from the shared myAnswer, picking up changes made while it was off
        // screen.
        if (isVisible) {
            if (bean != null) {
                int position = real_number;
                EventBus.getDefault().post(new EventBusBean(7, String.valueOf(position)));
                showAnalysis();
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register in initData, so a destroyed page receives no
        // further events.
        EventBus.getDefault().unregister(this);
        if (videoView != null) {
            // Each play listener is detached before its player is destroyed, so the
            // pause-the-other-player callbacks stop with the teardown.
            videoView.setOnPlayPauseListener(null);
            videoView.destroy();
        }
        if (audioView != null) {
            audioView.setOnPlayPauseListener(null);
            audioView.destroy();
        }
        // Controllers are disabled only if their player was built, because their fields are
        // otherwise still null.
        if (videoController != null) {
            videoController.disable();
        }
        if (audioController != null) {
            audioController.disable();
        }
    }


}
