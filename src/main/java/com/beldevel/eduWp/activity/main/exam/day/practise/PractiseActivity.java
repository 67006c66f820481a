/*
 * Runs a timed daily practice session: it fetches a paper of question groups, shows one group per
 * ViewPager page, posts the answers from the shared myAnswer list on submit, then opens the result
 * screen. setData calls getList, which applies the paper title, duration and exam id, fills
 * myAnswer with one empty slot per numbered question, starts the countdown and builds the pager.
 * setCategory turns the groups into answer cards in allList, whose size drives the total and the
 * progress bar. getRealNumber maps a page index to the last question number it covers, and
 * submitPaper uses the same mapping to read answers. From the eleventh page on, users who neither
 * bought the big course nor unlocked by sharing hit a dialog that pauses the timer and offers
 * submit or a WeChat mini-program share. EventBus messages move the pager, update the counter,
 * resume the timer and set the unlock flag.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseResultActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AnswerCardBean;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.DayResultBean;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.bean.QuestionHomeBean;
import com.beldevel.eduWp.common.adapter.PractiseAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.FileUtil;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own pager's page changes (set in setViewPager), so the counter, progress,
 * favourite button and lock check follow the visible group.
 */
public class PractiseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.txt_current)
    TextView txt_current;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.txt_practise_time)
    TextView txt_practise_time;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.day_bottom)
    LinearLayout dayBottom;
    @BindView(R.id.btn_collect)
    TextView btn_collect;
    @BindView(R.id.txt_practise_title)
    TextView txt_practise_title;

    /**
     * Exam id from the loaded paper and the value submitPaper sends; it stays 0 if the response
     * has no paper with a positive id.
     */
    private int exam_id;
    private PractiseAdapter myFragmentPagerAdapter;
    private CountDownTimer mCountDownTimer;
    //总的时间
    private long total_time = 10 * 60 * 1000;
    //当前的时间，用于传给结果
    private long current_time = 10 * 60 * 1000;
    /**
     * One entry per numbered question, at index number - 1. getList fills it with empty strings
     * (one for a single question, one per child for a group), and submitPaper skips entries that
     * are still empty. Public and static, so it is reachable without an instance of this activity;
     * it is replaced on each load.
     */
    public static List<String> myAnswer;

    /**
     * Question groups in page order, one pager page per entry; a group with children covers
     * several question numbers.
     */
    private List<ExamBean.DataBean.ListBean> lists;
    /**
     * Ids of questions marked as favourite in this session. It starts empty, changes only through
     * collect(), and onPageSelected reads it to set the button.
     */
    private List<String> collectStatusList = new ArrayList<>();
    /**
     * Answer cards, one per numbered question, rebuilt by setCategory; its size is the total shown
     * and the divisor for the progress bar.
     */
    private List<AnswerCardBean> allList = new ArrayList<>();
    /**
     * Question number of the current page (the last number of its group), set by setCategory and
     * passed to the answer-card dialog.
     */
    String current_sel = "";
    private IWXAPI api;
    /**
     * Practice day count from getDays, used only in the share title; it stays 0 if that request
     * fails.
     */
    private int days = 0;

    /**
     * Opens the practice screen with a title and a paper id as extras, using a zoom transition.
     */
    public static void activityTo(Activity activity, int paperId, String title) {
        Intent intent = new Intent(activity, PractiseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("paper_id", paperId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * @param siteId 每日练习网站id
     */
    public static void activityTo(Activity activity, String siteId, String type) {
        // site_id and type are the two extras getList reads; a type of "random" or "diy" picks
        // which paper endpoint is called.
        Intent intent = new Intent(activity, PractiseActivity.class);
        intent.putExtra("site_id", siteId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * The on-screen back button goes through the same stop-practice confirmation as the hardware
     * back key.
     */
    @OnClick(R.id.btn_back)
    void back() {
        closeDialog();
    }


    @Override
    protected String setTitle() {
        return getTxtString(R.string.exam_day_practise);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_practise_day;
    }

    @Override
    protected boolean isShowBackBtn() {
        // The layout brings its own back button, btn_back, which setData makes visible.
        return false;
    }

    /**
     * Resets the share lock flag, prepares the WeChat API (which also requests the day count) and
     * registers for EventBus messages, which onDestroy unregisters. lists must exist before
     * getList's callback appends to it.
     */
    @Override
    protected void initData() {
        WXEntryActivity.mini_app_share_lock = 0;
        initWx();
        EventBus.getDefault().register(this);
        lists = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from writing to the views and keeps onFinish from
        // opening the time-over dialog after the activity is gone.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Runs on the main thread, so each case may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean message) {
        switch (message.getTag()) {
            // Tag 69 carries a page index as text and jumps the pager there, which fires
            // onPageSelected when the page actually changes.
            case 69:
                String total = message.getObject().toString();
                viewPager.setCurrentItem(Integer.parseInt(total));
                break;
            // Tag 48 logs an analytics event, restarts the countdown from current_time and sets
            // the user's unlock flag, so the page gate in onPageSelected stops triggering.
            case 48:
                MobclickAgent.onEvent(activity, "shareUnlock");
                chronometer();
                mUserInfo.setOpenLock(true);
                break;
            // Tag 6 carries counter text such as "7" or a range such as "2-4". Progress uses the
            // last number, so "2-4" with 5 cards gives 4 * 100 / 5 = 80.
            case 6:
                String current = message.getObject().toString();
                txt_current.setText(current);
                if (current.contains("-")) {
                    String countPan = current.split("-")[1];
                    progressBar.setProgress(Integer.parseInt(countPan) * 100 / allList.size());
                } else {
                    progressBar.setProgress(Integer.parseInt(current) * 100 / allList.size());
                }
                break;
        }
    }

    /**
     * 收藏问题
     */
    @OnClick(R.id.btn_collect)
    void collect() {
        if (lists == null || lists.size() == 0) {
            return;
        }
        if (collectStatusList == null) {
            return;
        }
        // Toggles the favourite: "cancel" if the current question id is already stored, else "do".
        // The empty check on lists makes this a no-op while no questions are loaded.
        String action = "do";
        if (StringUtils.isHaveFromList(collectStatusList, lists.get(viewPager.getCurrentItem()).getId())) {
            action = "cancel";
        }
        // The request sends the action and the id of the question on the page shown at click time.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("question_id", String.valueOf(lists.get(viewPager.getCurrentItem()).getId()));
        // Copied to an effectively final variable so the anonymous callback can read it.
        String finalAction = action;
        okHttpHelper.requestPost("https://api-eva.eduapp.example/v2/mine/question/fav", params, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void response(String result) {
                // Switches the local favourite list, the toast and the button icon and text to
                // match the requested action.
                if (finalAction.equals("do")) {
                    collectStatusList.add(lists.get(viewPager.getCurrentItem()).getId());
                    T.showShort(activity, "收藏成功");
                    StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect_p, 1);
                    btn_collect.setText("已收藏");
                } else {
                    collectStatusList.remove(lists.get(viewPager.getCurrentItem()).getId());
                    T.showShort(activity, "取消成功");
                    StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect, 1);
                    btn_collect.setText("收藏");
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

    @Override
    protected void setData() {
        // getList and getBigCourse both run asynchronously, so is_bug_big can still be 0 when the
        // first pages load; onPageSelected reads the field again on each change.
        btn_back.setVisibility(View.VISIBLE);
        getList();
        getBigCourse();//判断是否购买大课
    }

    /**
     * Builds a fresh timer from current_time rather than total_time, so a restart after a pause
     * resumes with the time that was left. It ticks once per second.
     */
    public void chronometer() {
        mCountDownTimer = new CountDownTimer(current_time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txt_practise_time.setText(StringUtils.gennerTimeMinute((int) (millisUntilFinished / 1000)));
                // Keeping the remaining time lets submitPaper work out the time used and lets a
                // restart resume.
                current_time = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // At zero the paper must be submitted: a one-button dialog leads straight to
                // submitPaper.
                submitTimeOver();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 初始化viewPager滑动数据
     */
    public void setViewPager(List<ExamBean.DataBean.ListBean> lists) {

        // The adapter gets the groups and a mode string and shows one page per group.
        myFragmentPagerAdapter =
                new PractiseAdapter(getSupportFragmentManager(), lists, "practiseDay");
        viewPager.setAdapter(myFragmentPagerAdapter);
        // The pager view neither saves nor restores its own state, and an offscreen limit of 1
        // keeps only the neighbouring pages alive.
        viewPager.setSaveEnabled(false);
        viewPager.setOffscreenPageLimit(1);

        viewPager.setOnPageChangeListener(this);

        // Cards must be built here, because onPageSelected divides by allList.size().
        setCategory();
    }

    /**
     * Returns the last question number covered by the page at position: a group with children
     * counts as its child count, any other entry as 1. Example: groups [single, 3 children,
     * single] give 1 for position 0, 4 for position 1 and 5 for position 2. The loop walks the
     * whole list but sums only entries up to position.
     */
    public int getRealNumber(int position) {
        int real_number = 0;
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean bean = lists.get(i);
            if (i <= position) {
                if (bean.getChild() != null && bean.getChild().size() > 0) {
                    real_number = real_number + bean.getChild().size();
                } else {
                    real_number = real_number + 1;
                }
            }
        }
        return real_number;
    }

    public void setCategory() {
        // Clearing first lets the method run repeatedly; submit and submitNumber call it before
        // each dialog.
        allList.clear();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                int real_number = getRealNumber(i);
                ExamBean.DataBean.ListBean bean = lists.get(i);
                // Group types expand into one card per child through b1, and the single types X,
                // A1 and A2 get one card each. Any other type adds no card, though getRealNumber
                // still counts it.
                if (bean.getType().equals("A3") || bean.getType().equals("A4") || bean.getType().equals("C") ||
                        bean.getType().equals("M1") || bean.getType().equals("P") || bean.getType().equals("B1")) {
                    b1(bean, i);
                } else if (bean.getType().equals("X") || bean.getType().equals("A1") || bean.getType().equals("A2")) {
                    AnswerCardBean cardBean = new AnswerCardBean();
                    cardBean.setNumber(String.valueOf(real_number));
                    cardBean.setRealIndex(i);
                    cardBean.setRightAnswer(bean.getAnswers());
                    allList.add(cardBean);
                }
                // current_sel becomes the last number of the group on the current page, e.g. 4
                // when page 1 holds a three-child group after one single question.
                if (i == viewPager.getCurrentItem()) {
                    current_sel = String.valueOf(real_number);
                }
            }
        }
        txt_total.setText(String.valueOf(allList.size()));
    }

    /**
     * Rebuilds the cards so the dialog sees current counts, then shows the answer-card dialog with
     * the pager, cards, counter and total text, current_sel and myAnswer. Its right button leads
     * to the submit confirmation.
     */
    @OnClick({R.id.btn_submit})
    void submit() {
        setCategory();
        DialogHelper.practiseDayDialogNew(activity, viewPager, allList, txt_current.getText().toString(),
                txt_total.getText().toString(), current_sel, myAnswer, new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                        T.showShort(activity, getTxtString(R.string.collect));
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        submitDialog(dialog);
                    }
                });
    }

    /**
     * Tapping the counter opens the same answer-card dialog as the submit button, with the same
     * buttons.
     */
    @OnClick({R.id.txt_current})
    void submitNumber() {
        setCategory();
        DialogHelper.practiseDayDialogNew(activity, viewPager, allList, txt_current.getText().toString(),
                txt_total.getText().toString(), current_sel, myAnswer, new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                        T.showShort(activity, getTxtString(R.string.collect));
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        submitDialog(dialog);
                    }
                });
    }

    /**
     * Closes the answer-card dialog first so the confirmation is shown alone. A JSON error while
     * building the submission is only logged, and then nothing is sent.
     */
    public void submitDialog(Dialog dialog) {
        dialog.dismiss();
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_sure_submit), "继续答题", "提交答案", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                try {
                    submitPaper(exam_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers the app with the WeChat SDK before share() can send, then requests the day count
     * for the share title.
     */
    public void initWx() {
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        getDays();
    }

    public void getDays() {
        HashMap<String, String> params = new HashMap<>();
        // The day count is requested for the user's current subject; a non-zero code or missing
        // data leaves days unchanged.
        params.put("subject_id", mUserInfo.getCurrent_exam_id());
        okHttpHelper.requestGet("https://api-eva.eduapp.example/v2/home", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String result) {
                QuestionHomeBean bean = MGson.newGson().fromJson(result, QuestionHomeBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        days = bean.getData().getDays();
                    }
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
     * Loads the share image, then sends a mini-program card to a single chat. It is skipped once
     * the activity is destroyed, where Glide.with would throw.
     */
    public void share() {
        if (!isDestroy()) {
            Glide.with(activity).asBitmap().load("https://cdn.eduapp.example/eduapp-xcx/xiong/mryl_fx_img.png").into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The static share flag is set only when a share request is about to be sent.
                    WXEntryActivity.mini_app_share_lock = 1;
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "https://wxs.eduapp.example/#/app-h5";                  //分享的网络路径
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;    //正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";                                   // 小程序原始id
                    miniProgramObj.path = "/pages/question-bank/question-bank";                       //拉起小程序页面的路径
                    WXMediaMessage wxMediaMessage = new WXMediaMessage(miniProgramObj);

                    // The title embeds the day count from getDays.
                    wxMediaMessage.title = "我已累计打卡" + days + "天每日一练，快来和我一起答题吧！";
                    // The thumbnail is scaled to 500 by 400 pixels before it is converted to
                    // bytes.
                    wxMediaMessage.thumbData = FileUtil.bmpToByteArray(Bitmap.createScaledBitmap(resource, 500, 400, true));

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = wxMediaMessage;
                    // WXSceneSession targets a single chat rather than the moments feed.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });
        }
    }

    /**
     * A single-button dialog, so once time runs out the only path is submitting.
     */
    public void submitTimeOver() {
        DialogHelper.defaultDialogSingle(activity, getTxtString(R.string.time_over_to_submit),
                new DialogHelper.SingleClick() {
                    @Override
                    public void click(Dialog dialog) {
                        dialog.dismiss();
                        try {
                            submitPaper(exam_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Adds one card per child of a group, numbering backward from the group's last number.
     * Example: last number 4 with three children gives 4 - 2 = 2, then 3, then 4. Each card
     * records the group's page index as its realIndex.
     */
    public void b1(ExamBean.DataBean.ListBean bean, int i) {
        int real_number = getRealNumber(i);
        List<ExamBean.DataBean.ListBean.ChildBean> childBeans = bean.getChild();
        for (int m = 0; m < childBeans.size(); m++) {
            AnswerCardBean cardBean2 = new AnswerCardBean();
            cardBean2.setNumber(String.valueOf(real_number - ((childBeans.size() - 1) - m)));
            cardBean2.setRealIndex(i);
            cardBean2.setRightAnswer(childBeans.get(m).getAnswers());
            allList.add(cardBean2);
        }
    }

    /**
     * The left button leaves the practice without submitting; the right button only dismisses, so
     * the session continues.
     */
    public void closeDialog() {
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_stop_practise),
                getTxtString(R.string.have_to_go),
                getTxtString(R.string.click_wrong),
                new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                        close();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the confirmation, so back never closes the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Builds the counter text: a group with more than one child shows a range, otherwise a
        // single number. Example: position 1 holding three children with real number 4 gives start
        // 4 - 2 = 2 and the text "2-4".
        int real_number = getRealNumber(position);
        String current_position;
        ExamBean.DataBean.ListBean listBean = lists.get(position);
        if (listBean.getChild() != null && listBean.getChild().size() > 1) {
            int start_number = real_number - (listBean.getChild().size() - 1);
            current_position = start_number + "-" + real_number;
        } else {
            current_position = String.valueOf(real_number);
        }

        txt_current.setText(current_position);

        // Progress is the range's last number over the card total, e.g. 4 of 5 cards gives 80.
        if (current_position.contains("-")) {
            String countPan = current_position.split("-")[1];
            progressBar.setProgress(Integer.parseInt(countPan) * 100 / allList.size());
        } else {
            progressBar.setProgress(Integer.parseInt(current_position) * 100 / allList.size());
        }

        // The favourite button reflects whether the new page's question id is in
        // collectStatusList.
        if (StringUtils.isHaveFromList(collectStatusList, lists.get(viewPager.getCurrentItem()).getId())) {
            StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect_p, 1);
            btn_collect.setText("已收藏");
        } else {
            StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect, 1);
            btn_collect.setText("收藏");
        }

        // From index 10 (the eleventh page) on, users who have not bought the big course and have
        // not unlocked by sharing are stopped, on every such page change. The timer is cancelled
        // so time does not run while the dialog is open; a tag-48 event later restarts it from
        // current_time.
        if (is_bug_big == 0 && !mUserInfo.getOpenLock() && position > 9) {// 0未购买 1已购买
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }

            // The left button leads to the submit confirmation; the right button starts the share.
            DialogHelper.chapterDiyDialog(activity, 10, 20, new DialogHelper.OnClick() {
                @Override
                public void onClickLeft(Dialog dialog) {
                    dialog.dismiss();
                    DialogHelper.defaultDialog(activity,
                            getTxtString(R.string.is_sure_submit), "继续答题", "提交答案",
                            new DialogHelper.OnClick() {
                                @Override
                                public void onClickLeft(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onClickRight(Dialog dialog) {
                                    dialog.dismiss();
                                    try {
                                        submitPaper(exam_id);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }

                @Override
                public void onClickRight(Dialog dialog) {
                    dialog.dismiss();
                    share();
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void getList() {
        // type chooses between the system and the custom daily paper endpoints; page is always
        // sent as 1.
        String type = getIntent().getStringExtra("type");
        String url = "";
        if ("random".equals(type)) {
            url = "https://api-eva.eduapp.example/v2/daily/sys/paper";
        } else if ("diy".equals(type)) {
            url = "https://api-eva.eduapp.example/v2/daily/customer/paper";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("site_id", getIntent().getStringExtra("site_id"));
        params.put("subject_id", mUserInfo.getCurrent_exam_id());

        okHttpHelper.requestGet(url, params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("数据加载中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {
                hideLoading();
                ExamBean data = MGson.newGson().fromJson(result, ExamBean.class);
                if (data.getCode() == 0) {
                    if (data.getData() != null) {
                        // Paper details apply only to a paper with a positive id; otherwise the
                        // 10-minute default duration and exam id 0 remain. Duration arrives in
                        // seconds, e.g. 900 becomes 900000 ms.
                        if (data.getData().getPaper() != null && data.getData().getPaper().getId() > 0) {
                            txt_practise_title.setText(data.getData().getPaper().getName());
                            exam_id = data.getData().getPaper().getExam_id();
                            total_time = data.getData().getPaper().getDuration() * 1000L;
                            current_time = total_time;
                        }

                        List<ExamBean.DataBean.ListBean> datas = data.getData().getLists();

                        int length = datas.size();
                        // myAnswer is rebuilt with one empty slot per numbered question, matching
                        // getRealNumber: groups [single, 3 children, single] give 5 slots.
                        myAnswer = new ArrayList<>();
                        for (int j = 0; j < datas.size(); j++) {
                            for (int c = datas.get(j).getChild() != null && datas.get(j).getChild().size() > 0 ? datas.get(j).getChild().size() : 1; c > 0; c--) myAnswer.add("");
                        }
                        for (int i = 0; i < length; i++) {
                            // Groups are appended to the list created in initData.
                            lists.add(datas.get(i));
                        }

                        // With questions, the timer starts and the pager is built; with none, the
                        // bottom bar is hidden and no timer runs.
                        if (lists != null && lists.size() > 0) {

                            chronometer();//开始计时
                            setViewPager(lists);

                            // Initial progress is one group's share, e.g. 100 / 4 = 25 for four
                            // groups, because onPageSelected does not fire for the first page.
                            progressBar.setProgress(100 / lists.size());
                        } else {
                            dayBottom.setVisibility(View.GONE);
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(data.getCode(), data.getMsg()));
                }
            }
        });
    }

    /**
     * Builds a JSON array of answered questions and posts it with the exam id, share flag and
     * subject id. Group types send one entry per answered child with its child_id; other types
     * send one entry with child_id 0. Unanswered slots are left out, and with nothing answered
     * questions is sent as an empty string.
     */
    public void submitPaper(int exam_id) throws JSONException {
        HashMap<String, String> params = new HashMap<>();
        params.put("exam_id", String.valueOf(exam_id));

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < lists.size(); i++) {
            int real_number = getRealNumber(i);
            ExamBean.DataBean.ListBean bean = lists.get(i);
            if (bean.getType().equals("A3") || bean.getType().equals("A4") || bean.getType().equals("C") ||
                    bean.getType().equals("M1") || bean.getType().equals("B1") || bean.getType().equals("P")) {// 含子题的题型按子题逐个提交
                List<ExamBean.DataBean.ListBean.ChildBean> childBeans = bean.getChild();
                for (int m = 0; m < childBeans.size(); m++) {
                    // Same backward numbering as b1, so number - 1 is the child's slot in
                    // myAnswer; e.g. last number 4, three children and m = 0 give number 2 and
                    // slot 1.
                    int number = real_number - ((childBeans.size() - 1) - m);
                    String userAnswer = myAnswer.get(number - 1);

                    ExamBean.DataBean.ListBean.ChildBean ansBean = childBeans.get(m);

                    JSONObject jsonObject = new JSONObject();
                    if (userAnswer != null && !"".equals(userAnswer)) {
                        jsonObject.put("id", bean.getId());
                        jsonObject.put("child_id", ansBean.getId());
                        jsonObject.put("answer", userAnswer);
                        jsonArray.put(jsonObject);
                    }
                }
            } else {
                String userAnswer = myAnswer.get(real_number - 1);
                JSONObject jsonObject = new JSONObject();
                if (userAnswer != null && !"".equals(userAnswer)) {
                    jsonObject.put("id", bean.getId());
                    jsonObject.put("child_id", 0);
                    jsonObject.put("answer", userAnswer);
                    jsonArray.put(jsonObject);
                }
            }


        }
        if (jsonArray.length() > 0) {
            params.put("questions", jsonArray.toString());
        } else {
            params.put("questions", "");
        }
        // is_share is "1" when the user unlocked by sharing or has bought the big course,
        // otherwise "0".
        params.put("is_share", mUserInfo.getOpenLock() || is_bug_big == 1 ? "1" : "0");//是否未解锁0=是 1=不是,
        params.put("subject_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestPost("https://api-eva.eduapp.example/v2/daily/submit", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("交卷中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {
                hideLoadingNoDelay();
                DayResultBean data = MGson.newGson().fromJson(result, DayResultBean.class);
                if (data.getCode() == 0) {
                    // On success the points task is reported and the timer stops. The result
                    // screen then gets the groups, answers, time used, title and response as JSON,
                    // and this screen closes.
                    pointTake();//完成积分任务
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }
                    // Time used adds one second before dividing: a total of 600000 ms with 420500
                    // left gives (179500 + 1000) / 1000 = 180 s.
                    String practise_time = StringUtils.gennerTimeMinute((int) ((total_time - current_time + (long) 1000) / 1000));

                    PractiseResultActivity.activityTo(activity, new Gson().toJson(lists), new Gson().toJson(myAnswer),
                            practise_time, txt_practise_title.getText().toString(), new Gson().toJson(data));
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(data.getCode(), data.getMsg()));
                }
            }
        });
    }

    /**
     * 完成每日考试任务
     */
    public void pointTake() {
        HashMap<String, String> params = new HashMap<>();
        params.put("kind", "3");
        // The kind value is sent as a fixed string, and an analytics event is logged only when the
        // response code is 0.
        okHttpHelper.requestPost("https://api-app.eduapp.example/v1/points/task_points", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String result) {
                BaseBean data = MGson.newGson().fromJson(result, BaseBean.class);
                if (data.getCode() == 0) {
                    MobclickAgent.onEvent(activity, "getPointsTask");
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
     * Big-course purchase flag read by the page gate and by submitPaper; 1 lifts the gate. It
     * stays 0 until getBigCourse succeeds.
     */
    private int is_bug_big;

    private void getBigCourse() {
        HashMap<String, String> map = new HashMap<>();
        // Posts with no parameters and, on code 0, reads data.is_bug_big; a JSON parse failure is
        // only logged and leaves the flag unchanged.
        okHttpHelper.requestPost("https://api-app.eduapp.example/v1/mine/is_buy_big_course", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        is_bug_big = data.getInt("is_bug_big");//是否购买了大课
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error() {

            }
        });

    }
}
