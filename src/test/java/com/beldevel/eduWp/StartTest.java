/*
 * Walks three screens with AppStart.walk against a local ApiServer. It checks their order, that
 * the splash finishes, and what the guide's pager shows. Each page is selected in turn, and the
 * background and word images of every attached pager child are collected by resource id.
 */
package com.beldevel.eduWp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import server.ApiServer;

/** A first start: splash, then the guide with its three pages, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        System.setProperty("api.base", server.base());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    @Test
    public void firstStartGoesThroughGuideToLogin() throws Exception {
        // walk(3) stops after building the login screen and never waits on it.
        List<Activity> seen = AppStart.walk(3);
        List<String> names = new ArrayList<>();
        for (Activity a : seen) {
            names.add(a.getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("SplashActivity", "GuideActivity", "LoginActivity"), names);
        assertTrue(seen.get(0).isFinishing());   // the splash closes: back from the guide doesn't return to it

        // The guide's pages show the fixed mipmap ids its code names.
        ViewPager pager = seen.get(1).findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Sets are used because the pager keeps neighbouring pages attached, so the same page is
        // seen on several passes.
        TreeSet<Integer> bg = new TreeSet<>(), word = new TreeSet<>();
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            // Lets the pager finish switching before its visibility and children are read.
            AppStart.settle(100);
            // the go button shows only on the last page
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, seen.get(1).findViewById(R.id.go).getVisibility());
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                bg.add(AppStart.resOf(((ImageView) page.findViewById(R.id.img_bg)).getDrawable()));
                word.add(AppStart.resOf(((ImageView) page.findViewById(R.id.img_word)).getDrawable()));
            }
        }
        // Checking the same set both as fixed numbers and as R.mipmap constants also requires the
        // generated constants to hold those values.
        assertEquals(new TreeSet<>(Arrays.asList(2131558513, 2131558514, 2131558515)), bg);
        assertEquals(new TreeSet<>(Arrays.asList(R.mipmap.guide_bg_1, R.mipmap.guide_bg_2, R.mipmap.guide_bg_3)), bg);
        // The word images are checked only against fixed numbers.
        assertEquals(new TreeSet<>(Arrays.asList(2131558516, 2131558517, 2131558518)), word);
    }
}
