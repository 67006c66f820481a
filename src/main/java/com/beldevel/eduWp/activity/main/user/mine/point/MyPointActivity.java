/*
 * Shows the daily sign-in and points-task screen. Each time it resumes, it fetches the points home
 * data and redraws the seven-day reward row, the three-digit streak counter, the balance and the
 * state of each task button. Button taps call one of three POST requests (sign-in, a task claim
 * with a kind code, or the newcomer gift), and each success path calls getPoint again so the
 * screen follows the server. The newcomer button relies on giftCheck having stored orig_price
 * first, and getPoint starts giftCheck whenever the newcomer flag is not 1. The static
 * MainActivity.sharePoint flag is cleared on entry and on destroy, and only the share button
 * raises it.
 */
package com.beldevel.eduWp.activity.main.user.mine.point;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.activity.main.exam.new_chapter.StudyDateActivity;
import com.beldevel.eduWp.activity.main.user.mine.NewGiftActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.GiftCheckBean;
import com.beldevel.eduWp.bean.NewGiftBean;
import com.beldevel.eduWp.bean.PointBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.share.ShareUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Overrides the BaseActivity hooks for layout, back button, title and setup, and uses the
 * inherited okHttpHelper, activity and mUserInfo for every request.
 */
public class MyPointActivity extends BaseActivity {

    /**
     * Original price of the newcomer gift as returned by giftCheck. It stays 0 until that request
     * succeeds. btn_new_boy uses it to choose between the confirm dialog (above 0) and a direct
     * task-7 claim (0 or less).
     */
    private double orig_price = 0;

    /**
     * Clears MainActivity.sharePoint before launching, so a share flag raised earlier is reset. It
     * then starts this screen with the zoom-in/zoom transition.
     */
    public static void activityTo(Activity activity) {
        MainActivity.sharePoint = false;
        Intent intent = new Intent(activity, MyPointActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_point;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "每日签到";
    }

    /**
     * Restyles the inherited title bar for a dark header: white title and right-hand text, and a
     * white back icon. The right-hand text becomes the points exchange entry that tv_right()
     * handles.
     */
    @Override
    protected void initData() {
        //沉色 文本白色
        whiteBarIcon();
        tv_title.setTextColor(getTxtColor(R.color.white));
        btn_back.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getTxtColor(R.color.white));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("积分兑换");
        btn_back.setImageResource(R.mipmap.ic_back_white);
    }

    /**
     * Logs the "signIn" analytics event each time this setup hook runs.
     */
    @Override
    protected void setData() {
        MobclickAgent.onEvent(activity, "signIn");
    }

