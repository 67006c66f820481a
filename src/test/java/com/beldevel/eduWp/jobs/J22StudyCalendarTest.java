/*
 * Opens the study calendar from the Exam tab and checks the streak count, the first reward tier,
 * the three record rows and the share layout. Claiming the tier must change its label to 已领取 and
 * record [3] in the review seed's sign get_days. After the PDF screen, the bank subject is
 * switched with the wheel picker, and the calendar, opened again, must list no records.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.bigkoo.pickerview.lib.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J22: Exam tab → 学习日历: the streak, a tier claimed as points (the server holds it), the day's records, then the PDF screen. */
public class J22StudyCalendarTest extends ExamScreens {

    @Test
    public void streakRewardRecordsAndPdf() throws Exception {
        Activity main = examTab();
        Activity date = open(main, R.id.btn_study_date);
        assertEquals("8", ((TextView) date.findViewById(R.id.txt_days)).getText().toString());
        assertEquals("可领取", ((TextView) date.findViewById(R.id.txt_status_1)).getText().toString());
        assertEquals(3, rows(date.getWindow().getDecorView(), R.id.mRecyclerView));
        RecyclerView records = date.findViewById(R.id.mRecyclerView);
        // getChildCount counts only laid-out rows, so 3 here means all three records are on screen
        // at once.
        assertEquals(3, records.getChildCount());
        for (int i = 0; i < 3; i++) {   // each record row shows whole on the default screen, the page scrolled to it
            assertTrue(whole(records.getChildAt(i)));
        }
        assertEquals(View.VISIBLE, date.findViewById(R.id.layout_share).getVisibility());

        click(date, R.id.txt_status_1);
        settle(500);
        assertEquals("已领取", ((TextView) date.findViewById(R.id.txt_status_1)).getText().toString());
        // get_days is compared as JSON text: "[3]" is an array holding the one claimed tier.
        assertEquals("[3]", server.seed("review").getAsJsonObject("sign").get("get_days").toString());

        Activity pdf = open(date, R.id.btn_pdf);
        assertTrue(texts(pdf), texts(pdf).contains("每日一练.pdf"));

        fragmentView(main, "ExamFragment").findViewById(R.id.tv_title).performClick();   // 题库科目: 临床综合
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_option)).setCurrentItem(1);
        tapDialog(R.id.btnSubmit);
        assertEquals(0, rows(open(main, R.id.btn_study_date).getWindow().getDecorView(), R.id.mRecyclerView));   // 基础综合's days stay there
    }
}
