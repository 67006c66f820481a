/*
 * From the user tab's category list, row 4 opens 答题记录. Its third page lists the past-paper
 * records, and the first record opens an analysis whose option rows must each take a tap once
 * scrolled to.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.R;

import org.junit.Test;

/** J20: User tab → 答题记录 → 历年考题 records → a record's analysis. */
public class J20AnswerRecordTest extends ExamScreens {

    @Test
    public void pastPaperRecordToAnalysis() throws Exception {
        Activity main = logIn();
        click(main, R.id.rb_user);
        settle(300);
        tapRow(fragmentView(main, "UserFragment"), R.id.categoryRec, 4, R.id.item);
        Activity records = next(main);
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(2);
        settle(800);
        // The page is taken as index 2 of the fragment manager, which relies on the manager
        // holding the pages in pager order.
        View page = ((FragmentActivity) records).getSupportFragmentManager().getFragments().get(2).getView();
        assertEquals(2, rows(page, R.id.mRecyclerView));
        assertTrue(texts(page), texts(page).contains("2022年临床执业医师真题（第一单元）|正确率"));

        tapRow(page, R.id.mRecyclerView, 0, R.id.item);
        Activity analysis = next(records);
        assertTrue(texts(analysis), texts(analysis).contains("正常成人血量约占体重的"));
        RecyclerView options = ExamJobs.page(analysis, 0).findViewById(R.id.mRecyclerView);   // B's and E's rows show whole once scrolled to
        // Options B (index 1) and E (index 4) are the ones checked; the && stops at the first tap
        // that fails.
        assertTrue(ExamJobs.fingerTap(analysis, options, 1, R.id.item) && ExamJobs.fingerTap(analysis, options, 4, R.id.item));
    }
}
