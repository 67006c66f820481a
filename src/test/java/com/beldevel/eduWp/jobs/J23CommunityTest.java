/*
 * Exercises the community features against the community seed in five independent tests. They
 * cover a published post reaching the 热门 feed and taking a comment, a blank post being refused, an
 * article unlocked only by a WeChat share result, a like that toggles, and the message tabs on the
 * user's own page. Screens are reached either through the tab or directly with open(), which
 * builds the activity with its extras and lets it settle. Views are found by their exact text with
 * the recursive text helper, and server effects are read through posts() and post().
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.community.CommunityFragment;
import com.beldevel.eduWp.activity.main.community.detail.CommunityDetailActivity;
import com.beldevel.eduWp.activity.main.community.publish.CommunityPublishActivity;
import com.beldevel.eduWp.activity.main.community.user.UserDynamicFragment;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.wxapi.WXEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J23: the Community tab (feed, publish, post detail with comments, likes, the article's share lock). */
public class J23CommunityTest extends AppTest {

    @Test
    public void publishShowsInFeedAndCommentShowsOnPost() throws Exception {
        Activity main = logIn();
        click(main, R.id.rb_community);
        // The tab's feeds load after the click, so settle runs before btn_add is used.
        settle(1500);
        View tab = community(main).getView();
        tab.findViewById(R.id.btn_add).performClick();
        Activity publish = next(main);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("今天复习了内科学第三章");
        click(publish, R.id.btn_publish);
        settle(1500);
        // A successful publish closes the publish screen.
        assertTrue(publish.isFinishing());

        // getItem(1) is the second page of the tab's pager, the 热门 feed checked below.
        Fragment hot = ((MyFragmentPagerAdapter) ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter()).getItem(1);
        androidx.recyclerview.widget.RecyclerView rv = hot.getView().findViewById(R.id.mRecyclerView);
        rv.scrollToPosition(1); // the pinned post comes first; the newest after it
        settle(300);
        // text() returns the TextView showing exactly this content, which may sit deep inside the
        // row's layout.
        View row = text(hot.getView(), "今天复习了内科学第三章");
        assertNotNull("the new post shows in the 热门 feed", row);
        // Climbs from the text view up to its row, the ancestor with id item, so the click reaches
        // the row's own listener.
        while (row.getId() != R.id.item) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = next(main);
        EditText edit = detail.findViewById(R.id.edit_comment);
        edit.setText("互相监督，一起加油");
        // Only the key-up of Enter is sent, and that alone must send the comment.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle(1500);
        assertNotNull("the comment shows under the post", text(detail.findViewById(R.id.commentRecyclerView), "互相监督，一起加油"));
        // The count reads 1, since the new post had no comments before this one.
        assertEquals("1", ((TextView) detail.findViewById(R.id.txt_comment_num)).getText().toString());
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        logIn();
        // The post count is taken first, so any post the refused publish added would show as a
        // change.
        int before = posts().size();
        Activity publish = open(CommunityPublishActivity.class, new Intent().putExtra("type", 0));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("   ");
        // Three spaces count as empty: the toast asks for content and the seed keeps the same
        // number of posts.
        click(publish, R.id.btn_publish);
        settle(500);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, posts().size());
    }

    /** Article 4 (by another member) stays locked until WeChat reports the share done. */
    @Test
    public void articleLockOpensOnlyThroughTheShare() throws Exception {
        logIn();
        Activity detail = open(CommunityDetailActivity.class, new Intent().putExtra("id", "4"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_lock).getVisibility());
        // Tapping the lock only starts the share; without a share result the lock stays and no
        // unlock is recorded.
        click(detail, R.id.btn_lock);
        settle(800);
        assertEquals("no share result, still locked", View.VISIBLE, detail.findViewById(R.id.layout_lock).getVisibility());
        assertEquals(0, post("4").getAsJsonArray("unlocks").size());

        // A WXEntryActivity is built directly and handed a success response, errCode 0, as if
        // WeChat had come back from the share.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        wx.onResp(resp);
        settle(1000);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_lock).getVisibility());
        // The unlocks list of post 4 must now hold "1001".
        assertTrue(post("4").getAsJsonArray("unlocks").toString().contains("1001"));
    }

    @Test
    public void likeToggles() throws Exception {
        logIn();
        Activity detail = open(CommunityDetailActivity.class, new Intent().putExtra("id", "1"));
        TextView praise = detail.findViewById(R.id.btn_praise);
        // Post 1 starts with one like; the first click adds one, and the second takes it back.
        assertEquals("1", praise.getText().toString());
        click(detail, R.id.btn_praise);
        settle(800);
        assertEquals("2", praise.getText().toString());
        assertTrue(post("1").getAsJsonArray("stars").toString().contains("1001"));
        click(detail, R.id.btn_praise);
        settle(800);
        assertEquals("1", praise.getText().toString());
        assertTrue(!post("1").getAsJsonArray("stars").toString().contains("1001"));
    }

    /** 社区 → my page → 消息: the notice tabs read their lists' titles, and a tab shows its list. */
    @Test
    public void messageTabsSwitch() throws Exception {
        Activity main = logIn();
        click(main, R.id.rb_community);
        settle(1500);
        community(main).getView().findViewById(R.id.btn_right).performClick();
        settle(800);
        Activity mine = next(main);
        // CourseTestBase.fragment finds the UserDynamicFragment on the user's page by its class.
        androidx.recyclerview.widget.RecyclerView rows = CourseTestBase.fragment(mine, UserDynamicFragment.class).getView().findViewById(R.id.mRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());   // my page's 动态: my two posts, neither pinned, no 置顶
        for (int k = 0; k < 2; k++) {
            assertEquals(View.GONE, row(rows, k).findViewById(R.id.item_top).getVisibility());
        }
        RadioButton comment = mine.findViewById(R.id.radio_comment);
        assertTrue("消息 opens on 赞和收藏, its tab checked", ((RadioButton) mine.findViewById(R.id.radio_dynamic)).isChecked());
        assertEquals("赞和收藏|新增关注|评论和回答", ((TextView) mine.findViewById(R.id.radio_dynamic)).getText() + "|"
                + ((TextView) mine.findViewById(R.id.radio_attention)).getText() + "|" + comment.getText());
        comment.performClick();
        // The pager sits under the radio button's grandparent; index 2 is the third tab, 评论和回答.
        assertEquals(2, ((ViewPager) ((View) comment.getParent().getParent()).findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * Returns the main screen's CommunityFragment and fails the test if the tab's fragment is not
     * there.
     */
    private static CommunityFragment community(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) {
                return (CommunityFragment) f;
            }
        }
        throw new AssertionError("no Community tab");
    }

    /**
     * setClass fills in the component, so callers pass only the extras; the settle lets the
     * screen's first loads finish before the activity is returned.
     */
    private static Activity open(Class<? extends Activity> c, Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        settle(1000);
        return a;
    }

    /** The first visible TextView under v showing exactly s, or null. */
    private static View text(View v, String s) {
        // Depth-first and pre-order: a view is checked before its children, and children are
        // visited in index order, so the first match in layout order wins. Views that are not
        // shown never match.
        if (v instanceof TextView && v.isShown() && s.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private com.google.gson.JsonArray posts() {
        // Read from the seed on each call, so a count taken before a publish and one taken after
        // compare two states of the seed.
        return server.seed("community").getAsJsonArray("posts");
    }

    private JsonObject post(String id) {
        // Linear search by id; returns null when no post has that id.
        for (JsonElement e : posts()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
