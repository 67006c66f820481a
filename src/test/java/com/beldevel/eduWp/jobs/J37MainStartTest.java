/*
 * Checks work that Main does on start, and the offline path of watch records. After login the
 * daily-open points are added and the user's courses are cached. With the active network removed,
 * a watched lesson is queued locally instead of reaching the server. Restoring the network and
 * sending a connectivity broadcast uploads the queue.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.beldevel.eduWp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * J37: Main's start earns the daily-open points, and caches the user's courses (the parcels awaiting
 * address confirmation: J31ExpressTest); a lesson watched without network is queued, and a connectivity change
 * uploads it.
 */
public class J37MainStartTest extends CourseTestBase {

    @Test
    public void mainStartKeepsTheSessionUp() throws Exception {
        Activity main = logIn();
        settle(1000);
        JsonObject me = server.seed("order").getAsJsonObject("points").getAsJsonObject("users").getAsJsonObject("wp1001");
        // The seeded 135 points plus 2 for the daily open.
        assertEquals(135 + 2, me.get("points").getAsInt()); // the daily-open task's points
        assertEquals(4, user().getMyCourse().size()); // the seeded user's courses

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored after the offline part.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // records is the server's count before the offline play, so it is both the expected count
        // while offline and the index of the uploaded record.
        int records = learnLogs().size();
        Activity single = playLesson(main, "强化阶段", "呼吸系统");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        leave(single);
        assertEquals(1, user().getOfflineRecords().size());
        // Nothing reached the server while offline.
        assertEquals(records, learnLogs().size());

        shadowOf(cm).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls up to 30 times, 100 ms apart, and stops as soon as the queue is empty.
        for (int i = 0; i < 30 && !user().getOfflineRecords().isEmpty(); i++) {
            settle(100);
        }
        assertTrue(user().getOfflineRecords().isEmpty());
        JsonObject log = learnLogs().get(records).getAsJsonObject();
        assertEquals(3031, log.get("lesson_id").getAsInt());
        // The uploaded record is for lesson 3031 and covers at least the 60 seconds of the minute
        // idled.
        assertTrue(log.get("watch").getAsInt() >= 60);
    }
}
