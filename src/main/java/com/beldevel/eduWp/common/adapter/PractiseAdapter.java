/*
 * Supplies a view pager with one fragment per exam list item, and picks the fragment class from
 * two strings: the screen mode given at construction and each item's question type code. getItem
 * turns the mode string into a number and turns the page index into a cumulative question number
 * with getRealNumber. It then passes the item and that number to one of five per-mode factory
 * methods, each of which switches on the type code. Because the class extends
 * FragmentStatePagerAdapter, pages are built on demand from the list, so the list must agree with
 * getCount while the pager uses it.
 */
package com.beldevel.eduWp.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseA3ChapterFragment;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseB1ChapterFragment;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseChapterFragment;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseXChapterFragment;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseZ1ChapterFragment;
import com.beldevel.eduWp.activity.main.exam.chapter.practise.PractiseZ2ChapterFragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.PractiseA3Fragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.PractiseB1Fragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.PractiseFragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.PractiseXFragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseA3AnalysisFragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseAnalysisFragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseB1AnalysisFragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseXAnalysisFragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseZ1AnalysisFragment;
import com.beldevel.eduWp.activity.main.exam.day.practise.result.PractiseZ2AnalysisFragment;
import com.beldevel.eduWp.activity.main.exam.fail.FailAnalysisFragment;
import com.beldevel.eduWp.activity.main.exam.fail.FailB1AnalysisFragment;
import com.beldevel.eduWp.activity.main.exam.fail.FailXAnalysisFragment;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestA3Fragment;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestB1Fragment;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestFragment;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestXFragment;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestZ1Fragment;
import com.beldevel.eduWp.activity.main.exam.test.practise.PractiseTestZ2Fragment;
import com.beldevel.eduWp.bean.ExamBean;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.List;

