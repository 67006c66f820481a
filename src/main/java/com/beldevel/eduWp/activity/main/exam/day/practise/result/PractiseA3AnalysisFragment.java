/*
 * Shows the review screen for one group of child questions that share a stem, with a header, the
 * stem text and image, a drag handle that resizes the top panel, and a list with one row per
 * child. onCreate reads the group and the last child's number from the arguments. setData wires
 * the drag handle, calls getTotal and calls setBasicData, which fills the header and creates the
 * player lists and dialog helper. getTotal merges difficulty and answer statistics into the
 * children and then, on success, failure or error, builds the list with setRecyclerView. Each row
 * shows its options marked against the user's stored answer, along with the analysis, the
 * statistics and optional video and audio players. Starting a video pauses every audio player and
 * starting an audio pauses every video; onDestroy releases them all.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one parent question and the number of its last child; every child's number is counted
 * backwards from that last number.
 */
public class PractiseA3AnalysisFragment extends BaseFragment {
    /**
     * Top panel holding the stem; dragLayout changes its height within a band set by the screen
     * height.
     */
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    /**
     * Drag handle whose touch events resize layout_top.
     */
    @BindView(R.id.btn_drag)
    ImageView btn_drag;
    /**
     * Outer list with one row per child question, built by setRecyclerView().
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Parsed from the "json" argument in onCreate; it stays null when that argument is missing or
     * empty, and setBasicData, lazyLoad and the list contents then do nothing.
     */
    private ExamBean.DataBean.ListBean bean;
    /**
     * Number of the last child in the group; onCreate makes it 1 when it is missing or 0.
     */
    private int real_number;
    /**
     * Created in setBasicData; it shows the AI analysis dialog and later receives the result text.
     */
    private DialogHelper dialogHelper;
    /**
     * Every video player inflated by a row; audio onPlay pauses each of these, and onDestroy
     * destroys them.
     */
    private List<PolyvVideoView> playVideoViews;
    /**
     * Every audio player inflated by a row; video onPlay pauses each of these, and onDestroy
     * destroys them.
     */
    private List<PolyvVideoView> playAudioViews;
    /**
     * The controllers are kept only so that onDestroy can disable each one.
     */
    private List<PolyvPlayerMediaController> videoControllers;
    private List<PolyvPlayerMediaController> audioControllers;
    /**
     * Raw Y of the previous MOVE event; Float.MIN_VALUE means no drag is in progress, so the first
     * MOVE only records a position.
     */
    float lastY = Float.MIN_VALUE;

