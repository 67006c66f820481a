/*
 * Tests two ways the app ends a session. The first removes the user's token on the server so the
 * next request on the user tab gets an auth code, then checks the toast, the login screen started
 * and the cleared login and token. The second calls MainActivity.showLoginOut directly, finds the
 * shown dialog by its title and takes the exit choice. started reads the next activity start
 * Robolectric recorded for a screen.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Session rules: a reply with a code in 10001..10099 logs the user out to the login screen with 请重新登录 (keeping the guide flag);
 * the heartbeat's "logged in elsewhere" message offers exit or re-login, and exit goes to the login screen.
 */
public class ForcedLogoutTest extends AppTest {

    @Test
    public void authCodeLogsOut() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: drop what earlier tests left in it
        Activity main = logIn();
        user().setGuide(false);
        server.userBy("no", "wp1001").remove("access_token"); // the server no longer knows the session: 10009
        // Switching to the user tab sends the request whose reply logs the user out.
        click(main, R.id.rb_user);
        settle(1000);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("LoginActivity", started(main));
        assertFalse(user().getIsLogin());
        assertEquals("", user().getToken());
        assertFalse(user().getGuide());
    }

    @Test
    public void loggedInElsewhereExitGoesToLogin() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: drop what earlier tests left in it
        Activity main = logIn();
        // the socket's "offline" message posts tag 25, whose handler is this (the static EventBus also holds earlier tests' Mains)
        ((MainActivity) main).showLoginOut();
        settle(300);
        Dialog d = null;
        // Keeps the last shown dialog with this title, since other dialogs may also be in the
        // shown list.
        for (Dialog x : ShadowDialog.getShownDialogs()) {
            TextView title = x.findViewById(R.id.tv_title);
            if (x.isShowing() && title != null && "您的账号已在其他地方登录".contentEquals(title.getText())) {
                d = x;
            }
        }
        // The login flag is already cleared while the dialog waits for a choice.
        assertFalse(user().getIsLogin());
        d.findViewById(R.id.tv_left).performClick();
        assertEquals("LoginActivity", started(main));
        // Exit also finishes Main, besides starting the login screen.
        assertTrue(main.isFinishing());
    }

    private static String started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off Robolectric's queue; the regex strips the
        // package, so "a.b.LoginActivity" gives "LoginActivity".
        return i.getComponent().getClassName().replaceAll(".*\\.", "");
    }
}