public class PractiseAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list are seen by both
     * getCount and getItem.
     */
    private final List<ExamBean.DataBean.ListBean> lists;
    /**
     * Screen mode string, which must be non-null because switching on a null String throws
     * NullPointerException; a value outside the six handled cases makes getItem return null.
     */
    private final String mType;

    public PractiseAdapter(FragmentManager fm, List<ExamBean.DataBean.ListBean> lists, String type) {
        super(fm);
        this.lists = lists;
        mType = type;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    /**
     * Builds the page for one index, reading the list item before position is overwritten with the
     * cumulative question number, so the lookup still uses the raw pager index.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        ExamBean.DataBean.ListBean bean = lists.get(position);
        // Example: items [plain, item with 3 children, plain] give 1, 4 and 5 for pages 0, 1 and
        // 2.
        position = getRealNumber(position);
        // Stays -1 when the mode matches no case, so the second switch assigns nothing and null is
        // returned.
        int type = -1;
        switch (mType) {
            case "practiseChapter":
                type = 0;
                break;
            case "myCollect":
                type = 1;
                break;
            case "practiseDay":
                type = 2;
                break;
            case "practiseAnalysis":
                type = 3;
                break;
            case "failQuestion":
                type = 4;
                break;
            case "practiseTest":
                type = 5;
                break;
        }
        switch (type) {
            // Chapter practice and the collection list share the same set of chapter fragments.
            case 0:
            case 1:
                fragment = getPractiseChapterFragment(bean, position);
                break;
            case 2:
                fragment = getPractiseDayFragment(bean, position);
                break;
            case 3:
                fragment = getPractiseAnalysisFragment(bean, position);
                break;
            case 4:
                fragment = getFailQuestionFragment(bean, position);
                break;
            case 5:
                fragment = getPractiseTestFragment(bean, position);
                break;
        }
        return fragment;
    }

    /**
     * Adds up question counts for every item from page 0 through number inclusive: an item with a
     * non-empty child list adds its child count, and any other item adds one. The result is
     * 1-based and ends at the last question on that page. Items after number are visited but not
     * counted.
     */
    private int getRealNumber(int number) {
        // 统计到当前页为止的题目数,带子题的按子题数计算
        int index = 0;//调整后的题号
        for (int i = 0; i < lists.size(); i++) {
            ExamBean.DataBean.ListBean bean = lists.get(i);
            if (i <= number) {
                if (bean.getChild() != null && bean.getChild().size() > 0) {
                    index += bean.getChild().size();
                } else {
                    index++;
                }
            }
        }
        return index;
    }

    /**
     * A3, A4, P, C and M1 share one fragment class. For A1 through X the fragment gets the item
     * serialized to JSON with MGson, while Z1 and Z2 get the bean object itself. Any other type
     * code returns null.
     */
    private Fragment getPractiseChapterFragment(ExamBean.DataBean.ListBean bean, int index) {
        Fragment fragment = null;
        switch (bean.getType()) {
            case "A1":
            case "A2":
                fragment = PractiseChapterFragment.getInstance(index, MGson.newGson().toJson(bean));
                break;
            case "A3":
            case "A4":
            case "P":
            case "C":
            case "M1":
                fragment = PractiseA3ChapterFragment.getInstance(index, MGson.newGson().toJson(bean));
                break;
            case "B1":
                // Each B1 child gets the parent's option list before the bean is serialized, so
                // every child's JSON carries the shared options; B1 items therefore need a
                // non-null child list.
                for (ExamBean.DataBean.ListBean.ChildBean childBean : bean.getChild()) {
                    childBean.setOptions(bean.getOptions());
                }
                fragment = PractiseB1ChapterFragment.getInstance(index, MGson.newGson().toJson(bean));
                break;
            case "X":
                fragment = PractiseXChapterFragment.getInstance(index, MGson.newGson().toJson(bean));
                break;
            case "Z1":
                fragment = PractiseZ1ChapterFragment.getInstance(index, bean);
                break;
            case "Z2":
                fragment = PractiseZ2ChapterFragment.getInstance(index, bean);
                break;
        }
        return fragment;
    }

    /**
     * Uses the same type grouping as the chapter factory, but every analysis fragment gets the
     * bean object rather than JSON; unlisted types return null.
     */
    private Fragment getPractiseAnalysisFragment(ExamBean.DataBean.ListBean bean, int index) {
        Fragment fragment = null;
        switch (bean.getType()) {
            case "A1":
            case "A2":
                fragment = PractiseAnalysisFragment.getInstance(index, bean);
                break;
            case "A3":
            case "A4":
            case "P":
            case "C":
            case "M1":
                fragment = PractiseA3AnalysisFragment.getInstance(index, bean);
                break;
            case "B1":
                fragment = PractiseB1AnalysisFragment.getInstance(index, bean);
                break;
            case "X":
                fragment = PractiseXAnalysisFragment.getInstance(index, bean);
                break;
            case "Z1":
                fragment = PractiseZ1AnalysisFragment.getInstance(index, bean);
                break;
            case "Z2":
                fragment = PractiseZ2AnalysisFragment.getInstance(index, bean);
                break;
        }
        return fragment;
    }

    /**
     * Handles only A1, A2, A3, A4, P, C, M1, B1 and X, so Z1, Z2 and any other type return null
     * here.
     */
    private Fragment getPractiseDayFragment(ExamBean.DataBean.ListBean bean, int index) {
        Fragment fragment = null;
        switch (bean.getType()) {
            case "A1":
            case "A2":
                fragment = PractiseFragment.getInstance(index, bean);
                break;
            case "A3":
            case "A4":
            case "P":
            case "C":
            case "M1":
                fragment = PractiseA3Fragment.getInstance(index, bean);
                break;
            case "B1":
                fragment = PractiseB1Fragment.getInstance(index, bean);
                break;
            case "X":
                fragment = PractiseXFragment.getInstance(index, bean);
                break;
        }
        return fragment;
    }

    /**
     * Unlike the other factories, this one has a default branch and never returns null. B1 gets
     * its own fragment, X and P share one, and every other type falls back to
     * FailAnalysisFragment.
     */
    private Fragment getFailQuestionFragment(ExamBean.DataBean.ListBean bean, int index) {
        Fragment fragment;
        switch (bean.getType()) {
            case "B1":
                fragment = FailB1AnalysisFragment.getInstance(index, bean);
                break;
            case "X":
            case "P":
                fragment = FailXAnalysisFragment.getInstance(index, bean);
                break;
            default:
                fragment = FailAnalysisFragment.getInstance(index, bean);
                break;
        }
        return fragment;
    }

    /**
     * Follows the chapter factory's type grouping but passes the bean object to every fragment, Z1
     * and Z2 included; unlisted types return null.
     */
    private Fragment getPractiseTestFragment(ExamBean.DataBean.ListBean bean, int index) {
        Fragment fragment = null;
        switch (bean.getType()) {
            case "A1":
            case "A2":
                fragment = PractiseTestFragment.getInstance(index, bean);
                break;
            case "A3":
            case "A4":
            case "P":
            case "C":
            case "M1":
                fragment = PractiseTestA3Fragment.getInstance(index, bean);
                break;
            case "B1":
                // As in the chapter factory, each child gets the parent's options before the B1
                // test fragment is built from the bean.
                for (ExamBean.DataBean.ListBean.ChildBean childBean : bean.getChild()) {
                    childBean.setOptions(bean.getOptions());
                }
                fragment = PractiseTestB1Fragment.getInstance(index, bean);
                break;
            case "X":
                fragment = PractiseTestXFragment.getInstance(index, bean);
                break;
            case "Z1":
                fragment = PractiseTestZ1Fragment.getInstance(index, bean);
                break;
            case "Z2":
                fragment = PractiseTestZ2Fragment.getInstance(index, bean);
                break;
        }
        return fragment;
    }
}
