/*
 * Runs the AI-analysis flow on the chapter practice screen against the seeded server, using
 * helpers from ExamJobs. The static usable_count is reset to -1 so that the wait can see a fresh
 * value from the server, then the first page's AI button is tapped, the dialog's analysis text is
 * awaited, and the server-side quota must have dropped by one.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;

import org.junit.Test;

/** J12's AI analysis: with uses left the server's analysis is shown and one use is spent (the share dialog only at 0: J12). */
public class AiQuotaRuleTest extends ExamJobs {

    @Test
    public void analysisShownAndOneUseSpent() throws Exception {
        // -1 cannot be a real count, so the wait below only ends once the screen has loaded the
        // value.
        PractiseChapterActivity.usable_count = -1;
        Activity practise = chapterPractice(examTab());
        until(() -> PractiseChapterActivity.usable_count == 3);   // the count the screen asked for
        own(page(practise, 0), R.id.btn_ai_answer).performClick();
        until(() -> !dialogText(R.id.tv_ai_analysis).isEmpty());
        assertTrue(dialogText(R.id.tv_ai_analysis).startsWith("AI解析：钠泵"));
        // The seeded quota for wp1001 went from 3 to 2, meaning exactly one use was spent.
        assertEquals(2, server.seed("exam").getAsJsonObject("ai_quota").getAsJsonObject("wp1001").get("usable_count").getAsInt());
    }
}
