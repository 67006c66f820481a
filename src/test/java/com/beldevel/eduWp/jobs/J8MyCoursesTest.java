/*
 * Checks the tab counts on 我的课程, then cancels a favourite gold course by long press. The server's
 * favs must lose that course and keep another, and the row must leave the list. Both screens are
 * opened from the same UserFragment view.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.UserFragment;
import com.beldevel.eduWp.activity.main.user.mine.course.GoldCourseFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J8: my courses count the courses on trial, joined and booked; long-pressing a favourite gold course cancels it on the server. */
public class J8MyCoursesTest extends CourseTestBase {

    @Test
    public void myCoursesAndCancelAFavourite() throws Exception {
        Activity main = mainTab(R.id.rb_user);
        View user = fragment(main, UserFragment.class).getView();
        tapRow(user, "我的课程");
        Activity myCourse = next(main);
        // Each tab title carries its count in brackets, so the whole title is matched.
        assertTrue(shows(myCourse, "精品课程(2)") && shows(myCourse, "单项课(2)") && shows(myCourse, "免费直播(2)"));
        assertTrue(shows(myCourse, "临床执业医师技能班"));

        tapRow(user, "收藏");
        Activity collect = next(main);
        View gold = fragment(collect, GoldCourseFragment.class).getView();
        assertTrue(shows(collect, "临床执业医师冲刺密训班"));
        View row = find(gold, "临床执业医师全程班");
        // find returns the TextView itself; climbing up to the direct child of the RecyclerView
        // gives the row, whose item view takes the long press. This needs the text to sit inside a
        // RecyclerView row.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item).performLongClick();
        // idle lets the long press post its confirmation dialog before the dialog is taken as the
        // latest.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        settle(800);

        JsonArray favs = server.seed("course").getAsJsonObject("members").getAsJsonObject("wp1001").getAsJsonArray("favs");
        // favs holds course ids as numbers, hence JsonPrimitive: 101 is the cancelled course, and
        // 103 is another favourite that must stay.
        assertFalse(favs.contains(new JsonPrimitive(101)));
        assertTrue(favs.contains(new JsonPrimitive(103)));
        assertFalse(shows(collect, "临床执业医师全程班"));
    }
}
