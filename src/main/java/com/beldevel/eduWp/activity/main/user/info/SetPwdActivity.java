/*
 * Lets the user set a password by typing it twice. submit checks, in order, that the first field
 * is non-empty, that its length is 8 to 16, that the second field is non-empty and that both
 * match. It stops at the first failure with a toast. When all checks pass it calls setPwd with
 * kind "setting", which posts the MD5.getMD5 result of the password. A zero code closes the
 * screen, shows a message and posts an EventBusBean built with 71 on the default EventBus for any
 * subscribers.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.MD5;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetPwdActivity extends BaseActivity {
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.edit_pwd_again)
    EditText edit_pwd_again;

    public static void activityTo(Activity from) {
        Intent intent = new Intent(from, SetPwdActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_set_pwd;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.set_pwd);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        if (TextUtils.isEmpty(edit_pwd.getText())) {
            T.showShort(activity, getTxtString(R.string.pwd_hint));
            return;
        }
        // Counts characters of the raw text with no trimming, so spaces count: 7 characters fail,
        // 8 and 16 pass, 17 fails.
        int length=edit_pwd.getText().toString().length();
        if(length<8||length>16){
            T.showShort(activity, "请输入8-16位密码");
            return;
        }
        if (TextUtils.isEmpty(edit_pwd_again.getText())) {
            T.showShort(activity, getTxtString(R.string.pwd_sure_hint));
            return;
        }

        // The second field has no length check of its own; it can only pass by equalling the
        // first, which already passed.
        if (!(edit_pwd.getText().toString().equals(edit_pwd_again.getText().toString()))) {
            T.showShort(activity, getTxtString(R.string.two_pwd_error));
            return;
        }

        setPwd("setting",edit_pwd.getText().toString());
    }

    /**
     * kind is sent exactly as given; the only caller here passes "setting".
     */
    public void setPwd(String kind, String pwd) {

        HashMap<String, String> map = new HashMap<>();
        map.put("kind", kind);
        // Only the MD5.getMD5 result goes into the form, never the typed text.
        map.put("passwd", MD5.getMD5(pwd));
        okHttpHelper.requestPost("https://api.app.example/v1/mine/savepass", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("更新中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String string) {
                hideLoadingNoDelay();
                BaseBean baseBean = MGson.newGson().fromJson(string, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    close();
                    T.showShort(activity, "设置成功");
                    // Posted only on success, so subscribers never see this event for a rejected
                    // request.
                    EventBus.getDefault().post(new EventBusBean(71));
                } else {
                    // On a nonzero code both fields keep their text so the user can retry.
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }

            }
        });
    }

}
