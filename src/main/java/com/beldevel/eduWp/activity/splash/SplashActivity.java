/*
 * Runs the launch screen. It shows a saved local splash image or the default layout, fetches the
 * current opening-ad config, and, once any privacy dialog is accepted, counts down three seconds
 * before routing to the guide, subject selection, the main screen or login. Tapping the countdown
 * text skips the wait; tapping the ad image skips it and then opens the destination named by the
 * ad's flag. The open field links the config request to the ad click, and the disposable links the
 * countdown to the skip, so a skip cancels the pending timed navigation.
 */
package com.beldevel.eduWp.activity.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.AppContext;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.auth.LoginActivity;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.activity.main.course.CourseMainActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.home.free.FreeOnlineActivity;
import com.beldevel.eduWp.activity.main.home.subject.SubjectSelActivity;
import com.beldevel.eduWp.activity.main.table.TableActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCourseActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ConfigBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.bugly.BuglyHelper;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.push.MyPreferences;
import com.beldevel.eduWp.common.util.push.PushHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity {

    private Disposable disposable;
    /**
     * Countdown length in seconds, and also the number of ticks toHome emits.
     */
    private int count = 3;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.layout_splash)
    LinearLayout layout_splash;

    @BindView(R.id.splash_ad)
    ImageView splash_ad;

    /**
     * Set only by a successful splashAd reply; it stays null when the subject id is 0, the request
     * fails or the reply has no open entry, and then an ad tap only navigates.
     */
    private ConfigBean.DataBean.OpenBean open = null;


    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_splash;
    }

    @Override
    protected void initData() {
        whiteBarIcon();
    }

    @Override
    protected void setData() {
        mUserInfo.showLoginOutDialog(false);
        // The local image check runs before the network request, so a saved ad shows at once; the
        // later request may load a remote image into the same view.
        showDownAd();
        splashAd();
        toGo();
    }

    public void showDownAd() {
        // Needs a non-empty stored path to a file that exists; then the default layout is hidden
        // and the ad view made clickable, the only place its clicks are turned on.
        if (!"".equals(mUserInfo.getSplashAd()) && new File(mUserInfo.getSplashAd()).exists()) {
            layout_splash.setVisibility(View.GONE);
            GlideUtils.loadImg(activity, new File(mUserInfo.getSplashAd()), splash_ad);
            splash_ad.setClickable(true);
        } else {
            layout_splash.setVisibility(View.VISIBLE);
            splash_ad.setClickable(false);
        }
    }

    public void toGo() {
        // While the privacy prompt is pending, the countdown waits until the user accepts.
        if (mUserInfo.getShowPrivate()) {
            DialogHelper.dialogPrivate(activity, new DialogHelper.OnClick() {
                @Override
                public void onClickLeft(Dialog dialog) {
                    dialog.dismiss();
                    // Declining closes the splash without starting the SDKs below or the
                    // countdown.
                    close();
                }

                @Override
                public void onClickRight(Dialog dialog) {
                    dialog.dismiss();
                    // The agreement is stored and the SDKs started before the prompt flag is
                    // cleared and the countdown begins, so none of them start before consent.
                    MyPreferences.getInstance(activity).setAgreePrivacyAgreement(true);
                    AppContext.getApp().initPolyv();
                    PushHelper.init(activity);
                    BuglyHelper.init(activity);
                    mUserInfo.setShowPrivate(false);
                    toHome();
                }
            });
        } else {
            toHome();
        }
    }

    public void toHome() {
        txt_time.setVisibility(View.VISIBLE);
        // intervalRange(0, 3, 0, 1, SECONDS) emits 0, 1 and 2 one second apart starting at once,
        // so the label reads 3s, 2s, 1s, and completion right after the third tick calls
        // toActivity.
        disposable = Observable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(countdown -> {
                    txt_time.setText("跳过" + (count - countdown) + "s");
                })
                .doOnComplete(() -> {
                    toActivity();
                }).subscribe();
    }

    @OnClick({R.id.txt_time})
    void txt_time() {
        // Disposing first stops doOnComplete from navigating a second time after this call has
        // already done so.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        toActivity();
    }


    private void toActivity() {
        // The guide path closes the splash as well, so it does not stay in the back stack below the
        // guide.
        if (mUserInfo.getGuide()) {
            GuideActivity.activityTo(activity);
            close();
            return;
        }
        // Same routing as GuideActivity.go: logged-in users without an exam city go to subject
        // selection, other logged-in users to the main screen, everyone else to login.
        if (mUserInfo.getIsLogin()) {
            if (TextUtils.isEmpty(mUserInfo.getExamCity())) {
                SubjectSelActivity.activityTo(activity);
            } else {
                MainActivity.activityTo(activity);
            }
        } else {
            LoginActivity.activityTo(activity);
        }
        close();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so it cannot leave the splash while the countdown or dialog is
            // running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }

    public void splashAd() {
        // A subject id of 0 sends no request, so open stays null.
        if (mUserInfo.getSubjectId() == 0) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        // Asks the config endpoint for the ad_open position of the user's subject.
        map.put("pos", "ad_open");

        okHttpHelper.requestPost("https://api-app.example/v1/common/config", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void error() {
            }

            @Override
            public void response(String response) {
                ConfigBean result = MGson.newGson().fromJson(response, ConfigBean.class);
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        open = result.getData().getOpen();
                        // Only a non-empty image URL replaces the splash view's image; the
                        // clickability set in showDownAd is not changed here.
                        if (open != null && open.getImage() != null && !"".equals(open.getImage())) {
                            String url = open.getImage();
                            GlideUtils.loadImg(activity, url, splash_ad);
                        }
                    }

                }
            }
        });
    }

    @OnClick({R.id.splash_ad})
    void splash_ad() {
        // The skip path runs first, starting the usual route and closing the splash, so any
        // destination below is started after it.
        txt_time();
        if (open != null) {
            // Flags not matched below start nothing beyond that route.
            String flag = open.getFlag();
            if ("freelive".equals(flag)) {
                FreeOnlineActivity.activityTo(activity);
            } else if ("goldpack".equals(flag)) {
                CourseMainActivity.activityTo(activity);
            } else if ("exercise".equals(flag)) {
                // The exercise flag only posts an event on the default EventBus rather than
                // starting a screen.
                EventBus.getDefault().post(new EventBusBean(2, 3));
            } else if ("timetable".equals(flag)) {
                TableActivity.activityTo(activity);
            } else if ("mycourse".equals(flag)) {
                MyCourseActivity.activityTo(activity);
            } else if ("h5".equals(flag)) {
                WebActivity.activityTo(activity, open.getUrl(), open.getTitle());
            } else if ("live_detail".equals(flag)) {
                // The detail flags read their ids from open's params; live_detail passes an empty
                // string as its fourth argument.
                CourseLiveActivity.activityTo(activity, open.getParams().getLesson_id(), open.getParams().getGoods_id(), "", open.getParams().getStatus(),
                        open.getParams().getChannel_id(), open.getParams().getVid());
            } else if ("open_detail".equals(flag)) {
                CourseOpenActivity.activityTo(activity, open.getParams().getGoods_id());
            } else if ("gold_detail".equals(flag)) {
                CourseGoldActivity.activityTo(activity, open.getParams().getGoods_id());
            } else if ("miniapp".equals(flag)) {
                // The mini-program flag builds a release-type launch request for the user name in
                // params with an empty path and sends it through an IWXAPI created with this app
                // id.
                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(),
                        "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = open.getParams().getUserName(); // 填小程序原始id
                req.path = "";                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

                api.sendReq(req);
            }
        }
    }
}
