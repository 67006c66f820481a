package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beldevel.eduWp.AppTest;

import org.junit.Test;

/** J2: the seeded user logs in with phone and password and lands on Main with the session stored. */
public class LoginJobTest extends AppTest {

    @Test
    public void passwordLoginOpensMain() throws Exception {
        Activity main = logIn();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        assertTrue(user().getIsLogin());
    }
}
