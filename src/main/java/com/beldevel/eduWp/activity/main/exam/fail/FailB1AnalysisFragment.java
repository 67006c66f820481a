/*
 * Shows one exam question inside FailQuestionActivity, in either analysis mode or redo mode
 * depending on that activity's isRedo flag. The question arrives as JSON in the fragment arguments
 * together with its 1-based number. setData then does five things in order: wires the drag handle,
 * requests answer statistics, fills the question text, and builds two lists over the same options.
 * The first list shows each option's text and image; the second is a five-column grid used for
 * choosing and colouring. showAnalysis reads the user's answer from a static list on
 * PractiseAnalysisActivity or FailQuestionActivity and, once an answer exists, reveals the key,
 * the explanation and optional video and audio players. EventBus messages reset the answer or
 * renumber the question, and buttons delete the question, upload a recorded explanation or ask an
 * AI service.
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

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted by FailQuestionActivity, because several methods cast activity to it to read
 * isRedo, myAnswer and usable_count.
 */
public class FailB1AnalysisFragment extends BaseFragment {

    @BindView(R.id.tv_fail_del)
    TextView tv_fail_del;
    @BindView(R.id.questionRecyclerView)
    RecyclerView questionRecyclerView;
    @BindView(R.id.txt_practise_title_1)
    TextView txt_practise_title_1;
    @BindView(R.id.txt_title_type_img)
    TextView txt_title_type_img;//试题类型
    @BindView(R.id.txt_practise_title_2)
    TextView txt_practise_title_2;//题目标题
    @BindView(R.id.img_pic)
    ImageView img_pic;//题目图片
    @BindView(R.id.layout_analysis)
    LinearLayout layout_analysis;//答案解析内容
    @BindView(R.id.item_mine_answer)
    TextView item_mine_answer;//我的答案
    @BindView(R.id.item_right_answer)
    TextView item_right_answer;//正确答案
    @BindView(R.id.rb_difficulty)
    AppCompatRatingBar rb_difficulty;//题目难度
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;//题目难度
    @BindView(R.id.tv_total)
    TextView tv_total;//答题汇总
    @BindView(R.id.btn_drag)
    ImageView btn_drag;//拖拽布局
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.txt_answer) TextView txt_answer;//解析
    @BindView(R.id.iv_edit) ImageView iv_edit;//修改解析
    @BindView(R.id.pic_layout)
    LinearLayout pic_layout;

    /**
     * Option list showing each option's full text and image; only read from here by isChecked and
     * the grid's click handler.
     */
    CanRVAdapter adapter;
    /**
     * Five-column grid of option keys that takes the user's choice in redo mode and colours right
     * and wrong options.
     */
    CanRVAdapter mAdapter;
    /**
     * 1-based question number shown before the title; real_number - 1 is the index into the static
     * myAnswer lists.
     */
    private int real_number;
    /**
     * Question restored from the JSON argument in onCreate; stays null if no JSON was passed, and
     * most methods after setData assume it is set.
     */
    private ExamBean.DataBean.ListBean bean;
    @BindView(R.id.layout_video)
    LinearLayout videoLayout;
    @BindView(R.id.layout_audio)
    LinearLayout audioLayout;
    @BindView(R.id.li_video)
    LinearLayout liVideo;
    @BindView(R.id.li_audio)
    LinearLayout liAudio;

    /**
     * Players are created lazily by initVideoView and initAudioView, so these stay null for
     * questions without analysis media; onDestroy and the cross-pause listeners check for null.
     */
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController videoController = null;
    private PolyvPlayerPreviewView videoFirstStartView = null;
    private PolyvVideoView audioView = null;
    private PolyvPlayerMediaController audioController = null;
    private PolyvPlayerPreviewView audioFirstStartView = null;
    private PolyvPlayerAudioCoverView audioCoverView = null;
    /**
     * Raw Y of the previous move event while dragging; Float.MIN_VALUE marks that no previous
     * point exists yet.
     */
    float lastY = Float.MIN_VALUE;
    /**
     * Created in setBasicData and used later by the AI button and by getAiAnalysis's response to
     * show the result.
     */
    private DialogHelper dialogHelper;
    @BindView(R.id.btn_ai_answer)
    TextView btn_ai_answer;

    /**
     * Resizes layout_top as the finger moves over btn_drag, letting the user share screen height
     * between the question and the analysis below it.
     */
    public void dragLayout() {
        btn_drag.setOnTouchListener((v, event) -> {
            // ACTION_DOWN is not handled, so the first move only records lastY and later moves
            // resize by the distance from the previous move.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) { //手指移动时调整顶部布局高度
                if (lastY != Float.MIN_VALUE) {
                    final float dist = event.getRawY() - lastY;
                    // Bounds: keep at least 200dp for the top area and leave 200dp plus a 30dp
                    // margin below it. If dip2px gives 600 and 90 on a 2000px screen, maxHeight is
                    // 2000 - 600 - 90 = 1310.
                    int minHeight = Utils.dip2px(activity, 200f);
                    int margin = Utils.dip2px(activity, 30f);
                    int maxHeight = Utils.getScreenHeight(activity) - minHeight - margin;
                    // Growing is allowed only while below maxHeight and shrinking only while above
                    // minHeight. Only the height before this move is checked, so one step can
                    // carry it up to dist past the bound.
                    if (layout_top.getHeight() < maxHeight && dist > 0
                            || layout_top.getHeight() > minHeight && dist < 0) {
                        // The height change is posted to run after the current event, and it adds
                        // dist to the existing layout height.
                        layout_top.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = layout_top.getLayoutParams();
                                layoutParams.height = (int) (layoutParams.height + dist);
                                layout_top.setLayoutParams(layoutParams);
                            }
                        });
                    }
                    view.invalidate();
                }
                // Updated on every move, even when no resize happened, so the next delta starts
                // from the current finger position rather than an older one.
                lastY = event.getRawY();
            }
            // Clearing lastY on release stops the next drag from measuring its first move against
            // where the previous drag ended.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                lastY = Float.MIN_VALUE;
            }
            // Consuming every event keeps the whole gesture on btn_drag, so later MOVE and UP
            // events keep arriving here.
            return true;
        });
    }


    /**
     * mPosition is stored as the displayed question number. The bean is serialised to JSON so it
     * can live in the argument Bundle and be rebuilt in onCreate.
     */
    public static FailB1AnalysisFragment getInstance(int mPosition, ExamBean.DataBean.ListBean mBean) {
        FailB1AnalysisFragment instance = new FailB1AnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("real_number", mPosition);
        bundle.putString("json",new Gson().toJson(mBean));
        instance.setArguments(bundle);
        return instance;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments and a stored 0 both become 1, so real_number - 1 is never negative
        // when used as a list index.
        real_number = bundle != null ? bundle.getInt("real_number", 1) : 1;
        real_number = real_number == 0 ? 1 : real_number;
        String json = bundle != null ? bundle.getString("json") : "";
        if (!TextUtils.isEmpty(json)) {
            // Parsing happens before super.onCreate so bean and real_number are ready before the
            // base class goes on to lay out and fill the view.
            bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_fail;
    }

    @Override
    protected void initData() {
        //注册事件
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        switch (event.getTag()) {
            // Tag 70 clears the answer, hides the analysis and unselects every option. Once no
            // option is selected, isChecked returns false and the grid accepts a new choice.
            case 70:
                layout_analysis.setVisibility(View.GONE);
                bean.setMy_answer("");
                for (ExamBean.DataBean.ListBean.OptionBean option : bean.getOptions()) {
                    option.setSel(false);
                }
                mAdapter.notifyDataSetChanged();
                break;
            // Tag 34 carries the 0-based position of a removed question. If real_number is at
            // least position + 1 it drops by one; for example, at number 5 with position 3
            // removed, 5 >= 4, so the title becomes 4.
            case 34:
                if (event.getObject() != null) {
                    int position = Integer.parseInt(event.getObject().toString());
                    if (real_number>= position+1) {
                        real_number--;
                    }
                    txt_practise_title_2.setText(real_number + "." + bean.getContent());
                }
                break;
            default:
        }
    }
    @Override
    protected void setData() {
        tv_fail_del.setVisibility(View.VISIBLE);
        // The order matters: showAnalysis inside setBasicData runs before setRecyclerView creates
        // adapter, which is why showAnalysis checks adapter for null.
        dragLayout();
        getTotal();
        setBasicData();
        setRecyclerView();
        setOptionRecyclerView();
    }

    public void setBasicData() {
        if (bean != null){
            // Image questions show a picture that opens full screen on tap; with no image URL, or
            // an empty one, the view is hidden.
            txt_title_type_img.setText(bean.getType());
            txt_practise_title_2.setText(real_number+ "." +bean.getContent());
            if (bean.getImg() != null &&!"".equals(bean.getImg())){
                img_pic.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(activity,bean.getImg(),img_pic);
                img_pic.setOnClickListener(v -> ImageShowActivity.startImageActivity(activity,img_pic,bean.getImg()));
            }else {
                img_pic.setVisibility(View.GONE);
            }

            // Analysis mode shows the stored answer at once. Redo mode hides the analysis and
            // blanks the bean's answer until the user picks an option in the grid.
            boolean isRedo = ((FailQuestionActivity)activity).isRedo;
            if (!isRedo) {//解析
                showAnalysis();
            }else {//重做
                layout_analysis.setVisibility(View.GONE);
                bean.setMy_answer("");
            }
            btn_ai_answer.setVisibility(View.VISIBLE);
            dialogHelper = new DialogHelper();
        }
    }

    /**
     * Does nothing visible until the user's answer for this number is non-empty; it is then safe
     * to call again, for example from lazyLoad and after each choice.
     */
    private void showAnalysis(){
        String myAnswer = "";
        boolean isRedo = ((FailQuestionActivity)activity).isRedo;
        if (!isRedo) {//解析
            // Analysis mode reads the answer list kept by PractiseAnalysisActivity, and redo mode
            // reads the one that the grid's click handler writes to in FailQuestionActivity.
            myAnswer = PractiseAnalysisActivity.myAnswer.get(real_number-1);
        }else {//重做
            myAnswer = FailQuestionActivity.myAnswer.get(real_number - 1);
        }
        if(!StringUtils.isEmpty(myAnswer)){
            item_right_answer.setText(bean.getAnswers());
            item_mine_answer.setText(myAnswer);
            // The answer is green only when it matches bean.getAnswers() exactly as a string, and
            // yellow otherwise.
            item_mine_answer.setTextColor(activity.getResources().getColor(myAnswer.equals(bean.getAnswers())?R.color.main_green:R.color.main_yellow));
            layout_analysis.setVisibility(View.VISIBLE);

            txt_answer.setText(TextUtils.isEmpty(bean.getAnalysis())?getTxtString(R.string.not_analysis):bean.getAnalysis());
            // The explanation text falls back to the not_analysis string, and any explanation
            // images are added to pic_layout.
            StringUtils.setLinearLayoutImage(activity,pic_layout,bean.getAnalysis_image());
            // Only users of type "t" see the edit icon, which leads to recording and uploading an
            // audio explanation.
            if (mUserInfo.getType().equals("t")){
                iv_edit.setVisibility(View.VISIBLE);
            }
            // A layout that is already VISIBLE means its player exists, so repeated calls never
            // inflate a second player.
            if (!StringUtils.isEmpty(bean.getAnalysis_video()) && videoLayout.getVisibility() == View.GONE) {
                initVideoView();
            }
            if (!StringUtils.isEmpty(bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.GONE) {
                initAudioView();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inflates the video player into liVideo and hides its screencast, picture-in-picture,
     * full-screen and cache controls. The path is set only when the user presses start on the
     * preview view, so nothing loads before then.
     */
    private void initVideoView() {
        View media_layout = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);
        videoView = media_layout.findViewById(R.id.polyv_video_view);
        videoFirstStartView = media_layout.findViewById(R.id.polyv_player_first_start_view);
        videoController = media_layout.findViewById(R.id.polyv_player_media_controller);
        videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);
        videoController.hideFullScreenAndBit();
        videoController.initConfig(videoLayout);
        media_layout.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);
        videoView.setMediaController(videoController);
        videoFirstStartView.showUrl(bean.getAnalysis_video());
        videoFirstStartView.setCallback(() -> {
            videoView.setVideoPath(bean.getAnalysis_video());
            videoView.setPriorityMode("video");
        });
        videoView.setOnPreparedListener(() -> videoController.preparedView());
        // A tap toggles the controller only once playback has begun or ended with an error; before
        // that, taps on the view are ignored.
        videoView.setOnGestureClickListener((start, end) -> {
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
            public void onPlay() {
                // Pauses the audio player whenever video starts, so the two explanations never
                // play together; initAudioView does the reverse.
                if (audioView != null && audioView.isPlaying()) {
                    audioView.pause();
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onCompletion() {
            }

        });
        // Inflated with attachToRoot false and added only here, after all listeners are set, after
        // which the VISIBLE layout tells showAnalysis not to build it again.
        liVideo.addView(media_layout);
        videoLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Mirrors initVideoView for the audio explanation, with a cover view linked to the controller
     * and shown over the audio view before playback starts.
     */
    private void initAudioView() {
        View media_layout = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);
        audioView = media_layout.findViewById(R.id.polyv_audio_view);
        audioController = media_layout.findViewById(R.id.audio_player_media_controller);
        audioCoverView = media_layout.findViewById(R.id.polyv_audio_cover_view);
        audioFirstStartView = media_layout.findViewById(R.id.audio_player_first_start_view);

        audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
        audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);

        audioController.hideFullScreenAndBit();
        audioController.initConfig(audioLayout);
        audioController.setAudioCoverView(audioCoverView);

        audioView.setMediaController(audioController);
        audioFirstStartView.show();
        audioCoverView.onlyShowCover(audioView);
        audioFirstStartView.setCallback(() -> {
            audioView.setVideoPath(bean.getAnalysis_audio());
            audioView.setPriorityMode("audio");
        });
        audioView.setOnPreparedListener(() -> audioController.preparedView());
        audioView.setOnGestureClickListener((start, end) -> {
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
            public void onPlay() {
                // Starting audio pauses any playing video, so only one explanation can play at a
                // time.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompletion() {
            }
        });
        liAudio.addView(media_layout);
        audioLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Lists each option's key and text with an optional image. Only the image reacts to taps,
     * opening it full screen; the selection icon is hidden here because choosing happens in the
     * grid.
     */
    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity,questionRecyclerView);
        adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(questionRecyclerView,R.layout.item_practise_day) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean item) {
                helper.setVisibility(R.id.img_sel,View.GONE);

                helper.setText(R.id.item_answer,item.getKey() + "." + item.getValue());

                ImageView imageView = helper.getImageView(R.id.img_pic);
                if (item.getImg() != null && !"".equals(item.getImg())){
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(activity,item.getImg(),imageView);
                }else {
                    imageView.setVisibility(View.GONE);
                }
            }
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.img_pic);
            }
        };
        questionRecyclerView.setAdapter(adapter);

        if (bean != null){
            adapter.setList(bean.getOptions());
        }
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                // Fetches the bound row at that position and its image view to pass to the image
                // viewer, so the viewer can start from that view.
                ImageView imageView = (ImageView) questionRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
                ImageShowActivity.startImageActivity(activity,imageView,item.getImg());
            }
        });
    }

    /**
     * Each grid cell shows one option key, and StringUtils.positionToWord(position) gives the
     * answer word that the cell is compared with against bean.getAnswers() and myAnswer.
     */
    public void setOptionRecyclerView() {
        RecyclerViewHelp.setGrid(activity,mRecyclerView,5);
        mAdapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView,R.layout.item_exam_option) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ExamBean.DataBean.ListBean.OptionBean item) {
                String myAnswer = null;
                helper.setText(R.id.item_answer, item.getKey());

                boolean isRedo = ((FailQuestionActivity) activity).isRedo;
                if (!isRedo) {//解析
                    myAnswer = PractiseAnalysisActivity.myAnswer.get(real_number - 1);
                } else {//重做
                    myAnswer = FailQuestionActivity.myAnswer.get(real_number - 1);
                }

                // Reads bean without a null check, as does mAdapter.setList below, so this assumes
                // the question was restored in onCreate.
                String trueOption = bean.getAnswers();
                String pos = StringUtils.positionToWord(position);

                // Redo mode with an answer colours like analysis mode: the correct cell green, the
                // user's wrong cell yellow, the rest plain. Before an answer exists, only the
                // selected option is green.
                if (((FailQuestionActivity)activity).isRedo) {
                    if(!StringUtils.isEmpty(myAnswer) ){
                        if(trueOption.equals(pos)){//正确项变绿色
                            helper.setBackgroundRes(R.id.img_sel,R.drawable.circle_green);
                            helper.setTextColorRes(R.id.item_answer,R.color.white);
                        }else if(myAnswer.equals(StringUtils.positionToWord(position))){//错误项变黄色
                            helper.setBackgroundRes(R.id.img_sel,R.drawable.circle_yellow);
                            helper.setTextColorRes(R.id.item_answer,R.color.white);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel,R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer,R.color.main_333);
                        }
                    }else {
                        if (item.isSel()) {
                            helper.setBackgroundRes(R.id.img_sel, R.drawable.circle_green);
                            helper.setTextColorRes(R.id.item_answer,R.color.white);
                        } else {
                            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                            helper.setTextColorRes(R.id.item_answer,R.color.main_333);
                        }
                    }
                } else {
                    // In analysis mode myAnswer is compared without an empty check, which relies
                    // on the analysis answer list holding a string at this index.
                    if (trueOption.equals(pos)){
                        helper.setBackgroundRes(R.id.img_sel,R.drawable.circle_green);
                        helper.setTextColorRes(R.id.item_answer,R.color.white);
                    } else if(myAnswer.equals(StringUtils.positionToWord(position))){
                        helper.setBackgroundRes(R.id.img_sel,R.drawable.circle_yellow);
                        helper.setTextColorRes(R.id.item_answer,R.color.white);
                    } else {
                        helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
                        helper.setTextColorRes(R.id.item_answer, R.color.main_333);
                    }
                }

            }
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setList(bean.getOptions());
        mAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // The item comes from adapter, which is filled from the same bean.getOptions()
                // list, so grid positions line up with it.
                ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
                if (v.getId() == R.id.item){
                    boolean isRedo = ((FailQuestionActivity)activity).isRedo;
                    // Choosing is only possible in redo mode; in analysis mode the grid is
                    // display-only.
                    if (!isRedo) return; // 如果不是重做 return

                    // One choice per question: once any option is selected, further taps are
                    // ignored until a tag 70 event clears the selection.
                    if (!isChecked()){
                        item.setSel(true);
                        bean.setMy_answer(StringUtils.positionToWord(position));
                        // The choice is written to the shared list only when that list is long
                        // enough to hold this index; showAnalysis then reads it back from there to
                        // reveal the result.
                        if (FailQuestionActivity.myAnswer != null && FailQuestionActivity.myAnswer.size() >= real_number) {
                            FailQuestionActivity.myAnswer.set(real_number - 1,StringUtils.positionToWord(position));
                        }
                        mAdapter.notifyDataSetChanged();

                        showAnalysis();
                    }
                }
            }
        });
    }
    /**
     * Scans the options held by adapter and returns true at the first selected one. It returns
     * false for an empty list.
     */
    public boolean isChecked(){
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ExamBean.DataBean.ListBean.OptionBean item = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
            if (item.isSel()){
                return true;
            }
        }
        return false;
    }
    @OnClick({R.id.btn_ai_answer,R.id.iv_edit,R.id.tv_fail_del})
    void onclick(View v){
        switch (v.getId()){
            case R.id.tv_fail_del://删除错题
                ((FailQuestionActivity)activity).delDialog();
                break;
            case R.id.iv_edit: // 编辑解析
                // The record dialog hands the recorded file's URL to uploadAudio, which saves it
                // as this question's audio explanation.
                DialogHelper.recordDialog((BaseActivity) activity, FailB1AnalysisFragment.this::uploadAudio);
                break;
            case R.id.btn_ai_answer: //ai接口
                // usable_count is the shared AI quota. When it is 0 or below, tag 82 is posted
                // instead of calling the service. The count goes down on every response, whatever
                // the response holds.
                if (FailQuestionActivity.usable_count > 0) {
                    // The request is sent and the dialog is shown together; getAiAnalysis fills in
                    // the dialog later if the reply has a result.
                    getAiAnalysis();
                    dialogHelper.showAiDialog(activity);
                } else {
                    EventBus.getDefault().post(new EventBusBean(82));
                }
                break;
        }
    }
    /**
     * Posts the question id and the new audio URL. On code 0 it stores the URL in the question
     * and, if the audio player already exists, points its preview at the new URL.
     */
    private void uploadAudio(String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("audio_url", url);
        okHttpHelper.requestPost("https://api.example/v2/question/upload_child_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }
            @Override
            public void response(String result) {
                // This local bean shadows the question field, so the field is reached as
                // FailB1AnalysisFragment.this.bean below.
                BaseMoreBean bean = MGson.newGson().fromJson(result, BaseMoreBean.class);
                int code = bean.getCode();
                if (code == 0) {
                    T.showShort(activity, "上传成功");
                    FailB1AnalysisFragment.this.bean.setAnalysis_audio(url);
                    if (!StringUtils.isEmpty(FailB1AnalysisFragment.this.bean.getAnalysis_audio()) && audioLayout.getVisibility() == View.VISIBLE) {
                        audioFirstStartView.showUrl(FailB1AnalysisFragment.this.bean.getAnalysis_audio());
                    }
                }
            }
            @Override
            public void error() {
            }
        });
    }

    /**
     * Fetches statistics for this question and fills in the difficulty stars, the difficulty label
     * and the answer summary; a non-zero code leaves them unchanged.
     */
    private void getTotal(){//问题总数
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getQuestion_id());
        okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }
            @Override
            public void response(String result) {
                QuestionTotalBean bean = MGson.newGson().fromJson(result, QuestionTotalBean.class);
                if (bean.getCode() == 0) {
                    List<QuestionTotalBean.DataBean.MyCalc> my_calc = bean.getData().getMy_calc();
                    List<QuestionTotalBean.DataBean.TotalCalc> total_calc = bean.getData().getTotal_calc();
                    List<QuestionTotalBean.DataBean.ChildLevel> child_level = bean.getData().getChild_level();
                    // Defaults of 0 and "0%" cover empty lists. Only the first entry of each list
                    // is read: my_calc gives the user's own counts (d prefix) and total_calc the
                    // counts across all users (w prefix).
                    int level = 0;
                    int dDoTotal = 0,dCorrect = 0;
                    String dNumDo = "0%";
                    int wDoTotal = 0,wCorrect = 0;
                    String wNumDo = "0%";

                    if (child_level.size()>0) level= child_level.get(0).getLevel();

                    if (my_calc.size()>0){
                        dDoTotal = my_calc.get(0).getDo_nums();
                        dCorrect = my_calc.get(0).getCorrect_nums();
                        dNumDo = StringUtils.getPercent(dCorrect,dDoTotal);
                    }
                    if (total_calc.size()>0){
                        wDoTotal = total_calc.get(0).getDo_nums();
                        wCorrect = total_calc.get(0).getCorrect_nums();
                        wNumDo = StringUtils.getPercent(wCorrect,wDoTotal);
                    }
                    rb_difficulty.setRating(level);
                    tv_difficulty.setText(TypeUtils.getLevel(level));

                    StringUtils.setUserExercise(dDoTotal,dCorrect,dNumDo,wDoTotal,wCorrect,wNumDo,tv_total);
                }

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Sends the question id with child_id "0" to the AI analysis endpoint and passes a non-empty
     * result to the dialog opened by onclick.
     */
    private void getAiAnalysis() {
        if (bean == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", bean.getQuestion_id());
        map.put("child_id", "0");
        okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }
            @Override
            public void response(String result) {
                FailQuestionActivity.usable_count--;
                AiAnalysisBean bean = MGson.newGson().fromJson(result, AiAnalysisBean.class);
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
        // Each time the page becomes visible it posts tag 7 with its number and rechecks the
        // analysis, which picks up answers stored since the last check.
        if (isVisible) {
            if (bean != null) {
                EventBus.getDefault().post(new EventBusBean(7, real_number));
                showAnalysis();
            }
        }
    }
    /**
     * The play/pause listeners are cleared first so neither player reaches the other during
     * teardown. The video and audio players are destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initData so that events are no longer delivered to this
        // fragment.
        EventBus.getDefault().unregister(this);

        if (videoView != null) {
            videoView.setOnPlayPauseListener(null);
            videoView.destroy();
        }
        if (audioView != null) {
            audioView.setOnPlayPauseListener(null);
            audioView.destroy();
        }
        // The controllers are disabled after both players are destroyed; each step checks for null
        // because players exist only for questions with media.
        if (videoController != null) {
            videoController.disable();
        }
        if (audioController != null) {
            audioController.disable();
        }
    }

    @Override
    protected String setTitle() {
        return null;
    }
}
