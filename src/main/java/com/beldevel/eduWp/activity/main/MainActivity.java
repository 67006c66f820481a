/*
 * Runs the app's main screen, which hosts five tab fragments and the background services that run
 * while the user is signed in. Tab buttons in the radio group go through the ButterKnife click
 * handler, which creates each fragment on first use and swaps it into view. setData starts the
 * push alias, the startup requests, the connectivity receiver and a heartbeat WebSocket on its own
 * thread. EventBus messages with integer tags let other screens switch tabs, force a sign-out,
 * open the profile screen or step through the delivery-notice dialogs. The socket, handler,
 * receiver and EventBus registration are all released in onDestroy.
 */
package com.beldevel.eduWp.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.auth.LoginActivity;
import com.beldevel.eduWp.activity.main.community.CommunityFragment;
import com.beldevel.eduWp.activity.main.course.CourseFragment;
import com.beldevel.eduWp.activity.main.exam.ExamFragment;
import com.beldevel.eduWp.activity.main.home.HomeFragment;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.home.free.FreeOnlineActivity;
import com.beldevel.eduWp.activity.main.table.TableActivity;
import com.beldevel.eduWp.activity.main.user.UserFragment;
import com.beldevel.eduWp.activity.main.user.express.ChangeExpressAddressActivity;
import com.beldevel.eduWp.activity.main.user.info.ChangePwdActivity;
import com.beldevel.eduWp.activity.main.user.info.PerfectUserInfoActivity;
import com.beldevel.eduWp.activity.main.user.info.SetPwdActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCourseActivity;
import com.beldevel.eduWp.activity.main.user.mine.NewGiftActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.CacheDownBean;
import com.beldevel.eduWp.bean.CourseCollectBean;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.bean.MainNoticeBean;
import com.beldevel.eduWp.bean.NewGiftBean;
import com.beldevel.eduWp.bean.NoticeListBean;
import com.beldevel.eduWp.bean.UploadPicBean;
import com.beldevel.eduWp.bean.UserBean;
import com.beldevel.eduWp.bean.UserInfoBean;
import com.beldevel.eduWp.bean.UserProfileBean;
import com.beldevel.eduWp.bean.VersionBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.OssUploadUtil;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.VersionUtil;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.PermissionsChecker;
import com.beldevel.eduWp.common.util.update.AppMarketUtils;
import com.beldevel.eduWp.common.util.update.UpdateManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Several callbacks chain into one another: the version check leads to notice when no update
 * applies, a server "offline" message leads to showLoginOut and then loginAgain, and the express
 * notices are shown one after another through the shared position index.
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab indexes into mFragments; setContentFragment treats the last index as the user tab and
     * gives it the white status-bar icons.
     */
    private final int FRM_HOME = 0;
    private final int FRM_COURSE = 1;
    private final int FRM_COMMUNITY = 2;
    private final int FRM_EXAM = 3;
    private final int FRM_USER = 4;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    /**
     * Id of the tab last handled, so a tap on the tab already showing is ignored. It starts at 0,
     * which is never a resource id, so the first click always goes through.
     */
    private int clickedRadioButtonId;

    private FragmentManager mFragmentManager;

    /**
     * One slot per FRM_ constant. Each stays null until its tab is first chosen, so a fragment is
     * built only when it is needed.
     */
    private BaseFragment[] mFragments = new BaseFragment[]{null, null, null, null, null};

    /**
     * Starts the main screen on whatever tab initData chooses by default, which is child 0.
     */
    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * index is read in initData as a child position of the radio group, for example 1 opens the
     * second tab.
     */
    public static void activityTo(Activity activity, int index) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮不退出而是返回桌面，应用还在后台活动
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // super is skipped for the back key, so the base class's back handling never closes
            // this screen. The user is sent to the launcher instead.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_main;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isTwiceBack() {
        return false;
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }

    @Override
    protected void initData() {
        // Static flag that is reset every time the main screen initialises; code outside this
        // class reads and sets it.
        sharePoint = false;
        blackBarIcon();
        // Registered before any tab is clicked, because the tab fragments and other screens post
        // events that this class handles.
        EventBus.getDefault().register(this);
        if (mFragmentManager == null)
            mFragmentManager = getSupportFragmentManager();
        // performClick goes through the bound onClick, which is the only path that creates a
        // fragment. Without this click the content area would stay empty.
        int index = getIntent().getIntExtra("index", 0);
        rgMain.getChildAt(index).performClick();

        // Must exist before setData starts getMyPickCourse, whose callbacks append to it.
        totalList = new ArrayList<>();
    }

    @Override
    protected void setData() {
        // Order matters for the dialogs. A new user sees the gift dialog first, and version() runs
        // only after that dialog is closed or the gift is claimed. For everyone else, version()
        // and the express notices start right away.
        initPush();
        pointTake("2");
        getMyPickCourse();
        if (mUserInfo.getIsNew()) {
            DialogHelper.isNewDialog(activity, mUserInfo.getNewPrice(), new DialogHelper.OnClick() {
                @Override
                public void onClickLeft(Dialog dialog) {
                    dialog.dismiss();
                    mUserInfo.setIsNew(false);
                    // Declining the gift still runs the update check, but getNoticeList is not
                    // called on this path.
                    version();
                }

                @Override
                public void onClickRight(Dialog dialog) {
                    getGift(dialog);
                }
            });
        } else {
            version();
            getNoticeList();
        }
        // Loads the profile into profileBean. Event 71 later reads that field, so this request has
        // to succeed first.
        userInfo();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each connectivity broadcast may flush the offline study records through learn().
        // onDestroy unregisters the receiver.
        registerReceiver(connectionReceiver, intentFilter);

        // connectBlocking waits for the handshake, so the socket is opened off the main thread.
        new Thread(() -> {
            try {
                initWebSocket();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }).start();
        // Fills the upload utility's static credentials so later uploads can use them.
        getOssConfig();
    }

    /**
     * Handles taps from the five tab buttons and the clicks that performClick fires from initData
     * and event 2.
     */
    @OnClick({R.id.rb_home, R.id.rb_course, R.id.rb_community, R.id.rb_exam, R.id.rb_user})
    public void onClick(View view) {
        int currentId = view.getId();
        if (clickedRadioButtonId == currentId)
            return;
        clickedRadioButtonId = currentId;
        switch (view.getId()) {
            case R.id.rb_home:
                if (mFragments[FRM_HOME] == null)
                    mFragments[FRM_HOME] = new HomeFragment();
                setContentFragment(FRM_HOME);
                break;
            case R.id.rb_course:
                if (mFragments[FRM_COURSE] == null)
                    mFragments[FRM_COURSE] = new CourseFragment();
                setContentFragment(FRM_COURSE);
                break;
            case R.id.rb_community:
                if (mFragments[FRM_COMMUNITY] == null)
                    mFragments[FRM_COMMUNITY] = new CommunityFragment();
                setContentFragment(FRM_COMMUNITY);
                break;
            case R.id.rb_exam:
                if (mFragments[FRM_EXAM] == null)
                    mFragments[FRM_EXAM] = new ExamFragment();
                setContentFragment(FRM_EXAM);
                break;
            case R.id.rb_user:
                if (mFragments[FRM_USER] == null)
                    mFragments[FRM_USER] = new UserFragment();
                setContentFragment(FRM_USER);
                break;
        }
    }

    /**
     * First sets the status-bar icon colour and records an analytics event for the chosen tab. It
     * then hides every fragment that is showing, adds the chosen one to R.id.fr_main if it is not
     * yet attached, and shows it. Fragments are hidden and shown rather than replaced, so each tab
     * keeps its state.
     */
    private void setContentFragment(int position) {
        // length - 1 is 4, so only FRM_USER gets white icons.
        if (position == mFragments.length - 1) {
            whiteBarIcon();
        } else {
            blackBarIcon();
        }
        // Event 37 is posted each time the user tab is shown, so the receivers that listen for it
        // can refresh.
        if (position == FRM_USER) {
            EventBus.getDefault().post(new EventBusBean(37));
        }

        if (position == FRM_HOME) {
            MobclickAgent.onEvent(activity, "tabbarHome");
        }
        if (position == FRM_COURSE) {
            MobclickAgent.onEvent(activity, "tabbarGoldCourse");
        }
        if (position == FRM_COMMUNITY) {
            MobclickAgent.onEvent(activity, "tabbarCommunity");
        }
        if (position == FRM_EXAM) {
            MobclickAgent.onEvent(activity, "tabbarQuestionBank");
        }
        if (position == FRM_USER) {
            MobclickAgent.onEvent(activity, "tabbarMe");
        }

        // 重置状态
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        for (BaseFragment fragment : mFragments)
            if (null != fragment && !fragment.isHidden())
                fragmentTransaction.hide(fragment);

        // Adding happens only once per fragment. After that a later show just reveals the same
        // instance.
        if (!mFragments[position].isAdded())
            fragmentTransaction.add(R.id.fr_main, mFragments[position]);

        fragmentTransaction.show(mFragments[position]);
        // The state-loss variant lets the switch run even after the activity's state has been
        // saved, for example when an EventBus tab switch arrives late.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closing the socket ends its connection. Setting it to null makes loginAgain's null check
        // skip any reconnect.
        if (client != null) {
            client.close();
            client = null;
        }

        // Removing callbacks stops the ping loop, and the null check in the runnable keeps it from
        // re-posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        unregisterReceiver(connectionReceiver);
    }

    /**
     * Runs on the main thread, since every case touches views, dialogs or activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        switch (event.getTag()) {
            // The object is a child position of the radio group, as posted by notice() with 1 or
            // 3.
            case 2:
                int toPage2 = (int) event.getObject();
                rgMain.getChildAt(toPage2).performClick();
                break;
            // Posted by the WebSocket client when the server sends "offline".
            case 25:
                showLoginOut();
                break;
            // The profile screen is opened only when the show flag is still set and all four
            // profile fields are empty. The flag is then cleared, so it opens at most once per set
            // flag.
            case 71:
                if (mUserInfo.getShowPerfect()) {
                    if (profileBean != null && StringUtils.isEmpty(profileBean.getTrain_name()) && StringUtils.isEmpty(profileBean.getCorp_type()) &&
                            StringUtils.isEmpty(profileBean.getCorp_depart()) &&
                            StringUtils.isEmpty(profileBean.getEducation())) {
                        mUserInfo.setShowPerfect(false);
                        PerfectUserInfoActivity.activityTo(activity);
                    }
                }
                break;
            // Moves on to the next express notice, the same way confirmAddress does after a
            // successful confirmation.
            case 84:
                expressDialog.dismiss();
                position++;
                showExpressDialog();
                break;
            case 72:
                guide3();
                break;
        }
    }

    /**
     * Sets the dialog-shown flag, then closes every other activity in the app stack. The main
     * screen is kept so the dialog has a host.
     */
    public void showLoginOut() {
        mUserInfo.showLoginOutDialog(true);
        // AppManager's stack holds the open activities. Only entries other than this one are
        // finished.
        Stack<Activity> stack = AppManager.getAppManager().getStack();
        int size = stack.size();
        // 关掉其他界面
        for (int i = 0; i < size; i++) {
            Activity activity = stack.get(i);
            if (activity != null && activity != this.activity) {
                activity.finish();
            }
        }
        // The user is marked signed out before choosing an option, so the state is already cleared
        // if the dialog is simply left open.
        mUserInfo.setIsLogin(false);
        DialogHelper.defaultDialog(activity, "您的账号已在其他地方登录", "退出", "重新登录",
                new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                        mUserInfo.showLoginOutDialog(false);
                        // Leaving ends the session: this screen closes and every tracked activity
                        // finishes before the login screen opens.
                        close();
                        AppManager.getAppManager().finishAllActivity();
                        LoginActivity.activityTo(activity);
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        MobclickAgent.onEvent(context, "againLogin");
                        // Retrying uses refresh_token, which the socket received earlier.
                        loginAgain(dialog);
                    }
                });
    }

    // 判断更新
    public void version() {
        // Asks the server for version data. When the response fails or has no data, or when no
        // update applies, it falls through to notice(), so at most one of these dialogs shows from
        // this chain.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("client", "android");
        okHttpHelper.requestPost("https://api.edu-app.example/v1/common/version_manager", parameter,
                new OkHttpHelper.OnOkHttpCallBack() {
                    @Override
                    public void response(String response) {
                        VersionBean bean = MGson.newGson().fromJson(response, VersionBean.class);
                        // An error from the request itself (error()) does nothing, so on a network
                        // failure the notice dialog does not appear either.
                        if (bean.getCode() != 0 || bean.getData() == null) {
                            notice();
                            return;
                        }
                        // For example, with installed code 10, force_version 12 and version 15,
                        // the first branch calls update with status 1. With force_version 8 and
                        // version 15, the server's own status is passed instead.
                        if (VersionUtil.getVerCode(activity) < bean.getData().getForce_version()) {
                            update(bean.getData().getName(), 1, bean.getData().getDetails(), bean.getData().getDownload_url());
                        } else if (VersionUtil.getVerCode(activity) < bean.getData().getVersion()) {
                            update(bean.getData().getName(), bean.getData().getStatus(), bean.getData().getDetails(), bean.getData().getDownload_url());
                        } else
                            notice();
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
     * Builds the update dialog. The left button only dismisses it. The right button tries the
     * app-store page first and falls back to an in-app download.
     */
    public void update(String version, int status, String message, String downloadUrl) {
        DialogHelper.updateDialog(activity, version, status, message,
                new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        //去应用市场跟新
                        if (!AppMarketUtils.goMarketDetail(activity)) {
                            // When storage permission is not granted yet, the dialog stays open so
                            // the user can tap again after allowing it.
                            if (PermissionsChecker.requestStorage(activity)) {
                                dialog.dismiss();
                                new UpdateManager(context, downloadUrl).showDownloadDialog();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Binds this device's push registration to the user number as its alias. The result callback
     * is left empty.
     */
    public void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        mPushAgent.setAlias(mUserInfo.getNo(), "APP_ALIAS_TYPE", (isSuccess, message) -> {

        });
    }

    /**
     * Heartbeat socket. initWebSocket creates it on a worker thread, and onDestroy closes it.
     */
    private WebSocketClient client;

    public void initWebSocket() throws URISyntaxException {
        String addressBase;
        String ipStatus = mUserInfo.getIpStatus();
        if (ipStatus.equals("produce")) {
            addressBase = "wss://heartbeat.edu-app.example";
        } else if (ipStatus.equals("dev")) {
            addressBase = "ws://dev.heartbeat.edu-app.example";
        } else {
            addressBase = "wss://heartbeat.edu-app.example";
        }
        // api.base (the server stand-in) takes the heartbeat socket too, as AppContext's client takes every request
        if (System.getProperty("api.base") != null) addressBase = System.getProperty("api.base").replaceFirst("^http", "ws") + "/heartbeat";
        client = new WebSocketClient(new URI(addressBase)) {
            @Override
            public void onOpen(ServerHandshake handShakeData) {
                Logger.d("已经连接到服务器【" + getURI() + "】");
                // Once the socket opens it announces the client type, user number and token in one
                // "#"-separated string.
                mySend("client:android#userno:" + mUserInfo.getNo() + "#token:" + mUserInfo.getToken());
            }

            @Override
            public void onMessage(String message) {
                // Keeps the second ":"-separated part of a message that contains refresh_token,
                // for example "refresh_token:abc" stores "abc". Any further segments are dropped.
                if (message != null) {
                    if (message.contains("refresh_token")) {
                        if (message.contains(":")) {
                            String[] splitArr = message.split(":");
                            refresh_token = splitArr[1];
                        }
                    }
                }
                // A plain "offline" text means this account signed in elsewhere. It goes through
                // EventBus so that showLoginOut runs on the main thread.
                if ("offline".equals(message)) {
                    EventBus.getDefault().post(new EventBusBean(25));
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Logger.e("断开服务器连接【" + getURI() + "，状态码： " + code + "，断开原因：" + reason + "】");
            }

            @Override
            public void onError(Exception e) {
                Logger.e("连接发生了异常【异常原因：" + e + "】");
            }
        };

        try {
            // Waits until the handshake finishes or fails. On failure the client simply stays
            // closed, and the pings scheduled below are skipped inside mySend.
            client.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Starts the ping loop 10 seconds after the connect attempt. The runnable then keeps
        // rescheduling itself.
        if (handler != null) {
            handler.postDelayed(runnable, 10 * 1000);
        }
    }

    /**
     * Filled by the socket's onMessage. It stays empty until the server sends one, and loginAgain
     * sends whatever it holds.
     */
    private String refresh_token = "";

    /**
     * Sends only while the socket is open, otherwise it silently drops the text. If sending throws
     * not-connected, it reconnects synchronously on the calling thread, and the text is lost.
     */
    public void mySend(String text) {
        try {
            if (null != client && client.isOpen()) {
                client.send(text);
            }
        } catch (WebsocketNotConnectedException e) {
            try {
                client.reconnectBlocking();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Created when the activity is constructed, so it posts to the main thread. onDestroy sets it
     * to null to stop the heartbeat.
     */
    private Handler handler = new Handler();

    /**
     * Sends "ping..." every 10 seconds for as long as handler is non-null.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mySend("ping...");
            if (handler != null) {
                handler.postDelayed(this, 10 * 1000);
            }
        }
    };

    /**
     * Signs in again with the token the socket received, plus the device and app details. On
     * success it updates the stored user and re-opens the socket. On failure it shows the server
     * error and goes back to the login screen.
     */
    public void loginAgain(final Dialog dialog) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("refresh_token", refresh_token);
        parameter.put("client", "android");
        parameter.put("model", VersionUtil.getSystemModel());
        parameter.put("os", "android");
        parameter.put("os_version", VersionUtil.getSystemVersion());
        parameter.put("app_version", VersionUtil.getVerName(activity));
        parameter.put("device_imei", VersionUtil.getDeviceId(activity));
        okHttpHelper.requestPost("https://api.edu-app.example/v1/portal/refresh_login", parameter,
                new OkHttpHelper.OnOkHttpCallBack() {
                    @Override
                    public void response(String response) {
                        dialog.dismiss();
                        hideLoadingNoDelay();
                        // The same dialog is dismissed on every response, whether or not the code
                        // is 0.
                        UserBean bean = MGson.newGson().fromJson(response, UserBean.class);
                        if (bean.getCode() == 0) {
                            T.showShort(activity, "登录成功");
                            mUserInfo.setIsLogin(true);
                            UserInfoBean userData = bean.getData();
                            if (userData != null) {
                                mUserInfo.setNo(userData.getNo());
                                mUserInfo.setToken(userData.getAccess_token());
                                UserProfileBean userProfile = userData.getProfile();
                                if (userProfile != null) {
                                    // The display name falls back to the nickname when the real
                                    // name is empty.
                                    if (StringUtils.isEmpty(userProfile.getTruename())) {
                                        mUserInfo.setRealName(userProfile.getNickname());
                                    } else
                                        mUserInfo.setRealName(userProfile.getTruename());
                                    // A subject id of 0 or less means no subject, so the stored
                                    // one is kept.
                                    if (userProfile.getSubject_id() > 0) {
                                        mUserInfo.setSubjectId(userProfile.getSubject_id());
                                        mUserInfo.setSubject(userProfile.getSubject_name());
                                    }
                                    // Both ids must be positive. The stored city is then "province
                                    // name/city name".
                                    if (userProfile.getProvince() > 0 && userProfile.getCity() > 0) {
                                        mUserInfo.setExamCity(userProfile.getProvince_name() + "/" + userProfile.getCity_name());
                                    }
                                }
                            }
                            // Without a client, for example after onDestroy, only the user data is
                            // updated and no socket is touched.
                            if (client == null) return;
                            // Copied into a local variable so the worker thread keeps using this
                            // instance even if the field is later set to null.
                            final WebSocketClient socketClient = client;
                            new Thread(() -> {
                                if (!socketClient.isOpen()) {
                                    // A client that never connected needs connectBlocking. One
                                    // that is closing or closed needs reconnectBlocking, since the
                                    // library does not let the same client call connect twice.
                                    if (socketClient.getReadyState().equals(WebSocket.READYSTATE.NOT_YET_CONNECTED)) {
                                        try {
                                            socketClient.connectBlocking();
                                        } catch (InterruptedException ignored) {

                                        }
                                    } else if (socketClient.getReadyState().equals(WebSocket.READYSTATE.CLOSING) ||
                                            socketClient.getReadyState().equals(WebSocket.READYSTATE.CLOSED)) {
                                        try {
                                            socketClient.reconnectBlocking();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Sends the new token as the socket handshake message, then starts
                                // another ping loop after 1 second.
                                mySend("client:android#userno:" + mUserInfo.getNo() + "#token:" + mUserInfo.getToken());
                                Handler heartbeatHandler = handler;
                                if (heartbeatHandler != null) {
                                    heartbeatHandler.postDelayed(runnable, 1 * 1000);
                                }
                            }).start();
                        } else {
                            // On failure the session ends the same way as the dialog's leave
                            // option in showLoginOut.
                            T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                            mUserInfo.showLoginOutDialog(false);
                            close();
                            AppManager.getAppManager().finishAllActivity();
                            LoginActivity.activityTo(activity);
                        }
                    }

                    @Override
                    public void error() {
                        hideLoading();
                    }

                    @Override
                    public void start() {
                        showLoading("登录中", false);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator left from an earlier step, for example the live_detail jump
        // in notice(), when the user returns here.
        hideLoadingNoDelay();
    }

    /**
     * Fetches a single announcement and shows it in a dialog. The right button sends the user to
     * whatever screen jump_type names. An unknown type just closes the dialog.
     */
    public void notice() {
        HashMap<String, String> parameter = new HashMap<>();
        okHttpHelper.requestGet("https://api.edu-app.example/v1/notice", parameter,
                new OkHttpHelper.OnOkHttpCallBack() {
                    @Override
                    public void response(String response) {
                        MainNoticeBean bean = MGson.newGson().fromJson(response, MainNoticeBean.class);
                        // A missing notice is not an error: no dialog appears.
                        if (bean.getCode() != 0 || bean.getData() == null) {
                            return;
                        }
                        DialogHelper.MainNotice(activity, bean.getData().getContent(), new DialogHelper.OnClick() {
                            @Override
                            public void onClickLeft(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onClickRight(Dialog dialog) {
                                dialog.dismiss();
                                MainNoticeBean.DataBean dataBean = bean.getData();
                                String jump_type = dataBean.getJump_type();
                                if ("freelive".equals(jump_type)) {
                                    FreeOnlineActivity.activityTo(activity);
                                } else if ("goldpack".equals(jump_type)) {
                                    // Event 2 with object 1 makes onMessageEvent click radio-group
                                    // child 1. For "exercise" the object is 3.
                                    EventBus.getDefault().post(new EventBusBean(2, 1));
                                } else if ("exercise".equals(jump_type)) {
                                    EventBus.getDefault().post(new EventBusBean(2, 3));
                                } else if ("timetable".equals(jump_type)) {
                                    TableActivity.activityTo(activity);
                                } else if ("mycourse".equals(jump_type)) {
                                    MyCourseActivity.activityTo(activity);
                                } else if ("h5".equals(jump_type)) {
                                    WebActivity.activityTo(activity, dataBean.getUrl(), dataBean.getTitle());
                                } else if ("href".equals(jump_type)) {
                                    WebActivity.activityTo(activity, dataBean.getUrl(), dataBean.getTitle());
                                } else if ("live_detail".equals(jump_type)) {
                                    // The loading indicator shows before the next screen opens,
                                    // and onResume clears it when the user comes back.
                                    showLoading("加载中", false);
                                    CourseLiveActivity.activityTo(activity, dataBean.getParams().getLesson_id(),
                                            dataBean.getParams().getGoods_id(), "",
                                            dataBean.getParams().getStatus(), dataBean.getParams().getChannel_id(), dataBean.getParams().getVid());
                                } else if ("open_detail".equals(jump_type)) {
                                    CourseOpenActivity.activityTo(activity, dataBean.getParams().getGoods_id());
                                } else if ("gold_detail".equals(jump_type)) {
                                    CourseGoldActivity.activityTo(activity, dataBean.getParams().getGoods_id());
                                }
                            }
                        });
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
     * Claims the new-user gift for the stored subject id. On failure the gift dialog stays open
     * with the server message, so the user can try again.
     */
    public void getGift(final Dialog dialog) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestPost("https://api.edu-app.example/v1/common/cates/gift_get", parameter,
                new OkHttpHelper.OnOkHttpCallBack() {
                    @Override
                    public void response(String response) {
                        NewGiftBean bean = MGson.newGson().fromJson(response, NewGiftBean.class);
                        if (bean.getCode() != 0 || bean.getData() == null) {
                            T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                            return;
                        }
                        // After a successful claim the new-user flag is cleared, points of kind
                        // "7" are claimed, the update check runs, and the gift screen opens with
                        // the whole response as JSON.
                        dialog.dismiss();
                        mUserInfo.setIsNew(false);
                        pointTake("7");
                        T.showShort(activity, "领取成功");
                        version();
                        NewGiftActivity.activityTo(activity, MGson.newGson().toJson(bean));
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
     * Claims a points task of the given kind: "2" from setData and "7" after the gift. The only
     * local effect of success is an analytics event.
     */
    public void pointTake(String kind) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("kind", kind);
        okHttpHelper.requestPost("https://api.edu-app.example/v1/points/task_points", parameter,
                new OkHttpHelper.OnOkHttpCallBack() {
                    @Override
                    public void response(String response) {
                        BaseBean bean = MGson.newGson().fromJson(response, BaseBean.class);
                        if (bean.getCode() != 0) {
                            return;
                        }
                        MobclickAgent.onEvent(activity, "getPointsTask");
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
     * Profile from the last userInfo response. It stays null until that response arrives, and
     * event 71 checks it for null before use.
     */
    private InfoBean.ChildBean.MemberBean.ProfileBean profileBean;

    /**
     * Loads the member profile and stores its id and phone. It then sends the user to set a
     * password, change a default one, or fill in the profile, in that order of priority.
     */
    public void userInfo() {
        HashMap<String, String> parameter = new HashMap<>();
        okHttpHelper.requestPost("https://api.edu-app.example/v1/mine/profile", parameter,
                new OkHttpHelper.OnOkHttpCallBack() {

                    @Override
                    public void start() {

                    }

                    @Override
                    public void error() {
                    }

                    @Override
                    public void response(String response) {
                        InfoBean infoBean = MGson.newGson().fromJson(response, InfoBean.class);
                        if (infoBean.getCode() != 0) {
                            return;
                        }
                        if (infoBean.getData() == null) {
                            return;
                        }
                        InfoBean.ChildBean.MemberBean bean = infoBean.getData().getMember();
                        profileBean = bean.getProfile();
                        mUserInfo.setUser_id(bean.getMember_id());
                        mUserInfo.setPhone(bean.getPhone());
                        //是否有登录密码，1=是
                        if (bean.getHas_passwd() == 1) {
                            //是否使用默认密码，1=是
                            if (bean.getIs_default_passwd() == 1) {
                                // A default password takes priority, so the profile screen is not
                                // offered in the same pass.
                                ChangePwdActivity.activityTo(activity, bean.getPhone(), "first_modify");
                                T.showShort(activity, "请修改默认登录密码");
                            } else {
                                if (mUserInfo.getShowPerfect()) {
                                    if (StringUtils.isEmpty(profileBean.getTrain_name()) && StringUtils.isEmpty(profileBean.getCorp_type()) && StringUtils.isEmpty(profileBean.getCorp_depart()) &&
                                            StringUtils.isEmpty(profileBean.getEducation())) {
                                        mUserInfo.setShowPerfect(false);
                                        PerfectUserInfoActivity.activityTo(activity);
                                    }
                                }
                            }
                        } else {
                            // Any has_passwd value other than 1 counts as no password.
                            SetPwdActivity.activityTo(activity);
                            T.showShort(activity, "请设置登录密码");
                        }
                    }
                });
    }

    /**
     * Uploads stored offline study records one at a time, oldest first, by calling itself after
     * each success until the list is empty. It stops at the first failed response, and the
     * remaining records wait for the next connectivity broadcast.
     */
    public void learn() {

        List<CacheDownBean> list = mUserInfo.getOfflineRecords();
        if (list != null && list.size() > 0) {
            // Always sends index 0, then removes it only after the server accepts it, so a record
            // is never dropped unsent.
            CacheDownBean bean = list.get(0);
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("goods_id", String.valueOf(bean.getGoods_id()));
            parameter.put("stage_id", String.valueOf(bean.getStage_id()));
            parameter.put("section_id", String.valueOf(bean.getSection_id()));
            parameter.put("lesson_id", String.valueOf(bean.getLesson_id()));
            parameter.put("watch", String.valueOf(bean.getWatch()));
            parameter.put("speed", String.valueOf(bean.getSpeed()));
            parameter.put("client", "android");
            // The time is stored in milliseconds and sent in seconds, for example 12345678 becomes
            // 12345.
            parameter.put("addtime", String.valueOf(bean.getAddtime() / 1000));
            okHttpHelper.requestPost("https://api.edu-app.example/v1/mine/learn", parameter,
                    new OkHttpHelper.OnOkHttpCallBack() {
                        @Override
                        public void response(String response) {
                            hideLoading();
                            BaseBean data = MGson.newGson().fromJson(response, BaseBean.class);
                            if (data.getCode() != 0) {
                                return;
                            }
                            // The shortened list is saved before the next call, so a crash
                            // mid-chain does not resend records already accepted.
                            list.remove(0);
                            mUserInfo.setOfflineRecords(list);
                            learn();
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

    /**
     * Gets upload credentials from the server and writes them into the upload utility's static
     * fields. On failure any previous values stay in place.
     */
    public void getOssConfig() {
        HashMap<String, String> parameter = new HashMap<>();
        okHttpHelper.requestPost("https://api.edu-app.example/v1/home/upload", parameter,
                new OkHttpHelper.OnOkHttpCallBack() {
                    @Override
                    public void response(String response) {
                        UploadPicBean bean = MGson.newGson().fromJson(response, UploadPicBean.class);
                        if (bean.getCode() != 0 || bean.getData() == null) {
                            return;
                        }

                        OssUploadUtil.SecurityToken = bean.getData().getSecurityToken();
                        OssUploadUtil.OSS_ACCESS_KEY_ID = bean.getData().getAccessKeyId();
                        OssUploadUtil.OSS_ACCESS_KEY_SECRET = bean.getData().getAccessKeySecret();
                        OssUploadUtil.OSS_END_POINT = bean.getData().getOSS_END_POINT();
                        OssUploadUtil.OSS_BUCKET = bean.getData().getOSS_BUCKET();
                        OssUploadUtil.cdn_host = bean.getData().getCdn_host();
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
     * Flushes offline study records whenever a connectivity change arrives and networkGo() returns
     * true.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (networkGo()) {
                learn();
            }
        }
    };

    /**
     * Collects pack courses and then open courses. It is saved only after both requests succeed.
     */
    private List<CourseCollectBean.GoodsBean> totalList;

    /**
     * The open-course request starts only from this success callback, so the two lists are never
     * merged out of order. If this request fails, nothing is saved.
     */
    private void getMyPickCourse() {
        HashMap<String, String> parameter = new HashMap<>();
        // One request with size 999 fetches the whole list without paging.
        parameter.put("size", String.valueOf(999));
        parameter.put("type", "pack");
        okHttpHelper.requestPost("https://api.edu-app.example/v1/mine/courses", parameter,
                new OkHttpHelper.OnOkHttpCallBack() {

                    @Override
                    public void start() {

                    }

                    @Override
                    public void error() {
                    }

                    @Override
                    public void response(String response) {
                        CourseCollectBean data = MGson.newGson().fromJson(response, CourseCollectBean.class);
                        if (data.getCode() != 0) {
                            return;
                        }
                        //第一只获取完再获取第二种类型的
                        totalList.addAll(data.getData());
                        getMyOpenCourse();
                    }
                });
    }

    private void getMyOpenCourse() {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("size", String.valueOf(999));
        parameter.put("type", "open");
        okHttpHelper.requestPost("https://api.edu-app.example/v1/mine/courses", parameter,
                new OkHttpHelper.OnOkHttpCallBack() {

                    @Override
                    public void start() {

                    }

                    @Override
                    public void error() {

                    }

                    @Override
                    public void response(String response) {
                        CourseCollectBean data = MGson.newGson().fromJson(response, CourseCollectBean.class);
                        if (data.getCode() != 0) {
                            return;
                        }
                        // Pack courses are already in the list, so the saved list holds pack
                        // entries first, then open ones.
                        totalList.addAll(data.getData());
                        //第二只获取完保存到本地
                        mUserInfo.setMyCourse(totalList);
                    }
                });
    }

    /**
     * Fetches pending delivery-address confirmations and shows them one dialog at a time, starting
     * from index 0.
     */
    private void getNoticeList() {
        HashMap<String, String> parameter = new HashMap<>();
        okHttpHelper.requestPost("https://api.edu-app.example/v1/express/confirm_notice_lists", parameter, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {

            }

            @Override
            public void response(String response) {
                NoticeListBean bean = MGson.newGson().fromJson(response, NoticeListBean.class);
                if (bean.getCode() != 0) {
                    return;
                }
                // Resetting here is what makes showExpressDialog start from the first entry.
                position = 0;
                expressList = bean.getData();
                if (expressList != null && expressList.size() > 0) {
                    showExpressDialog();
                }
            }
        });
    }

    /**
     * Index of the express notice now being shown. confirmAddress and event 84 advance it.
     */
    private int position;
    private List<NoticeListBean.DataBean> expressList;
    /**
     * The dialog for the current notice, kept so it can be dismissed before the next one opens.
     */
    private Dialog expressDialog;

    /**
     * Shows the notice at position. When position has passed the last entry nothing is shown,
     * which ends the chain.
     */
    private void showExpressDialog() {
        if (position <= expressList.size() - 1) {
            expressDialog = DialogHelper.expressNoticeDialog(activity, expressList.get(position), new DialogHelper.OnClick() {
                @Override
                public void onClickLeft(Dialog dialog) {
                    confirmAddress();
                }

                @Override
                public void onClickRight(Dialog dialog) {
                    // Opens the address editor with the current notice as JSON. Event 84 then
                    // advances to the next notice.
                    ChangeExpressAddressActivity.activityTo(activity, MGson.newGson().toJson(expressList.get(position)));
                }
            });
        }
    }

    /**
     * Confirms the current notice's address unchanged ("nomodify"). Only on success is the dialog
     * closed and the next notice shown. On failure the dialog stays on the same entry.
     */
    private void confirmAddress() {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("id", expressList.get(position).getId());
        parameter.put("action", "nomodify");
        okHttpHelper.requestPost("https://api.edu-app.example/v1/express/confirm_place", parameter, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("提交中", false);
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }

            @Override
            public void response(String response) {
                hideLoadingNoDelay();
                BaseMoreBean bean = MGson.newGson().fromJson(response, BaseMoreBean.class);
                if (bean.getCode() != 0) {
                    T.showShort(activity, bean.getMsg());
                    return;
                }
                expressDialog.dismiss();
                position++;
                showExpressDialog();
            }
        });
    }

    /**
     * Event 72 triggers this. It highlights radio-group child 3 with a rounded rectangle padded by
     * 10. Because everywhere-cancel is turned off, tapping outside the layout does not dismiss the
     * guide.
     */
    private void guide3() {
        View mView = rgMain.getChildAt(3);
        // Skipped when the radio group has no child at that index.
        if (mView != null)
            NewbieGuide.with(activity).setLabel("guide3")
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.dialog_guide_3, R.id.tv_guide_3)
                            .addHighLight(mView, HighLight.Shape.ROUND_RECTANGLE, 10, 0, null)
                            .setEverywhereCancelable(false)).show();
    }

    /**
     * Static, so it is shared by every instance. initData resets it to false each time the screen
     * starts.
     */
    public static boolean sharePoint;
}
