package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterActivity;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import server.ApiServer;

/** J12's AI analysis: with uses left the server's analysis is shown and one use is spent (the share dialog only at 0: J12). */
public class AiQuotaRuleTest extends ExamJobs {

    @Test
    public void analysisShownAndOneUseSpent() throws Exception {
        PractiseChapterActivity.usable_count = -1;
        Activity practise = chapterPractice(examTab());
        until(() -> PractiseChapterActivity.usable_count == 3);   // the count the screen asked for
        own(page(practise, 0), R.id.btn_ai_answer).performClick();
        until(() -> !dialogText(R.id.tv_ai_analysis).isEmpty());
        assertTrue(dialogText(R.id.tv_ai_analysis).startsWith("AI解析：钠泵"));
        assertEquals(2, server.seed("exam").getAsJsonObject("ai_quota").getAsJsonObject("wp1001").get("usable_count").getAsInt());
    }

    /** Rule: the last use tapped twice before its answer leaves the count below 0, and the next tap offers sharing. */
    @Test
    public void lastUseTappedTwiceThenSharingOffered() throws Exception {
        aiQuota(1);
        CountDownLatch slow = new CountDownLatch(1);   // a slow network: the answers wait until both taps are in
        ApiServer.Handler analysis = server.handler("/ai/analysis");
        server.on("/ai/analysis", true, r -> {
            slow.await();
            return analysis.handle(r);
        });
        PractiseChapterActivity.usable_count = -1;
        Activity practise = chapterPractice(examTab());
        until(() -> PractiseChapterActivity.usable_count == 1);
        own(page(practise, 0), R.id.btn_ai_answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        own(page(practise, 0), R.id.btn_ai_answer).performClick();
        slow.countDown();
        until(() -> PractiseChapterActivity.usable_count == -1);
        own(page(practise, 0), R.id.btn_ai_answer).performClick();
        settle(300);
        assertEquals("免费次数用完了！分享给", dialogText(R.id.tv_share_title));
    }
}
