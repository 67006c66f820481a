/*
 * Adds a public no-argument delPage() that calls the protected clear() to empty every page; the
 * inherited delPage(int) still removes a single page.
 */
package com.beldevel.eduWp.common.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * A {@link MyFragmentPagerAdapter} that is emptied and refilled as a whole (a new paper's questions).
 */
public class CommonPageAdapter extends MyFragmentPagerAdapter {

    public CommonPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Removes all pages. */
    public void delPage() {
        clear();
    }
}
