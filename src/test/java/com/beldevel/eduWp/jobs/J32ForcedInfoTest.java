/*
 * Checks how Main's start routes a logged-in user. Each test logs in, edits the server's user
 * record in place, and rebuilds Main through restartMain so the start checks run against the
 * changed record. An empty password leads to the set-password screen, a default password leads to
 * the change screen without an SMS code, and an empty profile field leads to the info pager. The
 * JsonObject returned by server.userBy is the server's live record, so writes to it take effect on
 * the next request, and the later asserts read what was stored.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.activity.main.user.info.item.SelectInfoFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Rule: Main's start forces a password (none set / still the default) and, for an empty profile, the "complete your info" pager. */
public class J32ForcedInfoTest extends AppTest {

    @Test
    public void missingOrDefaultPasswordIsForced() throws Exception {
        logIn();
        JsonObject u = server.userBy("phone", "13800000001");
        // An empty password is the "none set" case.
        u.addProperty("password", "");
        Activity set = next(restartMain());
        assertEquals("SetPwdActivity", set.getClass().getSimpleName());
        ((EditText) set.findViewById(R.id.edit_pwd)).setText("abcd1234");
        ((EditText) set.findViewById(R.id.edit_pwd_again)).setText("abcd1234");
        click(set, R.id.btn_submit);
        settle(500);
        // The server keeps only the hash, so the expected value is computed with the server's own
        // md5.
        assertEquals(server.md5("abcd1234"), u.get("passwd_md5").getAsString());

        // u is the same record, so the password set above stays and only the default flag causes
        // the second route.
        u.addProperty("is_default_passwd", 1);
        Activity change = next(restartMain());
        assertEquals("ChangePwdActivity", change.getClass().getSimpleName());
        assertFalse(change.findViewById(R.id.edit_code).isShown()); // no SMS code on the forced first change
        ((EditText) change.findViewById(R.id.edit_pwd)).setText("abcd5678");
        ((EditText) change.findViewById(R.id.edit_pwd_again)).setText("abcd5678");
        click(change, R.id.btn_submit);
        settle(500);
        assertEquals(server.md5("abcd5678"), u.get("passwd_md5").getAsString());
        // The forced change also puts the default flag back to 0.
        assertEquals(0, u.get("is_default_passwd").getAsInt());
    }

    @Test
    public void emptyProfileOpensInfoPager() throws Exception {
        logIn();
        JsonObject p = server.userBy("phone", "13800000001").getAsJsonObject("profile");
        p.addProperty("education", "");
        FragmentActivity pager = (FragmentActivity) next(restartMain());
        assertEquals("PerfectUserInfoActivity", pager.getClass().getSimpleName());
        // The pager holds several fragments; only a SelectInfoFragment whose view exists carries
        // the list, and the loop stops at the first one.
        for (androidx.fragment.app.Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectInfoFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.mRecyclerView);
                // The list is measured and laid out by hand in a 1080-wide frame so that
                // getChildAt returns bound rows; without a layout it has no children.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, list.getMeasuredHeight());
                // Picking the second row (index 1) is what should store exam_nums 2 on the
                // profile, as the final assert checks.
                list.getChildAt(1).findViewById(R.id.item_txt).performClick();
                break;
            }
        }
        settle(500);
        assertEquals(2, p.get("exam_nums").getAsInt());
    }

    /** The app started again while logged in (Main is where the splash then routes). */
    private static Activity restartMain() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main's start work runs before the caller looks for the screen it opened.
        settle(300);
        return main;
    }
}
