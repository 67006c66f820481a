/*
 * Exercises the search screen end to end. search logs in, opens search from Home, types a keyword,
 * presses Enter and returns the search activity once results have come in. tab walks the support
 * fragment manager for the first fragment of a given class and returns its view. count reads the
 * item count of one list inside that view, and J26TeacherProfileTest reuses both helpers. The two
 * tests compare the per-tab counts for a real keyword and for an empty one.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.AppTest;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.search.SearchAllFragment;
import com.beldevel.eduWp.activity.main.user.search.SearchCourseFragment;
import com.beldevel.eduWp.activity.main.user.search.SearchLiveFragment;
import com.beldevel.eduWp.activity.main.user.search.SearchOpenFragment;
import com.beldevel.eduWp.activity.main.user.search.SearchTeacherFragment;

import org.junit.Test;

/** J25: a keyword entered on the search screen fills the all/course/open/live/teacher tabs from the server. */
public class J25SearchTest extends AppTest {

    /** Opens search from Home, types the keyword and presses Enter. */
    Activity search(String keyword) throws Exception {
        Activity main = logIn();
        click(main, R.id.btn_search);
        Activity search = next(main);
        EditText edit = search.findViewById(R.id.edit_content);
        edit.setText(keyword);
        // Both the down and the up event are sent, so the Enter reaches a listener whichever half
        // of the key press it acts on.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle(1000);
        return search;
    }

    /** Item count of a list in the tab of the given class. */
    static int count(Activity a, Class<? extends Fragment> tab, int listId) {
        return ((RecyclerView) tab(a, tab).findViewById(listId)).getAdapter().getItemCount();
    }

    static View tab(Activity a, Class<? extends Fragment> tab) {
        // Only fragments already created are in the manager, so a pager tab not yet built is not
        // found; if two fragments share the class, the first one wins.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        // The AssertionError names the missing tab, so the test fails with a readable message
        // instead of a NullPointerException later.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void keywordFillsTabs() throws Exception {
        Activity search = search("执业医师");
        assertEquals(View.GONE, search.findViewById(R.id.scrollView).getVisibility());
        // the results are on screen, and the empty-state text hides with its panel
        assertTrue(search.findViewById(R.id.edit_content).isShown());
        assertEquals(EditorInfo.IME_ACTION_SEARCH, ((EditText) search.findViewById(R.id.edit_content)).getImeOptions());
        assertTrue(tab(search, SearchAllFragment.class).findViewById(R.id.mRecyclerView1).isShown());
        assertFalse(tab(search, SearchAllFragment.class).findViewById(R.id.txt_no_data).isShown());
        // The All tab's three lists match the Course, Open and Live tabs: 4, 1 and 0 for this
        // keyword.
        assertEquals(4, count(search, SearchAllFragment.class, R.id.mRecyclerView1));
        assertEquals(1, count(search, SearchAllFragment.class, R.id.mRecyclerView2));
        assertEquals(0, count(search, SearchAllFragment.class, R.id.mRecyclerView3));
        assertEquals(4, count(search, SearchCourseFragment.class, R.id.mRecyclerView));
        assertEquals(1, count(search, SearchOpenFragment.class, R.id.mRecyclerView));
        assertEquals(0, count(search, SearchLiveFragment.class, R.id.mRecyclerView));
        assertEquals(0, count(search, SearchTeacherFragment.class, R.id.mRecyclerView));
        assertTrue(user().getSearchHistory().contains("执业医师"));
    }

    /** The code sends an empty keyword as it is: the tabs list everything of the user's subject. */
    @Test
    public void emptyKeywordListsEverything() throws Exception {
        Activity search = search("");
        // With no keyword the Open, Live and Teacher counts rise from 1, 0 and 0 to 3, 4 and 2,
        // while the first All list stays at 4.
        assertEquals(4, count(search, SearchAllFragment.class, R.id.mRecyclerView1));
        assertEquals(3, count(search, SearchOpenFragment.class, R.id.mRecyclerView));
        assertEquals(4, count(search, SearchLiveFragment.class, R.id.mRecyclerView));
        assertEquals(2, count(search, SearchTeacherFragment.class, R.id.mRecyclerView));
    }
}
