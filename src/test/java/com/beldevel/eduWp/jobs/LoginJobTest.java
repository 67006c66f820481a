/*
 * Drives three login routes through real activities under Robolectric: password login through
 * logIn, WeChat login with a faked WeChat install and auth code, and old-account login. The WeChat
 * route reads the static SendAuth.Req.testCode. The @After hook clears it so a code set in one
 * test never reaches another. With a null code, the entry screen finishes and starts nothing; with
 * a code set, the flow goes through bind phone to subject choice.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.auth.LoginActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AuthApi;

/** J2: the seeded user logs in with phone and password and lands on Main with the session stored; WeChat and old-account log-in. */
public class LoginJobTest extends AppTest {

    @After
    public void cancelledAgain() {
        SendAuth.Req.testCode = null;
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        Activity main = logIn();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        assertTrue(user().getIsLogin());
    }

    /** 微信登录: WeChat's cancel leaves the login screen; an auth code (set by this test) leads to bind phone, then subject choice. */
    @Test
    public void wechatCancelledThenCodeBindsPhone() throws Exception {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm in the shadow package manager makes WeChat
        // look installed, so the WeChat button goes on to WXEntryActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_check);
        click(login, R.id.btn_wx);
        Activity entry = next(login);
        assertEquals("WXEntryActivity", entry.getClass().getSimpleName());
        assertTrue(entry.isFinishing());
        settle(300);
        // With testCode null this is WeChat's cancel: nothing further starts and the login screen
        // stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        SendAuth.Req.testCode = "c0de";
        click(login, R.id.btn_wx);
        // The first next is the entry screen again; the second is the screen it leads to.
        next(login);
        Activity bind = next(login);
        assertEquals("BindPhoneActivity", bind.getClass().getSimpleName());
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13900000003");
        click(bind, R.id.btn_get_code);
        settle(500);
        ((EditText) bind.findViewById(R.id.edit_code)).setText(AuthApi.smsCode(server, "13900000003"));
        click(bind, R.id.btn_submit);
        assertEquals("SubjectSelActivity", next(bind).getClass().getSimpleName());
        assertTrue(login.isFinishing());
        // The server bound the new phone to an open_id made of wx_ and the auth code.
        assertEquals("wx_c0de", server.userBy("phone", "13900000003").get("open_id").getAsString());
    }

    /** 老账号登录 opens Main and closes the login screen too, so back from Main leaves the app. */
    @Test
    public void oldAccountLoginClosesLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_other_right);
        Activity old = next(login);
        ((EditText) old.findViewById(R.id.edit_account)).setText("zhangwei");
        ((EditText) old.findViewById(R.id.edit_pwd)).setText("123456");
        click(old, R.id.btn_check);
        click(old, R.id.btn_login);
        assertEquals("MainActivity", next(old).getClass().getSimpleName());
        assertTrue(login.isFinishing());
    }
}
