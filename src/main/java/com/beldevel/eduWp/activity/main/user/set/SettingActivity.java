/*
 * Settings screen for a signed-in user. It shows the app version, cache size, Wi-Fi download
 * toggle, phone number and WeChat binding state, and sends taps on to the password, profile, web
 * page, logout, account closing and update flows. Account data comes in as a JSON string in the
 * launching intent and is parsed once in setData. setData also wires the server switch and starts
 * the version check, whose result is kept in bean for a later update tap. WeChat binding goes out
 * through the SDK in authWechat and comes back as a code on EventBus, which onMessageEvent passes
 * to bindWx. Logout and account closing share one clear-and-restore sequence on mUserInfo before
 * opening the login screen.
 */
package com.beldevel.eduWp.activity.main.user.set;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.auth.LoginActivity;
import com.beldevel.eduWp.activity.main.user.info.ChangePwdActivity;
import com.beldevel.eduWp.activity.main.user.info.EditInfoActivity;
import com.beldevel.eduWp.activity.main.user.info.SetPwdActivity;
import com.beldevel.eduWp.activity.splash.SplashActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CacheDownBean;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.bean.VersionBean;
import com.beldevel.eduWp.bean.WalletBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.VersionUtil;
import com.beldevel.eduWp.common.util.cache.ImageCatchUtil;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.PermissionsChecker;
import com.beldevel.eduWp.common.util.update.AppMarketUtils;
import com.beldevel.eduWp.common.util.update.UpdateManager;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.img_switch)
    ImageView img_switch;
    @BindView(R.id.txt_version)
    TextView txt_version;
    @BindView(R.id.txt_size)
    TextView txt_size;
    @BindView(R.id.txt_have_update)
    TextView txt_have_update;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btn_dev)
    RadioButton btn_dev;
    @BindView(R.id.btn_produce)
    RadioButton btn_produce;
    @BindView(R.id.tv_bind)
    TextView tv_bind;
    /**
     * Holds the last usable version-check response. It stays null until version() gets code 0 with
     * data, and update() does nothing while it is null.
     */
    private VersionBean bean = null;
    private String phone;
    /**
     * A non-empty value means WeChat is bound. It is filled from the profile, set to "1" by bindWx
     * and to "" by unbindWx, and read by setWxBind and by the layout_wx tap.
     */
    private String appwx_openid;

    private InfoBean infoBean;

    /**
     * RId and avatarIndex are only passed on to EditInfoActivity. infoJson must be an InfoBean
     * JSON string, because setData parses it.
     */
    public static void activityTo(Activity activity,int RId,String avatarIndex,String infoJson) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("RId",RId);
        intent.putExtra("avatarIndex",avatarIndex);
        intent.putExtra("infoJson",infoJson);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_setting;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.setting);
    }

    @Override
    protected void initData() {
        // This registration lets onMessageEvent receive events. It must stay paired with the
        // unregister in onDestroy, or the bus keeps delivering to a finished activity.
        EventBus.getDefault().register(this);
    }

    /**
     * The buttons are checked before the listener is attached, so restoring the saved state does
     * not itself trigger an environment switch. A stored value other than "produce" or "dev"
     * leaves both buttons as the layout set them.
     */
    public void setIpStatus()
    {
        String host = mUserInfo.getIpStatus();

        if(host.equals("produce")) {
            btn_produce.setChecked(true);
            btn_dev.setChecked(false);
        }
        else if(host.equals("dev")) {
            btn_produce.setChecked(false);
            btn_dev.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // clearAll runs before setIpStatus so that the newly chosen value survives the wipe.
            // The app is then restarted from the splash screen with every other stored user value
            // gone.
            mUserInfo.clearAll();
            if(checkedId == R.id.btn_produce) {
                mUserInfo.setIpStatus("produce");
            } else if(checkedId == R.id.btn_dev) {
                mUserInfo.setIpStatus("dev");
            }
            AppManager.getAppManager().finishAllActivity();
            SplashActivity.activityTo(activity);
        });
    }

    @Override
    protected void setData() {
        txt_version.setText(VersionUtil.getInstanc().getVerName(activity));
        txt_size.setText(ImageCatchUtil.getInstance().getCacheSize());

        // A value of 1 means the Wi-Fi download option is on. Any other value shows the off icon,
        // the same mapping btn_switch uses.
        if (mUserInfo.getWifiDown() == 1) {
            img_switch.setImageResource(R.mipmap.is_set_down_p);
        } else {
            img_switch.setImageResource(R.mipmap.is_set_down_n);
        }

        // The rest of this block runs only when the parsed response has code 0 and non-null data.
        infoBean = MGson.newGson().fromJson(getIntent().getStringExtra("infoJson"),InfoBean.class);
        if (infoBean.getData()!=null&&infoBean.getCode()==0) {

            InfoBean.ChildBean.MemberBean member = infoBean.getData().getMember();
            InfoBean.ChildBean.MemberBean.ProfileBean profile = member != null ? member.getProfile() : null;
            if (infoBean.getData() != null) {
                if (member != null) {
                    // Phone, password buttons and WeChat state are filled only when both member
                    // and profile exist. Otherwise the views keep their layout defaults and phone
                    // and appwx_openid stay null.
                    if (profile != null) {
                        phone = member.getPhone();
                        txt_phone.setText(phone);
                        // has_passwd 0 offers setting a first password. Any other value offers
                        // changing the existing one.
                        if(member.getHas_passwd() == 0){
                            findViewById(R.id.btn_set_pwd).setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_change_pwd).setVisibility(View.GONE);
                        }else{
                            findViewById(R.id.btn_set_pwd).setVisibility(View.GONE);
                            findViewById(R.id.btn_change_pwd).setVisibility(View.VISIBLE);
                        }
                        appwx_openid = profile.getAppwx_openid();
                        setWxBind();
                    }
                }
            }

        }

        setIpStatus();

        // version() is asynchronous, so the update label is set later from its callback and not
        // before setData returns.
        version();
    }
    /**
     * Only tag 33 is handled here. Its object, converted to a string, is the code sent to bindWx.
     * An event with a null object is ignored, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        switch (bean.getTag()) {
            case 33:
                if(bean.getObject()!=null) {
                    String code = bean.getObject().toString();
                    bindWx(code);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Removing queued messages keeps a cache-clear result that was already posted from being
        // handled after destroy.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Created on the main thread, so its messages are handled there. Any message it receives shows
     * the success toast and reads the cache size again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            T.showShort(activity, "清除成功");
            txt_size.setText(ImageCatchUtil.getInstance().getCacheSize());
        }
    };

    /**
     * The handler is passed in so the cleaner can report completion back to the UI thread.
     */
    public void clear() {
        ImageCatchUtil.getInstance().clearImageAllCache(handler);
    }

    @OnClick(R.id.btn_set_pwd)
    void setPwd()
    {
        SetPwdActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_change_pwd)
    void changePwd()
    {
        ChangePwdActivity.activityTo(activity,phone,"modify");
    }

    @OnClick(R.id.btn_switch)
    void btn_switch() {
        // Flips the stored flag between 1 and 0 and swaps the icon to match.
        if (mUserInfo.getWifiDown() == 1) {
            mUserInfo.setWifiDown(0);
            img_switch.setImageResource(R.mipmap.is_set_down_n);
        } else {
            mUserInfo.setWifiDown(1);
            img_switch.setImageResource(R.mipmap.is_set_down_p);
        }
    }

    @OnClick(R.id.btn_clear)
    void btn_clear() {
        DialogHelper.defaultDialog(activity, "是否清空缓存?", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                // The cache is cleared only after the user confirms with the right-hand button.
                // The left-hand button just closes the dialog.
                clear();
            }
        });
    }

    @OnClick(R.id.btn_edit_info)
    void editInfo() {
        // RId falls back to 0 when the launch extra is missing.
        EditInfoActivity.activityTo(activity,getIntent().getIntExtra("RId",0),getIntent().getStringExtra("avatarIndex"));
    }

    @OnClick(R.id.btn_login_out)
    void btnLoginOut() {
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_sure_login_out), new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                loginOut();
            }
        });
    }

    @OnClick(R.id.btn_account_close)
    void btn_account_close() {
        DialogHelper.defaultDialog(activity, getTxtString(R.string.is_sure_account_close), new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                accountClose();
            }
        });
    }


    @OnClick(R.id.btn_update)
    void update() {
        // Compares the installed version code with the server's. For example, installed 12 against
        // server 13 opens the update dialog, while 13 against 13 shows the latest-version toast.
        // The tap is silent before version() has stored a response.
        if (bean != null) {
            if (VersionUtil.getVerCode(activity) < bean.getData().getVersion()) {
                update(bean.getData().getName(), bean.getData().getStatus(), bean.getData().getDetails(), bean.getData().getDownload_url());
            } else {
                T.showShort(activity, "已是最新版");
            }
        }
    }

    @OnClick({R.id.btn_record, R.id.btn_private,R.id.btn_agree,R.id.layout_wx})
    void agree(View view) {
        switch (view.getId())
        {
            case R.id.btn_record:
                WebActivity.activityTo(activity, "https://beian.miit.gov.cn/#/home", "备案查询");
                break;
            case R.id.btn_private:
                WebActivity.activityTo(activity, "http://h5.edulearn.example/privacy-policy", "隐私政策");
                break;
            case R.id.btn_agree:
                WebActivity.activityTo(activity, "http://h5.edulearn.example/user-agreement", "用户协议");
                break;
            case R.id.layout_wx:
                // An empty openid starts WeChat authorization. Otherwise the user confirms
                // unbinding, and the dialog closes right after the asynchronous request is sent,
                // whatever its result.
                if(StringUtils.isEmpty(appwx_openid)) {
                    authWechat();
                } else {
                    DialogHelper.defaultDialog(activity,"是否解绑微信", new DialogHelper.OnClick() {
                        @Override
                        public void onClickLeft(Dialog dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onClickRight(Dialog dialog) {
                            unbindWx();
                            dialog.cancel();
                        }
                    });
                }
                break;
        }
    }


    public void loginOut() {

        // An empty parameter map is posted. The loading dialog opened in start is closed in both
        // response and error.
        HashMap<String, String> params = new HashMap<>();
        okHttpHelper.requestPost("https://api-app.edulearn.example/v1/common/loginout", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("退出中", false);
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                BaseBean bean = MGson.newGson().fromJson(json, BaseBean.class);
                // On code 0 the selected preferences are read first, because clearAll would erase
                // them. userNo is kept only so the push alias can be removed after the wipe.
                if (bean.getCode() == 0) {
                    String userNo = mUserInfo.getNo();
                    String splashAd = mUserInfo.getSplashAd();
                    boolean practise = mUserInfo.getNoticePractise();
                    boolean guide = mUserInfo.getGuide();
                    int homeGuide = mUserInfo.getHomeGuide();
                    List<CacheDownBean> bean2 = mUserInfo.getCache();
                    String ipStatus = mUserInfo.getIpStatus();

                    mUserInfo.clearAll();

                    AppManager.getAppManager().finishAllActivity();

                    // Only environment, download cache list, practice notice flag, both guide
                    // values and splash ad are written back. Everything else in mUserInfo stays
                    // cleared.
                    mUserInfo.setIpStatus(ipStatus);
                    mUserInfo.setCache(bean2);
                    mUserInfo.setNoticePractise(practise);
                    mUserInfo.setGuide(guide);
                    mUserInfo.setSplashAd(splashAd);
                    mUserInfo.setHomeGuide(homeGuide);

                    LoginActivity.activityTo(activity);
                    T.showShort(activity, "退出成功");

                    // The alias is deleted with a callback that ignores the result, so a failure
                    // there does not block the logout.
                    PushAgent.getInstance(activity).deleteAlias(userNo, "APP_ALIAS_TYPE", (b,s) -> {});
                    close();
                } else {
                    // A non-zero code keeps the session and shows the server message through
                    // CodeUtil.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                // A network failure only hides the loader. No message is shown and stored state is
                // untouched.
                hideLoading();
            }
        });
    }

    /**
     * Follows the same sequence as loginOut against the account-closing endpoint, differing only
     * in the loading and toast text. Any change to the preserved preferences has to be made in
     * both methods.
     */
    public void accountClose() {

        HashMap<String, String> params = new HashMap<>();
        okHttpHelper.requestPost("https://api-app.edulearn.example/v1/mine/member/logoff", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("注销中", false);
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                BaseBean bean = MGson.newGson().fromJson(json, BaseBean.class);
                if (bean.getCode() == 0) {
                    String userNo = mUserInfo.getNo();
                    String splashAd = mUserInfo.getSplashAd();
                    boolean practise = mUserInfo.getNoticePractise();
                    boolean guide = mUserInfo.getGuide();
                    int homeGuide = mUserInfo.getHomeGuide();
                    List<CacheDownBean> bean2 = mUserInfo.getCache();
                    String ipStatus = mUserInfo.getIpStatus();

                    mUserInfo.clearAll();

                    AppManager.getAppManager().finishAllActivity();

                    mUserInfo.setIpStatus(ipStatus);
                    mUserInfo.setCache(bean2);
                    mUserInfo.setNoticePractise(practise);
                    mUserInfo.setGuide(guide);
                    mUserInfo.setSplashAd(splashAd);
                    mUserInfo.setHomeGuide(homeGuide);

                    LoginActivity.activityTo(activity);
                    T.showShort(activity, "注销成功");

                    PushAgent.getInstance(activity).deleteAlias(userNo, "APP_ALIAS_TYPE", (b, s)-> {});
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    public void version() {

        // Runs without a loading dialog, sending only the client type.
        HashMap<String, String> params = new HashMap<>();
        params.put("client","android");
        okHttpHelper.requestPost("https://api-app.edulearn.example/v1/common/version_manager", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                VersionBean versionBean = MGson.newGson().fromJson(json, VersionBean.class);
                // Only a response with code 0 and data is stored in bean and compared. An unusable
                // response shows the latest label in grey, and a network error leaves the label as
                // it was.
                if (versionBean.getCode() == 0 && versionBean.getData() != null) {
                    bean = versionBean;
                    // A lower installed version code, e.g. 12 against 13, turns the label red. An
                    // equal or higher code shows it as latest.
                    if (VersionUtil.getVerCode(activity) < bean.getData().getVersion()) {
                        txt_have_update.setText("有新版本");
                        txt_have_update.setTextColor(getTxtColor(R.color.main_red));
                    } else {
                        txt_have_update.setText("最新");
                        txt_have_update.setTextColor(getTxtColor(R.color.main_666));
                    }
                } else {
                    txt_have_update.setText("最新");
                    txt_have_update.setTextColor(getTxtColor(R.color.main_666));
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * status is passed straight to the dialog. Confirming first tries to open an app market detail
     * page. Only when that fails, and storage permission is reported as granted, does
     * UpdateManager download the package. Without permission the dialog stays open.
     */
    public void update(String name, int status, String details, String download_url) {
        DialogHelper.updateDialog(activity, name, status, details, new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                /* 判断有没有应用商店，有就打开 没有就下载更新*/
                if (!AppMarketUtils.goMarketDetail(activity)) {
                    if (PermissionsChecker.requestStorage(activity)) {
                        dialog.dismiss();
                        new UpdateManager(context, download_url)
                                .showDownloadDialog();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    private void authWechat() {
        // The app is checked for installation and API support before anything is sent. Either
        // failure shows a toast and returns without a request.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        if (!mWxApi.isWXAppInstalled()) {
            //提醒用户没有按照微信
            T.showShort(activity, "请先安装微信应用");
            return;
        }
        if (!mWxApi.isWXAppSupportAPI()) {
            T.showShort(activity, "请先更新微信应用");
            return;
        }
        // Requests the snsapi_userinfo scope with a fixed state string. The authorization code is
        // handled only if it arrives later as a tag 33 EventBus event.
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_loveshop";
        mWxApi.sendReq(req);
    }

    private void setWxBind() {
        // The label depends only on whether appwx_openid is empty.
        tv_bind.setText(StringUtils.isEmpty(appwx_openid)?"未绑定":"已绑定");
    }

    //绑定微信
    private void bindWx(String weCode){
        // Sends the code as a GET parameter. On code 0 the field gets the non-empty marker "1"
        // rather than an id returned by the server, which is enough for setWxBind to show the
        // bound label. Other codes and errors change nothing and show nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("code",weCode);
        okHttpHelper.requestGet("https://api-app.edulearn.example/v1/common/bindwxsopenid",params,new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                WalletBean wechatBean = MGson.newGson().fromJson(json, WalletBean.class);
                if (wechatBean.getCode() == 0) {
                    appwx_openid = "1";
                    setWxBind();
                }
            }

            @Override
            public void error() {

            }
        });
    }

    private void unbindWx(){
        HashMap<String, String> params = new HashMap<>();
        // Clearing appwx_openid on success makes the next layout_wx tap start authorization again.
        // Failures leave the bound state unchanged and silent.
        okHttpHelper.requestPost("https://api-app.edulearn.example/v1/member/unbind_wx",params,new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                WalletBean wechatBean = MGson.newGson().fromJson(json, WalletBean.class);
                if (wechatBean.getCode() == 0) {
                    appwx_openid = "";
                    setWxBind();
                }
            }

            @Override
            public void error() {

            }
        });
    }
}
