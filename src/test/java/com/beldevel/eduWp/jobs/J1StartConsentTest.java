/*
 * Starts SplashActivity twice against the shared UserInfo and preference state. On the first start
 * the consent is declined: the splash finishes and the agreement flag stays false. On the second
 * start, after logIn and with the guide marked as seen, the consent is accepted: the flag turns
 * true, getShowPrivate turns false, and skipping the countdown starts MainActivity.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.splash.SplashActivity;
import com.beldevel.eduWp.common.util.push.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J1: declining the privacy consent closes the app; a returning user who accepts is routed past the splash to Main. */
public class J1StartConsentTest extends AppTest {

    @Test
    public void declineClosesAcceptRoutesToMain() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: drop what earlier tests left in it
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(300);
        // consent() returns the showing dialog that has btn_ok; its btn_cancel is the decline.
        consent().findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(MyPreferences.getInstance(RuntimeEnvironment.getApplication()).hasAgreePrivacyAgreement());

        logIn();
        user().setGuide(false); // the guide was seen on an earlier start
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(300);
        consent().findViewById(R.id.btn_ok).performClick();
        assertTrue(MyPreferences.getInstance(RuntimeEnvironment.getApplication()).hasAgreePrivacyAgreement());
        assertFalse(user().getShowPrivate());
        click(splash, R.id.txt_time); // skip the countdown
        // replaceAll strips everything up to the last dot, so a short name such as
        // ".activity.main.MainActivity" compares as "MainActivity".
        assertEquals("MainActivity", shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /**
     * Scans every dialog shown so far and returns the first one still showing that has a btn_ok.
     * The isShowing check skips the first start's dismissed dialog, and when no such dialog is
     * found the test fails with an AssertionError.
     */
    private static Dialog consent() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_ok) != null) {
                return d;
            }
        }
        throw new AssertionError("no consent dialog");
    }
}
