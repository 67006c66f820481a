/*
 * Tests the daily-practice lock by paging the question pager and checking for a dialog that
 * carries R.id.tv_residue. lockShownAt clears Robolectric's dialog record first, so only a dialog
 * raised by that page change counts. The first test finds no lock on page 9, a lock on page 10
 * with 20 left, and the lock still there after the share choice. The second flags the seeded user
 * with is_bug_big, sees no lock, and checks that the submitted daily exam has is_share 1.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J11's gate: daily practice stops after the tenth question unless a big course is bought; sharing does not unlock it. */
public class DailyLockRuleTest extends ExamJobs {

    private Activity dailyPaper() throws Exception {
        Activity main = examTab();
        click(main, R.id.btn_chapter_random);
        return loaded(next(main));
    }

    private static boolean lockShownAt(Activity practise, int page) throws InterruptedException {
        ShadowDialog.reset();
        ((ViewPager) practise.findViewById(R.id.viewPager)).setCurrentItem(page);
        settle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_residue) != null;
    }

    @Test
    public void lockedAfterTenthQuestionAndShareDoesNotUnlock() throws Exception {
        Activity practise = dailyPaper();
        assertFalse(lockShownAt(practise, 9));
        assertTrue(lockShownAt(practise, 10));
        assertEquals("20", dialogText(R.id.tv_residue));
        tapDialog(R.id.tv_right);   // share with a friend
        assertTrue(lockShownAt(practise, 11));
    }

    @Test
    public void bigCourseBuyerIsNotLockedAndSubmitsAsUnlocked() throws Exception {
        // Set before the screen opens, so the reply the screen waits for at the settle below
        // already carries the flag.
        server.userBy("no", "wp1001").addProperty("is_bug_big", 1);
        Activity practise = dailyPaper();
        settle(500);   // the big-course reply
        assertFalse(lockShownAt(practise, 10));
        click(practise, R.id.btn_submit);
        tapDialog(R.id.btn_submit);
        tapDialog(R.id.tv_right);
        // The result screen is awaited before the server's latest daily exam is read.
        next(practise);
        assertEquals(1, lastExam("daily").get("is_share").getAsInt());
    }
}
