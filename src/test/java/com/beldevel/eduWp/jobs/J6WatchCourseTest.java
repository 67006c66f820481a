package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.item.CourseItemFragment;
import com.beldevel.eduWp.activity.main.home.detail.CourseSingleActivity;
import com.beldevel.eduWp.activity.main.home.detail.gold.CourseFragment;
import com.beldevel.eduWp.activity.main.home.detail.single.CatalogFragment;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * J6: a stage of a gold course the user has not bought: its sample lesson plays in the video area and leaving it
 * records the time watched; a paid one asks to buy.
 */
public class J6WatchCourseTest extends CourseTestBase {

    @Test
    public void sampleLessonPlaysAndIsRecordedPaidLessonAsksToBuy() throws Exception {
        Activity single = playLesson(logIn(), "基础阶段", "细胞的基本功能");
        assertEquals("CourseSingleActivity", single.getClass().getSimpleName());
        ViewGroup video = single.findViewById(R.id.layout_live);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(((PolyvVideoView) video.getChildAt(video.getChildCount() - 1)).isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        leave(single);
        JsonObject log = learnLogs().get(0).getAsJsonObject(); // today's record of this lesson (seeded with 120 s)
        assertEquals(3011, log.get("lesson_id").getAsInt());
        int played = log.get("speed").getAsInt(); // 2 min, and the moments the screen took to settle
        assertTrue(played >= 120 && played < 130);
        assertEquals(120 + played, log.get("watch").getAsInt());

        tapRow(fragment(single, CatalogFragment.class).getView(), "血液");
        assertEquals("请先购买", toast());
    }

    /** Played to its end, the lesson is recorded as watched through and the catalogue goes on to the next (paid: asks to buy). */
    @Test
    public void endedLessonGoesOnToTheNext() throws Exception {
        playLesson(logIn(), "强化阶段", "呼吸系统");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PolyvVideoView.LENGTH));
        settle(500);
        JsonObject log = learnLogs().get(learnLogs().size() - 1).getAsJsonObject();
        assertEquals(3031, log.get("lesson_id").getAsInt());
        assertEquals(PolyvVideoView.LENGTH / 1000, log.get("watch").getAsInt());
        assertEquals("请先购买", toast());
    }

    /** Two stage screens stacked: only the front one plays and records; back on the first, its own lesson plays on tap. */
    @Test
    public void onlyTheStageInFrontPlaysAndRecords() throws Exception {
        Activity main = logIn();
        click(main, R.id.rb_course);
        settle(800);
        tapRow(fragment(main, CourseItemFragment.class).getView(), "临床执业医师全程班");
        ActivityController<CourseSingleActivity> first = stage(next(main), "强化阶段");
        tapRow(fragment(first.get(), CatalogFragment.class).getView(), "呼吸系统");
        tap(first.get(), "查看整套课程");
        first.pause(); // 查看整套课程 → 包含课程 → 基础阶段 over it
        Activity gold = next(first.get());
        first.stop();
        JsonArray before = learnLogs().deepCopy();

        ActivityController<CourseSingleActivity> second = stage(gold, "基础阶段");
        tapRow(fragment(second.get(), CatalogFragment.class).getView(), "细胞的基本功能");
        assertFalse(video(first.get()).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PolyvVideoView.LENGTH));
        settle(500);
        JsonArray after = learnLogs();
        assertEquals(before.size(), after.size()); // today's record of 3011 under goods 101 / stage 201 is seeded
        for (int i = 0; i < after.size(); i++) {
            JsonObject log = after.get(i).getAsJsonObject();
            boolean front = log.get("stage_id").getAsInt() == 201 && log.get("lesson_id").getAsInt() == 3011;
            assertEquals(front ? 120 + PolyvVideoView.LENGTH / 1000 : before.get(i).getAsJsonObject().get("watch").getAsInt(), log.get("watch").getAsInt());
        }

        second.pause().stop().destroy();
        first.restart().resume();
        tapRow(fragment(first.get(), CatalogFragment.class).getView(), "呼吸系统");
        assertTrue(video(first.get()).isPlaying());
    }

    /** The stage screen that tapping the stage on the gold course's 包含课程 opens, kept at hand to stack it. */
    private static ActivityController<CourseSingleActivity> stage(Activity gold, String stage) throws Exception {
        tap(gold, "包含课程");
        tapRow(fragment(gold, CourseFragment.class).getView(), stage);
        ActivityController<CourseSingleActivity> c = Robolectric.buildActivity(CourseSingleActivity.class, shadowOf(gold).getNextStartedActivity()).setup();
        settle(300);
        return c;
    }

    private static PolyvVideoView video(Activity single) {
        ViewGroup video = single.findViewById(R.id.layout_live);
        return (PolyvVideoView) video.getChildAt(video.getChildCount() - 1);
    }
}
