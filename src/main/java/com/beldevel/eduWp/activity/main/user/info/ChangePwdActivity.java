/*
 * Lets the user set a new password for the phone number passed in the launching intent, in one of
 * two modes chosen by the "kind" extra. In "modify" mode the screen makes the SMS-code row
 * visible, offers a back button and requires a code, which getCode requests through sendSms; a
 * successful send starts a 60-second resend countdown. In any other mode the row keeps its layout
 * visibility, no code is required, and the back key is swallowed. submit validates the fields and
 * hands off to setPwd, which posts the kind, code and MD5 hash of the password, then closes the
 * screen and posts an EventBus event when the result code is zero. The countdown timer is the only
 * state kept across calls, and onDestroy cancels it.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.ValidatorUtil;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.MD5;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ChangePwdActivity extends BaseActivity{
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.edit_pwd_again)
    EditText edit_pwd_again;
    private CountDownTimer mCountDownTimer;
    private String phone,kind;

    /**
     * Both extras are read back in initData. Only the exact string "modify" enables the
     * code-verified flow; any other value, including null, selects the code-free flow.
     */
    public static void activityTo(Activity activity, String phone, String kind){
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("kind",kind);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin,R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_change_pwd;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.change_pwd);
    }

    @Override
    protected boolean isShowBackBtn() {
        // Reads the intent directly rather than the kind field, so the result does not depend on
        // initData having run first.
        if ("modify".equals(getIntent().getStringExtra("kind"))){
            return true;
        }else {
            return false;
        }

    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        kind = getIntent().getStringExtra("kind");
        txt_phone.setText(phone);
        // The code row is only ever made visible, never hidden, so outside "modify" it keeps
        // whatever visibility the layout gives it.
        if ("modify".equals(kind)){
            findViewById(R.id.layout_code).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In "modify" mode it closes the screen; in any other mode it
        // does nothing, so the user cannot leave until the password is saved.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("modify".equals(getIntent().getStringExtra("kind"))){
                close();
            }
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.btn_get_code)
    void getCode(){
        // Checks the phone that came from the intent, not user input, so an empty or malformed
        // extra blocks code requests for the life of the screen.
        if(TextUtils.isEmpty(phone)){
            T.showShort(activity, getTxtString(R.string.please_input_phone));
            return;
        }else if(!ValidatorUtil.isMobile(phone)){
            T.showShort(activity, getTxtString(R.string.phone_is_wrong));
            return;
        }
        sendSms("app",phone,"uppasswd");
    }

    @OnClick(R.id.btn_submit)
    void submit(){
        // Checks run in order: code (only in "modify"), new password, length, confirmation,
        // equality. The first failure shows its message and returns. The length bound is inclusive
        // and counts UTF-16 chars, so 7 chars are rejected and 16 are accepted.
        if ("modify".equals(kind)&&TextUtils.isEmpty(edit_code.getText())){
            T.showShort(activity, getTxtString(R.string.please_input_code));
            return;
        }
        if (TextUtils.isEmpty(edit_pwd.getText())){
            T.showShort(activity, getTxtString(R.string.input_new_pwd));
            return;
        }
        int length =edit_pwd.getText().toString().length();
        if (length< 8||length>16){
            T.showShort(activity, "请输入8-16位密码");
            return;
        }

        if (TextUtils.isEmpty(edit_pwd_again.getText())){
            T.showShort(activity, getTxtString(R.string.input_new_pwd_again));
            return;
        }
        if(!edit_pwd.getText().toString().equals(edit_pwd_again.getText().toString())){
            T.showShort(activity, getTxtString(R.string.two_pwd_error));
            return;
        }
        if ("modify".equals(kind)){
            setPwd(edit_code.getText().toString(),edit_pwd.getText().toString());
        }else {
            setPwd("",edit_pwd.getText().toString());
        }
    }

    public void sendSms(String sys,String phone,String behavior){
        HashMap<String, String> map = new HashMap<>();
        map.put("sys",sys);
        map.put("phone",phone);
        map.put("behavior",behavior);
        okHttpHelper.requestPost("https://api-app.learning-app.example/v1/sms",map,new OkHttpHelper.OnOkHttpCallBack(){

            @Override
            public void start() {
                showLoading("发送中",false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoading();
                BaseMoreBean bean = MGson.newGson().fromJson(json,BaseMoreBean.class);
                // Only code 0 starts the countdown. Any other code is turned into a message by
                // CodeUtil from that code and the server's msg.
                if(bean.getCode()==0){
                    startCount();
                    T.showShort(activity,"发送成功");
                }else{
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }
            }
        });
    }

    private void startCount(){
        // Runs for 60000 ms, ticking every 1000 ms. onTick shows whole seconds left (59400 ms
        // shows "59s") and keeps the button disabled; onFinish re-enables it and restores its
        // label.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000){

            @Override
            public void onTick(long millisUntilFinished){
                btn_get_code.setText((millisUntilFinished/1000) + "s");
                btn_get_code.setEnabled(false);
            }

            @Override
            public void onFinish(){
                btn_get_code.setEnabled(true);
                btn_get_code.setText(getTxtString(R.string.login_get_code));
            }
        }.start();
    }

    public void setPwd(String smsCode,String pwd){
        HashMap<String, String> map = new HashMap<>();
        // The request carries no phone number, only the mode, the code and the hash.
        map.put("kind",kind);
        map.put("smscode",smsCode);
        // The password is sent only as its MD5 hash, never as plain text.
        map.put("passwd", MD5.getMD5(pwd));
        okHttpHelper.requestPost("https://api-app.learning-app.example/v1/mine/savepass",map,new OkHttpHelper.OnOkHttpCallBack(){

            @Override
            public void start() {
                showLoading("更新中",false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                BaseBean bean = MGson.newGson().fromJson(json,BaseBean.class);
                // On success the screen closes first, then the message is shown and an
                // EventBusBean carrying 71 is posted for any subscribers.
                if(bean.getCode()==0){
                    close();
                    T.showShort(activity,"修改成功");
                    EventBus.getDefault().post(new EventBusBean(71));
                }else{
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick or onFinish calls from touching btn_get_code after the
        // activity is gone.
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
