/*
 * Tests the settings and feedback screens reached through J32ProfileTest.fromUserTab. They cover
 * feedback checked in two layers, logout keeping chosen local keys, account closing, the
 * environment switch, and WeChat binding. Confirmation dialogs are taken from
 * ShadowDialog.getLatestDialog and accepted with their right button. Local session state is read
 * through user() and server state through server.userBy and server.seed, so each test checks both
 * sides of a change.
 */
package com.beldevel.eduWp.jobs;

import static com.beldevel.eduWp.jobs.J32ProfileTest.fromUserTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.set.SettingActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J33: feedback from the user tab, and logging out from the settings back to the login screen. */
public class J33SettingsTest extends AppTest {

    /** 意见反馈: empty content is refused on the screen, blank content by the server, real content is stored. */
    @Test
    public void feedbackEmptyRefusedThenSent() throws Exception {
        Activity suggestion = fromUserTab(logIn(), R.id.li_suggestion);
        // before counts the feedback already stored, so the new entry lands at index before.
        int before = server.seed("user").getAsJsonArray("feedback").size();
        click(suggestion, R.id.btn_suggestion);
        assertEquals(suggestion.getString(R.string.please_input_suggestion), ShadowToast.getTextOfLatestToast());
        ((EditText) suggestion.findViewById(R.id.edit_suggestion)).setText("   ");
        click(suggestion, R.id.btn_suggestion);
        settle(500);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) suggestion.findViewById(R.id.edit_suggestion)).setText("题目解析希望更详细");
        click(suggestion, R.id.btn_suggestion);
        settle(500);
        assertEquals(before + 1, server.seed("user").getAsJsonArray("feedback").size());
        // The stored entry carries the app's version name.
        assertEquals("1.0.0", server.seed("user").getAsJsonArray("feedback").get(before).getAsJsonObject().get("app_version").getAsString());
        assertTrue(suggestion.isFinishing());
    }

    /** 设置 → 退出登录 → confirm: the session ends on the server and the app is back at login, keeping the kept keys. */
    @Test
    public void logoutBackToLogin() throws Exception {
        Activity settings = fromUserTab(logIn(), R.id.btn_search);
        // A splash value is set just before logout to show that logout keeps it while it clears
        // the login flag.
        user().setSplashAd("/data/splash.png");
        click(settings, R.id.btn_login_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        Activity login = next(settings);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertFalse(user().getIsLogin());
        assertEquals("/data/splash.png", user().getSplashAd());
        // Logout also ends the session on the server: the user record no longer has an
        // access_token.
        assertNull(server.userBy("phone", "13800000001").get("access_token"));
    }

    /** Rule: closing the account ends it on the server (no more log-in) and goes back to login; the env switch clears the session and restarts at the splash. */
    @Test
    public void closeAccountAndEnvSwitch() throws Exception {
        Activity settings = fromUserTab(logIn(), R.id.btn_search);
        click(settings, R.id.btn_account_close);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("LoginActivity", next(settings).getClass().getSimpleName());
        // After closing, the server has no user with this phone number.
        assertNull(server.userBy("phone", "13800000001"));

        // The closed account can no longer log in, so the login flag is set by hand and Settings
        // is built directly with an empty infoJson.
        user().setIsLogin(true);
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("infoJson", "{}")).setup().get();
        click(settings, R.id.btn_dev);
        assertEquals("SplashActivity", next(settings).getClass().getSimpleName());
        assertEquals("dev", user().getIpStatus());
        assertFalse(user().getIsLogin());
    }

    /** Rule: WeChat binding follows the server: the auth code WeChat hands back binds, a confirmed tap unbinds. */
    @Test
    public void wechatBindAndUnbind() throws Exception {
        Activity settings = fromUserTab(logIn(), R.id.btn_search);
        TextView bind = settings.findViewById(R.id.tv_bind);
        assertEquals("未绑定", bind.getText().toString());
        click(settings, R.id.layout_wx);
        // Without the WeChat package installed, the tap stops at a toast and nothing is sent.
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        // WeChat installed: its answer (an auth code set by this test) comes through wxapi.WXEntryActivity.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(settings.getPackageManager()).installPackage(wx);
        // testCode is the auth code the WeChat answer will carry; it is reset right after the tap
        // so that later tests don't inherit it.
        SendAuth.Req.testCode = "c0de";
        View row = settings.findViewById(R.id.layout_wx);   // 微信绑定 with its 未绑定, whole on the default screen, the page scrolled to it
        // Confirms that the bind label sits inside the row and that the row is whole on screen
        // before the tap is sent to it.
        assertTrue(bind.getParent() == row && whole(row));
        finger(settings, row);
        SendAuth.Req.testCode = null;
        assertEquals("WXEntryActivity", next(settings).getClass().getSimpleName());   // the sign-in request reached WeChat, which answers
        assertEquals("已绑定", bind.getText().toString());
        JsonObject profile = server.userBy("phone", "13800000001").getAsJsonObject("profile");
        // The stored openid is wx_ followed by the auth code: c0de becomes wx_c0de.
        assertEquals("wx_c0de", profile.get("appwx_openid").getAsString());
        // A tap on a bound row asks for confirmation; accepting it unbinds, and the stored openid
        // becomes empty.
        click(settings, R.id.layout_wx);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        settle(500);
        assertEquals("未绑定", bind.getText().toString());
        assertEquals("", profile.get("appwx_openid").getAsString());
    }
}
