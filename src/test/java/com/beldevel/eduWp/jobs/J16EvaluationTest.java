/*
 * Checks the 考试测评 list both as a place to book and as the way into a running evaluation. Row 1 is
 * the coming evaluation: tapping it books in place, adds to the paper seed's appointments and
 * shows 已预约 on the same list. Row 0 is the running one. It opens its info screen, whose start
 * button opens a paper without the answer-mode radios.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.beldevel.eduWp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J16: Exam tab → 考试测评: book a coming evaluation (the server holds the appointment), then take the running one. */
public class J16EvaluationTest extends ExamScreens {

    @Test
    public void bookComingAndTakeRunning() throws Exception {
        // Both calendar permissions are granted before any screen opens, so the booking step meets
        // no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        Activity main = examTab();
        assertEquals("考试测评", ((TextView) main.findViewById(R.id.btn_exam_test)).getText().toString());   // the evaluations' entry, beside 模拟考试
        Activity list = open(main, R.id.btn_exam_test);
        assertEquals("考试测评", ExamJobs.text(list, R.id.tv_title));   // the list says what it lists
        View root = list.getWindow().getDecorView();
        assertEquals(3, rows(root, R.id.mRecyclerView));
        assertTrue(texts(list), texts(list).contains("进行中|") && texts(list).contains("预约做题|"));

        tapRow(root, R.id.mRecyclerView, 1, R.id.item);
        // Booking stays on the list, so there is no next screen to take; settle gives the booking
        // time to reach the seed.
        settle(500);
        assertEquals(1, server.seed("paper").getAsJsonArray("appointments").size());
        assertTrue(texts(list).contains("已预约|"));

        tapRow(root, R.id.mRecyclerView, 0, R.id.item);
        Activity info = next(list);
        assertTrue(texts(info), texts(info).contains("12月月考测评（进行中）") && texts(info).contains("开始测验时间："));
        // open() is called inline: the assertion is about the paper screen that btn_start opens.
        assertFalse(open(info, R.id.btn_start).findViewById(R.id.rg_answer_mode).isShown());   // an evaluation's paper: no answer-mode radios (past papers only)

        finger(list, list.findViewById(R.id.btn_back));   // the list's back button returns to 题库
        assertTrue(list.isFinishing());
    }
}
