/*
 * Helpers for the exam screens' tests: open the Exam tab, start a screen by a tap and take it from
 * next, and tap a child view of a list row. They also find a fragment's view by class name, count
 * list rows, tap dialog views once they appear, and read the visible texts as one '|'-joined
 * string. tapRow lays out the list itself so its rows have view holders without a real layout
 * pass.
 */
package com.beldevel.eduWp.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;

import org.robolectric.shadows.ShadowDialog;

/** What the tests of J15–J22 share: the Exam tab after log-in, list rows, dialogs and the texts on screen. */
public abstract class ExamScreens extends AppTest {

    /** Logs in and selects the Exam tab of Main. */
    protected Activity examTab() throws Exception {
        Activity main = logIn();
        click(main, R.id.rb_exam);
        settle(500);
        return main;
    }

    /** Taps a view and builds the screen it starts. */
    protected static Activity open(Activity from, int id) throws Exception {
        click(from, id);
        return next(from);
    }

    /** Taps the child {@code childId} of row {@code pos} of the first RecyclerView with the given id under root. */
    protected static void tapRow(View root, int recyclerId, int pos, int childId) {
        RecyclerView rv = root.findViewById(recyclerId);
        // Measures the list at 1080 px wide and up to 5000 px tall and lays it out, so view
        // holders exist for rows that fit; a position beyond that height has no holder and the tap
        // fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(childId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the activity's fragment of the given class name. */
    protected static View fragmentView(Activity a, String simpleName) {
        // Only top-level fragments are searched, and the first with that simple name wins; its
        // view may still be null.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + simpleName);
    }

    protected static int rows(View root, int recyclerId) {
        RecyclerView rv = root.findViewById(recyclerId);
        // 0 while the list has no adapter yet.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Taps a view of the latest dialog, once a dialog with that view is up (replies may be in flight). */
    protected static void tapDialog(int id) throws InterruptedException {
        // Polls up to 60 times 50 ms, about 3 s, for a dialog holding the view; afterwards it
        // clicks regardless.
        for (int i = 0; i < 60 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(id) == null); i++) {
            settle(50);
        }
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under a view, joined by '|'. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden or gone views are skipped with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Each text is followed by '|', so two texts A and B give "A|B|" and none gives an
            // empty string.
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
