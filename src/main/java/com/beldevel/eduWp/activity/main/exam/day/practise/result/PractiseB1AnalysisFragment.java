/*
 * Shows the analysis of one question group whose child questions share a single set of answer
 * options. The top panel holds the shared options and image; below it, each child question gets a
 * row with its correct answer, the user's answer, written and image analysis, video and audio
 * analysis players, difficulty and answer statistics. The group bean arrives as JSON in the
 * arguments and is parsed in onCreate. setData then wires the drag handle, fills the top panel and
 * requests per-child statistics, and the child list is built only once that request answers or
 * fails. Child rows read the user's answers from PractiseAnalysisActivity.myAnswer and the AI
 * quota from its usable_count. The fragment keeps every player built in a row in its own lists, so
 * video and audio can pause each other and onDestroy can release them all.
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

public class PractiseB1AnalysisFragment extends BaseFragment {


    @BindView(R.id.b1RecyclerView)
    RecyclerView b1RecyclerView;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;

    @BindView(R.id.btn_drag)
    ImageView btn_drag;


    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.questionRecyclerView)
    RecyclerView questionRecyclerView;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    /**
     * Adapter for the per-child rows, built in setB1RecyclerView. The row binding reads its item
     * count to number each child.
     */
    CanRVAdapter b1Adapter;
    /**
     * Adapter for the shared option list in the top panel.
     */
    CanRVAdapter adapter;
    private ExamBean.DataBean.ListBean bean;
    /**
     * Question number of the last child in the group. Earlier children are numbered backwards from
     * it.
     */
    private int real_number;
    /**
     * Created in setBasicData only when bean is non-null. Each player built in a row is appended
     * and stays here until onDestroy, including players later removed from a recycled row.
     */
    private List<PolyvVideoView> playVideoViews, playAudioViews;
    private List<PolyvPlayerMediaController> videoControllers, audioControllers;
    /**
     * Shared by every row's AI button. showAiDialog opens the dialog, and setAiAnalysis later
     * fills it from the network response.
     */
    private DialogHelper dialogHelper;


    /**
     * Float.MIN_VALUE means there is no previous move point. The first MOVE of a gesture therefore
     * only records its position and does not resize.
     */
    float lastY = Float.MIN_VALUE;

    /**
     * Lets the user resize the top panel by dragging btn_drag. Each MOVE adds the vertical finger
     * movement to layout_top's height, within a minimum and maximum.
     */
    public void dragLayout() {
        btn_drag.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                // 移动
                if (lastY != Float.MIN_VALUE) {
                    // Raw screen coordinates are used, so the delta does not depend on the
                    // handle's own position. A positive dy (finger moving down) grows the panel.
                    float dy = event.getRawY() - lastY;
                    int minHeight = Utils.dip2px(activity, 200);
                    int dip2px = Utils.dip2px(activity, 30);
                    // For example, on a 2000 px screen at density 3, minHeight is 600 and the 30
                    // dp margin is 90, so maxHeight is 2000 - 600 - 90 = 1310 px.
                    int maxHeight = Utils.getScreenHeight(activity) - minHeight - dip2px;
                    // A step is allowed when it grows a panel still under the maximum or shrinks
                    // one still above the minimum. The check comes before the add, so a single
                    // step can carry the height past a bound by up to that step's dy.
                    if ((layout_top.getHeight() < maxHeight && dy > 0) || (layout_top.getHeight() > minHeight && dy < 0)) {
                        // The resize runs as a posted task with the dy captured now, not inside
                        // the touch callback itself.
                        layout_top.post(() -> {
                            ViewGroup.LayoutParams lp = layout_top.getLayoutParams();
                            // Compound assignment narrows the float sum back to the int height, so
                            // any fraction of a pixel is dropped.
                            lp.height += dy;
                            layout_top.setLayoutParams(lp);

                        });
                    }

                    view.invalidate();
                }
                lastY = event.getRawY();
            }

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // Clearing the sentinel on UP keeps the next gesture from jumping by the distance
                // between the two touches.
                lastY = Float.MIN_VALUE;
            }
            // Consuming every event, including DOWN, keeps the MOVE events arriving at this
            // listener.
            return true;
        });
    }

    /**
     * The bean is turned into a JSON string so it fits in the argument bundle; onCreate parses it
     * back with Gson.
     */
    public static PractiseB1AnalysisFragment getInstance(int real_number, ExamBean.DataBean.ListBean b1Bean) {

        PractiseB1AnalysisFragment answerFragment = new PractiseB1AnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        Gson gson = new Gson();
        String b1Json = gson.toJson(b1Bean);
        bundle.putString("json", b1Json);
        answerFragment.setArguments(bundle);
        return answerFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument defaults to 1, and a stored 0 is raised to 1 on the next line, so
            // numbering starts at least at 1.
            real_number = bundle.getInt("real_number", 1);
        }
        real_number = real_number == 0 ? 1 : real_number;

        String b1Json = "";
        if (bundle != null) {
            b1Json = bundle.getString("json");
        }
        // A missing or empty JSON string leaves bean null. The methods that check bean then skip
        // their work.
        if (!TextUtils.isEmpty(b1Json)) {
            bean = new Gson().fromJson(b1Json, ExamBean.DataBean.ListBean.class);
        }

        // bean and real_number are already set before the base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {
        // getTotal only issues the statistics request; its callback builds the child list.
        // setBasicData creates the player lists that the child rows append to.
        dragLayout();
        getTotal();
        setBasicData();
        setRecyclerView();
    }

    public void setBasicData() {

        if (null != bean) {

            txt_title_type_img.setText(bean.getType());

            // Range label for the group: with real_number 7 and three children it is "5-7"; with
            // one child it is just "7".
            String mStringEnd = bean.getChild().size() > 1 ?
                    ((real_number - bean.getChild().size()) + 1) + "-" + real_number : String.valueOf(real_number);
            txt_practise_title_1.setText("(" + mStringEnd + "题共用答案)");
            txt_practise_title_2.setVisibility(View.GONE);

            // A null or empty image URL hides the picture; otherwise the picture loads and a tap
            // opens it full screen.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                img_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
                    }
                });
            } else {
                img_pic.setVisibility(View.GONE);
            }


            // These lists are created only here, inside the non-null check, which is why onDestroy
            // tests each one for null.
            playVideoViews = new ArrayList<>();
            playAudioViews = new ArrayList<>();
            videoControllers = new ArrayList<>();
            audioControllers = new ArrayList<>();
            dialogHelper = new DialogHelper();

        }
    }

    /**
     * Fills the top panel's vertical list with the shared options, each shown as "key.value" with
     * an optional picture. A tap on a picture opens it in ImageShowActivity.
     */
    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity, questionRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(questionRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean cBean) {

                // The shared list only displays the options, so the selection marker is hidden.
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, cBean.getKey() + "." + cBean.getValue());

                //图片
                ImageView imgIv = helper.getImageView(R.id.img_pic);
                if (cBean.getImg() != null && !"".equals(cBean.getImg())) {
                    imgIv.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, cBean.getImg(), imgIv);
                } else {
                    imgIv.setVisibility(View.GONE);
                }


            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        questionRecyclerView.setAdapter(adapter);

        if (null != bean) {
            adapter.setList(bean.getOptions());
        }


        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);

                ExamBean.DataBean.ListBean.OptionBean cBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                // The tapped row's view is found by position through the layout manager, so its
                // picture can be handed to the image viewer.
                ImageView imgIV = questionRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity, imgIV, cBean.getImg());
            }

        });
    }


    /**
     * Builds the list of child questions. It runs from getTotal's callback on both success and
     * error, so the statistics are merged into the children before the first bind when the request
     * succeeds.
     */
    public void setB1RecyclerView() {

        b1RecyclerView.setVisibility(View.VISIBLE);
        RecyclerViewHelp.setVertical(activity, b1RecyclerView);

        b1Adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(b1RecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.ChildBean cBean) {
                // Numbers children backwards from real_number. With real_number 7 and three rows,
                // position 0 gives 7 - (3 - 1 - 0) = 5 and position 2 gives 7.
                int real_numbers = real_number - (b1Adapter.getItemCount() - 1 - position);

                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, real_numbers + "." + cBean.getContent());
                helper.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // Each row gets its own nested grid of the shared options, colored for this
                // child's correct answer and the user's pick.
                setRecyclerView(helper.getView(R.id.mRecyclerView), bean.getOptions(), real_numbers, cBean.getAnswers());

                helper.setVisibility(R.id.layout_analysis, View.VISIBLE);
                helper.setText(R.id.item_right_answer, cBean.getAnswers());
                // An empty analysis shows the not_analysis string resource instead of a blank.
                helper.setText(R.id.txt_answer, TextUtils.isEmpty(cBean.getAnalysis()) ? getTxtString(R.string.not_analysis) : cBean.getAnalysis());
                StringUtils.setLinearLayoutImage(activity, helper.getView(R.id.pic_layout), cBean.getAnalysis_image());

                // myAnswer is indexed by question number minus one; question 5 reads index 4.
                String myAnswer = PractiseAnalysisActivity.myAnswer.get(real_numbers - 1);
                if (!StringUtils.isEmpty(myAnswer)) {
                    // The user's answer is green when it equals the child's correct answer and
                    // yellow otherwise. An empty answer leaves the text view as it was.
                    helper.setText(R.id.item_mine_answer, myAnswer).setTextColor(R.id.item_mine_answer, activity.getResources().getColor(myAnswer.equals(cBean.getAnswers()) ? R.color.main_green : R.color.main_yellow));

                }

                //set难度
                AppCompatRatingBar rb_difficulty = helper.getView(R.id.rb_difficulty);
                // Level and the statistics below are the values getTotal copied into the child. If
                // that request failed or had no entry for this child, they keep whatever the bean
                // already held.
                rb_difficulty.setRating(cBean.getLevel());
                helper.setText(R.id.tv_difficulty, TypeUtils.getLevel(cBean.getLevel()));

                TextView textView = helper.getTextView(R.id.tv_total);
                StringUtils.setUserExercise(cBean.getMy_do_num(), cBean.getMy_correct_num(), cBean.getMy_rate(), cBean.getTotal_do_num(), cBean.getTotal_correct_num(), cBean.getTotal_rate(), textView);
                //编辑与AI解答
                helper.setVisibility(R.id.iv_edit, mUserInfo.getType().equals("t") ? View.VISIBLE : View.GONE);
                helper.setVisibility(R.id.btn_ai_answer, View.VISIBLE);

                ImageView imgIv = helper.getImageView(R.id.img_pic);
                if (cBean.getImg() != null && !"".equals(cBean.getImg())) {
                    imgIv.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, cBean.getImg(), imgIv);
                } else {
                    imgIv.setVisibility(View.GONE);
                }

                //视频解析
                LinearLayout layout_video = helper.getView(R.id.layout_video);

                // A row that already shows this child's player has a visible layout_video, so a
                // rebound row keeps its existing player and does not get a second one. A row
                // reused for another child gets that child's player, or a hidden block.
                if (!StringUtils.isEmpty(cBean.getAnalysis_video()) && (layout_video.getVisibility() == View.GONE || !cBean.getAnalysis_video().equals(layout_video.getTag(R.id.layout_video)))) {
                    LinearLayout li_video = layout_video.findViewById(R.id.li_video);
                    // The li_video tag holds the player view inflated for this row, and the
                    // layout_video tag holds the URL it plays. These tags are how a recycled row
                    // finds and replaces an old player.
                    View oldVideo = (View) layout_video.getTag(R.id.li_video);
                    if (oldVideo != null) {
                        ((PolyvVideoView) oldVideo.findViewById(R.id.polyv_video_view)).pause();
                        li_video.removeView(oldVideo);
                    }
                    // The view is inflated without attaching, configured, and only added to
                    // li_video once all listeners are set.
                    View viewVideo = LayoutInflater.from(activity).inflate(R.layout.layout_video, li_video, false);

                    PolyvVideoView polyvVideoView = viewVideo.findViewById(R.id.polyv_video_view);//视频播放器对象
                    PolyvPlayerMediaController polyvPlayerMediaController = viewVideo.findViewById(R.id.polyv_player_media_controller);
                    PolyvPlayerPreviewView polyvPlayerPreviewImage = viewVideo.findViewById(R.id.polyv_player_first_start_view);

                    polyvPlayerMediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                    polyvPlayerMediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                    polyvPlayerMediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                    polyvPlayerMediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                    polyvPlayerMediaController.hideFullScreenAndBit();
                    polyvPlayerMediaController.initConfig(layout_video);//初始化配置
                    viewVideo.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);//隐藏切换缓存

                    polyvVideoView.setMediaController(polyvPlayerMediaController);
                    polyvPlayerPreviewImage.showUrl(cBean.getAnalysis_video());

                    // The video path is given to the player only inside the preview's callback, so
                    // the player has no source until that callback fires.
                    polyvPlayerPreviewImage.setCallback(() -> {

                        polyvVideoView.setVideoPath(cBean.getAnalysis_video());
                        polyvVideoView.setPriorityMode("video");
                    });
                    ((PolyvVideoViewListenerEvent) polyvVideoView).setOnPreparedListener(() -> polyvPlayerMediaController.preparedView());

                    //手势监听
                    polyvVideoView.setOnGestureClickListener((left, right) -> {
                        // Taps toggle the controller only while the player is in a playback state
                        // or has completed with an exception; other taps are ignored.
                        if (polyvVideoView.isInPlaybackState() || polyvVideoView.isExceptionCompleted()) {
                            if (polyvPlayerMediaController.isShowing()) {
                                polyvPlayerMediaController.hide();
                            } else {
                                polyvPlayerMediaController.show();
                            }
                        }
                        //播放器的手势处理事件,获取左侧或右侧的双击事件
                    });
                    //播放状态监听
                    polyvVideoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
                        @Override
                        public void onPlay() {

                            // Starting any analysis video pauses every audio player in the
                            // fragment. Other video players are not paused here.
                            if (playAudioViews != null && playAudioViews.size() > 0) {

                                for (PolyvVideoView playIV : playAudioViews) {
                                    playIV.pause();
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

                    li_video.addView(viewVideo);

                    // The player is registered so audio playback can pause it and onDestroy can
                    // destroy it.
                    playVideoViews.add(polyvVideoView);
                    videoControllers.add(polyvPlayerMediaController);

                    // Both tags are stored together; the row check above compares the URL tag to
                    // decide whether the row can keep its player.
                    layout_video.setTag(R.id.li_video, viewVideo);
                    layout_video.setTag(R.id.layout_video, cBean.getAnalysis_video());
                    layout_video.setVisibility(View.VISIBLE);
                } else if (StringUtils.isEmpty(cBean.getAnalysis_video())) {
                    layout_video.setVisibility(View.GONE);
                }


                //音频解析
                LinearLayout layout_audio = helper.getView(R.id.layout_audio);
                if (!StringUtils.isEmpty(cBean.getAnalysis_audio())) {
                    // As with video, visibility GONE means this row's view shows no audio player:
                    // one left from another child is removed and a new one is built. Otherwise the
                    // existing entry is given the path again.
                    if (layout_audio.getVisibility() == View.GONE) {
                        LinearLayout li_audio = layout_audio.findViewById(R.id.li_audio);
                        View oldAudio = (View) layout_audio.getTag(R.id.li_audio);
                        if (oldAudio != null) {
                            ((PolyvVideoView) oldAudio.findViewById(R.id.polyv_audio_view)).pause();
                            li_audio.removeView(oldAudio);
                        }

                        // Same build steps as the video player, plus a cover view that the
                        // controller manages.
                        View viewAudio = LayoutInflater.from(activity).inflate(R.layout.layout_audio, li_audio, false);
                        PolyvVideoView polyvAudioView = viewAudio.findViewById(R.id.polyv_audio_view);//音频播放器对象
                        PolyvPlayerMediaController polyvPlayerAudioController = viewAudio.findViewById(R.id.audio_player_media_controller);
                        PolyvPlayerAudioCoverView polyvAudioCoverView = viewAudio.findViewById(R.id.polyv_audio_cover_view);
                        PolyvPlayerPreviewView audioFirstStartView = viewAudio.findViewById(R.id.audio_player_first_start_view);

                        polyvPlayerAudioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                        polyvPlayerAudioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                        polyvPlayerAudioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                        polyvPlayerAudioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                        polyvPlayerAudioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                        polyvPlayerAudioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);

                        polyvPlayerAudioController.hideFullScreenAndBit();
                        polyvPlayerAudioController.initConfig(layout_audio);//初始化配置
                        polyvPlayerAudioController.setAudioCoverView(polyvAudioCoverView);
                        polyvAudioView.setMediaController(polyvPlayerAudioController);

                        // Until the start view's callback fires, the row shows the start view and
                        // the cover only.
                        audioFirstStartView.show();
                        polyvAudioCoverView.onlyShowCover(polyvAudioView);

                        audioFirstStartView.setCallback(() -> {

                            // As with video, the audio path is set only when the start view's
                            // callback runs.
                            polyvAudioView.setVideoPath(cBean.getAnalysis_audio());
                            polyvAudioView.setPriorityMode("audio");
                        });
                        //准备就绪监听
                        ((PolyvVideoViewListenerEvent) polyvAudioView).setOnPreparedListener(() -> polyvPlayerAudioController.preparedView());
                        //手势监听
                        polyvAudioView.setOnGestureClickListener((left, right) -> {
                            if (polyvAudioView.isInPlaybackState() || polyvAudioView.isExceptionCompleted()) {
                                if (polyvPlayerAudioController != null) {
                                    if (polyvPlayerAudioController.isShowing()) {
                                        polyvPlayerAudioController.hide();
                                    } else {
                                        polyvPlayerAudioController.show();

                                    }
                                }
                            }

                        });
                        //视频播放状态监听
                        polyvAudioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
                            @Override
                            public void onPlay() {

                                // Starting any audio pauses every video player in the fragment,
                                // mirroring the video listener.
                                if (playVideoViews != null && playVideoViews.size() > 0) {

                                    for (PolyvVideoView playIV : playVideoViews) {
                                        playIV.pause();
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

                        li_audio.addView(viewAudio);

                        // The player is registered so video playback can pause it and onDestroy
                        // can destroy it.
                        playAudioViews.add(polyvAudioView);
                        audioControllers.add(polyvPlayerAudioController);

                        // Unlike video, no URL tag is stored; a visible audio block is always
                        // reused through the else branch.
                        layout_audio.setTag(R.id.li_audio, viewAudio);
                        layout_audio.setVisibility(View.VISIBLE);
                    } else {
                        // A rebound row that already has an audio player gets the current path set
                        // directly, without waiting for the start view's callback. For example,
                        // after uploadAudio changes analysis_audio and calls notifyItemChanged,
                        // the existing player receives the new path here.
                        PolyvVideoView rowAudioView = layout_audio.findViewById(R.id.polyv_audio_view);
                        rowAudioView.setVideoPath(cBean.getAnalysis_audio());
                        rowAudioView.setPriorityMode("audio");
                    }
                } else {
                    // No audio URL hides the block but keeps any old player view and its tag, so a
                    // later rebind with audio removes and replaces it.
                    layout_audio.setVisibility(View.GONE);
                }


            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {

                // The picture, edit button and AI button are the three clickable children that the
                // item listener below handles.
                helper.setItemChildClickListener(R.id.img_pic);
                helper.setItemChildClickListener(R.id.iv_edit);
                helper.setItemChildClickListener(R.id.btn_ai_answer);

            }
        };
        b1RecyclerView.setAdapter(b1Adapter);

        if (null != bean) {
            // The list stays empty when bean is null.
            b1Adapter.setList(bean.getChild());
        }


        b1Adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);


                ExamBean.DataBean.ListBean.ChildBean cBean = (ExamBean.DataBean.ListBean.ChildBean) b1Adapter.getItem(position);
                switch (v.getId()) {

                    case R.id.iv_edit:
                        // The record dialog returns a local file path, which is uploaded as this
                        // child's analysis audio. The row position is passed along so that row can
                        // be rebound after success.
                        DialogHelper.recordDialog((BaseActivity) activity, localPath -> uploadAudio(String.valueOf(cBean.getId()), localPath, cBean, position));
                        break;
                    case R.id.img_pic:
                        ImageView imgIV = b1RecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                        ImageShowActivity.startImageActivity(activity, imgIV, cBean.getImg());
                        break;
                    case R.id.btn_ai_answer:

                        // usable_count is a shared static count of AI analyses. Any positive value
                        // requests one and opens the dialog; zero or below only posts event 82 on
                        // the bus.
                        if (PractiseAnalysisActivity.usable_count > 0) {

                            // The dialog opens at once, and the AI result is filled in later by
                            // getAiAnalysis's response.
                            getAiAnalysis(String.valueOf(cBean.getId()));
                            dialogHelper.showAiDialog(activity);
                        } else {

                            EventBus.getDefault().post(new EventBusBean(82));
                        }
                        break;


                }
            }

        });
    }

    /**
     * Fills a five-column grid of the option keys for one child question. id is that question's
     * number and indexes myAnswer as id - 1; rightAnswer is the child's correct answer.
     */
    public void setRecyclerView(RecyclerView recyclerView, List<ExamBean.DataBean.ListBean.OptionBean> optionList, int id, String rightAnswer) {
        RecyclerViewHelp.setGrid(activity, recyclerView, 5);
        CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean> recyclAdapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(recyclerView, R.layout.item_exam_option) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean cBean) {

                helper.setText(R.id.item_answer, cBean.getKey());
                // The user's answer is read again on every bind, so a change in myAnswer shows up
                // on the next rebind.
                String myAnswer = PractiseAnalysisActivity.myAnswer.get(id - 1);

                String Sel_ = StringUtils.positionToWord(position);
                // The comparison uses the word StringUtils.positionToWord derives from the
                // option's position, not the key shown on it. The correct option is tested first,
                // so a correct pick stays green and yellow marks only a wrong pick.
                if (rightAnswer.equals(Sel_)) {

                    helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                    helper.setTextColorRes(R.id.item_answer, R.color.white);

                } else if (!TextUtils.isEmpty(myAnswer) && myAnswer.equals(StringUtils.positionToWord(position))) {

                    helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_yellow);
                    helper.setTextColorRes(R.id.item_answer, R.color.white);

                } else {

                    // Options that are neither correct nor picked get the plain marker and dark
                    // text.
                    helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                    helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);

            }
        };
        recyclerView.setAdapter(recyclAdapter);
        recyclAdapter.setList(optionList);

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day;
    }

    /**
     * Posts the child id and the recorded file's path as audio_url. On code 0, it stores that path
     * as the child's analysis audio and rebinds the row, so the audio block picks it up. Other
     * codes and request errors change nothing on screen.
     */
    private void uploadAudio(String question_id, String localpath, ExamBean.DataBean.ListBean.ChildBean bean, int position) {

        HashMap<String, String> map = new HashMap<>();
        map.put("id", question_id);
        map.put("audio_url", localpath);

        okHttpHelper.requestPost("https://api.edu-app.example/v2/question/upload_child_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {

                BaseMoreBean basen = MGson.newGson().fromJson(json, BaseMoreBean.class);
                if (basen.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    bean.setAnalysis_audio(localpath);
                    b1Adapter.notifyItemChanged(position);

                }
            }

            @Override
            public void start() {

            }

            @Override
            public void error() {

            }
        });

    }


    /**
     * Fetches the group's statistics and copies them into the matching children of bean, then
     * builds the child list. It reads bean.getId() directly, so bean must already be parsed when
     * setData runs.
     */
    private void getTotal() {

        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());

        okHttpHelper.requestPost("https://api.edu-app.example/v2/question/get_question_total", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {

                QuestionTotalBean ct = MGson.newGson().fromJson(json, QuestionTotalBean.class);
                if (ct.getCode() == 0) {

                    List<QuestionTotalBean.DataBean.MyCalc> myCalcList = ct.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> totalCalcList = ct.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> childLevelList = ct.getData().getChild_level();

                    // For each child, every list is scanned in full. When several entries match
                    // one child id, the last one wins.
                    for (ExamBean.DataBean.ListBean.ChildBean cqBean : bean.getChild()) {

                        if (childLevelList.size() > 0) {
                            for (QuestionTotalBean.DataBean.ChildLevel la : childLevelList) {

                                if (la.getId() == cqBean.getId()) {
                                    cqBean.setLevel(la.getLevel());
                                }
                            }
                        }
                        if (myCalcList.size() > 0) {
                            for (QuestionTotalBean.DataBean.MyCalc my : myCalcList) {
                                if (my.getChild_question_id() == cqBean.getId()) {

                                    cqBean.setMy_do_num(my.getDo_nums());
                                    cqBean.setMy_correct_num(my.getCorrect_nums());
                                    // The user's rate comes from StringUtils.getPercent with
                                    // correct count first. For example, 4 attempts with 3 correct
                                    // calls getPercent(3, 4).
                                    cqBean.setMy_rate(StringUtils.getPercent(my.getCorrect_nums(), my.getDo_nums()));
                                }
                            }
                        }
                        if (totalCalcList.size() > 0) {
                            for (QuestionTotalBean.DataBean.TotalCalc tt : totalCalcList) {
                                if (tt.getChild_question_id() == cqBean.getId()) {

                                    cqBean.setTotal_do_num(tt.getDo_nums());
                                    cqBean.setTotal_correct_num(tt.getCorrect_nums());
                                    cqBean.setTotal_rate(StringUtils.getPercent(tt.getCorrect_nums(), tt.getDo_nums()));
                                }
                            }
                        }

                    }
                }
                // This runs after the code check, so a response with a non-zero code still builds
                // the list, just without statistics.
                setB1RecyclerView();

            }

            @Override
            public void start() {

            }

            @Override
            public void error() {
                // A failed request also builds the list, so the rows appear with whatever values
                // the children already had.
                setB1RecyclerView();
            }
        });
    }

    /**
     * Requests the AI analysis of one child and puts a non-empty result into the shared dialog. It
     * does nothing when bean is null.
     */
    private void getAiAnalysis(String childId) {

        if (null == bean) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("child_id", childId);

        okHttpHelper.requestPost("https://api.edu-app.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {

                // The shared quota drops by one on every response, before the body is parsed and
                // whether or not a result came back.
                PractiseAnalysisActivity.usable_count = PractiseAnalysisActivity.usable_count - 1;

                AiAnalysisBean ao = MGson.newGson().fromJson(json, AiAnalysisBean.class);
                if (null != ao.getData() && !StringUtils.isEmpty(ao.getData().getResult())) {

                    dialogHelper.setAiAnalysis(ao.getData().getResult());
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void error() {

            }
        });


    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {


        // Only a visible fragment announces itself, so the event comes from the page on screen.
        if (!isVisible) return;

        if (null != bean) {

            // Same range label as the title, for example "5-7" for questions 5 to 7.
            String mStringEnd = bean.getChild().size() > 1 ?
                    ((real_number - bean.getChild().size()) + 1) + "-" + real_number : String.valueOf(real_number);

            EventBus.getDefault().post(new EventBusBean(7, mStringEnd));
        }
    }

    @Override
    public void onDestroy() {
        // Releases every player and controller ever built by the child rows.
        super.onDestroy();


        if (playVideoViews != null && playVideoViews.size() > 0) {
            for (PolyvVideoView vv : playVideoViews) {
                // The play/pause listener is cleared first, so the callbacks that pause the other
                // list no longer run for a player that is being destroyed.
                vv.setOnPlayPauseListener(null);
                vv.destroy();
            }
            playVideoViews.clear();
        }

        if (playAudioViews != null && playAudioViews.size() > 0) {
            for (PolyvVideoView vv : playAudioViews) {
                vv.setOnPlayPauseListener(null);
                vv.destroy();
            }
            playAudioViews.clear();
        }

        if (videoControllers != null && videoControllers.size() > 0) {
            for (PolyvPlayerMediaController vc : videoControllers) {
                // Controllers are disabled after all players are destroyed, and each list is
                // cleared so it holds no references afterward.
                vc.disable();
            }
            videoControllers.clear();
        }
        if (audioControllers != null && audioControllers.size() > 0) {
            for (PolyvPlayerMediaController ac : audioControllers) {
                ac.disable();
            }
            audioControllers.clear();
        }


    }


}
