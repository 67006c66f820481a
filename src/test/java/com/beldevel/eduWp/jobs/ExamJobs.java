package com.beldevel.eduWp.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/** What the exam jobs' tests share: the Exam tab, the question pager's pages and options, dialogs, the exam state. */
abstract class ExamJobs extends AppTest {

    /** Logs in and opens the Exam tab (its subject list sets the current exam subject). */
    protected Activity examTab() throws Exception {
        Activity main = logIn();
        click(main, R.id.rb_exam);
        settle(800);
        return main;
    }

    /** The seeded user's AI analysis counts on the server: uses left, and 3 more for a share. */
    protected void aiQuota(int usable) {
        JsonObject quota = new JsonObject();
        quota.addProperty("usable_count", usable);
        quota.addProperty("share_count", 3);
        server.seed("exam").getAsJsonObject("ai_quota").add("wp1001", quota);
    }

    /** Exam tab → 章节练习 → the first chapter opened → its first sub-chapter: the chapter practice screen. */
    protected Activity chapterPractice(Activity main) throws Exception {
        click(main, R.id.btn_exam_chapter_practise);
        Activity chapters = next(main);
        RecyclerView tree = chapters.findViewById(R.id.mRecyclerView);
        until(() -> tree.getAdapter().getItemCount() > 0);
        row(tree, 0).findViewById(R.id.item).performClick();
        until(() -> ((RecyclerView) row(tree, 0).findViewById(R.id.mRecyclerView)).getAdapter() != null);
        row((RecyclerView) row(tree, 0).findViewById(R.id.mRecyclerView), 0).findViewById(R.id.item).performClick();
        return loaded(next(chapters));
    }

    /** The view of the pager's page i (the pager keeps the neighbours of the shown page). */
    protected static View page(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        return f.getView();
    }

    /** The page's own view with this id, outside its lists (their rows reuse the page's ids). */
    protected static View own(View v, int id) {
        if (v.getId() == id || !(v instanceof ViewGroup) || v instanceof RecyclerView) {
            return v.getId() == id ? v : null;
        }
        for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
            View found = own(((ViewGroup) v).getChildAt(c), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps option k (0 = A) of the page's option list. */
    protected static void answer(Activity a, int pageIndex, int k) throws InterruptedException {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(pageIndex);
        settle(200);
        row((RecyclerView) page(a, pageIndex).findViewById(R.id.mRecyclerView), k).findViewById(R.id.item).performClick();
        settle(700);
    }

    /** Taps option k of child question c of a case page (each child has its own option list). */
    protected static void answerChild(Activity a, int pageIndex, int c, int k) throws InterruptedException {
        RecyclerView children = page(a, pageIndex).findViewById(R.id.mRecyclerView);
        row((RecyclerView) row(children, c).findViewById(R.id.mRecyclerView), k).findViewById(R.id.item).performClick();
        settle(700);
    }

    /** A finger on option k of a page's list: scrolls the list and the page until the row's view {@code id} shows (as a user
     *  swipes), taps its centre through the window; true if that view showed whole. */
    protected static boolean fingerTap(Activity a, RecyclerView list, int k, int id) {
        list.scrollToPosition(k);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View row = list.getLayoutManager().findViewByPosition(k);
        if (row == null) {
            return false;
        }
        View v = row.findViewById(id);
        boolean shown = whole(v);
        finger(a, v);
        return shown;
    }

    /** Runs the looper until the condition holds (at most 10 s): replies may take a while under load. */
    protected static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle(50);
        }
    }

    /** Waits until a practice screen has its questions (the pager has pages). */
    protected static Activity loaded(Activity a) throws InterruptedException {
        ViewPager pager = a.findViewById(R.id.viewPager);
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return a;
    }

    /** Taps a view of the latest dialog. */
    protected static void tapDialog(int id) throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settle(300);
    }

    protected static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The server's latest exam of a kind (daily / chapter / class). */
    protected JsonObject lastExam(String kind) {
        JsonObject last = null;
        for (com.google.gson.JsonElement e : server.seed("exam").getAsJsonArray("exams")) {
            last = kind.equals(e.getAsJsonObject().get("kind").getAsString()) ? e.getAsJsonObject() : last;
        }
        return last;
    }
}
