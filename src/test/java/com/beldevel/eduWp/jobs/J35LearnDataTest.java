/*
 * Checks the learning-data screen and the course report against the watch records held by the test
 * server. The first test plays a lesson through playLesson, advances the main looper by three
 * minutes, leaves, and then reads today's counters. The second seeds a paid order and a record of
 * a finished lesson, then opens the report and follows a stage into its chapter analysis. The
 * third shows the empty state when nothing has been bought. text reads a TextView by id.
 */
package com.beldevel.eduWp.jobs;

import static com.beldevel.eduWp.jobs.J32ProfileTest.fromUserTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.chart.MyRadarChart;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J35: learning data (today / week / all) and the course report of a bought big course down to its chapter analysis. */
public class J35LearnDataTest extends CourseTestBase {

    /** 我的 → 学习数据 after watching a lesson for 3 minutes: today's minutes count it with the earlier records (12 min). */
    @Test
    public void learnDataCountsTheWatchRecords() throws Exception {
        Activity main = logIn();
        Activity single = playLesson(main, "强化阶段", "呼吸系统");
        // Idling the main looper moves its clock three minutes forward without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        leave(single);
        Activity data = fromUserTab(main, R.id.tv_data);
        assertEquals("相伴128天", text(data, R.id.tv_reg_days));
        // Today's 15 minutes are the 3 just watched plus the 12 in the seeded records.
        assertEquals("15", text(data, R.id.tv_day_watch));
        assertEquals("0", text(data, R.id.tv_day_eva));
        // Storage permission is granted before sharing so that the poster step can go on to show
        // its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        click(data, R.id.tv_share);   // the poster is the week trend drawn
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 学习报告 of a bought big course → a stage's 查看详情 → 章节分析 with the stage's chapters in its charts. */
    @Test
    public void courseReportToChapterAnalysis() throws Exception {
        // The seeded user has bought nothing; the test's own call records a paid order (status 3) of course 101.
        JsonObject paid = server.seed("order").getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
        // The copy keeps the first order's other fields; goods_id 101 and status 3 turn it into
        // the paid course the report is built from.
        paid.addProperty("goods_id", 101);
        paid.addProperty("name", "临床执业医师全程班");
        paid.addProperty("status", 3);
        server.seed("order").getAsJsonArray("orders").add(paid);
        JsonObject watched = new JsonObject(); // and a record of its first lesson watched through (45 min)
        // Each pair is stored as an int: watch and speed of 2700 seconds are the 45 minutes, and
        // days_ago 1 places the record before today.
        for (String[] kv : new String[][]{{"goods_id", "101"}, {"stage_id", "201"}, {"section_id", "301"}, {"lesson_id", "3011"}, {"watch", "2700"}, {"speed", "2700"}, {"days_ago", "1"}}) {
            watched.addProperty(kv[0], Integer.parseInt(kv[1]));
        }
        learnLogs().add(watched);
        Activity report = fromUserTab(logIn(), R.id.li_learn_report);
        settle(500);
        assertEquals("临床执业医师全程班", text(report, R.id.tv_goods_name));
        // The single record counts as one finished lesson.
        assertEquals("1节", text(report, R.id.tv_finish_num));
        assertEquals(View.GONE, report.findViewById(R.id.layout_no_data).getVisibility());
        RecyclerView stages = report.findViewById(R.id.rlv_learn_report);
        assertEquals(2, stages.getAdapter().getItemCount());
        // The stage list is laid out by hand in a 1080-wide frame so that its first row exists as
        // a child.
        stages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        stages.layout(0, 0, 1080, stages.getMeasuredHeight());
        TextView stage = stages.getChildAt(0).findViewById(R.id.tv_stage_name);
        ((Spanned) stage.getText()).getSpans(0, stage.length(), ClickableSpan.class)[0].onClick(stage);
        Activity analysis = next(report);
        assertEquals("基础阶段", text(analysis, R.id.tv_goods_name));
        // The radar chart has one entry per chapter of the stage: two here.
        assertEquals(2, ((MyRadarChart) analysis.findViewById(R.id.chapter_complete)).getData().getEntryCount());
        assertTrue(whole(analysis.findViewById(R.id.chapter_paper)));   // the third chart, once scrolled to
    }

    /** Rule (purchase gate): with no big course bought the report shows its empty state and the way to the course shop. */
    @Test
    public void noBoughtCourseNoReport() throws Exception {
        Activity report = fromUserTab(logIn(), R.id.li_learn_report);
        settle(500);
        assertEquals(View.VISIBLE, report.findViewById(R.id.layout_no_data).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.li_data).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_go).getVisibility());
    }

    /**
     * Reads a TextView's text by id; the cast fails if the id names another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
