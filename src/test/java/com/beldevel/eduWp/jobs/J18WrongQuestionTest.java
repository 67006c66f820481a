/*
 * Follows a wrong question from the 错题 site list to its detail and then out of the wrong book. The
 * list is nested: tapping the first site row expands it, and that row's own RecyclerView holds the
 * questions, so the second tap is made inside the row's view. On the question screen, the AI
 * analysis waits for FailQuestionActivity.usable_count, 重做 hides the answers, and deleting must
 * remove entry f1 from the review seed.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.fail.FailQuestionActivity;

import org.junit.Test;

/** J18: Exam tab → 错题 → daily wrong questions by site → a question → delete it from the wrong book. */
public class J18WrongQuestionTest extends ExamScreens {

    @Test
    public void siteQuestionDelete() throws Exception {
        Activity sites = open(examTab(), R.id.btn_exam_wrong_practise);
        // The site list fills after the screen opens, so settle runs before the rows are counted.
        settle(500);
        View root = sites.getWindow().getDecorView();
        assertEquals(2, rows(root, R.id.mRecyclerView));
        assertTrue(texts(sites), texts(sites).contains("生理学|2|"));   // a past paper's question and the bank's under one chapter

        tapRow(root, R.id.mRecyclerView, 0, R.id.item);
        settle(500);
        // findViewHolderForAdapterPosition(0) gives the expanded first row, and its item view
        // holds the inner list that is tapped next.
        View site = ((RecyclerView) root.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(0).itemView;
        tapRow(site, R.id.mRecyclerView, 0, R.id.item);
        Activity question = next(sites);
        assertTrue(texts(question), texts(question).contains("维持细胞内外钠钾浓度差的主要机制是") && texts(question).contains("最有助于诊断的检查是|A.血常规|B.心电图|C.胸片|D.尿常规|A|B|"));   // a case question's sub-question: options, key, answer given

        ExamJobs.until(() -> FailQuestionActivity.usable_count > 0);   // the AI quota read
        ExamJobs.own(ExamJobs.page(question, 1), R.id.btn_ai_answer).performClick();   // AI解析 on the case question (the second page) opens its analysis
        ExamJobs.until(() -> !ExamJobs.dialogText(R.id.tv_ai_analysis).isEmpty());
        assertTrue(ExamJobs.dialogText(R.id.tv_ai_analysis).startsWith("AI解析："));
        tapDialog(R.id.btn_cancel);

        click(question, R.id.tv_right);   // 重做: the right answer, the old answer and the analysis hide until answered again
        View redo = ExamJobs.page(question, 0);
        // All three views must be hidden: the || chain fails the check if any one of them still
        // shows.
        assertFalse(ExamJobs.own(redo, R.id.item_right_answer).isShown() || ExamJobs.own(redo, R.id.item_mine_answer).isShown() || ExamJobs.own(redo, R.id.txt_answer).isShown());

        click(question, R.id.tv_fail_del);
        tapDialog(R.id.tv_right);
        settle(500);
        // f1 is matched together with its quotes, so a longer id that contains it cannot pass the
        // check.
        assertFalse(server.seed("review").getAsJsonArray("fails").toString().contains("\"f1\""));
    }
}
