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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        assertTrue(server.userBy("phone", "13800000001").getAsJsonArray("books").toString().contains("301"));
        row = free.getLayoutManager().findViewByPosition(0);
        assertEquals("观看", ((TextView) row.findViewById(R.id.btn_online_subscribe)).getText().toString());
    }
}
