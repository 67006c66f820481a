/*
 * Shows one multiple-choice question from the failed-question list, with a selectable option list,
 * an analysis block, optional explanation video and audio players, difficulty and answer
 * statistics from the server, an AI analysis button and an audio-recording upload. getInstance
 * packs the question into arguments, onCreate unpacks it, and setData wires the drag handle,
 * requests statistics, fills the header and builds the option adapter, in that order. The user's
 * answer is read from a static list indexed by real_number - 1: the host activity's isRedo flag
 * picks PractiseAnalysisActivity.myAnswer or FailQuestionActivity.myAnswer. The host must be a
 * FailQuestionActivity, since several methods cast to it. EventBus carries redo (tag 70) and
 * renumbering (tag 34) into the fragment, and tags 7 and 82 out of it.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FailXAnalysisFragment extends BaseFragment {

    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_analysis_detail)
    LinearLayout layout_analysis_detail;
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
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.btn_ai_answer)
    TextView btn_ai_answer;
    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;
    @BindView(R.id.tv_fail_del)
    TextView tv_fail_del;
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    @BindView(R.id.li_video)
    LinearLayout liVideo;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.li_audio)
    LinearLayout liAudio;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;


    //视频相关
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;

    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.btn_drag)
    ImageView btn_drag;

    /**
     * Float.MIN_VALUE marks that no earlier move sample exists, so the first ACTION_MOVE of a
     * gesture only records its position and resizes nothing; ACTION_UP puts the mark back.
     */
    float lastY = Float.MIN_VALUE;

    /**
     * Lets the user drag btn_drag to change layout_top's height. Each ACTION_MOVE adds the raw-Y
     * change since the previous move to the height. The limits are checked against the height
     * before the change, so a single fast move can pass a limit by up to that move's distance.
     * Example: if dip2px gives 600 and 90 and the screen is 2000 px tall, height_max is 1310, so
     * downward drags grow the layout while it is under 1310 and upward drags shrink it while it is
     * over 600.
     */
    public void dragLayout() {
        btn_drag.setOnTouchListener((view, event) -> {
            // Masking with ACTION_MASK drops the pointer-index bits, so a move also matches while
            // a second finger is down.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                // 变化前的y
                if (lastY != Float.MIN_VALUE) {
                    //移动的单位距离
                    float dragDistance = (event.getRawY() - lastY);
                    //最小高度 200
                    int height_min = Utils.dip2px(activity, 200);
                    //底部切换的距离 30
                    int height_margin = Utils.dip2px(activity, 30);
                    //最大高度，屏幕的高度-底部的位置-最小高度
                    int height_max = Utils.getScreenHeight(activity) - height_min - height_margin;
                    // Growth is allowed only below the maximum and shrinking only above the
                    // minimum, so a drag against a limit is ignored rather than reversed.
                    if ((layout_top.getHeight() < height_max && dragDistance > 0) || (layout_top.getHeight() > height_min && dragDistance < 0)) {
                        // The resize is posted to layout_top's queue; dragDistance is fixed per
                        // event, so each posted step applies exactly the distance measured for its
                        // own move.
                        layout_top.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                                layoutParams.height += dragDistance;
                                layout_top.setLayoutParams(layoutParams);
                            }
                        });
                    }
                    // Inside the lambda, this is the fragment, so this.view is the fragment's root
                    // view, which is invalidated after every move that had an earlier sample.
                    this.view.invalidate();
                }
                //更新last
                lastY = event.getRawY();
            }
            // Without this reset, the next gesture's first move would be measured from where the
            // last gesture ended and make the layout jump.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // 手指离开屏幕时，reset
                lastY = Float.MIN_VALUE;
            }
            // Every event is consumed, including ACTION_DOWN, which the view must accept in order
            // to receive the ACTION_MOVE and ACTION_UP events that follow.
            return true;
        });
    }


    /**
     * The question is stored as Gson JSON and the number as an int, so both survive in the
     * argument Bundle; real_number is the 1-based number shown before the title, and minus one it
     * indexes the static answer lists.
     */
    public static FailXAnalysisFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        FailXAnalysisFragment fragment = new FailXAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        bundle.putString("json", new Gson().toJson(bean));

        fragment.setArguments(bundle);
        return fragment;
    }

    CanRVAdapter adapter;
    private int real_number;
    private ExamBean.DataBean.ListBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // A missing Bundle or key gives 1, and the next line also turns 0 into 1, so the index
        // real_number - 1 starts at 0 or above.
        real_number = bundle != null ? bundle.getInt("real_number", 1) : 1;
        real_number = real_number == 0 ? 1 : real_number;

        // With no JSON, bean stays null; setBasicData, setRecyclerView, getAiAnalysis and lazyLoad
        // check for null and skip their work.
        String json = bundle != null ? bundle.getString("json") : "";
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        // The arguments are read before the base class's onCreate runs, so bean and real_number
        // are already set when any base-class setup runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day_analysis;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; the subscriber runs on the main thread,
        // so it may touch views and the adapter directly.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        // Tag 70 returns the question to an unanswered state; tag 34 renumbers this page after a
        // question is removed.
        switch (event.getTag()) {
            case 70:
                //重做
                layout_analysis.setVisibility(View.GONE);
                // Clearing my_answer and every option's sel flag and then rebinding redraws each
                // row from the current answer list.
                bean.setMy_answer("");
                for (ExamBean.DataBean.ListBean.OptionBean optionBean : bean.getOptions()) {
                    optionBean.setSel(false);
                }
                adapter.notifyDataSetChanged();
                break;
            case 34:
                if (event.getObject() != null) {
                    // The event object's string form must be an integer, or parseInt throws
                    // NumberFormatException.
                    int i = Integer.parseInt(event.getObject().toString());
                    // Only pages at or after the removed position move down by one. Example: with
                    // i = 2, page 5 becomes 4 and page 2 stays 2. The title is rewritten either
                    // way.
                    if (real_number >= i + 1) {
                        real_number = real_number - 1;
                    }
                    txt_practise_title_2.setText(real_number + "." + bean.getContent());
                }
                break;
        }

    }

    @Override
    protected void setData() {
        // Here the delete button is always shown. getTotal only starts a request, so the
        // statistics arrive after the header and options are built.
        tv_fail_del.setVisibility(View.VISIBLE);
        dragLayout();
        getTotal();
        // setBasicData can call showAnalysis before setRecyclerView has created the adapter, which
        // is why showAnalysis checks adapter for null.
        setBasicData();
        setRecyclerView();
    }

    /**
     * Fills the header from bean. It then either shows the analysis at once (review mode) or hides
     * it and clears the stored answer (redo mode).
     */
    public void setBasicData() {
        if (bean != null) {

            String type = bean.getType();

            txt_title_type_img.setText(type);
            txt_practise_title_1.setText("(多项选题)");

            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);

            // dialogHelper is created only for type "X", the same case that shows btn_ai_answer,
            // so the AI button's handler is reachable only when the helper exists.
            if ("X".equals(type)) {
                btn_ai_answer.setVisibility(View.VISIBLE);
                dialogHelper = new DialogHelper();
            }

            // A null or empty image hides the view; otherwise the image is loaded and tapping it
            // opens the full-screen viewer with img_pic as the shared view.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(view -> {
                    ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
                });
            } else {
                img_pic.setVisibility(View.GONE);
            }

            // isRedo is read from the host activity each time it is needed, so the host's flag
            // decides between review mode and redo mode.
            if (!((FailQuestionActivity) activity).isRedo) {
                showAnalysis();
            } else {

                layout_analysis.setVisibility(View.GONE);
                bean.setMy_answer("");
            }
        }
    }

    /**
     * Fills and shows the analysis block only when an answer is stored for this question. It can
     * run many times (from setBasicData, lazyLoad and each final option click), so the player
     * setup below is guarded against running twice.
     */
    private void showAnalysis() {
        String myAnswer;
        if (!((FailQuestionActivity) activity).isRedo) {
            myAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
        } else {
            myAnswer = FailQuestionActivity.myAnswer.get(real_number - 1);
        }
        // An empty or missing answer leaves the analysis hidden, and tag 7 is not posted.
        if (!StringUtils.isEmpty(myAnswer)) {
            // An empty analysis text shows the not_analysis string resource instead.
            txt_answer.setText(TextUtils.isEmpty(bean.getAnalysis()) ? getTxtString(R.string.not_analysis) : bean.getAnalysis());
            StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());

            layout_analysis.setVisibility(View.VISIBLE);
            item_right_answer.setText(bean.getAnswers());
            item_mine_answer.setText(myAnswer);
            // This is a plain string comparison: the answer shows green only when it matches the
            // right-answer string character for character, and yellow otherwise.
            item_mine_answer.setTextColor(activity.getResources().getColor(
                    myAnswer.equals(bean.getAnswers()) ? R.color.main_green : R.color.main_yellow
            ));
            // Only users of type "t" get the edit icon, which opens the recorder whose result
            // uploadAudio sends.
            if (mUserInfo.getType().equals("t")) {
                iv_edit.setVisibility(View.VISIBLE);
            }

            // A player is built only when its URL is not empty and its layout is still GONE. The
            // init methods set the layout to VISIBLE, so later calls never add a second player.
            if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoLayout.getVisibility() == View.GONE) {
                initVideoView();
            }
            if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {
                initAudioView();
            }

            // Tag 7 is posted with no object here, while lazyLoad posts it with the page number.
            EventBus.getDefault().post(new EventBusBean(7));
            // adapter is null on the first call from setBasicData; later calls rebind so the rows
            // switch to the revealed colours.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    //---------------------- 视频--------------------------------------

    private void initVideoView() {
        // Inflated with attachToRoot false and added to liVideo at the end, after the controller
        // and listeners are set up.
        View view2 = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = view2.findViewById(R.id.polyv_video_view);
        videoFirstStartView = view2.findViewById(R.id.polyv_player_first_start_view);
        videoController = view2.findViewById(R.id.polyv_player_media_controller);

//        投屏
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
//        画中画
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
//        全屏
        videoController.hideFullScreenAndBit();
        // The controller is configured with videoLayout; the cast, picture-in-picture and
        // full-screen controls above are hidden before this.
        videoController.initConfig(videoLayout);
        view2.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);

        videoView.setMediaController(videoController);
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        // The video path is set only when the user starts playback from the preview view, so
        // nothing loads until then.
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> videoController.preparedView());
        // Taps toggle the controller only while the player is in a playback state or finished with
        // an exception; other taps do nothing.
        videoView.setOnGestureClickListener((event, b) -> {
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

        //视频或音频播放的时候，另一个停止
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                // Starting the video pauses the audio player if it is playing, so the two never
                // play at the same time; the audio player's listener does the reverse.
                if (audioView != null && audioView.isPlaying()) {
                    audioView.pause();
                }
            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onPause() {

            }
        });

        // Making videoLayout VISIBLE is also the flag that stops showAnalysis from calling this
        // method again.
        liVideo.addView(view2);
        videoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the audio player the same way as the video player, but adds a cover view bound to
     * audioView. The preview is shown with show() instead of showUrl, so uploadAudio later sets
     * the URL with showUrl.
     */
    private void initAudioView() {
        View view3 = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = view3.findViewById(R.id.polyv_audio_view);
        audioController = view3.findViewById(R.id.audio_player_media_controller);
        audioCoverView = view3.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = view3.findViewById(R.id.audio_player_first_start_view);
//        投屏
        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
//        画中画
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
//        全屏
        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);

        audioController.setAudioCoverView(audioCoverView);
        audioView.setMediaController(audioController);

        // The preview and cover appear at once, but the audio path is set only from the preview's
        // start callback.
        audioFirstStartView.show();
        audioCoverView.onlyShowCover(audioView);
        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });

        ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> audioController.preparedView());
        // Taps toggle the audio controller under the same conditions as the video controller.
        audioView.setOnGestureClickListener((event, b) -> {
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

        //视频或音频播放的时候，另一个停止
        audioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                // Starting the audio pauses the video if it is playing.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onPause() {

            }
        });

        // Adding the view and showing audioLayout is what makes uploadAudio's VISIBLE check true,
        // and stops showAnalysis from building a second audio player.
        liAudio.addView(view3);
        audioLayout.setVisibility(View.VISIBLE);
    }
