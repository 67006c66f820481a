/*
 * Supplies one pager page per exam entry and picks the fragment class from the entry's type
 * string. Each page fragment gets the entry, the mType given to the constructor, and the number of
 * the last question on its page. getRealNumber works that number out by adding one for each plain
 * entry and one for each child of a grouped entry, up to and including the page.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.practise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beldevel.eduWp.activity.main.exam.simulation_test.practise.SimulationA3Fragment;
import com.beldevel.eduWp.activity.main.exam.simulation_test.practise.SimulationB1Fragment;
import com.beldevel.eduWp.activity.main.exam.simulation_test.practise.SimulationFragment;
import com.beldevel.eduWp.activity.main.exam.simulation_test.practise.SimulationXFragment;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.ExamBean;

import java.util.List;

public class SimulationTestAdapter extends FragmentStatePagerAdapter {
    /**
     * Pages in display order; getCount and getItem both read this list, so the page count follows
     * its size.
     */
    private final List<ExamBean.DataBean.ListBean> lists;
    private final int mType;

    public SimulationTestAdapter(FragmentManager fm, List<ExamBean.DataBean.ListBean> list, int mType) {
        super(fm);
        this.lists = list;
        this.mType = mType;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        ExamBean.DataBean.ListBean bean = lists.get(position);
        int realNumber = getRealNumber(position);
        // A1/A2, X, B1 and the grouped types A3/A4/C/M1/P each go to their own fragment class. Any
        // other type string leaves fragment null, and null is what gets returned.
        switch (bean.getType()) {
            case "A1":
            case "A2":
                fragment = SimulationFragment.getInstance(realNumber, bean, mType);
                break;
            case "X":
                fragment = SimulationXFragment.getInstance(realNumber, bean, mType);
                break;
            case "A3":
            case "A4":
            case "C":
            case "M1":
            case "P":
                fragment = SimulationA3Fragment.getInstance(realNumber, bean, mType);
                break;
            case "B1":
                fragment = SimulationB1Fragment.getInstance(realNumber, bean, mType);
                break;
        }
        return fragment;
    }


    /**
     * Question number of the last question on the given page, counting each child of a group as one question.
     */
    private int getRealNumber(int position) {
        int realNumber = 0;
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean bean = lists.get(i);
            // Example: for entries [A1 with no child, A3 with three children, X], position 0 gives
            // 1, position 1 gives 1+3=4 and position 2 gives 5. Entries after the position are
            // still visited but add nothing.
            if (i <= position) {
                if (bean.getChild() != null && bean.getChild().size() > 0) {
                    realNumber += bean.getChild().size();
                } else {
                    realNumber += 1;
                }
            }
        }
        return realNumber;

    }
}
