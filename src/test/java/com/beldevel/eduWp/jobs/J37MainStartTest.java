package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J37: Main's start earns the daily-open points, and caches the user's courses (the parcels awaiting
 * address confirmation: J31ExpressTest); a connectivity change uploads the offline watch records.
 */
public class J37MainStartTest extends AppTest {

    @Test
    public void mainStartKeepsTheSessionUp() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: drop what earlier tests left in it
        user().setOfflineRecords(601, 1, 2, 6011, 300, 1, System.currentTimeMillis());
        logIn();
        settle(1000);
        JsonObject me = server.seed("order").getAsJsonObject("points").getAsJsonObject("users").getAsJsonObject("wp1001");
        assertEquals(135 + 2, me.get("points").getAsInt()); // the daily-open task's points
        assertEquals(4, user().getMyCourse().size()); // the seeded user's courses

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 30 && !user().getOfflineRecords().isEmpty(); i++) {
            settle(100);
        }
        JsonArray learned = server.seed("main").getAsJsonArray("learn_records");
        assertEquals(1, learned.size());
        assertEquals("6011", learned.get(0).getAsJsonObject().get("lesson_id").getAsString());
        assertTrue(user().getOfflineRecords().isEmpty());
    }

}
