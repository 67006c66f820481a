/*
 * One practice question is shown on a single page: its stem, image, option list and, once
 * answered, its analysis with optional video and audio players. The page's answer is kept in the
 * static list PractiseTestActivity.myAnswer at index real_number - 1, so the host activity and
 * this page read and write the same slot. The static PractiseChapterActivity.isExamMode flag
 * decides the mode: in practice mode the first tap locks the answer and reveals the analysis,
 * while in exam mode taps only toggle a selection. EventBus connects the page to the rest of the
 * app: tag 81 is received, and tags 6, 7, 69 and 82 are posted. The arguments are read in
 * onCreate, setData fills the views and requests statistics, and onDestroy unregisters from
 * EventBus and releases both players.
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

public class PractiseTestFragment extends BaseFragment {

  @BindView(R.id.txt_practise_title_1)
  TextView txt_practise_title_1;
  @BindView(R.id.txt_practise_title_2)
  TextView txt_practise_title_2;
  @BindView(R.id.txt_title_type_img)
  TextView txt_title_type_img;
  @BindView(R.id.img_pic)
  ImageView img_pic;
  @BindView(R.id.layout_video)
  LinearLayout videoLayout;
  @BindView(R.id.layout_audio)
  LinearLayout audioLayout;
  @BindView(R.id.tv_difficulty)
  TextView tv_difficulty;
  @BindView(R.id.rb_difficulty)
  AppCompatRatingBar rb_difficulty;
  @BindView(R.id.tv_total)
  TextView tv_total;
  @BindView(R.id.btn_drag)
  ImageView btn_drag;
  @BindView(R.id.layout_analysis)
  LinearLayout layout_analysis;//解析的布局
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.txt_answer)
  TextView txt_answer;//答案解析
  @BindView(R.id.item_right_answer)
  TextView item_right_answer;//正确答案
  @BindView(R.id.item_mine_answer)
  TextView item_mine_answer;//你的答案
  @BindView(R.id.btn_ai_answer)
  TextView btn_ai_answer;//AI答疑
  @BindView(R.id.pic_layout)
  LinearLayout pic_layout;
  @BindView(R.id.layout_top)
  LinearLayout layout_top;
  @BindView(R.id.iv_edit)
  ImageView iv_edit;
  @BindView(R.id.li_video)
  LinearLayout liVideo;
  @BindView(R.id.li_audio)
  LinearLayout liAudio;

  /**
   * Created only in setBasicData and only when bean is non-null; the AI button handler relies on
   * it having been created there.
   */
  private DialogHelper dialogHelper;


  /**
   * Stays null until setRecyclerView runs, so showAnalysis checks for null before refreshing it.
   */
  CanRVAdapter adapter;

  /**
   * Rebuilt from the JSON stored by getInstance; it stays null when no JSON was passed, and most
   * methods then do nothing.
   */
  private ExamBean.DataBean.ListBean bean;

  //当前题的位置，
  private int real_number;

  /**
   * The question is serialized to JSON in the arguments Bundle, so a recreated fragment can
   * rebuild it in onCreate; real_number is the 1-based question position.
   */
  public static PractiseTestFragment getInstance(int real_number, ExamBean.DataBean.ListBean bean) {
    PractiseTestFragment fragment = new PractiseTestFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("real_number", real_number);
    bundle.putString("json", new Gson().toJson(bean));
    fragment.setArguments(bundle);

    return fragment;
  }

  //视频
  private PolyvVideoView videoView = null;
  /**
   * videoView above and audioView below stay null until the analysis first needs them, and that
   * null is the only check used to decide whether a player must be built.
   */
  private PolyvPlayerMediaController videoController = null;
  private PolyvPlayerPreviewView videoFirstStartView = null;

  //音频
  private PolyvVideoView audioView = null;
  private PolyvPlayerMediaController audioController = null;
  private PolyvPlayerPreviewView audioFirstStartView = null;
  private PolyvPlayerAudioCoverView audioCoverView = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // Missing arguments and a value of 0 both become 1, so a 0 passed to getInstance is read as
    // question 1 and real_number - 1 indexes slot 0.
    real_number = bundle != null ? bundle.getInt("real_number", 1) : 1;
    real_number = real_number != 0 ? real_number : 1;

    // With no Bundle the JSON is empty, bean stays null and the page shows nothing
    // question-specific.
    String json = bundle != null ? bundle.getString("json") : "";

    if (!TextUtils.isEmpty(json)) {
      bean = new Gson().fromJson(json, ExamBean.DataBean.ListBean.class);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  protected String setTitle() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_practise_day_analysis_new;
  }

  @Override
  protected void setData() {
    // The order matters: setBasicData calls showAnalysis before setRecyclerView creates the
    // adapter, which is why that refresh is null-guarded.
    setBasicData();
    setRecyclerView();
    getTotal();
  }

  @Override
  protected void initData() {
    super.initData();
    // Paired with the unregister in onDestroy; tag 81 events reach onMessageEvent only after this
    // call.
    EventBus.getDefault().register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventBusBean message) {
    // Any tag other than 81 is ignored here.
    if (message.getTag() == 81) {
      //展示解析
      showAnalysis();
    }
  }

  public void setBasicData() {
    if (bean != null) {
      // Both labels are fixed text and are set the same way for every question type.
      txt_title_type_img.setText("A1/A2");
      txt_practise_title_1.setText("(单选题)");
      txt_practise_title_2.setText(real_number + "." + bean.getContent());

      txt_practise_title_2.setVisibility(View.VISIBLE);
      // A null or empty image hides the view; otherwise a tap opens the full-size image screen.
      if (bean.getImg() != null && !"".equals(bean.getImg())) {
        img_pic.setVisibility(View.VISIBLE);
        GlideUtils.loadImg(activity, bean.getImg(), img_pic);
        img_pic.setOnClickListener(v -> {
          //点击跳转查看大图
          ImageShowActivity.startImageActivity(activity, img_pic, bean.getImg());
        });
      } else {
        img_pic.setVisibility(View.GONE);
      }
      // The edit icon is shown only when the user type is exactly "t", and it leads to the audio
      // recording dialog.
      if (mUserInfo.getType().equals("t")) {
        iv_edit.setVisibility(View.VISIBLE);
      }
      btn_ai_answer.setVisibility(View.VISIBLE);
      dialogHelper = new DialogHelper();

      // Restores the analysis when this question already has a stored answer, for example after
      // the page is recreated.
      showAnalysis();
    }
  }

  @OnClick({R.id.btn_ai_answer, R.id.iv_edit})
  void onclick(View view) {
    // The switch selects the action by the id of the tapped view.
    switch (view.getId()) {
      case R.id.btn_ai_answer:
        // When usable_count is 0 or below, tag 82 is posted instead of a request. The count drops
        // only when an AI response arrives, not when the request is sent.
        if (PractiseTestActivity.usable_count > 0) {
          // The request goes out before the dialog opens; its response later fills the open dialog
          // through setAiAnalysis.
          getAiAnalysis();
          dialogHelper.showAiDialog(activity);
        } else {
          EventBus.getDefault().post(new EventBusBean(82));
        }
        break;
      case R.id.iv_edit:
        // The recorded file's URL is passed to uploadAudio when recording finishes.
        DialogHelper.recordDialog((BaseActivity) activity, this::uploadAudio);
        break;
    }
  }

  //展示解析
  private void showAnalysis() {
    // In exam mode, or without a question, every analysis section is hidden.
    if (!PractiseChapterActivity.isExamMode && bean != null) {
      // Reads this page's slot, for example real_number 3 reads index 2.
      String mine_answer = PractiseTestActivity.myAnswer.get(real_number - 1 != -1 ? real_number - 1 : 1);
      String right_answer = bean.getAnswers();//正确答案
      // When no answer is stored, this branch changes nothing, so any layout already visible stays
      // as it is.
      if (mine_answer != null && !"".equals(mine_answer)) {

        //已经答题才显示
        layout_analysis.setVisibility(View.VISIBLE);

        item_right_answer.setText(right_answer);//正确答案
        txt_answer.setText(bean.getAnalysis());//答案解析
        StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());
        item_mine_answer.setText(mine_answer);//你的答案

        // Plain string equality decides the colour: a stored "B" against a correct "B" is green,
        // and anything else is yellow.
        item_mine_answer.setTextColor(activity.getResources().getColor(mine_answer.equals(right_answer) ? R.color.main_green : R.color.main_yellow));

        // The player is built only while videoView is null; an existing player's layout is shown
        // again. Repeated calls from lazyLoad or tag 81 add no second view.
        if (!StringUtils.isEmpty(bean.getAnalysis_video())) {
          if (videoView == null) {
            //初始化视频view
            initVideoView();
          } else {
            videoLayout.setVisibility(View.VISIBLE);
          }
        }

        if (!StringUtils.isEmpty(bean.getAnalysis_audio())) {
          if (audioView == null) {
            //初始化音频播放器
            initAudioView();
          } else {
            audioLayout.setVisibility(View.VISIBLE);
          }
        }

        // Tag 7 is posted on every call that shows the analysis, including repeated calls from
        // lazyLoad.
        EventBus.getDefault().post(new EventBusBean(7));

        // On the first call from setBasicData the adapter does not exist yet.
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      }
    } else {
      // Each view is null-checked before it is hidden.
      if (layout_analysis != null) {
        layout_analysis.setVisibility(View.GONE);
      }
      if (videoLayout != null) {
        videoLayout.setVisibility(View.GONE);
      }
      if (audioLayout != null) {
        audioLayout.setVisibility(View.GONE);
      }

      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }

  }


  //初始化视频view
  private void initVideoView() {
    // The parent is passed only for layout parameters; the view is attached later by addView,
    // after it has been configured.
    View view = LayoutInflater.from(activity).inflate(R.layout.layout_video, liVideo, false);

    videoView = (PolyvVideoView) view.findViewById(R.id.polyv_video_view);
    videoFirstStartView = (PolyvPlayerPreviewView) view.findViewById(R.id.polyv_player_first_start_view);
    videoController = (PolyvPlayerMediaController) view.findViewById(R.id.polyv_player_media_controller);

    // Screencast and picture-in-picture buttons are hidden for the embedded player.
    videoController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
    videoController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
    videoController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
    videoController.findViewById(R.id.iv_pip).setVisibility(View.GONE);

    videoController.hideFullScreenAndBit();


    // The controller is given the outer video layout.
    videoController.initConfig(videoLayout);
    view.findViewById(R.id.layout_change_cache).setVisibility(View.GONE);


    videoView.setMediaController(videoController);


    // Only the preview is shown at first; the path and the "video" priority mode are set when the
    // preview's callback fires, so loading waits for that callback.
    videoFirstStartView.showUrl(bean.getAnalysis_video());

    videoFirstStartView.setCallback(() -> {
      videoView.setVideoPath(bean.getAnalysis_video());
      videoView.setPriorityMode("video");
    });

    ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(() -> videoController.preparedView());


    // A tap toggles the controller only while the player is in a playback state or has ended with
    // an exception, so taps on the idle preview do nothing.
    videoView.setOnGestureClickListener((x, y) -> {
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


    // Starting the video pauses a playing audio track, and the audio listener does the reverse, so
    // the two players never play together.
    videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
      @Override
      public void onPlay() {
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


    // The view is added once, because this method runs only while videoView is null.
    liVideo.addView(view);
    videoLayout.setVisibility(View.VISIBLE);
  }

  //初始化音频view
  private void initAudioView() {
    // Built like the video player, plus a cover view that the controller and player both use while
    // audio plays.
    View view = LayoutInflater.from(activity).inflate(R.layout.layout_audio, liAudio, false);

    audioView = (PolyvVideoView) view.findViewById(R.id.polyv_audio_view);
    audioController = (PolyvPlayerMediaController) view.findViewById(R.id.audio_player_media_controller);
    audioCoverView = (PolyvPlayerAudioCoverView) view.findViewById(R.id.polyv_audio_cover_view);
    audioFirstStartView = (PolyvPlayerPreviewView) view.findViewById(R.id.audio_player_first_start_view);

    audioController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
    audioController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
    audioController.findViewById(R.id.iv_pip_portrait).setVisibility(View.GONE);
    audioController.findViewById(R.id.iv_pip).setVisibility(View.GONE);

    audioController.hideFullScreenAndBit();

    audioController.initConfig(audioLayout);
    audioController.setAudioCoverView(audioCoverView);

    audioView.setMediaController(audioController);

    // The preview is shown and the cover is set to display only its image until playback begins.
    audioFirstStartView.show();
    audioCoverView.onlyShowCover(audioView);

    audioFirstStartView.showUrl(bean.getAnalysis_audio());

    // As with video, the audio path and "audio" priority mode are set only when the preview's
    // callback fires.
    audioFirstStartView.setCallback(() -> {
      audioView.setVideoPath(bean.getAnalysis_audio());
      audioView.setPriorityMode("audio");
    });

    ((PolyvVideoViewListenerEvent) audioView)
        .setOnPreparedListener(() -> audioController.preparedView());

    audioView.setOnGestureClickListener((x, y) -> {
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

    // Starting the audio pauses a playing video.
    audioView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
      @Override
      public void onPlay() {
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


    liAudio.addView(view);
    audioLayout.setVisibility(View.VISIBLE);
  }


  /**
   * Builds the option list and sets its rendering and tap handling for both modes.
   */
  public void setRecyclerView() {
    RecyclerViewHelp.setVertical(activity, mRecyclerView);
    adapter = new CanRVAdapter<ExamBean.DataBean.ListBean.OptionBean>(mRecyclerView, R.layout.item_practise_day) {
      @Override
      protected void setView(CanHolderHelper helper, final int position, final ExamBean.DataBean.ListBean.OptionBean item) {
        // Each row shows the option as key, a dot, then value.
        helper.setText(R.id.item_answer, item.getKey() + "." + item.getValue());

        ImageView img_pic = helper.getImageView(R.id.img_pic);
        if (item.getImg() != null && !"".equals(item.getImg())) {
          img_pic.setVisibility(View.VISIBLE);
          GlideUtils.loadImg(activity, item.getImg(), img_pic);
        } else {
          img_pic.setVisibility(View.GONE);
        }

        // The string positionToWord gives for this row is what gets compared with stored and
        // correct answers, so answers are matched by row position rather than by option key.
        String position_str = StringUtils.positionToWord(position);

        String your_answer = "";//用户答案
        if (PractiseTestActivity.myAnswer != null) {
          // Unlike the preselection loop below, this read has no size check on myAnswer.
          your_answer = PractiseTestActivity.myAnswer.get(real_number - 1);
        }

        // Unanswered or in exam mode, only the row matching the stored answer is marked as
        // selected, and the correct answer is not revealed.
        if (TextUtils.isEmpty(your_answer) || PractiseChapterActivity.isExamMode) { //未答题或考试模式

          if (position_str.equals(your_answer)) {
            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
            helper.setTextColorRes(R.id.item_answer, R.color.main_green);
          } else {
            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
          }

        } else { //已经答题
          // Answered in practice mode: the correct row turns green and a wrong pick turns yellow
          // with the wrong-answer icon. For example, a correct "B" with a pick of "D" marks row B
          // green and row D yellow.
          if (isChecked()) {
            if (position_str.equals(bean.getAnswers())) {
              helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_p);
              helper.setTextColorRes(R.id.item_answer, R.color.main_green);
            } else if (position_str.equals(your_answer)) {
              //未获取正确答案
              helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_w);
              helper.setTextColorRes(R.id.item_answer, R.color.main_yellow);
            } else {
              helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
              helper.setTextColorRes(R.id.item_answer, R.color.main_333);
            }
          } else {
            helper.setBackgroundRes(R.id.img_sel, R.mipmap.ic_practise_n);
            helper.setTextColorRes(R.id.item_answer, R.color.main_333);
          }
        }
      }

      @Override
      protected void setItemListener(final CanHolderHelper helper) {
        // Taps on the whole row and on its image are told apart by view id in onItemChildClick.
        helper.setItemChildClickListener(R.id.item);
        helper.setItemChildClickListener(R.id.img_pic);

      }
    };
    mRecyclerView.setAdapter(adapter);
    if (bean != null) {
      List<ExamBean.DataBean.ListBean.OptionBean> list = bean.getOptions();
      if (list != null) {
        for (ExamBean.DataBean.ListBean.OptionBean optionBean : list) {
          // The size check avoids indexing past the list; options whose key equals the stored
          // answer start out flagged as selected.
          if (PractiseTestActivity.myAnswer != null &&
              PractiseTestActivity.myAnswer.size() >= real_number &&
              optionBean.getKey().equals(PractiseTestActivity.myAnswer.get(real_number - 1))) {
            optionBean.setSel(true);
          }
        }
      }
      // The list is set even when it is null.
      adapter.setList(list);
    }

    adapter.setOnItemListener(new CanOnItemListener() {
      @Override
      public void onItemChildClick(View view, int position) {
        super.onItemChildClick(view, position);

        ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(position);
        if (view.getId() == R.id.img_pic) {//图片查看大图
          // The row's image view is taken from the layout manager so the full-size screen can open
          // from it.
          ImageView img = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.img_pic);
          ImageShowActivity.startImageActivity(activity, img, optionBean.getImg());
        } else if (view.getId() == R.id.item) {

          // In practice mode only the first tap counts: after it, isChecked returns true and later
          // taps change nothing.
          if (!PractiseChapterActivity.isExamMode) {

            if (!isChecked()) {//没做过
              optionBean.setSel(true);
              adapter.notifyDataSetChanged();
              // The position word is stored, not the option key, so showAnalysis and the row
              // rendering compare the same kind of string.
              PractiseTestActivity.myAnswer.set(real_number - 1, StringUtils.positionToWord(position));

              //展示解析
              layout_analysis.setVisibility(View.VISIBLE);
              String right_answer = bean.getAnswers();//正确答案
              item_right_answer.setText(right_answer);//正确答案
              txt_answer.setText(bean.getAnalysis());//答案解析

              StringUtils.setLinearLayoutImage(activity, pic_layout, bean.getAnalysis_image());

              String mine_answer = PractiseTestActivity.myAnswer.get(real_number - 1);//你的答案
              item_mine_answer.setText(mine_answer);//你的答案
              item_mine_answer.setTextColor(activity.getResources().getColor(mine_answer.equals(right_answer) ? R.color.main_green : R.color.main_yellow));

              // Same player handling as in showAnalysis, but no tag 7 event is posted from this
              // path.
              if (!StringUtils.isEmpty(bean.getAnalysis_video())) {
                if (videoView == null) {
                  //初始化视频view
                  initVideoView();
                } else {
                  videoLayout.setVisibility(View.VISIBLE);
                }
              }

              if (!StringUtils.isEmpty(bean.getAnalysis_audio())) {
                if (audioView == null) {
                  //初始化音频播放器
                  initAudioView();
                } else {
                  audioLayout.setVisibility(View.VISIBLE);
                }
              }
            }

          } else {

            // In exam mode, tapping a selected row clears both its flag and the stored answer.
            if (optionBean.isSel()) {
              optionBean.setSel(false);
              if (PractiseTestActivity.myAnswer != null &&
                  PractiseTestActivity.myAnswer.size() >= real_number) {
                PractiseTestActivity.myAnswer.set(real_number - 1, "");
              }
            } else {

              if (bean != null) {
                // For types other than "X", every other flag is cleared first, so only one row
                // stays selected; "X" keeps earlier flags, but myAnswer holds only the word of the
                // last row tapped.
                if (!bean.getType().equals("X")) {
                  for (int i = 0; i < adapter.getItemCount(); i++) {
                    ExamBean.DataBean.ListBean.OptionBean optionBean1 = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
                    optionBean1.setSel(false);
                  }
                }
              }

              optionBean.setSel(true);
              if (PractiseTestActivity.myAnswer != null &&
                  PractiseTestActivity.myAnswer.size() >= real_number) {
                PractiseTestActivity.myAnswer.set(real_number - 1, StringUtils.positionToWord(position));
              }
            }

            adapter.notifyDataSetChanged();

            // After a 500 ms delay on a background thread, tag 69 is posted with this question's
            // number.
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
   * 是否回答
   */
  public boolean isChecked() {
    // True when a non-empty answer is stored or any option carries the selected flag, so exam-mode
    // flags also count.
    String mine_answer = PractiseTestActivity.myAnswer.get(real_number - 1);

    if (mine_answer != null && !"".equals(mine_answer)) {
      return true;
    }

    for (int i = 0; i < adapter.getItemCount(); i++) {
      ExamBean.DataBean.ListBean.OptionBean optionBean = (ExamBean.DataBean.ListBean.OptionBean) adapter.getItem(i);
      if (optionBean.isSel()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sends the question id and the recorded audio URL; on code 0 the question's audio URL is
   * replaced.
   */
  private void uploadAudio(String url) {
    HashMap<String, String> map = new HashMap<>();
    map.put("question_id", bean.getId());
    map.put("audio_url", url);

    okHttpHelper.requestPost("https://api.example/v2/question/upload_analysis_audio", map, new OkHttpHelper.OnOkHttpCallBack() {
      @Override
      public void start() {

      }

      @Override
      public void response(String json1) {
        BaseMoreBean base = MGson.newGson().fromJson(json1, BaseMoreBean.class);
        if (base.getCode() == 0) {
          T.showShort(activity, "上传成功");

          bean.setAnalysis_audio(url);
          // The preview is updated only when the audio section is visible; otherwise the new URL
          // is used the next time the player is built.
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

  /**
   * Fetches the question's difficulty and the user's and all users' answer statistics, and fills
   * the rating, the difficulty label and tv_total.
   */
  private void getTotal() {
    HashMap<String, String> map = new HashMap<>();
    map.put("question_id", bean.getId());

    okHttpHelper.requestPost("https://api.example/v2/question/get_question_total", map, new OkHttpHelper.OnOkHttpCallBack() {
      @Override
      public void start() {

      }

      @Override
      public void response(String json) {
        // This local bean shadows the question field inside the callback.
        QuestionTotalBean bean = MGson.newGson()
            .fromJson(json, QuestionTotalBean.class);

        if (bean.getCode() == 0) {

          List<QuestionTotalBean.DataBean.MyCalc> myCalc = bean.getData().getMy_calc();
          List<QuestionTotalBean.DataBean.TotalCalc> totalCalc = bean.getData().getTotal_calc();
          List<QuestionTotalBean.DataBean.ChildLevel> childLevel = bean.getData().getChild_level();

          // Only the first element of each list is used; an empty list leaves level 0 and the
          // counts at 0 with "0%".
          int level = childLevel.size() > 0 ? childLevel.get(0).getLevel() : 0;

          int my_do_nums = 0;
          int my_curr_nums = 0;
          String my_percent = "0%";

          int total_do_nums = 0;
          int total_curr_nums = 0;
          String total_percent = "0%";

          if (myCalc.size() > 0) {
            my_do_nums = myCalc.get(0).getDo_nums();
            my_curr_nums = myCalc.get(0).getCorrect_nums();
            // For example do_nums 10 and correct_nums 7 give StringUtils.getPercent(7, 10).
            my_percent = StringUtils.getPercent(my_curr_nums, my_do_nums);
          }

          if (totalCalc.size() > 0) {
            total_do_nums = totalCalc.get(0).getDo_nums();
            total_curr_nums = totalCalc.get(0).getCorrect_nums();
            total_percent = StringUtils.getPercent(total_curr_nums, total_do_nums);
          }

          rb_difficulty.setRating(level);
          tv_difficulty.setText(TypeUtils.getLevel(level));
          StringUtils.setUserExercise(my_do_nums, my_curr_nums, my_percent,
              total_do_nums, total_curr_nums, total_percent, tv_total);
        }
      }


      @Override
      public void error() {

      }

    });
  }

  /*
   * 获取ai解析
   * */
  private void getAiAnalysis() {
    // Without a question no request is made, but onclick still opens the dialog.
    if (bean == null) return;
    HashMap<String, String> map = new HashMap();
    map.put("question_id", bean.getId());
    // child_id is always sent as "0".
    map.put("child_id", "0");

    okHttpHelper.requestPost("https://api.example/ai/analysis", map, new OkHttpHelper.OnOkHttpCallBack() {
      @Override
      public void start() {

      }

      @Override
      public void response(String s) {
        // The counter drops on every response, even one whose result is empty and never reaches
        // the dialog.
        PractiseTestActivity.usable_count--;
        AiAnalysisBean bean = MGson.newGson().fromJson(s, AiAnalysisBean.class);
        if (bean.getData() != null && !StringUtils.isEmpty(bean.getData()
            .getResult())) {
          dialogHelper.setAiAnalysis(bean.getData()
              .getResult());
        }
      }

      @Override
      public void error() {

      }

    });
  }


  @Override
  protected void lazyLoad() {
    // Runs only while the page is visible: tag 6 carries this question's number, then the analysis
    // is refreshed.
    if (isVisible && bean != null) {
      String position_str = String.valueOf(real_number);
      EventBus.getDefault().post(new EventBusBean(6, position_str));

      showAnalysis();
    }
  }


  @Override
  public void onDestroy() {
    // EventBus is unregistered first, so no tag 81 event reaches a page being torn down.
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (videoView != null) {
      // Listeners are removed before each player is destroyed, so neither player's play callback
      // can pause a player that was already destroyed.
      videoView.setOnPlayPauseListener(null);
      videoView.destroy();
    }

    if (audioView != null) {
      audioView.setOnPlayPauseListener(null);
      audioView.destroy();
    }

    // Controllers are disabled after their players are destroyed.
    if (videoController != null) {
      videoController.disable();
    }
    if (audioController != null) {
      audioController.disable();
    }

  }
}
