/*
 * Drives the messages and news screens through the UI and checks each result against the server's
 * seeded data. tapRow clicks a row's R.id.item through the list's layout manager, and next hands
 * back the screen that the click led to, so each step works on the activity the step before it
 * opened. fav reads the favourites of the seeded member wp1001 straight from the server seed. This
 * lets the tests compare the server's state before and after a tap instead of trusting the screen.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;

import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.message.MessageDetailActivity;
import com.beldevel.eduWp.activity.web.NewsActivity;
import com.beldevel.eduWp.activity.web.WebActivity;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J24: opening the system messages reads them all; a hot news article is added to the favourites. */
public class J24MessagesNewsTest extends AppTest {

    /** Taps the R.id.item of the list's row at position. */
    static void tapRow(Activity a, int listId, int position) throws Exception {
        RecyclerView list = a.findViewById(listId);
        // findViewByPosition only returns rows that are laid out, so position must be on screen; a
        // row off screen gives null and the test fails with a NullPointerException.
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.item).performClick();
        settle(100);
    }

    @Test
    public void messagesReadAllAndNewsFavourite() throws Exception {
        Activity main = logIn();
        click(main, R.id.btn_msg);
        Activity center = next(main);
        RecyclerView rows = center.findViewById(R.id.mRecyclerView);
        // Before the messages are opened, row 0's txt_red shows "2"; once they are opened, the
        // server's unread value for the same user must be 0.
        assertEquals("2", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_red)).getText().toString());

        tapRow(center, R.id.mRecyclerView, 0);
        Activity messages = next(center);
        assertEquals(3, ((RecyclerView) messages.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals(0, server.userBy("phone", "13800000001").get("unread").getAsInt());

        // The message centre stays alive under the message list, so its second row can still be
        // tapped to reach the hot news.
        tapRow(center, R.id.mRecyclerView, 1);
        Activity hot = next(center);
        RecyclerView news = hot.findViewById(R.id.mRecyclerView);
        assertEquals(2, news.getAdapter().getItemCount());
        tapRow(hot, R.id.mRecyclerView, 0);
        Activity article = next(hot);
        assertEquals("2026年医师资格考试报名时间公布", ((TextView) article.findViewById(R.id.txt_title)).getText().toString());
        // The favourite is compared with its earlier value rather than a fixed one, so the check
        // holds whichever state the seed starts in.
        boolean was = fav(801);
        click(article, R.id.tv_right);
        settle(500);
        assertEquals(!was, fav(801));
    }

    /** go_app messages route by their flag (gold_detail opens the course), go_url ones open their address. */
    @Test
    public void messageOpensItsTarget() throws Exception {
        logIn();
        Activity messages = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        // The activity is built directly rather than reached by a tap, so settle(1000) runs before
        // tapping to let its list fill; row 0 is not used here.
        settle(1000);
        tapRow(messages, R.id.mRecyclerView, 1);
        Intent gold = shadowOf(messages).getNextStartedActivity();
        assertEquals(CourseGoldActivity.class.getName(), gold.getComponent().getClassName());
        assertEquals(101, gold.getIntExtra("goods_id", 0));
        tapRow(messages, R.id.mRecyclerView, 2);
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.base() + "/h5/notice/2027", web.getStringExtra("url"));
    }

    /** Whether the server holds the news among the seeded user's favourites. */
    boolean fav(int newsId) {
        // JsonArray.contains compares elements with equals, and JsonPrimitive treats equal
        // integral numbers as equal, so an int id matches the stored number.
        return server.seed("course").getAsJsonObject("members").getAsJsonObject("wp1001").getAsJsonArray("news_favs")
                .contains(new JsonPrimitive(newsId));
    }

    /** The favourite follows the server: each tap turns the article's favourite over. */
    @Test
    public void secondTapTakesNewsOutOfFavourites() throws Exception {
        logIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("url", "<p>x</p>").putExtra("title", "t").putExtra("flag", "news").putExtra("id", "802");
        Activity article = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        settle(500);
        boolean was = fav(802);
        click(article, R.id.tv_right);
        settle(500);
        assertEquals(!was, fav(802));
        // The second tap must restore the first state, showing the toggle reaches the server in
        // both directions.
        click(article, R.id.tv_right);
        settle(500);
        assertEquals(was, fav(802));
    }
}
