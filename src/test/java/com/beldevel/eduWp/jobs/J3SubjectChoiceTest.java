/*
 * Drives the choice of exam subject through the UI under Robolectric and checks the result in
 * three places: the server's stored profile, the UserInfo singleton reached through user(), and
 * the title on the reopened Main screen. The first test starts from a logged-in account, taps
 * Home's subject title and picks another subject by its visible text. The second logs a fresh
 * phone number in and walks through subject, exam city and the new-user gift dialog. Both tests
 * clear the singleton first. Both find list items with find, a depth-first search of the view
 * tree, so they never depend on adapter positions.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.auth.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J3: from Home's subject title the user picks another exam subject; the server and UserInfo hold it and Main reopens on it. */
public class J3SubjectChoiceTest extends AppTest {

    @Test
    public void pickSubjectFromHomeSavesIt() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: drop what earlier tests left in it
        Activity main = logIn();
        // This fixes the starting subject, so the later switch to 临床助理医师 is a real change and not
        // the value the account already had.
        assertEquals("临床执业医师", ((TextView) main.findViewById(R.id.tv_left)).getText().toString());
        click(main, R.id.tv_left);
        Activity sel = next(main);
        assertEquals("SubjectSelActivity", sel.getClass().getSimpleName());

        // find returns null when no TextView in the tree has this exact text, so the assertNotNull
        // makes a missing subject fail here instead of with a NullPointerException on the click.
        View item = find(sel.getWindow().getDecorView(), "临床助理医师");
        assertNotNull(item);
        item.performClick();
        Activity reopened = next(sel);
        assertEquals("MainActivity", reopened.getClass().getSimpleName());
        // The subject id is read from both the server record of wp1001 and the singleton, so a
        // choice saved only locally or only remotely fails one of the two asserts.
        assertEquals(12, server.userBy("no", "wp1001").getAsJsonObject("profile").get("subject_id").getAsInt());
        assertEquals(12, user().getSubjectId());
        assertEquals("临床助理医师", ((TextView) reopened.findViewById(R.id.tv_left)).getText().toString());
    }

    /** A new user's first log-in: subject, then exam city and real name; Main then offers the new-user gift. */
    @Test
    public void newUserChoosesSubjectAndCity() throws Exception {
        user().clearAll();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_other_left);
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("abc123");
        click(login, R.id.img_check);
        click(login, R.id.btn_login);
        // Unlike logIn(), this account's first log-in does not land on Main: next(login) must be
        // the subject selection screen.
        Activity sel = next(login);
        find(sel.getWindow().getDecorView(), "护士执业资格").performClick();
        Activity city = next(sel);
        assertEquals("ExamCityActivity", city.getClass().getSimpleName());
        // Tapping txt_city shows a picker dialog, which the next line reaches as the latest shown
        // dialog.
        click(city, R.id.txt_city);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick(); // the first province and city
        click(city, R.id.btn_submit);
        Activity main = next(city);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        JsonObject profile = server.userBy("no", "wp1002").getAsJsonObject("profile");
        assertEquals(21, profile.get("subject_id").getAsInt());
        // The server stores the city as a number, while UserInfo holds it as "province/city" text,
        // so both forms are asserted.
        assertEquals(110100, profile.get("city").getAsInt());
        assertEquals("北京市/北京市", user().getExamCity());

        // settle gives Main time to show its dialogs. The loop then clicks btn_get on any showing
        // dialog that has one, because the gift dialog need not be the latest dialog shown.
        settle(500);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_get) != null) {
                d.findViewById(R.id.btn_get).performClick();
            }
        }
        settle(500);
        // replaceAll strips everything through the last dot, so a name like a.b.NewGiftActivity
        // becomes NewGiftActivity.
        assertEquals("NewGiftActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", ""));
        // Claiming the gift must clear is_new on the server record, or Main would offer it again.
        assertEquals(0, server.userBy("no", "wp1002").get("is_new").getAsInt());
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * argument exactly; contentEquals compares against the CharSequence directly. Because the
     * instanceof check sits in the loop condition, a leaf that doesn't match skips the loop, and
     * null comes back when nothing in the subtree matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
