/*
 * Checks the share gates on exam papers through Robolectric activities and WeChat's reply, using
 * the ExamScreens helpers. A past paper opened with fixed extras is paged past its free question
 * to raise the gate dialog. A successful share reply is then fed to WXEntryActivity, the server's
 * paper seed must record one share, and the reopened paper shows no new gate. The result screen is
 * built with is_share 0 and then 1 to compare the analysis button's two outcomes. A locked mock
 * paper must lead to its goods through its unlock dialog.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestActivity;
import com.beldevel.eduWp.activity.main.exam.test.practise.result.PractiseResultActivity;
import com.beldevel.eduWp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The share gates of past papers: the paper locks at the configured share of its questions, the result's analysis waits for a share. */
public class PaperGatesTest extends ExamScreens {

    private Activity paper() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PractiseTestActivity.class)
                .putExtra("type", 1).putExtra("title", "2023年临床执业医师真题（第一单元）").putExtra("id", 101);
        Activity a = Robolectric.buildActivity(PractiseTestActivity.class, i).setup().get();
        // 1.5 s lets the paper's questions arrive before the pager is touched.
        settle(1500);
        return a;
    }

    /** The question after the free share (30 % of 6 = 1) asks to share or submit; once shared (WeChat's reply) it opens freely. */
    @Test
    public void pastPaperLocksAtTheShareScaleUntilShared() throws Exception {
        logIn();
        Activity a = paper();
        Dialog before = ShadowDialog.getLatestDialog();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle(200);
        Dialog gate = ShadowDialog.getLatestDialog();
        // Comparing with the dialog captured before paging proves the gate is a new dialog, not
        // one left over from loading.
        assertTrue(gate != before && gate.isShowing());
        assertTrue(((TextView) gate.findViewById(R.id.tv_title)).getText().toString().contains("快来一起练习吧"));

        // Set by hand in place of tapping share, so the entry screen's onResp handles the reply as
        // this paper's share.
        WXEntryActivity.mini_app_share_question_previous = 1;
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // errCode 0 is WeChat's success code.
        resp.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        settle(500);
        // The reply reached the server: its paper seed now holds exactly one share.
        assertEquals(1, server.seed("paper").getAsJsonArray("shares").size());

        a.finish();
        Activity again = paper();
        Dialog last = ShadowDialog.getLatestDialog();
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle(200);
        // Passes if no dialog appeared after paging, or if the newest one is already closed.
        assertTrue(ShadowDialog.getLatestDialog() == last || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Not shared: the analysis buttons offer the share; shared: they open the analysis. */
    @Test
    public void resultAnalysisOnlyAfterShare() throws Exception {
        // Builds the same screen twice, unshared then shared, so the two outcomes differ only in
        // is_share.
        for (int shared = 0; shared <= 1; shared++) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PractiseResultActivity.class)
                    .putExtra("json", "[]").putExtra("myAnswer", "[]").putExtra("time", "00:10").putExtra("type", 1)
                    .putExtra("title", "真题").putExtra("id", 101).putExtra("is_share", shared).putExtra("sysDateJson", "null");
            Activity r = Robolectric.buildActivity(PractiseResultActivity.class, i).setup().get();
            settle(200);
            click(r, R.id.txt_all_analysis);
            Intent started = shadowOf(r).getNextStartedActivity();
            if (shared == 0) {
                assertNull(started);
                // Not shared: nothing starts, and a dialog with a non-empty title offers the share
                // instead.
                assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().length() > 0);
            } else {
                // getShortClassName may be relative or fully qualified, so everything up to the
                // last dot is dropped before comparing.
                assertEquals("PractiseAnalysisActivity", started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
            assertFalse(r.isFinishing());
        }
    }

    /** A locked mock paper (status 3) opens no exam: its unlock dialog leads to the paper's goods. */
    @Test
    public void lockedMockPaperLeadsToItsGoods() throws Exception {
        Activity home = open(examTab(), R.id.btn_exam_simulator_test);
        // Row 1 of the mock list is the locked paper (status 3); the tap must start nothing and
        // only raise its unlock dialog.
        tapRow(home.getWindow().getDecorView(), R.id.mRecyclerView, 1, R.id.item);
        settle(500);
        assertNull(shadowOf(home).peekNextStartedActivity());
        tapDialog(R.id.tv_right);
        Activity goods = next(home);
        assertEquals("CourseActivity", goods.getClass().getSimpleName());
        // texts(goods) is the failure message, so a miss prints what the goods screen showed.
        assertTrue(texts(goods), texts(goods).contains("临床执业医师冲刺密训班"));
    }
}
