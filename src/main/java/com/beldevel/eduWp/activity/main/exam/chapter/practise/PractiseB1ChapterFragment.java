/*
 * Shows one group of questions that share an answer set and records the user's pick for each child
 * question. onCreate parses the group from a JSON argument. setData then reads the "type" intent
 * extra, starts a statistics request, fills the header and builds two lists: the shared option
 * texts, and the child questions, each with its own nested grid of option keys. Answers live in
 * PractiseChapterActivity's static myAnswer list, indexed by question number minus one, and are
 * read together with its static exam and recite mode flags. The fragment talks to the host through
 * EventBus tags, and it keeps every player it creates so that onDestroy can release them.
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PractiseB1ChapterFragment extends BaseFragment {

    /**
     * 拖动LinearLayout
     */
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    /**
     * Handle the user drags to resize layout_top; its touch listener is set in dragLayout.
     */
    @BindView(R.id.btn_drag)
    ImageView btn_drag;
    /**
     * Marks "no previous move sample". The first ACTION_MOVE after a release only records a
     * position, and ACTION_UP puts the marker back.
     */
    float lastY = Float.MIN_VALUE;

    @BindView(R.id.b1RecyclerView)
    RecyclerView b1RecyclerView;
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
    @BindView(R.id.tv_true_num)
    TextView tv_true_num;
    @BindView(R.id.tv_id_num)
    TextView tv_id_num;

    /**
     * Question number of the last child in the group, 1-based. Children are numbered backwards
     * from it: with 12 and three children, they are 10, 11 and 12.
     */
    private int real_number;
    private DialogHelper dialogHelper;

    private ExamBean.DataBean.ListBean bean;
    /**
     * One flag per child, at the same index as the b1Adapter position. It is true when the child
     * already had an answer on load or the user has just picked one, and it lets that child's
     * analysis and answer colours show.
     */
    private List<Boolean> isShowRightAnswer;
    /**
     * Players and controllers created on demand while binding child rows. They are kept only so
     * onDestroy can destroy and disable them. The lists are created in setBasicData, and only when
     * bean is not null.
     */
    private List<PolyvVideoView> playAudioViews;
    private List<PolyvVideoView> playVideoViews;
    private List<PolyvPlayerMediaController> audioControllers;
    private List<PolyvPlayerMediaController> videoControllers;
    /**
     * adapter lists the shared options of the group; b1Adapter lists the child questions.
     */
    CanRVAdapter adapter, b1Adapter;
    /**
     * Intent extra of the host activity. "chapter" fixes text at 15 and adds year, unit, exam
     * number and ID to the header; any other value follows the user's size setting and shows the
     * error-correction button.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_day;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // Pairs with the unregister call in onDestroy, so events reach this fragment only while it
        // is alive.
        EventBus.getDefault().register(this);
    }

    /**
     * 显示解析、刷新字体大小
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        // Tag 81 rebinds the child rows so their analysis panels follow the current flags and
        // modes; tag 51 reapplies the user's text size.
        switch (event.getTag()) {
            case 81:
                showAnalysis();
                break;
            case 51:
                setTxtSize();
                break;
        }
    }


    public void setTxtSize() {
        // Chapter mode uses a fixed size, so it needs no refresh. Both adapters exist only after
        // setRecyclerView and setB1RecyclerView have run, so an event that arrives earlier does
        // nothing.
        if (!"chapter".equals(type)) {
            if (adapter != null && b1Adapter != null) {
                adapter.notifyDataSetChanged();
                b1Adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 拖动LinearLayout
     */
    public void dragLayout() {
        // Resizes layout_top by the vertical distance the finger moves on the handle between two
        // move events.
        btn_drag.setOnTouchListener((v, ev) -> {
            // Masking drops the pointer index bits, so multi-touch move and up actions still
            // match.
            int me = ev.getAction() & MotionEvent.ACTION_MASK;
            if (me == MotionEvent.ACTION_MOVE) {
                if (lastY != Float.MIN_VALUE) {
                    float offsetY = ev.getRawY() - lastY;

                    // Allowed height runs from 200dp up to the screen height minus 200dp and a
                    // 30dp bottom margin. On a 2000px screen at density 3 that is 600 to 1310 px.
                    int defaultHeight = Utils.dip2px(activity, 200);
                    int minBottomHeight = Utils.dip2px(activity, 30);
                    int maxHeight = Utils.getScreenHeight(activity) - defaultHeight - minBottomHeight;

                    // Growing is allowed only below the maximum while moving down, and shrinking
                    // only above 200dp while moving up. The check runs before the offset is added,
                    // so one step can pass a bound by that step's offset.
                    if ((layout_top.getHeight() < maxHeight && offsetY > 0) || (layout_top.getHeight() > defaultHeight && offsetY < 0)) {
                        layout_top.post(() -> {
                            ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                            // The float offset is added to an int height by compound assignment,
                            // so its fraction is cut off at each step.
                            layoutParams.height += offsetY;
                            layout_top.setLayoutParams(layoutParams);
                        });
                    }
                    view.invalidate();
                }
                // Stored on every move, so the next offset is measured from this sample and not
                // from the start of the drag.
                lastY = ev.getRawY();
            }
            if (me == MotionEvent.ACTION_UP) {
                lastY = Float.MIN_VALUE;
            }
            // Consuming the event keeps the following move and up events coming to this listener.
            return true;
        });
    }


    /**
     * Arguments go in a Bundle so onCreate can read them back. json must be a serialized
     * ExamBean.DataBean.ListBean.
     */
    public static PractiseB1ChapterFragment getInstance(int realNumber, String json) {
        PractiseB1ChapterFragment practiseB1ChapterFragment = new PractiseB1ChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", realNumber);
        bundle.putString("json", json);
        practiseB1ChapterFragment.setArguments(bundle);
        return practiseB1ChapterFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 1. If there is no bundle, the field keeps 0, and the next line
            // turns that into 1.
            real_number = bundle.getInt("real_number", 1);
        }
        real_number = real_number == 0 ? 1 : real_number;
        String json = "";
        if (bundle != null) {
            json = bundle.getString("json");
        }
        // A null or empty json leaves bean null. setBasicData, the list fillers, getAiAnalysis and
        // lazyLoad then skip their content.
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setData() {
        // setBasicData must run before the child list binds, because binding adds players to the
        // lists it creates and the AI button uses its dialogHelper. setTxtSize runs last, once
        // both adapters exist.
        type = activity.getIntent().getStringExtra("type");

        dragLayout();
        getTotal();
        setBasicData();
        setRecyclerView();
        setB1RecyclerView();
        setTxtSize();
    }

    public void setBasicData() {
        if (bean != null) {
            txt_title_type_img.setText(bean.getType());
            String shareTitle = "";
            StringBuilder title = new StringBuilder();

            // First question number of the group. With real_number 12 and three children it is 12
            // − 3 + 1 = 10, so the range reads "10-12".
            int s = real_number - bean.getChild().size() + 1;
            int i = real_number;
            shareTitle += (s + "-" + i);
            if ("chapter".equals(type)) {
                title.append("(")
                        .append(shareTitle)
                        .append("题共用答案");
                if (!StringUtils.isEmpty(bean.getYear())) {
                    title.append("-").append(bean.getYear());
                }
                if (!StringUtils.isEmpty(bean.getUnit())) {
                    title.append("-").append(bean.getUnit());
                }
                title.append(")");

                // An exam number of 0 leaves the label hidden.
                if (bean.getNumber() != 0) {
                    tv_true_num.setVisibility(View.VISIBLE);
                    tv_true_num.setText("考题号：" + bean.getNumber());
                }
                if (!StringUtils.isEmpty(bean.getId())) {
                    // Only the last six characters of the ID are shown. Math.max keeps a shorter
                    // ID whole instead of giving a negative start index.
                    tv_id_num.setText("ID:" + bean.getId().substring(Math.max(0, bean.getId().length() - 6)));
                    tv_id_num.setVisibility(View.VISIBLE);
                }

            } else {
                title.append("(")
                        .append(shareTitle)
                        .append("题共用答案)");
            }
            txt_practise_title_1.setText(title);

            txt_practise_title_2.setVisibility(View.GONE);

            if (bean.getImg() != null && !"".equals(bean.getImg())) {
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity, bean.getImg(), img_pic);
                // Tapping the stem image opens it through ImageShowActivity, passing the view and
                // its URL.
                img_pic.setOnClickListener(v -> {
                    ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
                });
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
        RecyclerViewHelp.setVertical(activity, questionRecyclerView);
        // Rows of the shared options. The selection marker is hidden because picks are made in
        // each child's own key grid.
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(questionRecyclerView, R.layout.item_practise_day) {

            @Override
            protected void setView(CanHolderHelper helper, int realPosition, ExamBean.DataBean.ListBean.OptionBean optionBean) {
                helper.setVisibility(R.id.img_sel, View.GONE);
                helper.setText(R.id.item_answer, optionBean.getKey() + "." + optionBean.getValue());
                ImageView imageView = helper.getImageView(R.id.img_pic);

                if (optionBean.getImg() != null && !"".equals(optionBean.getImg())) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, optionBean.getImg(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                if ("chapter".equals(type)) {
                    helper.getTextView(R.id.item_answer).setTextSize(15);
                } else {
                    // Settings 0, 1 and 2 map to 15, 17 and 19. Any other value leaves the size
                    // the row already had.
                    int txtSize = mUserInfo.getTxtSize();
                    if (txtSize == 0) {
                        helper.getTextView(R.id.item_answer).setTextSize(15);
                    } else if (txtSize == 1) {
                        helper.getTextView(R.id.item_answer).setTextSize(17);
                    } else if (txtSize == 2) {
                        helper.getTextView(R.id.item_answer).setTextSize(19);
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the option image reacts to taps, and the listener below handles it.
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        questionRecyclerView.setAdapter(adapter);


        if (bean != null) {
            adapter.setList(bean.getOptions());
        }

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);

                RecyclerView.LayoutManager layoutManager = questionRecyclerView.getLayoutManager();
                // The row view for the tapped position is fetched from the layout manager so its
                // ImageView can be passed to ImageShowActivity.
                View view1 = layoutManager.findViewByPosition(position);
                ImageView imageView = view1.findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity, imageView, optionBean.getImg());

            }
        });
    }

    public void setB1RecyclerView() {
        b1RecyclerView.setVisibility(View.VISIBLE);
        RecyclerViewHelp.setVertical(activity, b1RecyclerView);

        b1Adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.ChildBean>(b1RecyclerView, R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper holder, int realPosition, ExamBean.DataBean.ListBean.ChildBean childBean) {
                // Turns a row position into its question number, as in setBasicData. With three
                // children and real_number 12, position 0 gives 12 − 2 = 10 and position 2 gives
                // 12.
                int number = real_number - (b1Adapter.getItemCount() - 1 - realPosition);
                holder.setVisibility(R.id.img_sel, View.GONE);
                holder.setText(R.id.item_answer, number + "." + childBean.getContent());
                holder.getTextView(R.id.item_answer).getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                holder.setVisibility(R.id.mRecyclerView, View.VISIBLE);
                // Each bind builds a fresh key grid for this child, passing its number and row
                // position so taps can update myAnswer and isShowRightAnswer.
                PractiseB1ChapterFragment.this.setRecyclerView(holder.getView(R.id.mRecyclerView), childBean.getOptions(), number, childBean.getAnswers(), realPosition);

                // The voice-comment icon shows only for users whose type is "t".
                holder.setVisibility(R.id.iv_edit, mUserInfo.getType().equals("t") ? View.VISIBLE : View.GONE);

                //答案解析
                if (isShowRightAnswer.get(realPosition) && !PractiseChapterActivity.isExamMode || PractiseChapterActivity.isReciteMode) {
                    holder.setVisibility(R.id.layout_analysis, View.VISIBLE);
                    //正确答案
                    holder.setText(R.id.item_right_answer, childBean.getAnswers());
                    //自己答案
                    String myAnswer = PractiseChapterActivity.myAnswer.get(number - 1);
                    holder.setText(R.id.item_mine_answer, myAnswer);
                    // Green when the stored answer equals the right one. A null or different
                    // answer gives yellow.
                    holder.setTextColor(R.id.item_mine_answer, activity.getResources().getColor(myAnswer != null && myAnswer.equals(childBean.getAnswers()) ? R.color.main_green : R.color.main_yellow));
                    //答题解析
                    ((AppCompatRatingBar) holder.getView(R.id.rb_difficulty)).setRating(childBean.getLevel());
                    holder.setText(R.id.tv_difficulty, TypeUtils.getLevel(childBean.getLevel()));
                    StringUtils.setUserExercise(childBean.getMy_do_num(), childBean.getMy_correct_num(), childBean.getMy_rate(), childBean.getTotal_do_num(), childBean.getTotal_correct_num(), childBean.getTotal_rate(), holder.getTextView(R.id.tv_total));
                    holder.setText(R.id.txt_answer, TextUtils.isEmpty(childBean.getAnalysis()) ? getTxtString(R.string.not_analysis) : childBean.getAnalysis());
                    StringUtils.setLinearLayoutImage(activity, holder.getView(R.id.pic_layout), childBean.getAnalysis_image());
                    if (!"chapter".equals(type)) {
                        holder.setVisibility(R.id.btn_error_correct, View.VISIBLE);
                    }

                    holder.setVisibility(R.id.btn_ai_answer, View.VISIBLE);

                    //解析视频
                    LinearLayout closeButton = holder.getView(R.id.layout_video);
                    // A GONE video container means this holder has no player yet. It is set
                    // VISIBLE after the player is added, so later binds of the same holder do not
                    // add a second one.
                    if (!StringUtils.isEmpty(childBean.getAnalysis_video()) && closeButton.getVisibility() == View.GONE) {
                        LinearLayout liVideo = closeButton.findViewById(R.id.li_video);
                        // Inflated without attaching, then added to liVideo below once its
                        // controller and callbacks are set.
                        View layoutView = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
                        PolyvVideoView videoView = layoutView.findViewById(R.id.polyv_video_view);
                        PolyvPlayerMediaController mediaController = layoutView.findViewById(R.id.polyv_player_media_controller);
                        PolyvPlayerPreviewView firstStartView = layoutView.findViewById(R.id.polyv_player_first_start_view);
                        mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                        mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                        mediaController.hideFullScreenAndBit();
                        mediaController.initConfig(closeButton);
                        layoutView.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
                        videoView.setMediaController(mediaController);
                        firstStartView.showUrl(childBean.getAnalysis_video());
                        // The video path is set only when the preview's callback fires, so nothing
                        // loads until the user starts playback there.
                        firstStartView.setCallback(() -> {
                            videoView.setVideoPath(childBean.getAnalysis_video());
                            videoView.setPriorityMode("video");
                        });
                        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(mediaController::preparedView);
                        // Tapping the video toggles the controller, but only while it is in a
                        // playback state or ended with an exception.
                        videoView.setOnGestureClickListener((isLongPressed, event1) -> {
                            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                                if (mediaController.isShowing()) {
                                    mediaController.hide();
                                } else {
                                    mediaController.show();
                                }
                            }
                        });
                        liVideo.addView(layoutView);
                        // Kept so onDestroy can destroy the player and disable its controller.
                        playVideoViews.add(videoView);
                        videoControllers.add(mediaController);
                        closeButton.setVisibility(View.VISIBLE);
                    }

                    LinearLayout audioLayout = holder.getView(R.id.layout_audio);
                    if (!StringUtils.isEmpty(childBean.getAnalysis_audio())) {
                        // A GONE audio container means no player has been built in this holder.
                        // Otherwise the else branch points the existing player at this child's
                        // audio.
                        if (audioLayout.getVisibility() == View.GONE) {
                            LinearLayout liAudio = audioLayout.findViewById(R.id.li_audio);
                            View layout_audio_view = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
                            PolyvVideoView audioView = layout_audio_view.findViewById(R.id.polyv_audio_view);
                            PolyvPlayerMediaController mediaController = layout_audio_view.findViewById(R.id.audio_player_media_controller);
                            PolyvPlayerAudioCoverView audioCoverView = layout_audio_view.findViewById(R.id.polyv_audio_cover_view);
                            PolyvPlayerPreviewView audioView_firstStartView = layout_audio_view.findViewById(R.id.audio_player_first_start_view);
                            mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);

                            mediaController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
                            mediaController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
                            mediaController.hideFullScreenAndBit();
                            mediaController.initConfig(audioLayout);
                            mediaController.setAudioCoverView(audioCoverView);
                            audioView.setMediaController(mediaController);
                            // The start view and the cover show before anything plays. The path is
                            // set later, in the start view's callback.
                            audioView_firstStartView.show();
                            audioCoverView.onlyShowCover(audioView);
                            audioView_firstStartView.setCallback(() -> {
                                audioView.setVideoPath(childBean.getAnalysis_audio());
                                audioView.setPriorityMode("audio");
                            });
                            ((PolyvVideoViewListenerEvent) audioView).setOnPreparedListener(mediaController::preparedView);
                            audioView.setOnGestureClickListener((isLongPressed, event1) -> {
                                if ((audioView.isInPlaybackState() || audioView.isExceptionCompleted()) && mediaController != null) {
                                    if (mediaController.isShowing()) {
                                        mediaController.hide();
                                    } else {
                                        mediaController.show();
                                    }
                                }
                            });
                            liAudio.addView(layout_audio_view);
                            playAudioViews.add(audioView);
                            audioControllers.add(mediaController);
                            audioLayout.setVisibility(View.VISIBLE);
                        } else {
                            // This player is the one already hosted in this holder's audio
                            // container.
                            PolyvVideoView audioView = audioLayout.findViewById(R.id.polyv_audio_view);
                            // Reuses the player already in this holder and switches it to the
                            // current child's audio file.
                            audioView.setVideoPath(childBean.getAnalysis_audio());
                            audioView.setPriorityMode("audio");
                        }
                    }

                } else {
                    // Hiding the panel keeps any players already added inside it; they are
                    // released only in onDestroy.
                    holder.setVisibility(R.id.layout_analysis, View.GONE);
                }

                ImageView imageView = holder.getImageView(R.id.img_pic);
                if (childBean.getImg() != null && !"".equals(childBean.getImg())) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity, childBean.getImg(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                // Applies the same size rule to both the question text and the analysis text of
                // the row.
                if ("chapter".equals(type)) {
                    holder.getTextView(R.id.item_answer).setTextSize(15);
                    holder.getTextView(R.id.txt_answer).setTextSize(15);
                } else {
                    int txtSize = mUserInfo.getTxtSize();
                    if (txtSize == 0) {
                        holder.getTextView(R.id.item_answer).setTextSize(15);
                        holder.getTextView(R.id.txt_answer).setTextSize(15);
                    } else if (txtSize == 1) {
                        holder.getTextView(R.id.item_answer).setTextSize(17);
                        holder.getTextView(R.id.txt_answer).setTextSize(17);
                    } else if (txtSize == 2) {
                        holder.getTextView(R.id.item_answer).setTextSize(19);
                        holder.getTextView(R.id.txt_answer).setTextSize(19);
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // These are the four row controls handled by the listener below.
                helper.setItemChildClickListener(R.id.img_pic);
                helper.setItemChildClickListener(R.id.btn_error_correct);
                helper.setItemChildClickListener(R.id.iv_edit);
                helper.setItemChildClickListener(R.id.btn_ai_answer);
            }
        };

        b1RecyclerView.setAdapter(b1Adapter);

        if (bean != null) {
            //小题是否显示答案
            isShowRightAnswer = new ArrayList<>();
            for (int j = 0; j < bean.getChild().size(); j++) {
                if (!TextUtils.isEmpty(bean.getChild().get(j).getMy_answer())) {
                    isShowRightAnswer.add(true);
                } else {
                    isShowRightAnswer.add(false);
                }
            }
            b1Adapter.setList(bean.getChild());
        }

        b1Adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ExamBean.DataBean.ListBean.ChildBean listBean = (ExamBean.DataBean.ListBean.ChildBean) b1Adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.img_pic:
                        RecyclerView.LayoutManager layoutManager = b1RecyclerView.getLayoutManager();
                        View view1 = layoutManager.findViewByPosition(position);
                        ImageView imageView = view1.findViewById(R.id.img_pic);
                        ImageShowActivity.startImageActivity(activity, imageView, listBean.getImg());
                        break;
                    case R.id.btn_error_correct:
                        // Stored in a static field so the host can read which child is being
                        // reported when it handles tag 52.
                        PractiseChapterActivity.child_question_id = listBean.getId();
                        //打开报错dialog
                        EventBus.getDefault().post(new EventBusBean(52));
                        break;
                    case R.id.iv_edit:
                        //语音点评
                        DialogHelper.recordDialog((BaseActivity) activity, s -> uploadAudio(String.valueOf(listBean.getId()), s, listBean, position));
                        break;
                    case R.id.btn_ai_answer:
                        // The count is checked here but lowered in getAiAnalysis's response. The
                        // dialog opens at once and gets its text when the request returns. With no
                        // uses left, tag 82 goes to the host instead.
                        if (PractiseChapterActivity.usable_count > 0) {
                            getAiAnalysis(String.valueOf(listBean.getId()));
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
     * Five-column grid of option keys for one child. number is the child's question number,
     * rightAnswer its correct answer, and parentPosition its row in b1Adapter.
     */
    public void setRecyclerView(RecyclerView mRecyclerView, List<ExamBean.DataBean.ListBean.OptionBean> options, int number, String rightAnswer, int parentPosition) {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 5);

        CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean> adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_exam_option) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean optionBean) {
                helper.setText(R.id.item_answer, optionBean.getKey());

                String myAnswer = "";
                if (PractiseChapterActivity.myAnswer != null) {
                    // Each option's index goes through StringUtils.positionToWord and is compared
                    // with the stored answer and the right answer.
                    myAnswer = PractiseChapterActivity.myAnswer.get(number - 1);
                }
                String positionWord = StringUtils.positionToWord(position);

                // An answered child outside exam mode is coloured only when it is revealed or in
                // recite mode. Example: right "B", picked "C", revealed gives B green, C yellow
                // and the rest plain. Otherwise everything stays plain.
                if (!TextUtils.isEmpty(myAnswer) && !PractiseChapterActivity.isExamMode) {
                    if (isShowRightAnswer.get(parentPosition) || PractiseChapterActivity.isReciteMode) {
                        if (positionWord.equals(rightAnswer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                            helper.setTextColorRes(R.id.item_answer, R.color.white);
                        } else if (positionWord.equals(myAnswer)) {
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
                    // Recite mode without an answer marks only the right option. In exam mode or
                    // when unanswered, only the user's own pick is marked green.
                    if (PractiseChapterActivity.isReciteMode) {
                        //背题模式
                        if (positionWord.equals(rightAnswer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                            helper.setTextColorRes(R.id.item_answer, R.color.white);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    } else {
                        //考试模式或未作答，只标出所选项
                        if (positionWord.equals(myAnswer)) {
                            helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                            helper.setTextColorRes(R.id.item_answer, R.color.white);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                        }
                    }
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setList(options);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // Recite mode shows answers only, so taps change nothing and no event is posted.
                if (PractiseChapterActivity.isReciteMode) {
                    return;
                }
                ExamBean.DataBean.ListBean.OptionBean optionBean = adapter.getItem(position);
                //得到当前小题的真实题号
                int num = real_number - (b1Adapter.getItemCount() - 1 - parentPosition);
                //如果答案已存在
                if (!TextUtils.isEmpty(PractiseChapterActivity.myAnswer.get(num - 1)) && !PractiseChapterActivity.isExamMode) {
                    if (!isShowRightAnswer.get(parentPosition)) {
                        //选中的状态
                        optionBean.setSel(true);

                        int index = number - 1;
                        // An index equal to the list size would be out of range for set, so it is
                        // moved back to the last slot.
                        if (index == PractiseChapterActivity.myAnswer.size()) {
                            index -= 1;
                        }
                        PractiseChapterActivity.myAnswer.set(index, StringUtils.positionToWord(position));
                        isShowRightAnswer.set(parentPosition, true);
                        b1Adapter.notifyDataSetChanged();
                    }
                } else {
                    //是否选中
                    if (!optionBean.isSel()) {
                        for (int i = 0; i < adapter.getItemCount(); ++i) {
                            ExamBean.DataBean.ListBean.OptionBean item = adapter.getItem(i);
                            item.setSel(false);
                        }
                        optionBean.setSel(true);
                        isShowRightAnswer.set(parentPosition, true);
                        // Writes only when the list is long enough to hold index num − 1.
                        if (PractiseChapterActivity.myAnswer != null && PractiseChapterActivity.myAnswer.size() >= num) {
                            PractiseChapterActivity.myAnswer.set(num - 1, StringUtils.positionToWord(position));
                        }
                    } else {
                        optionBean.setSel(false);
                        isShowRightAnswer.set(parentPosition, false);
                        if (PractiseChapterActivity.myAnswer != null && PractiseChapterActivity.myAnswer.size() >= num) {
                            PractiseChapterActivity.myAnswer.set(num - 1, "");
                        }
                    }
                    // Outside exam mode the whole child list is rebound so the analysis panel
                    // appears. In exam mode only this grid redraws and nothing is revealed.
                    if (!PractiseChapterActivity.isExamMode) {
                        b1Adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Tag 7 goes to the host after every tap handled outside recite mode.
                EventBus.getDefault().post(new EventBusBean(7));
            }
        });
    }

    /**
     * Rebinding re-reads isShowRightAnswer and the static mode flags for every child row.
     */
    private void showAnalysis() {
        if (b1Adapter != null) {
            b1Adapter.notifyDataSetChanged();
        }
    }

    /**
     * 语音点评
     */
    private void uploadAudio(String questionId, String fileUrl, ExamBean.DataBean.ListBean.ChildBean item, int position) {
        // Sends the child's ID and the recorded audio URL. When the reply's code is 0, the URL is
        // stored on the child as its analysis audio.
        HashMap<String, String> children = new HashMap<>();
        children.put("id", questionId);
        children.put("audio_url", fileUrl);
        String url = "https://api.example/v2/question/upload_child_analysis_audio";
        okHttpHelper.requestPost(url, children, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String respones) {
                BaseMoreBean bean = MGson.newGson().fromJson(respones, BaseMoreBean.class);
                if (bean.getCode() == 0) {
                    T.showShort(activity, "上传成功");
                    item.setAnalysis_audio(fileUrl);
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void error() {
            }

            @Override
            public void start() {
            }
        });
    }

    /**
     * 答题人数
     */
    private void getTotal() {
        // Fetches answer statistics for the group and copies them onto child beans by matching
        // child IDs. The reply does not notify an adapter, so the numbers show on the next rebind,
        // for example from showAnalysis.
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        String url = "https://api.example/v2/question/get_question_total";
        okHttpHelper.requestPost(url, params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String respones) {
                QuestionTotalBean bean = MGson.newGson().fromJson(respones, QuestionTotalBean.class);
                if (bean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = bean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = bean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> child_level = bean.getData().getChild_level();
                    for (ExamBean.DataBean.ListBean.ChildBean childBean : PractiseB1ChapterFragment.this.bean.getChild()) {
                        // The three reply lists are checked separately. A child with no matching
                        // entry keeps its earlier values.
                        if (child_level.size() > 0) {
                            for (QuestionTotalBean.DataBean.ChildLevel childLevel : child_level) {
                                if (childLevel.getId() == childBean.getId()) {
                                    childBean.setLevel(childLevel.getLevel());
                                }
                            }
                        }
                        if (my_calc.size() > 0) {
                            for (QuestionTotalBean.DataBean.MyCalc calc : my_calc) {
                                if (calc.getChild_question_id() == childBean.getId()) {
                                    childBean.setMy_do_num(calc.getDo_nums());
                                    childBean.setMy_correct_num(calc.getCorrect_nums());
                                    // The rate is computed from correct and attempted counts by
                                    // StringUtils.getPercent.
                                    childBean.setMy_rate(StringUtils.getPercent(calc.getCorrect_nums(), calc.getDo_nums()));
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

            @Override
            public void start() {
            }
        });
    }

    /**
     * Asks for an AI explanation of one child in this group, identified by the group ID and the
     * child ID.
     */
    private void getAiAnalysis(String childId) {
        if (bean == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", bean.getId());
        params.put("child_id", childId);
        String url = "https://api.example/ai/analysis";
        okHttpHelper.requestPost(url, params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String respones) {
                //AI解析 次数
                PractiseChapterActivity.usable_count -= 1;
                AiAnalysisBean aiAnalysisBean = MGson.newGson().fromJson(respones, AiAnalysisBean.class);
                // The open dialog gets text only when the reply has data with a non-empty result.
                if (aiAnalysisBean.getData() != null && !StringUtils.isEmpty(aiAnalysisBean.getData().getResult())) {
                    dialogHelper.setAiAnalysis(aiAnalysisBean.getData().getResult());
                }
            }

            @Override
            public void error() {
            }

            @Override
            public void start() {
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // When the page becomes visible, tag 7 goes to the host with the number range, for example
        // "10-12", and the child rows rebind.
        if (isVisible && bean != null) {
            String title = "";
            int s = real_number - bean.getChild().size() + 1;
            int i = real_number;
            title += (s + "-" + i);
            EventBus.getDefault().post(new EventBusBean(7, title));
            showAnalysis();
        }
    }

    @Override
    public void onDestroy() {
        // Releases every player built during binding: clears its play/pause listener, destroys it,
        // then disables each controller and empties the lists.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //销毁播放器放视频
        if (playVideoViews != null && playVideoViews.size() > 0) {
            for (PolyvVideoView videoView : playVideoViews) {
                videoView.setOnPlayPauseListener(null);
                videoView.destroy();
            }
            playVideoViews.clear();
        }
        //销毁播放器放音频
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
