/*
 * Shows one shared-stem question group: a stem with several child questions, each child rendered
 * as a row of the outer RecyclerView with its own nested option list. Arguments parsed in onCreate
 * give the stem bean and the number of the group's last child. setData then reads the host
 * intent's "type", builds the header and the outer adapter. Each row derives its global question
 * number, reads and writes the saved answer in PractiseChapterActivity's static myAnswer list, and
 * picks its display from the static exam and recite flags plus its own reveal flag. EventBus is
 * registered in initData and unregistered in onDestroy, which also destroys every analysis player
 * the rows created.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

import android.graphics.Typeface;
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
 * A3和A4,是一道题目下多道子题目
 */
public class PractiseA3ChapterFragment extends BaseFragment {
    /**
     * Receives the "(start-end…)" header built in setBasicData, while txt_practise_title_2 holds
     * the stem text whose size setTxtSize controls.
     */
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Drag handle; the touch listener installed by dragLayout resizes layout_top, the container of
     * the stem.
     */
    @BindView(R.id.btn_drag)
    ImageView btn_drag;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    /**
     * This and tv_id_num are only made visible in "chapter" mode, and only when the bean carries a
     * non-zero number or a non-empty id.
     */
    @BindView(R.id.tv_true_num)
    TextView tv_true_num;
    @BindView(R.id.tv_id_num)
    TextView tv_id_num;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Stem question parsed from the "json" argument in onCreate; it stays null when that argument
     * is missing or empty, and then setBasicData and the outer list setup skip their
     * bean-dependent work. Its child list supplies the outer rows, and type "P" switches option
     * handling to multi-select.
     */
    private ExamBean.DataBean.ListBean bean;

    /**
     * Number of the group's last child question, so a group of n children covers real_number - n +
     * 1 through real_number.
     */
    private int real_number;// 记录真实序号
    /**
     * Outer adapter, one row per child; its item count is also used in the number formula of the
     * inner adapters and setSel.
     */
    CanRVAdapter fatherAdapter;

    /**
     * Players are created lazily while rows bind; starting any video pauses every audio player and
     * the reverse, and onDestroy destroys all four lists' contents.
     */
    private List<PolyvVideoView> playVideoViews;//解析视频播放器
    private List<PolyvVideoView> playAudioViews;//解析音频播放器
    private List<PolyvPlayerMediaController> videoControllers;//解析视频控制器
    private List<PolyvPlayerMediaController> audioControllers;//解析音频控制器

    /**
     * One flag per child position, filled with false in setRecyclerView and set true by the reveal
     * tap; a true flag forces that row and its options into the answered display.
     */
    private List<Boolean> isShowRightAnswer;// button点显示答案、隐藏答案，用于a3\a4
    /**
     * Compared only with "chapter", which fixes text sizes, adds year, unit, exam number and ID to
     * the header and keeps the error-correction button hidden.
     */
    private String type;//视图页跳转

    /**
     * Built in setBasicData; the AI button opens its dialog and getAiAnalysis later hands it the
     * result text.
     */
    private DialogHelper dialogHelper;//Ai解析

    @Override
    protected void initData() {
        super.initData();
        // Registration here pairs with the unregister in onDestroy; events arrive on the main
        // thread through onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        // Tag 81 rebinds every row, tag 51 reapplies text sizes; any other tag is ignored.
        switch (event.getTag()) {
            case 81:
                showAnalysis();
                break;
            case 51:
                setTxtSize();
                break;
        }
    }

