package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.beldevel.eduWp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** J17: Exam tab → 模拟考试 → open paper → rules confirmed → exam → hand in → result → wrong-only review; the history grows. */
public class J17SimulatorTest extends ExamScreens {

    @Test
    public void paperExamResultReview() throws Exception {
        Activity home = open(examTab(), R.id.btn_exam_simulator_test);
        View root = home.getWindow().getDecorView();
        assertEquals(2, rows(root, R.id.mRecyclerView));
        assertTrue(texts(home), texts(home).contains("临床执业医师全真模拟卷（一）"));
        assertEquals(2, rows(fragmentView(home, "HistoryExamRecordFragment"), R.id.mRecyclerView));

        tapRow(root, R.id.mRecyclerView, 0, R.id.item);
        Activity exam = next(home);
        for (int id : new int[]{R.id.tv_sure_confirmation, R.id.tv_sure_notice, R.id.tv_sure_rules, R.id.tv_sure_commitment, R.id.tv_enter_test}) {
            click(exam, id);
        }
        assertEquals(View.VISIBLE, exam.findViewById(R.id.simulator_test).getVisibility());
        click(exam, R.id.tv_finish_test);
        tapDialog(R.id.tv_right);
        Activity result = next(exam);
        assertEquals("SimulationResultActivity", result.getClass().getSimpleName());

        JsonArray batches = server.seed("paper").getAsJsonObject("mock").getAsJsonArray("batches");
        JsonObject sat = batches.get(batches.size() - 1).getAsJsonObject();
        assertEquals("mp1", sat.get("unit_id").getAsString());
        assertTrue(sat.get("submitted").getAsBoolean());

        Activity review = open(result, R.id.btn_wrong);
        assertEquals(View.VISIBLE, review.findViewById(R.id.analysis_title).getVisibility());
    }
}
