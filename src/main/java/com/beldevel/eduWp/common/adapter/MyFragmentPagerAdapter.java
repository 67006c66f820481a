/*
 * Keeps fragments and titles in two lists that always change together, and each change calls
 * notifyDataSetChanged so the pager asks again for count and positions. getItemId and
 * getItemPosition identify pages by fragment rather than by index.
 */
package com.beldevel.eduWp.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages with titles, kept in two parallel lists; pages can be inserted and removed later.
 * A page's item id follows its fragment, so a removed fragment can be added back.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        addPage(fragments.size(), fragment, title);
    }

    public void addPage(int position, Fragment fragment, String title) {
        // Both lists take the same index, so titles[i] always belongs to fragments[i]; a position
        // outside 0..size throws IndexOutOfBoundsException from the first add, before either list
        // changes.
        fragments.add(position, fragment);
        titles.add(position, title);
        notifyDataSetChanged();
    }

    public void delPage(int position) {
        fragments.remove(position);
        titles.remove(position);
        notifyDataSetChanged();
    }

    /** Removes every page. */
    protected void clear() {
        fragments.clear();
        titles.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags cached fragments by this id, so tying it to the fragment lets
        // a page keep its fragment when earlier pages are inserted or deleted.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Removed fragments answer POSITION_NONE so the pager destroys their pages; after
        // delPage(1) on [A, B, C], B gets NONE and C moves to 1.
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public String getPageTitle(int position) {
        return titles.get(position);
    }
}
