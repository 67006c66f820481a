/*
 * Drives three UI pieces on a Robolectric activity with native graphics: LinePathView is drawn on
 * with synthetic touch gestures and saved as a PNG, a MyViewPager has swiping switched off and on
 * through setSlide, and a MyFragmentPagerAdapter has pages deleted and re-inserted while a
 * ViewPager shows it. The helper show puts a view on screen at a fixed size, and drag feeds it a
 * gesture. After each change the main looper is idled, so that posted layout passes and fragment
 * transactions have run before the asserts look at the result.
 */
package com.beldevel.eduWp.common.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** The signature pad, the lockable pager and the pager adapter's page list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own created and resumed
     * activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** Puts view into the activity at w x h pixels and lays it out. */
    private <V extends View> V show(V view, int w, int h) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(w, h));
        activity.setContentView(root);
        // Measuring and laying out by hand gives the view its exact size at once, so touch
        // coordinates and the saved bitmap's bounds are known before any frame would run.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        // Runs work the activity posted while setting content, so the view is fully attached
        // before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** A touch gesture through the given points, 10 ms apart. */
    private static void drag(View view, float y, float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first point becomes DOWN, the last becomes UP and the rest become MOVE; a single
            // point sends only a DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each point is 10 ms later than the one before and 1 px lower, so five points
            // starting at y 100 span y 100..104 and the stroke is not a flat zero-height line.
            MotionEvent e = MotionEvent.obtain(down, down + 10L * i, action, xs[i], y + i, 0);
            view.dispatchTouchEvent(e);
            // Events taken from obtain are handed back to the pool once they have been dispatched.
            e.recycle();
        }
    }

    /** As SignatureActivity checks before saving. */
    private static boolean signed(LinePathView pad) {
        // A pad counts as signed as soon as either recorded coordinate is above zero.
        return pad.getmX() > 0 || pad.getmY() > 0;
    }

    @Test
    public void signaturePadSavesTheDrawnPathAsCroppedPngAndAnEmptyPadIsRefused() throws Exception {
        LinePathView pad = show(new LinePathView(activity), 400, 200);
        assertFalse(signed(pad));

        // Five points from x 100 to 300 at y 100..104 make one stroke across the middle of the 400
        // x 200 pad.
        drag(pad, 100, 100, 150, 200, 250, 300);
        assertTrue(signed(pad));

        File dir = Files.createTempDirectory("sign").toFile();
        // The true flag and the 10 px margin are what the crop bounds below rely on; the returned
        // path must lie directly in the given directory.
        String path = pad.save(dir.getAbsolutePath(), true, 10);
        File file = new File(path);
        assertEquals(dir, file.getParentFile());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The first four bytes of every PNG file are the signature 0x89 'P' 'N' 'G'.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Cut to the stroke (x 100..300, y about 100..104) plus the 10 px margin.
        assertTrue(png.getWidth() > 200 && png.getWidth() < 400);
        assertTrue(png.getHeight() > 20 && png.getHeight() < 100);
        // The corner is background and must be white, while the centre lies on the stroke and must
        // be dark (red channel under 128).
        assertEquals(Color.WHITE, png.getPixel(0, 0));
        assertTrue(Color.red(png.getPixel(png.getWidth() / 2, png.getHeight() / 2)) < 128);

        // After clear the coordinates go back to a state that signed reports as unsigned, so an
        // empty pad would be refused again.
        pad.clear();
        assertFalse(signed(pad));
    }

    /** Three plain pages. */
    private static PagerAdapter pages() {
        // Each page is a TextView that is added to the container and also serves as its own key,
        // so isViewFromObject only needs an identity check.
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Test
    public void lockedPagerIgnoresSwipesButStillMovesOnRequest() {
        ViewPagerSlide pager = new MyViewPager(activity);
        pager.setAdapter(pages());
        show(pager, 400, 400);

        // With slide off, a right-to-left swipe leaves page 0 in place, yet setCurrentItem still
        // moves; idling for one second lets the smooth scroll finish.
        pager.setSlide(false);
        drag(pager, 200, 350, 300, 200, 100, 50);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());

        pager.setSlide(true);
        // With slide on and page 2 being the last of three, a further left swipe has nowhere to
        // go, and the opposite swipe steps back exactly one page, to 1.
        drag(pager, 200, 350, 300, 200, 100, 50);
        assertEquals(2, pager.getCurrentItem());
        drag(pager, 200, 50, 100, 200, 300, 350);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Fragments must be public classes with a public no-argument constructor so the fragment
     * manager can re-create them.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    @Test
    public void pagerAdapterKeepsTitlesAndPagesInStepOnDeleteAndReinsert() {
        ViewPager pager = new ViewPager(activity);
        // The fragment pager adapter adds its fragments into the container by id, so the ViewPager
        // needs one.
        pager.setId(View.generateViewId());
        show(pager, 400, 400);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(activity.getSupportFragmentManager());
        Fragment a = new Page(), b = new Page(), c = new Page();
        adapter.addFragment(a, "A");
        adapter.addFragment(b, "B");
        adapter.addFragment(c, "C");
        pager.setAdapter(adapter);
        // A limit of 3 keeps every page attached, so the child count equals the number of pages in
        // the adapter.
        pager.setOffscreenPageLimit(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getChildCount());

        // Deleting index 1 shifts C down to index 1 and detaches B's view, which the child count
        // and B's visibility confirm.
        adapter.delPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getCount());
        assertEquals("C", adapter.getPageTitle(1));
        assertSame(c, adapter.getItem(1));
        assertEquals(2, pager.getChildCount());
        assertFalse(b.isVisible());

        // The removed fragment comes back at its place, as PerfectUserInfoActivity re-adds it.
        adapter.addPage(1, b, "B");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", adapter.getPageTitle(1));
        assertSame(b, adapter.getItem(1));
        assertEquals("C", adapter.getPageTitle(2));
        // Titles, fragments and attached views stay aligned: B is back at 1, C at 2, and B has a
        // live view again.
        assertEquals(3, pager.getChildCount());
        assertTrue(b.isAdded() && b.getView() != null);
    }
}
