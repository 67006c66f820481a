/*
 * Account-and-password sign-in screen. The user must tick the agreement box and enter both account
 * and password, after which the password is hashed together with a timestamp and posted to the
 * login endpoint. isCheck, flipped by check, gates the login button. On success the returned
 * profile is copied into mUserInfo, the user is sent to subject selection or the main screen
 * depending on whether an exam city is stored, an event is posted and the screen closes. A
 * permission helper is created in setData and consulted when permission results arrive.
 */
package com.beldevel.eduWp.activity.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.activity.main.home.subject.SubjectSelActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.UserBean;
import com.beldevel.eduWp.bean.UserInfoBean;
import com.beldevel.eduWp.bean.UserProfileBean;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.HMACSHA;
import com.beldevel.eduWp.common.util.http.MD5;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.SplashPermission;
import com.beldevel.eduWp.common.util.polyv.PolyvIdUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class OldAccountActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.edit_account)
    EditText edit_account;
    @BindView(R.id.btn_account_del)
    ImageButton btn_account_del;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.img_check)
    ImageView img_check;
    /**
     * Starts false, so login is refused until check has run an odd number of times.
     */
    private boolean isCheck = false;//协议是否选中
    private SplashPermission splashPermission;

    /**
     * Opens this screen with the zoom animations; overridePendingTransition must follow
     * startActivity to apply to that transition.
     */
    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, OldAccountActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_old_account_login;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    /**
     * initPolyvPermission runs here so splashPermission exists before onRequestPermissionsResult
     * dereferences it.
     */
    @Override
    protected void setData() {
        btn_back.setImageResource(R.mipmap.ic_back);
        initPolyvPermission();
        accountWatcher();
    }

    @Override
    protected void initData() {

    }

    //账号监听
    public void accountWatcher() {
        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field has text; an empty field hides
                // it.
                if (!TextUtils.isEmpty(s)) {
                    btn_account_del.setVisibility(View.VISIBLE);
                } else {
                    btn_account_del.setVisibility(View.GONE);
                }
            }
        });
    }

    //删除账号
    @OnClick(R.id.btn_account_del)
    void accountDel() {
        // Setting empty text also fires afterTextChanged, which hides the button as well; the
        // explicit GONE sets the same state directly.
        edit_account.setText("");
        btn_account_del.setVisibility(View.GONE);
    }

    //老账号登录
    @OnClick(R.id.btn_login)
    void oldAccountLogin() {
        // The checks run in the order agreement, account, password, and each returns after its
        // toast, so only the first failing condition is reported.
        if (!isCheck) {
            T.showShort(activity, getTxtString(R.string.please_check_agreement));
            return;
        }
        if (TextUtils.isEmpty(edit_account.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_account));
            return;
        }
        if (TextUtils.isEmpty(edit_pwd.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_pwd));
            return;
        }
        toGo();
    }

    void toGo() {
        // ts is whole seconds since the epoch. The password is sent as HMAC-SHA256 of its MD5
        // string followed by ts; for ts 1000 the hashed input is MD5(password) + "1000". The same
        // ts is also sent as its own field.
        long ts = System.currentTimeMillis() / 1000;
        String passwd = "";
        try {
            passwd = HMACSHA.HMACSHA256(MD5.getMD5(edit_pwd.getText().toString()) + ts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This path always sends type account, client android and an empty smscode.
        login("account", "android", edit_account.getText().toString(), passwd, ts, "");
    }

    //协议勾选
    @OnClick(R.id.btn_check)
    void check() {
        // Flips isCheck and swaps the checkbox image in the same branch, so the image always
        // matches the flag.
        if (isCheck) {
            isCheck = false;
            img_check.setImageResource(R.mipmap.ic_login_check);
        } else {
            isCheck = true;
            img_check.setImageResource(R.mipmap.ic_login_check_p);
        }
    }

    //老账号登录
    public void login(String type, String client, String account, String passwd, long ts, String smscode) {
        // All request fields are strings, so ts is converted; smscode is included even when empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("client", client);
        map.put("account", account);
        map.put("passwd", passwd);
        map.put("ts", String.valueOf(ts));
        map.put("smscode", smscode);
        okHttpHelper.requestPost("https://api-app.sample-edu.example/v1/portal/login", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("登录中", false);
            }

            @Override
            public void error() {
                // On a failed request only the loading indicator is hidden; no message is shown
                // here.
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                // A code of 0 in the parsed response means success; any other code is turned into
                // a message by CodeUtil from the code and the response's msg.
                UserBean user = MGson.newGson().fromJson(json, UserBean.class);
                if (user.getCode() == 0) {//登录成功
                    T.showShort(activity, "登录成功");
                    mUserInfo.setIsLogin(true);
                    // The login flag is set even when data is absent; number, token and profile
                    // values are stored only when present.
                    UserInfoBean uif = user.getData();
                    if (uif != null) {
                        mUserInfo.setNo(uif.getNo());
                        mUserInfo.setToken(uif.getAccess_token());
                        UserProfileBean upf = uif.getProfile();
                        if (upf != null) {//存储用户个人信息
                            // The real name prefers truename and falls back to nickname when
                            // truename is empty.
                            if (StringUtils.isEmpty(upf.getTruename())) {
                                mUserInfo.setRealName(upf.getNickname());
                            } else {
                                mUserInfo.setRealName(upf.getTruename());
                            }
                            // Subject id and name are stored only for an id above 0; the exam city
                            // only when both province and city ids are above 0, saved as province
                            // name, slash, city name, so names P and C give "P/C".
                            if (upf.getSubject_id() > 0) {//设置科目id
                                mUserInfo.setSubjectId(upf.getSubject_id());
                                mUserInfo.setSubject(upf.getSubject_name());
                            }
                            if (upf.getProvince() > 0 && upf.getCity() > 0) {//设置地区
                                mUserInfo.setExamCity(upf.getProvince_name() + "/" + upf.getCity_name());
                            }
                        }
                    }
                    // Routing reads the exam city from mUserInfo after the updates above: empty
                    // sends the user to subject selection, anything else to the main screen.
                    if (TextUtils.isEmpty(mUserInfo.getExamCity())) {
                        SubjectSelActivity.activityTo(activity);
                    } else {
                        MainActivity.activityTo(activity);
                    }
                    // An event with code 8 goes to the default EventBus before this screen closes.
                    EventBus.getDefault().post(new EventBusBean(8));
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(user.getCode(), user.getMsg()));
                }
            }
        });
    }

    @OnClick(R.id.btn_agree)
    void userUrl() {
        WebActivity.activityTo(activity, "http://h5.sample-edu.example/user-agreement", "用户协议");
    }

    @OnClick(R.id.btn_agree_)
    void privateUrl() {
        WebActivity.activityTo(activity, "http://h5.sample-edu.example/privacy-policy", "隐私政策");
    }

    //**初始保利威权限
    public void initPolyvPermission() {
        // The helper's response callback calls toGo, which submits a login with the current field
        // contents.
        splashPermission = new SplashPermission();
        splashPermission.setResponseCallback(new SplashPermission.ResponseCallback() {
            @Override
            public void callback(SplashPermission.OperationType operationType) {
                toGo();
            }
        });
    }

    //**设置保利威权限
    public void setPolyvPermission() {
        splashPermission.applyPermission(activity, SplashPermission.OperationType.splash);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        if (splashPermission.operationHasPermission(requestCode)) {
            toGo();
        } else {
            // Before handling the denial, the SDK client's IMEI value is set to the Android ID.
            PolyvSDKClient.getInstance().setImei(PolyvIdUtil.getAndroidId(activity));
            //如果用户之前拒绝过某个权限，应该在这里给用户一个合理的解释
            for (int i = 0; i < grantResults.length; i++) {
                // Only a permission that was denied and for which the system will no longer show a
                // rationale triggers the dialog; break stops after the first such permission, so
                // at most one dialog appears per result.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle("提示");
                    dialog.setMessage("需要权限被拒绝，是否跳转到权限设置？");
                    // Opens this app's page in system settings, passing the same requestCode to
                    // startActivityForResult.
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(activity, "点击权限，并打开全部权限", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, requestCode);
                            dialog.dismiss();
                        }
                    });
                    // Cancelling closes this screen; with setCancelable(false) the back key and
                    // outside taps do not dismiss the dialog, so the user must pick one of the two
                    // buttons.
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            close();
                        }
                    });
                    dialog.setCancelable(false);
                    AlertDialog dialog2 = dialog.create();
                    dialog2.show();
                    // Button colours are set after show, because getButton only returns the
                    // buttons once the dialog has been shown.
                    dialog2.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getTxtColor(R.color.main_green));
                    dialog2.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getTxtColor(R.color.main_999));
                    break;
                }
            }
        }
    }
}
