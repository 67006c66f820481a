package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.single.CatalogFragment;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.JsonObject;

import org.junit.Test;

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
}
