/*
 * Shows one shared-answer question group as a page: a shared stem with its lettered options on
 * top, and below it one row per child question, each with its own copy of those options to pick
 * from. getInstance packs the group and the number of its last child question into arguments, and
 * onCreate unpacks them. setData then wires the drag handle, requests per-child statistics, fills
 * the header and builds both lists. Picks are written into the static
 * PractiseTestActivity.myAnswer list, and the per-child isShowRightAnswer flags decide when a row
 * reveals its answer and analysis. Players made for analysis media are collected in lists that
 * onDestroy releases.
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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PractiseTestB1Fragment extends BaseFragment {
    @BindView(R.id.questionRecyclerView)
    RecyclerView questionRecyclerView;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.b1RecyclerView)
    RecyclerView b1RecyclerView;
    /**
     * Adapter for the child-question rows; the option grids inside each row read its item count to
     * turn a row position into an answer index.
     */
    CanRVAdapter b1Adapter;
    /**
     * Adapter for the shared stem's option list at the top of the page.
     */
    CanRVAdapter adapter;
    /**
     * The question group restored from the JSON argument; stays null when the arguments carry no
     * JSON, and most setup steps then skip their work.
     */
    private ExamBean.DataBean.ListBean bean;

    /**
     * Video and audio players, with their controllers, created for analysis media while rows bind;
     * kept here so onDestroy can destroy and disable every one of them.
     */
    private List<PolyvVideoView> playVideoViews;
    private List<PolyvVideoView> playAudioViews;
    private List<PolyvPlayerMediaController> videoControllers;
    private List<PolyvPlayerMediaController> audioControllers;
    /**
     * Number of the last child question in the group; the first child is real_number minus the
     * child count plus one, and each row's number counts back from this value.
     */
    private int real_number;//题目位置
    @BindView(R.id.btn_drag)
    ImageView btn_drag;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    /**
     * Raw Y of the previous move event, or Float.MIN_VALUE when no drag is in progress.
     */
    float lastY = Float.MIN_VALUE;
    private DialogHelper dialogHelper;
    /**
     * One flag per child row, by row position: true once that child has an answer, either from the
     * server data or from a pick on this page.
     */
    private List<Boolean> isShowRightAnswer;

    /**
     * Lets the user drag btn_drag up and down to resize layout_top. The first move event of a drag
     * only records its Y, and each later one changes the height by the distance moved since the
     * previous event.
     */
    public void dragLayout() {

        btn_drag.setOnTouchListener((v, event) -> {

            // The action is masked so pointer index bits don't stop the MOVE and UP checks from
            // matching.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {

                // Float.MIN_VALUE marks "no previous point", so the first move after a release
                // only stores its position below and resizes nothing.
                if (lastY != Float.MIN_VALUE) {
                    float mY = event.getRawY() - lastY;

                    int extraHeight = Utils.dip2px(activity, 200);//底部输入部分的高度
                    int ZongHeight = Utils.dip2px(activity, 30);//底部输入部分的高度
                    // Upper height bound: screen height less 200dp and 30dp. For example, if
                    // dip2px gives 600 and 90 pixels on a 2000-pixel-tall screen, layout_top may
                    // grow to 1310 pixels and shrink to no less than 600.
                    int ZuiDaHeight = Utils.getScreenHeight(activity) - extraHeight - ZongHeight;

                    // Dragging down (mY > 0) grows the top part only while it is under the upper
                    // bound, and dragging up only shrinks it while it is taller than the lower
                    // bound. The check uses the height before this move, so a single large move
                    // can go past a bound.
                    if ((layout_top.getHeight() < ZuiDaHeight && mY > 0)
                            || (layout_top.getHeight() > extraHeight && mY < 0)) {

                        // The new height is applied in a posted task from the current layout
                        // params; mY is captured here, so the delta stays the value computed for
                        // this event.
                        layout_top.post(() -> {
                            ViewGroup.LayoutParams params = layout_top.getLayoutParams();
                            params.height = (int) (params.height + mY);
                            layout_top.setLayoutParams(params);
                        });


                    }

                    view.invalidate();
                }

                lastY = event.getRawY();
            }

            // Resetting on UP stops the next drag from measuring its distance from where the last
            // one ended.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // 当抬起的时候，把标识复原
                lastY = Float.MIN_VALUE;
            }
            // Consuming every event, DOWN included, keeps the touch stream coming to this listener
            // for the whole drag.
            return true;
        });
    }

    /**
     * The group travels as Gson JSON in the arguments bundle, together with the number of its last
     * child question; onCreate parses both back.
     */
    public static PractiseTestB1Fragment getInstance(int number, ExamBean.DataBean.ListBean bean) {
        PractiseTestB1Fragment fragment = new PractiseTestB1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", number);
        bundle.putString("json", new Gson().toJson(bean));
        fragment.setArguments(bundle);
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
        // A missing argument and a stored 0 both end up as 1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            real_number = arguments.getInt("real_number", 1);
        }
        real_number = real_number != 0 ? real_number : 1;
        // Without arguments the JSON is taken as empty and bean stays null.
        String json = arguments != null ? arguments.getString("json") : "";
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        // bean and real_number are set before super.onCreate runs.
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: setBasicData creates the player lists and dialogHelper that rows and
     * click handlers use later, and setB1RecyclerView builds isShowRightAnswer before any row
     * binds. getTotal reads bean's id, and its reply fills fields on the child beans without
     * refreshing the list, so the new values appear the next time rows rebind.
     */
    @Override
    protected void setData() {
        dragLayout();
        getTotal();
        setBasicData();
        setRecyclerView();
        setB1RecyclerView();
    }

    /**
     * The subscription made here is removed in onDestroy.
     */
    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Tag 81 rebinds every child row so that rows whose flag is set show their analysis.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        switch (event.getTag()) {
            case 81://显示解析
                showAnalysis();
                break;
        }
    }

    /**
     * Fills the header from bean and creates the player and controller lists and dialogHelper;
     * with a null bean nothing is created here.
     */
    public void setBasicData() {
        if (bean != null) {
            txt_title_type_img.setText(bean.getType());
            // Range of child numbers that share the answer; with real_number 10 and three children
            // this gives 10 - 3 + 1 = 8, so "8-10".
            String number = (real_number - bean.getChild().size() + 1) + "-" + real_number;
            txt_practise_title_1.setText("(" + number + "题共用答案)");
            txt_practise_title_2.setVisibility(View.GONE);
            // A missing or empty image address hides the picture; otherwise tapping it opens the
            // full-size image viewer.
            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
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

    /**
     * Lists the shared stem's options as "key.value" with their selection marker hidden; they are
     * display only, and only their pictures react to taps.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, questionRecyclerView);

        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(questionRecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.OptionBean bean) {
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, bean.getKey() + "." + bean.getValue());
                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper canHolderHelper) {
                canHolderHelper.setItemChildClickListener(R.id.img_pic);
            }
        };
        questionRecyclerView.setAdapter(adapter);
        if (bean != null) {
            // The stem options stay empty when bean is null.
            adapter.setList(bean.getOptions());
        }
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int i) {
                super.onItemChildClick(itemView, i);
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                // The tapped row's picture is found again through the layout manager by adapter
                // position and handed to the viewer along with the image address.
                ImageView img_pic = (ImageView) questionRecyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity, img_pic, item.getImg());//图片查看页面
            }
        });
    }

    /**
     * Builds the child-question list. Each row shows its number and text, a five-column grid of
     * the shared options to pick from, and, once answered outside exam mode, the correct answer,
     * the user's answer, difficulty, statistics and analysis text, images, video and audio.
     */
    public void setB1RecyclerView() {
        b1RecyclerView.setVisibility(View.VISIBLE);
        RecyclerViewHelp.setVertical(activity, b1RecyclerView);

        b1Adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(b1RecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.ChildBean bean) {
                // Rows count back from real_number: with real_number 10 and three rows, positions
                // 0, 1 and 2 are numbered 8, 9 and 10.
                int number = real_number - (getList().size() - 1 - i);
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, number + "." + bean.getContent());
                helper.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                helper.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // 选项来自共用答案的题干
                List<ExamBean.DataBean.ListBean.OptionBean> options = new ArrayList<>();
                for (ExamBean.DataBean.ListBean.OptionBean Bean : PractiseTestB1Fragment.this.bean.getOptions()) {
                    // Each row gets its own copy of the stem options, made by a Gson round trip
                    // with the selection cleared, so that selecting in one row leaves other rows
                    // and the stem list unchanged. The copies are rebuilt on every bind, and
                    // setRecyclerView marks the picked one again from myAnswer.
                    ExamBean.DataBean.ListBean.OptionBean copy = new Gson().fromJson(new Gson().toJson(Bean), ExamBean.DataBean.ListBean.OptionBean.class);
                    copy.setSel(false);
                    options.add(copy);
                }
                setRecyclerView(helper.getView(R.id.mRecyclerView), options, number, bean.getAnswers(), i);
                //显示图片
                ImageView img_pic = helper.getImageView(R.id.img_pic);
                if (bean.getImg() != null && !"".equals(bean.getImg())) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                } else {
                    img_pic.setVisibility(View.GONE);
                }
                // The edit button, which records analysis audio, shows only when the user's type
                // is "t".
                helper.setVisibility(R.id.iv_edit, mUserInfo.getType().equals("t") ? View.VISIBLE : View.GONE);
                helper.setVisibility(R.id.btn_ai_answer, View.VISIBLE);

                // The analysis block shows only when this child is flagged as answered and exam
                // mode is off; in exam mode picks still set the flag, but the block stays hidden.
                if (isShowRightAnswer.get(i) && !PractiseChapterActivity.isExamMode) {
                    helper.setVisibility(R.id.layout_analysis, View.VISIBLE);
                    helper.setText(R.id.item_right_answer, bean.getAnswers());
                    // myAnswer is indexed from zero, so child number 8 reads index 7.
                    String my_answer = PractiseTestActivity.myAnswer.get(number - 1);
                    helper.setText(R.id.item_mine_answer, my_answer);
                    // The user's answer turns green when it equals the correct answer and yellow
                    // otherwise.
                    helper.setTextColor(R.id.item_mine_answer, activity.getResources().getColor(my_answer.equals(bean.getAnswers()) ? R.color.main_green : R.color.main_yellow));

                    //设置难度
                    ((AppCompatRatingBar) helper.getView(R.id.rb_difficulty)).setRating(bean.getLevel());
                    helper.setText(R.id.tv_difficulty, TypeUtils.getLevel(bean.getLevel()));

                    //设置用户做题正确率/整题做题正确率
                    StringUtils.setUserExercise(bean.getMy_do_num(), bean.getMy_correct_num(), bean.getMy_rate(), bean.getTotal_do_num(), bean.getTotal_correct_num(), bean.getTotal_rate(), helper.getTextView(R.id.tv_total));

                    // Falls back to the not_analysis string resource when the analysis text is
                    // empty.
                    String txt_answer = !TextUtils.isEmpty(bean.getAnalysis()) ? bean.getAnalysis() : getTxtString(R.string.not_analysis);
                    helper.setText(R.id.txt_answer, txt_answer);
                    LinearLayout ll_pic_layout = helper.getView(R.id.pic_layout);
                    //设置解析图片
                    StringUtils.setLinearLayoutImage(activity, ll_pic_layout, bean.getAnalysis_image());
                    LinearLayout layout_video = helper.getView(R.id.layout_video);
                    // A player is made only while layout_video is still hidden. Once one is added
                    // the layout becomes visible, so rebinding the same row view adds no second
                    // player. Each new player and controller is kept in the lists that onDestroy
                    // releases.
                    if (!StringUtils.isEmpty(bean.getAnalysis_video()) && layout_video.getVisibility() == View.GONE) {
                        LinearLayout li_video = layout_video.findViewById(R.id.li_video);
                        View videoLayout = LayoutInflater.from(activity).inflate(R.layout.layout_video, li_video, false);
                        PolyvVideoView polyvVideoView = videoLayout.findViewById(R.id.polyv_video_view);
                        PolyvPlayerMediaController mediaController = videoLayout.findViewById(R.id.polyv_player_media_controller);
                        PolyvPlayerPreviewView previewView = videoLayout.findViewById(R.id.polyv_player_first_start_view);
                        mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                        mediaController.hideFullScreenAndBit();
                        mediaController.initConfig(layout_video);
                        videoLayout.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
                        polyvVideoView.setMediaController(mediaController);
                        // The preview shows the video address, and the player loads it only when
                        // the preview's callback fires.
                        previewView.showUrl(bean.getAnalysis_video());
                        previewView.setCallback(() -> {
                            polyvVideoView.setVideoPath(bean.getAnalysis_video());
                            polyvVideoView.setPriorityMode("video");//视频播放
                        });
                        // 设置视频容器准备好的监听
                        polyvVideoView.setOnPreparedListener(mediaController::preparedView);
                        // 设置视频的手势点击监听器
                        polyvVideoView.setOnGestureClickListener((is2ndTapOnDoubleTapMode, is2ndTapOnSingleTapMode) -> {
                            if (polyvVideoView.isInPlaybackState() || polyvVideoView.isExceptionCompleted()) {
                                if (mediaController.isShowing()) {
                                    mediaController.hide();
                                } else {
                                    mediaController.show();
                                }
                            }
                        });
                        li_video.addView(videoLayout);
                        playVideoViews.add(polyvVideoView);
                        videoControllers.add(mediaController);
                        layout_video.setVisibility(View.VISIBLE);
                    }

                    LinearLayout layout_audio = helper.getView(R.id.layout_audio);
                    if (!StringUtils.isEmpty(bean.getAnalysis_audio())) {
                        // On the first bind with audio, a player is built the same way as for
                        // video, with a cover view attached to the controller.
                        if (layout_audio.getVisibility() == View.GONE) {
                            LinearLayout li_audio = layout_audio.findViewById(R.id.li_audio);
                            View audioLayout = LayoutInflater.from(activity).inflate(R.layout.layout_audio, li_audio, false);
                            PolyvVideoView polyvVideoView = audioLayout.findViewById(R.id.polyv_audio_view);
                            PolyvPlayerMediaController mediaController = audioLayout.findViewById(R.id.audio_player_media_controller);
                            PolyvPlayerAudioCoverView coverView = audioLayout.findViewById(R.id.polyv_audio_cover_view);
                            PolyvPlayerPreviewView previewView = audioLayout.findViewById(R.id.audio_player_first_start_view);
                            mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                            mediaController.hideFullScreenAndBit();
                            mediaController.initConfig(layout_audio);
                            mediaController.setAudioCoverView(coverView);
                            polyvVideoView.setMediaController(mediaController);
                            // As with video, the audio address is loaded only when the preview's
                            // callback fires.
                            previewView.show();
                            // 设置音频封面
                            coverView.onlyShowCover(polyvVideoView);
                            previewView.setCallback(() -> {
                                polyvVideoView.setVideoPath(bean.getAnalysis_audio());
                                polyvVideoView.setPriorityMode("audio");//音频播放
                            });
                            // 设置视频容器准备好的监听
                            polyvVideoView.setOnPreparedListener(() -> mediaController.preparedView());
                            // 设置视频的手势点击监听器
                            polyvVideoView.setOnGestureClickListener((is2ndTapOnDoubleTapMode, is2ndTapOnSingleTapMode) -> {
                                if (polyvVideoView.isInPlaybackState() || polyvVideoView.isExceptionCompleted()) {
                                    if (mediaController != null) {
                                        if (mediaController.isShowing()) {
                                            mediaController.hide();
                                        } else {
                                            mediaController.show();
                                        }
                                    }
                                }
                            });
                            li_audio.addView(audioLayout);
                            playAudioViews.add(polyvVideoView);
                            audioControllers.add(mediaController);
                            layout_audio.setVisibility(View.VISIBLE);
                        } else {
                            //播放音视频
                            PolyvVideoView audioView = layout_audio.findViewById(R.id.polyv_audio_view);
                            audioView.setVideoPath(bean.getAnalysis_audio());
                            audioView.setPriorityMode("audio");//音频播放
                        }
                    }
                } else {
                    helper.setVisibility(R.id.layout_analysis, View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper canHolderHelper) {
                // Picture, edit and AI buttons are all sent to the single child-click handler
                // below, which dispatches on the view id.
                canHolderHelper.setItemChildClickListener(R.id.img_pic);
                canHolderHelper.setItemChildClickListener(R.id.iv_edit);
                canHolderHelper.setItemChildClickListener(R.id.btn_ai_answer);
            }
        };
        b1RecyclerView.setAdapter(b1Adapter);
        if (bean != null) {
            // The flags are filled before setList, so every row that binds finds its flag. A child
            // whose my_answer came back non-empty starts flagged, and its analysis shows at once
            // outside exam mode.
            isShowRightAnswer = new ArrayList<>();
            for (int i = 0; i < bean.getChild().size(); i++) {
                if (!TextUtils.isEmpty(bean.getChild().get(i).getMy_answer())) {
                    isShowRightAnswer.add(true);
                } else {
                    isShowRightAnswer.add(false);
                }
            }
            b1Adapter.setList(bean.getChild());
        }
        b1Adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int i) {
                super.onItemChildClick(itemView, i);
                ExamBean.DataBean.ListBean.ChildBean item = (ExamBean.DataBean.ListBean.ChildBean) b1Adapter.getItem(i);
                int id = itemView.getId();
                switch (id) {
                    case R.id.img_pic:
                        // As in the stem list, the row's picture view is found again by position
                        // for the viewer.
                        ImageView img_pic = (ImageView) b1RecyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.img_pic);
                        ImageShowActivity.startImageActivity(activity, img_pic, item.getImg());//图片查看页面
                        break;
                    case R.id.btn_ai_answer:
                        // usable_count is a static counter shared with the activity. With uses
                        // left, the request starts and the AI dialog opens straight away, and the
                        // result is filled in when the reply arrives. With none left, event 82 is
                        // posted instead.
                        if (PractiseTestActivity.usable_count > 0) {
                            getAiAnalysis(String.valueOf(item.getId()));
                            dialogHelper.showAiDialog(activity);
                        } else {
                            EventBus.getDefault().post(new EventBusBean(82));
                        }
                        break;
                    case R.id.iv_edit:
                        // The recording dialog returns an audio address, which is then saved
                        // against this child question.
                        DialogHelper.recordDialog((BaseActivity) activity, audio_url -> {
                            uploadAudio(String.valueOf(item.getId()), audio_url, item, i);
                        });
                        break;
                }
            }
        });
    }

    /**
     * Builds the five-column option grid inside child row father_position, where number is that
     * child's question number and answers its correct answer.
     */
    public void setRecyclerView(RecyclerView mRecyclerView, List<ExamBean.DataBean.ListBean.OptionBean> options, int number, String answers, int father_position) {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 5);
        CanRVAdapter adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_exam_option) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExamBean.DataBean.ListBean.OptionBean bean) {
                helper.setText(R.id.item_answer, bean.getKey());
                // Stored answer for this child, at index number - 1.
                String my_answer = PractiseTestActivity.myAnswer.get(number - 1);
                // Three displays. With a stored answer, outside exam mode and with the row
                // flagged, the correct option is green and a different stored pick is yellow. With
                // a stored answer but no flag, every option is plain. In exam mode, or with
                // nothing stored, the option's own selection flag decides.
                if (!TextUtils.isEmpty(my_answer) && !PractiseChapterActivity.isExamMode) {
                    if (isShowRightAnswer.get(father_position)) {
                        // The option's position is turned into a word by
                        // StringUtils.positionToWord and compared with the correct answer first,
                        // so when the pick is correct only the green marker shows.
                        String result = StringUtils.positionToWord(i);
                        if (result.equals(answers)) {
                            helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                            helper.setTextColorRes(R.id.item_answer, R.color.white);
                        } else if (result.equals(my_answer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_yellow);
                            helper.setTextColorRes(R.id.item_answer, R.color.white);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                } else {
                    if (bean.isSel()) {
                        helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                        helper.setTextColorRes(R.id.item_answer, R.color.white);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper canHolderHelper) {
                canHolderHelper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        if (options != null) {
            // number1 is the zero-based answer index for this row. With real_number 10, three rows
            // and father_position 0 it is 10 - (3 - 0) = 7, matching child number 8.
            int number1 = real_number - (b1Adapter.getItemCount() - father_position);
            for (ExamBean.DataBean.ListBean.OptionBean bean : options) {
                if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= number1) {
                    // Marks the option whose key equals the stored answer, so a rebound row shows
                    // the earlier pick again.
                    if (bean.getKey().equals(PractiseTestActivity.myAnswer.get(number1))) {
                        bean.setSel(true);
                    }
                }
            }
        }
        adapter.setList(options);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int i) {
                super.onItemChildClick(itemView, i);
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= father_position) {
                    // Same answer index as number1 above.
                    int pos = real_number - (b1Adapter.getItemCount() - father_position);
                    String my_answer = PractiseTestActivity.myAnswer.get(pos);
                    // Outside exam mode, only the first pick counts. It is stored, the row is
                    // flagged, and the whole child list rebinds so that the answer and analysis
                    // appear; taps on a flagged row change nothing.
                    if (!PractiseChapterActivity.isExamMode) {
                        if (!isShowRightAnswer.get(father_position)) {
                            item.setSel(true);
                            PractiseTestActivity.myAnswer.set(pos, StringUtils.positionToWord(i));
                            isShowRightAnswer.set(father_position, true);
                            b1Adapter.notifyDataSetChanged();
                        }
                    } else {
                        // In exam mode the pick can change. With nothing stored, every option is
                        // cleared and the tapped one is selected and stored.
                        if (TextUtils.isEmpty(my_answer)) {
                            for (int j = 0; j < adapter.getItemCount(); j++) {
                                ExamBean.DataBean.ListBean.OptionBean item1 = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(j);
                                item1.setSel(false);
                            }
                            item.setSel(true);
                            isShowRightAnswer.set(father_position, true);
                            PractiseTestActivity.myAnswer.set(pos, StringUtils.positionToWord(i));
                        } else {
                            // Tapping the option whose key equals the stored answer deselects it
                            // and stores an empty string. That leaves the row's flag set, but the
                            // analysis stays hidden in exam mode.
                            if (my_answer.equals(item.getKey())) {
                                item.setSel(false);
                                if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= pos) {
                                    PractiseTestActivity.myAnswer.set(pos, "");
                                }
                            } else {
                                // Tapping a different option moves the selection to it and stores
                                // the new answer.
                                for (int j = 0; j < adapter.getItemCount(); j++) {
                                    ExamBean.DataBean.ListBean.OptionBean item1 = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(j);
                                    item1.setSel(false);
                                }
                                item.setSel(true);
                                isShowRightAnswer.set(father_position, true);
                                if (PractiseTestActivity.myAnswer != null && PractiseTestActivity.myAnswer.size() >= pos) {
                                    PractiseTestActivity.myAnswer.set(pos, StringUtils.positionToWord(i));
                                }
                            }
                        }
                    }
                    // Only this grid is redrawn here; the non-exam branch above has already
                    // rebound the whole child list.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebinding the child rows is enough to show the analysis of every flagged row, because
     * setView reads the flags each time.
     */
    private void showAnalysis() {
        if (b1Adapter != null) {
            b1Adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves a recorded audio address as the analysis audio of one child question. On success code
     * 0 it shows a short message, updates the child bean and rebinds only that row, which then
     * builds or reloads the audio player. Other codes and network errors are ignored silently.
     */
    private void uploadAudio(String id, String audio_url, ExamBean.DataBean.ListBean.ChildBean childBean, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("audio_url", audio_url);
        okHttpHelper.requestPost("https://api.example/v2/question/upload_child_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                // The reply is parsed with no null check before its code is read.
                BaseMoreBean baseBean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                if (baseBean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    childBean.setAnalysis_audio(audio_url);
                    b1Adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    //获取题目总计
    private void getTotal() {
        // Asks for difficulty levels and answer statistics for the whole group, then copies each
        // entry onto the child with the matching id. A child with no match keeps its old values,
        // and if several entries match the same child the last one wins.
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
                    List<QuestionTotalBean.DataBean.MyCalc> my_calcs = questionTotalBean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calcs = questionTotalBean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> child_levels = questionTotalBean.getData().getChild_level();
                    for (ExamBean.DataBean.ListBean.ChildBean Bean : bean.getChild()) {
                        //设置难度
                        if (child_levels.size() > 0) {
                            for (QuestionTotalBean.DataBean.ChildLevel levels : child_levels) {
                                if (levels.getId() == Bean.getId()) {
                                    Bean.setLevel(levels.getLevel());
                                }
                            }
                        }

                        //设置我的答题数/我的答题正确数/我的做题正确率/总题数/正确数/正确率
                        if (my_calcs.size() > 0) {
                            for (QuestionTotalBean.DataBean.MyCalc calc : my_calcs) {
                                if (calc.getChild_question_id() == Bean.getId()) {
                                    Bean.setMy_do_num(calc.getDo_nums());
                                    Bean.setMy_correct_num(calc.getCorrect_nums());
                                    // Rates come from StringUtils.getPercent with the correct
                                    // count first and the attempt count second.
                                    Bean.setMy_rate(StringUtils.getPercent(calc.getCorrect_nums(), calc.getDo_nums()));
                                }
                            }
                        }
                        if (total_calcs.size() > 0) {
                            for (QuestionTotalBean.DataBean.TotalCalc calc : total_calcs) {
                                if (calc.getChild_question_id() == Bean.getId()) {
                                    Bean.setTotal_do_num(calc.getDo_nums());
                                    Bean.setTotal_correct_num(calc.getCorrect_nums());
                                    Bean.setTotal_rate(StringUtils.getPercent(calc.getCorrect_nums(), calc.getDo_nums()));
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
     * Requests an AI analysis for one child of the group; returns without asking when bean is
     * null.
     */
    private void getAiAnalysis(String child_id) {
        if (bean == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getId());
        map.put("child_id", child_id);
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                // Any parsed reply uses up one AI call, even when it carries no result.
                PractiseTestActivity.usable_count -= 1;
                AiAnalysisBean aiAnalysisBean = MGson.newGson().fromJson(json, AiAnalysisBean.class);
                // An empty or missing result leaves the dialog as it was opened.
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
     * Each time the page becomes visible it posts event 6 with its question range, for example
     * "8-10", and rebinds the rows so that picks saved elsewhere in myAnswer show.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && bean != null) {
            String number = (real_number - bean.getChild().size() + 1) + "-" + real_number;
            EventBus.getDefault().post(new EventBusBean(6, number));
            showAnalysis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, then releases every player made for analysis media: pause
        // listeners are removed and the views destroyed, then the controllers are disabled. The
        // lists are checked for null because setBasicData creates them only when bean was present.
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
