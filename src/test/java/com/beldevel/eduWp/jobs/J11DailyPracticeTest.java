package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.beldevel.eduWp.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** J11: daily practice from the Exam tab: answer, submit, and the result shows what the server scored. */
public class J11DailyPracticeTest extends ExamJobs {

    @Test
    public void answerSubmitAndSeeTheScore() throws Exception {
        Activity main = examTab();
        click(main, R.id.btn_chapter_random);
        Activity practise = loaded(next(main));
        assertEquals("每日一练（基础综合）", text(practise, R.id.txt_practise_title));
        answer(practise, 0, 1);   // 200001, key B: right
        answer(practise, 1, 0);   // 200002, key C: wrong
        click(practise, R.id.btn_submit);
        tapDialog(R.id.btn_submit);
        tapDialog(R.id.tv_right);
        Activity result = next(practise);

        JsonObject exam = lastExam("daily");
        assertEquals(1, exam.get("correct_num").getAsInt());
        assertEquals(1, exam.get("error_num").getAsInt());
        assertEquals("1", text(result, R.id.txt_right_count));
        assertEquals("1", text(result, R.id.txt_wrong_count));
        assertEquals(String.valueOf(exam.get("notdo_num").getAsInt()), text(result, R.id.txt_null_count));
        settle(700);
        assertEquals("5", dialogText(R.id.txt_point));   // the server's sign-in points for today's first paper
    }
}
