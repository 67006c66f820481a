/*
 * Takes a past paper from the 历年真题 list, through its info screen, into the timed paper, answering
 * with both finger taps and helper calls. Answers are read back through
 * PractiseTestActivity.myAnswer, indexed by page, so a later tap on the same page replaces the
 * earlier letter. The AI analysis spends quota: the client's usable_count must read 3 before the
 * tap, and the server seed must hold 2 afterwards. After submission, the paper seed's exams list
 * records the sitting, and the result's redo button reopens the paper screen.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J15: Exam tab → 历年真题 → paper facts → timed paper → submit → result (the server holds the sitting) → redo. */
public class J15PastPaperTest extends ExamScreens {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text at its real size, as on a phone
    public void paperFromListToResult() throws Exception {
        Activity list = open(examTab(), R.id.btn_exam_true_topic_practise);
        // The list must hold exactly two papers, and the first row is the one opened below.
        assertEquals(2, rows(list.getWindow().getDecorView(), R.id.mRecyclerView));
        assertTrue(texts(list).contains("2023年临床执业医师真题（第一单元）"));

        tapRow(list.getWindow().getDecorView(), R.id.mRecyclerView, 0, R.id.item);
        Activity info = next(list);
        // texts(info) is also the assertion message, so a failure prints what the screen did show.
        assertTrue(texts(info), texts(info).contains("试题量：8"));

        Activity paper = open(info, R.id.btn_start);
        assertTrue(texts(paper), texts(paper).contains("2023年临床执业医师真题（第一单元）"));
        RecyclerView options = ExamJobs.page(paper, 0).findViewById(R.id.mRecyclerView);   // by finger, the page scrolled: B's and E's rows show whole, each answers
        // Both taps go to page 0, so index 0 of myAnswer first holds B and then E. The && chain
        // stops at the first tap that fails.
        assertTrue(ExamJobs.fingerTap(paper, options, 1, R.id.item) && "B".equals(PractiseTestActivity.myAnswer.get(0))
                && ExamJobs.fingerTap(paper, options, 4, R.id.item) && "E".equals(PractiseTestActivity.myAnswer.get(0)));
        ExamJobs.answer(paper, 0, 2);   // 5001, key C: right (1 point)
        ExamJobs.until(() -> PractiseTestActivity.usable_count == 3);   // AI解析 of a paper question: its analysis, one use fewer on the server
        ExamJobs.own(ExamJobs.page(paper, 0), R.id.btn_ai_answer).performClick();
        ExamJobs.until(() -> !ExamJobs.dialogText(R.id.tv_ai_analysis).isEmpty());
        assertEquals("AI解析：钠泵逆浓度差转运钠钾离子，维持细胞内外浓度差。", ExamJobs.dialogText(R.id.tv_ai_analysis));
        // One analysis lowers the server's count for wp1001 from 3 to 2.
        assertEquals(2, server.seed("exam").getAsJsonObject("ai_quota").getAsJsonObject("wp1001").get("usable_count").getAsInt());
        tapDialog(R.id.btn_cancel);
        click(paper, R.id.rb_analysis_mode);   // 解析模式 shows the answered question's right answer; back in 考试模式 it hides again
        View rightAnswer = ExamJobs.own(ExamJobs.page(paper, 0), R.id.item_right_answer);
        // The visibility is kept in shown before switching back, because the same view is checked
        // again after the switch.
        boolean shown = rightAnswer.isShown();
        click(paper, R.id.rb_exam_mode);
        assertTrue(shown && !rightAnswer.isShown());
        ((ViewPager) paper.findViewById(R.id.viewPager)).setCurrentItem(3);
        ExamJobs.answerChild(paper, 3, 1, 1);   // 5004 (A3, 2 points), second sub-question, key B: right
        click(paper, R.id.btn_submit);
        // This timed paper confirms with btn_right in the first dialog, not btn_save as the
        // chapter flows do, and then with tv_right.
        tapDialog(R.id.btn_right);
        tapDialog(R.id.tv_right);
        Activity result = next(paper);
        assertEquals("PractiseResultActivity", result.getClass().getSimpleName());
        assertEquals("本次得分2分", ((TextView) result.findViewById(R.id.txt_score)).getText().toString());

        // Index 4 of the paper seed's exams must be this sitting: it belongs to paper 101 and is
        // marked submitted.
        JsonObject exam = server.seed("paper").getAsJsonArray("exams").get(4).getAsJsonObject();
        assertEquals(101, exam.get("paper_id").getAsInt());
        assertTrue(exam.get("submitted").getAsBoolean());

        Activity redo = open(result, R.id.txt_again);
        assertEquals("PractiseTestActivity", redo.getClass().getSimpleName());
    }
}
