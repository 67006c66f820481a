/*
 * Checks the points page reached from the user tab: the daily sign-in, the exchange link in the
 * header and the one-time new-user gift. Each test reads the page's texts and acts with finger or
 * click. It then builds a fresh MyPointActivity, which holds none of the first screen's state, so
 * the claimed state it shows comes from the server. The gift test also reads the server's points
 * record for wp1001.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.mine.point.MyPointActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** J29: the daily sign-in on the points page gives the day's points, once a day. */
public class J29PointsTest extends OrderAreaTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // fingers tap where the views are drawn
    public void signInOnceADay() throws Exception {
        Activity points = userButton(userTab(), R.id.layout_point);
        // 135 seeded + 2 for opening the app today (Main's task kind 2)
        assertEquals("137", text(points, R.id.txt_score));
        assertTrue(whole(points.findViewById(R.id.txt_score)));
        assertEquals("领取", text(points, R.id.btn_sign_up));
        View reward = points.findViewById(R.id.txt_score_day), sign = points.findViewById(R.id.btn_sign_up);
        // Sharing a parent, with the reward's right edge at or before the button's left, means the
        // reward sits to the button's left without overlapping it.
        assertTrue(whole(sign) && reward.getParent() == sign.getParent() && reward.getRight() <= sign.getLeft());   // 奖励N积分 beside its 领取
        finger(points, sign);
        settle(500);
        // 137 before and 142 after: the sign-in adds 5 points.
        assertEquals("142", text(points, R.id.txt_score));
        assertEquals("已领取", text(points, R.id.btn_sign_up));

        Activity again = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        settle(500);
        assertEquals("已领取", text(again, R.id.btn_sign_up));
        // The claimed button also stops taking clicks, so a second sign-in cannot be sent from it.
        assertFalse(again.findViewById(R.id.btn_sign_up).isClickable());

        TextView exchange = points.findViewById(R.id.tv_right);   // 积分兑换: white on the header's dark colour, a finger on it opens the exchange
        assertTrue(whiteOnHeader(exchange));
        finger(points, exchange);
        Intent web = shadowOf(points).getNextStartedActivity();
        assertEquals("积分兑换", web.getStringExtra("title"));
    }

    /** The new-user gift: claimable once for the subject; claiming lists its courses, which lead to my courses. */
    @Test
    public void newUserGiftClaimedOnce() throws Exception {
        Activity points = userButton(userTab(), R.id.layout_point);
        assertEquals("领取", text(points, R.id.btn_new_boy));
        click(points, R.id.btn_new_boy);
        dialog().findViewById(R.id.btn_get).performClick();
        Activity gift = next(points);
        String shown = texts(gift.findViewById(R.id.mRecyclerView));
        assertTrue(shown, shown.contains("临床执业医师新人精讲班") && shown.contains("临床执业医师考点速记"));
        assertEquals(1, server.seed("order").getAsJsonObject("points").getAsJsonObject("users").getAsJsonObject("wp1001").get("gift_got").getAsInt());

        tapRow(gift.findViewById(R.id.mRecyclerView), 1, R.id.item); // the open course
        Intent course = shadowOf(gift).getNextStartedActivity();
        // getShortClassName may be the full name or may start with a dot; the regex drops
        // everything up to the last dot, so a.b.MyCourseActivity becomes MyCourseActivity either
        // way.
        assertEquals("MyCourseActivity", course.getComponent().getShortClassName().replaceAll(".*\\.", ""));

        Activity again = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        settle(500);
        assertEquals("已领取", text(again, R.id.btn_new_boy));
    }
}
