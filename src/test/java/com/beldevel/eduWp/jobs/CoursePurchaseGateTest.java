/*
 * Opens the course detail screens against seeded server data for member wp1001 and checks the buy
 * buttons, the toasts and whether a PolyvVideoView appears, using helpers from CourseTestBase.
 * Purchases are added to the seed before a screen opens, because each screen reads its state from
 * the server while it starts.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseSingleActivity;
import com.beldevel.eduWp.activity.main.home.detail.open.CatalogFragment;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The purchase, trial and shelf gates of the course screens (jobs.md §4), each from the server's flags. */
public class CoursePurchaseGateTest extends CourseTestBase {

    /**
     * Returns the live object inside the seed, so edits to it are what the server answers with
     * from then on.
     */
    private JsonObject member() {
        return server.seed("course").getAsJsonObject("members").getAsJsonObject("wp1001");
    }

    /**
     * Appends a purchase record for this goods and SKU, which only affects screens opened
     * afterwards.
     */
    private void buy(int goodsId, int skuId) {
        JsonObject b = new JsonObject();
        b.addProperty("goods_id", goodsId);
        b.addProperty("sku_id", skuId);
        member().getAsJsonArray("buys").add(b);
    }

    /**
     * Extras come as name/value pairs, with Integer values put as ints and every other value cast
     * to Boolean; settling for 800 ms lets the screen's loading finish before it is returned.
     */
    private static Activity open(Class<? extends Activity> screen, Object... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            }
        }
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        settle(800);
        return a;
    }

    /**
     * Searches the whole view tree; a PolyvVideoView anywhere in it counts as a lesson playing.
     */
    private static boolean playing(View v) {
        if (v instanceof PolyvVideoView) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (playing(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void goldDetailBuyButtonFollowsPurchaseAndShelf() throws Exception {
        logIn();
        // Goods 103 is off the shelf, so the button shows the off-shelf text and is disabled.
        Activity offShelf = open(CourseGoldActivity.class, "goods_id", 103);
        TextView buy = offShelf.findViewById(R.id.btn_ready_sign_up);
        assertEquals("商品已下架", buy.getText().toString());
        assertFalse(buy.isEnabled());

        // Once goods 101 is bought, both the buy button and the free-listen button are hidden.
        buy(101, 1011);
        Activity bought = open(CourseGoldActivity.class, "goods_id", 101);
        assertEquals(View.GONE, bought.findViewById(R.id.btn_ready_sign_up).getVisibility());
        assertEquals(View.GONE, bought.findViewById(R.id.btn_free_listen).getVisibility());
    }

    @Test
    public void shareTrialIsClaimedOnceThenCountsDown() throws Exception {
        logIn();
        Activity gold = open(CourseGoldActivity.class, "goods_id", 101);
        click(gold, R.id.btn_free_listen);
        // Confirming the dialog claims the trial and opens MyCourseActivity; the regex strips
        // everything up to the last dot to compare simple class names.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        settle(800);
        assertEquals("MyCourseActivity", shadowOf(gold).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
        JsonArray trials = member().getAsJsonArray("auditions");
        // The newest trial record on the server must be for goods 101.
        assertEquals(101, trials.get(trials.size() - 1).getAsJsonObject().get("goods_id").getAsInt());

        // Opening the screen again shows the remaining trial time instead of offering the trial.
        Activity again = open(CourseGoldActivity.class, "goods_id", 101);
        assertTrue(shows(again, "剩余试听时长：7天"));
    }

    @Test
    public void stageLessonsNeedPurchaseSampleOrTrial() throws Exception {
        logIn();
        // On trial (goods 102, claimed 2 days ago for 7): a paid lesson plays.
        Activity trial = open(CourseSingleActivity.class, "goods_id", 102, "stage_id", 203);
        // The single-course CatalogFragment is fully qualified because the imported
        // CatalogFragment is the open-course one.
        tapRow(fragment(trial, com.beldevel.eduWp.activity.main.home.detail.single.CatalogFragment.class).getView(), "发热");
        assertTrue(playing(trial.findViewById(R.id.layout_live)));

        // Trial used up (goods 104, claimed 10 days ago): the paid lesson asks to buy.
        Activity expired = open(CourseSingleActivity.class, "goods_id", 104, "stage_id", 206);
        tapRow(fragment(expired, com.beldevel.eduWp.activity.main.home.detail.single.CatalogFragment.class).getView(), "第一单元");
        assertEquals("请先购买", ShadowToast.getTextOfLatestToast());
        assertFalse(playing(expired.findViewById(R.id.layout_live)));

        // Bought: the same lesson plays.
        buy(104, 0);
        Activity bought = open(CourseSingleActivity.class, "goods_id", 104, "stage_id", 206);
        tapRow(fragment(bought, com.beldevel.eduWp.activity.main.home.detail.single.CatalogFragment.class).getView(), "第一单元");
        assertTrue(playing(bought.findViewById(R.id.layout_live)));
    }

    @Test
    public void openCourseLessonsNeedPurchaseUnlessFreeOrSample() throws Exception {
        logIn();
        Activity paid = open(CourseOpenActivity.class, "goods_id", 402);
        // Tapping the catalog tab brings its fragment up before its view is looked for.
        tap(paid, "课程目录");
        View catalog = fragment(paid, CatalogFragment.class).getView();
        tapRow(catalog, "穿脱隔离衣");
        assertEquals("请先购买", ShadowToast.getTextOfLatestToast());
        assertFalse(playing(paid.getWindow().getDecorView()));
        // The download button is gated by purchase just like playback.
        click(paid, R.id.btn_down);
        assertEquals("请先购买", ShadowToast.getTextOfLatestToast());
        // In the same paid course this lesson still plays, so a lesson marked as a sample bypasses
        // the purchase gate.
        tapRow(catalog, "无菌操作");
        assertTrue(playing(paid.getWindow().getDecorView()));

        Activity free = open(CourseOpenActivity.class, "goods_id", 401);
        tap(free, "课程目录");
        tapRow(fragment(free, CatalogFragment.class).getView(), "复习规划");
        assertTrue(playing(free.getWindow().getDecorView()));
    }
}
