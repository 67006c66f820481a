/*
 * Shows one group of child questions that share a single stem, lets the user answer each child,
 * and in practice mode reveals answers, statistics, analysis text, images, video and audio. The
 * group comes in as JSON in the arguments. setData then wires the drag handle, requests per-child
 * statistics, fills the stem header and builds the outer list of children, whose rows each hold an
 * inner list of options. Answers live in the shared PractiseTestActivity.myAnswer list, indexed by
 * question number minus one, and PractiseChapterActivity.isExamMode selects exam or practice
 * behaviour. EventBus events refresh the rows, and onDestroy releases every player that the rows
 * built.
 */
package com.beldevel.eduWp.activity.main.exam.test.practise;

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

/**
 * The group's question numbers run up to real_number, so the child at adapter position p is
 * question real_number - (childCount - 1 - p). Every answer lookup in this class uses that
 * formula.
 */
public class PractiseTestA3Fragment extends BaseFragment {

    /**
     * Outer adapter with one row per child question. The inner option adapters read its item count
     * to work out question numbers, so it must exist before any option row is bound.
     */
    CanRVAdapter fatherAdapter;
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
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.btn_drag)
    ImageView btn_drag;
    /**
     * Float.MIN_VALUE marks that no move has been seen yet in the current drag, so the first
     * ACTION_MOVE only records a position and does not resize.
     */
    float lastY = Float.MIN_VALUE;

    /**
     * Holds each question's comma-joined selection while it is being built, keyed by the question
     * number as a string. getMineSel rewrites an entry in full on every toggle.
     */
    HashMap<String, String> moreSelMap = new HashMap<>();
    /**
     * One flag per child, in adapter order and all false at first. A tv_show_analysis click sets a
     * flag so that an unanswered child still shows its answer and analysis.
     */
    private List<Boolean> isShowRightAnswer;// 是否显示该题的答案
    private ExamBean.DataBean.ListBean bean;// 题型数据
    /**
     * The four player and controller lists are created in setBasicData and filled as rows inflate
     * media. Each play listener reads them to pause players of the other kind, and onDestroy
     * releases them.
     */
    private List<PolyvVideoView> playVideoViews;// 视频播放器
    private List<PolyvVideoView> playAudioViews;// 音频播放器
    private List<PolyvPlayerMediaController> videoControllers;// 视频控制器
    private List<PolyvPlayerMediaController> audioControllers;// 音频控制器
    private DialogHelper dialogHelper;// AI 解析弹窗
    /**
     * Number of the last question in this group, never 0 after onCreate. The first child's number
     * is real_number - childCount + 1.
     */
    private int real_number;

    /**
     * 拖动修改顶部布局高度
     */
    public void dragLayout() {
        // Returning true for every event consumes the gesture from ACTION_DOWN onward, which keeps
        // the MOVE and UP events coming to this listener.
        btn_drag.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                if (lastY != Float.MIN_VALUE) {
                    // Raw screen coordinates are used so the handle's own movement does not change
                    // the measured distance.
                    float dist = event.getRawY() - lastY;
                    int minTopHeight = Utils.dip2px(activity, 200);
                    int minBottomHeight = Utils.dip2px(activity, 30);
                    // Worked example: on a 2000px-tall screen at 3x density, the minimum top
                    // height is 600px, the bottom reserve is 90px and the maximum top height is
                    // 2000 - 600 - 90 = 1310px.
                    int maxTopHeight = Utils.getScreenHeight(activity) - minTopHeight - minBottomHeight;
                    // Growing is allowed only below the maximum, and shrinking only above the
                    // minimum. The check uses the height before the change.
                    if (layout_top.getHeight() < maxTopHeight && dist > 0
                            || layout_top.getHeight() > minTopHeight && dist < 0) {
                        layout_top.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                                // The float distance is added through a compound int assignment,
                                // so the fraction is dropped. For example, a move of 12.7px grows
                                // the layout by 12px.
                                layoutParams.height += dist;
                                layout_top.setLayoutParams(layoutParams);
                            }
                        });
                    }
                    view.invalidate();
                }
                // Stored after every move, so each resize uses only the step since the previous
                // event and not the distance since the drag began.
                lastY = event.getRawY();
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // Resetting on release makes the next drag's first move set a new baseline rather
                // than jumping by the distance between the two drags.
                lastY = Float.MIN_VALUE;
            }
            return true;
        });
    }

    /**
     * The group is passed as Gson JSON inside the arguments, so it is rebuilt after the fragment
     * is recreated. onCreate reads it back into bean.
     */
    public static PractiseTestA3Fragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
        PractiseTestA3Fragment mFragment = new PractiseTestA3Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", real_number);
        bundle.putString("json", new Gson().toJson(bean));
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing bundle or key gives 1, and 0 is also treated as 1, so real_number is always at
        // least 1 when the question numbers are worked out.
        real_number = bundle == null ? 1 : bundle.getInt("real_number", 1);
        if (real_number == 0) real_number = 1;
        // A null bundle gives an empty string, and a missing key gives null. Both fail the isEmpty
        // check, which leaves bean null. Every later method either checks bean for null or depends
        // on rows that exist only when bean was set.
        String json = bundle == null ? "" : bundle.getString("json");
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        // The arguments are read before the base onCreate runs, so bean and real_number are ready
        // for whatever the base class calls next.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day;
    }

    @Override
    protected void setData() {
        // setBasicData must run before setRecyclerView binds any row, because rows add to the
        // player lists and use the dialog helper created there. getTotal's callback writes into
        // the same child objects that the rows display later.
        dragLayout();
        getTotal();
        setBasicData();
        setRecyclerView();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration here is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean mMsgEvent) {
        // 刷新UI
        switch (mMsgEvent.getTag()) {
            // Rebinding every row makes each child redraw from the current myAnswer values and
            // flags.
            case 81:// 显示ai解析
                showAnalysis();
                break;
        }
    }

    public void setBasicData() {
        if (bean != null) {
            // Worked example: real_number 7 with 3 children gives the range "5-7". lazyLoad posts
            // the same range.
            String title1 = real_number - bean.getChild().size() + 1 + "-" + real_number;
            // A3 and A4 groups share a single label. Any other type is shown as its raw type
            // string.
            if ("A3".equals(bean.getType()) || "A4".equals(bean.getType())) {
                txt_title_type_img.setText("A3/A4");
            } else {
                txt_title_type_img.setText(bean.getType());
            }
            txt_practise_title_1.setText("(" + title1 + "题共用题干)");
            txt_practise_title_2.setText(bean.getContent());
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                // Tapping the stem image opens it full size, using the image view for the
                // transition.
                img_pic.setOnClickListener(v -> ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg()));
            } else {
                img_pic.setVisibility(View.GONE);
            }
            playVideoViews = new ArrayList<>();
            playAudioViews = new ArrayList<>();
            videoControllers = new ArrayList<>();
            audioControllers = new ArrayList<>();
            dialogHelper = new DialogHelper();
        }
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        fatherAdapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper holder, int position, ExamBean.DataBean.ListBean.ChildBean mChildBean) {
                // Worked example: real_number 7, 3 children, position 0 gives 7 - (3 - 1 - 0) = 5,
                // so this row reads myAnswer index 4.
                int current_position = real_number - (fatherAdapter.getItemCount() - 1 - position);
                holder.setVisibility(R.id.img_sel, View.GONE);
                holder.setText(R.id.item_answer, current_position + "." + mChildBean.getContent());
                holder.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // With no shared answer list the row behaves as unanswered. The inner option
                // adapter still reads the list directly, so it must exist whenever rows are bound.
                String myAnswer = PractiseTestActivity.myAnswer == null ? "" : PractiseTestActivity.myAnswer.get(current_position - 1);
                // Each child row builds its own option adapter on its inner RecyclerView. This
                // runs again on every rebind, so selections come back from setSel.
                setRecyclerView((RecyclerView) holder.getView(R.id.mRecyclerView),
                        mChildBean.getOptions(), mChildBean.getAnswers(), myAnswer, position);
                // 用户是老师显示编辑按钮
                holder.setVisibility(R.id.iv_edit, mUserInfo.getType().equals("t") ? View.VISIBLE : View.GONE);
                // ai解析
                holder.setVisibility(R.id.btn_ai_answer, View.VISIBLE);
                // In practice mode the analysis block appears once the child has any answer or its
                // reveal flag is set. Exam mode always hides it.
                if (!PractiseChapterActivity.isExamMode) {
                    if (!StringUtils.isEmpty(myAnswer) || isShowRightAnswer.get(position)) {
                        holder.setVisibility(R.id.layout_analysis, View.VISIBLE).
                                setVisibility(R.id.tv_show_analysis, View.GONE);
                        holder.setText(R.id.item_right_answer, mChildBean.getAnswers());
                        holder.setText(R.id.item_mine_answer, myAnswer);
                        // The answer shown is green when it matches the right answer string
                        // exactly and yellow otherwise.
                        holder.setTextColor(R.id.item_mine_answer, activity.getResources().getColor(myAnswer.equals(mChildBean.getAnswers()) ? R.color.main_green : R.color.main_yellow));
                        ((AppCompatRatingBar) holder.getView(R.id.rb_difficulty)).setRating(mChildBean.getLevel());
                        holder.setText(R.id.tv_difficulty, TypeUtils.getLevel(mChildBean.getLevel()));
                        StringUtils.setUserExercise(mChildBean.getMy_do_num(), mChildBean.getMy_correct_num(), mChildBean.getMy_rate(), mChildBean.getTotal_do_num(), mChildBean.getTotal_correct_num(), mChildBean.getTotal_rate(), holder.getTextView(R.id.tv_total));
                        holder.setText(R.id.txt_answer, TextUtils.isEmpty(mChildBean.getAnalysis()) ? getTxtString(R.string.not_analysis) : mChildBean.getAnalysis());
                        holder.setVisibility(R.id.iv_edit, mUserInfo.getType().equals("t") ? View.VISIBLE : View.GONE);
                        StringUtils.setLinearLayoutImage(activity, holder.getView(R.id.pic_layout), mChildBean.getAnalysis_image());

                        // 加载解析视频
                        LinearLayout layout_video = holder.getView(R.id.layout_video);
                        // The GONE state of layout_video marks that no player has been built in
                        // this holder yet. After inflation it becomes VISIBLE, so a rebind of the
                        // same holder does not stack a second player.
                        if (!StringUtils.isEmpty(mChildBean.getAnalysis_video())) {
                            if (layout_video.getVisibility() == View.GONE) {
                                LinearLayout li_video = layout_video.findViewById(R.id.li_video);
                                // Inflating with attachToRoot false leaves the view unattached
                                // until addView below, after the player has been fully configured.
                                View videoView = LayoutInflater.from(activity).inflate(R.layout.layout_video, li_video, false);

                                PolyvVideoView polyvVideoView = videoView.findViewById(R.id.polyv_video_view);
                                PolyvPlayerMediaController polyv_player_media_controller = videoView.findViewById(R.id.polyv_player_media_controller);
                                PolyvPlayerPreviewView preview_view = videoView.findViewById(R.id.polyv_player_first_start_view);
                                polyv_player_media_controller.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE); // 隐藏投屏按钮
                                polyv_player_media_controller.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                                polyv_player_media_controller.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                                polyv_player_media_controller.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                                polyv_player_media_controller.hideFullScreenAndBit();
                                // The controller receives the enclosing layout so it can work
                                // within this row's space.
                                polyv_player_media_controller.initConfig(layout_video);
                                videoView.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
                                polyvVideoView.setMediaController(polyv_player_media_controller);
                                preview_view.showUrl(mChildBean.getAnalysis_video());
                                // The preview shows the URL first, and the player only gets its
                                // path when the preview callback fires. No media is requested
                                // until the user starts it.
                                preview_view.setCallback(() -> {
                                    polyvVideoView.setVideoPath(mChildBean.getAnalysis_video()); // 设置视频路径与优先模式
                                    polyvVideoView.setPriorityMode("video"); // 为video模式
                                });
                                polyvVideoView.setOnPreparedListener(polyv_player_media_controller::preparedView);
                                // Taps toggle the controller only while the player is playing or
                                // has ended with an exception. Before playback, taps do nothing.
                                polyvVideoView.setOnGestureClickListener((x, y) -> {
                                    if (polyvVideoView.isInPlaybackState() || polyvVideoView.isExceptionCompleted()) {
                                        if (polyv_player_media_controller.isShowing())
                                            polyv_player_media_controller.hide();
                                        else polyv_player_media_controller.show();
                                    }
                                });
                                // Starting any analysis video pauses every audio player registered
                                // in this fragment, so a video and an audio do not play at the
                                // same time.
                                polyvVideoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
                                    @Override
                                    public void onPlay() {
                                        // 视频开始播放时暂停所有音频
                                        if (playAudioViews != null && playAudioViews.size() > 0) {
                                            for (PolyvVideoView playingView : playAudioViews) {
                                                playingView.pause();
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
                                li_video.addView(videoView);
                                // Registering the player and controller lets the audio listeners
                                // pause it and lets onDestroy release it.
                                playVideoViews.add(polyvVideoView);
                                videoControllers.add(polyv_player_media_controller);
                                layout_video.setVisibility(View.VISIBLE);
                            }
                        }

                        // 加载解析音频
                        LinearLayout layout_audio = holder.getView(R.id.layout_audio);
                        if (!StringUtils.isEmpty(mChildBean.getAnalysis_audio())) {
                            // The same GONE-as-not-built marker as the video block. Here an
                            // already-built player is re-pointed in the else branch instead of
                            // being left alone.
                            if (layout_audio.getVisibility() == View.GONE) {
                                LinearLayout li_audio = layout_audio.findViewById(R.id.li_audio);
                                View audioView = LayoutInflater.from(activity).inflate(R.layout.layout_audio, li_audio, false);
                                PolyvVideoView polyvAudioView = audioView.findViewById(R.id.polyv_audio_view);
                                PolyvPlayerMediaController polyv_player_audio_controller = audioView.findViewById(R.id.audio_player_media_controller);
                                PolyvPlayerAudioCoverView polyv_audio_cover_view = audioView.findViewById(R.id.polyv_audio_cover_view);
                                PolyvPlayerPreviewView preview_view = audioView.findViewById(R.id.audio_player_first_start_view);

                                polyv_player_audio_controller.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE); // 隐藏投屏按钮
                                polyv_player_audio_controller.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                                polyv_player_audio_controller.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                                polyv_player_audio_controller.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                                polyv_player_audio_controller.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                                polyv_player_audio_controller.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                                polyv_player_audio_controller.hideFullScreenAndBit();
                                polyv_player_audio_controller.initConfig(layout_audio);
                                polyv_player_audio_controller.setAudioCoverView(polyv_audio_cover_view);
                                polyvAudioView.setMediaController(polyv_player_audio_controller);
                                preview_view.show();
                                // The audio player shows only a cover image, paired with the cover
                                // view that the controller got above.
                                polyv_audio_cover_view.onlyShowCover(polyvAudioView);
                                preview_view.setCallback(() -> {
                                    polyvAudioView.setVideoPath(mChildBean.getAnalysis_audio());
                                    polyvAudioView.setPriorityMode("audio");
                                });
                                polyvAudioView.setOnPreparedListener(polyv_player_audio_controller::preparedView);
                                polyvAudioView.setOnGestureClickListener((x, y) -> {
                                    if (polyvAudioView.isInPlaybackState() || polyvAudioView.isExceptionCompleted()) {
                                        if (polyv_player_audio_controller != null) {
                                            if (polyv_player_audio_controller.isShowing())
                                                polyv_player_audio_controller.hide();
                                            else polyv_player_audio_controller.show();
                                        }
                                    }
                                });
                                // Starting any analysis audio pauses every registered video
                                // player, mirroring the video listener.
                                polyvAudioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
                                    @Override
                                    public void onPlay() {
                                        // 音频开始播放时暂停所有视频
                                        if (playVideoViews != null && playVideoViews.size() > 0) {
                                            for (PolyvVideoView playingView : playVideoViews) {
                                                playingView.pause();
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
                                li_audio.addView(audioView);
                                playAudioViews.add(polyvAudioView);
                                audioControllers.add(polyv_player_audio_controller);
                                layout_audio.setVisibility(View.VISIBLE);
                            } else {
                                PolyvVideoView boundAudioView = layout_audio.findViewById(R.id.polyv_audio_view);
                                boundAudioView.setVideoPath(mChildBean.getAnalysis_audio());
                                boundAudioView.setPriorityMode("audio");
                            }
                        }
                    } else {
                        // An unanswered multi-answer ("P") child gets an explicit reveal button.
                        // Other types reveal as soon as an answer is stored.
                        if ("P".equals(bean.getType())) {
                            holder.setVisibility(R.id.tv_show_analysis, View.VISIBLE);
                        }
                    }
                } else {
                    holder.setVisibility(R.id.layout_analysis, View.GONE).
                            setVisibility(R.id.tv_show_analysis, View.GONE);
                }

                ImageView img_photo = holder.getImageView(R.id.img_pic);
                // A child-level image is shown when its URL is non-empty. A tap opens it through
                // the item listener below.
                if (mChildBean.getImg() != null && !"".equals(mChildBean.getImg())) {
                    img_photo.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, mChildBean.getImg(), img_photo);
                } else {
                    img_photo.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Registering the child views routes their clicks to onItemChildClick with the
                // row's adapter position.
                helper.setItemChildClickListener(R.id.img_pic);
                helper.setItemChildClickListener(R.id.iv_edit);
                helper.setItemChildClickListener(R.id.tv_show_analysis);
                helper.setItemChildClickListener(R.id.btn_ai_answer);
            }
        };
        mRecyclerView.setAdapter(fatherAdapter);
        // The reveal flags are sized to the child list before the list is handed over, because
        // binding a row reads isShowRightAnswer.get(position).
        if (bean != null) {
            isShowRightAnswer = new ArrayList<>();
            for (int i = 0; i < bean.getChild().size(); i++) {
                isShowRightAnswer.add(false);
            }
            fatherAdapter.setList(bean.getChild());
        }
        fatherAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int position) {
                super.onItemChildClick(itemView, position);
                ExamBean.DataBean.ListBean.ChildBean mChildBean = (ExamBean.DataBean.ListBean.ChildBean) fatherAdapter.getItem(position);
                switch (itemView.getId()) {
                    case R.id.img_pic:
                        // The tapped row's own image view is looked up so the full-screen image
                        // opens from that view.
                        ImageView imageView = mRecyclerView.getLayoutManager().findViewByPosition(position).
                                findViewById(R.id.img_pic);
                        ImageShowActivity.startImageActivity(activity, imageView, mChildBean.getImg());
                        break;
                    case R.id.tv_show_analysis:
                        // The button hides at once. The reveal flag plus the item refresh then
                        // rebind the row with its analysis block visible.
                        itemView.setVisibility(View.GONE);
                        isShowRightAnswer.set(position, true);
                        fatherAdapter.notifyItemChanged(position);
                        break;
                    case R.id.iv_edit:
                        // Only shown to teachers. The recorded file is uploaded as this child's
                        // analysis audio, and a successful upload refreshes the row so its audio
                        // player gets built.
                        DialogHelper.recordDialog((BaseActivity) activity, fileData -> {
                            uploadAudio(String.valueOf(mChildBean.getId()), fileData, mChildBean, position);
                        });
                        break;
                    case R.id.btn_ai_answer:// AI 解析
                        // Any positive usable_count allows a request. At zero or below, event 82 is
                        // posted instead of calling the service.
                        if (PractiseTestActivity.usable_count > 0) {
                            // The dialog opens right away, and the AI result is put into it when
                            // the response arrives.
                            getAiAnalysis(String.valueOf(mChildBean.getId()));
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
     * Builds the option list for one child row. parentPosition is that row's position in the outer
     * adapter and is used to work out the question number, while rightAnswer is the child's
     * comma-joined answer.
     */
    public void setRecyclerView(RecyclerView mRecyclerView, List<ExamBean.DataBean.ListBean.OptionBean> list, String rightAnswer, String mineAnswer, int parentPosition) {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean> adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean optionBean) {
                helper.setText(R.id.item_answer, optionBean.getKey() + "." + optionBean.getValue());
                ImageView img_photo = helper.getImageView(R.id.img_pic);
                if (optionBean.getImg() != null && !"".equals(optionBean.getImg())) {
                    img_photo.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, optionBean.getImg(), img_photo);
                } else {
                    img_photo.setVisibility(View.GONE);
                }

                int current_position = real_number - (fatherAdapter.getItemCount() - 1 - parentPosition);
                // This reads the shared answer list with no null check, so
                // PractiseTestActivity.myAnswer must be set before option rows bind.
                String myAnswer = PractiseTestActivity.myAnswer.get(current_position - 1);
                String position_str = StringUtils.positionToWord(position);
                // Selection-only display applies when nothing is answered yet, or in exam mode, as
                // long as the answer has not been revealed. Selected options turn green, and no
                // right or wrong marking is shown.
                if ((TextUtils.isEmpty(myAnswer) || PractiseChapterActivity.isExamMode) && !isShowRightAnswer.get(parentPosition)) {
                    if (DialogHelper.isContains(myAnswer, position_str)) {// 用户选中答案
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                } else {
                    if ("P".equals(bean.getType())) {
                        // A multi-answer question stays in selection-only display while the answer
                        // is still open: it is not an exact match, it holds no wrong pick, and it
                        // has not been revealed. Worked example: right "A,C" with stored "A" stays
                        // open.
                        if (!isMatchingRightAll(current_position, rightAnswer) && !isMatchingWrong(current_position, rightAnswer)
                                && !isShowRightAnswer.get(parentPosition)) {
                            if (DialogHelper.isContains(myAnswer, position_str)) {// 用户选中答案
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                            } else {
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                            }

                        } else {
                            // Once decided or revealed, every right option is green, any other
                            // option the user picked is yellow with the wrong icon, and the rest
                            // stay neutral.
                            if (DialogHelper.isContains(rightAnswer, position_str)) {// 正确答案
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                            } else if (DialogHelper.isContains(myAnswer, position_str)) {// 用户选错的答案
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                            } else {// 未选中答案
                                helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                                helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                            }
                        }
                    } else {
                        // Single-answer questions compare the whole word for exact equality with
                        // the right answer and with the stored answer.
                        if (position_str.equals(rightAnswer)) {// 正确答案
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
                        } else if (position_str.equals(myAnswer)) {// 用户选错的答案
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
                        } else {// 未选中答案
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Selection flags are restored from the stored answer before the list is set, so a rebound
        // row shows earlier picks.
        setSel(adapter, list, parentPosition);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int position) {
                super.onItemChildClick(itemView, position);
                // The question number is worked out again at click time with the same formula used
                // when binding.
                int current_position = real_number - (fatherAdapter.getItemCount() - 1 - parentPosition);
                ExamBean.DataBean.ListBean.OptionBean optionBean = adapter.getItem(position);
                if (itemView.getId() == R.id.img_pic) {
                    ImageView imageView = mRecyclerView.getLayoutManager().findViewByPosition(position).
                            findViewById(R.id.img_pic);
                    ImageShowActivity.startImageActivity(activity, imageView, optionBean.getImg());
                } else if (itemView.getId() == R.id.item) {
                    // 是否是练习模式
                    if (!PractiseChapterActivity.isExamMode) {
                        if ("P".equals(bean.getType())) {// 多选
                            // Once a practice multi-answer question is decided, further taps are
                            // ignored, which freezes the revealed state.
                            if (isMatchingRightAll(current_position, rightAnswer) || isMatchingWrong(current_position, rightAnswer)) {// 已答完题
                                return;
                            }
                            if (!optionBean.isSel()) {
                                optionBean.setSel(true);
                            } else {
                                optionBean.setSel(false);
                            }
                            getMineSel(adapter, current_position);
                            String myAnswer = moreSelMap.get(String.valueOf(current_position));
                            // getMineSel leaves a trailing comma, which is removed here. An empty
                            // selection stays "".
                            String finalAnswer = myAnswer.endsWith(",") ? myAnswer.substring(0, myAnswer.length() - 1) : myAnswer;
                            PractiseTestActivity.myAnswer.set(current_position - 1, finalAnswer);
                            // A decided answer needs the outer row rebuilt so the analysis block
                            // appears. While the answer is still open, only the option colours
                            // need refreshing.
                            if (isMatchingRightAll(current_position, rightAnswer) || isMatchingWrong(current_position, rightAnswer)) {// 已答完题
                                fatherAdapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {// 单选
                            // In practice mode only the first single-answer pick is stored, and
                            // later taps on this child are ignored.
                            if (StringUtils.isEmpty(PractiseTestActivity.myAnswer.get(current_position - 1))) {
                                optionBean.setSel(true);
                                PractiseTestActivity.myAnswer.set(current_position - 1, StringUtils.positionToWord(position));
                                // Rebinding the outer adapter brings up the analysis block and the
                                // right and wrong colouring for the row just answered.
                                fatherAdapter.notifyDataSetChanged();// 一定要刷新最上层的适配器
                            }
                        }
                    } else {// 考试模式
                        if ("P".equals(bean.getType())) {// 多选
                            if (!optionBean.isSel()) {
                                optionBean.setSel(true);
                            } else {
                                optionBean.setSel(false);
                            }
                            getMineSel(adapter, current_position);
                            String myAnswer = moreSelMap.get(String.valueOf(current_position));
                            // 多选情况
                            String finalAnswer = myAnswer.contains(",") ? myAnswer.substring(0, myAnswer.length() - 1) : myAnswer;
                            // The size check skips the write when the shared list is missing or
                            // too short for this question number.
                            if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= current_position) {
                                PractiseTestActivity.myAnswer.set(current_position - 1, finalAnswer);
                            }
                        } else {// 单选
                            if (!optionBean.isSel()) {
                                // Single-answer selection in exam mode: all flags are cleared
                                // first, so exactly one option stays marked.
                                for (int i = 0; i < adapter.getItemCount(); i++) {// 重置所有的答案
                                    ExamBean.DataBean.ListBean.OptionBean mOptionBean = adapter.getItem(i);
                                    mOptionBean.setSel(false);
                                }
                                optionBean.setSel(true);
                                if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= current_position) {
                                    PractiseTestActivity.myAnswer.set(current_position - 1, StringUtils.positionToWord(position));
                                }
                            } else {// 取消答案
                                // Tapping the selected option again clears both its flag and the
                                // stored answer, which leaves the question unanswered.
                                optionBean.setSel(false);
                                if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= current_position) {
                                    PractiseTestActivity.myAnswer.set(current_position - 1, "");
                                }
                            }
                        }
                        // Exam mode shows no analysis, so only this option list needs redrawing.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    // 初始化用户选过的答案
    private void setSel(CanRVAdapter adapter, List<ExamBean.DataBean.ListBean.OptionBean> list, int parentPosition) {
        // The stored answer is split on commas, and each part is compared to option keys. Stored
        // answers therefore use the same strings as OptionBean.getKey().
        int current_position = real_number - (fatherAdapter.getItemCount() - 1 - parentPosition);
        String myAnswer = PractiseTestActivity.myAnswer.get(current_position - 1);
        if (!StringUtils.isEmpty(myAnswer)) {
            String[] items = myAnswer.split(",");
            ArrayList<String> listStr = new ArrayList<>(Arrays.asList(items));
            for (String s : listStr) {
                for (ExamBean.DataBean.ListBean.OptionBean mOptionBean : list) {
                    if (s.equals(mOptionBean.getKey())) {
                        // The flag is only set and never cleared here, so flags already on these
                        // option objects from earlier toggles are kept.
                        mOptionBean.setSel(true);
                    }
                }
            }
        }
        adapter.setList(list);
    }

    /**
     * Joins the words of all selected options in index order, each followed by a comma, and stores
     * the result under the question number. Ascending index order keeps a full selection in a
     * stable order for the exact-match check.
     */
    public void getMineSel(CanRVAdapter adapter, int current_position) {
        String my_sel = "";
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ExamBean.DataBean.ListBean.OptionBean mOptionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
            if (mOptionBean.isSel()) {
                my_sel = my_sel + StringUtils.positionToWord(i) + ",";
            }
        }
        moreSelMap.put(String.valueOf(current_position), my_sel);
    }

    /**
     * Exact string equality, so the stored answer must list the same options in the same order and
     * format as rightAnswer. Worked example: "A,C" matches "A,C".
     */
    public boolean isMatchingRightAll(int current_position, String rightAnswer) {
        String myAnswer = PractiseTestActivity.myAnswer.get(current_position - 1);
        if (rightAnswer.equals(myAnswer)) {
            return true;
        }
        return false;
    }

    /**
     * True as soon as any stored pick fails DialogHelper.isContains against the right answer.
     * Worked example: right "A,C" with stored "A,B" is wrong because of B. An empty answer is
     * never wrong.
     */
    public boolean isMatchingWrong(int current_position, String rightAnswer) {
        String myAnswer = PractiseTestActivity.myAnswer.get(current_position - 1);
        if (StringUtils.isEmpty(myAnswer)) {
            return false;
        }
        String[] items = myAnswer.split(",");
        ArrayList<String> listStr = new ArrayList<>(Arrays.asList(items));
        for (String s : listStr) {
            if (!DialogHelper.isContains(rightAnswer, s)) {
                return true;
            }
        }
        return false;
    }

    private void showAnalysis(){
        if (fatherAdapter != null){
            // Guards against events that arrive before setRecyclerView has created the adapter.
            fatherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the recorded file link as the child's analysis audio. Only a response with code 0
     * updates the child and refreshes its row, and failures are ignored.
     */
    private void uploadAudio(String id, String link, ExamBean.DataBean.ListBean.ChildBean mChildBean, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id); // 题目id
        map.put("audio_url", link);
        okHttpHelper.requestPost("https://api.example/v2/question/upload_child_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String result) {
                BaseMoreBean baseBean = MGson.newGson().fromJson(result, BaseMoreBean.class);
                if (baseBean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    // Setting the link on the child lets the rebind below pass the non-empty audio
                    // check and build a player for it.
                    mChildBean.setAnalysis_audio(link);
                    fatherAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    private void getTotal() {
        HashMap<String, String> map = new HashMap<>();
        // Statistics are requested for the whole group by its id, and the response is matched back
        // to each child by child id.
        map.put("question_id", bean.getId());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String result) {
                QuestionTotalBean questionTotalBean = MGson.newGson().fromJson(result, QuestionTotalBean.class);
                if (questionTotalBean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> myCalc = questionTotalBean.getData().getMy_calc();// 个人数据
                    List<QuestionTotalBean.DataBean.TotalCalc> totalCalc = questionTotalBean.getData().getTotal_calc();// 全部数据
                    List<QuestionTotalBean.DataBean.ChildLevel> childLevel = questionTotalBean.getData().getChild_level();// 难度星级
                    // For each child, every matching entry in the three lists is copied onto it.
                    // The correct-to-done rates come from StringUtils.getPercent. Nothing is
                    // refreshed here, so the values show the next time a row is bound.
                    for (ExamBean.DataBean.ListBean.ChildBean mChildBean : bean.getChild()) {
                        if (childLevel.size() > 0) {
                            for (QuestionTotalBean.DataBean.ChildLevel mChildLevel : childLevel) {
                                if (mChildLevel.getId() == mChildBean.getId()) {
                                    mChildBean.setLevel(mChildLevel.getLevel());
                                }
                            }
                        }
                        if (myCalc.size() > 0) {
                            for (QuestionTotalBean.DataBean.MyCalc mMyCalc : myCalc) {
                                if (mMyCalc.getChild_question_id() == mChildBean.getId()) {
                                    mChildBean.setMy_do_num(mMyCalc.getDo_nums());
                                    mChildBean.setMy_correct_num(mMyCalc.getCorrect_nums());
                                    mChildBean.setMy_rate(StringUtils.getPercent(mMyCalc.getCorrect_nums(), mMyCalc.getDo_nums()));
                                }
                            }
                        }
                        if (totalCalc.size() > 0) {
                            for (QuestionTotalBean.DataBean.TotalCalc mTotalCalc : totalCalc) {
                                if (mTotalCalc.getChild_question_id() == mChildBean.getId()) {
                                    mChildBean.setTotal_do_num(mTotalCalc.getDo_nums());
                                    mChildBean.setTotal_correct_num(mTotalCalc.getCorrect_nums());
                                    mChildBean.setTotal_rate(StringUtils.getPercent(mTotalCalc.getCorrect_nums(), mTotalCalc.getDo_nums()));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取 AI 解析
     */
    private void getAiAnalysis(String id) {
        // Without a group there is no question id to send, so no request is made.
        if (bean == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("child_id", id);
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String result) {
                // The remaining count goes down on every response that arrives, whether or not it
                // holds a result, and the click handler checks it before the next request.
                PractiseTestActivity.usable_count--;
                AiAnalysisBean mAiAnalysisBean = MGson.newGson().fromJson(result, AiAnalysisBean.class);
                // The dialog's text is set only when a non-empty result comes back.
                if (mAiAnalysisBean.getData() != null && !StringUtils.isEmpty(mAiAnalysisBean.getData().getResult())) {
                    dialogHelper.setAiAnalysis(mAiAnalysisBean.getData().getResult());
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Runs only while visible with a loaded group. It announces this group's question range
        // with event tag 6 and rebinds the rows so they show any answers changed elsewhere.
        if (isVisible && bean != null) {
            String current_postion = real_number - bean.getChild().size() + 1 + "-" + real_number;
            EventBusBean msgEvent = new EventBusBean(6, current_postion);
            EventBus.getDefault().post(msgEvent);
            // 刷新UI
            showAnalysis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events 81 from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (playVideoViews != null && playVideoViews.size() > 0) {
            for (PolyvVideoView playingView : playVideoViews) {
                // Each player's play/pause listener is removed before it is destroyed, which ends
                // the cross-pausing between video and audio players during teardown.
                playingView.setOnPlayPauseListener(null);
                playingView.destroy();
            }
            playVideoViews.clear();
        }
        if (playAudioViews != null && playAudioViews.size() > 0) {
            for (PolyvVideoView playingView : playAudioViews) {
                playingView.setOnPlayPauseListener(null);
                playingView.destroy();
            }
            playAudioViews.clear();
        }
        if (videoControllers != null && videoControllers.size() > 0) {
            for (PolyvPlayerMediaController playingView : videoControllers) {
                // Controllers are disabled after their players are destroyed, and each list is
                // cleared so this fragment no longer holds the released objects.
                playingView.disable();
            }
            videoControllers.clear();
        }
        if (audioControllers != null && audioControllers.size() > 0) {
            for (PolyvPlayerMediaController playingView : audioControllers) {
                playingView.disable();
            }
            audioControllers.clear();
        }
    }
}
