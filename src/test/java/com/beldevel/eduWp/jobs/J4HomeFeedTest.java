/*
 * Checks the Home tab against the server's seeded course data: the item count of each RecyclerView
 * section, the unread badge, booking a free live, hiding empty sections, the free or priced mark
 * on open courses, and icon routing. Every test reaches Home through home(), which grants the
 * calendar permissions before logging in. Seed data is changed before log-in when Home must be
 * built from it, and between steps when only a later request must see it, as in the refusal test.
 * liveRow scrolls before it reads a card, because a RecyclerView only lays out positions in view.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCourseActivity;
import com.beldevel.eduWp.activity.main.user.teacher.item.OpenFragment;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J4: the Home tab shows the server's feed; booking a free live is stored by the server. */
public class J4HomeFeedTest extends AppTest {

    /** The user has let the app use the calendar before (a booking writes a reminder there); logs in to Home. */
    Activity home() throws Exception {
        // The permissions are granted on the application before any activity exists, so the
        // screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        return logIn();
    }

    /** The free-live card at position, scrolled into view. */
    static View liveRow(Activity main, int position) throws Exception {
        RecyclerView free = main.findViewById(R.id.freeRec);
        free.scrollToPosition(position);
        settle(200);
        // findViewByPosition gives null for a position that isn't laid out; the scroll and settle
        // before it let the layout pass place the card.
        return free.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The seeded user's booked free lives as the server holds them. */
    JsonArray books() {
        // The bookings are read straight from the server's seed, so the asserts see what the
        // server stored, not what the card shows.
        return server.seed("course").getAsJsonObject("members").getAsJsonObject("wp1001").getAsJsonArray("books");
    }

    @Test
    public void homeShowsFeedAndBookingIsStored() throws Exception {
        Activity main = home();
        // Each count must equal the length of the matching seeded list, so a change to the seed
        // means changing these numbers.
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.categoryRec)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.freeRec)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.freeMostRec)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.hotRec)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.mostStarRec)).getAdapter().getItemCount());
        assertEquals("2", ((TextView) main.findViewById(R.id.txt_msg_count)).getText().toString());

        // Position 3 is the fourth free live, which the seed leaves unbooked, so its button offers
        // 预约.
        View row = liveRow(main, 3);
        assertEquals("明日直播：内分泌系统", text(row, R.id.item_title));
        assertNotNull(((ImageView) row.findViewById(R.id.item_img)).getDrawable());   // the teacher's avatar, from the stand-in
        assertEquals("预约", text(row, R.id.btn_online_subscribe));
        row.findViewById(R.id.btn_online_subscribe).performClick();
        settle(1000);
        // The booked live shows up as 504 in the member's books, matched in the array's JSON text.
        assertTrue(books().toString().contains("504"));
        // The card is fetched again through liveRow instead of reusing row, so the check reads
        // whatever view the adapter now binds at position 3.
        assertEquals("观看", text(liveRow(main, 3), R.id.btn_online_subscribe));
    }

    /** A replay row's button opens the live page, not a booking; a live the server no longer has is refused. */
    @Test
    public void onlyUnbookedRowsBookAndServerRefusalIsShown() throws Exception {
        Activity main = home();
        View replay = liveRow(main, 0);
        // Position 0 is a replay, labelled 回放, and its button must start CourseLiveActivity
        // instead of booking.
        assertEquals("回放", text(replay, R.id.btn_online_subscribe));
        replay.findViewById(R.id.btn_online_subscribe).performClick();
        settle(200);
        assertEquals(CourseLiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The live is removed from the seed after Home has loaded, so its card is still on screen
        // while the server no longer has it. The booking must then show 直播不存在 and leave both the
        // button and books unchanged.
        server.seed("course").getAsJsonArray("lives").remove(3);
        View row = liveRow(main, 3);
        row.findViewById(R.id.btn_online_subscribe).performClick();
        settle(1000);
        assertEquals("直播不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("预约", text(row, R.id.btn_online_subscribe));
        assertFalse(books().toString().contains("504"));
    }

    /** Sections with an empty list and a zero unread count are hidden. */
    @Test
    public void emptySectionsAndNoUnreadAreHidden() throws Exception {
        // Both lists are emptied before home() logs in, so Home's first load already receives them
        // empty.
        server.seed("course").add("lives", new JsonArray());
        server.seed("course").add("opens", new JsonArray());
        server.userBy("phone", "13800000001").addProperty("unread", 0);
        Activity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.layout_video).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_vod).getVisibility());
        // The teacher section is fed by neither emptied list, so it stays visible; this shows the
        // hiding is per section.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_teacher).getVisibility());
        // An unread count of 0 hides the badge rather than showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.txt_msg_count).getVisibility());
    }

    /** A free open course reads 免费 in its free mark, a priced one shows its price and no 免费: on Home and on 刘芳's 专项课. */
    @Test
    public void openCoursesReadFreeOrTheirPrice() throws Exception {
        Activity main = home();
        RecyclerView stars = main.findViewById(R.id.mostStarRec);
        // Row 1 must be laid out before tapRow can find 刘芳 in it.
        stars.scrollToPosition(1);
        settle(200);
        CourseTestBase.tapRow(stars, "刘芳");
        Activity teacher = next(main);
        ((ViewPager) teacher.findViewById(R.id.viewPager)).setCurrentItem(2);
        settle(500);
        // The two lists hold the same pair of courses in different orders, so each pair below
        // names its free row first and its priced row second.
        RecyclerView home = main.findViewById(R.id.freeMostRec), open = J25SearchTest.tab(teacher, OpenFragment.class).findViewById(R.id.mRecyclerView);
        // rows {free, priced at 99}: Home's 401 and 402, 刘芳's 403 and 402
        for (View[] rows : new View[][] {{ExamJobs.row(home, 0), ExamJobs.row(home, 1)}, {ExamJobs.row(open, 1), ExamJobs.row(open, 0)}}) {
            // The free row's free mark must read only 免费, the priced row's price mark only 99, and
            // nothing under the priced row may contain 免费.
            assertEquals("免费|", ExamScreens.texts(rows[0].findViewById(R.id.layout_free)));
            assertEquals("99|", ExamScreens.texts(rows[1].findViewById(R.id.layout_price)));
            assertFalse(ExamScreens.texts(rows[1]).contains("免费"));
        }
    }

    /** Icons route by their flag: goldpack switches Main to the course tab, mycourse opens my courses. */
    @Test
    public void iconsRouteByFlag() throws Exception {
        Activity main = home();
        RecyclerView icons = main.findViewById(R.id.categoryRec);
        // Positions 1 and 4 are the goldpack and mycourse icons in the order the seed lists them.
        icons.getLayoutManager().findViewByPosition(1).findViewById(R.id.item).performClick();
        settle(200);
        // goldpack starts no activity; it only switches Main's radio group to rb_course.
        assertEquals(R.id.rb_course, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
        icons.getLayoutManager().findViewByPosition(4).findViewById(R.id.item).performClick();
        settle(200);
        assertEquals(MyCourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
