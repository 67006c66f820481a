package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.item.CourseItemFragment;
import com.beldevel.eduWp.activity.main.home.detail.single.CatalogFragment;
import com.easefun.polyvsdk.video.PolyvVideoView;

import org.junit.Test;

/** J6: a stage of a gold course the user has not bought: its sample lesson plays in the video area, a paid one asks to buy. */
public class J6WatchCourseTest extends CourseTestBase {

    @Test
    public void sampleLessonPlaysPaidLessonAsksToBuy() throws Exception {
        Activity main = mainTab(R.id.rb_course);
        tapRow(fragment(main, CourseItemFragment.class).getView(), "临床执业医师全程班");
        Activity gold = next(main);
        tap(gold, "包含课程");
        tapRow(fragment(gold, com.beldevel.eduWp.activity.main.home.detail.gold.CourseFragment.class).getView(), "基础阶段");
        Activity single = next(gold);
        assertEquals("CourseSingleActivity", single.getClass().getSimpleName());
        View catalog = fragment(single, CatalogFragment.class).getView();

        tapRow(catalog, "细胞的基本功能");
        ViewGroup video = single.findViewById(R.id.layout_live);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.getChildAt(video.getChildCount() - 1) instanceof PolyvVideoView);

        tapRow(catalog, "血液");
        assertEquals("请先购买", toast());
    }
}
