package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beldevel.eduWp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J12: on a question page, collect the question (the server holds it); with no AI analysis left the share dialog opens. */
public class J12QuestionToolsTest extends ExamJobs {

    @Test
    public void collectAndAiQuotaSpent() throws Exception {
        JsonObject quota = new JsonObject();
        quota.addProperty("usable_count", 0);
        quota.addProperty("share_count", 3);
        server.seed("exam").getAsJsonObject("ai_quota").add("wp1001", quota);
        Activity practise = chapterPractice(examTab());
        click(practise, R.id.btn_collect);
        settle(300);
        assertEquals("已收藏", text(practise, R.id.btn_collect));
        assertTrue(server.seed("exam").getAsJsonArray("collected_questions").toString().contains("\"question_id\":\"200001\""));

        page(practise, 0).findViewById(R.id.btn_ai_answer).performClick();
        settle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("免费次数用完了！分享给", dialogText(R.id.tv_share_title));
        assertEquals("3", dialogText(R.id.tv_residue));
    }
}
