/*
 * Shows one multiple-choice practice question: its text and picture, an option list the user taps
 * to build an answer and, once answered outside exam mode, the answer analysis with optional video
 * and audio players. getInstance packs the question as JSON into the fragment arguments, and
 * onCreate parses it back. setData then wires the drag handle, fills the header, builds the option
 * adapter and requests difficulty statistics. Every grading and rendering step reads the answer
 * slot for this question in the shared static list PractiseTestActivity.myAnswer, at index
 * real_number - 1, held as option letters joined by commas. EventBus links the fragment to its
 * host: it registers in initData, unregisters in onDestroy, reacts to tag 81 and posts tags 6, 7
 * and 82.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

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
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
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

public class PractiseTestXFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;

    //解析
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

    //反馈
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    @BindView(R.id.li_video)
    LinearLayout liVideo;

    @BindView(R.id.li_audio)
    LinearLayout liAudio;

    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.btn_ai_answer)
    TextView btn_ai_answer;

    @BindView(R.id.btn_drag)
    ImageView btn_drag;

    /**
     * Upper pane whose height dragLayout changes as the user drags btn_drag.
     */
    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    /**
     * Built in setRecyclerView, so it is still null while setBasicData first runs showAnalysis;
     * callers check it before calling notifyDataSetChanged.
     */
    CanRVAdapter adapter;
    //题号，从1开始
    private int real_number;
    //题目，一条
    private ExamBean.DataBean.ListBean bean;

    /**
     * Raw Y of the previous drag event. Float.MIN_VALUE marks that no drag is in progress, so the
     * first MOVE of a gesture only records a position and does not resize.
     */
    float lastY = Float.MIN_VALUE;

    /**
     * Each MOVE after the first changes layout_top's height by the finger's vertical travel since
     * the previous event. The pane may grow only while it is shorter than maxHeight and shrink
     * only while it is taller than minHeight. Example: on a 2000 px screen at density 3, minHeight
     * is 600, the bottom offset is 90 and maxHeight is 1310; dragging down 40 px from a height of
     * 1000 gives 1040.
     */
    public void dragLayout() {
        btn_drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking removes the pointer-index bits, so MOVE events from multi-touch still
                // match.
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                    if (lastY != Float.MIN_VALUE) {
                        //移动位置的计算
                        final float dist = motionEvent.getRawY() - lastY;
                        int minHeight = Utils.dip2px(activity, 200f);
                        int bottomOffset = Utils.dip2px(activity, 30F);
                        int maxHeight = Utils.getScreenHeight(activity) - minHeight - bottomOffset;
                        if ((layout_top.getHeight() < maxHeight && dist > 0) || (layout_top.getHeight() > minHeight && dist < 0)) {
                            // The new height is applied through setLayoutParams inside a posted
                            // runnable, so it takes effect on the view's own message queue with a
                            // fresh layout pass.
                            layout_top.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams params = layout_top.getLayoutParams();
                                    params.height = (int) (params.height + dist);
                                    layout_top.setLayoutParams(params);
                                }
                            });
                        }
                        PractiseTestXFragment.this.view.invalidate();
                    }
                    lastY = motionEvent.getRawY();
                }
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    // Clearing the sentinel on UP stops the next gesture from jumping by the
                    // distance from where the last gesture ended.
                    lastY = Float.MIN_VALUE;
                }
                // Consuming every event keeps later MOVE and UP events coming to this handle.
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day_analysis_new;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * A Bundle cannot hold the bean directly, so it travels as a Gson string. onCreate parses a
     * new object from that string, which means option selection flags set here do not touch the
     * caller's instance.
     */
    public static PractiseTestXFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseTestXFragment fragment = new PractiseTestXFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing bundle, or a stored 0, becomes question number 1, so the myAnswer index
        // real_number - 1 is not negative for those inputs.
        real_number = args != null ? args.getInt("real_number", 1) : 1;
        real_number = real_number != 0 ? real_number : 1;

        // When no JSON is present, bean stays null; setBasicData and lazyLoad then skip their
        // work.
        String bean_json = args != null ? args.getString("json") : "";
        if (!TextUtils.isEmpty(bean_json)) {
            bean = new Gson().fromJson(bean_json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {
        // Order matters here. setBasicData runs showAnalysis before the adapter exists, which the
        // null check on adapter allows. setRecyclerView then creates the adapter, and getTotal
        // reads the question id from bean.
        dragLayout();
        setBasicData();
        setRecyclerView();
        getTotal();
    }

    @OnClick({R.id.btn_ai_answer, R.id.iv_edit})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_ai_answer:
                // AI analysis spends a shared quota held in PractiseTestActivity.usable_count.
                // While the quota is positive, the request goes out and the dialog opens at once;
                // the response fills the dialog later. With no quota left, the fragment only posts
                // event tag 82.
                if (PractiseTestActivity.usable_count > 0) {
                    //AI分析
                    getAiAnalysis();
                    // dialogHelper is created in setBasicData, and only when a question is
                    // present.
                    dialogHelper.showAiDialog(activity);
                } else {
                    EventBus.getDefault().post(new EventBusBean(82));
                }
                break;
            case R.id.iv_edit:
                //录音
                DialogHelper.recordDialog((BaseActivity) activity, new DialogHelper.SingleClickListener() {
                    @Override
                    public void click(String url) {
                        uploadAudio(url);
                    }
                });
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventBusBean event) {
        // Tag 81 makes the fragment re-check the stored answer and show or hide the analysis
        // again.
        if (event.getTag() == 81) {
            showAnalysis();
        }
    }

    /**
     * Fills the question header. The "(多项选题)" label is fixed, so every question shown here carries
     * the multiple-choice label. The content gets the question number in front, so number 3 with
     * content "X" reads "3.X". The picture is shown only for a non-empty image URL, and tapping it
     * opens the full-screen viewer.
     */
    public void setBasicData() {
        if (bean != null) {
            //题型
            txt_title_type_img.setText(bean.getType());
            txt_practise_title_1.setText("(多项选题)");
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);
            //图片
            if (bean.getImg() == null || "".equals(bean.getImg())) {
                img_pic.setVisibility(View.GONE);
            } else {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(v -> {
                    ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
                });
            }
            btn_ai_answer.setVisibility(View.VISIBLE);
            dialogHelper = new DialogHelper();

            // Shows the analysis straight away when the question was already answered earlier.
            showAnalysis();
        }
    }

    /**
     * 显示答案解析（考试模式下隐藏，其他模式答题后显示）
     */
    private void showAnalysis() {
        // In exam mode, or with no question, the analysis is hidden. The option list is still
        // refreshed so its rows fall back to showing only the user's own picks.
        if (PractiseChapterActivity.isExamMode || bean == null) {
            if (layout_analysis != null) {
                layout_analysis.setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        //必须答题后才能看到答案
        int pos = real_number - 1;
        if (pos == -1) {
            pos = 1;
        }
        String myAnswer = PractiseTestActivity.myAnswer.get(pos);
        String rightAnswer = bean.getAnswers();
        // With no stored answer the method returns before layout_analysis is made visible, so the
        // analysis appears only after the user has answered.
        if (myAnswer == null || "".equals(myAnswer)) {
            return;
        }
        layout_analysis.setVisibility(View.VISIBLE);

        //解析
        item_right_answer.setText(bean.getAnswers());
        txt_answer.setText(bean.getAnalysis());

        //图片展示
        StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());

        String userAnswer = PractiseTestActivity.myAnswer.get(real_number - 1);
        item_mine_answer.setText(userAnswer);
        // The colour depends on exact string equality. A stored "A,C" against a right answer "A,C"
        // turns green, but "C,A" would turn yellow. Answers built by taps come from getMineSel in
        // row order, so they follow the option order.
        item_mine_answer.setTextColor(activity.getResources().getColor(userAnswer.equals(rightAnswer) ? R.color.main_green : R.color.main_yellow));

        // Only users of type "t" get the button that records an audio analysis.
        if (mUserInfo.getType().equals("t")) {
            iv_edit.setVisibility(View.VISIBLE);
        }

        // A player is created only while its container is still GONE. Each init method makes its
        // container VISIBLE at the end, so repeated calls from taps, lazyLoad or event 81 never
        // add a second player.
        if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoLayout.getVisibility() == View.GONE) {
            initVideoView();
        }
        if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {
            initAudioView();
        }

        // Tag 7 is posted every time the analysis is shown, including repeat calls.
        EventBus.getDefault().post(new EventBusBean(7));

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Player objects stay null until initVideoView or initAudioView runs. The mutual-pause
     * listeners and onDestroy check for null before using them.
     */
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;

    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;

    /**
     * Inflates the video player and hides its casting and picture-in-picture buttons. The preview
     * view shows the URL, but the video path is set only in the start callback, so nothing loads
     * until the user presses start. A tap on the player toggles the controller, but only while
     * playback is active or has ended with an error.
     */
    private void initVideoView() {
        //创建控制器
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = view.findViewById(R.id.polyv_video_view);
        videoFirstStartView = view.findViewById(R.id.polyv_player_first_start_view);
        videoController = view.findViewById(R.id.polyv_player_media_controller);

        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);

        videoController.hideFullScreenAndBit();
        videoController.initConfig(videoLayout);
        view.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);

        videoView.setMediaController(videoController);  //设置控制器
        videoFirstStartView.showUrl(bean.getAnalysis_video());

        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });

        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> {
            videoController.preparedView();
        });

        videoView.setOnGestureClickListener((event, isInside) -> {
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
            public void onPause() {
            }

            @Override
            public void onPlay() {
                // Starting the video pauses the audio player, so at most one of the two plays at a
                // time.
                if (audioView != null && audioView.isPlaying()) {
                    audioView.pause();
                }
            }

            @Override
            public void onCompletion() {
            }

        });

        // The container turns VISIBLE only after the view is attached, and showAnalysis uses that
        // visibility as its already-created flag.
        liVideo.addView(view);
        videoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the audio player the same way as the video player, adding a cover view linked to the
     * controller. The preview here is shown without a URL; uploadAudio later passes one through
     * showUrl when a recording is uploaded while this player exists.
     */
    private void initAudioView() {
        //创建控制器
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
        audioView.setMediaController(audioController);   //设置控制器
        audioFirstStartView.show();
        audioCoverView.onlyShowCover(audioView);

        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });

        ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> {
            audioController.preparedView();
        });

        audioView.setOnGestureClickListener((event, isInside) -> {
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
            public void onPause() {
            }

            @Override
            public void onPlay() {
                // Starting the audio pauses the video, matching the video player's onPlay.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
            }

            @Override
            public void onCompletion() {

            }
        });

        liAudio.addView(view);
        audioLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Sets up the option list. The row renderer reads the shared answer slot and the grading
     * methods on each bind, so calling notifyDataSetChanged is enough to restyle every option
     * after the answer changes.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {

            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean bean) {
                helper.setText(R.id.item_answer, bean.getKey() + "." + bean.getValue());

                //图片
                ImageView imageView = helper.getImageView(R.id.img_pic);
                if (bean.getImg() == null || "".equals(bean.getImg())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(PractiseTestXFragment.this.activity, bean.getImg(), imageView);
                }

                // mineAnswer is the stored answer for this question, and answerN is the letter for
                // this row's position, used to test whether that letter appears in an answer
                // string.
                String mineAnswer = PractiseTestActivity.myAnswer.get(real_number - 1);
                String rightAnswer = PractiseTestXFragment.this.bean.getAnswers();
                String answerN = StringUtils.positionToWord(position);

                //未作答或考试模式，只显示所选
                if (TextUtils.isEmpty(mineAnswer) || PractiseChapterActivity.isExamMode) {
                    if (DialogHelper.isContains(mineAnswer, answerN)) {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                } else {
                    //练习模式才有宽松模式
                    //宽松模式，
                    //全部正确：显示对
                    //部分错误，显示错
                    if (isMatchingRightAll() || isMatchingWrong()) {
                        if (DialogHelper.isContains(rightAnswer, answerN)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else if (DialogHelper.isContains(mineAnswer, answerN)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else {
                        if (DialogHelper.isContains(mineAnswer, answerN)) {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Both the whole row and its picture report child clicks, and onItemChildClick
                // tells them apart by view id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        mRecyclerView.setAdapter(adapter);

        // Restores selection flags from the stored answer. The check is a substring test on the
        // option key, so a stored "A,C" marks keys A and C.
        if (bean != null) {
            List<ExamBean.DataBean.ListBean.OptionBean> options = bean.getOptions();
            if (options != null) {
                for (ExamBean.DataBean.ListBean.OptionBean option : options) {
                    // The size check keeps the get call inside the list when myAnswer is shorter
                    // than the question number.
                    if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= real_number) {
                        String mineAnswer = PractiseTestActivity.myAnswer.get(real_number - 1);
                        if (mineAnswer.contains(option.getKey())) {
                            option.setSel(true);
                        }
                    }

                }
            }

            adapter.setList(options);

        }

        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // This local option shadows the question field bean within the listener.
                ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                if (view.getId() == R.id.img_pic) {
                    //图片
                    View imgView = mRecyclerView.getLayoutManager().findViewByPosition(position);
                    ImageView imageView = imgView.findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity, imageView, bean.getImg());
                } else if (view.getId() == R.id.item) {
                    // In exam mode each tap toggles the option and writes the rebuilt answer back
                    // without grading, so picks can be changed freely.
                    if (PractiseChapterActivity.isExamMode) {
                        if (!bean.isSel()) {
                            bean.setSel(true);
                        } else {
                            bean.setSel(false);
                        }
                        String mineAnswer = getMineSel();
                        // Removes the trailing comma that getMineSel appends. A single pick "A,"
                        // also contains a comma and becomes "A". With nothing picked the string is
                        // "", which contains no comma and stays empty.
                        if (mineAnswer.contains(",")) {
                            mineAnswer = mineAnswer.substring(0, mineAnswer.length() - 1);
                        }

                        if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= real_number) {
                            PractiseTestActivity.myAnswer.set(real_number - 1, mineAnswer);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        //练习模式下，已判定对错后不可再改选
                        if (isMatchingRightAll() || isMatchingWrong()) {
                            return;
                        }

                        if (!bean.isSel()) {
                            bean.setSel(true);
                        } else {
                            bean.setSel(false);
                        }
                        String mineAnswer = getMineSel();
                        if (mineAnswer.endsWith(",")) {
                            mineAnswer = mineAnswer.substring(0, mineAnswer.length() - 1);
                        }
                        // Unlike the exam branch, this write has no size check, so the slot for
                        // this question must already exist.
                        PractiseTestActivity.myAnswer.set(real_number - 1, mineAnswer);

                        // Once the new answer reaches a graded state, the analysis shows at once,
                        // without waiting for event 81.
                        if (isMatchingRightAll() || isMatchingWrong()) {
                            showAnalysis();
                        }

                        adapter.notifyDataSetChanged();
                    }

                }

            }

        });

    }

    //我的选项
    public String getMineSel() {
        // Walks the rows in order and adds the letter of each selected one followed by a comma.
        // With rows 0 and 2 selected, the result is positionToWord(0) + "," + positionToWord(2) +
        // ",". Callers strip the final comma.
        String myAnswer = "";
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ExamBean.DataBean.ListBean.OptionBean bean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
            if (bean.isSel()) {
                String option = StringUtils.positionToWord(i);
                myAnswer += option + ",";
            }
        }
        return myAnswer;
    }


    //判断是否选了错误答案
    public boolean isMatchingWrong() {
        // Splits the stored answer on commas and returns true as soon as one piece is not found in
        // the right answer by DialogHelper.isContains. Example: right "A,B", stored "A,D" gives
        // true because of D. An empty answer gives false.
        String rightAnswer = bean.getAnswers();
        String myAnswer = PractiseTestActivity.myAnswer.get(real_number - 1);
        if (!StringUtils.isEmpty(myAnswer)) {
            List<String> answers = new ArrayList<>(Arrays.asList(myAnswer.split(",")));
            for (String s : answers) {
                if (!DialogHelper.isContains(rightAnswer, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断答案是否全对
    public boolean isMatchingRightAll() {
        // Plain string equality, so letter order and separators must match exactly, and a null
        // stored answer gives false.
        String myAnswer = PractiseTestActivity.myAnswer.get(real_number - 1);
        String rightAnswer = bean.getAnswers();
        if (rightAnswer.equals(myAnswer)) {
            return true;
        }
        return false;
    }

    /*服务接口调用*/

    //上传语音
    private void uploadAudio(final String audio_url) {
        // Sends the question id with the recorded URL. On code 0 the bean takes the new audio URL.
        // If the audio player already exists, its preview is pointed at that URL. Otherwise only
        // the bean changes, and showAnalysis builds the player the next time it runs, because the
        // URL is now non-empty.
        HashMap<String, String> body = new HashMap<>();
        body.put("question_id", bean.getId());
        body.put("audio_url", audio_url);
        String httpUrl = "https://service.example/v2/question/upload_analysis_audio";
        okHttpHelper.requestPost(httpUrl, body, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String jsonStr) {
                BaseMoreBean baseMoreBean = MGson.newGson().fromJson(jsonStr, BaseMoreBean.class);
                if (baseMoreBean.getCode() == 0) {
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

    //获取难度系数
    private void getTotal() {
        // Asks the service for this question's statistics and fills the rating bar, the difficulty
        // text and the summary line in tv_total.
        HashMap<String, String> body = new HashMap<>();
        body.put("question_id", bean.getId());
        String httpUrl = "https://service.example/v2/question/get_question_total";
        okHttpHelper.requestPost(httpUrl, body, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String jsonStr) {
                QuestionTotalBean questionTotalBean = MGson.newGson().fromJson(jsonStr, QuestionTotalBean.class);
                if (questionTotalBean.getCode() == 0) {

                    // 个人请求数，个人正确数，个人正确率，全校请求数，全校正确数，全校正确率
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc;
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc;
                    List<QuestionTotalBean.DataBean.ChildLevel> child_level;
                    my_calc = questionTotalBean.getData().getMy_calc();
                    total_calc = questionTotalBean.getData().getTotal_calc();
                    child_level = questionTotalBean.getData().getChild_level();
                    //难度
                    int level = 0;
                    // Only the first entry of each list is used. Empty lists leave level 0, zero
                    // counts and the "0%" rates in place.
                    if (child_level.size() > 0) {
                        level = child_level.get(0).getLevel();
                    }
                    //个人
                    int myDoNum = 0;
                    int myCorrectNum = 0;
                    String myRate = "0%";
                    if (my_calc.size() > 0) {
                        myDoNum = my_calc.get(0).getDo_nums();
                        myCorrectNum = my_calc.get(0).getCorrect_nums();
                        // The rate comes from the correct count over the attempt count, formatted
                        // by StringUtils.getPercent.
                        myRate = StringUtils.getPercent(myCorrectNum, myDoNum);
                    }
                    //全校
                    int schoolDoNum = 0;
                    int schoolCorrectNum = 0;
                    String schoolRate = "0%";
                    if (total_calc.size() > 0) {
                        schoolDoNum = total_calc.get(0).getDo_nums();
                        schoolCorrectNum = total_calc.get(0).getCorrect_nums();
                        schoolRate = StringUtils.getPercent(schoolCorrectNum, schoolDoNum);
                    }
                    // The rating bar shows the level as stars, and TypeUtils.getLevel gives the
                    // matching text.
                    rb_difficulty.setRating(level);
                    tv_difficulty.setText(TypeUtils.getLevel(level));
                    StringUtils.setUserExercise(myDoNum, myCorrectNum, myRate, schoolDoNum, schoolCorrectNum, schoolRate, tv_total);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    //AI解析
    private DialogHelper dialogHelper;

    //获取ai解析
    private void getAiAnalysis() {
        // child_id is always sent as "0".
        if (bean == null) return;
        HashMap<String, String> body = new HashMap<>();
        body.put("question_id", bean.getId());
        body.put("child_id", "0");
        String httpUrl = "https://service.example/ai/analysis";
        okHttpHelper.requestPost(httpUrl, body, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String jsonStr) {
                // The quota goes down on every response that arrives, even one without a result.
                // The dialog text changes only when the result is non-empty, so otherwise the
                // dialog opened in onclick keeps its earlier content.
                PractiseTestActivity.usable_count = PractiseTestActivity.usable_count - 1;
                AiAnalysisBean aiAnalysisBean = MGson.newGson().fromJson(jsonStr, AiAnalysisBean.class);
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

    @Override
    protected void lazyLoad() {
        // Runs when the fragment becomes visible with a question loaded. It restores the option
        // flags from the stored answer and posts tag 6 with the 1-based question number as a
        // string. It then refreshes the analysis, which also redraws the rows once the adapter
        // exists.
        if (isVisible && bean != null) {
            int pos = real_number;
            setSel();
            EventBus.getDefault().post(new EventBusBean(6, String.valueOf(pos)));
            showAnalysis();
        }
    }

    private void setSel() {
        // Marks an option only when its key equals one comma-separated piece of the stored answer.
        // Options are only ever set to selected here, never cleared.
        String mineAnswer = PractiseTestActivity.myAnswer.get(real_number - 1);
        if (!StringUtils.isEmpty(mineAnswer)) {
            List<String> answers = new ArrayList<>(Arrays.asList(mineAnswer.split(",")));
            for (String s : answers) {
                for (ExamBean.DataBean.ListBean.OptionBean option : bean.getOptions()) {
                    if (s.equals(option.getKey())) {
                        option.setSel(true);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the EventBus registration made in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (videoView != null) {
            // Each listener is cleared before its player is destroyed, so neither onPlay handler
            // can reach a player that has already been released.
            videoView.setOnPlayPauseListener(null);
            videoView.destroy();
        }
        if (audioView != null) {
            audioView.setOnPlayPauseListener(null);
            audioView.destroy();
        }
        // The controllers are disabled after the players are destroyed, each one only if it was
        // created.
        if (videoController != null) {
            videoController.disable();
        }
        if (audioController != null) {
            audioController.disable();
        }
    }
}
