/*
 * Shared base for the order-area job tests. It builds on AppTest's logIn, settle and next to reach
 * Main's user tab, find views inside its fragments and tap rows of RecyclerViews. It also reads
 * back what a screen or dialog shows as plain text. tapRow and texts both force a RecyclerView
 * through measure and layout at 1080×4000 first, since a list has no view holders until it is laid
 * out. held reads the server's live copy of seed/order.json, so a test can check what its taps
 * changed.
 */
package com.beldevel.eduWp.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the order area's job tests (J27–J31): the user tab, list rows, what a screen shows, the server's state. */
public abstract class OrderAreaTest extends AppTest {

    /** Logs in and opens Main's "我的" tab; returns Main. */
    protected Activity userTab() throws Exception {
        Activity main = logIn();
        click(main, R.id.rb_user);
        settle(300);
        return main;
    }

    /** A view of a fragment of the activity (by the fragment's simple class name). */
    protected static View inFragment(Activity a, String fragment, int id) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment)) {
                return f.getView().findViewById(id);
            }
        }
        // Fails the test when no attached fragment has that class name; the first match wins.
        throw new AssertionError("no " + fragment);
    }

    /** Taps a tile of the user tab's grid (0 wallet, 1 courses, 2 orders, ...) and returns the screen it opens. */
    protected static Activity tile(Activity main, int pos) throws Exception {
        tapRow(inFragment(main, "UserFragment", R.id.categoryRec), pos, R.id.item);
        return next(main);
    }

    /** Taps a view of the user tab and returns the screen it opens. */
    protected static Activity userButton(Activity main, int id) throws Exception {
        inFragment(main, "UserFragment", id).performClick();
        // Idles the main looper so work posted by the click has run before next is asked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return next(main);
    }

    /** Taps a view inside row {@code pos} of a list (laid out first, as on screen). */
    protected static void tapRow(View list, int pos, int childId) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // pos must be among the rows that fit in the 4000 px height; otherwise there is no holder
        // and .itemView fails.
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        (row.getId() == childId ? row : row.findViewById(childId)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts of a view tree's text views, one per line. */
    protected static String texts(View v) {
        if (v instanceof RecyclerView) {
            // A list is laid out before reading so its rows exist as children. The walk is
            // depth-first, giving texts in view order, one line per TextView (buttons and edit
            // texts included, as they are TextViews).
            tapless((RecyclerView) v);
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Same measure and layout as tapRow, without the tap; calling it again just lays the list out
     * again.
     */
    private static void tapless(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /**
     * Everything the activity's window shows, read from its decor view; dialogs have their own
     * windows and are not included.
     */
    protected static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static Dialog dialog() {
        // The last dialog shown, even if it has been dismissed since.
        return ShadowDialog.getLatestDialog();
    }

    /** The showing dialog that shows the text. */
    protected static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Skips dismissed dialogs and returns the first showing one whose text contains the
            // string as a substring.
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        throw new AssertionError("no dialog showing " + text);
    }

    /** The element of a list in seed/order.json (as the server holds it now) whose key has the value. */
    protected JsonObject held(String list, String key, String value) {
        for (JsonElement e : server.seed("order").getAsJsonArray(list)) {
            // Compares as strings, so numeric ids are passed as digits; every element of the list
            // must have the key.
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        // Null rather than a failure when nothing matches, so a test can assert that an element is
        // gone.
        return null;
    }
}
