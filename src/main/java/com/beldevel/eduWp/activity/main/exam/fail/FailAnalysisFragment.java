/*
 * Shows one question from the wrong-question list: its type label, stem, options, answer
 * statistics, written analysis and optional video and audio players. getInstance packs a 1-based
 * position and the question as JSON into the arguments, and onCreate unpacks them. setData then
 * builds the screen in a fixed order: drag handle, statistics request, basic fields, option list.
 * Whether the analysis shows right away or only after a new choice depends on the host activity's
 * isRedo flag. The user's answer is read from a static list on PractiseAnalysisActivity or
 * FailQuestionActivity. EventBus messages renumber the question or reset the choice, and onDestroy
 * unregisters and releases the players.
 */
package com.beldevel.eduWp.activity.main.exam.fail;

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
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseAnalysisActivity;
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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must be a FailQuestionActivity, because setBasicData, showAnalysis, the option rows and
 * the delete button all cast activity to it to read isRedo or call delDialog.
 */
public class FailAnalysisFragment extends BaseFragment {


    /**
     * Adapter for the option list. It stays null until setRecyclerView runs, which is why
     * showAnalysis checks it; isChecked and the tag 70 reset use it directly.
     */
    CanRVAdapter adapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    //技能试题音频
    @BindView(R.id.audioRecyclerView)
    RecyclerView audioRecyclerView;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.tv_total)
    TextView tv_total;

    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;

    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.txt_practise_question)
    TextView txt_practise_question;

    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;
    @BindView(R.id.btn_ai_answer)
    TextView btn_ai_answer;
    private DialogHelper dialogHelper;

    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;
    @BindView(R.id.item_right_answer)
    TextView item_right_answer;
    @BindView(R.id.txt_answer)
    TextView txt_answer;
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;
    @BindView(R.id.layout_analysis_detail)
    LinearLayout layout_analysis_detail;
    @BindView(R.id.btn_drag)
    ImageView btn_drag;

    @BindView(R.id.tv_fail_del)
    TextView tv_fail_del;

    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;

    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    /**
     * Float.MIN_VALUE marks that no earlier move sample exists for the current drag gesture;
     * dragLayout sets it on each move and resets it on finger up.
     */
    float lastY = Float.MIN_VALUE;

    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    /**
     * Lets the user resize layout_top by dragging btn_drag vertically. Each move event adds the
     * vertical distance since the previous event to the layout's height, but only while the height
     * stays between a 200dp minimum and the screen height minus that minimum and a 30dp allowance.
     * For example, on a 2000px-high screen at 3x density: minHeight is 600, excess_height is 90
     * and maxHeight is 2000 - 600 - 90 = 1310. A layout 1000px tall grows to 1020 when the finger
     * moves down 20px.
     */
    public void dragLayout() {
        btn_drag.setOnTouchListener((v, event) -> {

            // Masking with ACTION_MASK drops the pointer-index bits, so a move is recognised even
            // when the event carries pointer information.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {

                // The first move of a gesture only records its position, because there is no
                // earlier sample to measure a delta against.
                if (lastY != Float.MIN_VALUE) {
                    // Raw screen coordinates are used because the handle moves with the resized
                    // layout. A coordinate relative to the handle would shift under the finger.
                    float deltaY = event.getRawY() - lastY;

                    int minHeight = Utils.dip2px(activity, 200);
                    int excess_height = Utils.dip2px(activity, 30);//尾部超出来的
                    int maxHeight = Utils.getScreenHeight(activity) - minHeight - excess_height;

                    // Growing is allowed only below maxHeight and shrinking only above minHeight.
                    // At the 1310px limit, a downward move is ignored but an upward one is still
                    // applied.
                    if ((layout_top.getHeight() < maxHeight && deltaY > 0) || (layout_top.getHeight() > minHeight && deltaY < 0)) {
                        //在高度范围内可上下拖动


                        layout_top.post(() -> {

                            // The new height is built from the height requested in the layout
                            // params, not from the measured height used in the check above. The
                            // change is applied inside post, so it runs on the view's message
                            // queue.
                            ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                            layoutParams.height = (int) (layoutParams.height + deltaY);
                            layout_top.setLayoutParams(layoutParams);


                        });
                    }
                    view.invalidate();
                }
                // The position is stored after every move, so the next event measures only the new
                // distance and not the total since the drag began.
                lastY = event.getRawY();
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {

                // Resetting on finger up makes the next gesture start with a recording step.
                // Without it, the gap between two separate gestures would be applied as one jump.
                lastY = Float.MIN_VALUE;
            }
            // Returning true consumes every event on the handle, so it keeps receiving the move
            // and up events of the gesture.
            return true;
        });
    }


    //音视频解析
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    @BindView(R.id.li_video)
    LinearLayout liVideo;

    @BindView(R.id.li_audio)
    LinearLayout liAudio;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;


    /**
     * Builds the fragment with its display position and its question. The question is serialized
     * to JSON with Gson, so the whole bean fits in the argument Bundle and is rebuilt in onCreate.
     */
    public static FailAnalysisFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        FailAnalysisFragment fragment = new FailAnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("real_number", real_number);
        args.putString("json", new Gson().toJson(bean));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 1-based position of this question. Its value minus one is the index into the static answer
     * lists, and the tag 34 event can decrease it.
     */
    private int real_number;

    /**
     * The question shown. It stays null when the "json" argument is missing or empty;
     * setBasicData, getAiAnalysis and lazyLoad then do nothing.
     */
    private ExamBean.DataBean.ListBean bean;

    /**
     * Restores the arguments before calling super.onCreate. A missing position defaults to 1, and
     * a stored 0 is also turned into 1, so real_number - 1 is never -1 for these inputs. For
     * example, a position of 0 becomes 1, and the answer is read from index 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();


        real_number = 1;
        if (arguments != null) {
            real_number = arguments.getInt("real_number", 1);
        }
        if (real_number == 0) {
            real_number = 1;
        }

        String json = "";
        if (arguments != null) {
            json = arguments.getString("json");
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches Gson.
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Subscribes this fragment to EventBus; onDestroy unsubscribes it. EventBus rejects a second
     * registration of the same subscriber, so this must run once per instance.
     */
    @Override
    protected void initData() {

        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because both cases touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {

        switch (bean.getTag()) {
            // Tag 34 carries a question number in its payload. When this fragment's position is
            // greater than that number, it moves down by one and the stem title is rebuilt. For
            // example, a payload of 3 turns position 5 into 4 but leaves position 3 as it is.
            case 34:
                if (bean.getObject() == null) {
                    return;
                }
                // The payload is parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException here.
                int num = Integer.parseInt(bean.getObject().toString());
                if (real_number >= num + 1) {
                    real_number--;
                }
                txt_practise_title_2.setText(real_number + "." + this.bean.getContent());
                break;
            // Tag 70 clears the recorded answer and every option's selected flag and hides the
            // analysis, so the options can be chosen again through the option click handler.
            case 70:
                layout_analysis.setVisibility(View.GONE);
                this.bean.setMy_answer("");
                for (ExamBean.DataBean.ListBean.OptionBean optionBean : this.bean.getOptions()) {
                    optionBean.setSel(false);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The order matters. getTotal reads bean right away. setBasicData creates the audio player
     * lists before the Z1 audio adapter fills them. setRecyclerView comes last, so showAnalysis
     * may run while adapter is still null.
     */
    @Override
    protected void setData() {
        tv_fail_del.setVisibility(View.VISIBLE);
        dragLayout();
        getTotal();
        setBasicData();
        setRecyclerView();
    }

    /**
     * Fills the type label, stem, shared stem, image and analysis from bean, and decides which of
     * these are visible for the question type.
     */
    public void setBasicData() {

        if (bean == null) {
            return;
        }
        // Both lists are created again on each call before setAudioRecyclerView binds rows into
        // them, so onDestroy only sees players from the latest build.
        playAudioViews = new ArrayList<>();
        mediaControllers = new ArrayList<>();
        String type = bean.getType();

        //试题类型
        if ("A1".equals(type) || "A2".equals(type)) {
            // For A1 and A2 the AI button is shown and a DialogHelper is created. The AI click
            // handler needs that helper, so the button and the helper appear together.
            txt_title_type_img.setText("A1/A2");
            btn_ai_answer.setVisibility(View.VISIBLE);

            dialogHelper = new DialogHelper();
        } else if ("A3".equals(type) || "A4".equals(type)) {
            txt_title_type_img.setText("A3/A4");


        } else if ("Z1".equals(type)) {
            // Z1 questions also get a list of question audio clips, built by setAudioRecyclerView.
            txt_title_type_img.setText(type);
            txt_practise_title_1.setText("(技能单选题)");
            setAudioRecyclerView();
        } else {
            txt_title_type_img.setText(type);
        }

        //题目
        txt_practise_title_2.setText(this.real_number + "." + bean.getContent());
        txt_practise_title_2.setVisibility(View.VISIBLE);

        // These types have a shared stem in common_content, which is shown above the question.
        // They also get the AI button and a DialogHelper, just like A1 and A2.
        if (type.equals("A3") || type.equals("A4") || type.equals("C") || type.equals("M1") || type.equals("B1")) {
            //公共内容
            txt_practise_question.setVisibility(View.VISIBLE);
            txt_practise_question.setText(bean.getCommon_content());
            btn_ai_answer.setVisibility(View.VISIBLE);
            dialogHelper = new DialogHelper();
        } else {
            txt_practise_question.setVisibility(View.GONE);
        }
        //图片问题
        if (bean.getImg() != null && !"".equals(bean.getImg())) {
            img_pic.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(activity, bean.getImg(), img_pic);
            img_pic.setOnClickListener(v -> {
                ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
            });

        } else {
            img_pic.setVisibility(View.GONE);
        }

        // Outside redo mode the stored answer is shown with its analysis at once. In redo mode the
        // analysis is hidden and the bean's answer is cleared, so the user answers again.
        if (!((FailQuestionActivity) activity).isRedo) {
            showAnalysis();
        } else {
            layout_analysis.setVisibility(View.GONE);
            bean.setMy_answer("");
        }


    }

    /**
     * Reads the user's answer for this position from the static list that matches the mode. It
     * returns early if the answer is empty, so in redo mode nothing appears until a tap stores a
     * choice. Otherwise it fills the analysis text and images and both answers. The user's answer
     * is green when it equals the correct one and yellow when it does not. The media players are
     * created here, and tag 7 is posted.
     */
    private void showAnalysis() {
        String myAnswer;
        if (!((FailQuestionActivity) activity).isRedo) {
            myAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
        } else {
            myAnswer = FailQuestionActivity.myAnswer.get(real_number - 1);
        }
        // The analysis stays hidden for an empty answer. An unanswered question in review mode
        // therefore shows no analysis at all.
        if (StringUtils.isEmpty(myAnswer)) {
            return;
        }

        //解析内容
        txt_answer.setText(TextUtils.isEmpty(bean.getAnalysis()) ? getTxtString(R.string.not_analysis) : bean.getAnalysis());
        //解析图片组
        StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());
        layout_analysis.setVisibility(View.VISIBLE);

        item_right_answer.setText(bean.getAnswers());
        item_mine_answer.setText(myAnswer);


        // The comparison is an exact string match. An answer of "B" against correct "B" is green;
        // "A" against "B" is yellow.
        item_mine_answer.setTextColor(activity.getResources().getColor(myAnswer.equals(bean.getAnswers()) ? R.color.main_green : R.color.main_yellow));

        // Only users of type "t" see the edit icon, which records new analysis audio through
        // onclick and uploadAudio.
        if (mUserInfo.getType().equals("t")) {
            iv_edit.setVisibility(View.VISIBLE);
        }

        //视频解析
        if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoLayout.getVisibility() == View.GONE) {
            initVideoView();
        }
        //音频解析
        if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {
            initAudioView();
        }
        // Tag 7 is posted here without a payload; lazyLoad posts the same tag with the position as
        // text.
        EventBus.getDefault().post(new EventBusBean(7));

        // The adapter is null when this runs from setBasicData before setRecyclerView. Later calls
        // redraw the option colours.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Parts of the analysis video player. They stay null until initVideoView runs, which is why
     * onDestroy checks each one before releasing it.
     */
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;

    /**
     * Parts of the analysis audio player, created by initAudioView. uploadAudio updates
     * audioFirstStartView after a successful upload.
     */
    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;

    /**
     * Players created by the Z1 audio rows. Each bound row adds one, and onDestroy destroys them
     * all.
     */
    private List<PolyvVideoView> playAudioViews;

    /**
     * Controllers of the Z1 audio rows, added alongside playAudioViews. onDestroy disables them
     * and then clears the list.
     */
    private List<PolyvPlayerMediaController> mediaControllers;

    /**
     * Inflates the video player without attaching it, hides the cast and picture-in-picture
     * buttons and the cache switch, and links the controller to the player. The video address is
     * set only when the preview callback fires, so nothing loads until the user starts playback.
     * The view is added to liVideo at the end, and videoLayout is shown.
     */
    private void initVideoView() {

        // [1].视图初始化
        View videoPlayerView = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = videoPlayerView.findViewById(R.id.polyv_video_view);
        videoFirstStartView = videoPlayerView.findViewById(R.id.polyv_player_first_start_view);
        videoController = videoPlayerView.findViewById(R.id.polyv_player_media_controller);
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        videoController.hideFullScreenAndBit();

        videoController.initConfig(videoLayout);
        videoPlayerView.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
        videoView.setMediaController(videoController);

        // [2].视频播放相关配置
        videoFirstStartView.showUrl(bean.getAnalysis_video());//首次播放视图的提示封面
        // The path and priority mode are set only inside the first-start callback, which keeps
        // loading lazy.
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());//在这里初始化视频播放地址
            videoView.setPriorityMode("video");
        });
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> {
            videoController.preparedView();
        });
        // A tap toggles the controller only while the player is in a playback state or ended with
        // an exception; before that, taps are ignored.
        videoView.setOnGestureClickListener((hasPrepared, audioOnlyState) -> {
            //单击显示或隐藏控制器
            if ((videoView.isInPlaybackState() || videoView.isExceptionCompleted()) && videoController != null) {
                if (videoController.isShowing()) {
                    videoController.hide();
                } else {
                    videoController.show();
                }
            }
        });
        // When the video starts, the analysis audio player is paused if it is playing, so the two
        // never sound together. The Z1 row players are not paused here.
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {//播放回调
                if (null != audioView) {
                    if (audioView.isPlaying()) {
                        audioView.pause();
                    }
                }

            }

            @Override
            public void onPause() {//暂停回调

            }

            @Override
            public void onCompletion() {//播放结束回调
            }
        });

        liVideo.addView(videoPlayerView);
        videoLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the analysis audio player the same way as initVideoView, with two differences: it
     * adds a cover view tied to the controller, and the preview is shown without an address. The
     * audio address is set only in the first-start callback. The view is added to liAudio, and
     * audioLayout is shown.
     */
    private void initAudioView() {

        // [1].视图初始化
        View audioPlayerView = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = audioPlayerView.findViewById(R.id.polyv_audio_view);
        audioController = audioPlayerView.findViewById(R.id.audio_player_media_controller);
        audioCoverView = audioPlayerView.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = audioPlayerView.findViewById(R.id.audio_player_first_start_view);
        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);

        audioController.setAudioCoverView(audioCoverView);
        audioView.setMediaController(audioController);

        // [2].音频播放相关配置
        audioFirstStartView.show();//首次播放视图的提示封面
        // The cover view shows only its cover for this player until playback starts.
        audioCoverView.onlyShowCover(audioView);
        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());//在这里初始化音频播放地址
            audioView.setPriorityMode("audio");
        });
        ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> {
            audioController.preparedView();
        });
        audioView.setOnGestureClickListener((hasPrepared, audioOnlyState) -> {
            //单击显示或隐藏控制器
            if ((audioView.isInPlaybackState() || audioView.isExceptionCompleted()) && audioController != null) {
                if (audioController.isShowing()) {
                    audioController.hide();
                } else {
                    audioController.show();
                }
            }
        });

        // Mirrors the video listener: starting audio pauses the analysis video if it is playing.
        audioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {//播放回调
                if (null != videoView) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                }

            }

            @Override
            public void onPause() {//暂停回调

            }

            @Override
            public void onCompletion() {//播放结束回调
            }
        });

        liAudio.addView(audioPlayerView);
        audioLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Shows one row per clip in bean's audio_url list, labelled with its 1-based index, for
     * example "音频1：" for the first. Each row configures its own lazily loaded player in the same
     * way as initAudioView. The rows do not pause one another or the analysis players.
     */
    private void setAudioRecyclerView() {

        RecyclerViewHelp.setVertical(activity, audioRecyclerView);
        CanRVAdapter audioAdapter;
        audioAdapter = new CanRVAdapter<ExamBean.DataBean.ListBean.AudioUrl>(audioRecyclerView, R.layout.item_audio) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.AudioUrl audioUrl) {

                helper.setText(R.id.tv_audio_name, "音频" + (position + 1) + "：");
                // These locals shadow the fields of the same name. onDestroy reaches row players
                // only through playAudioViews and mediaControllers.
                final PolyvVideoView audioView = helper.getView(R.id.polyv_audio_view);
                final PolyvPlayerMediaController audioController = helper.getView(R.id.audio_player_media_controller);
                final PolyvPlayerAudioCoverView audioCoverView = helper.getView(R.id.polyv_audio_cover_view);
                final PolyvPlayerPreviewView audioFirstStartView = helper.getView(R.id.audio_player_first_start_view);
                audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                audioController.hideFullScreenAndBit();
                // Row controllers are configured with audioLayout as well, the same container
                // passed by the analysis audio player.
                audioController.initConfig(audioLayout);

                audioController.setAudioCoverView(audioCoverView);
                audioView.setMediaController(audioController);
                audioFirstStartView.show();//首次播放视图的提示封面
                audioCoverView.onlyShowCover(audioView);
                audioFirstStartView.setCallback(() -> {
                    // Each row's callback captures its own clip, so each row loads only its own
                    // URL.
                    audioView.setVideoPath(audioUrl.getUrl());//在这里初始化音频播放地址
                    audioView.setPriorityMode("audio");
                });
                ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> {
                    audioController.preparedView();
                });
                audioView.setOnGestureClickListener((hasPrepared, audioOnlyState) -> {
                    //单击显示或隐藏控制器
                    if ((audioView.isInPlaybackState() || audioView.isExceptionCompleted()) && audioController != null) {
                        if (audioController.isShowing()) {
                            audioController.hide();
                        } else {
                            audioController.show();
                        }
                    }
                });
                // Each bound row adds its player and controller here, so onDestroy can destroy and
                // disable them. The lists are recreated in setBasicData before this adapter is
                // filled.
                playAudioViews.add(audioView);
                mediaControllers.add(audioController);

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };

        audioRecyclerView.setAdapter(audioAdapter);

        // Filling the list triggers binding, which adds each bound row's player to the lists
        // created in setBasicData.
        audioAdapter.setList(bean.getAudio_url());
    }

    /**
     * Builds the option list. Each row shows "key.value" and an optional image, and is coloured by
     * comparing the word from StringUtils.positionToWord for its position with the correct and
     * chosen answers. Taps on a row record a choice in redo mode; taps on an option image open it
     * full screen.
     */
    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean optionBean) {
                helper.setText(R.id.item_answer, optionBean.getKey() + "." + optionBean.getValue());
                //选项图片
                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if (optionBean.getImg() != null && !"".equals(optionBean.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, optionBean.getImg(), img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }

                // The answer is read again for every bound row, so a choice stored by the click
                // handler appears on the next notifyDataSetChanged.
                String myAnswer;
                //未下标为0 即为第一题
                if (!((FailQuestionActivity) activity).isRedo) {
                    myAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
                } else {
                    myAnswer = FailQuestionActivity.myAnswer.get(real_number - 1);
                }

                String correctAnswer = bean.getAnswers();
                String myCheckedAnswer = StringUtils.positionToWord(position);

                if (!((FailQuestionActivity) activity).isRedo) {
                    // Correctness is checked first, so the correct option is green even when the
                    // user also chose it. For example, with correct "C" and chosen "A", the C row
                    // is green, the A row yellow and the rest neutral.
                    if (correctAnswer.equals(myCheckedAnswer)) {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else {
                        if (myAnswer.equals(StringUtils.positionToWord(position))) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                } else {
                    // In redo mode a stored answer uses the same colouring as review mode. Before
                    // any answer exists, only the option's selected flag decides between green and
                    // neutral.
                    if (!StringUtils.isEmpty(myAnswer)) {

                        if (correctAnswer.equals(myCheckedAnswer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            if (myAnswer.equals(StringUtils.positionToWord(position))) {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                            } else {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                            }
                        }
                    } else {
                        if (optionBean.isSel()) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }

                }


            }

            // Clicks are registered on the whole row and on its image, and onItemChildClick tells
            // them apart by view id.
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };

        mRecyclerView.setAdapter(adapter);
        // With no question, the adapter is left empty.
        if (bean != null) {
            adapter.setList(bean.getOptions());
        }
        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View childView, int position) {
                super.onItemChildClick(childView, position);

                ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);

                switch (childView.getId()) {

                    case R.id.item:

                        // Outside redo mode, taps on an option are ignored, so the review cannot
                        // be changed.
                        if (!((FailQuestionActivity) activity).isRedo) {
                            return;
                        }

                        // Only one choice is allowed. Once any option is selected, further taps
                        // are ignored until tag 70 clears the flags.
                        if (isChecked()) return;
                        bean.setMy_answer(StringUtils.positionToWord(position));
                        optionBean.setSel(true);

                        // The choice is written to the static list only when index real_number - 1
                        // exists; for example, position 4 needs at least 4 entries.
                        if (FailQuestionActivity.myAnswer != null && FailQuestionActivity.myAnswer.size() >= real_number) {
                            FailQuestionActivity.myAnswer.set(real_number - 1, StringUtils.positionToWord(position));
                        }


                        // The rows are redrawn first, then showAnalysis reads the stored answer.
                        // It reveals the analysis only if the static list was updated above.
                        adapter.notifyDataSetChanged();
                        showAnalysis();
                        break;
                    case R.id.img_pic:
                        // The tapped row's own image view is looked up through the layout manager
                        // and used as the source view for the full-screen image.
                        ImageView imageView = ((ImageView) mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic));
                        ImageShowActivity.startImageActivity(activity, imageView, optionBean.getImg());
                        break;


                }

            }
        });
    }

    /**
     * Scans every option and returns true as soon as one is selected; with no options it returns
     * false. The option click handler uses it to allow only one choice.
     */
    public boolean isChecked() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i)).isSel()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.tv_fail_del, R.id.btn_ai_answer, R.id.iv_edit})
    void onclick(View view) {

        // Dispatches the three buttons bound with @OnClick by their view id.
        switch (view.getId()) {
            // Deleting is handled by the host activity's delDialog.
            case R.id.tv_fail_del:

                ((FailQuestionActivity) activity).delDialog();

                break;
            case R.id.btn_ai_answer:

                // usable_count is static and shared by all question fragments. At zero or below no
                // request is made and tag 82 is posted instead.
                if (FailQuestionActivity.usable_count > 0) {
                    // The request only starts here; the dialog opens at once and is filled later
                    // by the response in getAiAnalysis. dialogHelper is created only for the types
                    // that show this button.
                    getAiAnalysis();
                    dialogHelper.showAiDialog(activity);
                } else {
                    EventBus.getDefault().post(new EventBusBean(82));
                }


                break;
            // Tapping the edit icon opens a recording dialog, which passes the resulting audio
            // address to uploadAudio.
            case R.id.iv_edit:
                //录制音频
                DialogHelper.recordDialog((BaseActivity) activity, this::uploadAudio);

                break;

        }
    }

    /**
     * Sends the question id and a recorded audio address to the server. On code 0 it shows a toast
     * and stores the address as the question's analysis audio. If the audio player already exists,
     * its preview is pointed at the new address. If not, the player is built the next time
     * showAnalysis runs, because its check now finds a non-empty address. Failures and start
     * events are ignored.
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
            public void response(String s) {

                BaseMoreBean baseBean = MGson.newGson().fromJson(s, BaseMoreBean.class);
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

    /**
     * Fetches answer statistics for the question. The first entry of each list is used: the
     * difficulty level and the user's and everyone's attempt and correct counts. A missing entry
     * leaves its values at 0 and "0%". The rate comes from StringUtils.getPercent(correct, total).
     * Example: 7 correct of 10 done passes (7, 10).
     */
    private void getTotal() {
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getQuestion_id());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String s) {

                QuestionTotalBean topicBean = MGson.newGson().fromJson(s, QuestionTotalBean.class);
                if (topicBean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = topicBean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = topicBean.getData().getTotal_calc();

                    List<QuestionTotalBean.DataBean.ChildLevel> child_level = topicBean.getData().getChild_level();
                    int level = 0;
                    // An empty child_level list leaves the level at 0, which sets the rating bar
                    // to 0.
                    if (child_level.size() > 0) {
                        level = child_level.get(0).getLevel();
                    }

                    int my_sum = 0;
                    int my_correct = 0;
                    String my_rate = "0%";
                    if (my_calc.size() > 0) {
                        my_sum = my_calc.get(0).getDo_nums();
                        my_correct = my_calc.get(0).getCorrect_nums();
                        my_rate = StringUtils.getPercent(my_correct, my_sum);
                    }

                    int total_sum = 0;
                    int total_correct = 0;
                    String total_rate = "0%";
                    if (total_calc.size() > 0) {
                        total_sum = total_calc.get(0).getDo_nums();
                        total_correct = total_calc.get(0).getCorrect_nums();
                        total_rate = StringUtils.getPercent(total_correct, total_sum);
                    }


                    // The numeric level drives both the rating bar and the text from
                    // TypeUtils.getLevel.
                    rb_difficulty.setRating(level);
                    tv_difficulty.setText(TypeUtils.getLevel(level));

                    StringUtils.setUserExercise(my_sum, my_correct, my_rate, total_sum, total_correct, total_rate, tv_total);

                }
            }

            @Override
            public void error() {

            }
        });

    }

    /**
     * Requests an AI explanation for the question, with child_id fixed to "0". Any response lowers
     * the shared usable_count by one, even one without a result. Only a non-empty result is passed
     * to the dialog opened by onclick. An error leaves the count unchanged.
     */
    private void getAiAnalysis() {

        if (bean == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getQuestion_id());
        map.put("child_id", "0");
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String s) {
                FailQuestionActivity.usable_count--;
                AiAnalysisBean aiAnalysisBean = MGson.newGson().fromJson(s, AiAnalysisBean.class);
                if (aiAnalysisBean.getData() != null) {

                    if (!StringUtils.isEmpty(aiAnalysisBean.getData().getResult())) {
                        dialogHelper.setAiAnalysis(aiAnalysisBean.getData().getResult());
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Runs when the fragment becomes visible. It posts tag 7 with this position as text and calls
     * showAnalysis again, which refreshes the analysis and colours; the one-time checks keep it
     * from adding duplicate players.
     */
    @Override
    protected void lazyLoad() {

        if (isVisible) {
            if (bean != null) {
                int num = real_number;
                EventBus.getDefault().post(new EventBusBean(7, String.valueOf(num)));
                showAnalysis();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day_analysis;
    }

    /**
     * Unregisters from EventBus, then releases the media. The analysis players are destroyed,
     * their controllers disabled, every Z1 row player destroyed and every row controller disabled.
     * The controller list is cleared afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Listeners are cleared before teardown so a play or pause callback cannot reach the other
        // player while it is being released. The video and audio views are destroyed.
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
        // Row players exist only for Z1 questions whose audio rows were bound; otherwise the list
        // is empty or null and the loop is skipped.
        if (playAudioViews != null && playAudioViews.size() > 0) {
            for (PolyvVideoView playAudioView : playAudioViews) {
                playAudioView.destroy();
            }
        }
        if (mediaControllers != null && mediaControllers.size() > 0) {
            for (PolyvPlayerMediaController mediaController : mediaControllers) {
                mediaController.disable();
            }
            mediaControllers.clear();
        }

    }
}
