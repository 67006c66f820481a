/*
 * Opens an after-class exercise directly through PractiseChapterActivity.activityTo with a title,
 * an id and a type. It then checks three server effects in order: the error report, the scored
 * submission holding a case question's wrong sub-answer, and the rescored second submission. The
 * second opening relies on the first submission's answers coming back, so answering page 1 with A
 * again takes A away instead of adding it. The redo at the end must start a fresh paper, seen as
 * an exam record without submitted.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: an after-class exercise (opened as a course catalog opens it): report an error, submit (the server scores it), redo. */
public class J14CourseExerciseTest extends ExamJobs {

    @Test
    public void submitAndRedo() throws Exception {
        Activity main = logIn();
        // The title checked below is this first argument followed by the exercise label, so "第一讲"
        // here must match it.
        PractiseChapterActivity.activityTo(main, "第一讲", "7001", "after_class");
        Activity practise = loaded(next(main));
        assertEquals("第一讲 课后练习", text(practise, R.id.txt_practise_title));
        answer(practise, 0, 1);   // 200001, key B: right
        answer(practise, 1, 0);   // 200003 (X, key A,C): A, wrong
        answerChild(practise, 2, 1, 0);   // 200011 (case), second sub-question, key C: A, wrong
        own(page(practise, 0), R.id.btn_error_correct).performClick();   // report an error in the question
        // settle lets the dialog opened by the click show before getLatestDialog reads its edit
        // box.
        settle(200);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_content)).setText("选项B描述有误");
        tapDialog(R.id.btn_ok);
        // The report reaches the server seed after the tap, so the test polls until error_reports
        // has an entry before matching its text.
        until(() -> server.seed("exam").getAsJsonArray("error_reports").size() > 0);
        assertTrue(server.seed("exam").getAsJsonArray("error_reports").toString().contains("选项B描述有误"));
        settle(300);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());   // the server's message on success
        click(practise, R.id.btn_submit);
        tapDialog(R.id.btn_save);
        tapDialog(R.id.tv_right);
        Activity result = next(practise);
        // Only 200001 was right, so the server's correct_num is 1 and the result screen shows 1.
        assertEquals(1, lastExam("class").get("correct_num").getAsInt());
        assertEquals("1", text(result, R.id.txt_right_count));
        // The fails entry must carry the sub-question's child_id together with the answer A given
        // for it.
        assertTrue(server.seed("review").getAsJsonArray("fails").toString().contains("\"question_id\":\"200011\",\"child_id\":\"2001102\",\"my_answer\":\"A\""));

        PractiseChapterActivity.activityTo(main, "第一讲", "7001", "after_class");   // opened again: the answers sent come back
        Activity changed = loaded(next(main));
        answer(changed, 1, 0);   // 200003: A taken back
        answer(changed, 0, 0);   // 200001: A, wrong
        click(changed, R.id.btn_submit);
        tapDialog(R.id.btn_save);
        tapDialog(R.id.tv_right);
        Activity rescored = next(changed);
        // The expected numbers are not fixed here: the screen's unanswered and wrong counts must
        // equal what the server scored for the same submission.
        assertEquals(text(rescored, R.id.txt_null_count), lastExam("class").get("notdo_num").getAsString());
        assertEquals(text(rescored, R.id.txt_wrong_count), lastExam("class").get("error_num").getAsString());

        click(rescored, R.id.btn_again);
        tapDialog(R.id.tv_right);
        Activity again = loaded(next(rescored));
        assertNull(lastExam("class").get("submitted"));   // a fresh paper after the redo
        assertEquals("第一讲 课后练习", text(again, R.id.txt_practise_title));
    }
}
