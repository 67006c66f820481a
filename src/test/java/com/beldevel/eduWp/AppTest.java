/*
 * Subclasses get a fresh local ApiServer for each test, with the app pointed at it through
 * api.base. UserInfo is cleared before each test and the default EventBus dropped after it. The
 * helpers act as a user would. logIn fills the login form and follows to the next screen through
 * next. click and finger tap views and then idle the paused main looper. settle waits for replies
 * using AppStart's loop. row, whole and whiteOnHeader check layout and readability.
 */
package com.beldevel.eduWp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.activity.auth.LoginActivity;
import com.beldevel.eduWp.common.util.data.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import server.ApiServer;

/** Base of the jobs' tests: the API stand-in on a free port, the app pointed at it, and the seeded user's log-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        user().clearAll(); // UserInfo is a static singleton: an earlier test's session must not leak in
        server = new ApiServer().start();
        System.setProperty("api.base", server.base());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("api.base");
        server.stop();
        // The default EventBus is a static singleton too: this test's screens (players among them) must not hear the next one's events
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the field null, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
    }

    /** Logs the seeded user 13800000001 in through the login screen's password form and opens the screen it routes to. */
    protected Activity logIn() throws Exception {
        return logIn("13800000001", "123456");
    }

    protected Activity logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form switch is tapped first, before the fields are filled. img_check and btn_login
        // come last, in that order.
        click(login, R.id.btn_other_left);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        click(login, R.id.img_check);
        click(login, R.id.btn_login);
        // Fails the test if the login screen starts nothing.
        return next(login);
    }

    /** Taps a view; ButterKnife's click listeners take one tap per frame, so the frame is let run after it. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // With the looper paused, idle runs only tasks already due and does not move the clock.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger's tap at the view's centre, dispatched to the window; the frame is let run after it. */
    protected static void finger(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and UP share one timestamp, so together they read as a tap. A 200x80 view at
            // window position (100, 300) is touched at (200, 340).
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Row k of a list, laid out as on a screen. */
    protected static View row(RecyclerView list, int k) {
        // A fixed exact 1000x4000 size lets the list bind its rows; a row outside that area has no
        // view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(k).itemView;
    }

    /** Scrolls the view onto the screen (as a user swipes); true if it then shows whole. */
    protected static boolean whole(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect seen = new Rect();
        // Needs a non-zero height and a visible part as tall as the view, so a 120 px row clipped
        // to 80 px returns false.
        return v.getHeight() > 0 && v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight();
    }

    /** White text on its header's colour, readable (contrast at least 4.5). */
    protected static boolean whiteOnHeader(TextView t) {
        Drawable header = ((View) t.getParent()).getBackground();
        // The text's direct parent must have a ColorDrawable background; a gradient or image
        // background fails the check.
        return t.isShown() && t.getCurrentTextColor() == Color.WHITE && header instanceof ColorDrawable
                && ColorUtils.calculateContrast(Color.WHITE, ((ColorDrawable) header).getColor()) >= 4.5;
    }

    /** Waits for the activity that {@code from} starts, then builds and shows it. */
    protected static Activity next(Activity from) throws Exception {
        // Waits up to 100 passes of settle(50), at least about 5 s of real time, then fails and
        // quotes the latest toast to show why nothing opened.
        for (int i = 0; i < 100; i++) {
            settle(50);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                // The component is set again, with the same class name, under the application's
                // package.
                intent.setClassName(RuntimeEnvironment.getApplication(), intent.getComponent().getClassName());
                Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(c, intent).setup().get();
                settle(300);
                return a;
            }
        }
        throw new AssertionError("nothing started from " + from.getClass().getSimpleName() + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper while the server's replies arrive. */
    protected static void settle(long ms) throws InterruptedException {
        // Shares AppStart's loop, so looper time and real time advance together in the same way.
        AppStart.settle(ms);
    }

    protected static UserInfo user() {
        return UserInfo.getDefaultInstant(RuntimeEnvironment.getApplication());
    }
}
