/*
 * Walks SMS-code login on LoginActivity. An empty phone is refused before any code is sent. A code
 * is then requested for the seeded phone and read back from the server with AuthApi.smsCode. A
 * wrong code is refused without starting any screen, and the right code logs in as wp1001.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.auth.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.AuthApi;

/** J2 rule: SMS-code login refuses an empty phone and a wrong code with the app's messages, and logs in with the code sent. */
public class J2SmsLoginTest extends AppTest {

    @Test
    public void smsCodeLoginRefusesEmptyPhoneAndWrongCode() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: drop what earlier tests left in it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // No code is held for the empty phone, so the refusal came before any request reached the
        // server.
        assertNull(AuthApi.smsCode(server, ""));

        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        click(login, R.id.btn_get_code);
        settle(500);
        String code = AuthApi.smsCode(server, "13800000001");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        assertEquals(R.mipmap.ic_login_check, shadowOf(((ImageView) login.findViewById(R.id.img_check)).getDrawable()).getCreatedFromResId());   // the unticked box shows before a tap
        click(login, R.id.img_check);
        ((EditText) login.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "000001" : "000000");
        click(login, R.id.btn_login);
        settle(500);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // No activity was started and the user is still logged out, so the refusal left nothing
        // changed.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(user().getIsLogin());

        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        click(login, R.id.btn_login);
        Activity main = next(login);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        assertTrue(user().getIsLogin());
        assertEquals("wp1001", user().getNo());
    }
}