    /**
     * In "chapter" mode the stem is fixed at 17sp. Otherwise the user's setting 0, 1 or 2 gives
     * 17, 19 or 21sp; any other value leaves the current size.
     */
    public void setTxtSize() {
        if ("chapter".equals(type)) {
            txt_practise_title_2.setTextSize(17);
        } else {
            int txtSize = mUserInfo.getTxtSize();
            if (txtSize == 0) {
                txt_practise_title_2.setTextSize(17);
            } else if (txtSize == 1) {
                txt_practise_title_2.setTextSize(19);
            } else if (txtSize == 2) {
                txt_practise_title_2.setTextSize(21);
            }
            // The rebind makes each row reapply its own 15/17/19 sizes; chapter rows are fixed at
            // 15, so that branch needs no refresh.
            if (fatherAdapter != null) {
                fatherAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Float.MIN_VALUE marks "no previous move"; the first move of each drag only records its
     * position, and finger-up restores the marker.
     */
    float lastY = Float.MIN_VALUE;

    public void dragLayout() {
        btn_drag.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {//拖动
                // Each move resizes by the raw-Y difference from the previous move event, so the
                // stem follows the finger.
                if (lastY != Float.MIN_VALUE) {
                    // 移动距离
                    float rawY = event.getRawY() - lastY;
                    // Limits keep the stem between 200dp and the screen height minus 200dp minus
                    // the 30dp handle. Example at density 3 on a 2000px screen: min 600px, handle
                    // 90px, max 1310px.
                    int minHeight = Utils.dip2px(activity, 200);
                    int btnHeight = Utils.dip2px(activity, 30);
                    int maxHeight = Utils.getScreenHeight(activity) - minHeight - btnHeight;
                    // Growth needs a downward move with the height still under max; shrinking
                    // needs an upward move with the height still above min. The test uses the
                    // height before the delta is added, so a 1300px stem dragged down 50px becomes
                    // 1350px.
                    if ((layout_top.getHeight() < maxHeight && rawY > 0)
                            || (layout_top.getHeight() > minHeight && rawY < 0)) {
                        layout_top.post(() -> {
                            ViewGroup.LayoutParams params = layout_top.getLayoutParams();
                            // New height is the current layout height plus the signed delta.
                            params.height = (int) (params.height + rawY);
                            layout_top.setLayoutParams(params);
                        });
                    }
                    view.invalidate();
                }
                lastY = event.getRawY();
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                lastY = Float.MIN_VALUE;
            }
            // Consuming every event, including ACTION_DOWN, is what keeps the following
            // ACTION_MOVE and ACTION_UP events coming to this listener.
            return true;
        });
    }


    /**
     * Factory whose two arguments are read back in onCreate.
     */
    public static PractiseA3ChapterFragment getInstance(int real_number, String json) {
        PractiseA3ChapterFragment fragment = new PractiseA3ChapterFragment();
        final Bundle args = new Bundle();
        args.putInt("real_number", real_number);
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle mBundle = getArguments();
        int number = 1;
        if (mBundle != null) {
            number = mBundle.getInt("real_number", 1);
        }
        // A missing value defaults to 1 and a stored 0 is also turned into 1.
        real_number = number != 0 ? number : 1;

        String json = "";
        if (mBundle != null) {
            json = mBundle.getString("json");
        }
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        // Arguments are parsed before the base class runs its own onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day;
    }

    @Override
    protected void setData() {
        // Read first because every method called below branches on it.
        type = activity.getIntent().getStringExtra("type");
        dragLayout();
        // Asynchronous: it fills child statistics into the bean's child objects in place, and rows
        // show them on their next bind, such as the refresh lazyLoad triggers. It calls
        // bean.getId() without a null check.
        getTotal();
        setBasicData();
        setRecyclerView();

        setTxtSize();
    }

    public void setBasicData() {
        if (bean != null) {
            // Range of child numbers in this group; with real_number 10 and three children it
            // gives "8-10".
            String mins = (real_number - bean.getChild().size() + 1) + "-" + real_number;
            // A3 and A4 stems share one label; every other type shows its own type text.
            if ("A3".equals(bean.getType()) || "A4".equals(bean.getType())) {
                txt_title_type_img.setText("A3/A4");
            } else {
                txt_title_type_img.setText(bean.getType());
            }

            final StringBuilder builder = new StringBuilder();
            // Chapter header example: "(8-10题共用题干-year-unit)", where year and unit are each
            // appended with a dash only when non-empty.
            if ("chapter".equals(type)) {
                builder.append("(");
                builder.append(mins);
                builder.append("题共用题干");
                if (!StringUtils.isEmpty(bean.getYear())) {
                    builder.append("-").append(bean.getYear());
                }
                if (!StringUtils.isEmpty(bean.getUnit())) {
                    builder.append("-").append(bean.getUnit());
                }
                builder.append(")");
                if (bean.getNumber() != 0) {
                    tv_true_num.setVisibility(View.VISIBLE);
                    tv_true_num.setText("考题号：" + bean.getNumber());
                }
                if (!StringUtils.isEmpty(bean.getId())) {
                    // Shows the last six characters of the id, so "ABCDEFGH" shows "CDEFGH";
                    // Math.max keeps ids shorter than six whole.
                    tv_id_num.setText("ID:" + bean.getId().substring(Math.max(0, bean.getId().length() - 6)));
                    tv_id_num.setVisibility(View.VISIBLE);
                }
            } else {
                builder.append("(");
                builder.append(mins);
                builder.append("题共用题干)");
            }
            txt_practise_title_1.setText(builder);
            txt_practise_title_2.setText(bean.getContent());
            // An image is shown only for a non-null, non-empty URL; tapping it opens the
            // full-screen viewer from this view.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(view -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }
            // Player lists and the AI dialog helper exist only when bean is non-null, and the row
            // binding code uses them.
            playVideoViews = new ArrayList<>();
            playAudioViews = new ArrayList<>();
            videoControllers = new ArrayList<>();
            audioControllers = new ArrayList<>();
            dialogHelper = new DialogHelper();
        }
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Outer adapter: binds one child per row, nesting the options list, the analysis block,
        // stats, image and lazily inserted analysis players.
        fatherAdapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.ChildBean data) {
                // Global number of this child. With real_number 10 and three rows, position 0
                // gives 10 - 2 = 8 and position 2 gives 10; myAnswer is indexed by number - 1.
                int number = real_number - (fatherAdapter.getItemCount() - 1 - position);

                String str = "";
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, number + "." + data.getContent());
                helper.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // str stays "" when the shared answer list is null; otherwise it holds the saved
                // answer, which may be empty.
                if (PractiseChapterActivity.myAnswer != null) {
                    str = PractiseChapterActivity.myAnswer.get(number - 1);
                }

                // A fresh inner adapter is built on every bind, and its options are re-marked from
                // the saved answer through setSel.
                setRecyclerView(helper.getView(R.id.mRecyclerView), data.getOptions(), data.getAnswers(), position);

                //编辑按钮
                boolean isT = mUserInfo.getType().equals("t");
                // The edit button appears only for users whose type is "t".
                helper.setVisibility(R.id.iv_edit, isT ? View.VISIBLE : View.GONE);
                //查看解析答案界面
                if (PractiseChapterActivity.isExamMode) {
                    // Exam mode hides both the analysis block and the reveal button whatever has
                    // been answered.
                    helper.setVisibility(R.id.layout_analysis, View.GONE).setVisibility(R.id.tv_show_analysis, View.GONE);
                } else {
                    // Hidden state: no saved answer, not revealed, not recite mode. Only
                    // multi-select ("P") rows offer the reveal button, since other types reveal
                    // themselves once answered.
                    if (StringUtils.isEmpty(str) && !isShowRightAnswer.get(position) && !PractiseChapterActivity.isReciteMode) {
                        if ("P".equals(bean.getType())) {
                            helper.setVisibility(R.id.layout_analysis, View.GONE).setVisibility(R.id.tv_show_analysis, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.layout_analysis, View.GONE).setVisibility(R.id.tv_show_analysis, View.GONE);
                        }
                    } else {
                        // Answered display, reached through a saved answer, the reveal flag or
                        // recite mode.
                        helper.setVisibility(R.id.layout_analysis, View.VISIBLE).setVisibility(R.id.tv_show_analysis, View.GONE);
                        helper.setText(R.id.item_right_answer, data.getAnswers());
                        helper.setText(R.id.item_mine_answer, str);
                        // Exact string comparison: the user's answer is yellow when it differs
                        // from the right answer and green when equal.
                        helper.setTextColor(R.id.item_mine_answer, activity.getResources().getColor(!str.equals(data.getAnswers()) ? R.color.main_yellow : R.color.main_green));

                        ((AppCompatRatingBar) helper.getView(R.id.rb_difficulty)).setRating(data.getLevel());
                        // Rating bar and level label both come from the child's level, which
                        // getTotal may have filled.
                        helper.setText(R.id.tv_difficulty, TypeUtils.getLevel(data.getLevel()));
                        // Personal and overall attempt counts and rates as filled by getTotal.
                        StringUtils.setUserExercise(data.getMy_do_num(), data.getMy_correct_num(), data.getMy_rate(), data.getTotal_do_num(), data.getTotal_correct_num(), data.getTotal_rate(), helper.getTextView(R.id.tv_total));
                        // Falls back to the not_analysis string when the child has no analysis
                        // text.
                        helper.setText(R.id.txt_answer, TextUtils.isEmpty(data.getAnalysis()) ? getTxtString(R.string.not_analysis) : data.getAnalysis());
                        helper.setVisibility(R.id.iv_edit, isT ? View.VISIBLE : View.GONE);

                        StringUtils.setLinearLayoutImage(activity, helper.getView(R.id.pic_layout), data.getAnalysis_image());
                        //纠错按钮和ai按钮
                        if (!"chapter".equals(type)) {
                            helper.setVisibility(R.id.btn_error_correct, View.VISIBLE);
                        }
                        // The AI button shows in every answered display; error correction only
                        // outside "chapter" mode.
                        helper.setVisibility(R.id.btn_ai_answer, View.VISIBLE);

                        //解析视频
                        LinearLayout video_layout = helper.getView(R.id.layout_video);
                        // A video is inserted only while the row's video layout is still GONE;
                        // making it visible afterwards stops the same row view from inserting a
                        // second player on rebind.
                        if (!StringUtils.isEmpty(data.getAnalysis_video()) && video_layout.getVisibility() == View.GONE) {
                            //插入解析视频
                            LinearLayout li_setting = (LinearLayout) video_layout.findViewById(R.id.li_video);
                            // Inflated against li_setting without attaching, so it gets that
                            // parent's layout params and is added explicitly further down.
                            View viewTitle = LayoutInflater.from(activity).inflate(R.layout.layout_video, li_setting, false);

                            PolyvVideoView videoView = (PolyvVideoView) viewTitle.findViewById(R.id.polyv_video_view);
                            PolyvPlayerMediaController mediaController = viewTitle.findViewById(R.id.polyv_player_media_controller);
                            PolyvPlayerPreviewView firstStartView = viewTitle.findViewById(R.id.polyv_player_first_start_view);

                            // Hides the casting and picture-in-picture buttons and the fullscreen
                            // and bitrate controls.
                            mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                            mediaController.hideFullScreenAndBit();
                            mediaController.initConfig(video_layout);
                            viewTitle.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);

                            videoView.setMediaController(mediaController);

                            // Nothing plays at bind time: the preview shows the URL, and the path
                            // is handed to the player only when the preview's callback fires.
                            firstStartView.showUrl(data.getAnalysis_video());
                            firstStartView.setCallback(() -> {
                                videoView.setVideoPath(data.getAnalysis_video());
                                videoView.setPriorityMode("video");
                            });
                            ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> mediaController.preparedView());
                            // A tap toggles the controller only while the player is in a playback
                            // state or has completed with an exception.
                            videoView.setOnGestureClickListener((hadShowMediaController, effectClick) -> {
                                if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                                    if (mediaController.isShowing()) {
                                        mediaController.hide();
                                    } else {
                                        mediaController.show();
                                    }
                                }
                            });

                            // Starting this video pauses every audio player; video players do not
                            // pause one another.
                            videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
                                @Override
                                public void onPlay() {
                                    if (playAudioViews != null && playAudioViews.size() > 0) {
                                        for (PolyvVideoView videoView : playAudioViews) {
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

                            // The player and controller are recorded so audio players can pause
                            // them and onDestroy can release them.
                            li_setting.addView(viewTitle);
                            playVideoViews.add(videoView);
                            videoControllers.add(mediaController);
                            video_layout.setVisibility(View.VISIBLE);
                        }

                        //解析音频
                        LinearLayout audio_layout = helper.getView(R.id.layout_audio);
                        if (!StringUtils.isEmpty(data.getAnalysis_audio())) {
                            // The first bind inflates an audio player into this row. Later binds
                            // only point the existing player at the current URL. The reuse path
                            // looks the player up inside this row's audio layout.
                            if (audio_layout.getVisibility() == View.GONE) {
                                //插入解析音频
                                LinearLayout li_audio = (LinearLayout) audio_layout.findViewById(R.id.li_audio);
                                // Same assembly as the video path, with a cover view attached to
                                // the controller.
                                View viewTitle = LayoutInflater.from(activity).inflate(R.layout.layout_audio, li_audio, false);

                                PolyvVideoView audioView = (PolyvVideoView) viewTitle.findViewById(R.id.polyv_audio_view);
                                PolyvPlayerMediaController mediaController = viewTitle.findViewById(R.id.audio_player_media_controller);
                                PolyvPlayerAudioCoverView coverView = viewTitle.findViewById(R.id.polyv_audio_cover_view);
                                PolyvPlayerPreviewView firstStartView = viewTitle.findViewById(R.id.audio_player_first_start_view);

                                mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                                mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                                mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                                mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                                mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                                mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                                mediaController.hideFullScreenAndBit();
                                mediaController.initConfig(audio_layout);
                                mediaController.setAudioCoverView(coverView);

                                audioView.setMediaController(mediaController);

                                // Unlike the video preview, the audio preview is shown without a
                                // URL, and the cover is displayed over the player until the
                                // callback sets the path.
                                firstStartView.show();
                                coverView.onlyShowCover(audioView);
                                firstStartView.setCallback(() -> {
                                    audioView.setVideoPath(data.getAnalysis_audio());
                                    audioView.setPriorityMode("audio");
                                });
                                ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> mediaController.preparedView());
                                audioView.setOnGestureClickListener((hadShowMediaController, effectClick) -> {
                                    if (audioView.isInPlaybackState() || audioView.isExceptionCompleted()) {
                                        if (null != mediaController) {
                                            if (mediaController.isShowing()) {
                                                mediaController.hide();
                                            } else {
                                                mediaController.show();
                                            }
                                        }
                                    }
                                });

                                // Starting this audio pauses every video player; audio players do
                                // not pause one another.
                                audioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
                                    @Override
                                    public void onPlay() {
                                        if (playVideoViews != null && playVideoViews.size() > 0) {
                                            for (PolyvVideoView videoView : playVideoViews) {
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

                                li_audio.addView(viewTitle);
                                playAudioViews.add(audioView);
                                audioControllers.add(mediaController);
                                audio_layout.setVisibility(View.VISIBLE);
                            } else {
                                //复用 设置音频链接即可
                                PolyvVideoView audioView = (PolyvVideoView) audio_layout.findViewById(R.id.polyv_audio_view);
                                // Reuse path, also reached when uploadAudio rebinds a row that
                                // already holds a player.
                                audioView.setVideoPath(data.getAnalysis_audio());
                                audioView.setPriorityMode("audio");
                            }
                        }
                    }
                }

                // The child's own image, shown only for a non-empty URL; tapping it goes through
                // the outer click listener.
                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if (data.getImg() != null && !"".equals(data.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, data.getImg(), img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }
                // Row text sizes follow the user setting 0, 1 or 2 as 15, 17 or 19sp; chapter mode
                // always uses 15.
                if (!"chapter".equals(type)) {
                    int txtSize = mUserInfo.getTxtSize();
                    if (txtSize == 0) {
                        helper.getTextView(R.id.item_answer).setTextSize(15);
                        helper.getTextView(R.id.txt_answer).setTextSize(15);
                    } else if (txtSize == 1) {
                        helper.getTextView(R.id.item_answer).setTextSize(17);
                        helper.getTextView(R.id.txt_answer).setTextSize(17);
                    } else if (txtSize == 2) {
                        helper.getTextView(R.id.item_answer).setTextSize(19);
                        helper.getTextView(R.id.txt_answer).setTextSize(19);
                    }
                } else {
                    helper.getTextView(R.id.item_answer).setTextSize(15);
                    helper.getTextView(R.id.txt_answer).setTextSize(15);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Taps on these five child views reach onItemChildClick below with the row
                // position.
                helper.setItemChildClickListener(R.id.img_pic);
                helper.setItemChildClickListener(R.id.btn_error_correct);
                helper.setItemChildClickListener(R.id.iv_edit);
                helper.setItemChildClickListener(R.id.tv_show_analysis);
                helper.setItemChildClickListener(R.id.btn_ai_answer);
            }

        };
        mRecyclerView.setAdapter(fatherAdapter);
        // Reveal flags are created before setList so the first binds can read them; without a bean
        // the adapter stays empty.
        if (bean != null) {
            // 初始化
            isShowRightAnswer = new ArrayList<>();
            for (int i = 0; i < bean.getChild().size(); i++) {
                isShowRightAnswer.add(false);
            }

            fatherAdapter.setList(bean.getChild());
        }
        fatherAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // Child looked up by adapter position, which matches the index used for the reveal
                // flags.
                ExamBean.DataBean.ListBean.ChildBean data = (ExamBean.DataBean.ListBean.ChildBean) fatherAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.img_pic:
                        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                        // findViewByPosition returns the tapped row because it is currently laid
                        // out; the view passed on serves as the viewer's transition source.
                        ImageView v1 = layoutManager.findViewByPosition(position).findViewById(R.id.img_pic);   //找到ImageView
                        ImageShowActivity.startImageActivity(activity, v1, data.getImg());
                        break;
                    case R.id.btn_error_correct:
                        // The child id travels to the event's receiver through this static field,
                        // not through the event.
                        PractiseChapterActivity.child_question_id = data.getId();
                        EventBus.getDefault().post(new EventBusBean(52));
                        break;
                    case R.id.iv_edit:
                        // After recording, the callback passes the audio URL to uploadAudio
                        // together with this row's position for the later rebind.
                        DialogHelper.recordDialog((BaseActivity) activity, audio_url -> uploadAudio(String.valueOf(data.getId()), audio_url, data, position));
                        break;
                    case R.id.tv_show_analysis://查看答案：父布局隐藏、子布局显示正确答案
                        // Hides the button at once, then the rebind shows the answered display
                        // because of the flag.
                        view.setVisibility(View.GONE);
                        isShowRightAnswer.set(position,true);
                        fatherAdapter.notifyItemChanged(position);
                        break;

                    case R.id.btn_ai_answer:
                        // With no remaining AI uses, tag 82 is posted and no request is sent; the
                        // count is decremented in getAiAnalysis.
                        if (PractiseChapterActivity.usable_count > 0) {
                            getAiAnalysis(String.valueOf(data.getId()));
                            dialogHelper.showAiDialog(activity);
                        } else {
                            EventBus.getDefault().post(new EventBusBean(82));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 题目答案列表
     *
     * @param rightAnswer 正确答案
     */
    HashMap<String, String> moreSelMap = new HashMap<>();// key:题号，value:选项，手动拼接
    /**
     * Builds the options list of one child row; position is the outer row position, captured by
     * the closures for the number formula, and rightAnswer is compared as a string. moreSelMap
     * keeps the comma-joined picks per question number string, written by getMineSel.
     */
    public void setRecyclerView(RecyclerView mRecyclerView, List<ExamBean.DataBean.ListBean.OptionBean> list, String rightAnswer, int position) {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        CanRVAdapter adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position1, ExamBean.DataBean.ListBean.OptionBean data) {
                helper.setText(R.id.item_answer, data.getKey() + "." + data.getValue());
                // Same formula as the outer row, using the parent row position rather than the
                // option position.
                int number = real_number - (fatherAdapter.getItemCount() - 1 - position);
                String str = PractiseChapterActivity.myAnswer.get(number - 1);
                // Because && binds tighter than ||, the condition below reads as (answered and not
                // exam mode) or revealed.
                String current_word = StringUtils.positionToWord(position1);

                //1.已经选择答案或者isShowRightAnswer==true
                if (!TextUtils.isEmpty(str) && !PractiseChapterActivity.isExamMode || isShowRightAnswer.get(position)) {

                    // Multi-select display.
                    if ("P".equals(bean.getType())) {    //多选逻辑 正确答案=我的答案 绿色
                        // Partial state: every pick so far is in the right answer but the set is
                        // incomplete, with no reveal and no recite. Right "A,C", saved "A": only A
                        // is shown green, and missing options stay neutral.
                        if (!isMatchingRightAll(number, rightAnswer) && !isMatchingWrong(number, rightAnswer) && !isShowRightAnswer.get(position) && !PractiseChapterActivity.isReciteMode) {   //选择正确但未选择所有
                            if (DialogHelper.isContains(str, current_word)) {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);//未全选是正确的
                                helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                            } else {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                            }
                        } else {  //选择全部
                            // Graded state: all right options green, wrong picks yellow. Right
                            // "A,C", saved "A,B": A and C green, B yellow.
                            if (DialogHelper.isContains(rightAnswer, current_word)) {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                            } else {
                                if (DialogHelper.isContains(str, current_word)) {// 我选择的答案错误
                                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                                    helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                                } else {
                                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                                    helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                                }
                            }
                        }

                    } else {  //单选逻辑
                        // Single choice: the right option is green; a different saved pick is
                        // yellow.
                        if (current_word.equals(rightAnswer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            if (current_word.equals(str)) {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                            } else {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                            }
                        }
                    }

                } else {  //2.未选择答案或者isShowRightAnswer==false

                    // Recite mode shows the right options without any answer; otherwise picks are
                    // highlighted green with no grading, which is how exam-mode selections appear.
                    if (PractiseChapterActivity.isReciteMode) {//背题模式
                        if (DialogHelper.isContains(rightAnswer, current_word)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else {
                        if (DialogHelper.isContains(str, current_word)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                }
                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if (data.getImg() != null && !"".equals(data.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, data.getImg(), img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }
                // Option text follows the same size mapping as the row text.
                if (!"chapter".equals(type)) {
                    int txtSize = mUserInfo.getTxtSize();
                    if (txtSize == 0) {
                        helper.getTextView(R.id.item_answer).setTextSize(15);
                    } else if (txtSize == 1) {
                        helper.getTextView(R.id.item_answer).setTextSize(17);
                    } else if (txtSize == 2) {
                        helper.getTextView(R.id.item_answer).setTextSize(19);
                    }
                } else {
                    helper.getTextView(R.id.item_answer).setTextSize(15);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Marks saved picks on the option beans and only then hands the list to the adapter.
        setSel(adapter, list, position);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position2) {
                super.onItemChildClick(view, position2);
                ExamBean.DataBean.ListBean.OptionBean data = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position2);
                // Question number of the parent row, used to index myAnswer and moreSelMap.
                int number = real_number - (fatherAdapter.getItemCount() - 1 - position);
                if (view.getId() == R.id.img_pic) {
                    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                    ImageView v1 = layoutManager.findViewByPosition(position2).findViewById(R.id.img_pic);   //找到ImageView
                    ImageShowActivity.startImageActivity(activity, v1, data.getImg());
                } else if (view.getId() == R.id.item) {
                    //选中状态保存
                    if(PractiseChapterActivity.isReciteMode){//背题模式
                        // Recite mode ignores option taps entirely and posts no event.
                        return;
                    }
                    if (!PractiseChapterActivity.isExamMode) {
                        if ("P".equals(bean.getType())) {    // 多选
                            // Practice multi-select accepts taps only while the answer is neither
                            // complete nor contains a wrong pick, so the options lock once either
                            // holds.
                            if (!isMatchingRightAll(number, rightAnswer) && !isMatchingWrong(number, rightAnswer)) {
                                if (!data.isSel()) {
                                    data.setSel(true);
                                } else {
                                    data.setSel(false);
                                }
                                // Rebuilds the comma-joined pick list; two picks give "X,Y," and
                                // the trailing comma is dropped to "X,Y".
                                getMineSel(adapter, number);
                                String answer = moreSelMap.get(String.valueOf(number));

                                if (answer.endsWith(",")) {
                                    answer = answer.substring(0, answer.length() - 1);
                                }
                                PractiseChapterActivity.myAnswer.set(number - 1, answer);
                                // Completing or going wrong rebinds the whole outer list so the
                                // row switches to the graded display; otherwise only this options
                                // list redraws.
                                if (isMatchingRightAll(number, rightAnswer) || isMatchingWrong(number, rightAnswer)) {
                                    fatherAdapter.notifyDataSetChanged();
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {    // 单选
                            // Practice single choice keeps the first pick only: once a non-empty
                            // answer is saved, later taps change nothing.
                            String str = PractiseChapterActivity.myAnswer.get(number - 1);
                            if (StringUtils.isEmpty(str)) {
                                data.setSel(true);
                                //答案list保存下来
                                PractiseChapterActivity.myAnswer.set(number - 1, StringUtils.positionToWord(position2));
                                fatherAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // Exam multi-select toggles freely and never grades.
                        if ("P".equals(bean.getType())) {    // 多选
                            if (!data.isSel()) {
                                data.setSel(true);
                            } else {
                                data.setSel(false);
                            }
                            getMineSel(adapter, number);
                            // 答案list保存下来
                            String answer = moreSelMap.get(String.valueOf(number));
                            // Drops the last character whenever a comma is present, turning "X,Y,"
                            // into "X,Y"; an empty answer has no comma and stays "".
                            if (answer.contains(",")) {
                                answer = answer.substring(0, answer.length() - 1);
                            }
                            // Writes only when the shared list is long enough to hold this number.
                            if (PractiseChapterActivity.myAnswer != null && PractiseChapterActivity.myAnswer.size() >= number) {
                                PractiseChapterActivity.myAnswer.set(number - 1, answer);
                            }

                        } else {    // 单选
                            // Exam single choice: picking clears every other option, and tapping
                            // the picked option again clears the saved answer to "".
                            if (!data.isSel()) {
                                //取消选中其他
                                for (int i = 0; i < adapter.getItemCount(); i++) {
                                    ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                                    bean.setSel(false);
                                }
                                //选中当前
                                data.setSel(true);
                                // 答案list保存下来
                                if (PractiseChapterActivity.myAnswer != null && PractiseChapterActivity.myAnswer.size() >= number) {
                                    PractiseChapterActivity.myAnswer.set(number - 1, StringUtils.positionToWord(position2));
                                }

                            } else {//再次点击取消选中
                                data.setSel(false);
                                if (PractiseChapterActivity.myAnswer != null && PractiseChapterActivity.myAnswer.size() >= number) {
                                    PractiseChapterActivity.myAnswer.set(number - 1, "");
                                }
                            }
                        }
                        // Only the options redraw in exam mode, so the row never shows grading.
                        adapter.notifyDataSetChanged();
                    }
                    // Tag 7 is posted after every non-recite option tap, including practice taps
                    // that changed nothing.
                    EventBus.getDefault().post(new EventBusBean(7));
                }
            }
        });
    }

    /**
     * 按下按钮保存选项
     */
    public void getMineSel(CanRVAdapter adapter, int position) {
        // The position parameter is the question number used as the map key. Each selected option
        // contributes its positionToWord word plus a comma; with nothing selected the stored value
        // is "".
        String str_answer = "";
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
            if (bean.isSel()) {
                String s = StringUtils.positionToWord(i);
                str_answer = str_answer + s + ",";
            }
        }
        moreSelMap.put(String.valueOf(position), str_answer);

    }

    /**
     * 全选：单独PractiseChapterActivity.myAnswer.get(real_number - 1)
     */
    public boolean isMatchingRightAll(int real_number, String rightAnswer) {
        // Exact string equality, so order matters: "C,A" does not match "A,C", and a null saved
        // answer returns false; rightAnswer must be non-null.
        String str = PractiseChapterActivity.myAnswer.get(real_number - 1);
        if (rightAnswer.equals(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否选了正确答案以外的选项，selStr可以是多选
     */
    public boolean isMatchingWrong(int real_number, String rightAnswer) {
        // Splits the saved answer on commas and returns true at the first part isContains does not
        // find in the right answer. Right "A,C", saved "A,B": "B" makes it true; empty saved
        // answer returns false.
        String selStr = PractiseChapterActivity.myAnswer.get(real_number - 1);
        if (!StringUtils.isEmpty(selStr)) {
            List<String> stringList = new ArrayList<>(Arrays.asList(selStr.split(",")));
            for (String s : stringList) {
                if (!DialogHelper.isContains(rightAnswer, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示ai解析
     */
    private void showAnalysis() {
        // Rebinds every row; used for tag 81 and when the page becomes visible.
        if (fatherAdapter != null) {
            fatherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传音频url
     */
    private void uploadAudio(String id, String audio_url, ExamBean.DataBean.ListBean.ChildBean data, int position) {
        // Posts the child id and recorded URL; on code 0 the child's analysis audio is updated and
        // the row rebound, which takes the audio reuse path if a player already exists. Other
        // codes and network errors are silent.
        HashMap map = new HashMap<String, String>();
        map.put("id", id);
        map.put("audio_url", audio_url);
        okHttpHelper.requestPost("https://api.example/v2/question/upload_child_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                BaseMoreBean baseMoreBean = MGson.newGson().fromJson(response, BaseMoreBean.class);
                if (baseMoreBean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    data.setAnalysis_audio(audio_url);
                    fatherAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * 获取总数
     */
    private void getTotal() {
        HashMap map = new HashMap<String, String>();
        // Statistics are requested for the stem id, and the response is matched to children by
        // their ids.
        map.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                QuestionTotalBean bean1 = MGson.newGson().fromJson(response, QuestionTotalBean.class);
                if (bean1.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = bean1.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = bean1.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> child_level = bean1.getData().getChild_level();

                    // For each child, level, personal counts and overall counts are copied from
                    // the entry whose id matches; rates come from StringUtils.getPercent(correct,
                    // done). Children with no matching entry keep their old values.
                    for (ExamBean.DataBean.ListBean.ChildBean childBean : bean.getChild()) {
                        if (child_level.size() > 0) {
                            for (QuestionTotalBean.DataBean.ChildLevel childLevel : child_level) {
                                if (childLevel.getId() == childBean.getId()) {
                                    childBean.setLevel(childLevel.getLevel());
                                }
                            }
                        }

                        if (my_calc.size() > 0) {
                            for (QuestionTotalBean.DataBean.MyCalc myCalc : my_calc) {
                                if (myCalc.getChild_question_id() == childBean.getId()) {
                                    childBean.setMy_do_num(myCalc.getDo_nums());
                                    childBean.setMy_correct_num(myCalc.getCorrect_nums());
                                    childBean.setMy_rate(StringUtils.getPercent(myCalc.getCorrect_nums(), myCalc.getDo_nums()));
                                }
                            }
                        }
                        if (total_calc.size() > 0) {
                            for (QuestionTotalBean.DataBean.TotalCalc totalCalc : total_calc) {
                                if (totalCalc.getChild_question_id() == childBean.getId()) {
                                    childBean.setTotal_do_num(totalCalc.getDo_nums());
                                    childBean.setTotal_correct_num(totalCalc.getCorrect_nums());
                                    childBean.setTotal_rate(StringUtils.getPercent(totalCalc.getCorrect_nums(), totalCalc.getDo_nums()));
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Ai解析
     */
    private void getAiAnalysis(String child_id) {
        // Without a stem nothing is sent; the request carries the stem id and the tapped child's
        // id.
        if (bean == null) return;
        HashMap map = new HashMap<String, String>();
        map.put("question_id", bean.getId());
        map.put("child_id", child_id);
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                // A use is consumed on any response, even when no result text comes back; the
                // dialog is updated only with non-empty text.
                PractiseChapterActivity.usable_count--;
                AiAnalysisBean aiAnalysisBean = MGson.newGson().fromJson(response, AiAnalysisBean.class);
                if (aiAnalysisBean.getData() != null && !StringUtils.isEmpty(aiAnalysisBean.getData().getResult())) {
                    dialogHelper.setAiAnalysis(aiAnalysisBean.getData().getResult());
                }
            }

            @Override
            public void error() {

            }
        });
    }


    /**
     * Runs when the page becomes visible: posts tag 7 with the "start-end" range, e.g. "8-10",
     * then rebinds every row so late statistics and answers show.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && bean != null) {
            String mins = (real_number - bean.getChild().size() + 1) + "-" + real_number;
            EventBus.getDefault().post(new EventBusBean(7, mins));
            showAnalysis();
        }
    }

    /**
     * 设置对话框选中的条目
     */
    private void setSel(CanRVAdapter adapter, List<ExamBean.DataBean.ListBean.OptionBean> list, int position) {
        // Marks options whose key equals a comma part of the saved answer; saved "A,C" selects the
        // options keyed "A" and "C". Marks are only added here, never cleared.
        int number = real_number - (fatherAdapter.getItemCount() - 1 - position);// 本地生成的题号列表序号
        String str_answer = PractiseChapterActivity.myAnswer.get(number - 1);
        if (!StringUtils.isEmpty(str_answer)) {
            List<String> stringList = new ArrayList<>(Arrays.asList(str_answer.split(",")));
            for (String s : stringList) {
                for (ExamBean.DataBean.ListBean.OptionBean optionBean : list) {
                    if (s.equals(optionBean.getKey())) {
                        optionBean.setSel(true);
                    }
                }
            }
        }
        adapter.setList(list);
    }

    /**
     * Unregisters from EventBus, detaches each player's play/pause listener before destroying it,
     * disables every controller, and empties all four lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playVideoViews != null && playVideoViews.size() > 0) {
            for (PolyvVideoView videoView : playVideoViews) {
                videoView.setOnPlayPauseListener(null);
                videoView.destroy();
            }
            playVideoViews.clear();
        }
        if (playAudioViews != null && playAudioViews.size() > 0) {
            for (PolyvVideoView videoView : playAudioViews) {
                videoView.setOnPlayPauseListener(null);
                videoView.destroy();
            }
            playAudioViews.clear();
        }
        if (videoControllers != null && videoControllers.size() > 0) {
            for (PolyvPlayerMediaController mediaController : videoControllers) {
                mediaController.disable();
            }
            videoControllers.clear();
        }
        if (audioControllers != null && audioControllers.size() > 0) {
            for (PolyvPlayerMediaController mediaController : audioControllers) {
                mediaController.disable();
            }
            audioControllers.clear();

        }
    }
}
