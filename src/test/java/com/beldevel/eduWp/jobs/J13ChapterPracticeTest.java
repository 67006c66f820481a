package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.beldevel.eduWp.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** J13: chapter tree → a sub-chapter's practice → answer, submit → the result; the server holds the scored answers. */
public class J13ChapterPracticeTest extends ExamJobs {

    @Test
    public void chapterPracticeToResult() throws Exception {
        Activity practise = chapterPractice(examTab());
        assertEquals("细胞的基本功能", text(practise, R.id.txt_practise_title));
        answer(practise, 0, 1);   // 200001, key B: right
        click(practise, R.id.btn_submit);
        tapDialog(R.id.btn_save);
        tapDialog(R.id.tv_right);
        Activity result = next(practise);

        JsonObject exam = lastExam("chapter");
        assertEquals(1, exam.get("correct_num").getAsInt());
        assertEquals(3, exam.get("notdo_num").getAsInt());
        assertEquals("1", text(result, R.id.txt_right_count));
        assertEquals("3", text(result, R.id.txt_null_count));
    }
}
