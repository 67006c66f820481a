/*
 * Links a phone number to an account. getCode asks the server for an SMS code and starts a
 * 60-second countdown on its button. submit posts the phone and the code, plus account fields
 * parsed from a json extra when the launching screen passed one. On success the reply's user data
 * is copied into mUserInfo, the login screen and this one are closed, and the user is sent to
 * whichever profile step is still missing. mCountDownTimer is the only state the methods share
 * beyond the views, and onDestroy cancels it.
 */
package com.beldevel.eduWp.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.activity.main.home.city.ExamCityActivity;
import com.beldevel.eduWp.activity.main.home.subject.SubjectSelActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.UserBean;
import com.beldevel.eduWp.bean.UserInfoBean;
import com.beldevel.eduWp.bean.UserProfileBean;
import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.edit_code)
    EditText edit_code;

    @BindView(R.id.btn_get_code)
    TextView btn_get_code;

    @BindView(R.id.edit_phone)
    EditText edit_phone;

    //倒计时
    private CountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_bind_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {

    }

    /**
     * 页面跳转
     *
     * @param activity
     * @param json
     */
    public static void activityTo(Activity activity, String json) {
        // The json extra is optional; bindPhone reads it back at submit time and sends only
        // client, phone and code when it is absent or empty.
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("json", json);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "绑定手机号";
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_get_code)
    void getCode() {
        // Only emptiness is checked; no format check is made before the request.
        if (TextUtils.isEmpty(edit_phone.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_phone));
            return;
        }

        sendSms("app", edit_phone.getText().toString(), "wxbind");
    }

    /**
     * 提交
     */
    @OnClick(R.id.btn_submit)
    void submit() {
        // Both phone and code must be non-empty; nothing else is checked locally.
        if (TextUtils.isEmpty(edit_phone.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_phone));
            return;
        }
        if (TextUtils.isEmpty(edit_code.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_code));
            return;
        }

        bindPhone(edit_phone.getText().toString(), edit_code.getText().toString());
    }


    public void sendSms(String sys, String phone, String behavior) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sys", sys);
        map.put("phone", phone);
        map.put("behavior", behavior);
        okHttpHelper.requestPost("https://api.edu-app.example/v1/sms", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("发送中", false);
            }

            @Override
            public void error() {
                // A network failure only hides the loading indicator; no message is shown and the
                // countdown does not start, so the user can tap again at once.
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoading();
                BaseMoreBean bean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                if (bean.getCode() == 0) {

                    // The countdown starts only when the server accepted the request with code 0;
                    // any other code becomes a message built by CodeUtil from the code and the
                    // server's msg.
                    startCount();
                    T.showShort(activity, "发送成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    //开始倒计时
    private void startCount() {
        // Counts down 60000 ms in 1000 ms steps; each tick shows whole seconds left, e.g. 42500 ms
        // gives 42s, and keeps the button disabled so no further SMS can be requested until
        // onFinish restores it.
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
        // Kept in mCountDownTimer so onDestroy can cancel it; otherwise ticks would keep updating
        // the button after the activity is gone.
        mCountDownTimer.start();
    }


    /**
     * 绑定手机
     *
     * @param phone
     * @param smsCode
     */
    public void bindPhone(String phone, String smsCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("client", "android");
        map.put("phone", phone);
        map.put("smscode", smsCode);

        String json = getIntent().getStringExtra("json");

        // Plain Gson parses the extra into UserInfoBean; its open_id, unionid, nickname and avatar
        // are added to the form.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            UserInfoBean userInfoBean = gson.fromJson(json, UserInfoBean.class);
            map.put("open_id", userInfoBean.getOpen_id());
            map.put("unionid", userInfoBean.getUnionid());
            map.put("nickname", userInfoBean.getNickname());
            map.put("avatar", userInfoBean.getAvatar());
        }

        okHttpHelper.requestPost("https://api.edu-app.example/v1/portal/wx_bind", map, new OkHttpHelper.OnOkHttpCallBack() {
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
                UserBean bean = MGson.newGson().fromJson(json, UserBean.class);
                if (bean.getCode() == 0) {
                    T.showShort(activity, "登录成功");
                    // Login is marked as done on any code-0 reply, even when data is null; number,
                    // token and profile are only updated when data is present.
                    mUserInfo.setIsLogin(true);
                    UserInfoBean userInfoBean = bean.getData();
                    if (userInfoBean != null) {
                        mUserInfo.setNo(userInfoBean.getNo());
                        mUserInfo.setToken(userInfoBean.getAccess_token());
                        UserProfileBean profileBean = userInfoBean.getProfile();

                        if (profileBean != null) {
                            mUserInfo.setProfile(MGson.newGson().toJson(profileBean));
                            // An empty truename falls back to the nickname for the display name.
                            if (StringUtils.isEmpty(profileBean.getTruename())) {
                                mUserInfo.setRealName(profileBean.getNickname());
                            } else {
                                mUserInfo.setRealName(profileBean.getTruename());
                            }
                            // Subject and exam city are only overwritten when the ids are
                            // positive; a subject_id of 0 leaves any stored subject as it was.
                            if (profileBean.getSubject_id() > 0) {
                                mUserInfo.setSubjectId(profileBean.getSubject_id());
                                mUserInfo.setSubject(profileBean.getSubject_name());
                            }
                            if (profileBean.getProvince() > 0 && profileBean.getCity() > 0) {
                                mUserInfo.setExamCity(profileBean.getProvince_name() + "/" + profileBean.getCity_name());
                            }

                        }
                    }

                    // LoginActivity is closed first so leaving the next screen does not return to
                    // login.
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                    // The first missing step wins: no subject leads to subject selection;
                    // otherwise a missing exam city or display name leads to exam-city setup with
                    // the subject id; otherwise the main screen opens. An exam city of "/" counts
                    // as missing, as when both province and city names were empty.
                    if (TextUtils.isEmpty(mUserInfo.getSubject())) {
                        SubjectSelActivity.activityTo(activity);
                    } else if (TextUtils.isEmpty(mUserInfo.getExamCity()) || "/".equals(mUserInfo.getExamCity().trim()) || StringUtils.isEmpty(mUserInfo.getRealName())) {
                        ExamCityActivity.activityTo(activity, mUserInfo.getSubjectId());
                    } else {
                        MainActivity.activityTo(activity);
                    }

                    // This screen closes on every success path, after the next one has been
                    // started.
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further onTick and onFinish calls that would touch the views of a
        // destroyed activity; the null check covers a visit where no SMS was ever sent.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
