/*
 * Plays course lessons and checks what the server's learn logs record. Time passes by idling the
 * main looper, so playback, and the recording it drives, advance without real waiting.
 * PolyvVideoView.LENGTH is a play length in milliseconds, while the logs count seconds, hence the
 * division by 1000. The stacking tests build their screens as ActivityControllers through started,
 * so they can pause, stop, restart and destroy them by hand and check that a screen behind another
 * neither plays, records nor moves its catalogue. The helpers find the player by its place in the
 * layout.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.item.CourseItemFragment;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseSingleActivity;
import com.beldevel.eduWp.activity.main.home.detail.gold.CourseFragment;
import com.beldevel.eduWp.activity.main.home.detail.open.OpenFragment;
import com.beldevel.eduWp.activity.main.home.detail.single.CatalogFragment;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * J6: a stage of a gold course the user has not bought: its sample lesson plays in the video area up to its trial length
 * and leaving it records the time watched; a paid one asks to buy. Open courses play as the stage does.
 */
public class J6WatchCourseTest extends CourseTestBase {

    @Test
    public void sampleLessonPlaysAndIsRecordedPaidLessonAsksToBuy() throws Exception {
        // 细胞的基本功能 has a trial sample, so this user, who has not bought the course, still gets it
        // playing.
        Activity single = playLesson(logIn(), "基础阶段", "细胞的基本功能");
        assertEquals("CourseSingleActivity", single.getClass().getSimpleName());
        ViewGroup video = single.findViewById(R.id.layout_live);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The player is the last child of layout_live, added after whatever the layout already
        // held.
        assertTrue(((PolyvVideoView) video.getChildAt(video.getChildCount() - 1)).isPlaying());

        // Two minutes of looper time bring playback to about 120 s before leave ends the session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        leave(single);
        JsonObject log = learnLogs().get(0).getAsJsonObject(); // today's record of this lesson (seeded with 120 s)
        assertEquals(3011, log.get("lesson_id").getAsInt());
        int played = log.get("speed").getAsInt(); // 2 min, and the moments the screen took to settle
        // speed counts only this session, and watch adds it to the seeded 120 s: a speed of 123
        // gives a watch of 243.
        assertTrue(played >= 120 && played < 130);
        assertEquals(120 + played, log.get("watch").getAsInt());

        // 血液 is a paid lesson, so tapping it gives the 请先购买 toast instead of playback.
        tapRow(fragment(single, CatalogFragment.class).getView(), "血液");
        assertEquals("请先购买", toast());
    }