//---------------------------------------------视频功能-------------------------------------------------------------


    public void setRecyclerView() {
        // Builds the option list. Each row's look is recomputed from the stored answer every time
        // it binds, so notifyDataSetChanged is how every selection or reveal is shown.
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Inside setView the parameter bean is the option, which hides the fragment's field; the
        // question is reached through FailXAnalysisFragment.this.bean.
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean bean) {

                // Each row shows "key.value", and the option's image only when it has one.
                helper.setText(R.id.item_answer, bean.getKey() + "." + bean.getValue());
                ImageView imageView = helper.getImageView(R.id.img_pic);
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                // The answer is read again for every row, so a change stored by the click handler
                // shows up on the next bind.
                String positionMyAnswer;
                if (!((FailQuestionActivity) activity).isRedo) {
                    positionMyAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
                } else {
                    positionMyAnswer = FailQuestionActivity.myAnswer.get(real_number - 1);
                }
                String rightAnswer = FailXAnalysisFragment.this.bean.getAnswers();
                // positionWord is the same token getMineSel writes for this position, so it can be
                // searched for in both the stored answer and the right answer.
                String positionWord = StringUtils.positionToWord(position);

                // In redo mode the marks depend on the state of the answer: final (fully right or
                // with a wrong pick), partial, or empty. In review mode the full answer is always
                // revealed.
                if ((((FailQuestionActivity) activity).isRedo)) {
                    if (!StringUtils.isEmpty(positionMyAnswer)) {
                        // Final state: right options show the p icon in green, wrong picks the w
                        // icon in yellow, and all others the neutral icon.
                        if (isMatchingRightAll() || isMatchingWrong()) {
                            //全对或有错选，先显示答案,然后显示提交样式
                            if (DialogHelper.isContains(rightAnswer, positionWord)) {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                            } else if (DialogHelper.isContains(positionMyAnswer, positionWord)) {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                            } else {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                            }
                        } else {
                            //案例：选对一个
                            if (DialogHelper.isContains(positionMyAnswer, positionWord)) {
                                //选对了
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                            } else {
                                //未选择
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                            }
                        }
                    } else {
                        // With an empty answer this uses the same marking as the partial case:
                        // only options found in the stored answer are marked.
                        if (DialogHelper.isContains(positionMyAnswer, positionWord)) {
                            //选对了
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            //未选择
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                } else {
                    //有答案的样式
                    if (rightAnswer.contains(positionWord)) {
                        // Review mode uses String.contains instead of DialogHelper.isContains.
                        // Right options are marked first, so a right option the user picked still
                        // shows as right.
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else if (positionMyAnswer.contains(StringUtils.positionToWord(position))) {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the row and its image take clicks; both go to onItemChildClick below.
                helper.setItemChildClickListener(R.id.img_pic);
                helper.setItemChildClickListener(R.id.item);
            }
        };
        // Options are loaded only when a question exists; with a null bean the list stays empty.
        mRecyclerView.setAdapter(adapter);
        if (bean != null) {
            adapter.setList(bean.getOptions());
        }
        // Row clicks change the stored answer in redo mode; image clicks open the viewer in either
        // mode.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        // In review mode the answer is fixed, so row clicks are ignored.
                        if (!((FailQuestionActivity) activity).isRedo) {
                            return;
                        }


                        // Once the answer is fully right or has a wrong pick, it is locked, so no
                        // more toggling is allowed.
                        if (isMatchingRightAll() || isMatchingWrong()) {
                            //全对或有错选
                            return;
                        }
                        // Clicking an option turns its selection on or off, so a pick can be
                        // undone while the answer is still partial.
                        if (!optionBean.isSel()) {
                            optionBean.setSel(true);
                        } else {
                            optionBean.setSel(false);
                        }

                        //遍历被选中的项目
                        String sel = getMineSel();
                        // getMineSel leaves a trailing comma, which is cut here. Example: with
                        // options 0 and 2 selected, it returns word0 + "," + word2 + ",", and
                        // word0 + "," + word2 is stored.
                        sel = sel.endsWith(",") ? sel.substring(0, sel.length() - 1) : sel;
                        // Only FailQuestionActivity.myAnswer is written, and this runs only in
                        // redo mode, the mode that reads that list.
                        FailQuestionActivity.myAnswer.set(real_number - 1, sel);
                        // Checked again after the new answer is stored, so the click that
                        // completes or breaks the answer also reveals the analysis.
                        if (isMatchingRightAll() || isMatchingWrong()) {
                            //全对或有错选，显示解析
                            showAnalysis();
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.img_pic:
                        // The clicked row is on screen, so findViewByPosition finds its view. That
                        // row's image is passed as the shared view for the viewer.
                        ImageView is = (ImageView) mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                        ImageShowActivity.startImageActivity(activity, is, optionBean.getImg());
                        break;
                }
            }
        });
    }


    //是否有错选
    public boolean isMatchingWrong() {
        // Returns true as soon as one comma-separated part of the stored answer is not found in
        // the right answer. Example: if the right answer holds the words of options 0 and 1 and
        // the user also picked option 3, the check fails at option 3's word. An empty answer
        // returns false.
        String rightAnswer = FailXAnalysisFragment.this.bean.getAnswers();
        String positionMyAnswer;
        if (!((FailQuestionActivity) activity).isRedo) {
            positionMyAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
        } else {
            positionMyAnswer = FailQuestionActivity.myAnswer.get(real_number - 1);
        }
        if (!StringUtils.isEmpty(positionMyAnswer)) {
            // Splitting on "," matches the format getMineSel writes after its trailing comma is
            // cut.
            List<String> t = new ArrayList<>(Arrays.asList(positionMyAnswer.split(",")));
            for (String anT : t) {
                if (!DialogHelper.isContains(rightAnswer, anT)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This is exact equality with the right-answer string. It is true only when the server's
     * string has the same words in the same order and with the same separators as getMineSel
     * builds (option order, comma-joined). A missing stored answer gives false.
     */
    public boolean isMatchingRightAll() {
        String positionMyAnswer;
        if (!((FailQuestionActivity) activity).isRedo) {
            positionMyAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
        } else {
            positionMyAnswer = FailQuestionActivity.myAnswer.get(real_number - 1);
        }
        if (bean.getAnswers().equals(positionMyAnswer)) {
            return true;
        } else {
            return false;
        }
    }

    //获取选中的答案
    public String getMineSel() {
        // Goes through the adapter's options in order and adds each selected option's word and a
        // comma; with nothing selected it returns an empty string, which later counts as
        // unanswered.
        String mineSelect = "";
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
            if (bean.isSel()) {
                mineSelect = mineSelect + StringUtils.positionToWord(i) + ",";
            }
        }
        return mineSelect;
    }

    /**
     * Assigned only in setBasicData for type "X"; it holds the AI dialog that getAiAnalysis later
     * fills.
     */
    private DialogHelper dialogHelper;

    @OnClick({R.id.btn_ai_answer, R.id.iv_edit, R.id.tv_fail_del})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                // The recording dialog passes its result string straight to uploadAudio as
                // audio_url.
                DialogHelper.recordDialog(((BaseActivity) activity), result -> uploadAudio(result));
                break;
            case R.id.btn_ai_answer:
                // At a count of 0 or below no request is made and tag 82 is posted instead.
                // Otherwise the dialog opens at once while the request is still running.
                if (FailQuestionActivity.usable_count > 0) {
                    getAiAnalysis();
                    dialogHelper.showAiDialog(activity);
                } else {
                    EventBus.getDefault().post(new EventBusBean(82));
                }
                break;
            // Deleting is left to the host activity's dialog.
            case R.id.tv_fail_del:
                ((FailQuestionActivity) activity).delDialog();
                break;
        }

    }


    /**
     * Sends the recorded audio's URL for this question. On code 0 it stores the URL on the
     * question and, if the audio player already exists, points its preview at the new URL. If the
     * player does not exist yet, the stored URL lets a later showAnalysis build it.
     */
    private void uploadAudio(String audio_url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getQuestion_id());
        params.put("audio_url", audio_url);

        okHttpHelper.requestPost("https://api.edu-app.example/v2/question/upload_analysis_audio", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                // The parsed reply is also called bean, so the question is reached through
                // FailXAnalysisFragment.this.bean.
                BaseMoreBean bean = MGson.newGson().fromJson(response, BaseMoreBean.class);
                if (bean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    FailXAnalysisFragment.this.bean.setAnalysis_audio(audio_url);
                    // audioLayout is VISIBLE only after initAudioView, so audioFirstStartView is
                    // set whenever this branch runs.
                    if (!StringUtils.isEmpty(FailXAnalysisFragment.this.bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.VISIBLE) {
                        audioFirstStartView.showUrl(FailXAnalysisFragment.this.bean.getAnalysis_audio());
                    }

                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Loads the difficulty level and the user's and everyone's attempt statistics for this
     * question. The question_id parameter here is taken from getId().
     */
    private void getTotal() {
        HashMap<String, String> data = new HashMap<>();
        data.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.edu-app.example/v2/question/get_question_total", data, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String response) {
                QuestionTotalBean bean = MGson.newGson().fromJson(response, QuestionTotalBean.class);

                if (bean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> myCalcList = bean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> totalCalcList = bean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> levels = bean.getData().getChild_level();

                    // Each list is used only through its first entry. Empty lists keep the
                    // defaults: level 0, zero counts and "0%".
                    int level = 0;
                    if (levels.size() > 0) {
                        level = levels.get(0).getLevel();
                    }

                    int myDo = 0, myRight = 0;
                    String myPercent = "0%";
                    if (myCalcList.size() > 0) {
                        myDo = myCalcList.get(0).getDo_nums();
                        myRight = myCalcList.get(0).getCorrect_nums();
                        // getPercent takes correct first, then done. Example: 3 correct of 4 done
                        // calls getPercent(3, 4).
                        myPercent = StringUtils.getPercent(myRight, myDo);
                    }

                    int totalDo = 0, totalRight = 0;
                    String totalPercent = "0%";
                    if (totalCalcList.size() > 0) {
                        totalDo = totalCalcList.get(0).getDo_nums();
                        totalRight = totalCalcList.get(0).getCorrect_nums();
                        totalPercent = StringUtils.getPercent(totalRight, totalDo);
                    }

                    // The same level sets the rating bar and, through TypeUtils.getLevel, the
                    // difficulty text.
                    rb_difficulty.setRating(level);

                    tv_difficulty.setText(TypeUtils.getLevel(level));
                    StringUtils.setUserExercise(myDo, myRight, myPercent, totalDo, totalRight, totalPercent, tv_total);
                }
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Requests an AI analysis for the question. The dialog is already open, from onclick, and is
     * filled in when the reply arrives.
     */
    private void getAiAnalysis() {
        if (bean == null) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("question_id", bean.getQuestion_id());
        // child_id is always sent as "0".
        data.put("child_id", 0 + "");

        okHttpHelper.requestPost("https://api.edu-app.example/ai/analysis", data, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String response) {
                // The shared count goes down by one on every reply, before the body is parsed and
                // whether or not a result comes back. On error it is not changed.
                FailQuestionActivity.usable_count = --FailQuestionActivity.usable_count;
                AiAnalysisBean bean = MGson.newGson().fromJson(response, AiAnalysisBean.class);

                // The dialog text is set only when data exists and its result is not empty.
                if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getResult())) {
                    dialogHelper.setAiAnalysis(bean.getData().getResult());
                }
            }

            @Override
            public void error() {
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Runs each time the page is lazily shown. It posts tag 7 with this page's number and
        // re-reads the stored answer, so the analysis matches the answer list's current state.
        if (isVisible && bean != null) {
            int tag = real_number;
            EventBus.getDefault().post(new EventBusBean(7, String.valueOf(tag)));
            showAnalysis();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in initData; players are released only if
        // their init method ran.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //释放播放器
        if (videoView != null) {
            // The play listeners are cleared first, so neither cross-pause callback reaches a
            // player that is being released. The video and audio players are destroyed.
            videoView.setOnPlayPauseListener(null);
            videoView.destroy();
        }
        if (audioView != null) {
            audioView.setOnPlayPauseListener(null);
            audioView.destroy();
        }
        // Controllers are disabled after both players are destroyed; each is non-null only if its
        // player was built.
        if (videoController != null) {
            videoController.disable();
        }
        if (audioController != null) {
            audioController.disable();
        }

    }
}
