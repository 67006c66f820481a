/*
 * Runs the login screen: it opens on the WeChat panel and switches to the phone panel when the
 * one-key verification environment check fails or the user taps the phone option. The phone panel
 * has two modes, selected by isPwdLogin: SMS code and password. getCode requests an SMS and starts
 * a 60-second countdown on the button. login, and the WeChat authorization code delivered to
 * onEvent, both build a form and hand it to request. request posts to portal/login and, on
 * success, copies the returned profile into mUserInfo, opens the next screen and closes this one.
 * The EventBus registration made in initData is released in onDestroy, together with any running
 * countdown.
 */
package com.beldevel.eduWp.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.AppContext;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.activity.main.home.subject.SubjectSelActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.UserBean;
import com.beldevel.eduWp.bean.UserInfoBean;
import com.beldevel.eduWp.bean.UserProfileBean;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.HMACSHA;
import com.beldevel.eduWp.common.util.http.MD5;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * 登录：一键登录不可用时显示手机号登录（验证码 / 密码），另有微信登录和老账号登录。
 */
public class LoginActivity extends BaseActivity {

    /**
     * The WeChat and phone panels are alternatives; changePhoneLogin hides the first and shows the
     * second, and nothing in this class switches back.
     */
    @BindView(R.id.layout_wx_login)
    LinearLayout layout_wx_login;
    @BindView(R.id.layout_phone_login)
    LinearLayout layout_phone_login;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.btn_phone_del)
    ImageButton btn_phone_del;
    @BindView(R.id.btn_other_left)
    TextView btn_other_left;
    @BindView(R.id.btn_other_right)
    TextView btn_other_right;
    @BindView(R.id.layout_code)
    LinearLayout layout_code;
    @BindView(R.id.layout_pwd)
    LinearLayout layout_pwd;
    @BindView(R.id.layout_line)
    View layout_line;
    @BindView(R.id.img_check)
    ImageView img_check;
    @BindView(R.id.txt_login_type)
    TextView txt_login_type;

    /**
     * Both login() and wxLogin() refuse to proceed until this is true; only check() flips it.
     */
    private boolean isCheck = false;//协议是否选中
    /**
     * Chooses which input login() reads and the "type" value it sends; it starts false, so the
     * phone panel opens in SMS-code mode.
     */
    private boolean isPwdLogin = false;//密码登录
    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * With a null caller the application context is used, and starting an activity from a
     * non-activity context requires FLAG_ACTIVITY_NEW_TASK; the zoom transition is applied only
     * when a caller activity exists.
     */
    public static void activityTo(Activity activity) {
        if (activity == null) {//调用方没有页面（如强制下线）时从应用打开
            AppContext.context.startActivity(new Intent(AppContext.context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_login;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }

    /**
     * Registration is needed for onEvent to receive WeChat codes and close requests, and must stay
     * paired with the unregister in onDestroy.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    /**
     * setLoginType runs first so the phone panel is already in a consistent mode before
     * checkEnvAvailable may reveal it.
     */
    @Override
    protected void setData() {
        setLoginType();
        // 一键登录：环境不可用时改用手机号登录
        UMVerifyHelper.getInstance(activity, new UMTokenResultListener() {
            // Success changes nothing, so the WeChat panel stays the visible one.
            @Override
            public void onTokenSuccess(String result) {
            }

            @Override
            public void onTokenFailed(String result) {
                changePhoneLogin();
            }
        }).checkEnvAvailable(UMVerifyHelper.SERVICE_TYPE_LOGIN);
    }

    /**
     * Example: with isPwdLogin true, the password row is shown, the code row is hidden, the header
     * reads "密码登录", and the left button offers "验证码登录" to switch back.
     */
    private void setLoginType() {
        layout_code.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
        layout_pwd.setVisibility(isPwdLogin ? View.VISIBLE : View.GONE);
        txt_login_type.setText(isPwdLogin ? "密码登录" : "验证码登录");
        btn_other_left.setText(isPwdLogin ? "验证码登录" : "密码登录");
        btn_other_right.setText("老账号登录");
    }

    @OnClick(R.id.tv_phone_login)
    void changePhoneLogin() {
        layout_wx_login.setVisibility(View.GONE);
        layout_phone_login.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_phone_del)
    void phoneDel() {
        edit_phone.setText("");
    }

    /**
     * Neither input is cleared, so text typed in the now-hidden field is kept and reused if the
     * user switches back.
     */
    @OnClick(R.id.btn_other_left)
    void otherLoginLeft() {
        isPwdLogin = !isPwdLogin;
        setLoginType();
    }

    @OnClick(R.id.btn_other_right)
    void otherLoginRight() {
        OldAccountActivity.activityTo(activity);
    }

    @OnClick(R.id.img_check)
    void check() {
        isCheck = !isCheck;
        img_check.setImageResource(isCheck ? R.mipmap.ic_login_check_p : R.mipmap.ic_login_check);
    }

    @OnClick(R.id.btn_agree)
    void userUrl() {
        WebActivity.activityTo(activity, "http://h5.sample-edu.example/user-agreement", "用户协议");
    }

    @OnClick(R.id.btn_agree_)
    void privateUrl() {
        WebActivity.activityTo(activity, "http://h5.sample-edu.example/privacy-policy", "隐私政策");
    }

    /**
     * Only a non-empty phone is required here, with no agreement check; the request asks for a
     * code with behavior "login".
     */
    @OnClick(R.id.btn_get_code)
    void getCode() {
        if (TextUtils.isEmpty(edit_phone.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_phone));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sys", "app");
        map.put("phone", edit_phone.getText().toString());
        map.put("behavior", "login");
        okHttpHelper.requestPost(Constant.APP_API + "sms", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("发送中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoading();
                // Code 0 is the only success; any other code is turned into a message by CodeUtil
                // from the code and the server's msg.
                BaseMoreBean bean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                if (bean.getCode() == 0) {
                    startCount();
                    T.showShort(activity, "发送成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * The countdown runs 60000 ms in 1000 ms ticks and shows whole seconds left (45000 ms left
     * shows "45s"). Each tick keeps the button disabled; onFinish re-enables it and restores its
     * label.
     */
    private void startCount() {
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_get_code.setText(millisUntilFinished / 1000 + "s");
                btn_get_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btn_get_code.setEnabled(true);
                btn_get_code.setText(getTxtString(R.string.login_get_code));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Checks run in this order: agreement accepted, phone entered, then the credential for the
     * current mode (password or code).
     */
    @OnClick(R.id.btn_login)
    void login() {
        if (!isCheck) {
            T.showShort(activity, getTxtString(R.string.please_check_agreement));
            return;
        }
        if (TextUtils.isEmpty(edit_phone.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_phone));
            return;
        }
        EditText edit = isPwdLogin ? edit_pwd : edit_code;
        if (TextUtils.isEmpty(edit.getText())) {
            T.showShort(activity, getTxtString(isPwdLogin ? R.string.please_input_pwd : R.string.please_input_code));
            return;
        }
        // The timestamp is in seconds. The same value is sent as "ts" and mixed into the password
        // digest, so both must come from this single reading.
        long ts = System.currentTimeMillis() / 1000;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", isPwdLogin ? "account" : "sms");
        map.put("client", "android");
        map.put("account", edit_phone.getText().toString());
        map.put("ts", String.valueOf(ts));
        // "passwd" and "smscode" are always present: the unused one is sent as an empty string.
        map.put("passwd", "");
        map.put("smscode", isPwdLogin ? "" : edit.getText().toString());
        if (isPwdLogin) {
            try {
                // The digest is HMACSHA256 of the MD5 result of the typed password with ts
                // appended in decimal (ts 1000 gives md5 + "1000"). If hashing throws, passwd
                // keeps the empty string set above and the request is still sent.
                map.put("passwd", HMACSHA.HMACSHA256(MD5.getMD5(edit.getText().toString()) + ts));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        request(map);
    }

    /**
     * Only starts authorization: the WeChat app must be installed, and the resulting code is
     * handled in onEvent when an EventBusBean tagged wechatAuth is posted.
     */
    @OnClick({R.id.btn_wx, R.id.tv_wx_login})
    void wxLogin() {
        if (!isCheck) {
            T.showShort(activity, getTxtString(R.string.please_check_agreement));
            return;
        }
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        if (!mWxApi.isWXAppInstalled()) {
            T.showShort(activity, "请先安装微信应用");
            return;
        }
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_loveshop";
        mWxApi.sendReq(req);
    }

    //微信授权码：已绑定手机的账号直接登录，否则去绑定手机；登录成功（tag 8）后关闭登录页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean event) {
        // The code is passed through String.valueOf, so a null object would be sent as the text
        // "null". An oldAccountLogin event from any poster, this class's own request included,
        // closes the page.
        if (event.getTag() == EventBusBean.wechatAuth) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "wechat");
            map.put("client", "android");
            map.put("code", String.valueOf(event.getObject()));
            request(map);
        } else if (event.getTag() == EventBusBean.oldAccountLogin) {
            close();
        }
    }

    /**
     * This is the shared login call for phone login and WeChat login; the form decides which one
     * the server handles.
     */
    private void request(HashMap<String, String> map) {
        okHttpHelper.requestPost(Constant.APP_API + "portal/login", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("登录中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                UserBean user = MGson.newGson().fromJson(json, UserBean.class);
                // On a non-zero code only a message is shown; the page stays open and mUserInfo is
                // untouched.
                if (user.getCode() != 0) {
                    T.showShort(activity, CodeUtil.getErrorMsg(user.getCode(), user.getMsg()));
                    return;
                }
                UserInfoBean uif = user.getData();
                // A response whose data has an empty access token hands that data as JSON to
                // BindPhoneActivity and returns before anything is stored, leaving this page open.
                // Null data falls through to the success path, where only the login flag gets set.
                if (uif != null && StringUtils.isEmpty(uif.getAccess_token())) {
                    BindPhoneActivity.activityTo(activity, MGson.newGson().toJson(uif));
                    return;
                }
                T.showShort(activity, "登录成功");
                mUserInfo.setIsLogin(true);
                if (uif != null) {
                    mUserInfo.setNo(uif.getNo());
                    mUserInfo.setToken(uif.getAccess_token());
                    mUserInfo.setType(uif.getMember_type());   // "t": a teacher (voice notes on analyses)
                    UserProfileBean upf = uif.getProfile();
                    if (upf != null) {
                        mUserInfo.setProfile(MGson.newGson().toJson(upf));
                        // The display name prefers truename and falls back to nickname when
                        // truename is empty.
                        mUserInfo.setRealName(StringUtils.isEmpty(upf.getTruename()) ? upf.getNickname() : upf.getTruename());
                        // A subject id of 0 or below leaves any previously stored subject in
                        // place; the exam city likewise changes only when both province and city
                        // ids are positive, and is stored as "province_name/city_name".
                        if (upf.getSubject_id() > 0) {
                            mUserInfo.setSubjectId(upf.getSubject_id());
                            mUserInfo.setSubject(upf.getSubject_name());
                        }
                        if (upf.getProvince() > 0 && upf.getCity() > 0) {
                            mUserInfo.setExamCity(upf.getProvince_name() + "/" + upf.getCity_name());
                        }
                    }
                }
                // The exam city may also come from an earlier session, since it is not cleared
                // here; an empty value sends the user to subject selection first.
                if (TextUtils.isEmpty(mUserInfo.getExamCity())) {
                    SubjectSelActivity.activityTo(activity);
                } else {
                    MainActivity.activityTo(activity);
                }
                // Posting oldAccountLogin lets other open login-related pages close, before this
                // one closes itself.
                EventBus.getDefault().post(new EventBusBean(EventBusBean.oldAccountLogin));
                close();
            }
        });
    }

    /**
     * Cancelling the timer stops onTick/onFinish from touching this page's button after it is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
