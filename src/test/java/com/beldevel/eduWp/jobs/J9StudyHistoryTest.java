/*
 * Watches a minute of a lesson, then opens study history and checks its order. Day headers and
 * 上次观看至 lines are picked out of all the texts in the list, so the order of groups and records is
 * compared with nothing else in the way. The lesson just watched, 呼吸系统, must head today's group
 * ahead of the seeded records, and tapping a record must open CourseSingleActivity.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.UserFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J9: study history shows the watch records grouped under their day, newest first: a lesson just watched heads today's;
 * a record reopens its stage.
 */
public class J9StudyHistoryTest extends CourseTestBase {

    @Test
    public void historyGroupedByDay() throws Exception {
        Activity main = logIn();
        Activity single = playLesson(main, "强化阶段", "呼吸系统");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Leaving the lesson ends the session, so its record exists before the history screen
        // loads.
        leave(single);
        click(main, R.id.rb_user);
        settle(800);
        tapRow(fragment(main, UserFragment.class).getView(), "学习历史");
        Activity history = next(main);
        List<String> shown = texts(history.findViewById(R.id.mRecyclerView));
        List<String> order = new ArrayList<>();
        for (String t : shown) {
            if (t.equals("今天") || t.equals("昨天") || t.startsWith("上次观看至")) {
                order.add(t);
            }
        }
        // Only the first four filtered texts are compared, so records further down don't affect
        // the test.
        assertEquals(Arrays.asList("今天", "上次观看至 呼吸系统", "上次观看至 细胞的基本功能", "上次观看至 咳嗽与咳痰"), order.subList(0, 4));
        tapRow(history.findViewById(R.id.mRecyclerView), "上次观看至 细胞的基本功能");
        assertEquals("CourseSingleActivity", next(history).getClass().getSimpleName());
    }
}
