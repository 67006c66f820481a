/*
 * Opens a teacher's profile by clicking the first row of Home's mostStarRec list and checks the
 * name and title shown. It then counts the rows of the gold, live and open tabs with
 * J25SearchTest's helpers.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.teacher.item.GoldFragment;
import com.beldevel.eduWp.activity.main.user.teacher.item.LiveFragment;
import com.beldevel.eduWp.activity.main.user.teacher.item.OpenFragment;

import org.junit.Test;

/** J26: a star teacher on Home opens the profile with the teacher's gold courses, free lives and open courses. */
public class J26TeacherProfileTest extends AppTest {

    @Test
    public void profileShowsTeachersCourses() throws Exception {
        Activity main = logIn();
        RecyclerView teachers = main.findViewById(R.id.mostStarRec);
        // Row 0 must be laid out for findViewByPosition to return it.
        teachers.getLayoutManager().findViewByPosition(0).findViewById(R.id.item).performClick();
        Activity profile = next(main);
        assertEquals("王明", ((TextView) profile.findViewById(R.id.item_name)).getText().toString());
        assertEquals("主任医师", ((TextView) profile.findViewById(R.id.item_instr)).getText().toString());
        ViewPager pager = profile.findViewById(R.id.viewPager);
        // Tabs 1 and 2 are selected in turn so the pager creates their fragments and lets them
        // load; tab 0 is already shown, and without this loop count would not find the later tabs.
        for (int tab = 1; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            settle(500);
        }
        assertEquals(3, J25SearchTest.count(profile, GoldFragment.class, R.id.mRecyclerView));
        assertEquals(2, J25SearchTest.count(profile, LiveFragment.class, R.id.mRecyclerView));
        assertEquals(1, J25SearchTest.count(profile, OpenFragment.class, R.id.mRecyclerView));
    }
}
