/*
 * Submits one chapter practice with a mixed set of answers through the ExamJobs helpers. It then
 * checks the counts the server stored for the latest chapter exam and those the result screen
 * shows.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.beldevel.eduWp.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * How submitted answers are scored against the keys (J11, J13, J14): a multiple-choice answer is right when its letters
 * are the key's; a case question counts each child on its own; an unanswered question counts as not done.
 */
public class ScoringRuleTest extends ExamJobs {

    @Test
    public void multipleChoiceChildrenAndUnanswered() throws Exception {
        Activity practise = chapterPractice(examTab());
        answer(practise, 1, 2);        // 200003 (X, key A,C): C ...
        answer(practise, 1, 0);        // ... and A
        answerChild(practise, 2, 0, 0);  // 200011 child 1, key A: right
        answerChild(practise, 2, 1, 0);  // 200011 child 2, key C: wrong
        click(practise, R.id.btn_submit);
        // Submitting raises two dialogs in turn: btn_save on the first, then the right button to
        // confirm.
        tapDialog(R.id.btn_save);
        tapDialog(R.id.tv_right);
        Activity result = next(practise);

        JsonObject exam = lastExam("chapter");
        // Right are the multiple-choice 200003 with both A and C, and child 1 of 200011; child 2
        // is the one error, and the question never answered counts as not done.
        assertEquals(2, exam.get("correct_num").getAsInt());
        assertEquals(1, exam.get("error_num").getAsInt());
        assertEquals(1, exam.get("notdo_num").getAsInt());
        // 50 matches 2 right out of 4 counted (2 right, 1 wrong, 1 not done): 2/4 = 50 %.
        assertEquals(50, exam.get("calc_score").getAsInt());
        assertEquals("2", text(result, R.id.txt_right_count));
        assertEquals("1", text(result, R.id.txt_wrong_count));
    }
}
