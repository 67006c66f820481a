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
 * J37: Main's start earns the daily-open points, caches the user's courses and shows the parcels awaiting address
 * confirmation one by one; a connectivity change uploads the offline watch records.
 */
public class J37MainStartTest extends AppTest {

    @Test
    public void mainStartKeepsTheSessionUp() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: drop what earlier tests left in it
        user().setOfflineRecords(601, 1, 2, 6011, 300, 1, System.currentTimeMillis());
        logIn();
        settle(1000);
        JsonObject me = server.userBy("no", "wp1001");
        assertEquals(5, me.get("points").getAsInt());
        assertEquals(2, user().getMyCourse().size());

        Dialog parcel = parcelDialog();
        assertEquals("临床执业医师考试辅导教材（全3册）", ((TextView) parcel.findViewById(R.id.tv_entity_name)).getText().toString());
        parcel.findViewById(R.id.tv_sure).performClick();
        settle(500);
        JsonArray notices = server.seed("main").getAsJsonArray("express_notices");
        assertEquals(1, notices.get(0).getAsJsonObject().get("confirmed").getAsInt());
        assertEquals("历年真题汇编", ((TextView) parcelDialog().findViewById(R.id.tv_entity_name)).getText().toString());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 30 && !user().getOfflineRecords().isEmpty(); i++) {
            settle(100);
        }
        JsonArray learned = server.seed("main").getAsJsonArray("learn_records");
        assertEquals(1, learned.size());
        assertEquals("6011", learned.get(0).getAsJsonObject().get("lesson_id").getAsString());
        assertTrue(user().getOfflineRecords().isEmpty());
    }

    private static Dialog parcelDialog() {
        Dialog d = null;
        for (Dialog x : ShadowDialog.getShownDialogs()) {
            if (x.isShowing() && x.findViewById(R.id.tv_entity_name) != null) {
                d = x;
            }
        }
        return d;
    }
}
