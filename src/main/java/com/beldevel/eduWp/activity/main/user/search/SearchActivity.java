/*
 * Runs the search screen: a history list in a scroll view above five result pages in a tabbed
 * ViewPager. Entering a term with the Enter key or tapping a history entry stores it in the static
 * keyword, hides the history panel and calls refresh() on every page fragment. The history lives
 * in mUserInfo and is kept in step with the list adapter on every add, single delete and clear.
 * The clear button shows only while the list has entries. Back and cancel first bring a hidden
 * history panel back and close the screen only when it is already showing. EventBus events with
 * tag 55 switch the current page.
 */
package com.beldevel.eduWp.activity.main.user.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements View.OnKeyListener {
    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles by position; setViewPager decides which fragment sits at each index.
     */
    public static String[] TITLES = new String[]{"全部", "精品课程", "单项课", "免费直播", "讲师"};
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.btn_del)
    TextView btn_del;
    private CanRVAdapter adapter;
    /**
     * Static, so it outlives this activity and keeps the last term until the next search
     * overwrites it; it starts as an empty string.
     */
    public static String keyword = "";

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_search;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy, so the subscriber is not left attached after the
        // activity ends.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean message) {
        // Tag 55 carries a page index as its object; parseInt throws if its string form is not an
        // integer.
        switch (message.getTag()) {
            // switch to the tab whose index is carried by the event
            case 55:
                viewPager.setCurrentItem(Integer.parseInt(message.getObject().toString()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void setData() {
        edit_content.setOnKeyListener(this);
        layout_search.setVisibility(View.VISIBLE);
        setRecyclerView();
        setViewPager();
    }

    /**
     * The null checks cover a call made before setViewPager has created the fragments.
     */
    public void refresh() {
        if (mSearchAllFragment != null) {
            mSearchAllFragment.refresh();
        }
        if (mSearchCourseFragment != null) {
            mSearchCourseFragment.refresh();
        }
        if (mSearchLiveFragment != null) {
            mSearchLiveFragment.refresh();
        }
        if (mSearchOpenFragment != null) {
            mSearchOpenFragment.refresh();
        }
        if (mSearchTeacherFragment != null) {
            mSearchTeacherFragment.refresh();
        }
    }

    private SearchAllFragment mSearchAllFragment;
    private SearchCourseFragment mSearchCourseFragment;
    private SearchLiveFragment mSearchLiveFragment;
    private SearchOpenFragment mSearchOpenFragment;
    private SearchTeacherFragment mSearchTeacherFragment;

    public void setViewPager() {
        mSearchAllFragment = SearchAllFragment.getInstance();
        mSearchCourseFragment = SearchCourseFragment.getInstance();
        mSearchLiveFragment = SearchLiveFragment.getInstance();
        mSearchOpenFragment = SearchOpenFragment.getInstance();
        mSearchTeacherFragment = SearchTeacherFragment.getInstance();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(mSearchAllFragment, TITLES[0]);
        adapter.addFragment(mSearchCourseFragment, TITLES[1]);
        // The Open fragment goes third with TITLES[2] and the Live fragment fourth with TITLES[3].
        // So index 2 is the Open page and 3 the Live page; an event carrying "3" selects the Live
        // page.
        adapter.addFragment(mSearchOpenFragment, TITLES[2]);
        adapter.addFragment(mSearchLiveFragment, TITLES[3]);
        adapter.addFragment(mSearchTeacherFragment, TITLES[4]);
        viewPager.setAdapter(adapter);
        // With state saving off, the ViewPager does not restore its saved state, such as the
        // current page, when the activity is recreated.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // A limit of five keeps every other page alive around any page, so all five fragments stay
        // attached and refresh() reaches each of them.
        viewPager.setOffscreenPageLimit(TITLES.length);
    }


    @OnClick(R.id.btn_cancel)
    void cancel() {
        // GONE means results are showing: the first tap brings the history back, the second closes
        // the screen.
        if (scrollView.getVisibility() == View.GONE) {
            scrollView.setVisibility(View.VISIBLE);
        } else {
            close();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back gets the same two-step behaviour as cancel and is always consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scrollView.getVisibility() == View.GONE) {
                scrollView.setVisibility(View.VISIBLE);
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up is handled; key-down returns false, so the EditText still receives it.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    String name = edit_content.getText().toString().trim();
                    // Hides the keyboard and records the term. keyword is set before refresh(), so
                    // it holds the new term for the whole refresh.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    addHistory(name);
                    keyword = name;
                    scrollView.setVisibility(View.GONE);
                    refresh();
                    return true;

            }
            // Other keys on key-up go to the activity's onKeyUp.
            return super.onKeyUp(keyCode, event);
        }
        return false;
    }

    public void addHistory(String name) {
        // With no stored history, a fresh list holding only this name is created, shown and saved.
        List<String> list = mUserInfo.getSearchHistory();
        if (list == null || list.size() <= 0) {
            list = new ArrayList<>();
            list.add(name);
            adapter.setList(list);
            mUserInfo.setSearchHistory(list);
        } else {
            // Otherwise the name is appended only when mUserInfo.getSearchHistoryString() does not
            // contain it. The same list object is passed to both the adapter and mUserInfo.
            if (!mUserInfo.getSearchHistoryString().contains(name)) {
                list.add(name);
                adapter.setList(list);
                mUserInfo.setSearchHistory(list);
            }
        }
        // Clear-button visibility follows the adapter count; the same check repeats after every
        // change to the list.
        if (adapter.getItemCount() == 0) {
            btn_del.setVisibility(View.GONE);
        } else {
            btn_del.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_del)
    void btn_del() {
        DialogHelper.defaultDialog(activity, "是否清空历史记录?", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                // The stored history is reset to an empty list and the adapter is cleared, so both
                // end up empty.
                mUserInfo.setSearchHistory(new ArrayList<>());
                adapter.clear();
                if (adapter.getItemCount() == 0) {
                    btn_del.setVisibility(View.GONE);
                } else {
                    btn_del.setVisibility(View.VISIBLE);
                }
            }
        });
   }
    public void setRecyclerView() {
        LinearLayoutManager mManager = new LinearLayoutManager(activity);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new CanRVAdapter<String>(mRecyclerView, R.layout.item_search_history) {

            @Override
            protected void setView(CanHolderHelper helper, int position, String item) {
                helper.setText(R.id.item_name, item);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // The whole row and its delete icon both report clicks; the view id tells them
                // apart below.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.item_del);
            }

        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                switch (view.getId()) {
                    case R.id.item_del:
                        // After the removal, the stored history is replaced by the adapter's list,
                        // or by a new empty list when nothing is left, so mUserInfo matches the
                        // list on screen.
                        adapter.removeItem(position);
                        List<String> list = adapter.getList();
                        if (list != null && list.size() > 0) {
                            mUserInfo.setSearchHistory(list);
                        } else {
                            mUserInfo.setSearchHistory(new ArrayList<>());
                        }
                        if (adapter.getItemCount() == 0) {
                            btn_del.setVisibility(View.GONE);
                        } else {
                            btn_del.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.item:
                        // Picking an entry hides the history, puts the term in the search box with
                        // the cursor at its end, and searches without adding to the history.
                        scrollView.setVisibility(View.GONE);
                        String name = adapter.getItem(position).toString();
                        edit_content.setText(name);
                        edit_content.setSelection(name.length());
                        keyword = name;
                        refresh();
                        break;
                }
            }
        });
        // Loads the saved history when the screen is built.
        adapter.setList(mUserInfo.getSearchHistory());
        if (adapter.getItemCount() == 0) {
            btn_del.setVisibility(View.GONE);
        } else {
            btn_del.setVisibility(View.VISIBLE);
        }
    }
}