    /**
     * Resizes layout_top by the vertical distance the finger moves on btn_drag, between a minimum
     * of 200dp and a maximum of the screen height minus 230dp.
     */
    public void dragLayout() {
        btn_drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                if ((event.getAction()& MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
                    if (lastY != Float.MIN_VALUE){
                        // Positive when the finger moves down (which grows the panel), negative
                        // when it moves up.
                        final float f = event.getRawY() - lastY;
                        int height = Utils.dip2px(activity, 200);
                        int height2 = Utils.dip2px(activity, 30);
                        // For example, a 2000px screen at density 3 gives a minimum of 600px and a
                        // maximum of 2000 - 600 - 90 = 1310px.
                        int height3 = Utils.getScreenHeight(activity) - height - height2;
                        // The panel only grows while it is below the maximum and only shrinks
                        // while it is above the minimum; the whole delta is added, so one step can
                        // pass a bound slightly.
                        if ((layout_top.getHeight() < height3 && f > 0) || ( layout_top.getHeight() > height && f < 0)){
                            // The height change runs later on the UI thread through post, so the
                            // touch handler itself only works out the delta.
                            layout_top.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                                    //上下移动变更的高度和方向的数值
                                    layoutParams.height += f;
                                    layout_top.setLayoutParams(layoutParams);
                                }
                            });
                        }

                        PractiseA3AnalysisFragment.this.view.invalidate();
                    }
                    // Recorded even when no resize happened, so that the next delta is measured
                    // from this event.
                    lastY = event.getRawY();
                }
                if ((event.getAction()& MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
                    // Lifting the finger ends the drag, so the next touch starts from a fresh
                    // position.
                    lastY = Float.MIN_VALUE;
                }
                // Consuming every event keeps the later MOVE events coming to this listener.
                return true;
            }
        });
    }


    /**
     * Stores the group as Gson JSON in the arguments so that the fragment can be rebuilt from its
     * Bundle; onCreate parses it back into bean.
     */
    public static PractiseA3AnalysisFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseA3AnalysisFragment fragment = new PractiseA3AnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("real_number", real_number);
        args.putString("json", new Gson().toJson(bean));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Missing arguments or a stored 0 both end as 1, so the numbering later in the class never
        // starts from 0.
        real_number = arguments != null ? arguments.getInt("real_number", 1) : 1;
        real_number = real_number != 0 ? real_number : 1;

        // An empty string stands for "no group"; TextUtils.isEmpty also covers a null value from
        // getString.
        String json = arguments != null ?  arguments.getString("json") : "";
        if (!TextUtils.isEmpty(json)){
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {
        // getTotal builds the list from its callbacks, while setBasicData fills the header and
        // creates the player lists that the rows append to.
        dragLayout();
        //获取做题统计
        getTotal();
        setBasicData();
    }

    /**
     * 填充视图
     */
    public void setBasicData() {
        // The group is labelled with the range of its child numbers, or with a single number when
        // there is only one child.
        if (bean != null){
            String content_title = "";
            if (bean.getChild().size() > 1){
                // For example, real_number 10 with 3 children gives start 8, so the title reads
                // "8-10".
                int start_number = real_number - bean.getChild().size() + 1;
                int end_number = real_number;
                content_title = start_number + "-" + end_number;
            }else {
                content_title = String.valueOf(real_number);
            }

            // A3 and A4 groups share one combined label; any other type shows its own type text,
            // with the same shared-stem suffix.
            if ("A3".equals(bean.getType()) || "A4".equals(bean.getType())){
                txt_title_type_img.setText("A3/A4");
                txt_practise_title_1.setText("(" + content_title + "题共用题干)");
            }else {
                txt_title_type_img.setText(bean.getType());
                txt_practise_title_1.setText("(" + content_title + "题共用题干)");
            }
            txt_practise_title_2.setText(bean.getContent());
            // A null or empty image URL hides the image; otherwise the image loads and opens full
            // screen on click.
            if (bean.getImg() == null || "".equals(bean.getImg())){
                img_pic.setVisibility(View.GONE);
            }else {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(view -> {
                    ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
                });
            }


            // The lists are created only when bean exists; onDestroy checks them for null for that
            // reason.
            playVideoViews = new ArrayList<>();
            playAudioViews = new ArrayList<>();
            videoControllers = new ArrayList<>();
            audioControllers = new ArrayList<>();
            dialogHelper = new DialogHelper();
        }
    }


    /**
     * Outer list adapter, kept in a field so that uploadAudio can refresh one row after an upload.
     */
    CanRVAdapter adapter;
    /**
     * Builds the outer list; each row binds a child's number, options, answers, analysis,
     * statistics, edit and AI buttons, and media players.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(final CanHolderHelper holderHelper, final int position, final ExamBean.DataBean.ListBean.ChildBean item) {
                int itemCount = adapter.getItemCount();
                // Rows count backwards from real_number: with 3 items and real_number 10, position
                // 0 gets 10 - 2 = 8 and position 2 gets 10.
                int number = real_number - ( itemCount - 1 - position);
                // The row layout is shared with the option list, where img_sel shows the right,
                // wrong or neutral marker, so outer rows hide it.
                holderHelper.setVisibility(R.id.img_sel, View.GONE);
                holderHelper.setText(R.id.item_answer, number + "." + item.getContent());
                holderHelper.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


                //展示选项
                holderHelper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // Each row gets a nested list of its options, marked using the child's number and
                // correct answer.
                setRecyclerView((RecyclerView) holderHelper.getView(R.id.mRecyclerView), item.getOptions(), number, item.getAnswers());

                holderHelper.setVisibility(R.id.layout_analysis, View.VISIBLE);
                holderHelper.setText(R.id.item_right_answer,item.getAnswers());
                holderHelper.setText(R.id.txt_answer,
                        TextUtils.isEmpty(item.getAnalysis()) ? getTxtString(R.string.not_analysis) : item.getAnalysis());
                StringUtils.setLinearLayoutImage(activity,
                        (LinearLayout) holderHelper.getView(R.id.pic_layout), item.getAnalysis_image());
                //我的答案
                String myAnswer = PractiseAnalysisActivity.myAnswer.get(number -1);
                holderHelper.setText(R.id.item_mine_answer, myAnswer)
                        .setTextColor(R.id.item_mine_answer, activity.getResources().getColor(myAnswer.equals(item.getAnswers())
                                ? R.color.main_green : R.color.main_yellow));

                //题目难度等级 做题统计
                ((AppCompatRatingBar)holderHelper.getView(R.id.rb_difficulty)).setRating(item.getLevel());
                holderHelper.setText(R.id.tv_difficulty, TypeUtils.getLevel(item.getLevel()));
                StringUtils.setUserExercise(item.getMy_do_num(), item.getMy_correct_num(), item.getMy_rate(),
                        item.getTotal_do_num(), item.getTotal_correct_num(), item.getTotal_rate(),
                        holderHelper.getTextView(R.id.tv_total));

                // The voice edit button shows only for users whose type is "t".
                holderHelper.setVisibility(R.id.iv_edit, mUserInfo.getType().equals("t") ? View.VISIBLE : View.GONE);
                holderHelper.setVisibility(R.id.btn_ai_answer, View.VISIBLE);

                ImageView img = holderHelper.getImageView(R.id.img_pic);
                if (item.getImg() == null || "".equals(item.getImg())){
                    img.setVisibility(View.GONE);
                }else {
                    img.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, item.getImg(), img);
                }

                //视频解析
                LinearLayout layout_video = (LinearLayout) holderHelper.getView(R.id.layout_video);
                if (!StringUtils.isEmpty(item.getAnalysis_video())){
                    // A row that already shows this child's player has a visible layout_video, so
                    // rebinding the same row does not inflate a second player into it.
                    if (layout_video.getVisibility() == View.GONE || !item.getAnalysis_video().equals(layout_video.getTag(R.id.layout_video))){
                        // A recycled row may still hold another child's player; it is paused and
                        // detached, but it stays in playVideoViews, so onDestroy still destroys
                        // it.
                        LinearLayout li_video = (LinearLayout) layout_video.findViewById(R.id.li_video);
                        View oldVideo = (View) layout_video.getTag(R.id.li_video);
                        if (oldVideo != null){
                            ((PolyvVideoView) oldVideo.findViewById(R.id.polyv_video_view)).pause();
                            li_video.removeView(oldVideo);
                        }
                        View convertView = LayoutInflater.from(activity).inflate(R.layout.layout_video,li_video,false);

                        final PolyvVideoView videoView = (PolyvVideoView) convertView.findViewById(R.id.polyv_video_view);
                        final PolyvPlayerMediaController mediaController = (PolyvPlayerMediaController) convertView.findViewById(R.id.polyv_player_media_controller);
                        PolyvPlayerPreviewView firstStartView = (PolyvPlayerPreviewView) convertView.findViewById(R.id.polyv_player_first_start_view);
                        // Casting, picture-in-picture, full-screen, bitrate and cache controls are
                        // hidden in this embedded player.
                        mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                        mediaController.hideFullScreenAndBit();
                        mediaController.initConfig(layout_video);
                        convertView.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);

                        videoView.setMediaController(mediaController);

                        // The preview only shows the URL; the video path is set, and loading
                        // starts, only when the preview's callback fires.
                        firstStartView.showUrl(item.getAnalysis_video());
                        firstStartView.setCallback(() -> {
                            videoView.setVideoPath(item.getAnalysis_video());
                            videoView.setPriorityMode("video");
                        });

                        ((PolyvVideoViewListenerEvent)videoView).setOnPreparedListener(mediaController::preparedView);
                        // A tap toggles the controller only while the player is in a playback
                        // state or finished with an exception.
                        videoView.setOnGestureClickListener((isDoubleClick, isRight) -> {
                            if ((videoView.isInPlaybackState() || videoView.isExceptionCompleted())) {
                                if (mediaController.isShowing())
                                    mediaController.hide();
                                else
                                    mediaController.show();
                            }
                        });
                        // Starting a video pauses every audio player in the fragment, so a video
                        // and an audio analysis never play together.
                        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
                            @Override
                            public void onPlay() {
                                if (playAudioViews!=null && playAudioViews.size() > 0){
                                    for (PolyvVideoView view : playAudioViews) {
                                        view.pause();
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
                        li_video.addView(convertView);
                        playVideoViews.add(videoView);
                        videoControllers.add(mediaController);
                        // The inflated view and URL are stored as tags so that the next bind of
                        // this row can tell whether it already shows this child's video.
                        layout_video.setTag(R.id.li_video, convertView);
                        layout_video.setTag(R.id.layout_video, item.getAnalysis_video());
                        layout_video.setVisibility(View.VISIBLE);
                    }
                }else {
                    layout_video.setVisibility(View.GONE);
                }
                //音频解析
                LinearLayout layout_audio = (LinearLayout) holderHelper.getView(R.id.layout_audio);
                if (!StringUtils.isEmpty(item.getAnalysis_audio())){
                    // Audio keeps no URL tag: a hidden section gets a new player, while a visible
                    // one, even from a recycled row of another child, has its path replaced in the
                    // else branch.
                    if (layout_audio.getVisibility() == View.GONE){
                        LinearLayout li_audio = (LinearLayout) layout_audio.findViewById(R.id.li_audio);
                        View oldAudio = (View) layout_audio.getTag(R.id.li_audio);
                        if (oldAudio != null){
                            ((PolyvVideoView) oldAudio.findViewById(R.id.polyv_audio_view)).pause();
                            li_audio.removeView(oldAudio);
                        }
                        View convertView = LayoutInflater.from(activity).inflate(R.layout.layout_audio,li_audio,false);

                        final PolyvVideoView videoView = (PolyvVideoView) convertView.findViewById(R.id.polyv_audio_view);
                        final PolyvPlayerMediaController mediaController = (PolyvPlayerMediaController) convertView.findViewById(R.id.audio_player_media_controller);
                        PolyvPlayerAudioCoverView audioCoverView = (PolyvPlayerAudioCoverView)convertView.findViewById(R.id.polyv_audio_cover_view);
                        PolyvPlayerPreviewView firstStartView = (PolyvPlayerPreviewView) convertView.findViewById(R.id.audio_player_first_start_view);
                        mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                        mediaController.hideFullScreenAndBit();
                        mediaController.initConfig(layout_audio);
                        // The cover view is tied to the controller and shown over the idle player,
                        // since audio has no picture of its own.
                        mediaController.setAudioCoverView(audioCoverView);

                        videoView.setMediaController(mediaController);

                        // Unlike the video preview, this preview is shown without a URL; the audio
                        // path is set only when its callback fires.
                        firstStartView.show();
                        audioCoverView.onlyShowCover(videoView);
                        firstStartView.setCallback(() -> {
                            videoView.setVideoPath(item.getAnalysis_audio());
                            videoView.setPriorityMode("audio");
                        });

                        ((PolyvVideoViewListenerEvent)videoView).setOnPreparedListener(() -> mediaController.preparedView());
                        videoView.setOnGestureClickListener((isDoubleClick, isRight) -> {
                            if ((videoView.isInPlaybackState() || videoView.isExceptionCompleted()) && mediaController != null) {
                                if (mediaController.isShowing())
                                    mediaController.hide();
                                else
                                    mediaController.show();
                            }
                        });
                        // Starting an audio pauses every video player, mirroring the video
                        // listener.
                        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
                            @Override
                            public void onPlay() {
                                if (playVideoViews!=null && playVideoViews.size() > 0){
                                    for (PolyvVideoView view : playVideoViews) {
                                        view.pause();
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
                        li_audio.addView(convertView);
                        playAudioViews.add(videoView);
                        audioControllers.add(mediaController);
                        // Only the inflated view is tagged, so the next bind can pause and remove
                        // it.
                        layout_audio.setTag(R.id.li_audio, convertView);
                        layout_audio.setVisibility(View.VISIBLE);
                    }else {
                        // An existing player gets the new path directly, without waiting for the
                        // preview callback.
                        PolyvVideoView audioView = layout_audio.findViewById(R.id.polyv_audio_view);
                        audioView.setVideoPath(item.getAnalysis_audio());
                        audioView.setPriorityMode("audio");
                    }
                }else {
                    layout_audio.setVisibility(View.GONE);
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                // Clicks on the child image, the edit button and the AI button go to the
                // onItemChildClick handler below.
                holderHelper.setItemChildClickListener(R.id.img_pic);
                holderHelper.setItemChildClickListener(R.id.iv_edit);
                holderHelper.setItemChildClickListener(R.id.btn_ai_answer);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // With no bean the adapter stays empty, so the list shows no rows.
        if (bean != null){
            adapter.setList(bean.getChild());
        }
        adapter.setOnItemListener(new CanOnItemListener(){
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.ChildBean item = (ExamBean.DataBean.ListBean.ChildBean) adapter.getItem(position);
                switch (v.getId()){
                    case R.id.img_pic:
                        // The image view is looked up through the layout manager by position; the
                        // tapped row is on screen, so findViewByPosition finds it.
                        ImageView child_img = (ImageView) mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                        ImageShowActivity.startImageActivity(activity, child_img, item.getImg());
                        break;
                    case R.id.iv_edit:
                        //语音编辑
                        DialogHelper.recordDialog((BaseActivity)activity,
                                audio_url -> uploadAudio(String.valueOf(item.getId()), audio_url, item, position));
                        break;
                    case R.id.btn_ai_answer:
                        // usable_count is a static count of AI analyses left, held in
                        // PractiseAnalysisActivity; at 0 or below, an EventBusBean with code 82 is
                        // posted instead of a request.
                        if (PractiseAnalysisActivity.usable_count <= 0){
                            EventBus.getDefault().post(new EventBusBean(82));
                        }else {
                            // The dialog opens at once and receives the result text later from
                            // getAiAnalysis's response.
                            getAiAnalysis(String.valueOf(item.getId()));
                            dialogHelper.showAiDialog(activity);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds a row's option list; each option is marked right, wrong or neutral by comparing its
     * position-derived word with rightAnswer and the user's answer for that number.
     */
    public void setRecyclerView(RecyclerView recyclerView, final List<ExamBean.DataBean.ListBean.OptionBean> list, final int number,final String rightAnswer) {
        RecyclerViewHelp.setVertical(activity, recyclerView);
        final CanRVAdapter adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(recyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(final CanHolderHelper holderHelper, int pcs, ExamBean.DataBean.ListBean.OptionBean item) {
                holderHelper.setText(R.id.item_answer, item.getKey() + "." + item.getValue());


                //我的答案
                String myAnswer = PractiseAnalysisActivity.myAnswer.get(number -1);

                // The word compared with the answers comes from the option's position, not from
                // item.getKey(), so the list order must match the answer letters.
                String word = StringUtils.positionToWord(pcs);

                // For type "P", the marks use DialogHelper.isContains on the answer strings;
                // correct options are checked first, so an option that is both correct and chosen
                // shows as correct.
                if ("P".equals(bean.getType())){
                    if (DialogHelper.isContains(rightAnswer, word)){
                        holderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        holderHelper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    }else if (DialogHelper.isContains(myAnswer, word)){
                        holderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                        holderHelper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                    }else {
                        holderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        holderHelper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }else {
                    // Single-answer case: with a right answer "B" and the user's "C", B is green,
                    // C is yellow and the rest are neutral; if the user chose "B", only the green
                    // mark shows.
                    if (rightAnswer.equals(word)){
                        holderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        holderHelper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    }
                    // myAnswer为空，则未做题，不处理
                    else if (!TextUtils.isEmpty(myAnswer) && myAnswer.equals(StringUtils.positionToWord(pcs))){
                        holderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                        holderHelper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                    }else {
                        holderHelper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        holderHelper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }

                ImageView img = holderHelper.getImageView(R.id.img_pic);
                if (item.getImg() == null || "".equals(item.getImg())){
                    img.setVisibility(View.GONE);
                }else {
                    img.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, item.getImg(), img);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                holderHelper.setItemChildClickListener(R.id.img_pic);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemListener(new CanOnItemListener(){
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                // The option image is found through the nested list's layout manager, so the
                // full-screen view opens from the tapped image.
                ImageView img = (ImageView) recyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity, img, item.getImg());
            }
        });
    }

    /**
     * Posts the child id and the recorded audio URL; on code 0 it shows a toast, stores the URL in
     * the child bean and rebinds that row, which brings up the audio player.
     */
    private void uploadAudio(String id, String audio_url, final ExamBean.DataBean.ListBean.ChildBean itemBean, final int pcs) {
        HashMap<String, String> params = new HashMap();
        params.put("id", id);
        params.put("audio_url", audio_url);
        okHttpHelper.requestPost("https://api.example/v2/question/upload_child_analysis_audio", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String resultStr) {
                BaseMoreBean baseBean = MGson.newGson().fromJson(resultStr, BaseMoreBean.class);
                // Any other code, and any error, leaves the bean and the row unchanged, with no
                // message.
                if (baseBean.getCode() == 0){
                    T.showShort(activity, "上传成功");
                    itemBean.setAnalysis_audio(audio_url);
                    adapter.notifyItemChanged(pcs);
                }
            }

            @Override
            public void error() {
            }
        });
    }
    /**
     * Requests difficulty and statistics for the parent question, copies them into the matching
     * children by id, then builds the list whatever the outcome.
     */
    private void getTotal() {
        HashMap<String, String> params = new HashMap();
        params.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String resultStr) {
                QuestionTotalBean result = MGson.newGson().fromJson(resultStr, QuestionTotalBean.class);
                if (result.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = result.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = result.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> child_level = result.getData().getChild_level();

                    // Each child is matched against every entry of the three lists; entries whose
                    // id matches no child are ignored, and if several match, the last one wins.
                    for (ExamBean.DataBean.ListBean.ChildBean childBean : bean.getChild()) {
                        //难度
                        if (child_level.size() > 0){
                            for (QuestionTotalBean.DataBean.ChildLevel levelBean : child_level) {
                                if (levelBean.getId() == childBean.getId()){
                                    childBean.setLevel(levelBean.getLevel());
                                }
                            }
                        }

                        //我得做题统计
                        if (my_calc.size() > 0){
                            for (QuestionTotalBean.DataBean.MyCalc myCalc : my_calc) {
                                if (myCalc.getChild_question_id() == childBean.getId()){
                                    childBean.setMy_do_num(myCalc.getDo_nums());
                                    childBean.setMy_correct_num(myCalc.getCorrect_nums());
                                    // The rate is derived from the correct and done counts by
                                    // StringUtils.getPercent.
                                    childBean.setMy_rate(StringUtils.getPercent(myCalc.getCorrect_nums(), myCalc.getDo_nums()));
                                }
                            }
                        }

                        //总体做题统计
                        if (total_calc.size() > 0){
                            for (QuestionTotalBean.DataBean.TotalCalc totalCalc : total_calc) {
                                if (totalCalc.getChild_question_id() == childBean.getId()){
                                    childBean.setTotal_do_num(totalCalc.getDo_nums());
                                    childBean.setTotal_correct_num(totalCalc.getCorrect_nums());
                                    childBean.setTotal_rate(StringUtils.getPercent(totalCalc.getCorrect_nums(), totalCalc.getDo_nums()));
                                }
                            }
                        }
                    }
                }
                // The list is built here even when the code is not 0, so the children still show,
                // just without updated stats. If error() is called, it builds the list the same
                // way.
                setRecyclerView();
            }

            @Override
            public void error() {
                // A failed request still builds the list, so the children show with the statistics
                // from the original bean.
                setRecyclerView();
            }
        });
    }

    /**
     * ai解析
     * @param id
     */
    private void getAiAnalysis(String id) {
        // Without a parent question there is no question_id to send, so no request is made.
        if (bean == null){
            return;
        }
        HashMap<String, String> params = new HashMap();
        params.put("question_id", bean.getId());
        // The parent id and the child id together pick the child the AI analysis is for.
        params.put("child_id", id);
        okHttpHelper.requestPost("https://api.example/ai/analysis", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String resultStr) {
                // The shared count goes down on every response, before the body is parsed and
                // whether or not a result came back.
                PractiseAnalysisActivity.usable_count--;
                AiAnalysisBean bean = MGson.newGson().fromJson(resultStr, AiAnalysisBean.class);
                // Only a non-empty result is put into the dialog; otherwise the dialog is left as
                // it is.
                if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getResult())){
                    dialogHelper.setAiAnalysis(bean.getData().getResult());
                }
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * When the page is visible, it rebuilds the same range title as setBasicData and posts it on
     * the default EventBus with code 7.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && bean != null){
            String content_title = "";
            if (bean.getChild().size() > 1){
                int start_number = real_number - bean.getChild().size() + 1;
                int end_number = real_number;
                content_title = start_number + "-" + end_number;
            }else {
                content_title = String.valueOf(real_number);
            }
            EventBus.getDefault().post(new EventBusBean(7, content_title));
        }
    }

    /**
     * Releases every player and controller created by the rows; the null checks cover a fragment
     * whose bean was null, since the lists were never created then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playVideoViews!=null && playVideoViews.size() > 0){
            for (PolyvVideoView view : playVideoViews) {
                // The play listener is detached before destroy, so this view no longer calls into
                // the fragment's player lists.
                view.setOnPlayPauseListener(null);
                view.destroy();
            }
            playVideoViews.clear();
        }

        if (playAudioViews!=null && playAudioViews.size() > 0){
            for (PolyvVideoView view : playAudioViews) {
                view.setOnPlayPauseListener(null);
                view.destroy();
            }
            playAudioViews.clear();
        }

        if (videoControllers!=null && videoControllers.size() > 0){
            for (PolyvPlayerMediaController controller : videoControllers) {
                // Controllers are disabled after all players have been destroyed, and each list is
                // cleared so that no references to released views remain.
                controller.disable();
            }
            videoControllers.clear();
        }

        if (audioControllers!=null && audioControllers.size() > 0){
            for (PolyvPlayerMediaController controller : audioControllers) {
                controller.disable();
            }
            audioControllers.clear();
        }
    }
}
