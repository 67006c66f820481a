/*
 * Helpers for Robolectric tests that drive the course screens the way a user does. find searches a
 * view tree depth-first for a visible TextView by its text. tap and tapRow climb from that text to
 * a clickable ancestor or to a list row, click it, run the main looper's pending tasks and settle.
 * playLesson chains these taps across three screens, taking each new screen from next after the
 * tap that starts it. fragment and collect find a shown fragment anywhere in the support fragment
 * tree, and texts lists what is on screen for failure messages.
 */
package com.beldevel.eduWp.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.item.CourseItemFragment;
import com.beldevel.eduWp.activity.main.home.detail.single.CatalogFragment;
import com.google.gson.JsonArray;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the course jobs' tests share: finding a shown text and tapping it as the user does. */
public abstract class CourseTestBase extends AppTest {

    /** Main after log-in, with the tab of the given radio id selected. */
    protected Activity mainTab(int radioId) throws Exception {
        Activity main = logIn();
        click(main, radioId);
        // The tab's content is filled after the click, so callers look for its texts only after
        // this pause.
        settle(800);
        return main;
    }

    /** 课程 tab → 临床执业医师全程班 → 包含课程 → the stage → a lesson of its catalogue tapped (it plays); the stage's screen. */
    protected static Activity playLesson(Activity main, String stage, String lesson) throws Exception {
        click(main, R.id.rb_course);
        settle(800);
        // fragment throws an AssertionError when no shown CourseItemFragment exists, so a tab that
        // did not switch fails here.
        tapRow(fragment(main, CourseItemFragment.class).getView(), "临床执业医师全程班");
        Activity gold = next(main);
        tap(gold, "包含课程");
        tapRow(fragment(gold, com.beldevel.eduWp.activity.main.home.detail.gold.CourseFragment.class).getView(), stage);
        Activity single = next(gold);
        tapRow(fragment(single, CatalogFragment.class).getView(), lesson);
        return single;
    }

    /** The user leaves the screen (it is paused), and its requests are let through. */
    protected static void leave(Activity a) throws InterruptedException {
        // Pauses the activity through the instrumentation without finishing it, as when the user
        // switches away.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        settle(500);
    }

    /** The seeded user's watch records on the server stand-in. */
    protected JsonArray learnLogs() {
        return server.seed("course").getAsJsonObject("members").getAsJsonObject("wp1001").getAsJsonArray("learn_logs");
    }

    /** The shown fragment of that class in the activity (child fragments too). */
    protected static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        List<Fragment> all = new ArrayList<>();
        // Collects every fragment of the tree first, so a nested fragment can match as well as a
        // top-level one.
        collect(((FragmentActivity) a).getSupportFragmentManager(), all);
        for (Fragment f : all) {
            // Fragments without a view, not yet created or already torn down, are skipped; the
            // first shown one in the order collected wins.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + a.getClass().getSimpleName());
    }

    private static void collect(FragmentManager fm, List<Fragment> into) {
        for (Fragment f : fm.getFragments()) {
            into.add(f);
            // Only added fragments are descended into, since asking a detached fragment for its
            // child manager throws.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), into);
            }
        }
    }

    /** Taps the nearest clickable view holding the shown text, then lets the screen settle. */
    protected static void tap(View root, String text) throws InterruptedException {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown; texts: " + texts(root));
        }
        // Climbs from the text to the nearest clickable ancestor, e.g. a label inside a clickable
        // row; with none, it stops at the top view and clicks that.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs the tasks the click posted to the main looper before the settle pause.
        shadowOf(Looper.getMainLooper()).idle();
        settle(300);
    }

    /** Taps the view with that id in the list row that shows the text (the row's own tap target, R.id.item by default). */
    protected static void tapRow(View root, String text, int id) throws InterruptedException {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown; texts: " + texts(root));
        }
        // Climbs until the parent is the RecyclerView, so v becomes the row's item view; text
        // outside any list climbs past the top view and fails on the cast.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // findViewById also matches the row view itself, so id may be the row's own id.
        v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle(300);
    }

    protected static void tapRow(View root, String text) throws InterruptedException {
        tapRow(root, text, R.id.item);
    }

    protected static void tap(Activity a, String text) throws InterruptedException {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The first shown TextView whose text is (or, ending in '…', starts with) the given text. */
    protected static TextView find(View root, String text) {
        // A hidden or gone view and all its children are skipped, so text the user cannot see
        // never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String t = ((TextView) root).getText().toString();
            // A trailing '…' makes a prefix match: "临床…" drops the mark and matches "临床执业医师全程班"
            // because that starts with "临床".
            boolean prefix = text.endsWith("…");
            if (prefix ? t.startsWith(text.substring(0, text.length() - 1)) : t.equals(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** The shown texts of a view tree (for failure messages and checks). */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Uses the same visibility rule as find, so the list shows exactly what find could match.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are left out so messages list only real texts.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
