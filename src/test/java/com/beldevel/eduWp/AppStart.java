/*
 * walk drives the run. It resolves the manifest's launcher activity, builds each screen with
 * Robolectric, lets it settle and passes it to show. It then asks act for the next intent and
 * repeats until none arrives or max screens are reached. settle advances the main looper while
 * real time passes, because the local ApiServer answers on real threads. StartTest and AppTest
 * reuse walk, settle and resOf.
 */
package com.beldevel.eduWp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The app's start, as the README runs it ({@code mvn -B -ntp test -Dtest=AppStart}): the API stand-in, then the
 * manifest's Application and launcher; it accepts the privacy consent, lets the splash count down, pages through the
 * guide and follows the app's own routing, printing each screen's visible texts and saving target/screens/n-Screen.png.
 * Not a test by name, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** How long a screen may take to open the next one (the splash counts down 3 s). */
    static final long WAIT_MS = 8000;

    /**
     * Started before each run and stopped after it.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        // The app reads its API base from this property; stopServer clears it so that a later test
        // never sees this port.
        System.setProperty("api.base", server.base());
        System.out.println("API stand-in at " + server.base());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // At most ten screens are visited.
        walk(10);
    }

    /** Starts the launcher and follows the app's routing for at most max screens; returns the screens reached. */
    static List<Activity> walk(int max) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first launcher activity the package manager returns.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        // Makes the component explicit, so the loop can read the class name from it.
        intent.setClassName(app, launcher.activityInfo.name);
        List<Activity> seen = new ArrayList<>();
        while (intent != null && seen.size() < max) {
            // Every intent followed must carry a component; otherwise getComponent is null here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            seen.add(a);
            // Gives 300 ms for the first layout and any network replies.
            settle(300);
            String name = seen.size() + "-" + cls.getSimpleName();
            show(name, a.getWindow().getDecorView());
            // act is skipped on the last allowed screen, so the walk does not wait WAIT_MS for a
            // screen it would never open.
            intent = seen.size() < max ? act(name, a) : null;
        }
        return seen;
    }

    /** Does what a user does on the screen (accept a consent dialog, page through and leave a guide), then waits for the next screen. */
    private static Intent act(String name, Activity a) throws Exception {
        // Each screen gets up to WAIT_MS of real time; returning null ends the walk.
        long end = System.currentTimeMillis() + WAIT_MS;
        boolean paged = false;
        while (System.currentTimeMillis() < end) {
            Dialog d = ShadowDialog.getLatestDialog();
            // Any showing dialog with a btn_ok is tapped. The check repeats on every pass, so a
            // dialog that appears later is caught too.
            if (d != null && d.isShowing() && d.findViewById(R.id.btn_ok) != null) {
                show(name + "-dialog", d.getWindow().getDecorView());
                System.out.println("  [tap 同意]");
                d.findViewById(R.id.btn_ok).performClick();
            }
            View go = a.findViewById(R.id.go);
            ViewPager pager = a.findViewById(R.id.viewpager);
            // paged keeps the guide from being paged twice. The first page is already showing, so
            // a three-page guide saves p2 and p3.
            if (!paged && go != null && pager != null && pager.getAdapter() != null) {
                paged = true;
                for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i, false);
                    settle(100);
                    show(name + "-p" + (i + 1), a.getWindow().getDecorView());
                }
                // go is tapped only if it is visible after the last page.
                if (go.getVisibility() == View.VISIBLE) {
                    System.out.println("  [tap go]");
                    go.performClick();
                }
            }
            // getNextStartedActivity removes the intent it returns, so each start is seen once.
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(50);
        }
        return null;
    }

    /** Runs the main looper while real time passes (network replies, RxJava timers), advancing its clock alike. */
    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each pass advances the looper clock by 50 ms but sleeps only 25 ms of real time, so
            // looper time can run up to twice as fast as wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        } while (System.currentTimeMillis() < end);
    }

    /** Prints the visible texts (and images' resource names) of a view tree and saves it as a PNG where graphics run. */
    static void show(String name, View root) {
        System.out.println("== " + name);
        print(root);
        try {
            // No PNG is saved for a root that was never laid out or when graphics are not native;
            // the texts have been printed already.
            if (root.getWidth() == 0 || ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
                return;
            }
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (saved target/screens/" + name + ".png)");
        } catch (Throwable t) {
            System.out.println("  (no PNG: " + t + ")");
        }
    }

    private static void print(View v) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        // Empty text prints nothing, and children of any ViewGroup are still visited.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            int res = resOf(((ImageView) v).getDrawable());
            // An id of 0 means the drawable was not made from a resource, so no name is printed.
            if (res != 0) {
                System.out.println("  [image " + v.getResources().getResourceEntryName(res) + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                // Only the child whose left edge equals the pager's scroll offset is the page on
                // screen.
                if (v instanceof ViewPager && c.getLeft() != v.getScrollX()) {
                    continue; // a page off screen
                }
                print(c);
            }
        }
    }

    static int resOf(Drawable d) {
        // Gives the resource id Robolectric recorded for the drawable, or 0 if it was not created
        // from a resource.
        return shadowOf(d).getCreatedFromResId();
    }
}