    @BindView(R.id.btn_back)
    ImageButton btn_back;//返回按钮
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_right)
    TextView tv_right;//右侧按钮

    /**
     * Reloads on every resume, not only on creation, so coming back from practice, sharing, the
     * exchange web page or the gift screen requests fresh balances and button states.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPoint();//积分首页
    }

    /**
     * Back button leaves through the inherited close().
     */
    @OnClick(R.id.btn_back)
    void btn_back() {
        close();
    }

    /**
     * Opens the exchange page in the in-app WebActivity, using a URL that Constant builds for this
     * activity.
     */
    @OnClick(R.id.tv_right)
    void tv_right() {
        MobclickAgent.onEvent(activity, "pointsIntegralExchange");
        WebActivity.activityTo(activity, Constant.getPointExchangeUrl(activity), "积分兑换");
    }

    /**
     * The "practise again" entry opens the study date screen.
     */
    @OnClick(R.id.btn_practise_again)
    void btn_practise_again() {
        StudyDateActivity.activityTo(activity);
    }

    //积分首页
    public void getPoint() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // GET with no parameters. The start and error hooks are empty, so on a network error, or
        // on any response code other than 0, the screen keeps whatever it last showed.
        okHttpHelper.requestGet("https://api.study-platform.example/v1/points/home", paramsMap,new OkHttpHelper.OnOkHttpCallBack(){

            @Override
            public void response(String response) {
                // The code below reads getData() without a null check whenever code is 0, so the
                // server must send data with a 0 code.
                PointBean pointBean = MGson.newGson().fromJson(response, PointBean.class);
                if (pointBean.getCode() == 0) {
                    //如果config
                    PointBean.DataBean.ConfigBean config = pointBean.getData().getConfig();
                    // Reward labels come from config. Without config, the seven daily values and
                    // the per-task reward texts are left unchanged.
                    if (config != null) {
                        List<String> sign = config.getSign();
                        // The day slots read sign[0] through sign[6]. With fewer than seven
                        // entries the whole daily row, including today's reward text, is skipped,
                        // so no index runs past the end.
                        if (sign != null && sign.size() >= 7) {
                            ((TextView) findViewById(R.id.txt_day_point_1)).setText(sign.get(0) + "积分");
                            ((TextView) findViewById(R.id.txt_day_point_2)).setText(sign.get(1) + "积分");
                            ((TextView) findViewById(R.id.txt_day_point_3)).setText(sign.get(2) + "积分");
                            ((TextView) findViewById(R.id.txt_day_point_4)).setText(sign.get(3) + "积分");
                            ((TextView) findViewById(R.id.txt_day_point_5)).setText(sign.get(4) + "积分");
                            ((TextView) findViewById(R.id.txt_day_point_6)).setText(sign.get(5) + "积分");
                            ((TextView) findViewById(R.id.txt_day_point_7)).setText(sign.get(6) + "积分");
                            // Today's reward text shows day 1's value when there is no streak.
                            // Otherwise the streak is folded into the seven-day cycle: sign_days 9
                            // gives (9 - 1) % 7 = 1, so sign[1], the day-2 value, and sign_days 7
                            // gives index 6, the last slot.
                            if (pointBean.getData().getSign_days() == null || pointBean.getData().getSign_days().getSign_days() == 0) {
                                ((TextView) findViewById(R.id.txt_score_day)).setText("奖励" + sign.get(0) + "积分");
                            } else {
                                // 签到奖励按7天循环
                                ((TextView) findViewById(R.id.txt_score_day)).setText("奖励" + sign.get((pointBean.getData().getSign_days().getSign_days() - 1) % 7) + "积分");
                            }
                        }
                        ((TextView) findViewById(R.id.txt_score_start)).setText("奖励" + config.getStart_today() + "积分");
                        ((TextView) findViewById(R.id.txt_score_practise)).setText("奖励" + config.getDaily_practice() + "积分");
                        ((TextView) findViewById(R.id.txt_score_register)).setText("奖励" + config.getRegister() + "积分");
                        ((TextView) findViewById(R.id.txt_score_new_boy)).setText("奖励" + config.getNewcomer() + "积分");
                        ((TextView) findViewById(R.id.txt_score_info)).setText("奖励" + config.getPerfect_data() + "积分");
                        ((TextView) findViewById(R.id.txt_score_share)).setText("奖励" + config.getShare_app() + "积分");
                        ((TextView) findViewById(R.id.txt_score_practise_again)).setText("最高奖励" + config.getDaily_sign_max() + "积分");
                    }


                    //如果sign_days
                    if (pointBean.getData().getSign_days() != null) {

                        // The streak count becomes a string so it can be split into three
                        // single-digit boxes, padded with leading zeros.
                        String signDaysStr = String.valueOf( pointBean.getData().getSign_days().getSign_days());

                        // For example, 7 shows 0 0 7, 42 shows 0 4 2 and 365 shows 3 6 5. A count
                        // of four or more digits matches no branch, and the boxes keep their
                        // previous digits.
                        if (signDaysStr.length() == 1) {
                            ((TextView) findViewById(R.id.txt_point_1)).setText("0");
                            ((TextView) findViewById(R.id.txt_point_2)).setText("0");
                            ((TextView) findViewById(R.id.txt_point_3)).setText(signDaysStr);
                        } else if (signDaysStr.length() == 2) {
                            ((TextView) findViewById(R.id.txt_point_1)).setText("0");
                            ((TextView) findViewById(R.id.txt_point_2)).setText(String.valueOf(signDaysStr.charAt(0)));
                            ((TextView) findViewById(R.id.txt_point_3)).setText(String.valueOf(signDaysStr.charAt(1)));
                        } else if (signDaysStr.length() == 3) {
                            ((TextView) findViewById(R.id.txt_point_1)).setText(String.valueOf(signDaysStr.charAt(0)));
                            ((TextView) findViewById(R.id.txt_point_2)).setText(String.valueOf(signDaysStr.charAt(1)));
                            ((TextView) findViewById(R.id.txt_point_3)).setText(String.valueOf(signDaysStr.charAt(2)));
                        }

                        // Hides every day marker and progress segment first, so after a refresh
                        // only the one the switch picks is visible. Markers keep their space
                        // (INVISIBLE), while progress segments collapse (GONE).
                        findViewById(R.id.layout_point_1).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layout_point_2).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layout_point_3).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layout_point_4).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layout_point_5).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layout_point_6).setVisibility(View.INVISIBLE);
                        findViewById(R.id.txt_day_point_7).setVisibility(View.INVISIBLE);
                        findViewById(R.id.layout_progress_1).setVisibility(View.GONE);
                        findViewById(R.id.layout_progress_2).setVisibility(View.GONE);
                        findViewById(R.id.layout_progress_3).setVisibility(View.GONE);
                        findViewById(R.id.layout_progress_4).setVisibility(View.GONE);
                        findViewById(R.id.layout_progress_5).setVisibility(View.GONE);
                        findViewById(R.id.layout_progress_6).setVisibility(View.GONE);
                        findViewById(R.id.layout_progress_7).setVisibility(View.GONE);


                        // 当前处于7天周期中的第几天（1-7），未签到为0
                        int signDays = Integer.parseInt(signDaysStr);
                        // Maps the streak to a position from 1 to 7 in the cycle. A streak of 0
                        // matches no case, so everything stays hidden. Streaks 1 to 7 map to
                        // themselves and 8 and 15 map to 1; for example, 10 gives (9 % 7) + 1 = 3.
                        switch (signDays == 0 ? 0 : (signDays - 1) % 7 + 1) {
                            case 1:
                                findViewById(R.id.layout_point_1).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_progress_1).setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                findViewById(R.id.layout_point_2).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_progress_2).setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                findViewById(R.id.layout_point_3).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_progress_3).setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                findViewById(R.id.layout_point_4).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_progress_4).setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                findViewById(R.id.layout_point_5).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_progress_5).setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                findViewById(R.id.layout_point_6).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_progress_6).setVisibility(View.VISIBLE);
                                break;
                            // Day 7 has no separate marker layout here, so its reward text view is
                            // shown instead.
                            case 7:
                                findViewById(R.id.txt_day_point_7).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_progress_7).setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    //如果my_points
                    if (pointBean.getData().getMy_points() != null) {
                        ((TextView) findViewById(R.id.txt_score)).setText(String.valueOf(pointBean.getData().getMy_points().getPoints()));
                    }
                    // 如果situation
                    if (pointBean.getData().getSituation() != null) {
                        // Each situation field is a completion flag: 0 means the task is still
                        // open and its button stays clickable, and any other value marks it done.
                        // The newcomer flag is the exception and is checked against 1.
                        int signIn = pointBean.getData().getSituation().getSign_in();//签到
                        pointBean.getData().getSituation().getStart_today();
                        int dailyPractise = pointBean.getData().getSituation().getDaily_practice();//练习
                        int register = pointBean.getData().getSituation().getRegister();//注册
                        int perfectData = pointBean.getData().getSituation().getPerfect_data();//完善资料
                        int shareApp = pointBean.getData().getSituation().getShare_app();//分享app
                        int newcomer = pointBean.getData().getSituation().getNewcomer();//新人

                        // Open buttons get the claim or complete artwork and a 6dp bottom padding,
                        // which Utils.dip2px converts to pixels. Finished ones get the "over"
                        // artwork and zero padding, and are made unclickable. Each branch sets all
                        // four properties so that a refresh fully undoes the other state.
                        TextView btn_sign_up = (TextView) findViewById(R.id.btn_sign_up);//签到
                        if (signIn == 0) {
                            btn_sign_up.setText("领取");
                            btn_sign_up.setBackgroundResource(R.mipmap.ic_point_btn_get);
                            btn_sign_up.setPadding(0, 0, 0, Utils.dip2px(activity, 6));
                            btn_sign_up.setClickable(true);
                        } else {
                            btn_sign_up.setText("已领取");
                            btn_sign_up.setBackgroundResource(R.mipmap.ic_point_btn_over);
                            btn_sign_up.setPadding(0, 0, 0, 0);
                            btn_sign_up.setClickable(false);
                        }
                        TextView btn_info = (TextView) findViewById(R.id.btn_info);//个人信息
                        if (perfectData == 0) {
                            btn_info.setText("领取");
                            btn_info.setBackgroundResource(R.mipmap.ic_point_btn_get);
                            btn_info.setPadding(0, 0, 0, Utils.dip2px(activity, 6));
                            btn_info.setClickable(true);
                        } else {
                            btn_info.setText("已领取");
                            btn_info.setBackgroundResource(R.mipmap.ic_point_btn_over);
                            btn_info.setPadding(0, 0, 0, 0);
                            btn_info.setClickable(false);
                        }
                        TextView btn_register = (TextView) findViewById(R.id.btn_register);//注册
                        if (register == 0) {
                            btn_register.setText("领取");
                            btn_register.setBackgroundResource(R.mipmap.ic_point_btn_get);
                            btn_register.setPadding(0, 0, 0, Utils.dip2px(activity, 6));
                            btn_register.setClickable(true);
                        } else {
                            btn_register.setText("已领取");
                            btn_register.setBackgroundResource(R.mipmap.ic_point_btn_over);
                            btn_register.setPadding(0, 0, 0, 0);
                            btn_register.setClickable(false);
                        }
                        // Practice and sharing are done elsewhere in the app, so their open state
                        // reads "go complete" rather than "claim".
                        TextView btn_practise = (TextView) findViewById(R.id.btn_practise);//每日练习
                        if (dailyPractise == 0) {
                            btn_practise.setText("去完成");
                            btn_practise.setBackgroundResource(R.mipmap.ic_point_btn_complete);
                            btn_practise.setPadding(0, 0, 0, Utils.dip2px(activity, 6));
                            btn_practise.setClickable(true);
                        } else {
                            btn_practise.setText("已完成");
                            btn_practise.setBackgroundResource(R.mipmap.ic_point_btn_over);
                            btn_practise.setPadding(0, 0, 0, 0);
                            btn_practise.setClickable(false);
                        }
                        TextView btn_share = (TextView) findViewById(R.id.btn_share);//分享app
                        if (shareApp == 0) {
                            btn_share.setText("去完成");
                            btn_share.setBackgroundResource(R.mipmap.ic_point_btn_complete);
                            btn_share.setPadding(0, 0, 0, Utils.dip2px(activity, 6));
                            btn_share.setClickable(true);
                        } else {
                            btn_share.setText("已完成");
                            btn_share.setBackgroundResource(R.mipmap.ic_point_btn_over);
                            btn_share.setPadding(0, 0, 0, 0);
                            btn_share.setClickable(false);
                        }
                        TextView btn_new_boy = (TextView) findViewById(R.id.btn_new_boy);//新人奖励
                        // Only a value of 1 marks the newcomer reward as taken here. For any other
                        // value, giftCheck's response decides the button's state.
                        if (newcomer == 1) {
                            btn_new_boy.setText("已领取");
                            btn_new_boy.setBackgroundResource(R.mipmap.ic_point_btn_over);
                            btn_new_boy.setPadding(0, 0, 0, 0);
                            btn_new_boy.setClickable(false);
                        } else {
                            // giftCheck also fills orig_price, which btn_new_boy reads. Until it
                            // returns, the button keeps its previous look and orig_price its
                            // previous value.
                            giftCheck();//走新人礼接口
                        }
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
     * Sign-in uses its own endpoint in pointSign rather than a pointTake kind code.
     */
    @OnClick(R.id.btn_sign_up)
    void btn_sign_up() {
        pointSign();
    }

    @OnClick(R.id.btn_practise)
    void btn_practise() {
        // A new Handler posts EventBusBean(2, 3) to the default EventBus 200 ms later, while
        // close() runs at once. The event therefore goes out after this screen has begun closing.
        new Handler().postDelayed(() -> EventBus.getDefault().post(new EventBusBean(2, 3)), 200);
        close();
    }

    @OnClick(R.id.btn_info)
    void btn_info() {
        // Claims task kind 5, the completed-profile reward.
        pointTake("5");
    }

    @OnClick(R.id.btn_register)
    void btn_register() {
        // Claims task kind 4, the registration reward.
        pointTake("4");
    }

    @OnClick(R.id.btn_share)
    void btn_share() {
        // Raises the static share flag before opening the share dialog. activityTo and onDestroy
        // clear it again.
        MainActivity.sharePoint = true;
        // Shares the app's H5 landing page with a fixed title and invitation text, and an empty
        // fourth argument.
        new ShareUtil(activity).shareDialog("https://h5.study-platform.example/#/app-h5", "慧学课堂", "和小伙伴们一起用慧学课堂APP学习吧！一起学习，一起过过过！", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the share flag when this screen is destroyed, so it is not left raised after
        // leaving.
        MainActivity.sharePoint = false;
    }

    @OnClick(R.id.btn_new_boy)
    void btn_new_boy() {
        // An orig_price above 0 means giftCheck reported a priced gift, so the user first confirms
        // in a dialog showing that price before getGift runs. Otherwise the task-7 points are
        // claimed directly.
        if (orig_price > 0) {
            DialogHelper.isNewDialog(activity, String.valueOf(orig_price), new DialogHelper.OnClick() {
                @Override
                public void onClickLeft(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onClickRight(Dialog dialog) {
                    // The dialog stays open while getGift runs, and getGift closes it only on
                    // success. On failure the toast appears with the dialog still shown.
                    getGift(dialog);
                }
            });
        } else {
            pointTake("7");
        }
    }

    public void pointSign() {

        HashMap<String, String> paramsMap = new HashMap<>();

        // POST with no parameters; a network error or a non-zero code leaves the screen as it was,
        // with no message.
        okHttpHelper.requestPost("https://api.study-platform.example/v1/points/sign_in", paramsMap,new OkHttpHelper.OnOkHttpCallBack(){

            @Override
            public void response(String response) {
                BaseBean baseBean = MGson.newGson().fromJson(response, BaseBean.class);
                // On code 0 the button switches to the claimed state at once, before the reload
                // returns.
                if (baseBean.getCode() == 0) {
                    TextView btn_sign_up = (TextView) findViewById(R.id.btn_sign_up);
                    btn_sign_up.setText("已领取");
                    btn_sign_up.setBackgroundResource(R.mipmap.ic_point_btn_over);
                    btn_sign_up.setPadding(0, 0, 0, 0);
                    btn_sign_up.setClickable(false);
                    T.showShort(activity, "领取成功");
                    // The refresh redraws the streak counter, cycle marker and balance, which the
                    // local button change alone does not update.
                    getPoint();//签到后刷新积分首页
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
     * Claims points for a finished task identified by kind. The callers here send 4 for
     * registration, 5 for profile info and 7 for the newcomer reward.
     */
    public void pointTake(String kind) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kind", kind);
        okHttpHelper.requestPost("https://api.study-platform.example/v1/points/task_points", paramsMap, new OkHttpHelper.OnOkHttpCallBack(){

            @Override
            public void response(String response) {
                BaseBean baseBean = MGson.newGson().fromJson(response, BaseBean.class);
                // On success it logs the analytics event and reloads the home data, so the claimed
                // button turns to its done state from the server's situation flags rather than
                // locally.
                if (baseBean.getCode() == 0) {
                    MobclickAgent.onEvent(activity, "getPointsTask");
                    getPoint();//领取成功后刷新积分首页
                    T.showShort(activity, "领取成功");
                } else {
                    // A non-zero code only shows a failure toast, while a network error shows
                    // nothing.
                    T.showShort(activity, "领取失败");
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
     * Asks whether the newcomer gift for the user's current subject can still be taken, sending
     * cate_id from mUserInfo.getSubjectId().
     */
    public void giftCheck() {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestPost("https://api.study-platform.example/v1/common/cates/gift_check", paramsMap,new OkHttpHelper.OnOkHttpCallBack(){

            @Override
            public void response(String response) {
                GiftCheckBean giftCheckBean = MGson.newGson().fromJson(response, GiftCheckBean.class);
                if (giftCheckBean.getCode() == 0) {
                    int isGet = giftCheckBean.getData().getIs_can_get();
                    // orig_price is set even when isGet is not 1, so it holds the result of the
                    // latest successful check.
                    orig_price = giftCheckBean.getData().getOrig_price();
                    TextView btn_new_boy = (TextView) findViewById(R.id.btn_new_boy);
                    // An is_can_get of 1 leaves the button open, and any other value shows it as
                    // claimed.
                    if (isGet == 1) {
                        btn_new_boy.setText("领取");
                        btn_new_boy.setBackgroundResource(R.mipmap.ic_point_btn_get);
                        btn_new_boy.setPadding(0, 0, 0, Utils.dip2px(activity, 6));
                        btn_new_boy.setClickable(true);
                    } else {
                        btn_new_boy.setText("已领取");
                        btn_new_boy.setBackgroundResource(R.mipmap.ic_point_btn_over);
                        btn_new_boy.setPadding(0, 0, 0, 0);
                        btn_new_boy.setClickable(false);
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
     * Claims the newcomer gift for the current subject after the user confirmed in the price
     * dialog. The dialog is passed in so that it closes only once the claim succeeds.
     */
    public void getGift(Dialog dialog) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestPost("https://api.study-platform.example/v1/common/cates/gift_get", paramsMap, new OkHttpHelper.OnOkHttpCallBack(){


            @Override
            public void response(String response) {
                NewGiftBean newGiftBean = MGson.newGson().fromJson(response, NewGiftBean.class);
                // Success needs both code 0 and a data payload. A code-0 reply without data goes
                // to the error toast.
                if (newGiftBean.getCode() == 0 && newGiftBean.getData() != null) {
                    dialog.dismiss();
                    // Marks the cached user as no longer new. It then claims the task-7 points,
                    // whose success path reloads the home data through getPoint.
                    mUserInfo.setIsNew(false);
                    pointTake("7");//礼包领取后调任务7
                    // The whole response bean is turned back into JSON and handed to
                    // NewGiftActivity as a string.
                    NewGiftActivity.activityTo(activity, MGson.newGson().toJson(newGiftBean));
                } else {
                    // CodeUtil turns the server code and message into the toast text.
                    T.showShort(activity, CodeUtil.getErrorMsg(newGiftBean.getCode(), newGiftBean.getMsg()));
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
}
