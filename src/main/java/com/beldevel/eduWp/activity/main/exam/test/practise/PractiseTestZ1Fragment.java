/*
 * Shows one single-choice practice question inside a paged test: question text and image, an
 * option list, answer statistics fetched from the server, and an analysis panel with optional
 * video and audio players. onCreate restores the question number and question from the arguments,
 * and setData then fills the views, builds both adapters and requests the statistics. Answers are
 * kept in the shared static list PractiseTestActivity.myAnswer, indexed by real_number - 1. The
 * static flag PractiseChapterActivity.isExamMode chooses the mode: in practice mode the first pick
 * locks the answer and reveals the analysis, while in exam mode picks toggle and the analysis
 * stays hidden. EventBus is registered in initData and unregistered in onDestroy, which also
 * releases every player.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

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
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;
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

public class PractiseTestZ1Fragment extends BaseFragment {


    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.item_right_answer)
    TextView item_right_answer;
    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;
    @BindView(R.id.txt_answer)
    TextView txt_answer;
    @BindView(R.id.audioRecyclerView)
    RecyclerView audioRecyclerView;
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;
    @BindView(R.id.layout_analysis_detail)
    LinearLayout layout_analysis_detail;
    @BindView(R.id.li_video)
    LinearLayout liVideo;
    @BindView(R.id.li_audio)
    LinearLayout liAudio;
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;
    /**
     * Question restored from JSON in onCreate; it stays null when the argument is missing, which
     * is why setBasicData, showAnalysis and lazyLoad check it first.
     */
    private ExamBean.DataBean.ListBean bean;
    /**
     * One-based position of the question in the test; every lookup into
     * PractiseTestActivity.myAnswer uses real_number - 1.
     */
    private int real_number;
    /**
     * Adapter of the option list, built in setRecyclerView; it is still null when setBasicData
     * first calls showAnalysis, so that call skips the refresh.
     */
    CanRVAdapter adapter;
    /**
     * The analysis video and audio players are created lazily; null means not built yet, and
     * showAnalysis and the click handler test this to avoid inflating a second player.
     */
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;
    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    /**
     * Players and controllers of the audio-list rows, collected as rows are bound so onDestroy can
     * release them; both lists are created in setBasicData only when bean is present.
     */
    private List<PolyvVideoView> playAudioViews;
    private List<PolyvPlayerMediaController> mediaControllers;

    /**
     * The question is serialized with Gson into the arguments bundle, so a recreated fragment can
     * rebuild it in onCreate from the same "json" key.
     */
    public static PractiseTestZ1Fragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseTestZ1Fragment fragment = new PractiseTestZ1Fragment();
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
        Bundle arguments = getArguments();
        int real_number1 = 1;
        if (arguments != null) {
            // Defaults to 1 when the key is absent.
            real_number1 = arguments.getInt("real_number", 1);
        }
        // A stored 0 is turned into 1, so for question 0 the index real_number - 1 becomes 0
        // rather than -1.
        this.real_number = real_number1 == 0 ? 1 : real_number1;

        String json = "";
        if (arguments != null) {
            json = arguments.getString("json");
        }
        if (!TextUtils.isEmpty(json)) {
            this.bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        // The fields are filled before super.onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy; onMessageEvent receives events on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        // Only the event tagged 81 is handled, by refreshing the analysis; every other tag is
        // ignored.
        if (eventBusBean.getTag() == 81) {
            showAnalysis();
        }
    }

    /**
     * setBasicData runs first because it creates the two lists that the audio-row binding appends
     * to; setRecyclerView comes after it, so the adapter exists only for later showAnalysis calls.
     */
    @Override
    protected void setData() {
        setBasicData();
        setAudioRecyclerView();
        setRecyclerView();
        getTotal();
    }

    public void setBasicData() {
        if (bean != null) {
            txt_title_type_img.setText("Z1");
            txt_practise_title_1.setText("(技能单选题)");
            // The question number is prefixed to the content, so question 3 with content "X" reads
            // "3.X".
            txt_practise_title_2.setText(real_number + "." + bean.getContent());
            txt_practise_title_2.setVisibility(View.VISIBLE);

            // The image is shown only for a non-null, non-empty URL; tapping it opens the
            // full-screen viewer with the same URL.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(v -> {
                    ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
                });
            } else {
                img_pic.setVisibility(View.GONE);
            }

            playAudioViews = new ArrayList<>();
            mediaControllers = new ArrayList<>();

            // The edit icon appears only for users whose type is "t"; tapping it opens the
            // recording dialog handled by editRecord.
            if (mUserInfo.getType().equals("t")) {
                iv_edit.setVisibility(View.VISIBLE);
            }
            showAnalysis();
        }

    }

    @OnClick(R.id.iv_edit)
    void editRecord() {
        // The recording dialog hands its resulting string to uploadAudio, which posts it to the
        // server.
        DialogHelper.recordDialog((BaseActivity) activity,this::uploadAudio);
    }

    /**
     * In practice mode the panel is revealed only when a non-empty answer is already stored for
     * this question; otherwise nothing changes. In exam mode, or without a question, the panel and
     * both player layouts are hidden, each view being checked for null first.
     */
    private void showAnalysis() {

        if (!PractiseChapterActivity.isExamMode && bean != null) {
            int index = this.real_number - 1;
            // For question 1 the index is 0.
            String myAnswer = PractiseTestActivity.myAnswer.get(index != -1 ? index : 1);
            String realAnswer = bean.getAnswers();
            if (myAnswer != null && !"".equals(myAnswer)) {
                layout_analysis.setVisibility(View.VISIBLE);
                item_right_answer.setText(realAnswer);
                txt_answer.setText(bean.getAnalysis());
                StringUtils.setLinearLayoutImage(activity,pic_layout,bean.getAnalysis_image());
                item_mine_answer.setText(myAnswer);
                // An exact string match turns the user's answer green, anything else yellow; a
                // stored "B" against answers "B" shows green.
                if (myAnswer.equals(realAnswer)) {
                    item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_green));
                } else {
                    item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_yellow));
                }

                // The player is built only while videoView is null; an existing player's layout is
                // shown again, so repeated calls do not inflate a second player.
                if (!StringUtils.isEmpty(bean.getAnalysis_video())) {
                    if (videoView == null) {
                        initVideoView();
                    } else {
                        videoLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Audio follows the same rule: the player is built only while audioView is null.
                if (!StringUtils.isEmpty(bean.getAnalysis_audio())) {
                    if (audioView == null) {
                        initAudioView();
                    } else {
                        audioLayout.setVisibility(View.VISIBLE);
                    }
                }
                // An event tagged 7 is posted after the panel is revealed; the option-click path
                // does not post it.
                EventBus.getDefault().post(new EventBusBean(7));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if(layout_analysis != null){
                layout_analysis.setVisibility(View.GONE);
            }
            if(videoLayout != null){
                videoLayout.setVisibility(View.GONE);
            }
            if(audioLayout != null){
                audioLayout.setVisibility(View.GONE);
            }
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }

        }
    }

    //初始化播放器
    private void initVideoView() {
        View playerLayout = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false); //得到播放器的View

        this.videoView = playerLayout.findViewById(R.id.polyv_video_view); //找到播放器中的videoView
        videoFirstStartView = playerLayout.findViewById(R.id.polyv_player_first_start_view); //找到播放器中的，含有封面和播放按钮的view
        videoController = playerLayout.findViewById(R.id.polyv_player_media_controller); //找到播放器中的，跟播控制相关的View
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE); //隐藏搜索投屏
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE); //隐藏搜索投屏
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE); //隐藏竖屏画中画
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE); //隐藏横屏画中画
        videoController.hideFullScreenAndBit();  //隐藏清晰度和全屏切换
        // The controller receives videoLayout as its full-screen container.
        videoController.initConfig(videoLayout); //初始化播放控制器的View，并传入全屏后的容器。
        // The cache-switch control in the player layout is hidden.
        playerLayout.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
        videoView.setMediaController(videoController); //设置播放控制器

        videoFirstStartView.showUrl(bean.getAnalysis_video()); //设置封面和播放按钮展示页面中的封面
        videoFirstStartView.setCallback(() -> { //设置播放按钮的监听事件
            videoView.setVideoPath(bean.getAnalysis_video()); //设置视频地址进行播放
            videoView.setPriorityMode("video");
        });
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> videoController.preparedView()); //设置准备就绪监听
        videoView.setOnGestureClickListener((event, isLeftDown) -> {
            //添加手势（单击）监听事件，切换播放控制器的显示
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
                // When the video starts, the analysis audio player is paused if it is playing;
                // initAudioView does the reverse, so these two players do not play together. The
                // audio-list players are not covered by this.
                if (audioView != null && audioView.isPlaying()) {
                    audioView.pause();
                }
            }

            @Override
            public void onCompletion() {

            }
        });


        liVideo.addView(playerLayout);
        videoLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Mirrors initVideoView for the analysis audio: the layout is inflated unattached, playback
     * waits for the play callback and uses the "audio" priority mode, and starting it pauses the
     * analysis video.
     */
    private void initAudioView() {
        View playerLayout = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false); //得到播放器的View

        this.audioView = playerLayout.findViewById(R.id.polyv_audio_view);
        audioController = playerLayout.findViewById(R.id.audio_player_media_controller);//找到播放器中的，跟播控制相关的View
        audioFirstStartView = playerLayout.findViewById(R.id.audio_player_first_start_view); //找到播放器中的，含有封面和播放按钮的view
        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE); //隐藏搜索投屏
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE); //隐藏搜索投屏
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE); //隐藏竖屏画中画
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE); //隐藏横屏画中画
        audioController.hideFullScreenAndBit();  //隐藏清晰度和全屏切换
        // audioLayout serves as the controller's full-screen container here and for every
        // audio-list row.
        audioController.initConfig(audioLayout); //初始化播放控制器的View，并传入全屏后的容器。
        audioView.setMediaController(audioController); //设置播放控制器
        audioFirstStartView.showUrl(bean.getAnalysis_audio());//设置封面和播放按钮展示页面中的封面
        audioFirstStartView.setCallback(() -> { //设置播放按钮的监听事件
            audioView.setVideoPath(bean.getAnalysis_audio()); //设置音频地址进行播放
            audioView.setPriorityMode("audio");//设置音频模式播放
        });
        ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> audioController.preparedView());//设置准备就绪监听
        audioView.setOnGestureClickListener((event, isLeftDown) -> {
            //添加手势（单击）监听事件，切换播放控制器的显示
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
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
            }

            @Override
            public void onCompletion() {

            }
        });

        liAudio.addView(playerLayout);
        audioLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Builds one row per entry of bean.getAudio_url(), each with its own player. The label uses i
     * + 1, so the first row is numbered 1. Each time a row is bound, its player and controller are
     * appended to playAudioViews and mediaControllers for release in onDestroy.
     */
    private void setAudioRecyclerView() {
        RecyclerViewHelp.setVertical(activity, audioRecyclerView);
        CanRVAdapter adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.AudioUrl>(audioRecyclerView, R.layout.item_audio) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.AudioUrl audioUrl) {
                helper.setText(R.id.tv_audio_name, "音频" + (i + 1) + "：");
                PolyvVideoView audioView = helper.getView(R.id.polyv_audio_view);
                PolyvPlayerMediaController audioController = helper.getView(R.id.audio_player_media_controller);
                PolyvPlayerAudioCoverView polyv_audio_cover_view = helper.getView(R.id.polyv_audio_cover_view);
                PolyvPlayerPreviewView audioFirstStartView = helper.getView(R.id.audio_player_first_start_view);
                audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE); //隐藏搜索投屏
                audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE); //隐藏搜索投屏
                audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE); //隐藏竖屏画中画
                audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE); //隐藏横屏画中画
                audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE); //隐藏
                audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE); //隐藏
                audioController.hideFullScreenAndBit();  //隐藏清晰度和全屏切换
                audioController.initConfig(audioLayout); //初始化播放控制器的View，并传入全屏后的容器。
                //要使用这两个设置，请先调用initConfig方法
                audioController.setAudioCoverView(polyv_audio_cover_view);         //设置专辑封面View
                audioView.setMediaController(audioController); //设置播放控制器
                // The preview view is shown at once and the cover view shows only the cover until
                // the play callback sets the row's URL.
                audioFirstStartView.show();
                polyv_audio_cover_view.onlyShowCover(audioView);
                audioFirstStartView.setCallback(() -> { //设置播放按钮的监听事件
                    audioView.setVideoPath(audioUrl.getUrl()); //设置音频地址进行播放
                    audioView.setPriorityMode("audio");//设置音频模式播放
                });
                ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(() -> audioController.preparedView());//设置准备就绪监听
                audioView.setOnGestureClickListener((event, isLeftDown) -> {
                    //添加手势（单击）监听事件，切换播放控制器的显示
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
                // A row that is bound again appends its views again, because the lists are not
                // checked for entries already present.
                playAudioViews.add(audioView);
                mediaControllers.add(audioController);

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }

        };
        audioRecyclerView.setAdapter(adapter);
        adapter.setList(bean.getAudio_url());
    }

    /**
     * Selected options get the ic_practise_p icon and green text, the others ic_practise_n and
     * main_333. Both the whole row and its image are registered as child-click targets, and
     * onItemChildClick tells them apart by view id.
     */
    private void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.OptionBean answer) {
                if (answer.isSel()) {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                } else {
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                }
                helper.setText(R.id.item_answer, answer.getKey() + "." + answer.getValue());
                ImageView img_pic = helper.getImageView(R.id.img_pic);

                if (answer.getImg() != null && !"".equals(answer.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, answer.getImg(), img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.img_pic);
            }

        };

        mRecyclerView.setAdapter(adapter);
        // Before the list is set, the option whose key equals the stored answer is marked
        // selected, guarded by the list being long enough. With real_number 2 and stored answers
        // ["A", "C"], the option keyed "C" is marked.
        if (bean != null) {
            List<ExamBean.DataBean.ListBean.OptionBean> options = bean.getOptions();
            if (options != null) {
                for (ExamBean.DataBean.ListBean.OptionBean answer : options) {
                    if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= real_number) {
                        if (answer.getKey().equals(PractiseTestActivity.myAnswer.get(real_number - 1))) {
                            answer.setSel(true);
                        }
                    }
                }
            }
            adapter.setList(options);
        }

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int childPosition) {
                super.onItemChildClick(view, childPosition);

                ExamBean.DataBean.ListBean.OptionBean answer = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(childPosition);

                if (view.getId() == R.id.img_pic) {
                    // The row is looked up through the layout manager by position, and its own
                    // image view is passed to the viewer together with the option's URL.
                    ImageView img_pic = (ImageView) mRecyclerView.getLayoutManager().findViewByPosition(childPosition).findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity, img_pic, answer.getImg());
                } else if (view.getId() == R.id.item) {
                    // Practice mode: the first pick is final, because once isChecked is true later
                    // taps do nothing.
                    if (!PractiseChapterActivity.isExamMode) {
                        //是否已作答
                        if (!isChecked()) {
                            answer.setSel(true);
                            adapter.notifyDataSetChanged();
                            //测试的答案
                            PractiseTestActivity.myAnswer.set(real_number - 1, StringUtils.positionToWord(childPosition));
                            layout_analysis.setVisibility(View.VISIBLE);
                            String realAnswer = bean.getAnswers();
                            item_right_answer.setText(realAnswer);
                            txt_answer.setText(bean.getAnalysis());
                            StringUtils.setLinearLayoutImage(activity,pic_layout,bean.getAnalysis_image());
                            String myAnswer = PractiseTestActivity.myAnswer.get(real_number - 1);
                            item_mine_answer.setText(myAnswer);
                            if (myAnswer.equals(realAnswer)) {
                                item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_green));
                            } else {
                                item_mine_answer.setTextColor(activity.getResources().getColor(R.color.main_yellow));
                            }

                            // The players are created lazily here, following the same rule as
                            // showAnalysis.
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
                    } else {
                        // Exam mode: tapping an unselected option clears all other selections
                        // unless the question type is "X", then selects it and stores its letter.
                        // Tapping a selected option clears it and stores an empty string. Stores
                        // are guarded by the list size.
                        if (!answer.isSel()) {
                            if (bean != null && !bean.getType().equals("X")) {
                                for (int i = 0; i < adapter.getItemCount(); i++) {
                                    ExamBean.DataBean.ListBean.OptionBean answer2 = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                                    answer2.setSel(false);
                                }
                            }
                            answer.setSel(true);
                            if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= real_number) {
                                PractiseTestActivity.myAnswer.set(real_number - 1, StringUtils.positionToWord(childPosition));
                            }
                        } else {
                            answer.setSel(false);
                            if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= real_number) {
                                PractiseTestActivity.myAnswer.set(real_number - 1, "");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // After a 500 ms pause on a new thread, an event tagged 69 is posted
                        // carrying the question number as a string.
                        new Thread(() -> {
                            try {
                                Thread.sleep(500);
                                EventBus.getDefault().post(new EventBusBean(69, String.valueOf(real_number)));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * Returns true when a non-empty answer is stored for this question or any option is flagged
     * selected, and false only when both are absent.
     */
    public boolean isChecked() {
        String my_answer = PractiseTestActivity.myAnswer.get(real_number - 1);
        //是否已作答
        if (my_answer != null && !"".equals(my_answer)) {
            return true;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ExamBean.DataBean.ListBean.OptionBean answer = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
            if (answer.isSel()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Posts the question id and the recorded audio URL. On a response code of 0 it shows a toast,
     * stores the URL on the question and, if the audio layout is visible, refreshes the preview
     * cover with the new URL. The start and error callbacks do nothing.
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
            public void response(String response) {
                BaseMoreBean uploadBean = MGson.newGson().fromJson(response, BaseMoreBean.class);
                if (uploadBean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    bean.setAnalysis_audio(audio_url);
                    if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.VISIBLE) {
                        audioFirstStartView.showUrl(bean.getAnalysis_audio()); //设置封面和播放按钮展示页面中的封面
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Fetches statistics for this question and uses only the first entry of each returned list.
     * Empty lists leave the defaults of 0 stars, 0 counts and "0%" rates. The rates come from
     * StringUtils.getPercent(right, times), for example 3 correct out of 4 attempts. The star
     * level drives both the rating bar and the TypeUtils.getLevel text.
     */
    private void getTotal() {
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String response) {
                QuestionTotalBean questionTotalBean = MGson.newGson().fromJson(response, QuestionTotalBean.class);
                if (questionTotalBean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = questionTotalBean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = questionTotalBean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> childLevels = questionTotalBean.getData().getChild_level();
                    //难度星星
                    int star = 0;
                    //我的次数
                    int my_times = 0;
                    //我的做对题个数
                    int my_right = 0;
                    //我的做对题比例
                    String my_right_rate = "0%";
                    //用户次数
                    int user_times = 0;
                    //用户做对题个数
                    int user_right = 0;
                    //用户做对题比例
                    String user_right_rate = "0%";
                    if (childLevels.size() > 0) {
                        star = childLevels.get(0).getLevel();
                    }

                    if (my_calc.size() > 0) {
                        my_times = my_calc.get(0).getDo_nums();
                        my_right = my_calc.get(0).getCorrect_nums();
                        my_right_rate = StringUtils.getPercent(my_right, my_times);
                    }
                    if (total_calc.size() > 0) {
                        user_times = total_calc.get(0).getDo_nums();
                        user_right = total_calc.get(0).getCorrect_nums();
                        user_right_rate = StringUtils.getPercent(user_right, user_times);
                    }
                    rb_difficulty.setRating(star);
                    tv_difficulty.setText(TypeUtils.getLevel(star));
                    // StringUtils.setUserExercise writes the user's counts and the totals for all
                    // users into tv_total.
                    StringUtils.setUserExercise(my_times, my_right, my_right_rate, user_times, user_right, user_right_rate, tv_total);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Runs when the page becomes visible with a question present. It posts an event tagged 6 with
     * the question number and refreshes the analysis, so the page reflects answers stored while it
     * was off screen.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && bean != null) {
            int real_number = this.real_number;
            EventBus.getDefault().post(new EventBusBean(6, String.valueOf(real_number)));
            showAnalysis();
        }
    }


    /**
     * Unregisters from EventBus, then destroys the two analysis players, disables their
     * controllers and nulls the fields. It then destroys every collected audio-row player,
     * disables every collected controller, and clears both lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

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

        if (playAudioViews != null && playAudioViews.size() > 0) {
            for (PolyvVideoView playAudioView : playAudioViews) {
                playAudioView.setOnPlayPauseListener(null);
                playAudioView.destroy();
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
