package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;

import org.junit.Test;

/** J3: from Home's subject title the user picks another exam subject; the server and UserInfo hold it and Main reopens on it. */
public class J3SubjectChoiceTest extends AppTest {

    @Test
    public void pickSubjectFromHomeSavesIt() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: drop what earlier tests left in it
        Activity main = logIn();
        assertEquals("临床执业医师", ((TextView) main.findViewById(R.id.tv_left)).getText().toString());
        click(main, R.id.tv_left);
        Activity sel = next(main);
        assertEquals("SubjectSelActivity", sel.getClass().getSimpleName());

        View item = find(sel.getWindow().getDecorView(), "临床助理医师");
        assertNotNull(item);
        item.performClick();
        Activity reopened = next(sel);
        assertEquals("MainActivity", reopened.getClass().getSimpleName());
        assertEquals(12, server.userBy("no", "wp1001").getAsJsonObject("profile").get("subject_id").getAsInt());
        assertEquals(12, user().getSubjectId());
        assertEquals("临床助理医师", ((TextView) reopened.findViewById(R.id.tv_left)).getText().toString());
    }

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
