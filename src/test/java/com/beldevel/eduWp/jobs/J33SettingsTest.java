package com.beldevel.eduWp.jobs;

import static com.beldevel.eduWp.jobs.J32ProfileTest.fromUserTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J33: feedback from the user tab, and logging out from the settings back to the login screen. */
public class J33SettingsTest extends AppTest {

    /** 意见反馈: empty content is refused on the screen, blank content by the server, real content is stored. */
    @Test
    public void feedbackEmptyRefusedThenSent() throws Exception {
        Activity suggestion = fromUserTab(logIn(), R.id.li_suggestion);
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
        assertTrue(suggestion.isFinishing());
    }

    /** 设置 → 退出登录 → confirm: the session ends on the server and the app is back at login, keeping the kept keys. */
    @Test
    public void logoutBackToLogin() throws Exception {
        Activity settings = fromUserTab(logIn(), R.id.btn_search);
        user().setSplashAd("/data/splash.png");
        click(settings, R.id.btn_login_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        Activity login = next(settings);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertFalse(user().getIsLogin());
        assertEquals("/data/splash.png", user().getSplashAd());
        assertNull(server.userBy("phone", "13800000001").get("access_token"));
    }
}
