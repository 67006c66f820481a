package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;

import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** J4: the Home tab shows the server's feed; booking a free live is stored by the server. */
public class J4HomeFeedTest extends AppTest {

    @Test
    public void homeShowsFeedAndBookingIsStored() throws Exception {
        // the user has let the app use the calendar before (the booking writes a reminder there)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Activity main = logIn();
        settle(1000);
        RecyclerView free = main.findViewById(R.id.freeRec);
        RecyclerView hot = main.findViewById(R.id.hotRec);
        RecyclerView teachers = main.findViewById(R.id.mostStarRec);
        assertEquals(3, free.getAdapter().getItemCount());
        assertEquals(2, hot.getAdapter().getItemCount());
        assertEquals(3, teachers.getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.categoryRec)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.freeMostRec)).getAdapter().getItemCount());
        View row = free.getLayoutManager().findViewByPosition(0);
        assertEquals("心血管系统高频考点串讲", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("预约", ((TextView) row.findViewById(R.id.btn_online_subscribe)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.txt_msg_count)).getText().toString());

        row.findViewById(R.id.btn_online_subscribe).performClick();
        settle(1000);
        assertTrue(books(server).toString().contains("301"));
        row = free.getLayoutManager().findViewByPosition(0);
        assertEquals("观看", ((TextView) row.findViewById(R.id.btn_online_subscribe)).getText().toString());
    }

    /** A replay row's button opens the live page, not a booking; a booking the server already holds answers 10105. */
    @Test
    public void onlyUnbookedRowsBookAndServerRefusalIsShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Activity main = logIn();
        RecyclerView free = main.findViewById(R.id.freeRec);
        free.scrollToPosition(2);
        settle(200);
        free.getLayoutManager().findViewByPosition(2).findViewById(R.id.btn_online_subscribe).performClick();
        settle(200);
        assertEquals(CourseLiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // booked meanwhile elsewhere: the row still says 预约, the server refuses and the screen says why
        books(server).add(302);
        free.scrollToPosition(1);
        settle(200);
        View row = free.getLayoutManager().findViewByPosition(1);
        row.findViewById(R.id.btn_online_subscribe).performClick();
        settle(1000);
        assertEquals("已预约", ShadowToast.getTextOfLatestToast());
        assertEquals("预约", ((TextView) row.findViewById(R.id.btn_online_subscribe)).getText().toString());
        assertEquals(1, books(server).size());
    }

    /** Sections with an empty list and a zero unread count are hidden. */
    @Test
    public void emptySectionsAndNoUnreadAreHidden() throws Exception {
        server.seed("home").add("lives", new JsonArray());
        server.seed("home").add("teachers", new JsonArray());
        server.userBy("phone", "13800000001").addProperty("unread", 0);
        Activity main = logIn();
        assertEquals(View.GONE, main.findViewById(R.id.layout_video).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_teacher).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_vod).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txt_msg_count).getVisibility());
    }

    /** The seeded user's booked free lives as the server holds them. */
    static JsonArray books(ApiServer s) {
        JsonObject u = s.userBy("phone", "13800000001");
        if (!u.has("books")) {
            u.add("books", new JsonArray());
        }
        return u.getAsJsonArray("books");
    }
}
