/*
 * Drives the Exam tab end to end through its screens and checks each step against both the views
 * and the server seed. The test first uses the search screen reached from the ExamFragment. It
 * then opens a chapter practice, answers two questions, submits through two dialogs and reads the
 * result screen. The server seed is the shared state: lastExam and wrongBook read what the
 * submissions wrote, and a second, redone submission must leave the wrong book with the same
 * single entry for 200003. Steps must run in this order, since each one works on the screen the
 * step before opened.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.ExamFragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseAnalysisActivity;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.JsonObject;

import org.junit.Test;

/** J13: chapter tree → a sub-chapter's practice → answer, submit → the result; the server holds the scored answers
 * and the wrong one in the wrong book, once however often it is answered wrong. */
public class J13ChapterPracticeTest extends ExamJobs {

    @Test
    public void chapterPracticeToResult() throws Exception {
        Activity main = examTab();
        // The search icon belongs to the ExamFragment's view, so the main screen's fragments are
        // scanned for that fragment instead of looking the icon up on the activity.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {   // 题库's search icon
            if (f instanceof ExamFragment) f.getView().findViewById(R.id.btn_search).performClick();
        }
        Activity search = next(main);
        EditText box = search.findViewById(R.id.edit_content);
        assertTrue(box.isShown());
        box.requestFocus();
        box.setText("细胞");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // the keyboard's search key
        RecyclerView hits = search.findViewById(R.id.mRecyclerView);
        // The hit list fills later than the editor action, so the test waits for a first row
        // before asserting on it.
        until(() -> hits.getChildCount() > 0);
        assertTrue(hits.isShown() && hits.getChildCount() > 0);
        click(search, R.id.btn_cancel);   // the history is back, with the word
        assertTrue(search.findViewById(R.id.scrollView).isShown());
        // After cancel there must be exactly one history entry: the word searched above.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.historyRecyclerView)).getAdapter().getItemCount());

        Activity practise = chapterPractice(main);
        assertEquals("细胞的基本功能", text(practise, R.id.txt_practise_title));
        answer(practise, 0, 1);   // 200001, key B: right
        // In a chapter practice, the error-correct button of page 0's first option row must be
        // GONE, not merely invisible.
        assertEquals(View.GONE, row((RecyclerView) page(practise, 0).findViewById(R.id.mRecyclerView), 0).findViewById(R.id.btn_error_correct).getVisibility());
        answer(practise, 1, 1);   // 200003 (X, key A,C): B, wrong
        click(practise, R.id.btn_submit);
        // Submitting asks twice: btn_save in the first dialog, then tv_right in the second, and
        // only then does the result screen open.
        tapDialog(R.id.btn_save);
        tapDialog(R.id.tv_right);
        Activity result = next(practise);

        JsonObject exam = lastExam("chapter");
        // These counts are the server's copy of the sitting: one right answer, and the questions
        // left untouched count as notdo_num 2. The result screen must show the same two numbers.
        assertEquals(1, exam.get("correct_num").getAsInt());
        assertEquals(2, exam.get("notdo_num").getAsInt());
        assertEquals("1", text(result, R.id.txt_right_count));
        assertEquals("2", text(result, R.id.txt_null_count));
        assertEquals(1, wrongBook("200003"));   // in the wrong book's chapter tab (source 4)

        click(result, R.id.btn_wrong);   // 错题解析 and 全部解析 open the analysis
        assertEquals(PractiseAnalysisActivity.class, next(result).getClass());
        click(result, R.id.btn_all);
        Activity all = next(result);
        assertEquals(PractiseAnalysisActivity.class, all.getClass());
        View preview = own(page(all, 0), R.id.polyv_player_first_start_view);   // 200001's analysis video: its player, 点击播放 starts it
        assertTrue(whole(preview));
        finger(all, preview);
        PolyvVideoView video = (PolyvVideoView) own(page(all, 0), R.id.polyv_video_view);
        until(video::isPlaying);
        assertTrue(video.isPlaying());
        click(result, R.id.btn_again);   // the same wrong answer again: still one entry
        tapDialog(R.id.tv_right);
        Activity again = loaded(next(result));
        answer(again, 1, 1);
        click(again, R.id.btn_submit);
        tapDialog(R.id.btn_save);
        tapDialog(R.id.tv_right);
        next(again);
        // Answering 200003 wrong a second time must not add a second source-4 entry, so the count
        // stays at 1.
        assertEquals(1, wrongBook("200003"));
    }

    /**
     * Counts the review seed's fails entries whose source is 4 and whose question_id matches. It
     * returns 0 when none match and counts every duplicate, which is what lets the caller see a
     * second entry for the same question.
     */
    private int wrongBook(String questionId) {
        int n = 0;
        for (com.google.gson.JsonElement e : server.seed("review").getAsJsonArray("fails")) {
            JsonObject f = e.getAsJsonObject();
            n += f.get("source").getAsInt() == 4 && f.get("question_id").getAsString().equals(questionId) ? 1 : 0;
        }
        return n;
    }
}