    /** Unbought, the sample stops at its 600 s, the trial bar shows and 600 s are recorded; bought, the lesson plays to its
     * end, is recorded as watched through and the catalogue goes on to the next. */
    @Test
    public void sampleStopsAtItsLimitUnlessBought() throws Exception {
        Activity main = logIn();
        Activity single = playLesson(main, "强化阶段", "呼吸系统");
        // The trial bar is closed first, so seeing btn_try_buy again later proves the sample hit
        // its limit.
        click(single, R.id.btn_try_close);
        // Idling for the full length runs past the 600 s sample, where playback must have stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PolyvVideoView.LENGTH));
        settle(500);
        assertFalse(video(single).isPlaying());
        assertEquals(View.VISIBLE, single.findViewById(R.id.btn_try_buy).getVisibility());
        JsonObject log = learnLogs().get(learnLogs().size() - 1).getAsJsonObject();
        assertEquals(3031, log.get("lesson_id").getAsInt());
        assertEquals(600, log.get("watch").getAsInt());

        leave(single);
        // buy puts goods 101 into the member's buys on the server, so the next playLesson finds
        // the course bought.
        buy(101);
        Activity bought = playLesson(main, "强化阶段", "呼吸系统");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PolyvVideoView.LENGTH));
        settle(500);
        log = learnLogs().get(learnLogs().size() - 1).getAsJsonObject();
        // Once bought, the same record grows by the full length in seconds on top of the earlier
        // 600; with a LENGTH of 900000 ms it would reach 1500.
        assertEquals(600 + PolyvVideoView.LENGTH / 1000, log.get("watch").getAsInt());
        assertTrue(video(bought).isPlaying()); // 循环系统
    }

    /** Two stage screens stacked: only the front one plays and records; back on the first, its own lesson plays on tap. */
    @Test
    public void onlyTheStageInFrontPlaysAndRecords() throws Exception {
        Activity main = logIn();
        click(main, R.id.rb_course);
        settle(800);
        tapRow(fragment(main, CourseItemFragment.class).getView(), "临床执业医师全程班");
        // The controller is kept, so the first stage screen can be paused and stopped by hand when
        // the second opens over it.
        ActivityController<CourseSingleActivity> first = stage(next(main), "强化阶段");
        tapRow(fragment(first.get(), CatalogFragment.class).getView(), "呼吸系统");
        tap(first.get(), "查看整套课程");
        first.pause(); // 查看整套课程 → 包含课程 → 基础阶段 over it
        Activity gold = next(first.get());
        // Pause, taking the started screen, then stop follows the order Android uses when one
        // activity starts over another.
        first.stop();
        // deepCopy keeps the logs as they were, so later changes on the server can't alter the
        // copy they are compared against.
        JsonArray before = learnLogs().deepCopy();

        ActivityController<CourseSingleActivity> second = stage(gold, "基础阶段");
        tapRow(fragment(second.get(), CatalogFragment.class).getView(), "细胞的基本功能");
        // The first screen's lesson must stop as soon as it leaves the front.
        assertFalse(video(first.get()).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PolyvVideoView.LENGTH));
        settle(500);
        JsonArray after = learnLogs();
        assertEquals(before.size(), after.size()); // today's record of 3011 under goods 101 / stage 201 is seeded
        for (int i = 0; i < after.size(); i++) {
            JsonObject log = after.get(i).getAsJsonObject();
            boolean front = log.get("stage_id").getAsInt() == 201 && log.get("lesson_id").getAsInt() == 3011;
            // Only the front record, stage 201 and lesson 3011, may change: its seeded 120 plus
            // the 300 s sample gives 420. Every other record keeps its earlier watch.
            assertEquals(front ? 120 + 300 : before.get(i).getAsJsonObject().get("watch").getAsInt(), log.get("watch").getAsInt()); // its 300 s sample
        }

        second.pause().stop().destroy();
        // Restart then resume brings the first screen back to the front, and the lesson tapped
        // there must play again.
        first.restart().resume();
        tapRow(fragment(first.get(), CatalogFragment.class).getView(), "呼吸系统");
        assertTrue(video(first.get()).isPlaying());
    }

    /** Home's 刘芳 → 专项课 → open course 402 (unbought), over it 课程介绍 → 刘芳 → 专项课 → 403: the sample on 402 stops at
     * its 180 s with the trial bar shown; a lesson tapped or ended on 403 in front moves and plays nothing behind; back on
     * 402 its own lesson plays on tap and is recorded under 402. */
    @Test
    public void onlyTheOpenCourseInFrontPlaysAndMovesOn() throws Exception {
        Activity main = logIn();
        RecyclerView stars = main.findViewById(R.id.mostStarRec);
        stars.scrollToPosition(1);
        // idle runs the posted layout work without moving the clock, which is enough to lay out
        // row 1.
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(stars, "刘芳");
        // 技能操作单项课 is open course 402. Its controller is kept so the screen can be stacked under
        // another.
        ActivityController<CourseOpenActivity> first = openCourse(next(main), "技能操作单项课");
        tap(first.get(), "课程目录");
        // The trial bar is closed before playing, so its return proves the 180 s sample ran out.
        click(first.get(), R.id.btn_try_close);
        tapRow(fragment(first.get(), com.beldevel.eduWp.activity.main.home.detail.open.CatalogFragment.class).getView(), "无菌操作");
        // Five minutes of looper time runs well past the 180 s sample.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(openVideo(first.get()).isPlaying());
        assertEquals(View.VISIBLE, first.get().findViewById(R.id.btn_try_buy).getVisibility());
        // until waits for the record to reach the server, and the assertEquals then checks that it
        // stopped at exactly 180.
        ExamJobs.until(() -> watched(402) >= 180);
        assertEquals(180, watched(402));

        tap(first.get(), "课程介绍");
        // The teacher button opens the teacher screen over 402; pause, next and stop again follow
        // the platform's order.
        fragment(first.get(), OpenFragment.class).getView().findViewById(R.id.btn_teacher).performClick();
        first.pause();
        Activity teacher = next(first.get());
        first.stop();
        ActivityController<CourseOpenActivity> second = openCourse(teacher, "医学人文速记（免费）");
        tap(second.get(), "课程目录");
        tapRow(fragment(second.get(), com.beldevel.eduWp.activity.main.home.detail.open.CatalogFragment.class).getView(), "医学伦理");
        // 403 is free, so a full length plays 医学伦理 through and the catalogue moves on to the next
        // lesson.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PolyvVideoView.LENGTH));
        settle(500);
        assertTrue(openVideo(second.get()).isPlaying()); // 卫生法规
        // 403 records the whole length in seconds.
        assertEquals(PolyvVideoView.LENGTH / 1000, watched(403));
        assertFalse("请先购买".equals(toast())); // 402's catalogue did not go on to its paid lesson
        // The screen behind still holds its video at 180000 ms, where its sample stopped.
        assertEquals(180 * 1000, openVideo(first.get()).getCurrentPosition()); // nor was its video switched

        second.pause().stop().destroy();
        // 403's total is kept before going back, to show later that nothing more was recorded
        // under it.
        int front = watched(403);
        first.restart().resume();
        tapRow(fragment(first.get(), com.beldevel.eduWp.activity.main.home.detail.open.CatalogFragment.class).getView(), "无菌操作");
        assertTrue(openVideo(first.get()).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        ExamJobs.until(() -> watched(402) >= 2 * 180);   // the learn log reaches the server a little later under load
        // The second sample on 402 adds its own 180 s, bringing the total to 360.
        assertEquals(2 * 180, watched(402));
        assertEquals(front, watched(403));
    }

    /** The stage screen that tapping the stage on the gold course's 包含课程 opens, kept at hand to stack it. */
    private static ActivityController<CourseSingleActivity> stage(Activity gold, String stage) throws Exception {
        // The 包含课程 tab is opened first, so CourseFragment's list exists when tapRow looks for the
        // stage.
        tap(gold, "包含课程");
        tapRow(fragment(gold, CourseFragment.class).getView(), stage);
        return started(gold, CourseSingleActivity.class);
    }

    /** The open course that tapping its name on a teacher's 专项课 opens, kept at hand to stack it. */
    private static ActivityController<CourseOpenActivity> openCourse(Activity teacher, String name) throws Exception {
        tap(teacher, "专项课");
        tapRow(fragment(teacher, com.beldevel.eduWp.activity.main.user.teacher.item.OpenFragment.class).getView(), name);
        return started(teacher, CourseOpenActivity.class);
    }

    /**
     * Builds the screen from the intent that from started, instead of letting the activity run.
     * setup takes it through create, start and resume, and settle lets its first requests answer.
     */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
        settle(300);
        return c;
    }

    private void buy(int goodsId) {
        JsonObject b = new JsonObject();
        b.addProperty("goods_id", goodsId);
        b.addProperty("sku_id", 0);
        server.seed("course").getAsJsonObject("members").getAsJsonObject("wp1001").getAsJsonArray("buys").add(b);
    }

    /** Seconds the stand-in holds as watched for a goods. */
    private int watched(int goodsId) {
        // Sums watch over every log whose goods_id matches; a goods with no logs gives 0.
        int sum = 0;
        for (JsonElement e : learnLogs()) {
            sum += e.getAsJsonObject().get("goods_id").getAsInt() == goodsId ? e.getAsJsonObject().get("watch").getAsInt() : 0;
        }
        return sum;
    }

    /** The open-course screen's player, put in the cover's place. */
    private static PolyvVideoView openVideo(Activity open) {
        ViewGroup parent = (ViewGroup) open.findViewById(R.id.img_course_cover).getParent();
        // The player is taken as the child right before img_course_cover in the same parent, so
        // this relies on the player being placed just ahead of the cover.
        return (PolyvVideoView) parent.getChildAt(parent.indexOfChild(open.findViewById(R.id.img_course_cover)) - 1);
    }

    private static PolyvVideoView video(Activity single) {
        ViewGroup video = single.findViewById(R.id.layout_live);
        // Same lookup as in the first test: the player is the last child of layout_live.
        return (PolyvVideoView) video.getChildAt(video.getChildCount() - 1);
    }
}
