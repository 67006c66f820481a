/*
 * Shows one multiple-choice question inside a practice pager: the title, an optional image, the
 * option list, answer statistics, and an analysis panel that can hold video and audio players.
 * Answer state lives in static fields of PractiseChapterActivity. myAnswer holds one comma-joined
 * answer string per question at index real_number - 1, and isExamMode, isReciteMode and
 * usable_count decide what a tap reveals or whether the AI request is allowed. onCreate parses the
 * arguments, setData builds the header, the stats request and the adapter, and lazyLoad restores
 * saved selections each time the page becomes visible. EventBus events both drive this page (text
 * size, analysis refresh) and are posted from it to the host.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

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
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance renders the question at 1-based position real_number and reads and writes
 * PractiseChapterActivity.myAnswer at index real_number - 1, so that list must hold at least
 * real_number entries before any answer lookup.
 */
public class PractiseXChapterFragment extends BaseFragment {

    @BindView(R.id.btn_ai_answer)
    TextView btn_ai_answer;
    @BindView(R.id.btn_error_correct)
    TextView btn_error_correct;
    @BindView(R.id.btn_drag)
    ImageView btn_drag;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;
    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.tv_true_num)
    TextView tv_true_num;

    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;

    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;
    @BindView(R.id.layout_analysis_detail)
    LinearLayout layout_analysis_detail;
    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;
    @BindView(R.id.item_right_answer)
    TextView item_right_answer;
    @BindView(R.id.txt_answer)
    TextView txt_answer;

    /**
     * Created only in setBasicData when bean is non-null; the AI button and the AI response
     * callback both use this same instance, so the dialog it opens is the one that later receives
     * the result.
     */
    private DialogHelper dialogHelper;

    /**
     * Stays null until setRecyclerView runs, which is why setTxtSize and showAnalysis check it
     * before refreshing, since events and setBasicData can reach them first.
     */
    CanRVAdapter adapter;

    /**
     * 1-based question position; a stored 0 or a missing argument becomes 1 in onCreate, so
     * real_number - 1 is a valid first index.
     */
    private int real_number;
    /**
     * The question parsed from the "json" argument; stays null when that argument is missing or
     * empty, and several methods return early in that case.
     */
    private ExamBean.DataBean.ListBean bean;

    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    /**
     * Read from the host activity's intent in setData; the value "chapter" selects chapter
     * practice: fixed text sizes, a hidden correction button and a title that includes year, unit
     * and exam number.
     */
    private String type;

    @Override
    protected void initData() {
        super.initData();
        // Registration is paired with the unregister call in onDestroy; onMessageEvent is
        // delivered on the main thread, so it can touch views directly.
        EventBus.getDefault().register(this);
    }

    /**
     * Tag 51 re-applies the user's text size and tag 81 re-checks whether the analysis panel may
     * show; every other tag is ignored by this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        switch (eventBusBean.getTag()) {
            case 51:
                setTxtSize();
                break;
            case 81:
                showAnalysis();
                break;
        }
    }

    /**
     * Text size setting 0, 1 and 2 map to 17, 19 and 21 sp for the question and the analysis, and
     * setView uses 15, 17 and 19 sp for option rows; any other value leaves the current sizes
     * unchanged. The adapter refresh makes the option rows pick up the new size too.
     */
    public void setTxtSize() {
        if (!"chapter".equals(type)) {
            if (mUserInfo.getTxtSize() == 0) {
                txt_practise_title_2.setTextSize(17);
                txt_answer.setTextSize(17);
            } else if (mUserInfo.getTxtSize() == 1) {
                txt_practise_title_2.setTextSize(19);
                txt_answer.setTextSize(19);
            } else if (mUserInfo.getTxtSize() == 2) {
                txt_practise_title_2.setTextSize(21);
                txt_answer.setTextSize(21);
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        } else {
            // Chapter practice always uses the smallest size, whatever the user setting is.
            txt_practise_title_2.setTextSize(17);
            txt_answer.setTextSize(17);
        }
    }

    // 上下视频区域
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    @BindView(R.id.li_video)
    LinearLayout liVideo;
    // 上下音频区域
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.li_audio)
    LinearLayout liAudio;

    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    //第一次开始播放的界面
    private PolyvPlayerPreviewView videoFirstStartView = null;

    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    //第一次开始播放的界面
    private PolyvPlayerPreviewView audioFirstStartView = null;
    //音频暂停时封面
    private PolyvPlayerAudioCoverView audioCoverView = null;

    /**
     * Inflates the video player with attachToRoot false and adds it to liVideo only at the end,
     * once the controller and listeners are wired. Nothing loads until the user taps the preview
     * view, because the stream path is set only in that view's callback.
     */
    private void initVideoView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = view.findViewById(R.id.polyv_video_view);
        videoFirstStartView = view.findViewById(R.id.polyv_player_first_start_view);

        videoController = view.findViewById(R.id.polyv_player_media_controller);

        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        // Full-screen and bit-rate controls are hidden, together with the screencast and
        // picture-in-picture buttons above, so the player stays inside the analysis panel.
        videoController.hideFullScreenAndBit();
        videoController.initConfig(videoLayout);


        view.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
        videoView.setMediaController(videoController);
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        // Runs on the user's first tap; the path is read from bean at that moment, so a changed
        // analysis video URL is used as long as playback has not started yet.
        videoFirstStartView.setCallback(() -> {
            //设置视频播放地址
            videoView.setVideoPath(bean.getAnalysis_video());
            //设置视频播放模式 视频模式
            videoView.setPriorityMode("video");
        });
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> videoController.preparedView());
        // A tap toggles the controller only while the player is playing or has ended with an
        // error; taps before playback starts are ignored.
        videoView.setOnGestureClickListener((x, y) -> {
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (videoController != null) {
                    if (videoController.isShowing())
                        videoController.hide();
                    else
                        videoController.show();
                }
            }
        });
        // Starting the video pauses the audio player if it is playing, and the audio listener does
        // the reverse, so at most one of the two plays at a time.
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
     * Builds the audio player the same way as initVideoView, but adds a cover view that the
     * controller shows while audio is paused. The first-start view is shown without a URL, and the
     * path is again set only in its callback.
     */
    private void initAudioView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = view.findViewById(R.id.polyv_audio_view);

        audioController = view.findViewById(R.id.audio_player_media_controller);
        audioCoverView = view.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = view.findViewById(R.id.audio_player_first_start_view);
        //设置隐藏相关播放控制按钮
        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);
        audioController.setAudioCoverView(audioCoverView);
        audioView.setMediaController(audioController);
        audioFirstStartView.show();
        // Shows just the cover before any audio has loaded.
        audioCoverView.onlyShowCover(audioView);
        audioFirstStartView.setCallback(() -> {
            //设置音频播放地址
            audioView.setVideoPath(bean.getAnalysis_audio());
            //设置播放模式 音频模式
            audioView.setPriorityMode("audio");
        });
        ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> audioController.preparedView());
        audioView.setOnGestureClickListener((x, y) -> {
            if (audioView.isInPlaybackState() || audioView.isExceptionCompleted()) {
                if (audioController != null) {
                    if (audioController.isShowing())
                        audioController.hide();
                    else
                        audioController.show();
                }
            }
        });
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
     * Last raw Y of the drag gesture; Float.MIN_VALUE marks "no previous move", so the first move
     * of a gesture only records a position.
     */
    float lastY = Float.MIN_VALUE;


    /**
     * Resizes layout_top by the finger's vertical travel on btn_drag. Example: a previous rawY of
     * 500 and a current rawY of 520 give dist 20, so the top area grows by 20 px if it is still
     * below the maximum height.
     */
    public void dragLayout() {
        btn_drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer index bits, so multi-touch move events are matched as
                // well.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                    if (lastY != Float.MIN_VALUE) {
                        final float dist = event.getRawY() - lastY;


                        // Bounds in pixels: with density 3 on a 2000 px tall screen, minHeight is
                        // 600, bottomSpace is 90 and maxHeight is 2000 - 600 - 90 = 1310.
                        int minHeight = Utils.dip2px(activity, 200);
                        int bottomSpace = Utils.dip2px(activity, 30);
                        int maxHeight = Utils.getScreenHeight(activity) - minHeight - bottomSpace;


                        // Growing is allowed only below maxHeight and shrinking only above
                        // minHeight. The check uses the height before the change, so one large
                        // move can pass a bound by that move's distance.
                        if (layout_top.getHeight() < maxHeight && dist > 0 || layout_top.getHeight() > minHeight && dist < 0) {
                            // The change is posted to the view's queue, so several moves in one
                            // frame each apply their own dist to the current layout params.
                            layout_top.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                                    layoutParams.height = (int) (layoutParams.height + dist);
                                    layout_top.setLayoutParams(layoutParams);
                                }
                            });
                        }

                        view.invalidate();
                    }
                    // Updated on every move, so each dist is measured from the previous event and
                    // not from where the gesture started.
                    lastY = event.getRawY();

                }
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    // Reset on release so the next gesture does not jump by the distance between
                    // the two touches.
                    lastY = Float.MIN_VALUE;
                }
                // Returning true consumes the down event, which keeps the move and up events of
                // that gesture coming to this listener.
                return true;
            }
        });
    }

    /**
     * json must be a serialized ExamBean.DataBean.ListBean; onCreate parses it with Gson.
     */
    public static PractiseXChapterFragment getInstance(int real_number, String json) {
        PractiseXChapterFragment astrologyCollectFragment = new PractiseXChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        bundle.putString("json", json);
        astrologyCollectFragment.setArguments(bundle);
        return astrologyCollectFragment;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle obj = getArguments();
        // Missing arguments and a stored 0 both end up as position 1.
        real_number = obj != null ? obj.getInt("real_number", 1) : 1;
        if (real_number == 0) {
            real_number = 1;
        }
        String json = obj != null ? obj.getString("json") : "";
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        // The arguments are parsed before the base onCreate, so real_number and bean are already
        // set whatever that call triggers.
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void setData() {
        type = activity.getIntent().getStringExtra("type");
        dragLayout();
        // The stats request is asynchronous; the rating and totals are filled in when its response
        // arrives, after the rest of setData has run.
        getTotal();

        // setBasicData calls showAnalysis before the adapter exists, so that refresh is skipped;
        // setRecyclerView then builds the adapter, and setTxtSize runs last so the new rows get
        // the right size.
        setBasicData();
        setRecyclerView();
        setTxtSize();
    }

    @SuppressLint("SetTextI18n")
    public void setBasicData() {

        if (!"chapter".equals(type)) {
            btn_error_correct.setVisibility(View.VISIBLE);
        } else {
            btn_error_correct.setVisibility(View.GONE);
        }
        if (bean != null) {
            txt_title_type_img.setText(bean.getType());
            // Chapter title example: year "Y" and unit "U" give "(多项选题-Y-U)"; an empty year or
            // unit drops its part and its dash.
            if ("chapter".equals(type)) {
                //                章节练习
                StringBuilder stringBuilder = new StringBuilder("(多项选题");
                if (!StringUtils.isEmpty(bean.getYear())) {
                    stringBuilder.append("-").append(bean.getYear());
                }
                if (!StringUtils.isEmpty(bean.getUnit())) {
                    stringBuilder.append("-").append(bean.getUnit());
                }
                stringBuilder.append(")");
                txt_practise_title_1.setText(stringBuilder);
                // An exam number of 0 leaves tv_true_num at its layout default; this method only
                // ever makes it visible.
                if (bean.getNumber() != 0) {
                    tv_true_num.setVisibility(View.VISIBLE);
                    tv_true_num.setText("考题号：" + bean.getNumber());
                }
            } else {
                txt_practise_title_1.setText("(多项选题)");
            }
            // The question is prefixed with its position, so real_number 3 and content "X" show as
            // "3.X".
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);
            // A null or empty image URL hides the picture; otherwise a tap opens it full screen.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(view -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }
            btn_ai_answer.setVisibility(View.VISIBLE);
            dialogHelper = new DialogHelper();
            showAnalysis();
        }
    }

    @OnClick({R.id.btn_ai_answer, R.id.btn_error_correct, R.id.iv_edit})
    void onclick(View view) {
        switch (view.getId()) {

            case R.id.iv_edit:
                // The recorded result is passed to uploadAudio as the audio URL for this question.
                DialogHelper.recordDialog((BaseActivity) activity, this::uploadAudio);
                break;
            case R.id.btn_ai_answer:
                // usable_count is shared by all question pages. At zero or below, this page only
                // posts tag 82. Otherwise it sends the request and opens the dialog at once, and
                // the result is filled in when the response arrives.
                if (PractiseChapterActivity.usable_count <= 0) {
                    EventBus.getDefault().post(new EventBusBean(82));
                } else {
                    getAiAnalysis();
                    dialogHelper.showAiDialog(activity);
                }
                break;
            case R.id.btn_error_correct:
                // The correction request is left to whatever subscribes to tag 52.
                EventBus.getDefault().post(new EventBusBean(52));
                break;
        }
    }

    /**
     * Hides the analysis and both players in exam mode unless recite mode is also on, or when
     * there is no question. Otherwise the panel appears once an answer is saved, or at any time in
     * recite mode, and the players are inflated lazily.
     */
    private void showAnalysis() {
        if ((PractiseChapterActivity.isExamMode && !PractiseChapterActivity.isReciteMode) || bean == null) {
            if (layout_analysis != null) layout_analysis.setVisibility(View.GONE);
            if (videoLayout != null) videoLayout.setVisibility(View.GONE);
            if (audioLayout != null) audioLayout.setVisibility(View.GONE);
        } else {
            int i = real_number - 1;
            if (i == -1) {
                i = 1;
            }
            if (i == PractiseChapterActivity.myAnswer.size()) {
                i = PractiseChapterActivity.myAnswer.size() - 1;
            }
            String s_r = PractiseChapterActivity.myAnswer.get(i);
            String answers = bean.getAnswers();
            // No saved answer outside recite mode keeps the explanation hidden, so it cannot be
            // read before answering.
            if ((s_r == null || "".equals(s_r)) && !PractiseChapterActivity.isReciteMode) {
                if (layout_analysis != null) layout_analysis.setVisibility(View.GONE);
                if (videoLayout != null) videoLayout.setVisibility(View.GONE);
                if (audioLayout != null) audioLayout.setVisibility(View.GONE);
            } else {

                layout_analysis.setVisibility(View.VISIBLE);
                item_right_answer.setText(bean.getAnswers());
                txt_answer.setText(bean.getAnalysis());

                // Analysis images are rendered into pic_layout by
                // StringUtils.setLinearLayoutImage.
                StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());

                String s = PractiseChapterActivity.myAnswer.get(real_number - 1);
                item_mine_answer.setText(s);
                // Exact string comparison: the saved "A,C" against the correct "A,C" is green,
                // while "C,A" would be yellow because order and separators matter.
                if (s != null && s.equals(answers)) {
                    item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_green));
                } else {
                    item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_yellow));
                }
                // Only users of type "t" get the record button; it is never hidden again here.
                if (mUserInfo.getType().equals("t")) {
                    iv_edit.setVisibility(View.VISIBLE);
                }
                // A player is inflated only while its field is null; an existing player's layout
                // is shown again, so repeat calls add nothing.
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
                // Tag 7 is posted each time the analysis is shown.
                EventBus.getDefault().post(new EventBusBean(7));
            }
        }
        // Refreshes the option rows so their colours match the current answer and mode.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {

            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean item) {
                helper.setText(R.id.item_answer, item.getKey() + "." + item.getValue());
                ImageView imageView = helper.getImageView(R.id.img_pic);
                if (item.getImg() != null && !"".equals(item.getImg())) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, item.getImg(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                String s_mine = "";
                // s_mine stays empty when the shared list is null, which takes the "not answered"
                // branch below.
                if (PractiseChapterActivity.myAnswer != null) {
                    s_mine = PractiseChapterActivity.myAnswer.get(real_number - 1);
                }
                // The row position is turned into its option letter and checked against the answer
                // strings with DialogHelper.isContains.
                String p = StringUtils.positionToWord(position);
                String answers = bean.getAnswers();
                if (!TextUtils.isEmpty(s_mine) && !PractiseChapterActivity.isExamMode) {
                    if (isMatchingRightAll() || isMatchingWrong() || PractiseChapterActivity.isReciteMode) {
                        if (DialogHelper.isContains(answers, p)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else if (DialogHelper.isContains(s_mine, p)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else if (DialogHelper.isContains(s_mine, p)) {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                } else {
                    // With no answer or in exam mode, recite mode marks only the correct options,
                    // and exam mode shows just the user's picks in green.
                    if (PractiseChapterActivity.isReciteMode) {
                        if (DialogHelper.isContains(answers, p)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        }
                    } else {
                        if (DialogHelper.isContains(s_mine, p)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                }
                // Option rows are two sp smaller than the question text at each setting, and fixed
                // at 15 sp in chapter practice.
                if (!"chapter".equals(type)) {
                    if (mUserInfo.getTxtSize() == 0) {
                        helper.getTextView(R.id.item_answer).setTextSize(15);
                    } else if (mUserInfo.getTxtSize() == 1) {
                        helper.getTextView(R.id.item_answer).setTextSize(17);
                    } else if (mUserInfo.getTxtSize() == 2) {
                        helper.getTextView(R.id.item_answer).setTextSize(19);
                    }
                } else {
                    helper.getTextView(R.id.item_answer).setTextSize(15);

                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Both the whole row and its picture report child clicks, which onItemChildClick
                // tells apart by view id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        mRecyclerView.setAdapter(adapter);
        if (bean != null) {
            adapter.setList(bean.getOptions());
        }
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                if (view.getId() == R.id.img_pic) {

                    // The row's on-screen image view is looked up so the full-screen viewer can
                    // open from it.
                    ImageView imageView = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity, imageView, item.getImg());

                } else if (view.getId() == R.id.item) {


                    // Taps do nothing in recite mode, where the answers are already shown.
                    if (!PractiseChapterActivity.isReciteMode) {
                        if (!PractiseChapterActivity.isExamMode) {
                            // In practice mode, taps are ignored once the answer is fully right or
                            // has a wrong pick, so the answer locks. Each tap toggles the option,
                            // rebuilds the answer string, strips its trailing comma, saves it and
                            // shows the analysis as soon as the result is decided.
                            if (!isMatchingRightAll() && !isMatchingWrong()) {

                                if (!item.isSel()) {
                                    item.setSel(true);
                                } else {
                                    item.setSel(false);
                                }

                                String s = getMineSel();
                                if (s.endsWith(",")) {
                                    s = s.substring(0, s.length() - 1);
                                }
                                // The saved string is the one isMatchingRightAll compares, so
                                // "A,C," must become "A,C" before the exact match can succeed.
                                PractiseChapterActivity.myAnswer.set(real_number - 1, s);
                                if (isMatchingRightAll() || isMatchingWrong()) {
                                    showAnalysis();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // In exam mode picks toggle freely and no result is revealed.
                            if (!item.isSel()) {
                                item.setSel(true);
                            } else {
                                item.setSel(false);
                            }

                            String s = getMineSel();
                            if (s.contains(",")) {
                                s = s.substring(0, s.length() - 1);
                            }

                            // The answer is saved only when the shared list has room for this
                            // position.
                            if (PractiseChapterActivity.myAnswer != null && PractiseChapterActivity.myAnswer.size() >= real_number) {
                                PractiseChapterActivity.myAnswer.set(real_number - 1, s);
                            }
                            adapter.notifyDataSetChanged();
                        }


                        // Tag 7 is posted after every tap outside recite mode.
                        EventBus.getDefault().post(new EventBusBean(7));


                    }
                }
            }

        });
    }

    /**
     * Joins the selected rows' letters in adapter order, each followed by a comma; no selection
     * gives an empty string, and callers strip the last character.
     */
    public String getMineSel() {
        String s = "";
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
            if (item.isSel())
                s += StringUtils.positionToWord(i) + ",";
        }

        return s;
    }

    /**
     * Splits the saved answer on commas and returns true at the first pick that
     * DialogHelper.isContains does not find in the correct answer; an empty or null answer returns
     * false.
     */
    public boolean isMatchingWrong() {
        String answers = bean.getAnswers();
        String s_r = PractiseChapterActivity.myAnswer.get(real_number - 1);
        if (!StringUtils.isEmpty(s_r)) {
            List<String> list = new ArrayList<>(Arrays.asList(s_r.split(",")));
            for (String l : list) {
                if (!DialogHelper.isContains(answers, l)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for an exact string match with the correct answer, so a null saved answer or a
     * different order returns false.
     */
    public boolean isMatchingRightAll() {
        String s_r = PractiseChapterActivity.myAnswer.get(real_number - 1);
        if (bean.getAnswers().equals(s_r)) {
            return true;
        }
        return false;
    }


    @SuppressLint("SetTextI18n")
    private void uploadAudio(String s) {
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("audio_url", s);

        okHttpHelper.requestPost("https://api.example/v2/question/upload_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                BaseMoreBean baseBean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                if (baseBean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    bean.setAnalysis_audio(s);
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
     * Requests this question's personal and overall attempt counts and its difficulty level; an
     * empty list keeps that value's default of 0 or "0%".
     */
    private void getTotal() {
        if (bean == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", map, new OkHttpHelper.OnOkHttpCallBack() {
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

                    int mine_do = 0;
                    int mine_crt = 0;
                    String mine_cal = "0%";
                    int total_do = 0;
                    int total_crt = 0;
                    String total_cal = "0%";
                    int level = 0;
                    if (child_level.size() > 0) {
                        // Only the first entry of each list is used.
                        level = child_level.get(0).getLevel();
                    }

                    if (my_calc.size() > 0) {
                        mine_do = my_calc.get(0).getDo_nums();
                        mine_crt = my_calc.get(0).getCorrect_nums();

                        // The percentage is computed by StringUtils.getPercent from the correct
                        // and attempted counts.
                        mine_cal = StringUtils.getPercent(mine_crt, mine_do);
                    }
                    if (total_calc.size() > 0) {
                        total_do = total_calc.get(0).getDo_nums();
                        total_crt = total_calc.get(0).getCorrect_nums();
                        total_cal = StringUtils.getPercent(total_crt, total_do);
                    }
                    // The rating bar and the level label both come from the same level value.
                    rb_difficulty.setRating(level);
                    tv_difficulty.setText(TypeUtils.getLevel(level));

                    StringUtils.setUserExercise(mine_do, mine_crt, mine_cal, total_do, total_crt, total_cal, tv_total);
                }
            }

            @Override
            public void error() {
            }
        });
    }

    private void getAiAnalysis() {

        if (bean == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("child_id", "0");
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                // The shared count is lowered on every response, even one with no result, but not
                // on a failed request.
                PractiseChapterActivity.usable_count -= 1;
                AiAnalysisBean baseBean = MGson.newGson().fromJson(json, AiAnalysisBean.class);
                // A missing or empty result leaves the dialog as it was opened.
                if (baseBean.getData() != null && !StringUtils.isEmpty(baseBean.getData().getResult())) {
                    dialogHelper.setAiAnalysis(baseBean.getData().getResult());
                }
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Does nothing, but binding the click keeps taps on the analysis header from reaching views
     * behind it.
     */
    @OnClick({R.id.layout_analysis_top})
    void layout_analysis_top() {
    }

    /**
     * Runs when the page becomes visible. It marks the options already saved for this question,
     * posts tag 7 with the position as text, and re-checks the analysis. setSel only sets flags,
     * so selections are never cleared here.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible) {
            if (bean == null) {
                return;
            }
            int id = real_number;
            setSel();
            EventBus.getDefault().post(new EventBusBean(7, String.valueOf(id)));
            showAnalysis();
        }
    }

    private void setSel() {
        // Each comma-separated piece of the saved answer is matched against the option keys, and
        // matching options are marked selected.
        String s = PractiseChapterActivity.myAnswer.get(real_number - 1);
        if (!StringUtils.isEmpty(s)) {
            List<String> list = new ArrayList<>(Arrays.asList(s.split(",")));
            for (String l : list) {
                for (ExamBean.DataBean.ListBean.OptionBean item : bean.getOptions()) {
                    if (l.equals(item.getKey())) {
                        item.setSel(true);
                    }
                }
            }
        }
    }


    /**
     * Unregisters from EventBus and removes the play/pause listeners before destroying each
     * player, so neither player can call into the other after it is destroyed; then both
     * controllers are disabled.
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
        if (videoController != null) {
            videoController.disable();
        }
        if (audioController != null) {
            audioController.disable();
        }
    }
}
