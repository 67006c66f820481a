/*
 * Runs a mock exam from the 模拟考试 home. The paper list and the history fragment each show two rows.
 * The first paper opens a screen that steps through four confirmations and an enter button, and
 * the exam view shows only after the last step. One finger-tapped answer is read back from
 * SimulationTestDetailsActivity.myAnswer and the exam is handed in; the paper seed's mock batches
 * must then end with a submitted batch for unit mp1. The wrong-only review opens from the result,
 * and the home screen's back button is checked last, while home is still open under the other
 * screens.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.simulation_test.SimulationTestDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J17: Exam tab → 模拟考试 → open paper → rules confirmed → exam → hand in → result → wrong-only review; the history grows. */
public class J17SimulatorTest extends ExamScreens {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text at its real size, as on a phone
    public void paperExamResultReview() throws Exception {
        Activity home = open(examTab(), R.id.btn_exam_simulator_test);
        View root = home.getWindow().getDecorView();
        assertEquals(2, rows(root, R.id.mRecyclerView));
        assertTrue(texts(home), texts(home).contains("临床执业医师全真模拟卷（一）"));
        // fragmentView finds the history fragment by its class name, so its own list is counted
        // apart from the paper list above.
        assertEquals(2, rows(fragmentView(home, "HistoryExamRecordFragment"), R.id.mRecyclerView));

        tapRow(root, R.id.mRecyclerView, 0, R.id.item);
        Activity exam = next(home);
        // The order of these ids matters: each click hides the current step's button and brings up
        // the next step.
        for (int id : new int[]{R.id.tv_sure_confirmation, R.id.tv_sure_notice, R.id.tv_sure_rules, R.id.tv_sure_commitment, R.id.tv_enter_test}) {
            assertTrue(exam.findViewById(id).isShown());   // each step's button shows in its own step only
            click(exam, id);
            assertFalse(exam.findViewById(id).isShown());
        }
        assertEquals(View.VISIBLE, exam.findViewById(R.id.simulator_test).getVisibility());
        RecyclerView options = ExamJobs.page(exam, 0).findViewById(R.id.mRecyclerView);   // by finger on the exam page: B's row shows whole and answers
        assertTrue(ExamJobs.fingerTap(exam, options, 1, R.id.item) && "B".equals(SimulationTestDetailsActivity.myAnswer.get(0)));
        // Handing in takes one confirmation, tv_right, before the result screen opens.
        click(exam, R.id.tv_finish_test);
        tapDialog(R.id.tv_right);
        Activity result = next(exam);
        assertEquals("SimulationResultActivity", result.getClass().getSimpleName());

        JsonArray batches = server.seed("paper").getAsJsonObject("mock").getAsJsonArray("batches");
        // The last batch in the array is the one this sitting added.
        JsonObject sat = batches.get(batches.size() - 1).getAsJsonObject();
        assertEquals("mp1", sat.get("unit_id").getAsString());
        assertTrue(sat.get("submitted").getAsBoolean());

        Activity review = open(result, R.id.btn_wrong);
        assertEquals(View.VISIBLE, review.findViewById(R.id.analysis_title).getVisibility());

        View back = home.findViewById(R.id.btn_back);   // 模考系统's back button shows, and a finger on it closes the screen
        assertTrue(back != null && back.isShown());
        finger(home, back);
        assertTrue(home.isFinishing());
    }
}
