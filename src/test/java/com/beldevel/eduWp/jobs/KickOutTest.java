/*
 * Checks the forced logout end to end. After logIn opens Main, a second password login for the
 * same account goes straight to the test server over HTTP. The test then polls Robolectric's shown
 * dialogs until one titled 您的账号已在其他地方登录 appears on that same Main. It taps the dialog's right
 * button and polls again until the stored user is logged in, expecting the success toast and Main
 * still open.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ApiServer;

/** J2: the same user logging in again elsewhere kicks the first session out through its heartbeat socket;
 * 重新登录 logs it in again. */
public class KickOutTest extends AppTest {

    @Test
    public void loginElsewhereShowsDialogOnFirstMain() throws Exception {
        // EventBus is static across tests: its main-thread poster can be left waiting on an earlier test's looper
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the static field makes the next EventBus.getDefault() build a fresh bus, so this
        // test's events are delivered on this test's main looper.
        bus.set(null, null);
        Activity main = logIn();
        settle(500); // the heartbeat socket connects and identifies itself
        // the same user logs in on another device: the password form's request, straight to the server
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/v1/portal/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body matches the app's password form: ts is 1 and passwd is the server's hmac of
            // the password's md5 followed by that ts, so the server takes it as a real second
            // login.
            out.write(("account=13800000001&ts=1&passwd=" + ApiServer.hmac(ApiServer.md5("123456") + "1"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
        Dialog shown = null;
        // Polls up to 60 times at 50 ms, about 3 s. Only a showing dialog whose base context is
        // the first Main and whose title is the logged-elsewhere text counts; the cast unwraps the
        // dialog's themed context.
        for (int i = 0; i < 60 && shown == null; i++) {
            settle(50);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView title = d.findViewById(R.id.tv_title);
                if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == main && title != null
                        && "您的账号已在其他地方登录".contentEquals(title.getText())) {
                    shown = d;
                }
            }
        }
        assertNotNull("the first Main shows the logged-elsewhere dialog", shown);
        // The session is already cleared before any button is tapped.
        assertFalse(user().getIsLogin());

        // 重新登录 with the refresh token this session's socket delivered: logged in again on this Main
        shown.findViewById(R.id.tv_right).performClick();
        // Same 3 s bound; the relogin finishes later, so the loop waits on the user flag rather
        // than a fixed delay.
        for (int i = 0; i < 60 && !user().getIsLogin(); i++) {
            settle(50);
        }
        assertTrue(user().getIsLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Relogging in keeps the existing Main rather than finishing it.
        assertFalse(main.isFinishing());
    }
}
